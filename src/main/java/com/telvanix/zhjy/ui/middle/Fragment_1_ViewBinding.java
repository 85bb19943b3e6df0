/*
 * Binder that ButterKnife.bind uses for Fragment_1. The constructor fills the three annotated view
 * fields from the inflated view, and unbind clears them and detaches the fragment.
 */
package com.telvanix.zhjy.ui.middle;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvanix.zhjy.R;
import com.telvanix.zhjy.ui.top.TopBarLayout;
import com.telvanix.zhjy.webview.pullrefreshview.PullToRefreshWebView;

public class Fragment_1_ViewBinding implements Unbinder {
  private Fragment_1 target;

  @UiThread
  public Fragment_1_ViewBinding(Fragment_1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.pullToRefreshWebView = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'pullToRefreshWebView'", PullToRefreshWebView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'topBarLayout'", TopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_img_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_1 target = this.target;
    // Clearing target right after this check makes a second unbind call fail here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshWebView = null;
    target.topBarLayout = null;
    target.progressBar = null;
  }
}
