/*
 * Wires BaseContainerActivity's view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set. A required id that is missing makes Utils throw during binding.
 */
package com.rs.dhb.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;

public class BaseContainerActivity_ViewBinding implements Unbinder {
  private BaseContainerActivity target;

  @UiThread
  public BaseContainerActivity_ViewBinding(BaseContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseContainerActivity_ViewBinding(BaseContainerActivity target, View source) {
    this.target = target;

    target.content_frameLayout = Utils.findRequiredViewAsType(source, R.id.content_frameLayout, "field 'content_frameLayout'", FrameLayout.class);
    // navBar is bound as a plain View, without the type check the other fields get.
    target.navBar = Utils.findRequiredView(source, R.id.company_info_nav, "field 'navBar'");
    target.title = Utils.findRequiredViewAsType(source, R.id.company_info_title, "field 'title'", TextView.class);
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContainerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_frameLayout = null;
    target.navBar = null;
    target.title = null;
    target.ibtn_back = null;
  }
}
