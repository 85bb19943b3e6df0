/*
 * Two states, each with a fixed int code that GetWoShareValue returns: Login 1, Bind 2.
 */
package com.zq.woshare.entiy;

/**
 * 代表下面的某个状态，蜗蛙回传给第三方
 */
public enum WoShareStateEnum
{
    Login(1), Bind(2);

    private final int type;

    private WoShareStateEnum(int type)
    {
        this.type = type;
    }

    public int GetWoShareValue()
    {
        return type;
    }

}
