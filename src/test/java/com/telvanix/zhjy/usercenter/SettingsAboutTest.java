package com.telvanix.zhjy.usercenter;

import static com.telvanix.zhjy.ui.middle.WebViewActivityTest.back;
import static com.telvanix.zhjy.ui.middle.WebViewActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvanix.stub.server.StandInServer;
import com.telvanix.zhjy.AppTestBase;
import com.telvanix.zhjy.MainActivity;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.update.XXUpdateUtil;
import com.telvanix.zhjy.common.utils.update.entity.AppVersionResult.AppVersionInfo;
import com.telvanix.zhjy.common.utils.update.service.IVersionUpdate;
import com.telvanix.zhjy.common.utils.update.service.MobileNetService;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.webview.config.XXCookiesConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Jobs 13 and 14: Settings and About us with the pages they open. */
public class SettingsAboutTest extends AppTestBase {

    /** The menu row of this Type (its view tag); open clicks it and answers the Intent it started. */
    static View row(Activity screen, int type) {
        // Only direct children of layout_info are searched, so a row nested inside another layout
        // is never found.
        ViewGroup info = screen.findViewById(R.id.layout_info);
        for (int i = 0; i < info.getChildCount(); i++) {
            // The tag must be an Integer equal to type; a tag of any other class never matches,
            // even if it prints the same.
            if (Integer.valueOf(type).equals(info.getChildAt(i).getTag())) return info.getChildAt(i);
        }
        // Failing here gives a clear test failure instead of handing null to performClick.
        throw new AssertionError("no menu item " + type);
    }

    static Intent open(Activity screen, int type, Class<? extends Activity> page) {
        row(screen, type).performClick();
        // Robolectric removes the Intent from the activity's queue, so each click is checked
        // against the Intent that click started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // When nothing was started, the expected component is compared with null, so the assertion
        // fails with a message rather than a NullPointerException.
        assertEquals(new ComponentName(screen, page), next == null ? null : next.getComponent());
        return next;
    }

    /** Opens the row's page and builds that screen from the Intent. */
    static <T extends Activity> T show(Activity screen, int type, Class<T> page) {
        // setup takes the screen through create, start and resume with the Intent the row
        // produced, as the real launch would.
        return Robolectric.buildActivity(page, open(screen, type, page)).setup().get();
    }

    private static List<Object> types(Activity screen) {
        ViewGroup info = screen.findViewById(R.id.layout_info);
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < info.getChildCount(); i++) {
            // Children without a tag are skipped, so the list holds only the menu Types in screen
            // order.
            if (info.getChildAt(i).getTag() != null) types.add(info.getChildAt(i).getTag());
        }
        return types;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so callers can compare the text with
        // equals without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensItemsCleansAndLogsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(4);
        login();
        AppUtil.startSettingActivity(main);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A logged-in user sees six rows; there is no Type 6.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 7), types(settings));
        XXWebViewActivity push = show(settings, 1, XXWebViewActivity.class);
        // Row 1 opens the web page for the TopBarConfigEntity passed as the "obj" extra.
        assertTrue(((TopBarConfigEntity) push.getIntent().getSerializableExtra("obj")).getUrl().contains("pushsetting.htm"));
        back(push);
        // Row 4 is only checked for its Intent; About us gets its own test.
        open(settings, 4, AboutUsActivity.class);

        // A file is put in the cache directory so clearing the cache can be proved by its
        // deletion.
        File cached = new File(settings.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        row(settings, 5).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.str_clear_success), toast());

        settings.findViewById(R.id.layout_btn_exit).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        // Logout finishes asynchronously, so the test idles until the user cookie is gone before
        // checking that the screen closed.
        assertTrue(idleUntil(() -> XXCookiesConfig.getUserCookie() == null));
        assertTrue(settings.isFinishing());
        assertEquals(0, ((TabHost) main.findViewById(R.id.tab_host)).getCurrentTab());
    }

    @Test
    public void loggedOutHidesAccountItemsAndFailedLogoutToasts() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logged out, only rows 1, 4 and 5 remain and the exit button is gone.
        assertEquals(Arrays.asList(1, 4, 5), types(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.layout_btn_exit).getVisibility());

        for (String cookie : new String[]{"username=", "sessionid=s-1", "token=t-1"}) { // a user the sso refuses
            CookieManager.getInstance().setCookie("http://portal.example/", cookie);
        }
        // A new screen is built so that it reads the cookies just set; the first one was built
        // with no user logged in.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_btn_exit).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        String fail = settings.getString(R.string.str_exit_fail);
        assertTrue(idleUntil(() -> fail.equals(toast())));
        // After a refused logout the user cookie is still there.
        assertNotNull(XXCookiesConfig.getUserCookie());
    }

    @Test
    public void logoutOfANameWithReservedCharacters() {
        for (String cookie : new String[]{"username=li #2", "sessionid=s-1", "token=t-1"}) {
            CookieManager.getInstance().setCookie("http://portal.example/", cookie);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_btn_exit).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(idleUntil(() -> XXCookiesConfig.getUserCookie() == null));
    }

    @Test
    public void aboutUsChecksUpdateAndOpensItsPages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As updateCheckOutcomesAndNoAnswer shows, false as the last argument gives an optional
        // update and true a forced one.
        server.addVersion(26, 10, "1.4.0", false);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The screen shows the installed version name, 1.3.5 in this build.
        assertEquals("当前版本：1.3.5", ((TextView) about.findViewById(R.id.layout_tv_version)).getText().toString());
        TextView latest = row(about, 1).findViewById(R.id.item_tv_right);
        // The latest version name arrives asynchronously in row 1's right-hand text.
        assertTrue(idleUntil(() -> "1.4.0".equals(latest.getText().toString())));

        row(about, 1).performClick();
        assertTrue(idleUntil(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("发现新版本 1.4.0")));
        click(AlertDialog.BUTTON_POSITIVE);
        // Confirming the update opens the download page through an Intent whose data is that URL.
        assertEquals("http://portal.example/m/download.htm", shadowOf(about).getNextStartedActivity().getDataString());

        ListView notes = show(about, 2, VersionExplainActivity.class).findViewById(R.id.lv_version);
        assertTrue(idleUntil(() -> notes.getAdapter() != null));
        assertEquals(3, notes.getAdapter().getCount());
        Map<?, ?> newest = (Map<?, ?>) notes.getAdapter().getItem(0);
        assertEquals("1.4.0", newest.get("name"));
        assertEquals("版本 1.4.0", newest.get("remark"));

        WebView agreement = show(about, 3, UserAgreementActivity.class).findViewById(R.id.webView);
        assertTrue(idleUntil(() -> shadowOf(agreement).getLastLoadData() != null));
        String html = shadowOf(agreement).getLastLoadData().data;
        // The agreement is loaded as HTML data, with '&' escaped as &amp;; the message argument
        // prints the HTML on failure.
        assertTrue(html, html.contains("<h3>用户使用协议</h3><p>使用本应用即表示您同意遵守本协议 &amp; 相关规定。</p>"));

        WebView share = show(about, 4, ShareToOtherActivity.class).findViewById(R.id.webView);
        // The share page loads a fixed URL, unlike the agreement, which is loaded as data.
        assertEquals("http://city.gov-portal.example/share.html", shadowOf(share).getLastLoadedUrl());
    }

    @Test
    public void updateCheckOutcomesAndNoAnswer() throws InterruptedException {
        // A plain Activity is enough to host the check.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no version on the server the check reports the latest version.
        assertEquals("last", check(activity));
        server.addVersion(26, 10, "1.4.0", false);
        assertEquals("has 1.4.0", check(activity));
        // A higher version marked as forced turns the result into a must-update.
        server.addVersion(26, 11, "1.5.0", true);
        assertEquals("must 1.5.0", check(activity));
        MobileNetService.getInstance().initialize(1, 1); // the default version code, a one-minute timeout
        // The latch makes sure the thread holds the server's lock before the check starts;
        // otherwise the check could finish before the delay began.
        CountDownLatch slow = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (server) { // the stand-in answers once this is left: a server 300 ms slow
                slow.countDown();
                // An interrupt only ends the sleep early and releases the lock sooner.
                try { Thread.sleep(300); } catch (InterruptedException e) { }
            }
        }).start();
        slow.await();
        // A 300 ms delay is well inside the one-minute timeout, so the same forced update is still
        // reported.
        assertEquals("must 1.5.0", check(activity));
        StandInServer.stop(); // no answer; the next test starts it again
        assertEquals("error", check(activity));
        // The notes screen meets the same stopped server and toasts the generic error text.
        VersionExplainActivity notes = Robolectric.buildActivity(VersionExplainActivity.class).setup().get();
        String error = notes.getString(R.string.str_error);
        assertTrue(idleUntil(() -> error.equals(toast())));
    }

    private static String check(Activity activity) {
        // A one-element array lets the anonymous callbacks write a result the enclosing method can
        // read.
        String[] outcome = {null};
        XXUpdateUtil.updateAppByWebView(activity, new IVersionUpdate() {
            // onUpdatePre leaves the outcome unset, so idling continues until a final callback
            // comes.
            public void onUpdatePre() { }
            public void onLastVersion() { outcome[0] = "last"; }
            public void onHasUpdate(AppVersionInfo v) { outcome[0] = "has " + v.getVersionName(); }
            public void onMustUpdate(AppVersionInfo v) { outcome[0] = "must " + v.getVersionName(); }
            public void onUpdateError() { outcome[0] = "error"; }
        });
        // The result of idleUntil is ignored; if no callback comes, null is returned and the
        // caller's assertEquals fails.
        idleUntil(() -> outcome[0] != null);
        return outcome[0];
    }
}
