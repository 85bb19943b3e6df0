package com.telvanix.zhjy.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host configuration: Android's own TabHost.TabSpec code runs. */
@Implements(TabHost.TabSpec.class)
public class PlainTabSpecShadow {
}
