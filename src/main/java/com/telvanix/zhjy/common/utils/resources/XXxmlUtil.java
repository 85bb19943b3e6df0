/*
 * Reads a menu XML file from assets with a pull parser and turns each item element into an
 * XmlSettingMenu. Numeric attributes that are missing or malformed become 0, while string
 * attributes stay null when absent. Any I/O or parse error throws away partial results and returns
 * null, so callers must tell null (failure) from an empty list (a file with no items).
 */
package com.telvanix.zhjy.common.utils.resources;

import android.content.Context;
import android.util.Xml;

import com.telvanix.zhjy.common.utils.StringUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中的菜单 xml：<menus><item Title=".." Type=".." RedDot=".." MarginTop=".." MarginBottom=".." MarginColor=".."/></menus>
 */
public class XXxmlUtil {

    /** 读取失败时返回 null */
    public static List<XmlSettingMenu> getXmlSettingMenu(Context context, String fileName) {
        List<XmlSettingMenu> list = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
                // Every event is visited; elements other than item, including the root, are
                // skipped, so nesting depth does not matter.
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                        continue;
                    }
                    XmlSettingMenu menu = new XmlSettingMenu();
                    menu.Title = parser.getAttributeValue(null, "Title");
                    // Example: Type="3" gives 3, while Type="x" or a missing attribute gives 0.
                    menu.Type = StringUtil.toInt(parser.getAttributeValue(null, "Type"), 0);
                    menu.RedDot = StringUtil.toInt(parser.getAttributeValue(null, "RedDot"), 0);
                    menu.MarginTop = StringUtil.toFloat(parser.getAttributeValue(null, "MarginTop"), 0);
                    menu.MarginBottom = StringUtil.toFloat(parser.getAttributeValue(null, "MarginBottom"), 0);
                    menu.MarginColor = parser.getAttributeValue(null, "MarginColor");
                    list.add(menu);
                }
            } finally {
                // The inner finally closes the stream even when parsing throws; the outer catch
                // then turns the error into null.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
