/*
 * Binds the search field, search button, list and add button of CommonAddrListActivity on top of
 * the base title-bar fields. unbind clears them before the base fields are cleared.
 */
package rs.dhb.manager.common.addr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.ipc.R;
import com.rsung.dhbplugin.view.ClearEditText;

import rs.dhb.manager.base.MBaseActivity_ViewBinding;

public class CommonAddrListActivity_ViewBinding extends MBaseActivity_ViewBinding {
  private CommonAddrListActivity target;

  @UiThread
  public CommonAddrListActivity_ViewBinding(CommonAddrListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAddrListActivity_ViewBinding(CommonAddrListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.idAddrListLv = Utils.findRequiredViewAsType(source, R.id.id_addr_list_lv, "field 'idAddrListLv'", PullToRefreshListView.class);
    target.idSearchEt = Utils.findRequiredViewAsType(source, R.id.id_search_et, "field 'idSearchEt'", ClearEditText.class);
    target.idSearchTv = Utils.findRequiredViewAsType(source, R.id.id_search_tv, "field 'idSearchTv'", TextView.class);
    // The add button is bound as a plain View, so any view type with this id satisfies the lookup.
    target.btn_add = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
  }

  @Override
  public void unbind() {
    CommonAddrListActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAddrListLv = null;
    target.idSearchEt = null;
    target.idSearchTv = null;
    target.btn_add = null;

    super.unbind();
  }
}
