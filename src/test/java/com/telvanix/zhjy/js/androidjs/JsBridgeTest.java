/*
 * Drives the AndroidJsBridge that XXWebViewActivity registers on its WebView, calling its methods
 * directly as page script would. Each test checks the effects: URLs loaded in place, new screens
 * started for pages, scan, login, share, upload and CCB, and tab switches on MainActivity. Replies
 * to the page show up as javascript: URLs loaded into the page's WebView. The screen helpers come
 * from WebViewActivityTest. The main looper is idled after bridge calls before their results are
 * read.
 */
package com.telvanix.zhjy.js.androidjs;

import static com.telvanix.zhjy.ui.middle.WebViewActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.*;
import android.provider.ContactsContract.*;
import android.widget.TabHost;

import com.telvanix.zhjy.*;
import com.telvanix.zhjy.ccb.companybank.CcbMainActivity;
import com.telvanix.zhjy.qrcode.ZBarScanActivity;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.usercenter.*;
import com.telvanix.zhjy.woshare.LoginWoShareActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Jobs 12, 22, 23, 24, 27: the page's AndroidJs bridge. */
public class JsBridgeTest extends AppTestBase {

    /**
     * Runs the tasks queued on the main looper; tests call this after bridge calls so any UI work
     * they queued has run before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Class name of the next activity a started; if none was started, next returns null and
     * getComponent throws NullPointerException.
     */
    private static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    @Test
    public void bridgeOpensPagesScanLoginVersionCcbAndLeavesEmptyCallbacksEmpty() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        AndroidJsBridge js = js(page);
        // isOpenNewWnd 0 loads the URL into the same page and starts no activity.
        js.YtNativeOpenUrl(page(PAGE + "?same", ",\"isOpenNewWnd\":\"0\""));
        idle();
        assertEquals(PAGE + "?same", lastUrl(page));
        assertNull(next(page));
        // isOpenNewWnd 1 starts a new screen that carries the page config as its obj extra.
        js.YtNativeOpenUrl(page(PAGE + "?new", ",\"isOpenNewWnd\":\"1\""));
        idle();
        assertEquals(PAGE + "?new", ((TopBarConfigEntity) next(page).getSerializableExtra("obj")).getUrl());
        // NativeScan returns ret 1 right away and starts the scanner.
        assertTrue(js.NativeScan("onScan").contains("\"ret\":\"1\""));
        assertEquals(ZBarScanActivity.class.getName(), started(page));
        js.NativeGetLoginToken("onToken");
        assertEquals(LoginWoShareActivity.class.getName(), started(page));
        js.NativeGetVersion("onVersion");
        idle();
        // The reply calls the named callback with a single-quoted JSON string built from
        // versionCode and versionName.
        assertEquals("javascript:onVersion('{\"versionCode\":\"9\",\"versionName\":\"1.3.5\"}')", lastUrl(page));

        // These six calls are checked only for their lack of visible effect: no activity started,
        // no newer URL loaded, and the page not finishing, even after NativeExitApp.
        js.NativeExitApp();
        js.NativeSetTitle("标题");
        js.NativeGoback("{}");
        js.NativeGetLocation("onLocation");
        js.NativeMapNavi("{}");
        js.NativeWXPay("{}", "onPay");
        idle();
        assertNull(next(page));
        assertTrue(lastUrl(page).startsWith("javascript:onVersion"));
        assertFalse(page.isFinishing());

        // NativeOpenBBC starts CcbMainActivity, which loads the given url and shows its own title.
        js.NativeOpenBBC("{\"url\":\"http://portal.example/ccb.htm\"}");
        idle();
        Activity ccb = start(page).get();
        assertTrue(ccb instanceof CcbMainActivity);
        assertEquals("http://portal.example/ccb.htm", lastUrl(ccb));
        assertEquals("建设银行", title(ccb));
    }

    @Test
    public void jumpsReachTabsSettingAndXianTeHui() throws Exception {
        MainActivity main = MainActivityTest.start();
        TabHost tabs = main.findViewById(R.id.tab_host);
        XXWebViewActivity page = open(main, page(PAGE, ""));
        // The uiid values are paired by index with the tab each must select: company 3, home 0,
        // zwzc 1, bmfw 2, usercenter 4, home 0 again, and setting also ends on tab 4.
        String[] ids = {"company", "home", "zwzc", "bmfw", "usercenter", "home", "setting"};
        int[] tab = {3, 0, 1, 2, 4, 0, 4};
        for (int i = 0; i < ids.length; i++) {
            js(page).YtNativeJump2("{\"uiid\":\"" + ids[i] + "\"}");
            idle();
            // The uiid is the assertion message, naming the jump that picked the wrong tab.
            assertEquals(ids[i], tab[i], tabs.getCurrentTab());
        }
        // By the end of the jumps the page has finished, and the setting jump has also started
        // SettingActivity.
        assertTrue(page.isFinishing());
        assertEquals(SettingActivity.class.getName(), started(page));
        // xth opens XianTeHuiActivity, which loads the url_xth string resource and shows its own
        // title.
        js(page).YtNativeJump2("{\"uiid\":\"xth\"}");
        idle();
        Activity xth = start(page).get();
        assertTrue(xth instanceof XianTeHuiActivity);
        assertEquals(xth.getString(R.string.url_xth), lastUrl(xth));
        assertEquals("鲜特惠", title(xth));
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        assertTrue(js(page).NativeShare("{\"title\":\"新闻\",\"content\":\"好消息\",\"url\":\"http://portal.example/a.htm\"}")
                .contains("\"ret\":\"1\""));
        // The started intent wraps an ACTION_SEND intent under EXTRA_INTENT; its subject is the
        // app name and its text is the content, a newline, then the url.
        Intent send = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("好消息\nhttp://portal.example/a.htm", send.getStringExtra(Intent.EXTRA_TEXT));
        // An empty argument returns ret 0 and starts nothing.
        assertTrue(js(page).NativeShare("").contains("\"ret\":\"0\""));
        assertNull(next(page));
    }

    @Test
    public void contactsAnswerThePageOrRetMinusOne() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        js(page).NativeGetContacts("onContacts");
        idle();
        // With no contacts the reply is ret -1, passed as a double-quoted string whose inner
        // quotes are escaped.
        assertEquals("javascript:onContacts(\"{\\\"ret\\\":\\\"-1\\\"}\")", lastUrl(page));

        ContentResolver cr = page.getContentResolver();
        // Inserts one raw contact, then two data rows tied to it: a display name and a mobile
        // number.
        long id = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, new ContentValues()));
        String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "张三"},
                {Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "13800000000", Phone.TYPE, "" + Phone.TYPE_MOBILE}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            v.put(Data.RAW_CONTACT_ID, id);
            v.put(Data.MIMETYPE, r[0]);
            // After the mimetype, each row holds column and value pairs, hence the step of 2.
            for (int i = 1; i < r.length; i += 2) v.put(r[i], r[i + 1]);
            cr.insert(Data.CONTENT_URI, v);
        }
        js(page).NativeGetContacts("onContacts");
        idle();
        // The display name is reported as lastName next to the mobile number, in a single-element
        // contacts array.
        assertEquals("javascript:onContacts(\"{\\\"ret\\\":\\\"0\\\",\\\"contacts\\\":"
                + "[{\\\"lastName\\\":\\\"张三\\\",\\\"mobile\\\":\\\"13800000000\\\"}]}\")", lastUrl(page));
    }

    @Test
    public void uploadPicksAnImageAndAnswersWithTheStoredPath() throws Exception {
        XXWebViewActivity page = open(null, page(PAGE, ""));
        js(page).NativeUploadFile("{\"formName\":\"photo\"}", "onUpload");
        idle();
        assertNull(next(page)); // signed out: nothing happens
        login();
        js(page).NativeUploadFile("{\"formName\":\"photo\"}", "onUpload");
        idle();
        // Once signed in, the bridge starts an ACTION_GET_CONTENT picker for a result.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(page.getCacheDir(), "photo.png");
        // Writes a real 4x4 PNG, so the upload has bytes to compare with what the server stored.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload finishes after the result is delivered, so the test waits for the callback
        // URL.
        assertTrue(idleUntil(() -> lastUrl(page).startsWith("javascript:onUpload(")));
        // The server stores the file under a name of its own choosing; the first stored name is
        // taken as this upload's.
        String stored = server.uploads().keySet().iterator().next();
        // The callback gets /upload/ plus that name in single quotes, and the stored bytes must
        // equal the file's.
        assertEquals("javascript:onUpload('/upload/" + stored + "')", lastUrl(page));
        assertArrayEquals(Files.readAllBytes(png.toPath()), server.uploads().get(stored));
    }
}
