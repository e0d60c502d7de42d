/*
 * Drives the shopping cart, either alone in a bare FragmentActivity or as tab 3 of HomeActivity,
 * against the per-test local server's cart data. It checks how each kind of row is bound, which
 * taps change the server's cart and how clicks are reported. waitForCart sets the shared
 * controller, list and adapter fields, and the row and priceIds helpers read them, so every test
 * must show a cart first. Rows are found by the type field of the adapter's items. The 4000dp-high
 * screen lets many rows lay out at once, which row() needs because it only finds rows that have a
 * view holder.
 */
package com.rs.dhb.shoppingcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rs.dhb.base.adapter.cart.BaseCartAdapter;
import com.rs.dhb.base.adapter.cart.BaseCartViewHolder;
import com.rs.dhb.goods.helper.GoodsUtils;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.shoppingcar.model.NewCartResult.DataBean.ListBean;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.dhb.view.InputView;
import com.rs.ipc.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CartFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The wildcard type lets the host be either a plain FragmentActivity or HomeActivity.
     */
    private ActivityController<? extends FragmentActivity> controller;
    private RecyclerView list;
    private BaseCartAdapter<ListBean> adapter;

    /** The cart subscribes to cart adds until it is destroyed. */
    @After
    public void destroy() {
        // Destroying the host ends the cart's subscription, so this cart cannot react to events
        // posted by a later test. Each test must have set controller, or this throws
        // NullPointerException.
        controller.destroy();
    }

    private void showCart() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CartFragment()).commitNow();
        waitForCart();
    }

    /** The home screen with its cart tab shown. */
    private HomeActivity showCartTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Child 3 of the tab bar is the cart tab.
        tab(3).performClick();
        waitForCart();
        // The home page's replies may close the shared loading dialog before the cart's comes.
        waitForRows(() -> !adapter.getItems().isEmpty());
        return (HomeActivity) controller.get();
    }

    /** Waits until the condition holds and the list has laid out its rows. */
    private void waitForRows(BooleanSupplier condition) {
        // isLayoutRequested stays true until the RecyclerView has laid out after a change. Waiting
        // for it keeps the view holders from being stale or missing.
        ApiServerRule.waitUntil(() -> !list.isLayoutRequested() && condition.getAsBoolean());
    }

    private View tab(int index) {
        return ((ViewGroup) controller.get().findViewById(R.id.home_tabbar)).getChildAt(index);
    }

    @SuppressWarnings("unchecked")
    private void waitForCart() {
        // Idles once so pending main-thread work runs before the list and the latest dialog are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        list = controller.get().findViewById(R.id.cart_rv);
        adapter = (BaseCartAdapter<ListBean>) list.getAdapter();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The cart counts as loaded once that dialog is closed and the list has laid out.
        ApiServerRule.waitUntil(() -> !loading.isShowing() && !list.isLayoutRequested());
    }

    /** The price ids of the rows of that type. */
    private List<String> priceIds(String type) {
        List<String> ids = new ArrayList<>();
        // Keeps adapter order and returns an empty list when no row has that type.
        for (ListBean item : adapter.getItems()) {
            if (type.equals(item.getType())) {
                ids.add(item.getPrice_id());
            }
        }
        return ids;
    }

    private String serverCart() {
        // The two JSON texts are concatenated only so a substring check for a quoted price id
        // searches both arrays at once.
        return api.server.data.getJSONArray("cart_lines").toJSONString()
                + api.server.data.getJSONObject("cart_extras").getJSONArray("lines").toJSONString();
    }

    @Test
    public void cartTabFollowsCartAddsAndItsDeleteAndClearTapsChangeTheServersCart() {
        HomeActivity home = showCartTab();
        CartRequest add = new CartRequest();
        add.goods_id = "101";
        add.price_id = "1010";
        add.number = "3";
        add.units = "瓶";
        // Adds 3 of price 1010 through the app's own path. The first goods row, price 1010, held
        // 2, so its number should become 5 (2 + 3).
        GoodsUtils.addToCart(home, add, (index, type) -> {
        });
        waitForRows(() -> "5".equals(((InputView) row("goods", 0).findViewById(R.id.goods_input)).getNumber()));

        // Deleting that row removes price 1010 from both the list and the server's cart.
        row("goods", 0).findViewById(R.id.goods_delete).performClick();
        waitForRows(() -> !priceIds("goods").contains("1010"));
        assertFalse(serverCart().contains("\"1010\""));

        // The invalid-goods header's clear tap drops the invalid rows, here price 1039, while
        // valid goods such as 1040 stay on both sides.
        row("invalid_head", 0).findViewById(R.id.invalid_goods_head_clear).performClick();
        ApiServerRule.waitUntil(() -> priceIds("invalid_goods").isEmpty());
        assertFalse(serverCart().contains("\"1039\""));
        assertTrue(priceIds("goods").contains("1040") && serverCart().contains("\"1040\""));
    }

    @Test
    public void cartReloadsWhenItsTabIsShownAgain() {
        showCartTab();
        // Removing the first server line, the 1010 goods, only shows up if leaving for tab 0 and
        // coming back reloads the cart.
        api.server.data.getJSONArray("cart_lines").remove(0);
        tab(0).performClick();
        tab(3).performClick();
        ApiServerRule.waitUntil(() -> !priceIds("goods").contains("1010"));
    }

    @Test
    public void goodsTapsOpenTheGoodsAndTheEmptyCartsButtonShowsTheCategoryTab() {
        HomeActivity home = showCartTab();
        // Tapping the name of goods that cannot be ordered opens the goods detail with goods id
        // 105 as an extra.
        row("unable_goods", 0).findViewById(R.id.unable_goods_name).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.rs.dhb.goods.activity.NewGoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("goodsItemId"));

        // Both server arrays are emptied and a cart-add event is posted, which makes the live cart
        // reload and show its empty row.
        api.server.data.getJSONArray("cart_lines").clear();
        api.server.data.getJSONObject("cart_extras").getJSONArray("lines").clear();
        EventBus.getDefault().post(new EventAddCartNew());
        waitForRows(() -> adapter.getItems().isEmpty());
        // The empty row's button switches the home screen to the category tab.
        list.getChildAt(0).findViewById(R.id.btn_choise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(HomeActivity.TAB_CATEGORY).isSelected());
    }

    /** The shown row of the nth item of that type. */
    private View row(String type, int nth) {
        // nth counts down only on rows of the matching type, because && skips the decrement
        // otherwise. So nth 1 returns the second row of that type, not the row at position 1.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (type.equals(adapter.getItems().get(i).getType()) && nth-- == 0) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out,
                // which would throw here.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no " + type);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static void assertText(View row, int id, String expected) {
        assertEquals(expected, text(row, id).getText().toString());
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cartShowsEachRowKindBoundFromItsData() {
        showCart();
        assertText(row("self", 0), R.id.self_text, "本店商品");
        View goods = row("goods", 0);
        assertText(goods, R.id.goods_name, "矿泉水 550ml");
        assertText(goods, R.id.goods_info, "2瓶起订 | 限购24瓶");
        assertEquals("2", ((InputView) goods.findViewById(R.id.goods_input)).getNumber());
        // goods_count is hidden on an ordinary goods row. On the hidden goods row further down, it
        // is shown while the item and selector views are hidden.
        assertFalse(shown(goods, R.id.goods_count));
        assertText(row("multi_head", 0), R.id.multi_spec_head_goods_count, "2件");
        assertText(row("multi_spec", 1), R.id.multi_spec_name, "蓝色 L");
        View line = row("line_full", 0);
        // In a full line row, only the full separator of the three variants is visible.
        assertTrue(shown(line, R.id.line_full) && !shown(line, R.id.line_short) && !shown(line, R.id.line_group));

        View pack = row("promotion", 0);
        assertText(pack, R.id.promotion_type, "套餐");
        assertText(pack, R.id.promotion_tips, "小计￥19.80");
        assertText(row("package_buy", 0), R.id.promotion_package_buy_unit, "/套");
        assertText(row("package_goods", 1), R.id.package_goods_tips, "2盒/套");
        assertText(row("split", 0), R.id.goods_split_tips, "还差6.80元免运费");

        View special = row("promotion", 1);
        TextView label = text(special, R.id.promotion_type);
        assertEquals("特价", label.getText().toString());
        // The special-price label gets its own color and a left compound drawable.
        assertEquals(Color.parseColor("#FE472D"), label.getCurrentTextColor());
        assertNotNull(label.getCompoundDrawables()[0]);
        assertText(row("goods", 1), R.id.goods_old_price, "6.80");

        // An ended promotion swaps its selector and tips texts for state and delete labels and
        // dims its name to half opacity.
        View expired = row("promotion", 2);
        assertText(expired, R.id.promotion_sel, "失效");
        assertText(expired, R.id.promotion_tips, "删除");
        assertText(expired, R.id.promotion_sub_title, "活动已结束");
        assertEquals(0.5f, expired.findViewById(R.id.promotion_name).getAlpha(), 0.01f);
        View hidden = row("goods", 2);
        assertTrue(shown(hidden, R.id.goods_count));
        assertFalse(shown(hidden, R.id.id_cart_goods_item_ll) || shown(hidden, R.id.goods_sel));

        assertText(row("unable_goods", 0), R.id.unable_goods_tips, "库存不足，剩余0袋");
        assertText(row("invalid_goods", 0), R.id.invalid_goods_name, "纯棉T恤");
    }

    @Test
    public void emptyCartShowsTheEmptyRow() {
        api.server.data.getJSONArray("cart_lines").clear();
        api.server.data.getJSONObject("cart_extras").getJSONArray("lines").clear();
        showCart();
        // An empty cart lays out exactly one child, the empty row with its shop button.
        assertEquals(1, list.getChildCount());
        assertText(list.getChildAt(0), R.id.btn_choise, "去选购");
    }

    /**
     * Depth-first search for any ProgressBar, used to tell a loading dialog from the dialog that
     * follows it.
     */
    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasProgressBar(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tappingTheNumberOfGoodsThatCannotBeOrderedOpensTheirOptionDialog() {
        showCart();
        InputView input = row("unable_goods", 0).findViewById(R.id.unable_goods_input);
        Dialog before = ShadowDialog.getLatestDialog();
        // Taps the InputView's second child. The wait then needs a dialog other than the previous
        // latest one, showing and with no progress bar, so a loading dialog alone does not pass.
        input.getChildAt(1).performClick();
        ApiServerRule.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != before && dialog.isShowing() && !hasProgressBar(dialog.getWindow().getDecorView());
        });
    }

    @Test
    public void clickableViewsReachTheItemClickListenerWithTheirPosition() {
        showCart();
        List<String> clicks = new ArrayList<>();
        adapter.setItemClickListener(new BaseCartViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                clicks.add(view.getResources().getResourceEntryName(view.getId()) + "@" + position);
            }

            @Override
            public void onItemAction(View v, int action, Object extra) {
            }
        });
        row("goods", 1).findViewById(R.id.goods_delete).performClick();
        row("collaborator", 0).performClick();
        // An invalid promotion's selector is not clickable.
        assertFalse(row("promotion", 2).findViewById(R.id.promotion_sel).performClick());
        row("promotion", 1).findViewById(R.id.promotion_sel).performClick();
        // Each click is reported with its view's resource name and adapter position. The positions
        // follow the row order of the server data.
        assertEquals("[goods_delete@15, id_cart_collaborator@17, promotion_sel@14]", clicks.toString());
    }
}
