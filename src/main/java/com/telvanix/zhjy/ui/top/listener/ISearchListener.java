/*
 * Callback through which a search hands back its entered content.
 */
package com.telvanix.zhjy.ui.top.listener;

/**
 * 搜索反馈
 *
 */
public interface ISearchListener {

    public void onSearchContent(String content);
}
