/*
 * Thin FragmentTabHost subclass that only forwards the code and XML inflation constructors, so it
 * can be declared in layouts under its own name.
 */
package com.telvanix.zhjy.ui.bottom.tabhost;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * Fragment的TabHost
 */
public class BaseTabHost extends FragmentTabHost {

    public BaseTabHost(Context context) {
        super(context);
    }

    public BaseTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
