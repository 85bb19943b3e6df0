package com.telvanix.zhjy.common.utils.resources;

import android.content.Context;

/**
 * 按名字取资源id：getIdByName, getLayoutByName, getValueIntByName 沿用 woshare 的同名工具，另加 mipmap
 */
public class ResourceUtil extends com.zq.woshare.utils.ResourceUtil {

    /** 根据名字得到mipmap中的图片id，如顶部栏的 icon_fanhui */
    public static int getMipMapByName(Context context, String name) {
        return getValueIntByName(context, name, "mipmap");
    }
}
