/*
 * Binds TopBarLayout's four view fields by id from a source view and clears them again on unbind.
 * Each lookup throws if the view is missing, and the typed lookups also throw if the view has the
 * wrong class.
 */
package com.telvanix.zhjy.ui.top;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvanix.zhjy.R;

public class TopBarLayout_ViewBinding implements Unbinder {
  private TopBarLayout target;

  @UiThread
  public TopBarLayout_ViewBinding(TopBarLayout target) {
    // The layout is its own source, since fragment_top is inflated into it.
    this(target, target);
  }

  @UiThread
  public TopBarLayout_ViewBinding(TopBarLayout target, View source) {
    this.target = target;

    target.left = Utils.findRequiredViewAsType(source, R.id.left_img_back, "field 'left'", ImageView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.middle_tv_title, "field 'middle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right_tv_ok, "field 'right'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    TopBarLayout target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.middle = null;
    target.right = null;
    target.bottomLine = null;
  }
}
