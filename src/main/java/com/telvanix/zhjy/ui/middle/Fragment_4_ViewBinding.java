/*
 * Finds the pull-to-refresh webview, top bar and loading bar of a Fragment_4 in a source view by
 * id and expected type, and writes them into its fields. unbind sets those fields back to null.
 * Each binding object can be unbound only once.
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

public class Fragment_4_ViewBinding implements Unbinder {
  private Fragment_4 target;

  @UiThread
  public Fragment_4_ViewBinding(Fragment_4 target, View source) {
    this.target = target;

    target.pullToRefreshWebView = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'pullToRefreshWebView'", PullToRefreshWebView.class);
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'topBarLayout'", TopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_img_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_4 target = this.target;
    // A null target means unbind already ran on this binding, so a repeated call fails loudly
    // instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshWebView = null;
    target.topBarLayout = null;
    target.progressBar = null;
  }
}
