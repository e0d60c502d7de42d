/*
 * Binds the form fields of CommonAddrItemActivity after the base title-bar fields, and routes
 * clicks on the address row and the default row to its onClick. The two clickable views are kept
 * so that unbind can detach their listeners. unbind clears this class's fields and listeners, then
 * hands over to the base unbind.
 */
package rs.dhb.manager.common.addr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.ipc.R;

import rs.dhb.manager.base.MBaseActivity_ViewBinding;

public class CommonAddrItemActivity_ViewBinding extends MBaseActivity_ViewBinding {
  private CommonAddrItemActivity target;

  private View addrView;

  private View defaultView;

  @UiThread
  public CommonAddrItemActivity_ViewBinding(CommonAddrItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAddrItemActivity_ViewBinding(final CommonAddrItemActivity target, View source) {
    // The base constructor binds the title-bar fields and keeps the target in its own field; this
    // class holds a separate typed reference.
    super(target, source);

    this.target = target;

    target.idGsmcEt = Utils.findRequiredViewAsType(source, R.id.id_gsmc_et, "field 'idGsmcEt'", EditText.class);
    target.idXmEt = Utils.findRequiredViewAsType(source, R.id.id_xm_et, "field 'idXmEt'", EditText.class);
    target.idSjhmEt = Utils.findRequiredViewAsType(source, R.id.id_sjhm_et, "field 'idSjhmEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click method. The description names both, so the
    // error for a missing view says which one is missing.
    view = Utils.findRequiredView(source, R.id.id_mreturn_order_addr_thdz_ll, "field 'id_mreturn_order_addr_thdz_ll' and method 'onClick'");
    target.id_mreturn_order_addr_thdz_ll = Utils.castView(view, R.id.id_mreturn_order_addr_thdz_ll, "field 'id_mreturn_order_addr_thdz_ll'", LinearLayout.class);
    addrView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted after the
    // first has run, so a fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.id_dz_et = Utils.findRequiredViewAsType(source, R.id.id_dz_et, "field 'id_dz_et'", TextView.class);
    target.idDefaultIv = Utils.findRequiredViewAsType(source, R.id.id_default_iv, "field 'idDefaultIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_default_ll, "field 'idDefaultLl' and method 'onClick'");
    target.idDefaultLl = Utils.castView(view, R.id.id_default_ll, "field 'idDefaultLl'", LinearLayout.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.idRootLl = Utils.findRequiredViewAsType(source, R.id.id_root_ll, "field 'idRootLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonAddrItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idGsmcEt = null;
    target.idXmEt = null;
    target.idSjhmEt = null;
    target.id_mreturn_order_addr_thdz_ll = null;
    target.id_dz_et = null;
    target.idDefaultIv = null;
    target.idDefaultLl = null;
    target.idRootLl = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the destroyed activity.
    addrView.setOnClickListener(null);
    addrView = null;
    defaultView.setOnClickListener(null);
    defaultView = null;

    // This is called last, so the base binding clears the title-bar fields after this class's
    // fields are cleared.
    super.unbind();
  }
}
