/*
 * Generated ButterKnife binder that looks up the RecyclerView by id in the inflated view, stores
 * it in the fragment's goodsRV field, and clears that field on unbind.
 */
package com.rs.dhb.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;

public class ScanGoodsListFragment_ViewBinding implements Unbinder {
  private ScanGoodsListFragment target;

  @UiThread
  public ScanGoodsListFragment_ViewBinding(ScanGoodsListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.goodsRV = Utils.findRequiredViewAsType(source, R.id.id_scan_goods_list_rv, "field 'goodsRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanGoodsListFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRV = null;
  }
}
