/*
 * Robolectric tests of the main screen and the page screen, with static helpers that other test
 * classes import. start builds a resumed MainActivity, and openPage replays the Intent that
 * AppUtil fires. current idles the looper and looks up the fragment tagged with the current tab.
 * pull, page and bar dig the refresh view, its WebView and the top bar out of a fragment or
 * activity. The tests cover start-up wiring, tab switching, the double-back exit and the
 * network-error view.
 */
package com.telvanix.zhjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanix.zhjy.common.crash.CrashHandler;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.common.utils.update.service.ServiceFactory;
import com.telvanix.zhjy.js.androidjs.AndroidJsUtil;
import com.telvanix.zhjy.ui.bottom.MainTab;
import com.telvanix.zhjy.ui.middle.Fragment_3;
import com.telvanix.zhjy.ui.middle.Fragment_5;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.TopBarLayout;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page screen from the Intent AppUtil builds for it. */
    static XXWebViewActivity openPage(Activity from, String url) {
        AppUtil.startCommonWebActivity(from, url, "页面");
        // getNextStartedActivity pops the Intent recorded by startCommonWebActivity; passing it to
        // buildActivity gives the page the same extras a real launch would.
        return Robolectric.buildActivity(XXWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static Fragment current(MainActivity a) {
        // Idling first lets any work a tab switch posted run before the lookup, so the fragment
        // tagged with the current tab is already attached.
        shadowOf(Looper.getMainLooper()).idle();
        TabHost host = a.findViewById(R.id.tab_host);
        return a.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    static PullToRefreshWebView pull(Object screen) {
        // A fragment's views live under getView(), while for an activity the whole decor view is
        // searched, so both kinds of screen find the same layout_webview id.
        View root = screen instanceof Fragment ? ((Fragment) screen).getView() : ((Activity) screen).getWindow().getDecorView();
        return root.findViewById(R.id.layout_webview);
    }

    public static WebView page(Object screen) {
        return pull(screen).getRefreshableView();
    }

    static TopBarLayout bar(Fragment f) {
        return f.getView().findViewById(R.id.rlayout_top);
    }

    @Test
    public void startBuildsFiveTabPagesWithTheirBars() {
        MainActivity a = start();
        // start() has already run the application and MainActivity, so these assertions check the
        // global wiring: the crash handler is installed, the JS bridge callback is set and the
        // native service answers GetLastNewApp with success.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(AndroidJsUtil.getInstance().getCallback() != null);
        assertTrue(ServiceFactory.getInstance().createNativeService().GetLastNewApp().isIsSuccess());
        assertEquals(a.getColor(R.color.main_color), a.getWindow().getStatusBarColor());
        TabWidget tabs = a.findViewById(android.R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // Tab order has to match MainTab order: tab i is checked against MainTab.values()[i] for
        // its fragment class, its loaded URL resource and its title on both the bar and the tab.
        for (int i = 0; i < 5; i++) {
            MainTab tab = MainTab.values()[i];
            a.selectTab(i);
            Fragment f = current(a);
            assertEquals(tab.getClz(), f.getClass());
            assertEquals(a.getString(tab.getUrl()), shadowOf(page(f)).getLastLoadedUrl());
            String name = a.getString(tab.getResName());
            assertEquals(name, ((TextView) bar(f).findViewById(R.id.middle_tv_title)).getText().toString());
            assertEquals(name, ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_title)).getText().toString());
        }
    }

    @Test
    public void tappingATabOrTheUserCenterJumpSwitchesTheFragment() {
        MainActivity a = start();
        ((TabWidget) a.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        assertTrue(current(a) instanceof Fragment_3);
        a.turnUserCenterFragment();
        assertTrue(current(a) instanceof Fragment_5);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        // isExit is a static field on AppUtil that can carry over from earlier tests, so it is
        // reset to make the first back press the warning one.
        ReflectionHelpers.setStaticField(AppUtil.class, "isExit", false);
        MainActivity a = start();
        Activity page = openPage(a, "http://portal.example/m/a.htm");
        a.onBackPressed();
        assertEquals(a.getString(R.string.str_exit_confirm) + a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // Advancing the looper by 2.1 s lets the two-second window lapse, so the next press warns
        // again instead of exiting; a toast count of 2 confirms this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing() || page.isFinishing());
        // This press lands inside the fresh window and finishes both the main screen and the page
        // opened from it.
        a.onBackPressed();
        assertTrue(a.isFinishing() && page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static void network(Context c, boolean on) {
        // Replaces the active network with a Wi-Fi NetworkInfo, either connected or disconnected,
        // then broadcasts CONNECTIVITY_ACTION so the app's receiver runs on the following idle.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Offline: a failed load shows the error view; back online: the receiver hides it and reloads the current page. */
    private static void errorViewComesAndGoes(Activity a, WebView web) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        View error = a.findViewById(R.id.layout_error);
        network(a, false);
        // The page start and the load error are fed to the client by hand because the shadow
        // WebView does not load anything.
        client.onPageStarted(web, "http://portal.example/m/news.htm", null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://portal.example/m/news.htm");
        assertEquals(View.VISIBLE, error.getVisibility());
        // Loading about:blank first means the later URL assertion can only pass if the receiver
        // reloaded the news page.
        web.loadUrl("about:blank");
        network(a, true);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("http://portal.example/m/news.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void networkBackClearsTheCurrentPagesErrorView() {
        MainActivity a = start();
        // The check runs on the current tab and then on an opened page, because each screen has
        // its own error view and WebView.
        errorViewComesAndGoes(a, page(current(a)));
        XXWebViewActivity p = openPage(a, "http://portal.example/m/a.htm");
        errorViewComesAndGoes(p, page(p));
    }
}
