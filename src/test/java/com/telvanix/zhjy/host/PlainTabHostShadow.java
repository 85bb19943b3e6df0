package com.telvanix.zhjy.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host configuration: lets Android's own TabHost code run, so indicators land in the TabWidget. */
@Implements(TabHost.class)
public class PlainTabHostShadow extends ShadowViewGroup {
}
