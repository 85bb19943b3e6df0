/*
 * Tab host that blocks selection of one chosen tag: picking that tag switches back to the last
 * accepted tab, while any other tag goes to the base handler and is remembered.
 */
package com.telvanix.zhjy.ui.bottom;

import android.content.Context;
import android.util.AttributeSet;

import com.telvanix.zhjy.ui.bottom.tabhost.BaseTabHost;

public class XXFragmentTabHost extends BaseTabHost {
    private String mCurrentTag;
    private String mNoTabChangedTag;

    public XXFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        // A null mNoTabChangedTag never matches, and mCurrentTag still holds the previous accepted
        // tab here.
        if (tabId.equals(mNoTabChangedTag)) {
            setCurrentTabByTag(mCurrentTag);
        } else {
            super.onTabChanged(tabId);
            mCurrentTag = tabId;
        }
    }

    public void setNoTabChangedTag(String tag) {
        mNoTabChangedTag = tag;
    }
}
