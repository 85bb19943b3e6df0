/*
 * Looks up resource ids at run time from a resource name and type inside the calling context's own
 * package. The shorthand methods for the drawable, layout, id and string types all pass through
 * getValueIntByName.
 */
package com.zq.woshare.utils;

import android.content.Context;

/**
 * 获取资源id,layout,drawable,string
 */
public class ResourceUtil
{
    /**
     * 根据传入的名字得到drawable文件夹中的文件id
     */
    public static int getDrawbleByName(Context context, String name)
    {
        return getValueIntByName(context, name, "drawable");
    }
    /**
     * 根据传入的名字得到layout文件夹中的布局id
     */
    public static int getLayoutByName(Context context, String name)
    {
        return getValueIntByName(context, name, "layout");
    }
    /**
     * 根据传入的名字得到id资源的值
     */
    public static int getIdByName(Context context, String name)
    {
        return getValueIntByName(context, name, "id");
    }
    /**
     * 根据传入的名字得到string.xml文件中的字符串id
     */
    public static int getStringByName(Context context, String name)
    {
        return getValueIntByName(context, name, "string");
    }
    
    /**
     * @param context 自己应用的context
     * @param name 自己要得到的name
     * @param type 自己要得到的type
     * @return 返回根据传入的值查找到的下标
     */
    public static int getValueIntByName(Context context, String name,String type)
    {
        // getIdentifier returns 0 when no resource of that name and type exists, so check for 0
        // before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
