/*
 * Binds the four views of a CategoryAdapter row holder from an inflated row and clears them again
 * on unbind. The constructor fills the holder's fields and keeps the holder so that unbind can
 * null those fields, and a second unbind call fails.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;

public class CategoryAdapter$Holder_ViewBinding implements Unbinder {
  private CategoryAdapter.Holder holder;

  @UiThread
  public CategoryAdapter$Holder_ViewBinding(CategoryAdapter.Holder holder, View source) {
    this.holder = holder;

    holder.sign = Utils.findRequiredViewAsType(source, R.id.category1_lv_sign, "field 'sign'", TextView.class);
    holder.line_rt = Utils.findRequiredViewAsType(source, R.id.category1_lv_line_rt, "field 'line_rt'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.category1_lv_title, "field 'title'", TextView.class);
    holder.arrow = Utils.findRequiredViewAsType(source, R.id.category1_lv_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.Holder holder = this.holder;
    // Clearing this.holder before nulling the fields makes unbind one-shot: a repeat call finds
    // null and throws instead of touching the holder again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.sign = null;
    holder.line_rt = null;
    holder.title = null;
    holder.arrow = null;
  }
}
