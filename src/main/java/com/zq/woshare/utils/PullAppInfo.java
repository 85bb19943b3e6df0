/*
 * Reads an XML text, such as one loaded by getFromAssetsFoString, and collects every attribute of
 * each WoShare element into a map from attribute name to value. The pull parser is walked one
 * event at a time until END_DOCUMENT. DevInfor start tags are only logged, and all other events
 * are passed over.
 */
package com.zq.woshare.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PullAppInfo
{
    private static final String TAG = "PullAppInfo";

    /**
     * Parser errors propagate to the caller as exceptions. An empty map means no WoShare element
     * carried attributes.
     */
    public static Map<String, String> parse(String xml) throws Exception
    {
        Map<String, String> hashmap = new HashMap<String, String>();
        // 实例化一个xmlPullParser 解析器
        XmlPullParser xmlPullParser = Xml.newPullParser();

        // 设置解析器输入
        xmlPullParser.setInput(new StringReader(xml));

        // 读取解析器的事件类型,通过下一个方法解析
        int eventType = xmlPullParser.getEventType();
        // 当结束的时候退出循环
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            // 根据事件值来切换程序流程
            switch (eventType)
            {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // getName is called only on START_TAG events, where the parser reports the
                    // element name.
                    if (xmlPullParser.getName().equals("DevInfor"))
                    {
                        Log.i(TAG, "DevInfor");
                    } else if (xmlPullParser.getName().equals("WoShare"))
                    {
                        int cout = xmlPullParser.getAttributeCount();
                        for (int i = 0; i < cout; i++)
                        {
                            Log.i(TAG,
                                    "WoShare " + xmlPullParser.getAttributeName(i) + ":"
                                            + xmlPullParser.getAttributeValue(i));

                            // If several WoShare elements carry the same attribute name, the later
                            // value replaces the earlier one.
                            hashmap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // 调用下一次
            eventType = xmlPullParser.next();
        }
        return hashmap;
    }

    /**
     * 从assets目录中读取文件得到的是一个字符串
     *
     * @param fileName 读取的文件
     */
    public static String getFromAssetsFoString(Context context, String fileName)
    {
        // Try-with-resources closes both readers. The asset is decoded with the default charset.
        try (InputStreamReader in = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bin = new BufferedReader(in))
        {
            String value = "";
            String line;
            while ((line = bin.readLine()) != null)
            {
                // readLine drops line terminators, so the lines are joined with no separator:
                // "<x>" and "</x>" become "<x></x>".
                value += line;
            }

            return value;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any failure, including a missing asset, is printed, and the method returns null.
        return null;
    }
}
