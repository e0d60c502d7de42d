/*
 * Robolectric tests of CategoryFragment hosted in a plain FragmentActivity and fed by an
 * ApiServerRule server. The helpers read and tap rows of the expandable tree (category_tree_rv)
 * and of the first-level list (category_first_lv), and read the text of category_picked. The tests
 * cover expanding and collapsing the whole tree, choosing a first-level category to root the tree,
 * the path a pick reports, the show_in button, and a failed load.
 */
package com.rs.dhb.categry.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen gives the tree room to lay out every row, so rows() finds a view holder at each
 * adapter position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CategoryFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private FragmentActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when open returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CategoryFragment()).commitNow();
    }

    private void openLoaded() {
        open();
        // Waits until the reply has given the tree an adapter, then runs pending main-looper tasks
        // so the rows are laid out.
        ApiServerRule.waitUntil(() -> tree().getAdapter() != null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView tree() {
        return activity.findViewById(R.id.category_tree_rv);
    }

    private ListView first() {
        return activity.findViewById(R.id.category_first_lv);
    }

    private String picked() {
        return ((TextView) activity.findViewById(R.id.category_picked)).getText().toString();
    }

    /** The names of the tree rows, top to bottom. */
    private List<String> rows() {
        // Idling first lets pending layout from the last tap finish before any holder is read.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tree().getAdapter().getItemCount(); i++) {
            View row = tree().findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    private View row(String name) {
        // A name that is not shown gives -1, which finds no holder, so the call fails.
        int i = rows().indexOf(name);
        return tree().findViewHolderForAdapterPosition(i).itemView;
    }

    private void tap(String name) {
        row(name).findViewById(R.id.container).performClick();
        idle();
    }

    private View firstRow(int position) {
        idle();
        return first().getChildAt(position);
    }

    private void tapFirst(int position) {
        first().performItemClick(firstRow(position), position, position);
        idle();
    }

    @Test
    public void wholeTreeExpandsCollapsesAndReportsLeaves() {
        openLoaded();
        assertEquals(Arrays.asList("食品饮料", "服装鞋帽", "日用百货"), rows());

        tap("食品饮料");
        assertEquals(Arrays.asList("食品饮料", "饮料", "乳制品", "服装鞋帽", "日用百货"), rows());
        tap("饮料");
        assertEquals(Arrays.asList("食品饮料", "饮料", "饮用水", "果汁", "乳制品", "服装鞋帽", "日用百货"), rows());
        // Collapsing a top row hides its whole subtree, including the branch that was expanded
        // below it.
        tap("食品饮料");
        assertEquals(Arrays.asList("食品饮料", "服装鞋帽", "日用百货"), rows());

        tap("日用百货");
        // In the whole tree, a pick reports only the row's own name, not its path.
        assertEquals("日用百货", picked());

        tap("食品饮料");
        tap("饮料");
        tap("饮用水");
        tap("矿泉水");
        // A deep leaf keeps space for its expand mark but hides it (INVISIBLE), whereas the
        // top-level leaf in a rooted tree drops the mark (GONE).
        assertEquals(View.INVISIBLE, row("小瓶装").findViewById(R.id.expand).getVisibility());
        tap("小瓶装");
        assertEquals("小瓶装", picked());
    }

    @Test
    public void firstLevelTapShowsItsTreeAndPicksReportThePath() {
        openLoaded();
        // Only first-level categories that have children show the arrow; the third has none.
        assertEquals(View.VISIBLE, firstRow(0).findViewById(R.id.category1_lv_arrow).getVisibility());
        assertEquals(View.GONE, firstRow(2).findViewById(R.id.category1_lv_arrow).getVisibility());

        tapFirst(0);
        // The tapped first-level row shows its selection sign and hides its right-hand line, and
        // the other rows show no sign.
        assertEquals(View.VISIBLE, firstRow(0).findViewById(R.id.category1_lv_sign).getVisibility());
        assertEquals(View.GONE, firstRow(0).findViewById(R.id.category1_lv_line_rt).getVisibility());
        assertEquals(View.GONE, firstRow(1).findViewById(R.id.category1_lv_sign).getVisibility());
        // Choosing a first-level category roots the tree at it, with its children and
        // grandchildren already shown.
        assertEquals(Arrays.asList("食品饮料", "饮料", "饮用水", "果汁", "乳制品", "纯牛奶"), rows());

        tap("果汁");
        // In a rooted tree, a pick reports the path from the root, joined with " > ".
        assertEquals("食品饮料 > 饮料 > 果汁", picked());

        tapFirst(2);
        assertEquals(View.GONE, firstRow(0).findViewById(R.id.category1_lv_sign).getVisibility());
        assertEquals(Arrays.asList("日用百货"), rows());
        assertEquals(View.GONE, row("日用百货").findViewById(R.id.expand).getVisibility());
    }

    @Test
    public void rootedTreeReportsTheRootAloneAndFullFiveLevelPaths() {
        openLoaded();
        tapFirst(0);

        // Tapping the root picks it alone and leaves all six rows shown, so it does not collapse.
        tap("食品饮料");
        assertEquals("食品饮料", picked());
        assertEquals(6, rows().size());

        tap("饮用水");
        tap("矿泉水");
        tap("大桶装");
        assertEquals("食品饮料 > 饮料 > 饮用水 > 矿泉水 > 大桶装", picked());
    }

    @Test
    public void showInReportsARowWithChildrenWithoutExpandingIt() {
        openLoaded();
        // show_in picks a row that has children, and the count stays at three rows, so the row is
        // not expanded.
        row("服装鞋帽").findViewById(R.id.show_in).performClick();
        idle();
        assertEquals("服装鞋帽", picked());
        assertEquals(3, rows().size());
    }

    @Test
    public void failedLoadShowsTheMessage() {
        api.server.data.remove("categories");
        open();
        ApiServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After a failed load, the tree never receives an adapter.
        assertEquals(null, tree().getAdapter());
    }
}
