/*
 * Builds a settings menu inside a LinearLayout from a list of entries. The layout is cleared
 * first, then each entry adds an optional colored top spacer, an inflated setting_item row and an
 * optional bottom spacer, in that order. Each row keeps its entry's Type as the view tag, and a
 * click passes that Type to the IMenuResult callback.
 */
package com.telvanix.zhjy.common.utils.resources;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanix.zhjy.common.utils.StringUtil;

import java.util.List;

public class XXDataToViewUtil {

    /*
    *@param context:上下文
    *@param layout:承载设置项的容器布局
    *@param xmlSettingMenuList:设置动态数据
    *@param iMenuResult:点击事件返回接口
    */
    public static void setXmlSettingView(Context context, LinearLayout layout, List<XmlSettingMenu> xmlSettingMenuList, final IMenuResult iMenuResult) {
        if (layout != null) {
            layout.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < xmlSettingMenuList.size(); i++) {
            XmlSettingMenu xmlSettingMenu = xmlSettingMenuList.get(i);
            // A top spacer needs both a positive height in dp and a color name, because its
            // background is looked up by that name; the height is converted to pixels.
            if (xmlSettingMenu.MarginTop > 0f && !TextUtils.isEmpty(xmlSettingMenu.MarginColor)) {
                TextView textView = new TextView(context);
                textView.setBackgroundResource(ResourceUtil.getValueIntByName(context, xmlSettingMenu.MarginColor, "color"));
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, xmlSettingMenu.MarginTop)));
                layout.addView(textView);
            }
            // With no parent given, the layout attributes on the row's XML root are not applied,
            // so addView below gives it default parameters.
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourceUtil.getLayoutByName(context, "setting_item"), null);
            TextView itemTvName = relativeLayout.findViewById(ResourceUtil.getIdByName(context, "item_tv_name"));
            TextView itemTvRight = relativeLayout.findViewById(ResourceUtil.getIdByName(context, "item_tv_right"));
            ImageView imgRed = relativeLayout.findViewById(ResourceUtil.getIdByName(context, "img_red"));
            ImageView itemImgRight = relativeLayout.findViewById(ResourceUtil.getIdByName(context, "item_img_right"));
            // A row lacking the name view or the right image view is dropped, but a top spacer
            // already added for it stays and no bottom spacer follows.
            if (itemTvName == null) {
                continue;
            }
            if (itemImgRight == null) {
                continue;
            }
            itemTvName.setText(xmlSettingMenu.Title);
            if(xmlSettingMenu.RedDot==1){
                imgRed.setVisibility(View.VISIBLE);
            }else{
                imgRed.setVisibility(View.GONE);
            }
            // The Type is stored as the tag so the listener reads it from the clicked view; for
            // example, Type 3 reaches turnItem(3).
            final int type = xmlSettingMenu.Type;
            relativeLayout.setTag(type);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = StringUtil.toInt(v.getTag(), 0);
                    // A tag that converts to 0 means no action, so entries with Type 0 never reach
                    // the callback.
                    if (tag == 0) {
                        return;
                    }
                    if (iMenuResult != null) {
                        iMenuResult.turnItem(tag);
                    }
                }
            });
            layout.addView(relativeLayout);
            // The bottom spacer only checks its height and takes its color from the same
            // MarginColor as the top one.
            if (xmlSettingMenu.MarginBottom > 0f) {
                TextView textView = new TextView(context);
                textView.setBackgroundResource(ResourceUtil.getValueIntByName(context, xmlSettingMenu.MarginColor, "color"));
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, xmlSettingMenu.MarginBottom)));
                layout.addView(textView);
            }
        }

    }


    /**
     * Receives the Type of the clicked row; it is called only for non-zero Types.
     */
    public interface IMenuResult {
        public void turnItem(int Type);
    }
}
