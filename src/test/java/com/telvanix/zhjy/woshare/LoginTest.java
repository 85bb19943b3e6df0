/*
 * Tests three login paths. For the WoShare web page, open builds LoginWoShareActivity from the
 * Intent AppUtil creates and returns the WebViewClient it installed; the tests drive that client
 * with callback URLs and read the result code and the WebLoginResult extra. For the WoShare app,
 * WoShareLogin.loginAndAuth checks the installed package version, starts WoShare's auth screen and
 * reports through IAuthResult when an answer is broadcast on the action named in the request. For
 * WeChat, WXLoginUtils passes each result with the login's web view and JS name to its listener.
 * stdout captures results that are only printed.
 */
package com.telvanix.zhjy.woshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanix.zhjy.AppTestBase;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.wxapi.login.WXLoginUtils;
import com.zq.woshare.auth.AuthRequestInfo;
import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.woshare.auth.IAuthResult;
import com.zq.woshare.auth.WoShareLogin;
import com.zq.woshare.utils.HttpRequestParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 16-18: the WoShare login page, the WoShare app login, WeChat login. */
public class LoginTest extends AppTestBase {
    /**
     * Page loads that start with this URL carry the login outcome in their query.
     */
    private static final String CALLBACK = "http://www.woshare.com/third/yingjiaback.aspx";
    /**
     * page and web are replaced by every call to open, so a test that opens several screens always
     * works on the newest.
     */
    private LoginWoShareActivity page;
    private WebView web;

    /** Opens the login screen from the Intent AppUtil builds; answers its page's WebViewClient. */
    private WebViewClient open() {
        // A bare activity serves as the caller so Robolectric records the Intent the helper
        // starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.startLoginWoShareActivity(caller);
        page = Robolectric.buildActivity(LoginWoShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        web = page.findViewById(R.id.GSWebView);
        // Calling this client directly simulates page events without loading anything.
        return shadowOf(web).getWebViewClient();
    }

    /** The result code the screen ends with when its page reaches the callback URL with this query; -1 while open. */
    private int callback(String query) {
        open().onPageStarted(web, CALLBACK + "?" + query, null);
        return page.isFinishing() ? shadowOf(page).getResultCode() : -1;
    }

    @Test
    public void callbackWithTokenLogsIn() {
        WebViewClient client = open();
        // The callback URL is appended to the login URL without encoding.
        assertEquals("https://www.service-portal.example/?SiteCode=000025&IsMobile=1&css=zhjy&haswx=1&CallBackUrl=" + CALLBACK,
                shadowOf(web).getLastLoadedUrl());
        login(); // the site sets its login cookie
        client.onPageStarted(web, CALLBACK + "?access_token=T1&usercode=u1&sessionid=s1", null);
        assertTrue(page.isFinishing());
        assertEquals(ParamConfig.LOGIN_SUCCESS.intValue(), shadowOf(page).getResultCode());
        WebLoginResult result = (WebLoginResult) shadowOf(page).getResultIntent().getSerializableExtra("obj");
        // The result is 0, the token comes from the query, and the usercode is the cookie's user
        // rather than the u1 in the query.
        assertEquals("0 T1 zhangsan", result.getResult() + " " + result.getToken() + " " + result.getUsercode());
    }

    @Test
    public void callbackValuesKeepEncodedAndEqualsSigns() {
        for (String token : new String[]{"VDE%3D", "VDE="}) { // padded token, encoded or not
            WebViewClient client = open();
            login();
            client.onPageStarted(web, CALLBACK + "?access_token=" + token + "&usercode=u1", null);
            // Both forms give "VDE=": the encoded value is decoded once, and a raw '=' inside a
            // value stays part of it.
            assertEquals("VDE=", ((WebLoginResult) shadowOf(page).getResultIntent().getSerializableExtra("obj")).getToken());
        }
        // The encoded '&' in NickName is decoded after the query is split, so the name is not cut
        // at the ampersand.
        String out = stdout(() -> callback("OpenId=o1&NickName=Tom%26Jerry"));
        assertTrue(out, out.contains("nickName = Tom&Jerry"));
        // a percent-encoded character before the query mark
        assertEquals(Map.of("access_token", "T1"), HttpRequestParser.GetResultParameters("http://h.example/%E7%99%BB.aspx?access_token=T1"));
    }

    @Test
    public void failBindAndWeChat() {
        int fail = ParamConfig.LOGIN_FAIL;
        // CloseWoshare=1 ends in failure even when a token is present.
        assertEquals(fail, callback("CloseWoshare=1&access_token=T1"));
        // An empty access_token fails even when a usercode is given.
        assertEquals(fail, callback("usercode=u1&access_token="));
        open();
        // The back key closes the page with the failure code.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(fail, shadowOf(page).getResultCode());
        // An OpenId callback leaves the screen open and only prints the openId and nickName it
        // read.
        String out = stdout(() -> assertEquals(-1, callback("OpenId=o1&NickName=nick&HeadImg=h.png")));
        assertTrue(out, out.contains("openId = o1") && out.contains("nickName = nick"));

        WebViewClient client = open();
        String loginUrl = shadowOf(web).getLastLoadedUrl();
        // Returning true means the screen handles this URL itself instead of loading it in the
        // page.
        out = stdout(() -> assertTrue(client.shouldOverrideUrlLoading(web, "http://woshare.ios.wx/login")));
        assertTrue(out, out.contains("weixin---onError")); // ShareSDK's WeChat answers
        idleUntil(() -> true);
        // Once the WeChat error has been handled, the page still shows the login URL and has
        // loaded nothing new.
        assertEquals(loginUrl, shadowOf(web).getLastLoadedUrl());
    }

    private static String stdout(Runnable run) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void woShareAppLogin() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> results = new ArrayList<>();
        IAuthResult result = new IAuthResult() {
            public void onInstallFail() { results.add("install"); }
            public void onAuthFail() { results.add("fail"); }
            public void onAuthSuccess(AuthResponeInfo info) { results.add(info.getToken()); }
        };
        AuthRequestInfo request = new AuthRequestInfo();
        request.setSchemes("zhjy");
        // With WoShare not installed, onInstallFail is called and nothing is started.
        WoShareLogin.loginAndAuth(caller, request, result); // not installed
        PackageInfo woShare = new PackageInfo();
        woShare.packageName = WoShareLogin.Woshare_Package;
        woShare.versionCode = 4;
        shadowOf(caller.getPackageManager()).installPackage(woShare);
        // Version 4 counts as too old and is reported as a failed install, the second "install" in
        // the results.
        WoShareLogin.loginAndAuth(caller, request, result); // too old
        assertNull(shadowOf(caller).getNextStartedActivity());

        // Installing again replaces the package record; version 5 is accepted.
        woShare.versionCode = 5;
        shadowOf(caller.getPackageManager()).installPackage(woShare);
        WoShareLogin.loginAndAuth(caller, request, result);
        Intent started = shadowOf(caller).getNextStartedActivity(); // WoShare's LoginAuthActivity
        // The answer must come on the action the request carries, read from the started Intent.
        String action = ((AuthRequestInfo) started.getSerializableExtra("obj")).getAction();
        assertEquals(List.of(WoShareLogin.Woshare_Package), shadowOf(caller).getBroadcastIntents().stream() // the request goes to WoShare alone
                .filter(sent -> WoShareLogin.Woshare_Login_Receiver.equals(sent.getAction())).map(Intent::getPackage).toList());
        AuthResponeInfo other = new AuthResponeInfo(); // an answer on the action the schemes alone name is not WoShare's
        other.setToken("X1");
        caller.sendBroadcast(new Intent("zhjy.intent.action.AuthReceiver").putExtra("obj", other));
        idleUntil(() -> true);
        assertEquals(List.of("install", "install"), results);
        AuthResponeInfo info = new AuthResponeInfo(); // the WoShare app answers
        info.setToken("T9");
        // An answer with a token calls onAuthSuccess with that token.
        caller.sendBroadcast(new Intent(action).putExtra("obj", info));
        idleUntil(() -> results.size() == 3);
        WoShareLogin.loginAndAuth(caller, request, result);
        action = ((AuthRequestInfo) shadowOf(caller).getNextStartedActivity().getSerializableExtra("obj")).getAction();
        // An answer without a token calls onAuthFail.
        caller.sendBroadcast(new Intent(action).putExtra("obj", new AuthResponeInfo()));
        idleUntil(() -> results.size() == 4);
        caller.sendBroadcast(new Intent(action).putExtra("obj", info)); // the receiver is gone
        idleUntil(() -> true);
        assertEquals(List.of("install", "install", "T9", "fail"), results);
    }

    @Test
    public void weChatLoginReachesCallback() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        WXLoginUtils wx = WXLoginUtils.getInstance();
        // The WXLoginUtils instance is shared, so each initialize replaces the listener used by
        // later calls.
        wx.initialize(webView.getContext(), "wx0123456789", new WXLoginUtils.IWXLoginResult() {
            public void loginOK(WebView w, String code, String js) { calls.add((w == webView) + " ok " + code + js); }
            public void loginCancel(WebView w, String js) { calls.add("cancel " + js); }
            public void loginDenied(WebView w, String js) { calls.add("denied " + js); }
        });
        // login stores the web view and the JS name "cb", which every later result passes back.
        wx.login(webView, "sign", "cb");
        wx.loginOK("C1");
        wx.loginCancel();
        wx.loginDenied();
        // Each result reaches the listener once, in call order, with the web view from login.
        assertEquals(List.of("true ok C1cb", "cancel cb", "denied cb"), calls);
    }
}
