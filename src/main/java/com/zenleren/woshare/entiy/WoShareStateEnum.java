package com.zenleren.woshare.entiy;

/**
 * 设置 顺讯 是否是实在绑定第三方 还是登入
 */

public enum WoShareStateEnum {
    // 登录 绑定
    Login(1), Bind(2);
    private final int type;

    private WoShareStateEnum(int ws) {
        type = ws;
    }

    public int GetWoShareValue() {
        return type;
    }
}
