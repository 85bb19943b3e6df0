/*
 * Tests XXWebViewActivity, the web page screen, and provides static helpers that other tests
 * import. start runs the activity a screen last started, opening and open launch a page through
 * AppUtil.startWebViewActivity from TopBarConfigEntity JSON built by page, and lastUrl, js, title,
 * dialogText, click, back and control read or drive a screen through Robolectric shadows. The
 * tests cover back handling and special page types, closing and popping with a parent refresh,
 * reloading after a login-state change, URL overrides for phone, QQ, Skype and SSO login links,
 * and the file chooser's three outcomes.
 */
package com.telvanix.zhjy.ui.middle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.google.gson.Gson;
import com.telvanix.zhjy.*;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.js.androidjs.AndroidJsBridge;
import com.telvanix.zhjy.ui.base.BaseWebViewActivity;
import com.telvanix.zhjy.ui.top.entity.*;
import com.telvanix.zhjy.webview.config.XXWebViewConfig;
import com.telvanix.zhjy.woshare.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

/** Jobs 9, 10, 11: the web-page screen, links in its pages, the file chooser. */
public class WebViewActivityTest extends AppTestBase {
    /**
     * The default page URL, shared with JsBridgeTest.
     */
    public static final String PAGE = "http://portal.example/m/news.htm";

    /** Runs the screen `from` started last (storage granted: no permission request in between). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Activity from) throws Exception {
        // Takes the intent off from's queue of started activities, so each started screen can be
        // run only once; if none was started, i is null and getComponent throws.
        Intent i = next(from);
        // Granting storage first lets setup run through without stopping for a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The class is loaded from the intent's component name, so T is only checked when the
        // caller casts the result.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A page opened as the app opens one (AppUtil.startWebViewActivity); from null: a plain activity. */
    public static XXWebViewActivity open(Activity from, String json) throws Exception {
        return opening(from, json).get();
    }

    static ActivityController<XXWebViewActivity> opening(Activity from, String json) throws Exception {
        // With no caller given, a bare Activity is set up to launch the page.
        Activity launcher = from != null ? from : Robolectric.setupActivity(Activity.class);
        // Gson maps the JSON by field name onto TopBarConfigEntity before the page is launched.
        AppUtil.startWebViewActivity(launcher, new Gson().fromJson(json, TopBarConfigEntity.class), true);
        return start(launcher);
    }

    public static String page(String url, String more) {
        return "{\"url\":\"" + url + "\"" + more + "}";
    }

    public static String lastUrl(Activity a) {
        // MainActivityTest.page finds the screen's WebView, and its shadow returns the last URL
        // passed to loadUrl, including javascript: callbacks.
        return shadowOf(MainActivityTest.page(a)).getLastLoadedUrl();
    }

    public static AndroidJsBridge js(Activity a) {
        // Returns the object registered under AndroidJsBridge.NAME, so tests call bridge methods
        // without running any script.
        return (AndroidJsBridge) shadowOf(MainActivityTest.page(a)).getJavascriptInterface(AndroidJsBridge.NAME);
    }

    public static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.middle_tv_title)).getText().toString();
    }

    static String dialogText() {
        // Message of the most recent AlertDialog shown in the test.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so work queued by the button's handler runs before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void back(Activity a) {
        // Delivers only a key-down, by calling onKeyDown directly.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Depth-first search of the view tree for the first view whose tag is a ControllerAction with
     * the given funName; returns null when nothing matches.
     */
    public static View control(View v, String funName) {
        if (v.getTag() instanceof ControllerAction && funName.equals(((ControllerAction) v.getTag()).getFunName())) {
            return v;
        }
        // The loop condition tests for ViewGroup before each cast, so a leaf view ends the
        // recursion without ever being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = control(((ViewGroup) v).getChildAt(i), funName);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pageShowsTitleAndBackWalksHistoryThenCloses() throws Exception {
        MainActivity main = MainActivityTest.start();
        AppUtil.startCommonWebActivity(main, PAGE, "新闻");
        XXWebViewActivity page = (XXWebViewActivity) start(main).get();
        assertEquals(PAGE, lastUrl(page));
        assertEquals("新闻", title(page));
        // With history available, the back control calls goBack once and keeps the screen open;
        // without it, the back key finishes the screen.
        shadowOf(MainActivityTest.page(page)).setCanGoBack(true);
        control(page.getWindow().getDecorView(), "back").performClick();
        assertEquals(1, shadowOf(MainActivityTest.page(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(MainActivityTest.page(page)).setCanGoBack(false);
        back(page);
        assertTrue(page.isFinishing());
        AppUtil.startCommonWebActivity(main, PAGE, "\"新闻\" a\\b"); // quotes and backslashes stay in the title
        assertEquals("\"新闻\" a\\b", title(start(main).get()));
    }

    @Test
    public void pageTypesPaymentPayedDirectBack() throws Exception {
        MainActivity main = MainActivityTest.start();
        // A payment page asks before leaving: the negative button keeps the screen open, the
        // positive one finishes it.
        XXWebViewActivity pay = open(main, page(PAGE, ",\"specialPageType\":\"payment\""));
        back(pay);
        assertEquals("是否确定放弃付款", dialogText());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(pay.isFinishing());
        back(pay);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(pay.isFinishing());
        // the order list opens as a directBack page: back leaves it at once, history or not
        XXWebViewActivity orders = (XXWebViewActivity) start(main).get();
        // Leaving the payment page has started the order list at this URL.
        assertEquals("http://u.mall.example/m/UserOrders.htm", lastUrl(orders));
        shadowOf(MainActivityTest.page(orders)).setCanGoBack(true);
        back(orders);
        assertTrue(orders.isFinishing());
        // The order list finishes on back without calling goBack, even with history available.
        assertEquals(0, shadowOf(MainActivityTest.page(orders)).getGoBackInvocations());

        XXWebViewActivity payed = open(main, page(PAGE, ",\"specialPageType\":\"payed\""));
        back(payed);
        assertTrue(payed.isFinishing());
        // Leaving a payed page switches MainActivity to tab 4.
        assertEquals(4, ((TabHost) main.findViewById(R.id.tab_host)).getCurrentTab());
    }

    @Test
    public void closeAndPopWithRefresh() throws Exception {
        MainActivity main = MainActivityTest.start();
        XXWebViewActivity a = open(main, page(PAGE, ""));
        // b asks for its parent to be refreshed when it closes.
        ActivityController<XXWebViewActivity> bc = opening(a, page(PAGE + "?b", ",\"isNeed2FreshParentUI\":\"1\""));
        XXWebViewActivity b = bc.get();
        bc.pause().resume(); // b opened another screen and came back: its refresh setting holds
        // a is switched to a blank page, so a reload of PAGE after b closes shows up as a's last
        // URL.
        MainActivityTest.page(a).loadUrl("about:blank");
        back(b);
        assertTrue(b.isFinishing());
        assertEquals(PAGE, lastUrl(a));

        XXWebViewActivity c = open(a, page(PAGE + "?c", ""));
        // Pop2 with level 2 and no refresh closes c and a, the two screens above main.
        js(c).YtNativePop2("{\"level\":2,\"isNeedFresh\":0}");
        idleUntil(c::isFinishing);
        assertTrue(a.isFinishing());
        assertFalse(main.isFinishing());

        // d's config adds a closebutton with funName close, which control finds below.
        XXWebViewActivity d = open(main, page(PAGE, ",\"wndCfg\":{\"navType\":\"1\",\"controller\":[{\"type\":\"closebutton\","
                + "\"textColor\":\"#ffffff\",\"rect\":{\"marginRight\":\"5\"},\"action\":{\"funName\":\"close\"}}]}"));
        back(open(d, page(PAGE + "?e", ""))); // a page left with back is off the stack: close acts on d
        control(d.getWindow().getDecorView(), "close").performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void reloadsOnResumeAfterLoginOrLogout() throws Exception {
        ActivityController<XXWebViewActivity> c = opening(null, page(PAGE, ""));
        WebView web = MainActivityTest.page(c.get());
        web.loadUrl("about:blank");
        // With the login state unchanged, resuming does not reload the page.
        c.pause().resume();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        login();
        // login() changes the state, so resuming loads the page URL again.
        c.pause().resume();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        // Removing all cookies counts as logging out, so the next resume reloads the page again.
        CookieManager.getInstance().removeAllCookies(null);
        c.pause().resume();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linksOpenPhoneQqSkypeAndNativeLogin() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        WebView web = MainActivityTest.page(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are consumed and start an activity with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", next(page).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "tencent://message/?uin=12345&Site=qq&Menu=yes"));
        // tencent links are rewritten into an mqqwpa chat URI that carries the same uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", next(page).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "skype:alice?call"));
        // In this environment skype: starts nothing and shows the not-installed dialog instead.
        assertNull(next(page));
        assertEquals(page.getString(R.string.str_skype_not_install_tips), dialogText());
        // Ordinary http pages return false, which leaves loading to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, PAGE + "?next"));

        // An authlogin.sso URL starts LoginWoShareActivity for a result; a LOGIN_SUCCESS result
        // then reloads the page once.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://sso.example/authlogin.sso?ReturnUrl=x"));
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginWoShareActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(page).receiveResult(login, BaseWebViewActivity.LOGIN_SUCCESS, new Intent().putExtra("obj", new WebLoginResult()));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void fileChooserHandsThePageGalleryCameraOrNothing() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        XXWebViewConfig.XXWebChromeClient chrome = (XXWebViewConfig.XXWebChromeClient) shadowOf(MainActivityTest.page(page)).getWebChromeClient();
        List<Uri[]> got = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Three rounds by index: 0 is a gallery pick with data, 1 is a camera shot with no data, 2
        // is a cancel.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED};
        Intent[] data = {new Intent().setData(picked), null, null}; // gallery, camera, cancel
        for (int i = 0; i < 3; i++) {
            chrome.onShowFileChooser(MainActivityTest.page(page), got::add, null);
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            // Each chooser uses request code 10000, wraps a GET_CONTENT intent and offers camera
            // capture as its first initial intent.
            assertEquals(10000, chooser.requestCode);
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            assertEquals("android.media.action.IMAGE_CAPTURE",
                    ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
            shadowOf(page).receiveResult(chooser.intent, results[i], data[i]);
            // The gallery round yields the picked URI, the camera round a file URI for
            // mCameraFilePath, and the cancel round null.
            assertArrayEquals(i == 2 ? null : new Uri[]{i == 0 ? picked : Uri.fromFile(new File(chrome.mCameraFilePath))}, got.get(i));
        }
    }
}
