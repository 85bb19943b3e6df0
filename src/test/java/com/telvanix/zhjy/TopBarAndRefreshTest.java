/*
 * Robolectric tests of the pull-to-refresh header and of the top bar built from
 * TopBarConfigEntity. The pull helper feeds the WebViewClient a page start by hand and drags the
 * view with synthetic touch events. It then checks that the header opens, the page reloads and the
 * header closes when the page finishes. The bar tests identify the built controls by the
 * ControllerAction in each view's tag and check their order, RelativeLayout rules, margins and
 * what each click starts.
 */
package com.telvanix.zhjy;

import static com.telvanix.zhjy.MainActivityTest.bar;
import static com.telvanix.zhjy.MainActivityTest.current;
import static com.telvanix.zhjy.MainActivityTest.pull;
import static com.telvanix.zhjy.MainActivityTest.start;
import static com.telvanix.zhjy.ui.middle.WebViewActivityTest.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.qrcode.ZBarScanActivity;
import com.telvanix.zhjy.ui.base.BaseWebViewFragment;
import com.telvanix.zhjy.ui.middle.XXWebViewActivity;
import com.telvanix.zhjy.ui.top.CustomTopBarConfig;
import com.telvanix.zhjy.ui.top.TopBarLayout;
import com.telvanix.zhjy.ui.top.entity.ControllerAction;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.usercenter.SettingActivity;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopBarAndRefreshTest extends AppTestBase {
    private static final String NEWS = "http://portal.example/m/news.htm";

    /** Pulls the current page (NEWS) down: it reloads, and the indicator stays open until the page has finished. */
    private static ViewGroup pullAndFinish(PullToRefreshWebView pull) {
        WebView web = pull.getRefreshableView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView does not load pages, so onPageStarted is called by hand to make NEWS
        // the page the refresh reloads.
        client.onPageStarted(web, NEWS, null);
        // With about:blank as the last load, the NEWS assertion below can only pass if the pull
        // reloaded NEWS.
        web.loadUrl("about:blank");
        long t = SystemClock.uptimeMillis();
        // Down at y=10, a move to y=400 and up at y=400 give a 390 px downward drag; the next
        // assertion shows that this is far enough to open the header.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The header is the pull view's first child, and its layout height is how far it is open,
        // 0 when closed.
        ViewGroup header = (ViewGroup) pull.getChildAt(0);
        assertTrue(header.getLayoutParams().height > 0);
        assertEquals(NEWS, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, NEWS);
        assertEquals(0, header.getLayoutParams().height);
        return header;
    }

    @Test
    public void pullOnATabReloadsThenTheIndicatorCloses() {
        pullAndFinish(pull(current(start())));
    }

    @Test
    public void pullOnAPageShowsTheRefreshTime() {
        XXWebViewActivity p = MainActivityTest.openPage(start(), "http://portal.example/m/a.htm");
        // Child 1 of the header is the refresh-time label; on a page screen it shows the 最后刷新:
        // prefix.
        TextView time = (TextView) pullAndFinish(pull(p)).getChildAt(1);
        assertTrue(time.getText().toString().startsWith("最后刷新:"));
        assertEquals(View.VISIBLE, time.getVisibility());
    }

    /** The bar's built controls (their actions ride on the view tag), in order. */
    private static List<View> controls(ViewGroup bar) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getTag() instanceof ControllerAction) out.add(bar.getChildAt(i));
        }
        return out;
    }

    private static List<String> actions(ViewGroup bar) {
        List<String> out = new ArrayList<>();
        for (View v : controls(bar)) out.add(((ControllerAction) v.getTag()).getFunName());
        return out;
    }

    private static int rule(View v, int verb) {
        // Reads a RelativeLayout rule, which is 0 when unset and otherwise RelativeLayout.TRUE
        // (-1) or an anchor view id, so a value other than 0 means the rule exists.
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRule(verb);
    }

    private static String started(MainActivity a) {
        // Pops the next started Intent, so each call consumes one launch, in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabBarButtonsOpenScanSearchAndSetting() {
        MainActivity a = start();
        TopBarLayout bar = bar(current(a));
        assertEquals(Arrays.asList("scancode", "search"), actions(bar));
        assertTrue(rule(control(bar, "scancode"), RelativeLayout.ALIGN_PARENT_LEFT) != 0);
        assertTrue(rule(control(bar, "search"), RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
        control(bar, "scancode").performClick();
        assertEquals(ZBarScanActivity.class.getName(), started(a));
        control(bar, "search").performClick();
        // The search launch carries the TopBarConfigEntity as a Serializable extra named obj, so
        // its URL can be read back.
        TopBarConfigEntity search = (TopBarConfigEntity) shadowOf(a).getNextStartedActivity().getSerializableExtra("obj");
        assertEquals("http://portal.example/m/search.htm", search.getUrl());
        // Tabs 1 and 4 get different control sets, which shows that each tab builds its own bar
        // from its own config.
        a.selectTab(1);
        assertEquals(Arrays.asList("search"), actions(bar(current(a))));
        a.selectTab(4);
        bar = bar(current(a));
        assertEquals(Arrays.asList("scancode", "setting"), actions(bar));
        control(bar, "setting").performClick();
        assertEquals(SettingActivity.class.getName(), started(a));
    }

    @Test
    public void searchBoxRunsSearchByKeywordOnTheTabPage() {
        MainActivity a = start();
        BaseWebViewFragment f = (BaseWebViewFragment) current(a);
        TopBarLayout bar = bar(f);
        List<String> searched = new ArrayList<>();
        // Rebuilds the bar in search style with a listener that records the text it receives and
        // then passes it to the fragment's own search handler.
        bar.setTopBarStyle(a, CustomTopBarConfig.getInstance().getTopBar_Search(a), f.baseOnClickListener, content -> {
            searched.add(content);
            f.baseSearchListener.onSearchContent(content);
        });
        EditText box = bar.findViewById(R.id.layout_et_search);
        WebView web = MainActivityTest.page(f);
        // Blank input reaches the listener trimmed to an empty string and loads the home URL
        // instead of running a search.
        box.setText("   ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(a.getString(R.string.url_home), shadowOf(web).getLastLoadedUrl());
        // Surrounding spaces are trimmed before the listener sees the text, while quotes and
        // backslashes are removed only from the JavaScript call, so a'b\c becomes
        // SearchByKeyword('abc').
        box.setText(" a'b\\c ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)); // one press searches once
        assertEquals("javascript:SearchByKeyword('abc')", shadowOf(web).getLastLoadedUrl());
        box.setText("政务");
        // The search button takes the same path as Enter, and a non-ASCII keyword passes through
        // unchanged.
        bar.findViewById(R.id.layout_btn_search).performClick();
        assertEquals("javascript:SearchByKeyword('政务')", shadowOf(web).getLastLoadedUrl());
        assertEquals(Arrays.asList("", "a'b\\c", "政务"), searched);
    }

    /**
     * Builds one button controller for the page JSON, with its background image, left and right
     * margins and the action's funName, all as strings.
     */
    private static String jsonButton(String img, String fun, String left, String right) {
        return "{\"type\":\"button\",\"bgImg\":{\"normal\":\"" + img + "\"},\"rect\":{\"marginLeft\":\"" + left
                + "\",\"marginRight\":\"" + right + "\"},\"action\":{\"funName\":\"" + fun + "\"}}";
    }

    /** A page's own bar (as YtNativeOpenUrl hands it on): chained left buttons, a left label, and a close button that closes. */
    @Test
    public void pageBarFromJsonChainsButtonsAndClosesByItsCloseButton() {
        MainActivity a = start();
        // navType 1 with four controllers: back and search buttons each 5 from the left, a label
        // not centred at 120 from the left, and a close button 5 from the right.
        String json = "{\"url\":\"http://portal.example/m/a.htm\",\"wndCfg\":{\"navType\":\"1\",\"controller\":["
                + jsonButton("icon_fanhui", "back", "5", "0") + "," + jsonButton("icon_search", "search", "5", "0")
                + ",{\"type\":\"label\",\"text\":\"标题\",\"textColor\":\"0xFF333333\",\"rect\":{\"isCenter\":\"0\",\"marginLeft\":\"120\"}}"
                + ",{\"type\":\"closebutton\",\"textColor\":\"#ffffff\",\"rect\":{\"marginRight\":\"5\"},\"action\":{\"funName\":\"close\"}}]}}";
        AppUtil.startWebViewActivity(a, new Gson().fromJson(json, TopBarConfigEntity.class), true);
        // The started Intent is replayed into a real XXWebViewActivity so that the page builds its
        // bar from the JSON config.
        XXWebViewActivity p = Robolectric.buildActivity(XXWebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TopBarLayout bar = p.findViewById(R.id.rlayout_top);
        // Chaining places the second left button RIGHT_OF the first, using the first button's view
        // id, instead of aligning both to the parent.
        assertEquals(control(bar, "back").getId(), rule(control(bar, "search"), RelativeLayout.RIGHT_OF));
        assertEquals(5, ((RelativeLayout.LayoutParams) control(bar, "back").getLayoutParams()).leftMargin);
        TextView title = bar.findViewById(R.id.middle_tv_title);
        assertEquals("标题", title.getText().toString());
        // A 0x-prefixed hex string is parsed to the matching ARGB int.
        assertEquals(0xFF333333, title.getCurrentTextColor());
        // isCenter 0 places the label on the parent's left edge with its margin instead of
        // centring it.
        assertTrue(rule(title, RelativeLayout.ALIGN_PARENT_LEFT) != 0);
        assertEquals(120, ((RelativeLayout.LayoutParams) title.getLayoutParams()).leftMargin);
        TextView close = (TextView) control(bar, "close");
        // A closebutton with no text field shows 关闭 as its label.
        assertEquals("关闭", close.getText().toString());
        assertTrue(rule(close, RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
        assertEquals(5, ((RelativeLayout.LayoutParams) close.getLayoutParams()).rightMargin);
        close.performClick();
        assertTrue(p.isFinishing());
    }
}
