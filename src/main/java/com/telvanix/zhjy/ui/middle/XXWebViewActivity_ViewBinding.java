/*
 * Fills the webview wrapper, top bar and loading bar fields of an XXWebViewActivity by id and
 * type. The views come either from a supplied view or, through the one-argument constructor, from
 * the activity window's decor view. unbind nulls the fields again and may be called only once for
 * each binding.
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

public class XXWebViewActivity_ViewBinding implements Unbinder {
  private XXWebViewActivity target;

  @UiThread
  public XXWebViewActivity_ViewBinding(XXWebViewActivity target) {
    // The decor view is the window's root, so views placed by setContentView are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XXWebViewActivity_ViewBinding(XXWebViewActivity target, View source) {
    this.target = target;

    target.pullToRefreshWebView = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'pullToRefreshWebView'", PullToRefreshWebView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'topBarLayout'", TopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_img_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XXWebViewActivity target = this.target;
    // A null target shows the fields were already cleared, and a second unbind is rejected rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshWebView = null;
    target.topBarLayout = null;
    target.progressBar = null;
  }
}
