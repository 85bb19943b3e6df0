/*
 * Robolectric tests that drive library classes directly. Two WoShareActivity subclasses, one per
 * package, record every callback into the shared events list, which each test clears first. The
 * tests then check the URL the page loads, feed callback URLs to its WebViewClient and compare the
 * recorded sequence. Other tests cover NewTextView's font, asset reading, the settings-row builder
 * and the keep-alive SOAP transports.
 */
package com.telvanix.zhjy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.telvanix.zhjy.common.utils.layout.LayoutEnum;
import com.telvanix.zhjy.common.utils.resources.XXAssetsUtil;
import com.telvanix.zhjy.common.utils.resources.XXDataToViewUtil;
import com.telvanix.zhjy.common.utils.resources.XmlSettingMenu;
import com.zenleren.woshare.entiy.WoShareEntity;
import com.zq.HeaderProperty;
import com.zq.SoapEnvelope;
import com.zq.serialization.SoapObject;
import com.zq.serialization.SoapSerializationEnvelope;
import com.zq.transport.HttpsServiceConnectionSEIgnoringConnectionClose;
import com.zq.transport.KeepAliveHttpTransportSE;
import com.zq.transport.KeepAliveHttpsTransportSE;
import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.woshare.utils.PullAppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Job 28: library parts no screen of the app calls, each used the way a caller would. */
public class LibraryPartsTest extends AppTestBase {
    /**
     * Static, because Robolectric creates the activity subclasses itself and they need a place to
     * report to. JUnit does not reset a static list, so each test clears it before use.
     */
    static final List<String> events = new ArrayList<>();

    /** A caller of the com.zenleren WoShare page: its settings come from assets/WoShareSDK.xml. */
    public static class SsoLogin extends com.zenleren.woshare.activity.WoShareActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Opens the page in register mode with css code zhjy. The lambda is the back-button
            // listener; the test triggers it by clicking GSBtnGoback, and it records back.
            initWoShareView(WoShareEntity.OPEN_TYPE_REGISTER, "zhjy", v -> events.add("back"));
        }
        /**
         * The base page calls these hooks; each one records a tag so the test can check which
         * hooks fired and in what order.
         */
        public void doBack() { events.add("doBack"); }
        public void bindFail() { events.add("bindFail"); }
        public void loginFail() { events.add("loginFail"); }
        public void bindSuccess(String openId, String nick, String img) { events.add("bind " + openId); }
        /**
         * AuthResponeInfo has no getter for igpd, so it is read by reflection.
         */
        public void loginSuccess(AuthResponeInfo result) { events.add("login " + result.getToken() + " " + getField(result, "igpd")); }
    }

    /** A caller of the com.zq WoShare page that names no site code: it comes from assets/WoShareSDK.xml. */
    public static class ZqLogin extends com.zq.woshare.activity.WoShareActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The callback URL passed here must appear as CallBackUrl in the loaded page URL, and
            // the test later feeds it to onPageStarted.
            initWoShareView(0, "zhjy", v -> events.add("back"), "http://www.woshare.com/third/yingjiaback.aspx");
        }
        public void doBack() { events.add("doBack"); }
        public void bindFail() { events.add("bindFail"); }
        public void loginFail() { events.add("loginFail"); }
        public void bindSuccess(String openId, String nick, String img) { events.add("bind " + openId); }
        public void loginSuccess(AuthResponeInfo result) { events.add("login " + result.getToken() + " " + getField(result, "igpd")); }
    }

    @Test
    public void woShareScreens() {
        events.clear();
        // setup() runs create, start and resume, so onCreate has already loaded the page by the
        // time get() returns.
        SsoLogin sso = Robolectric.buildActivity(SsoLogin.class).setup().get();
        WebView web = sso.findViewById(R.id.GSWebView);
        String callback = "http://www.sso-portal.example/callback/loginback.aspx";
        // The loaded URL combines the SiteCode from the settings asset, the css argument and the
        // callback URL; of the two page variants, only this one appends type.
        assertEquals("https://www.sso-portal.example/?SiteCode=000025&IsMobile=1&css=zhjy&CallBackUrl=" + callback + "&type=0",
                shadowOf(web).getLastLoadedUrl());
        sso.findViewById(R.id.GSBtnGoback).performClick();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client acts on a callback URL in onPageStarted according to its query: a token with
        // usercode and igpd leads to loginSuccess, OpenId leads to bindSuccess, and CloseWoshare
        // leads to loginFail, as the asserted events show.
        for (String query : new String[]{"access_token=T5&usercode=u5&igpd=g5", "OpenId=o5", "CloseWoshare=1"}) {
            client.onPageStarted(web, callback + "?" + query, null);
        }
        // A back key with a null event still reaches the page's onKeyDown, which reports doBack
        // last.
        sso.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(Arrays.asList("back", "login T5 g5", "bind o5", "loginFail", "doBack"), events);
        // both tip screens from the manifest: each button has its click listener
        for (Class<? extends Activity> tip : List.of(com.zenleren.woshare.activity.GSTipActivity.class,
                com.zq.woshare.activity.GSTipActivity.class)) {
            Activity screen = Robolectric.buildActivity(tip).setup().get();
            for (int id : new int[]{R.id.btn_register, R.id.btn_login, R.id.ibtn_close}) {
                // performClick returns true only if an OnClickListener handled the click.
                assertTrue(screen.findViewById(id).performClick());
            }
        }
    }

    @Test
    public void zqWoShareScreenWithoutSiteCode() throws Exception {
        events.clear();
        ZqLogin zq = Robolectric.buildActivity(ZqLogin.class).setup().get();
        WebView web = zq.findViewById(R.id.GSWebView);
        String callback = "http://www.woshare.com/third/yingjiaback.aspx";
        // Unlike the SsoLogin page, this page's URL has no type parameter.
        assertEquals("https://www.service-portal.example/?SiteCode=000025&IsMobile=1&css=zhjy&CallBackUrl=" + callback,
                shadowOf(web).getLastLoadedUrl());
        // A token without usercode still produces loginSuccess, so this page does not need
        // usercode.
        shadowOf(web).getWebViewClient().onPageStarted(web, callback + "?access_token=T6&igpd=g6", null);
        assertEquals(Arrays.asList("login T6 g6"), events);
        // the settings file with no whitespace between its elements
        assertEquals(Map.of("SiteCode", "000025"), PullAppInfo.parse("<DevInfor><WoShare SiteCode=\"000025\"/></DevInfor>"));
    }

    @Test
    public void viewsAndAssets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewTextView text = new NewTextView(activity);
        text.setTypeface(Typeface.MONOSPACE);
        assertNotNull(text.getTypeface()); // always assets/fonts/yasong.ttf
        // assertNotSame shows that setTypeface replaced MONOSPACE with the view's own font.
        assertNotSame(Typeface.MONOSPACE, text.getTypeface());

        assertTrue(XXAssetsUtil.getFromAssetsFoString(activity, "WoShareSDK.xml").contains("SiteCode=\"000025\""));
        // A missing asset yields null rather than an exception.
        assertNull(XXAssetsUtil.getFromAssetsFoString(activity, "none.xml"));

        XmlSettingMenu item = new XmlSettingMenu(); // a settings menu row
        item.Type = 1;
        // Setting RedDot and MarginBottom to 1 shows the red dot and adds a margin view after the
        // row, which the following assertions check.
        item.RedDot = 1;
        item.MarginBottom = 1;
        item.MarginColor = "main_color";
        LinearLayout layout = new LinearLayout(activity);
        List<Integer> turned = new ArrayList<>();
        XXDataToViewUtil.setXmlSettingView(activity, layout, Arrays.asList(item), turned::add);
        assertEquals(2, layout.getChildCount()); // the row and its bottom margin
        assertEquals(View.VISIBLE, layout.getChildAt(0).findViewById(R.id.img_red).getVisibility());
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList(1), turned);
        // Pins the LayoutEnum constant count at five, so adding or removing a constant fails this
        // test.
        assertEquals(5, LayoutEnum.values().length);
    }

    @Test
    public void keepAliveSoapTransports() throws Exception {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(new SoapObject("http://vendor.example/", "GetList").addProperty("appID", 26));
        // The header list has to be mutable because the transport rewrites the Connection header
        // in place, turning close into keep-alive; the assertion after the call checks this.
        List<HeaderProperty> headers = new ArrayList<>(Arrays.asList(new HeaderProperty("Connection", "close")));
        new KeepAliveHttpTransportSE("http://api.vendor.example/AppVersion.asmx", 5000)
                .call("http://vendor.example/GetList", envelope, headers);
        assertEquals("keep-alive", headers.get(0).getValue());
        // The SOAP result holds JSON text, so a substring check is enough to see that the answer
        // reported success.
        assertTrue(String.valueOf(envelope.getResponse()).contains("\"IsSuccess\":true"));
        // The HTTPS variant is only checked for the type of its connection; no HTTPS call is made.
        assertTrue(new KeepAliveHttpsTransportSE("api.vendor.example", 443, "/AppVersion.asmx", 5000).getServiceConnection()
                instanceof HttpsServiceConnectionSEIgnoringConnectionClose);
    }
}
