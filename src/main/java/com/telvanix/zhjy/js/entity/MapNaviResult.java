package com.telvanix.zhjy.js.entity;

/**
 * 页面传来的地图导航参数（NativeMapNavi 暂未实现，不读取任何字段）
 */
public class MapNaviResult {
}
