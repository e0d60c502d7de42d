/*
 * ButterKnife binding for H5HomeFragment. The constructor finds the web view and the failure
 * layout in the fragment's view and assigns them to its fields, and unbind nulls them again.
 */
package com.rs.dhb.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;
import com.tencent.smtt.sdk.WebView;

public class H5HomeFragment_ViewBinding implements Unbinder {
  private H5HomeFragment target;

  @UiThread
  public H5HomeFragment_ViewBinding(H5HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the quoted field name goes into
    // that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.failed_layout = Utils.findRequiredViewAsType(source, R.id.failed_layout, "field 'failed_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5HomeFragment target = this.target;
    // A second unbind throws, since the target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.failed_layout = null;
  }
}
