/*
 * ButterKnife binding for HomeActivity. The constructor looks up sixteen views by id and writes
 * them into the activity's fields, and unbind sets the same fields back to null. The one-argument
 * constructor searches the activity's whole window.
 */
package com.rs.dhb.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;
import com.rs.dhb.view.ArcMenu;
import com.rs.dhb.view.tabbar.TabBarLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, with the
    // quoted field name in the message. The lookups run in order, so a failure leaves earlier
    // fields assigned and later ones untouched.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'nav_title'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'mRlTitle'", RelativeLayout.class);
    target.msgBtn = Utils.findRequiredViewAsType(source, R.id.home_right, "field 'msgBtn'", TextView.class);
    target.msgPointV = Utils.findRequiredViewAsType(source, R.id.msg_point, "field 'msgPointV'", TextView.class);
    target.line_title = Utils.findRequiredViewAsType(source, R.id.line_title, "field 'line_title'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.home_sch_sch, "field 'searchLayout'", RelativeLayout.class);
    target.scanbtn = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scanbtn'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.mArcMenu = Utils.findRequiredViewAsType(source, R.id.arc_menu, "field 'mArcMenu'", ArcMenu.class);
    target.arcMenuLayer = Utils.findRequiredViewAsType(source, R.id.arc_menu_layer, "field 'arcMenuLayer'", FrameLayout.class);
    target.arcMenuLayout = Utils.findRequiredViewAsType(source, R.id.arc_menu_layout, "field 'arcMenuLayout'", FrameLayout.class);
    target.arcMenuSide = Utils.findRequiredViewAsType(source, R.id.arc_menu_side, "field 'arcMenuSide'", ImageView.class);
    target.arcMenuRegister = Utils.findRequiredViewAsType(source, R.id.arc_menu_register, "field 'arcMenuRegister'", ImageView.class);
    target.arcExpandMenu = Utils.findRequiredViewAsType(source, R.id.expand_menu, "field 'arcExpandMenu'", ImageView.class);
    target.tabBarLayout = Utils.findRequiredViewAsType(source, R.id.home_tabbar, "field 'tabBarLayout'", TabBarLayout.class);
    // Found without a type check and stored as a plain View.
    target.statusBarV = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a double unbind: target is cleared next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer points at its views after unbind.
    target.nav_title = null;
    target.mRlTitle = null;
    target.msgBtn = null;
    target.msgPointV = null;
    target.line_title = null;
    target.searchLayout = null;
    target.scanbtn = null;
    target.layout = null;
    target.mArcMenu = null;
    target.arcMenuLayer = null;
    target.arcMenuLayout = null;
    target.arcMenuSide = null;
    target.arcMenuRegister = null;
    target.arcExpandMenu = null;
    target.tabBarLayout = null;
    target.statusBarV = null;
  }
}
