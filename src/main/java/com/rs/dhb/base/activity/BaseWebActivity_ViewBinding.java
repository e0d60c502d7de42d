/*
 * Binds BaseWebActivity's header and container fields by id, routes clicks on header_back to the
 * activity's onClick, and undoes both on unbind. The listener is a DebouncingOnClickListener, so
 * rapid repeated taps collapse into one click. headBackView is kept so that unbind can remove the
 * listener.
 */
package com.rs.dhb.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.ipc.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View headBackView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headTitle'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headLayout'", RelativeLayout.class);
    target.base_web_container = Utils.findRequiredViewAsType(source, R.id.base_web_container, "field 'base_web_container'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    headBackView = view;
    // target is final so the anonymous listener can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.headLayout = null;
    target.base_web_container = null;

    // Removing the listener drops the listener's reference to the activity, which is needed along
    // with nulling the fields.
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
