/*
 * Immutable pair giving how many pages to close and a refresh flag, read back through getters.
 */
package com.telvanix.zhjy.common.utils;

/**
 * 关闭页面的层数，以及关闭后是否刷新上一个页面（1刷新）
 */
public class PopLevel {

    private int level;

    /**
     * This is an int flag rather than a boolean, so callers compare it with 1.
     */
    private int isNeedFresh;

    public PopLevel(int level, int isNeedFresh) {
        this.level = level;
        this.isNeedFresh = isNeedFresh;
    }

    public int getLevel() {
        return level;
    }

    public int getIsNeedFresh() {
        return isNeedFresh;
    }
}
