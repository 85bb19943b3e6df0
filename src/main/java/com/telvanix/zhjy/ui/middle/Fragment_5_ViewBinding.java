/*
 * Binds a Fragment_5's webview wrapper, top bar and loading bar from a source view into its
 * annotated fields. Each is looked up by id and expected type. unbind later nulls them so the
 * destroyed view tree is no longer held. The binding refuses a second unbind.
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

public class Fragment_5_ViewBinding implements Unbinder {
  private Fragment_5 target;

  @UiThread
  public Fragment_5_ViewBinding(Fragment_5 target, View source) {
    this.target = target;

    target.pullToRefreshWebView = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'pullToRefreshWebView'", PullToRefreshWebView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'topBarLayout'", TopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_img_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_5 target = this.target;
    // The target is cleared on the first unbind, so a null here marks a repeated call, which is
    // reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshWebView = null;
    target.topBarLayout = null;
    target.progressBar = null;
  }
}
