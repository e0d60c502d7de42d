/*
 * onCreate builds four tabs, each tied to one fragment by its index in pages, and tapping a tab
 * swaps which fragment shows in the layout container. addTab must run before selectTab, because
 * selectTab looks up both pages and the tab views by index. current is the shared state: selectTab
 * sets it, and onSaveInstanceState stores its index so onCreate can reopen that tab after
 * re-creation. Each fragment is tagged "page" plus its index, so after re-creation the restored
 * fragment is reused rather than duplicated.
 */
package com.rs.dhb.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.dhb.shoppingcar.fragment.CartFragment;
import com.rs.dhb.goods.activity.ScanNewActivity;
import com.rs.dhb.categry.fragment.CategoryFragment;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.home.fragment.HomeFragment;
import com.rs.dhb.login.activity.WeChatBindActivity;
import com.rs.dhb.view.ArcMenu;
import com.rs.dhb.view.tabbar.TabBarLayout;
import com.rs.ipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen after sign-in: a title bar, and a tab bar whose tabs each show one page in layout.
 * Login hands over "isMoreSupplier" ("T" with several suppliers) for the web home page.
 */
public class HomeActivity extends DHBActivity {
    /**
     * The category tab comes from the third addTab call in onCreate. Changing that order changes
     * which page this index selects.
     */
    public static final int TAB_CATEGORY = 2;
    private static final String SELECTED_TAB = "selected_tab";
    /**
     * This is a tag prefix. For example, the tab at index 2 is tagged "page2", the tag addTab
     * looks up after re-creation.
     */
    private static final String PAGE_TAG = "page";

    TextView nav_title;
    RelativeLayout mRlTitle;
    TextView msgBtn;
    TextView msgPointV;
    TextView line_title;
    RelativeLayout searchLayout;
    ImageView scanbtn;
    RelativeLayout layout;
    ArcMenu mArcMenu;
    FrameLayout arcMenuLayer;
    FrameLayout arcMenuLayout;
    ImageView arcMenuSide;
    ImageView arcMenuRegister;
    ImageView arcExpandMenu;
    TabBarLayout tabBarLayout;
    View statusBarV;

    /**
     * Index i holds the page of tab i. Only addTab fills this list, in the same order as the tab
     * views.
     */
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * This is null until the first selectTab call.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        addTab(R.string.home_tab_home, new HomeFragment());
        addTab(R.string.home_tab_h5, H5HomeFragment.newInstance(getIntent().getStringExtra("isMoreSupplier")));
        addTab(R.string.home_tab_category, new CategoryFragment());
        addTab(R.string.home_tab_cart, new CartFragment());

        scanbtn.setOnClickListener(v -> {
            startActivity(new Intent(context, ScanNewActivity.class));
        });
        findViewById(R.id.home_wx_bind).setOnClickListener(v -> startActivity(new Intent(context, WeChatBindActivity.class)));
        // A fresh start opens the first tab. After re-creation, the saved index reopens the tab
        // that was showing.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(SELECTED_TAB));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is current's position in pages, which onCreate reads back.
        outState.putInt(SELECTED_TAB, pages.indexOf(current));
    }

    /**
     * Adds a tab that shows page; tabs keep the order they are added in. After a re-creation the
     * tab keeps the page that the fragment manager restored, if it was added.
     */
    private void addTab(int titleRes, Fragment page) {
        // The index is read before the add, so the first tab gets 0, and its click handler keeps
        // that value.
        final int index = pages.size();
        // After re-creation, the fragment manager has already put back the fragments added under
        // these tags. Reusing one keeps a single fragment per tab instead of stacking a new copy
        // on top.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(PAGE_TAG + index);
        pages.add(restored != null ? restored : page);
        TextView tab = new TextView(this);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.home_tab_text, null));
        tab.setOnClickListener(v -> selectTab(index));
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        tabBarLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /** Hides the other pages and shows the chosen one, adding it the first time. */
    public void selectTab(int index) {
        Fragment page = pages.get(index);
        // Tapping the tab already shown commits nothing and leaves the title as it is.
        if (page == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments already added can be hidden, so pages never opened are skipped.
        for (Fragment other : pages) {
            if (other != page && other.isAdded()) {
                transaction.hide(other);
            }
        }
        // A page that was shown before or restored only needs showing. A new page is added under
        // its tag so addTab can find it after re-creation.
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.layout, page, PAGE_TAG + index);
        }
        transaction.commit();
        current = page;
        // Only the chosen tab is marked selected, which is the state the home_tab_text colour list
        // reacts to.
        for (int i = 0; i < tabBarLayout.getChildCount(); i++) {
            tabBarLayout.getChildAt(i).setSelected(i == index);
        }
        // The title copies the tab's own text. The cast relies on the child at this index being a
        // TextView made by addTab.
        nav_title.setText(((TextView) tabBarLayout.getChildAt(index)).getText());
    }
}
