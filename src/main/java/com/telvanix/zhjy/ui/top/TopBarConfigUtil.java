/*
 * Turns top bar configuration into views, and builds that configuration from templates.
 * getTopBarConfig fills a JSON template from string resources with escaped values and parses it.
 * setTopBar then walks the parsed controller list in order, placing image buttons, a title label,
 * a search box or a text close button into a TopBarLayout. Left-side and right-side widgets are
 * chained to each other through view ids held in local counters, so list order decides their
 * positions. A config whose only controller is a button takes a separate path: it hides the bar
 * and puts one back button on the bar's parent.
 */
package com.telvanix.zhjy.ui.top;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.KeyboardUtils;
import com.telvanix.zhjy.common.utils.StringUtil;
import com.telvanix.zhjy.common.utils.resources.ResourceUtil;
import com.telvanix.zhjy.common.utils.resources.ScreenUtils;
import com.telvanix.zhjy.js.base.JSMethodEnum;
import com.telvanix.zhjy.ui.top.entity.Controller;
import com.telvanix.zhjy.ui.top.entity.ControllerBG;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;
import com.telvanix.zhjy.ui.top.entity.TopBarLocalEntity;
import com.telvanix.zhjy.ui.top.listener.ISearchListener;
import com.google.gson.Gson;

public class TopBarConfigUtil {

    /**
     * Lazily created single instance. It keeps no fields of its own, so all state lives in the
     * views passed to setTopBar.
     */
    private static TopBarConfigUtil mUtil = null;

    public static TopBarConfigUtil getInstance() {
        if (mUtil == null) {
            mUtil = new TopBarConfigUtil();
        }
        return mUtil;
    }

    /**
     * 自定义TopBar
     */
    public void setTopBar(final Context context, TopBarConfigEntity configEntity, TopBarLayout topbar, View.OnClickListener listener, final ISearchListener searchListener) {

        // Without a controller list nothing is built and the bar keeps its current look. Callers
        // coming through TopBarLayout.setTopBarStyle have already been stopped on a null config or
        // window config.
        if (configEntity.getWndCfg().getController() == null) {
            return;
        }

        // dp49 sizes the buttons and insets the title and the search box.
        final int dp10 = ScreenUtils.dip2px(context, 10);
        // dp3 is the top margin of the special back button and the right padding of the close
        // button.
        final int dp3 = ScreenUtils.dip2px(context, 3);
        final int dp49 = ScreenUtils.dip2px(context, 49);
        //navType 不为 1 时隐藏
        if (!configEntity.getWndCfg().getNavType().equals("1")) {
            // getNavType() must be non-null. Hiding here does not stop the method; the controllers
            // below are still built into the hidden bar.
            topbar.setVisibility(View.GONE);
        }
        //如果配置为不显示，要注意不显示
        if (configEntity.isVisible() == false) {
            topbar.setVisibility(View.GONE);
        }
        //如果是自定义的返回按钮，没有其它的控制部件
        if (configEntity.getWndCfg().getController() != null && configEntity.getWndCfg().getController().size() == 1 &&
                configEntity.getWndCfg().getController().get(0).getType().equals("button")) {
            //方便起见，隐藏整个topbar
            topbar.setVisibility(View.GONE);
        }

        //当前的相对位置ID
        int lCurId = 0;
        // Flags that stay 0 until the first widget on that side has been anchored to the parent
        // edge, then become 1.
        int rCurId = 0;
        // Ids of the most recently placed left and right widget. Each later widget on a side is
        // placed next to that id and then takes that id plus one. Buttons and close buttons share
        // these counters, so they chain together on a side.
        int IdBase = 2140733456;
        int IdBase2 = 2140733472;

        //当定义的按钮只有一个并且是返回按钮的时，覆盖练头部整个布局
        if (configEntity.getWndCfg().getController() != null && configEntity.getWndCfg().getController().size() == 1 &&
                configEntity.getWndCfg().getController().get(0).getType().equals("button")) {
            //获取父布局
            RelativeLayout parent = (RelativeLayout) topbar.getParent();
            final ImageView btn = new ImageView(context);
            btn.setPadding(dp10, dp10, dp10, dp10);
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(dp49, dp49);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
            btn.setLayoutParams(layoutParams);

            Controller entity = configEntity.getWndCfg().getController().get(0);
            ControllerBG bgImg = entity.getBgImg();
            if (bgImg != null && !TextUtils.isEmpty(bgImg.getNormal())) {
                // A specialBackBtn of "1" swaps in the special back icon and pushes it down by
                // dp3. Any other value, or none, uses the mipmap named by bgImg.normal. If bgImg
                // or its normal name is empty, the button is still added, with no image.
                if (configEntity.getWndCfg().getSpecialBackBtn() != null) {
                    //当特殊指定了显示返回按钮之时
                    if (configEntity.getWndCfg().getSpecialBackBtn().equals("1")) {
                        btn.setImageResource(R.mipmap.icon_fanhui_special);
                        layoutParams.setMargins(0, dp3, 0, 0);//上面显示一点点
                    } else {
                        btn.setImageResource(ResourceUtil.getMipMapByName(context, bgImg.getNormal()));
                    }
                } else {
                    btn.setImageResource(ResourceUtil.getMipMapByName(context, bgImg.getNormal()));
                }
            }

            parent.addView(btn);

            // The action travels as the view tag, so one listener can serve every button and read
            // the action from the clicked view. With a null listener the button is shown but does
            // nothing on tap.
            if (listener != null) {
                btn.setTag(entity.getAction());
                btn.setOnClickListener(listener);
            }
            // Returns before the loop, and so before the height is forced to dp49 at the end.
            return;
        }
        //隐藏点controller中自带的控制部件
        topbar.hideLeftLayout();
        topbar.hideRightLayout();

        // Controllers are handled in list order. An unknown type is skipped, and getType() must be
        // non-null.
        for (Controller entity : configEntity.getWndCfg().getController()) {
            String type = entity.getType();
            if (type.equals("button")) {
                // A button with no normal image is skipped altogether: no view is added and no id
                // is used up.
                if (entity.getBgImg() != null && !TextUtils.isEmpty(entity.getBgImg().getNormal())) {
                    ImageView btn = new ImageView(context);
                    btn.setPadding(dp10, dp10, dp10, dp10);

                    // getRect() must be non-null here. The margins arrive as strings and are
                    // parsed to doubles, with 0d passed as the default.
                    double margin_left = StringUtil.toDouble(entity.getRect().getMarginLeft(), 0d);
                    double margin_right = StringUtil.toDouble(entity.getRect().getMarginRight(), 0d);

                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(dp49, dp49);
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    //左右均摆放按钮
                    if (margin_left > 0) {
                        //设置相对位置
                        if (lCurId == 0) {
                            btn.setId(IdBase);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            lCurId = 1;
                        } else {
                            // Example with three left buttons A, B, C: A gets IdBase and hugs the
                            // left edge. B is placed RIGHT_OF IdBase, then IdBase becomes IdBase+1
                            // and is B's id. C goes RIGHT_OF IdBase+1 and takes IdBase+2. The rule
                            // must be added before the increment, or a button would point at its
                            // own id.
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, IdBase);
                            btn.setId(IdBase += 1);
                        }
                        // The margin is cast to int before dp conversion, so 12.7 becomes 12 dp.
                        layoutParams.setMargins(ScreenUtils.dip2px(context, (int) margin_left), 0, 0, 0);
                    } else if (margin_right > 0) {
                        //设置相对位置
                        if (rCurId == 0) {
                            btn.setId(IdBase2);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rCurId = 1;
                        } else {
                            // Mirror of the left chain: later right-side widgets stack leftward
                            // from the first one at the right edge.
                            layoutParams.addRule(RelativeLayout.LEFT_OF, IdBase2);
                            btn.setId(IdBase2 += 1);
                        }
                        layoutParams.setMargins(0, 0, ScreenUtils.dip2px(context, (int) margin_right), 0);
                    }
                    // A positive left margin wins when both are positive. When neither is, the
                    // button gets no id and no edge rule, only vertical centering, so it sits at
                    // the bar's left.
                    btn.setLayoutParams(layoutParams);

                    ControllerBG bgImg = entity.getBgImg();
                    if (bgImg != null && !TextUtils.isEmpty(bgImg.getNormal())) {
                        btn.setImageResource(ResourceUtil.getMipMapByName(context, bgImg.getNormal()));
                    }
                    topbar.addView(btn);

                    if (listener != null) {
                        btn.setTag(entity.getAction());
                        btn.setOnClickListener(listener);
                    }
                }
            } else if (type.equals("label")) {
                // Labels write into the bar's existing middle TextView instead of adding a view.
                // With several labels, the last one's text, color and layout win.
                TextView text = topbar.middle;

                //设置是否居中
                String isCenter = "1";
                // Centering is the default when rect is missing or its isCenter is empty. Only the
                // exact value "1" centers.
                if (entity.getRect() != null) {
                    if (!TextUtils.isEmpty(entity.getRect().getIsCenter())) {
                        isCenter = entity.getRect().getIsCenter();
                    }
                }

                if (isCenter.equals("1")) {
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // dp49 side margins keep centered text clear of the button slots.
                    margin.leftMargin = dp49;
                    margin.rightMargin = dp49;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    text.setLayoutParams(layoutParams);
                } else {
                    // getRect() is non-null here, since a null rect leaves isCenter at "1". These
                    // margins are cast and used as pixels directly, without the dp conversion
                    // buttons get. With neither margin positive, the label has no horizontal rule.
                    double margin_left = StringUtil.toDouble(entity.getRect().getMarginLeft(), 0d);
                    double margin_right = StringUtil.toDouble(entity.getRect().getMarginRight(), 0d);

                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);

                    if (margin_left > 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins((int) margin_left, 0, 0, 0);
                    } else if (margin_right > 0) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(0, 0, (int) margin_right, 0);
                    }
                    text.setLayoutParams(layoutParams);
                }
                // 0x or 0X prefixes become #, so "0xff6060" parses as "#ff6060". getTextColor()
                // must be non-null, and Color.parseColor throws IllegalArgumentException on
                // anything it cannot read.
                text.setTextColor(Color.parseColor(entity.getTextColor().replace("0x", "#").replace("0X", "#")));
                // 16 is passed as the default size for a missing or unparsable font value;
                // setTextSize takes the number as sp.
                text.setTextSize(StringUtil.toFloat(entity.getTextFont(), 16));
                // One line with a trailing ellipsis keeps a long title from growing the bar.
                text.setLines(1);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setText(StringUtil.toString(entity.getText()));
            } else if (type.equals("searchbar")) {
                // 使用topbar搜索
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating with a null root drops the XML root's layout params, which is why they
                // are built by hand below.
                RelativeLayout myLayout = (RelativeLayout) inflater.inflate(R.layout.search_edittext, null);
                final EditText layout_et_search = myLayout.findViewById(R.id.layout_et_search);
                final ImageView btn_clear = myLayout.findViewById(R.id.btn_clear);


                // The box spans the width minus dp49 on the left and dp10 on the right, and is 40
                // dp tall.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 40f));
                margin.setMargins(dp49, 0, dp10, 0);
                RelativeLayout.LayoutParams layoutParamsTemp = new RelativeLayout.LayoutParams(margin);
                layoutParamsTemp.addRule(RelativeLayout.CENTER_VERTICAL);
                myLayout.setLayoutParams(layoutParamsTemp);

                // Input is capped at 30 characters.
                layout_et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                // The controller's text becomes the hint, not the initial content.
                layout_et_search.setHint(StringUtil.toString(entity.getText()));
                layout_et_search.setTextColor(Color.parseColor(entity.getTextColor().replace("0x", "#").replace("0X", "#")));
                layout_et_search.setTextSize(StringUtil.toFloat(entity.getTextFont(), 18));
                layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                // Clearing the text hides the button directly, without waiting on the watcher.
                btn_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_et_search.setText("");
                        btn_clear.setVisibility(View.GONE);
                    }
                });
                layout_et_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear button is shown only while the box holds text.
                        if (s.length() > 0) {
                            btn_clear.setVisibility(View.VISIBLE);
                        } else {
                            btn_clear.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                layout_et_search.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Enter (its key-down only, so one press searches once) hides the keyboard
                        // and passes on the trimmed text. Returning false leaves the key event to
                        // default handling.
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            //收起键盘
                            KeyboardUtils.hidentKeyboard(context, layout_et_search);
                            if (searchListener != null) {
                                searchListener.onSearchContent(layout_et_search.getText().toString().trim());
                            }
                        }
                        return false;
                    }
                });
                // The search button is looked up by resource name rather than an R.id constant. It
                // hides the keyboard and reports the same trimmed text as Enter.
                myLayout.findViewById(ResourceUtil.getIdByName(context, "layout_btn_search")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hidentKeyboard(context, layout_et_search);
                        if (searchListener != null) {
                            searchListener.onSearchContent(layout_et_search.getText().toString().trim());
                        }
                    }
                });
                topbar.addView(myLayout);
                // Requests the keyboard at once, with the box already added to the bar.
                KeyboardUtils.showKeyboard(context, layout_et_search);

            } else if (type.equals("closebutton")) {
                // The close button is a text view labelled 关闭. It is placed with the same side
                // chains and id counters as image buttons, so the two kinds can be mixed on one
                // side. Unlike buttons, it is added even without an image.
                TextView btn = new TextView(context);
                // Padding is uneven: 12 dp on top, dp3 on the right and dp10 on the other two
                // sides.
                btn.setPadding(dp10, ScreenUtils.dip2px(context, 12), dp3, dp10);

                // getRect() must be non-null for close buttons too.
                double margin_left = StringUtil.toDouble(entity.getRect().getMarginLeft(), 0d);
                double margin_right = StringUtil.toDouble(entity.getRect().getMarginRight(), 0d);

                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(dp49, dp49);
                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                //左右均摆放按钮
                if (margin_left > 0) {
                    //设置相对位置
                    if (lCurId == 0) {
                        btn.setId(IdBase);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lCurId = 1;
                    } else {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, IdBase);
                        btn.setId(IdBase += 1);
                    }
                    layoutParams.setMargins(ScreenUtils.dip2px(context, (int) margin_left), 0, 0, 0);
                } else if (margin_right > 0) {
                    //设置相对位置
                    if (rCurId == 0) {
                        btn.setId(IdBase2);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rCurId = 1;
                    } else {
                        layoutParams.addRule(RelativeLayout.LEFT_OF, IdBase2);
                        btn.setId(IdBase2 += 1);
                    }
                    layoutParams.setMargins(0, 0, ScreenUtils.dip2px(context, (int) margin_right), 0);
                }
                btn.setLayoutParams(layoutParams);
                btn.setTextColor(Color.parseColor(entity.getTextColor().replace("0x", "#").replace("0X", "#")));
                // 15 is the default size for the close text.
                btn.setTextSize(StringUtil.toFloat(entity.getTextFont(), 15));
                btn.setText("关闭");
                topbar.addView(btn);

                if (listener != null) {
                    btn.setTag(entity.getAction());
                    btn.setOnClickListener(listener);
                }
            }
        }
        // Only the loop path reaches this. getLayoutParams() must already be non-null, and the
        // height is changed on the existing params object.
        topbar.getLayoutParams().height = dp49;
    }

    /**
     * 使用本地方式配置信息
     *
     * @param context
     * @param entity  传入的参数是组成json字符串的关键
     *                TopBarLocalEntity.title
     *                TopBarLocalEntity.url
     *                TopBarLocalEntity.func
     * @return
     */
    public TopBarConfigEntity getTopBarConfig(Context context, TopBarLocalEntity entity) {
        // Fills placeholders in the app_topbar JSON template. Values are escaped as JSON string
        // content, so quotes or backslashes in them stay part of the value. Replacements run in
        // order, so a later placeholder appearing inside an earlier value is also replaced. "{1}"
        // does not match inside "{11}". getUrl() must be non-null.
        Gson gson = new Gson();
        // The template must hold the placeholders listed below inside quoted JSON strings, since
        // jsonValue returns content without the surrounding quotes.
        String template = context.getString(R.string.app_topbar);
        // A null or empty title color falls back to #606060. The other nullable fields pass
        // through StringUtil.toString before escaping.
        String json = template
                .replace("{0}", jsonValue(gson, entity.getUrl()))
                .replace("{1}", jsonValue(gson, StringUtil.toString(entity.getTitle())))
                .replace("{2}", jsonValue(gson, StringUtil.toString(entity.getSpecialPageType())))
                //左边的按钮
                .replace("{11}", jsonValue(gson, StringUtil.toString(entity.getLeftImg())))
                .replace("{12}", jsonValue(gson, StringUtil.toString(entity.getLeftFunc())))
                .replace("{13}", jsonValue(gson, StringUtil.toString(entity.getLeftParam())))
                //右边的按钮
                .replace("{21}", jsonValue(gson, StringUtil.toString(entity.getRightImg())))
                .replace("{22}", jsonValue(gson, StringUtil.toString(entity.getRightFunc())))
                .replace("{23}", jsonValue(gson, StringUtil.toString(entity.getRightParam())))
                .replace("{TitleColor}", jsonValue(gson, TextUtils.isEmpty(entity.getTitleColor()) ? "#606060" : entity.getTitleColor()));

        TopBarConfigEntity config = gson.fromJson(json, TopBarConfigEntity.class);
        // Visibility is not a template placeholder. It is copied onto the parsed object,
        // overwriting whatever the JSON held.
        config.setVisible(entity.isVisible());
        return config;
    }

    // 模板中引号内的值：按 JSON 字符串转义，去掉两端的引号
    private static String jsonValue(Gson gson, String value) {
        String quoted = gson.toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    //返回按钮Controller
    public Controller getBackBtnController(Context context) {
        // Fills the back-button template with fixed strings by plain replace; {13} is removed
        // rather than given a value.
        Gson gson = new Gson();
        String template = context.getString(R.string.app_topbar_backbutton);
        String json = template
                .replace("{11}", "icon_fanhui")
                .replace("{12}", JSMethodEnum.Back.getMethodValue())
                .replace("{13}", "");
        return gson.fromJson(json, Controller.class);
    }
}
