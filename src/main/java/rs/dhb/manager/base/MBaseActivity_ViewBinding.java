/*
 * Fills and later clears the title-bar view fields of MBaseActivity from a view tree, looking each
 * up by id and type. Subclass bindings call this constructor first and this unbind last.
 */
package rs.dhb.manager.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.ipc.R;

public class MBaseActivity_ViewBinding implements Unbinder {
  private MBaseActivity target;

  @UiThread
  public MBaseActivity_ViewBinding(MBaseActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MBaseActivity_ViewBinding(MBaseActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, rather than
    // leaving the field null.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.id_base_content_rl = Utils.findRequiredViewAsType(source, R.id.id_base_content_rl, "field 'id_base_content_rl'", RelativeLayout.class);
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MBaseActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.id_base_content_rl = null;
    target.rl_title = null;
  }
}
