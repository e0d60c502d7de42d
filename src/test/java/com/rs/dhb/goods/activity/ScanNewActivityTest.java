/*
 * Drives the barcode screen of ScanNewActivity under Robolectric with native graphics. Each test
 * draws an EAN-13 into a bitmap and passes it to CameraManager.showFrame. It then waits, through
 * ApiServerRule.waitUntil, for one of four results: a dialog, the bottom list panel, a toast, or a
 * change in CaptureHelper.isCapturing. Cart checks read the cart_lines array held by the rule's
 * server. The controller is set up before each test and torn down after it, so every test gets its
 * own activity.
 */
package com.rs.dhb.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.SingleOptionAddDialog;
import com.rs.ipc.R;
import com.rsung.dhbplugin.sm.camera.CameraManager;
import com.rsung.dhbplugin.sm.camera.CaptureHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanNewActivityTest {

    /**
     * Each code must be accepted by EAN13Writer in scan. Each one leads to a different result
     * asserted below: one plain item, one item with several units, one with options, two goods in
     * a list, and no match.
     */
    private static final String PLAIN = "6901234567892", MULTI_UNIT = "6901234567908",
            OPTIONS = "6901234567915", SEVERAL = "6901234567922", UNKNOWN = "4006381333931";

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private ActivityController<ScanNewActivity> controller;
    private ScanNewActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume before the test body runs.
        controller = Robolectric.buildActivity(ScanNewActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void finish() {
        // Runs the lifecycle down to destroy, so each test's activity is released before the next
        // test builds its own.
        controller.pause().stop().destroy();
    }

    /** Holds a printed EAN-13 in front of the camera. */
    private static void scan(String code) {
        BitMatrix matrix;
        try {
            // The loops below use the matrix's own width and height, not the requested 300 by 100.
            matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 100);
        } catch (WriterException e) {
            // Turns the checked WriterException into an unchecked one, so a code the writer
            // rejects fails the test at once.
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills pixels row by row. For example, x 5 in row 2 of a 300-wide matrix lands at
                // index 2 * 300 + 5 = 605. Set modules become black and the rest white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        CameraManager.showFrame(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        // Checks isShowing as well as the class, so a dialog that exists but is not shown yet, or
        // is already dismissed, is not returned.
        ApiServerRule.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(Object holder, int id) {
        // Dialog and View both offer findViewById but share no type for it, so the holder is
        // dispatched on its class.
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
        // A view that is not visible reads as "", so an assertion on "" covers both empty text and
        // a hidden field.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    private static void frames() {
        // Advances the main looper's clock by 50 ms, so posted layout and animation work runs
        // before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View panel() {
        return activity.findViewById(R.id.id_fragment_dialog_scan_bottom_view_father);
    }

    private RecyclerView awaitList() {
        // Waits for the panel to show, then runs frames so the RecyclerView has laid out its rows
        // before it is handed back.
        ApiServerRule.waitUntil(() -> panel().getVisibility() == View.VISIBLE);
        frames();
        return activity.findViewById(R.id.id_scan_goods_list_rv);
    }

    private static View row(RecyclerView list, int pos) {
        frames();
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so an
        // unbound row fails here with a NullPointerException rather than returning a wrong view.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private JSONObject cartLine(String priceId, String units) {
        // Matches on both price_id and units. If no line matches it returns null, so a caller's
        // following getString fails the test.
        for (Object line : api.server.data.getJSONArray("cart_lines")) {
            JSONObject cartLine = (JSONObject) line;
            if (priceId.equals(cartLine.getString("price_id")) && units.equals(cartLine.getString("units"))) {
                return cartLine;
            }
        }
        return null;
    }

    @Test
    public void onePlainGoodsOpensItsOptionDialog() {
        scan(PLAIN);
        SingleOptionAddDialog dialog = awaitDialog(SingleOptionAddDialog.class);
        // Rules out the spec dialog, which the multi-unit and option codes open instead.
        assertFalse(dialog instanceof NewAdd2SPCDialog2);
        assertEquals("矿泉水 550ml", text(dialog, R.id.option_add_name));
        assertEquals("¥2.00/瓶", text(dialog, R.id.option_add_price));
        // A single match never shows the list panel.
        assertEquals(View.GONE, panel().getVisibility());
    }

    @Test
    public void severalGoodsShowTheListPanelThenTheirPromotions() {
        scan(SEVERAL);
        RecyclerView list = awaitList();
        // Several matches fill the list panel instead of opening a dialog.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("苏打饼干 原味", text(row(list, 0), R.id.goods_sm_name));
        assertEquals("已加购3袋", text(row(list, 1), R.id.goods_sm_cart_number));
        // Promotion text fills in after the rows are shown, so the test waits for the first row's
        // text before comparing. The second row has no promotion and reads as "".
        ApiServerRule.waitUntil(() -> !text(row(list, 0), R.id.goods_sm_promotion).isEmpty());
        assertEquals("饼干特价 满50赠饮料", text(row(list, 0), R.id.goods_sm_promotion));
        assertEquals("", text(row(list, 1), R.id.goods_sm_promotion));
    }

    @Test
    public void goodsWithSeveralUnitsOpensTheSpecDialog() {
        scan(MULTI_UNIT);
        NewAdd2SPCDialog2 dialog = awaitDialog(NewAdd2SPCDialog2.class);
        RadioGroup units = dialog.findViewById(R.id.option_add_units);
        assertEquals(2, units.getChildCount());
        assertEquals("¥3.50/盒", text(dialog, R.id.option_add_price));
        // Picking the second unit must change the price shown from the box price to the case
        // price.
        units.getChildAt(1).performClick();
        assertEquals("¥80.00/箱", text(dialog, R.id.option_add_price));
    }

    @Test
    public void unknownBarcodeShowsNotFoundAndScanningResumesAfterTwoSeconds() {
        scan(UNKNOWN);
        ApiServerRule.waitUntil(() -> "无该商品".equals(ShadowToast.getTextOfLatestToast()));
        // Capture is already stopped when the not-found toast shows.
        assertFalse(CaptureHelper.isCapturing());
        // Capture is still off after 1900 ms of looper time and on again after 2000 ms. Together
        // the two checks pin the resume delay to two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(CaptureHelper.isCapturing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(CaptureHelper.isCapturing());
    }

    @Test
    public void decodeWhileThePanelIsShownIsIgnored() {
        scan(SEVERAL);
        awaitList();
        // Kept so it can be compared by identity later, to show the panel's fragment was not
        // replaced.
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment_dialog_scan_bottom_view);
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause().resume(); // back from another screen: capturing again
        scan(PLAIN);
        // Runs everything the second scan posted. After that, neither the newest dialog nor the
        // panel fragment may have changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment_dialog_scan_bottom_view));
        assertEquals(View.VISIBLE, panel().getVisibility());
    }

    @Test
    public void addingFromTheDialogAddsThePickedOptionToTheCart() {
        scan(OPTIONS);
        NewAdd2SPCDialog2 dialog = awaitDialog(NewAdd2SPCDialog2.class);
        ((RadioGroup) dialog.findViewById(R.id.option_add_options)).getChildAt(1).performClick();
        // Choosing the second option must change the price shown.
        assertEquals("¥61.00/件", text(dialog, R.id.option_add_price));
        dialog.findViewById(R.id.option_add_plus).performClick();
        dialog.findViewById(R.id.option_add_ok).performClick();
        // The dialog closing signals that the add request has finished, so the cart line is read
        // only after it.
        ApiServerRule.waitUntil(() -> !dialog.isShowing());
        assertEquals("3", cartLine("1032", "件").getString("number"));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(CaptureHelper.isCapturing());
    }

    @Test
    public void refusedAddShowsTheServersMessageAndKeepsTheDialog() {
        scan(PLAIN);
        SingleOptionAddDialog dialog = awaitDialog(SingleOptionAddDialog.class);
        ((EditText) dialog.findViewById(R.id.option_add_number)).setText("0");
        dialog.findViewById(R.id.option_add_ok).performClick();
        ApiServerRule.waitUntil(() -> "number must be positive".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // The line's number stays at 2, so the refused add changed nothing in the cart.
        assertEquals("2", cartLine("1010", "瓶").getString("number"));
    }

    @Test
    public void quickAddShowsTheAnimationAndRefreshesTheRow() {
        scan(SEVERAL);
        RecyclerView list = awaitList();
        StringBuilder shown = new StringBuilder();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.append(((TextView) child).getText());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        row(list, 0).findViewById(R.id.goods_sm_add).performClick();
        ApiServerRule.waitUntil(() -> shown.length() > 0);
        assertEquals("苏打饼干 原味 +1袋", shown.toString());
        assertEquals("已加购1袋", text(row(list, 0), R.id.goods_sm_cart_number));
        // The quick add is also checked in the server's cart, not only in the row.
        assertEquals("1", cartLine("1040", "袋").getString("number"));
    }

    @Test
    public void pictureTapOpensTheGoodsDetail() {
        scan(SEVERAL);
        RecyclerView list = awaitList();
        row(list, 1).findViewById(R.id.goods_sm_img).performClick();
        // Reads the intent that the picture tap started; its "name" extra carries the image path.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/img/goods/105.png", intent.getStringExtra("name"));

        // Builds the detail screen from that same intent, then waits for its name to load before
        // checking name, price and the out-of-stock mark.
        NewGoodsDetailActivity detail = Robolectric.buildActivity(NewGoodsDetailActivity.class, intent).setup().get();
        ApiServerRule.waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.goods_detail_name).isEmpty());
        assertEquals("苏打饼干 海苔", text(detail.getWindow().getDecorView(), R.id.goods_detail_name));
        assertEquals("¥7.20/袋", text(detail.getWindow().getDecorView(), R.id.goods_detail_price));
        assertEquals("缺货", text(detail.getWindow().getDecorView(), R.id.goods_detail_out_of_stock));
    }

    @Test
    public void backCloseAndShadeClosePanelAndResumeScanning() {
        // The same scan-and-close steps run three times: with the close button, with the shade,
        // and with 0, which stands for the back key.
        for (int closer : new int[]{R.id.id_fragment_dialog_scan_bottom_view_close,
                R.id.id_fragment_dialog_scan_bottom_view_shade, 0}) {
            scan(SEVERAL);
            awaitList();
            assertFalse(CaptureHelper.isCapturing());
            if (closer == 0) {
                // onKeyDown must return true, which means the back press was consumed by closing
                // the panel.
                assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            } else {
                activity.findViewById(closer).performClick();
            }
            frames();
            assertEquals(View.GONE, panel().getVisibility());
            // Closing must remove the panel's fragment as well as hide the panel, and capture must
            // be running again.
            assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment_dialog_scan_bottom_view));
            assertTrue(CaptureHelper.isCapturing());
        }
    }

    @Test
    public void failedSearchResumesScanning() {
        // With the server stopped the search fails. Capture is off while the request is pending
        // and must come back on after the failure.
        api.server.stop();
        scan(PLAIN);
        assertFalse(CaptureHelper.isCapturing());
        ApiServerRule.waitUntil(CaptureHelper::isCapturing);
    }
}
