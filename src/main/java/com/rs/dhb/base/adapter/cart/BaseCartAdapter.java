/*
 * Adapts a list of items for a RecyclerView as header rows, then data rows, then footer rows, and
 * shows one empty row in place of all of them while the list is empty. Headers and footers are
 * stored as packed int triples of layout id, full-span flag and grid span size. Item counts, view
 * types, binding, grid span sizes and staggered full spans each split an adapter position into
 * those three regions in the same order. Each view type is also the layout resource inflated for
 * its holder, and subclasses supply data view types and binding through abstract hooks. List
 * changes go out as whole-set or ranged notifications, posted to the RecyclerView's queue when it
 * is in a layout pass, and setItems can diff the old and new lists through a DiffCallback.
 */
package com.rs.dhb.base.adapter.cart;

import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可以添加header和footer的RecyclerView.Adapter
 */
public abstract class BaseCartAdapter<T> extends RecyclerView.Adapter {
    /**
     * Shared by all adapter instances. Each adapter reads its header and footer view types from it
     * in field initializers, so replacing it later changes only adapters constructed afterwards.
     */
    @NonNull
    protected static ViewTypeProvider viewTypeProvider = new DefaultViewTypeProvider();
    /**
     * Backing data list; adapter position p maps to index p minus the header count. getItems hands
     * out this same list, so edits made through it send no notification.
     */
    protected final List<T> items = new ArrayList<>();
    /**
     * Read at click time by the listener that initViewHolder installs, so setting it after holders
     * exist still takes effect; when it is null, clicks are dropped.
     */
    protected BaseCartViewHolder.ItemClickListener itemClickListener;
    /**
     * Set while attached and cleared on detach; the safeNotify methods check it to decide between
     * posting and notifying at once.
     */
    private RecyclerView recyclerView;
    private int headerCount;
    /**
     * Packed triples of layout id used as view type, full-span flag for staggered grids (1 or 0)
     * and grid span size (0 means follow the flag). A zero view type marks a free slot and ends
     * the counted headers, so {a,1,0,b,0,2,0,0,0} holds two headers.
     */
    private int[] headers = new int[0];
    /**
     * Same triple layout and free-slot rule as headers.
     */
    private int[] footers = new int[0];
    @LayoutRes
    private int headerViewType = viewTypeProvider.getHeaderViewType();
    @LayoutRes
    private int footerViewType = viewTypeProvider.getFooterViewType();
    private DiffCallback<T> diffCallback;
    private boolean pending = false;

    /**
     * Passed to DiffUtil.calculateDiff. False skips move detection, so moved items are reported as
     * removals and insertions.
     */
    private boolean detectMoves = true;

    public static void setViewTypeProvider(@NonNull ViewTypeProvider viewTypeProvider) {
        BaseCartAdapter.viewTypeProvider = viewTypeProvider;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseCartViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCartViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Runs setFullSpanForHolder, which also performs the base-class attach handling before it
        // adjusts staggered-grid spans.
        setFullSpanForHolder((BaseCartViewHolder) holder);
    }


    /**
     * Resets detectMoves to true, even if the two-argument form set it false earlier.
     */
    public void setDiffCallback(DiffCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
        detectMoves = true;
    }

    public void setDiffCallback(DiffCallback<T> diffCallback, boolean detectMoves) {
        this.diffCallback = diffCallback;
        this.detectMoves = detectMoves;
    }

    public DiffCallback<T> getDiffCallback() {
        return diffCallback;
    }

    public void setItemClickListener(@Nullable BaseCartViewHolder.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Without a diff callback, with an empty new list, or while the current list is empty, the
     * list is replaced and the whole set is notified; with no callback a null list simply empties
     * the adapter. Otherwise DiffUtil compares the lists on the calling thread and its result is
     * sent as ranged notifications shifted past the headers.
     */
    public void setItems(@Nullable final List<? extends T> newItems) {
        // Leaving or reaching the empty row also shows or hides the headers and footers, which the
        // diff does not see, so those changes are notified as a whole.
        if (diffCallback == null || newItems.isEmpty() || items.isEmpty()) {
            replaceItems(newItems);
            safeNotifyDataSetChanged();
        } else {
            // The snapshot is taken before replaceItems clears items, so the diff still reads the
            // old contents.
            final List<? extends T> oldItems = new ArrayList<>(items);

            // With a diff callback set, newItems must not be null, since reading null throws
            // NullPointerException.
            final List<? extends T> finalNewItems = new ArrayList<>(newItems);
            // Each index-based callback looks up both snapshots and delegates to diffCallback;
            // none of them reads items.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return finalNewItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldItems.get(oldItemPosition);
                    T newItem = finalNewItems.get(newItemPosition);

                    return diffCallback.areItemsTheSame(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldItems.get(oldItemPosition);
                    T newItem = finalNewItems.get(newItemPosition);

                    return diffCallback.areContentsTheSame(oldItem, newItem);
                }

                @Nullable
                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    T oldItem = oldItems.get(oldItemPosition);
                    T newItem = finalNewItems.get(newItemPosition);

                    return diffCallback.getChangePayload(oldItem, newItem);
                }
            }, detectMoves);

            // DiffUtil reports positions within the data list only. The new list is installed first,
            // also when the diff finds no change; each callback copies it again and adds the header
            // count to get adapter positions.
            replaceItems(newItems);
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    replaceItems(newItems);

                    position += getHeaderCount();

                    // With 2 headers, an insertion reported at data index 3 for 2 items becomes
                    // notifyItemRangeInserted(5, 2).
                    safeNotifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    replaceItems(newItems);

                    position += getHeaderCount();

                    safeNotifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    replaceItems(newItems);

                    fromPosition += getHeaderCount();
                    toPosition += getHeaderCount();

                    // Both ends shift by the same header count, so with 1 header a move from data
                    // index 0 to 4 is notified as 1 to 5.
                    safeNotifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    replaceItems(newItems);

                    position += getHeaderCount();

                    // The payload from diffCallback.getChangePayload is passed on unchanged.
                    safeNotifyItemRangeChanged(position, count, payload);
                }

            });
        }
    }

    /**
     * Empties items in place and copies data in; null leaves it empty. The list object itself
     * stays the same, so references obtained from getItems see the new contents.
     */
    private void replaceItems(List<? extends T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * Appends one item at the end of the data region; null is ignored.
     */
    public void add(T object) {
        if (object == null) {
            return;
        }

        // Example: 2 headers and 5 items insert the new item at 7, ahead of the footers. The first
        // item replaces the empty row and brings the headers and footers, so all of it changes.
        int startPosition = items.size() + getHeaderCount();

        items.add(object);

        if (items.size() == 1) {
            safeNotifyDataSetChanged();
        } else {
            safeNotifyItemInserted(startPosition);
        }
    }

    public void remove(T object) {
        if (object != null && items.contains(object)) {
            // The index is taken before removal and is the first element equal to object.
            int position = items.indexOf(object);
            items.remove(object);

            // With 1 header, data index 2 becomes adapter position 3.
            position += getHeaderCount();

            // Removing the last item brings back the empty row and hides headers and footers.
            if (items.isEmpty()) {
                safeNotifyDataSetChanged();
            } else {
                safeNotifyItemRemoved(position);
            }
        }
    }

    /**
     * Takes an adapter position, not a data index; positions on headers, footers or the empty row
     * are ignored. With 2 headers, position 4 removes items[2] and notifies position 4.
     */
    public void removeAt(int position) {
        position -= getHeaderCount();

        if (position >= 0 && position < items.size()) {
            items.remove(position);
            position += getHeaderCount();
            if (items.isEmpty()) {
                safeNotifyDataSetChanged();
            } else {
                safeNotifyItemRemoved(position);
            }
        }
    }

    /**
     * Always notifies the whole set, which also switches the adapter to its single empty row.
     */
    public void clear() {
        items.clear();
        safeNotifyDataSetChanged();
    }

    /**
     * Zeroes header triples up to the first free slot and keeps the array length, so later
     * addHeader calls reuse those slots.
     */
    public void clearHeaders() {
        // Counted before zeroing, since getHeaderCount returns 0 afterwards.
        int headersCount = getHeaderCount();
        for (int i = 0; i < headers.length / 3; ++i) {
            if (headers[i * 3] == 0) {
                break;
            } else {
                headers[i * 3] = 0;
                headers[i * 3 + 1] = 0;
                headers[i * 3 + 2] = 0;
            }
        }
        // With no items the headers are hidden behind the empty row, so nothing shown changes.
        if (!items.isEmpty()) {
            safeNotifyItemRangeRemoved(0, headersCount);
        }
    }

    /**
     * Same slot clearing as clearHeaders, on the footer array.
     */
    public void clearFooters() {
        int footersCount = getFooterCount();
        for (int i = 0; i < footers.length / 3; ++i) {
            if (footers[i * 3] == 0) {
                break;
            } else {
                footers[i * 3] = 0;
                footers[i * 3 + 1] = 0;
                footers[i * 3 + 2] = 0;
            }
        }
        // Footers sit after headers and items, so the removed range starts there. With no items
        // they are hidden, as headers are.
        if (!items.isEmpty()) {
            // With 2 headers, 5 items and 3 footers this notifies removal of 3 rows starting at 7.
            safeNotifyItemRangeRemoved(getHeaderCount() + items.size(), footersCount);
        }
    }

    /**
     * 先查找空位。值为0视为空位。如果没找到空位，就创建新空间。
     */
    public void addHeader(@LayoutRes int viewType) {
        // Registers a header with the full-span flag set and no span size, so it fills the row in
        // both staggered and plain grids.
        addHeader(viewType, true);
    }

    public void addHeader(@LayoutRes int viewType, boolean isFullSpanForStaggeredGrid) {
        addHeader(viewType, isFullSpanForStaggeredGrid, 0);
    }

    /**
     * Sends no notification of its own, so the header appears on the next refresh; headers are
     * shown only while items is non-empty.
     */
    public void addHeader(@LayoutRes int viewType, boolean isFullSpanForStaggeredGrid, int spanSize) {
        // Scans whole triples for the first free slot and reuses it if one exists.
        int index = -1;
        for (int i = 0; i < headers.length; i += 3) {
            if (headers[i] == 0) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            index = headers.length;
            // Growth goes 0 to 3 ints (one triple), then 3 to 9 and 9 to 27, so capacity triples
            // each time it fills.
            int newLength = index >= 3 ? index * 3 : 3;  //lazy init
            headers = Arrays.copyOf(headers, newLength);

            for (int j = index; j < headers.length; j++) {
                headers[j] = 0;
            }
        }

        // viewType must be non-zero, since zero marks a free slot and such a header would not be
        // counted.
        headers[index] = viewType;
        headers[index + 1] = isFullSpanForStaggeredGrid ? 1 : 0;
        headers[index + 2] = spanSize;
    }

    /**
     * 先查找空位。值为0视为空位。如果没找到空位，就创建新空间。
     */
    public void addFooter(@LayoutRes int viewType) {
        addFooter(viewType, true);
    }

    public void addFooter(@LayoutRes int viewType, boolean isFullSpanForStaggeredGrid) {
        addFooter(viewType, isFullSpanForStaggeredGrid, 0);
    }

    /**
     * Same slot search, growth and triple layout as addHeader, on the footer array.
     */
    public void addFooter(@LayoutRes int viewType, boolean isFullSpanForStaggeredGrid, int spanSize) {
        int index = -1;
        for (int i = 0; i < footers.length; i += 3) {
            if (footers[i] == 0) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            index = footers.length;
            int newLength = index >= 3 ? index * 3 : 3;  //lazy init
            footers = Arrays.copyOf(footers, newLength);

            for (int j = index; j < footers.length; j++) {
                footers[j] = 0;
            }
        }

        footers[index] = viewType;
        footers[index + 1] = isFullSpanForStaggeredGrid ? 1 : 0;
        footers[index + 2] = spanSize;
    }

    @Nullable
    @CheckResult
    public T getItem(int position) {
        // Returns null for header, footer and empty-row positions as well as out-of-range ones.
        position -= getHeaderCount();
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * RecyclerView throws IllegalStateException when notified during a layout pass, so in that
     * case the call is posted to run later; otherwise, or when not attached, it is sent at once.
     * Each safeNotify method below follows the same rule.
     */
    public void safeNotifyItemRemoved(final int position) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRemoved(position);
                }
            });
        } else {
            notifyItemRemoved(position);
        }
    }

    public void safeNotifyItemChanged(final int position) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Carries a payload into the change notification for partial rebinds.
     */
    public void safeNotifyItemChanged(final int position, final Object payload) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position, payload);
                }
            });
        } else {
            notifyItemChanged(position, payload);
        }
    }

    public void safeNotifyItemRangeChanged(final int positionStart, final int itemCount) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRangeChanged(positionStart, itemCount);
                }
            });
        } else {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    public void safeNotifyItemInserted(final int position) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(position);
                }
            });
        } else {
            notifyItemInserted(position);
        }
    }

    public void safeNotifyItemRangeChanged(final int positionStart, final int itemCount, final Object payload) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }
            });
        } else {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    public void safeNotifyItemMoved(final int fromPosition, final int toPosition) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        } else {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    public void safeNotifyItemRangeRemoved(final int positionStart, final int itemCount) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        } else {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public void safeNotifyItemRangeInserted(final int positionStart, final int itemCount) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRangeInserted(positionStart, itemCount);
                }
            });
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Whole-set change, used wherever the empty row appears or disappears.
     */
    public void safeNotifyDataSetChanged() {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean hasHeaders() {
        return getHeaderCount() > 0;
    }

    /**
     * Counts leading triples with a non-zero view type and stops at the first free slot; for
     * {a,1,0,b,0,0,0,0,0} it returns 2.
     */
    public int getHeaderCount() {
        for (int i = 0; i < headers.length / 3; ++i) {
            if (headers[i * 3] == 0) {
                return i;
            }
        }
        return headers.length / 3;
    }

    public boolean hasFooters() {
        return getFooterCount() > 0;
    }

    /**
     * Same counting rule as getHeaderCount, on the footer array.
     */
    public int getFooterCount() {
        for (int i = 0; i < footers.length / 3; ++i) {
            if (footers[i * 3] == 0) {
                return i;
            }
        }
        return footers.length / 3;
    }

    @NonNull
    public BaseCartViewHolder createCartViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCartViewHolder holder = createDefaultViewHolder(parent, viewType);

        if (viewType == headerViewType) {

            onHeaderViewHolderCreated(holder);

        } else if (viewType == footerViewType) {

            onFooterViewHolderCreated(holder);

        } else {

            initViewHolder(holder, viewType);

        }

        return holder;
    }

    /**
     * Receives a data index already shifted past the headers and must return a layout resource id.
     * A value equal to the header or footer view type sends its holders to those creation hooks
     * instead of initViewHolder.
     */
    @LayoutRes
    public abstract int getDataViewType(int position);

    public BaseCartViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, since RecyclerView adds the item view to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        return new BaseCartViewHolder(itemView);
    }


    /**
     * Splits the position like getItemViewType, and each hook receives the position within its own
     * region. With 2 headers and 5 items, position 8 binds footer index 1.
     */
    public final void bindViewHolder(BaseCartViewHolder holder, int position) {
        if (items.isEmpty()) {

            if (position == 0) {
                onBindEmptyViewHolder(holder);
            } else {
                int footerPosition = position - 1;
                if (footerPosition < getFooterCount()) {
                    onBindFooterViewHolder(holder, footers[footerPosition * 3], footerPosition);
                } else {
                    onBindEmptyViewHolder(holder);
                }
            }
        } else {

            if (position < getHeaderCount()) {
                onBindHeaderViewHolder(holder, headers[position * 3], position);
            } else {

                position -= getHeaderCount();

                if (position < items.size()) {

                    onBindItem(holder, items.get(position), position);

                } else {
                    position = position - items.size();

                    if (position < getFooterCount()) {
                        onBindFooterViewHolder(holder, footers[position * 3], position);
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The empty state always counts exactly one row and hides headers and footers. With 2
        // headers, 5 items and 1 footer the count is 8.
        if (items.isEmpty()) {
            return 1;
        } else {
            return getHeaderCount() + items.size() + getFooterCount();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (items.isEmpty()) {

            return headerViewType;

        } else if (position < getHeaderCount()) {

            return headers[position * 3];

        } else {

            position -= getHeaderCount();

            if (position < items.size()) {

                return getDataViewType(position);

            } else {

                position = position - items.size();

                if (position < getFooterCount()) {
                    return footers[position * 3];
                } else {
                    return footerViewType;
                }
            }

        }
    }

    /**
     * Acts only under a StaggeredGridLayoutManager. The empty row and rows past the footers span
     * fully, headers and footers follow their stored flag, and a data item changes only if it
     * implements FullSpanItem, which then decides.
     */
    public void setFullSpanForHolder(@NonNull BaseCartViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {

            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;

            int position = holder.getAdapterPosition();

            if (items.isEmpty()) {

                p.setFullSpan(true);

            } else {

                if (position < getHeaderCount()) {

                    p.setFullSpan(headers[position * 3 + 1] == 1);

                } else {

                    // Subtracting headers and items at once leaves footers at 0 and above and data
                    // items negative. With 2 headers and 5 items, position 4 gives -3, a data
                    // item.
                    position -= getHeaderCount() + items.size();

                    if (position >= 0 && position < getFooterCount()) {

                        p.setFullSpan(footers[position * 3 + 1] == 1);

                    } else {
                        if (position >= 0) {
                            p.setFullSpan(true);
                        } else {
                            //list item

                            T object = getItem(holder.getAdapterPosition());

                            if (object instanceof FullSpanItem) {
                                FullSpanItem item = (FullSpanItem) object;

                                p.setFullSpan(item.isFullSpan());
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the safeNotify methods can check for a layout pass in progress.
        this.recyclerView = recyclerView;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Span sizes are installed only when the layout manager is a GridLayoutManager at attach
        // time; any lookup already on it is replaced.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;

            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (items.isEmpty()) {

                        return glm.getSpanCount();

                    } else {
                        if (position < getHeaderCount()) {

                            // An explicit span size takes precedence over the flag and is clamped
                            // to the span count. With span count 4, a stored size of 6 returns 4;
                            // size 0 with flag 1 returns 4, and with flag 0 returns 1.
                            if (headers[position * 3 + 2] > 0) {

                                int count = glm.getSpanCount();

                                return headers[position * 3 + 2] <= count ? headers[position * 3 + 2] : count;

                            } else {

                                if (headers[position * 3 + 1] == 0) {
                                    return 1;
                                } else {
                                    return glm.getSpanCount();
                                }
                            }

                        } else {

                            // Same region split as the staggered-grid code: footers at 0 and
                            // above, data items negative.
                            position -= getHeaderCount() + items.size();

                            if (position >= 0 && position < getFooterCount()) {

                                if (footers[position * 3 + 2] > 0) {

                                    int count = glm.getSpanCount();

                                    return footers[position * 3 + 2] <= count ? footers[position * 3 + 2] : count;

                                } else {
                                    if (footers[position * 3 + 1] == 0) {
                                        return 1;
                                    } else {
                                        return glm.getSpanCount();
                                    }
                                }

                            } else {
                                if (position >= 0) {
                                    return glm.getSpanCount();
                                } else {
                                    //list item

                                    T object = getItem(position + getHeaderCount() + items.size());

                                    // getItem gets back its adapter position by adding the headers
                                    // and items again. Items implementing SpanSizeProvider have
                                    // their size clamped to the span count, a size of 0 or less
                                    // gives 1, and other items take one span.
                                    if (object instanceof SpanSizeProvider) {
                                        SpanSizeProvider provider = (SpanSizeProvider) object;

                                        int count = provider.getSpanSize();

                                        if (count > 0) {
                                            return count > glm.getSpanCount() ? glm.getSpanCount() : count;
                                        } else {
                                            return 1;
                                        }
                                    } else {

                                        return 1;
                                    }

                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so later notifications are sent directly instead of posted to a view that is no
        // longer attached.
        this.recyclerView = null;
    }

    /**
     * Installs a listener that forwards clicks to itemClickListener and ignores item actions, then
     * lets the subclass set up views for this type.
     */
    protected void initViewHolder(BaseCartViewHolder holder, int viewType) {

        holder.setItemClickListener(new BaseCartViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }

            @Override
            public void onItemAction(View v, int action, Object extra) {

            }
        });


        onBindViewType(holder, viewType);
    }

    public abstract void onBindViewType(BaseCartViewHolder holder, int viewType);

    /**
     * Called for holders of the header view type, which is also the empty row's type; these get no
     * click listener.
     */
    protected void onHeaderViewHolderCreated(BaseCartViewHolder holder) {

    }

    /**
     * Called for holders of the footer view type; these get no click listener.
     */
    protected void onFooterViewHolderCreated(BaseCartViewHolder holder) {

    }

    /**
     * position is the data index, not the adapter position.
     */
    public abstract void onBindItem(BaseCartViewHolder holder, T object, int position);

    /**
     * index counts headers from 0, and viewType is that header's stored layout id.
     */
    public void onBindHeaderViewHolder(BaseCartViewHolder holder, int viewType, int index) {

    }

    /**
     * Binds the single row shown while items is empty; its holder was created with the header view
     * type.
     */
    public void onBindEmptyViewHolder(BaseCartViewHolder holder) {

    }

    /**
     * index counts footers from 0, starting after the last item.
     */
    public void onBindFooterViewHolder(BaseCartViewHolder holder, int viewType, int index) {

    }
}
