/*
 * Base activity for web pages that picks one of two layouts by the app's package name, binds the
 * header views and hides the header when the subclass gives no title. BaseAgentWebActivity builds
 * the web view inside setContentView, so base_web_container must exist in both layouts. The
 * header's back button finishes the activity.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rs.ipc.R;
import com.rs.dhb.utils.AppUtils;

/**
 * 显示WEB页面的Activity的基类
 */
public abstract class BaseWebActivity extends BaseAgentWebActivity implements View.OnClickListener {
    @BindView(R.id.header_root)
    RelativeLayout headLayout;
    @BindView(R.id.header_title)
    TextView headTitle;

    @BindView(R.id.base_web_container)
    LinearLayout base_web_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only an exact match on this one package name chooses activity_base_web; every other
        // package uses activity_m_base_web.
        if ("com.rs.youxianda.com".equals(AppUtils.getAppPackageName())){
            setContentView(R.layout.activity_base_web);
        }else {
            setContentView(R.layout.activity_m_base_web);
        }
        // Binding comes after setContentView, so the header fields stay null until this line, and
        // updateHeader must follow it.
        ButterKnife.bind(this);

        updateHeader();
    }

    @Override
    @NonNull
    protected ViewGroup getWebContainer() {
        return findViewById(R.id.base_web_container);
    }

    private void updateHeader() {
        // getPageTitle is called twice here. A null or empty title hides the whole header instead
        // of showing blank text.
        if (TextUtils.isEmpty(getPageTitle())) {
            headLayout.setVisibility(View.GONE);
        } else {
            headTitle.setText(getPageTitle());
        }
    }

    /**
     * Lets the container draw under the system bars: it stops applying window insets as padding
     * and no longer clips children to that padding.
     */
    protected void disableSystemInsets() {
        base_web_container.setFitsSystemWindows(false);
        base_web_container.setClipToPadding(false);
    }

    protected abstract String getPageTitle();

    @Override
    @OnClick(R.id.header_back)
    public void onClick(View view) {
        if (view.getId() == R.id.header_back)
            finish();
    }
}
