/*
 * Robolectric tests of BaseCartAdapter through a minimal subclass. Every data row has the
 * cart_line type, and each bind records "id@position". An observer logs every notification as
 * text, and replay applies those logs to a list of row labels as a RecyclerView would. This lets
 * tests check that the notifications keep the shown rows in step with the adapter's count and
 * order. The cases cover header and footer slots, position offsets, grid span sizes, diff updates
 * with and without move detection, and the single empty row.
 */
package com.rs.dhb.base.adapter.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rs.ipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseCartAdapterTest {

    /** An id, a version ("a2" is a at version 2) and a span size. */
    static class Item implements SpanSizeProvider {
        final String id;
        final int version;
        final int span;

        Item(String name, int span) {
            id = name.substring(0, 1);
            // The second character is read as a digit, so "a2" gives version 2 and a bare "a"
            // gives 1.
            version = name.length() > 1 ? name.charAt(1) - '0' : 1;
            this.span = span;
        }

        @Override
        public int getSpanSize() {
            return span;
        }
    }

    static class Adapter extends BaseCartAdapter<Item> {
        final List<String> bound = new ArrayList<>();

        @Override
        public int getDataViewType(int position) {
            return R.layout.cart_line;
        }

        @Override
        public void onBindViewType(BaseCartViewHolder holder, int viewType) {
        }

        @Override
        public void onBindItem(BaseCartViewHolder holder, Item object, int position) {
            // Records the position the adapter hands over, which the tests expect to be the index
            // within the items, with no header offset.
            bound.add(object.id + "@" + position);
        }
    }

    /**
     * Six distinct layouts, used only as view-type values for headers (H) and footers (F).
     */
    private static final int H1 = R.layout.cart_self, H2 = R.layout.cart_collaborator,
            H3 = R.layout.cart_goods_split, H4 = R.layout.cart_promotion, F1 = R.layout.cart_invalid_goods_head,
            F2 = R.layout.cart_empty_unable_goods;

    private final Adapter adapter = new Adapter();
    private final List<String> events = new ArrayList<>();

    @Before
    public void observe() {
        // Each notification is logged as "kind start,count", with moves as "moved from,to", a full
        // reset as "reset 0,0" and any payload after a space; replay splits these logs on spaces
        // and commas.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("reset 0,0");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "," + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "," + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.add("moved " + from + "," + to);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                events.add("changed " + start + "," + count + (payload == null ? "" : " " + payload));
            }
        });
    }

    private static List<Item> items(String... names) {
        List<Item> items = new ArrayList<>();
        for (String name : names) {
            items.add(new Item(name, 1));
        }
        return items;
    }

    @Test
    public void headersAndFootersFillFreeSlotsGrowAndClear() {
        adapter.setItems(items("a"));
        for (int type : new int[]{H1, H2, H3, H4}) {
            adapter.addHeader(type);
        }
        adapter.addFooter(F1);
        adapter.addFooter(F2);
        assertEquals(7, adapter.getItemCount());
        assertEquals(Arrays.asList(H1, H2, H3, H4, R.layout.cart_line, F1, F2), types(7));
        // Position 7 lies past the seven rows, yet the test expects cart_footer there.
        assertEquals(R.layout.cart_footer, adapter.getItemViewType(7));

        events.clear();
        adapter.clearHeaders();
        adapter.clearFooters();
        // The four headers leave as one range starting at 0, after which the two footers sit at 1
        // and 2 behind the lone item and leave as another.
        assertEquals(Arrays.asList("removed 0,4", "removed 1,2"), events);
        adapter.addHeader(H2);
        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList(H2, R.layout.cart_line), types(2));

        // With no items only the empty row shows, in the provider's header layout.
        adapter.clear();
        assertEquals(1, adapter.getItemCount());
        assertEquals(R.layout.cart_empty_goods, adapter.getItemViewType(0));
    }

    private List<Integer> types(int count) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void adapterPositionsAreOffsetByHeaders() {
        adapter.addHeader(H1);
        adapter.addHeader(H2);
        adapter.addFooter(F1);
        List<Item> items = items("a", "b", "c");
        adapter.setItems(items);
        // Two headers fill positions 0 and 1, so the items a, b and c sit at 2 to 4 and the footer
        // at 5, and getItem is null on both header and footer rows.
        assertNull(adapter.getItem(1));
        assertEquals("a", adapter.getItem(2).id);
        assertNull(adapter.getItem(5));
        adapter.onBindViewHolder(new BaseCartViewHolder(new View(RuntimeEnvironment.getApplication())), 3);
        assertEquals(Arrays.asList("b@1"), adapter.bound);

        events.clear();
        // The expected events show that removeAt takes adapter positions. Position 0 is a header,
        // so nothing is removed or notified. Position 3 is b, then remove drops c at 3, and add
        // puts b back at 3 behind a.
        adapter.removeAt(0);
        adapter.removeAt(3);
        adapter.remove(items.get(2));
        adapter.add(items.get(1));
        assertEquals(Arrays.asList("removed 3,1", "removed 3,1", "inserted 3,1"), events);
        assertEquals("b", adapter.getItem(3).id);
    }

    @Test
    public void spanSizesInAGrid() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 4);
        list.setLayoutManager(grid);
        adapter.addHeader(H1, true, 5);
        adapter.addHeader(H2, false);
        adapter.addHeader(H3, true);
        adapter.addFooter(F1, false, 3);
        list.setAdapter(adapter);
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // With no items, the only row is the empty row, and it spans all four columns.
        assertEquals(4, lookup.getSpanSize(0));

        adapter.setItems(Arrays.asList(new Item("a", 2), new Item("b", 0), new Item("c", 9)));
        List<Integer> spans = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            spans.add(lookup.getSpanSize(i));
        }
        // The positions are H1, H2, H3, a, b, c and F1. A true flag takes all four columns
        // whatever size is given, while false uses the given size or 1. Item sizes are held within
        // 1 to 4, so 0 gives 1 and 9 gives 4.
        assertEquals(Arrays.asList(4, 1, 4, 2, 1, 4, 3), spans);
    }

    /** Replays the events on the shown rows: inserts show "+", changes mark the row with "*". */
    private List<String> replay(List<String> rows) {
        List<String> shown = new ArrayList<>(rows);
        for (String event : events) {
            String[] parts = event.split("[ ,]");
            if (parts[0].equals("reset")) {
                // A reset carries no ranges, so every row becomes "~" at the adapter's current
                // count, and its 0,0 then adds nothing.
                shown = new ArrayList<>(Collections.nCopies(adapter.getItemCount(), "~"));
            }
            int a = Integer.parseInt(parts[1]), b = Integer.parseInt(parts[2]);
            // Moves skip this loop because their second number is a target position, not a count.
            for (int i = 0; i < b && !parts[0].equals("moved"); i++) {
                if (parts[0].equals("inserted")) {
                    shown.add(a + i, "+");
                } else if (parts[0].equals("removed")) {
                    // Each removal takes the row at start again, since the later rows shift down
                    // into its place.
                    shown.remove(a);
                } else {
                    shown.set(a + i, shown.get(a + i) + "*" + parts[3]);
                }
            }
            if (parts[0].equals("moved")) {
                // A move takes the row out at from, then inserts it at to in the shortened list.
                shown.add(b, shown.remove(a));
            }
        }
        return shown;
    }

    @Test
    public void setItemsWithDiffCallbackDispatchesInsertsRemovesMovesAndChanges() {
        adapter.addHeader(H1);
        adapter.setItems(items("a", "b", "c", "d"));
        DiffCallback<Item> byId = new DiffCallback<Item>() {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                return oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                return oldItem.version == newItem.version;
            }

            @Override
            public Object getChangePayload(Item oldItem, Item newItem) {
                return "v" + newItem.version;
            }
        };
        adapter.setDiffCallback(byId);
        events.clear();
        // The old items a, b, c, d become c, a2, d, e. The diff must remove b, move c before a,
        // change a with payload v2 and insert e. Replaying onto the header plus the old rows must
        // then give c, a marked a*v2, d and a "+" for e.
        adapter.setItems(items("c", "a2", "d", "e"));
        assertEquals(Arrays.asList("H", "c", "a*v2", "d", "+"), replay(Arrays.asList("H", "a", "b", "c", "d")));
        assertEquals("e", adapter.getItem(4).id);

        // Without move detection the moved row is removed and inserted again.
        adapter.setDiffCallback(byId, false);
        events.clear();
        // The old items c, a2, d, e become a2, d, c. With move detection off, c is removed and
        // reinserted at the end as "+", and e is removed. a keeps version 2, so it gets no change
        // mark.
        adapter.setItems(items("a2", "d", "c"));
        assertEquals(Arrays.asList("H", "a", "d", "+"), replay(Arrays.asList("H", "c", "a", "d", "e")));
    }

    /** Replays the events since the last check on the rows shown then: the list must show as many as the adapter counts. */
    private void assertShownInStep(int rowsBefore) {
        assertEquals(adapter.getItemCount(), replay(Collections.nCopies(rowsBefore, "r")).size());
        events.clear();
    }

    @Test
    public void leavingAndReachingTheEmptyRowKeepsTheShownRowsInStep() {
        adapter.addHeader(H1);
        adapter.addFooter(F1);
        adapter.add(new Item("a", 1));
        // Before the add, only the empty row showed despite the header and footer. The events must
        // turn that one row into the header, item and footer.
        assertShownInStep(1);
        adapter.removeAt(1);
        // Removing the only item, at adapter position 1, must collapse the three rows back into
        // the single empty row.
        assertShownInStep(3);
        adapter.clearHeaders();
        adapter.clearFooters();
        assertShownInStep(1);

        adapter.addHeader(H1);
        adapter.addFooter(F1);
        adapter.setDiffCallback(new DiffCallback<Item>() {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                return oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                return true;
            }

            @Override
            public Object getChangePayload(Item oldItem, Item newItem) {
                return null;
            }
        });
        adapter.setItems(items("a", "b"));
        assertShownInStep(1);
        adapter.setItems(items());
        // Going through the diff path, the rows must leave the empty row for header, a, b and
        // footer, then return from those four rows to the one empty row.
        assertShownInStep(4);
    }
}
