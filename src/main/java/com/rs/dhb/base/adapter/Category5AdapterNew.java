/*
 * Shows one root category and its sub-levels, down to level five, as a flat RecyclerView list
 * whose first row is treated as the root. Rows expand in place: expandChildren inserts
 * loadChildren's output right after a row, and collapsing removes the visible descendants counted
 * from the row's children. Tapping the root, a leaf or fifth-level row, or any row's show-in area
 * makes selectPath rebuild selectedNames as the name path from the root down to the chosen
 * category, using the CategoryData maps and CategoryLookup. That list is then passed to the
 * CategoryClickWithCartListener. Rows are located by random UUID, and the list is filled only
 * through insertItem, insertItems or expandAll.
 */
package com.rs.dhb.base.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.ipc.R;
import com.rs.dhb.base.adapter.cart.holder.CategoryLookup;
import com.rs.dhb.categry.model.CategoryResult.CategoryData;
import com.rs.dhb.categry.model.CategoryResult.CategoryItem;
import com.rs.dhb.categry.model.ItemData;
import com.rsung.dhbplugin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 五级分类
 */
public class Category5AdapterNew extends RecyclerView.Adapter {
    private Context context;
    private List<ItemData> items;
    /**
     * One list reused for every selection: selectPath clears and refills it, and the same instance
     * is passed to the listener, so a listener that keeps it will see it change on the next tap.
     */
    private ArrayList<String> selectedNames;
    private CategoryClickWithCartListener categoryClickListener;
    private CategoryData categoryData;
    /**
     * onExpand delegates to expandChildren so that taps and expandAll share one path; onCollapse
     * removes the visible descendants before dropping the children list, because the count walks
     * that list.
     */
    private ExpandToggleListenerNew expandListener = new ExpandToggleListenerNew() {
        @Override
        public void onExpand(ItemData itemData) {
            expandChildren(itemData);
        }

        @Override
        public void onCollapse(ItemData itemData) {
            int startPos = indexOfUuid(itemData.getUuid());
            if (itemData.getChildren() == null)
                return;
            removeItems(startPos + 1, countDescendants(itemData));
            itemData.setChildren(null);
        }
    };
    /**
     * Supplies the first name of every non-root path built by selectPath; that name is not read
     * from row 0.
     */
    private CategoryItem rootItem;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((CategoryNewViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public Category5AdapterNew(Context context, CategoryData categoryData, CategoryItem rootItem) {
        this.context = context;
        this.categoryData = categoryData;
        this.rootItem = rootItem;
        items = new ArrayList<>();
        selectedNames = new ArrayList<>();
    }

    public void setCategoryClickListener(CategoryClickWithCartListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public CategoryNewViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.category5_item_recycler, parent, false);
        return new CategoryNewViewHolder(itemView);
    }

    //判断是不是当前分类的根节点
    private boolean isRoot(int position) {
        // Root is decided purely by position, so whatever item sits at index 0 gets root
        // behaviour.
        return position == 0;
    }

    public void bindCategoryViewHolder(CategoryNewViewHolder holder, int position) {
        //只给非root节点加载数据
        if (position > 0) {
            if (ListUtils.isEmpty(items.get(position).getChildren())) {
                List<ItemData> children = loadChildren(items.get(position));
                items.get(position).setChildren(children);
            }
        }
        holder.bindItem(items.get(position), position, expandListener);
    }

    /**
     * 将给定的各项标记为展开并插入其子项
     */
    public void expandAll(List<ItemData> children) {
        // Marks each given row expanded and inserts its children after it; each row must already
        // be in items, since its position is found by UUID. The children inserted here are not
        // themselves expanded.
        if (children == null || children.size() <= 0) return;
        for (ItemData itemData : children) {
            itemData.setExpand(true);
            expandChildren(itemData);
        }
    }

    /**
     * Looks the row up by UUID at call time because earlier inserts shift positions; the inserted
     * list then becomes the row's children, so a later collapse counts exactly these rows.
     */
    private void expandChildren(ItemData itemData) {
        int startPos = indexOfUuid(itemData.getUuid());
        List<ItemData> currentChildren = loadChildren(itemData);
        if (currentChildren == null)
            return;
        insertItems(currentChildren, startPos + 1);
        itemData.setChildren(currentChildren);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * 递归计算收起时需要移除的子项数量
     */
    private int countDescendants(ItemData item) {
        // Example: three children, one of them expanded with four children of its own, gives a
        // count of seven rows to remove.
        List<ItemData> list = new ArrayList<>();
        collectExpandedDescendants(item, list);
        return list.size();
    }

    /**
     * Adds every direct child and recurses only into expanded ones; unexpanded children may carry
     * display-only lists from bind that were never inserted as rows, so they must not be counted.
     */
    private void collectExpandedDescendants(ItemData item, List<ItemData> container) {
        if (item.getChildren() == null || item.getChildren().size() == 0)
            return;

        for (int i = 0; i < item.getChildren().size(); i++) {
            if (item.getChildren() != null && item.getChildren().get(i).isExpand()) {
                container.add(item.getChildren().get(i));
                collectExpandedDescendants(item.getChildren().get(i), container);
            } else {
                container.add(item.getChildren().get(i));
            }
        }
    }

    /**
     * 根据分类数据生成下一级子项
     */
    public List<ItemData> loadChildren(ItemData itemData) {
        // Reads the map one level below the item's depth, keyed by its category_id; for example, a
        // depth-3 item with id "7" gets the four_category entries under "7" at depth 4. Depth 0
        // hits case 1 and depth 5 or more matches no case, so both return an empty list. itemData
        // must not be null.
        int prev = itemData.getTreeDepth();
        List<ItemData> tmpItems = new ArrayList<>();
        switch (prev + 1) {

            case 2:
                if (categoryData.second_category != null && categoryData.second_category.size() > 0) {
                    if (categoryData.second_category.get(itemData.getCategory_id()) != null
                            ) {
                        for (int i = 0; i < categoryData.second_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.second_category.get(itemData.getCategory_id()).get(i);
                            // Rows carry a null parent id; selectPath finds ancestors through
                            // CategoryLookup instead of reading them from the row.
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 2, null, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 3:
                if (categoryData.third_category != null && categoryData.third_category.size() > 0) {
                    if (categoryData.third_category.get(itemData.getCategory_id()) != null) {
                        for (int i = 0; i < categoryData.third_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.third_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 3, null, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 4:
                if (categoryData.four_category != null && categoryData.four_category.size() > 0) {
                    if (categoryData.four_category.get(itemData.getCategory_id()) != null) {
                        for (int i = 0; i < categoryData.four_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.four_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 4, null, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 5:
                if (categoryData.five_category != null && categoryData.five_category.size() > 0) {
                    if (categoryData.five_category.get(itemData.getCategory_id()) != null) {
                        for (int i = 0; i < categoryData.five_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.five_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 5, null, null);
                            tmpItems.add(item);
                        }

                    }
                }
                break;

            case 1:
            default:
                break;
        }

        return tmpItems;
    }

    /**
     * Removes at the same index repeatedly, since each removal shifts later rows up, then sends
     * one range notification for the whole block.
     */
    protected void removeItems(int position, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            items.remove(position);
        }
        this.notifyItemRangeRemoved(position, itemCount);
    }

    /**
     * Case-insensitive linear scan; returns -1 when no row has the UUID.
     */
    protected int indexOfUuid(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (uuid.equalsIgnoreCase(items.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 向第position添加一条数据
     */
    public void insertItem(ItemData item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 向position添加list
     */
    public void insertItems(List<ItemData> list, int position) {
        // Inserts the list in order before the row at position and notifies that range.
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public interface ExpandToggleListenerNew {
        void onExpand(ItemData itemData);

        void onCollapse(ItemData itemData);
    }

    public interface CategoryClickWithCartListener {
        /**
         * allNames is the selectedNames list itself, holding names from the root down to the
         * chosen category; the parent arguments are null in every call made here.
         */
        void onCategoryClick(String category_id, String category_name, String parent_id, String parent_name, ArrayList<String> allNames);
    }

    class CategoryNewViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View divider;
        public ImageView icon;
        public ImageView expandIcon;
        public LinearLayout showInLayout;
        public TextView countView;

        public LinearLayout container;
        private int indentPx;

        public CategoryNewViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            divider = itemView.findViewById(R.id.divider);
            expandIcon = itemView.findViewById(R.id.expand);
            showInLayout = itemView.findViewById(R.id.show_in);
            countView = itemView.findViewById(R.id.count);
            container = itemView.findViewById(R.id.container);
            indentPx = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_17_dip);
        }

        public void bindItem(final ItemData itemData, final int position, final ExpandToggleListenerNew listener) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expandIcon.getLayoutParams();
            // The indent is indentPx times the depth, so a depth-2 row is indented by twice the
            // resource's pixel size, on both the arrow and the divider.
            lp.leftMargin = indentPx * itemData.getTreeDepth();
            expandIcon.setLayoutParams(lp);

            LinearLayout.LayoutParams dlp = (LinearLayout.LayoutParams) divider.getLayoutParams();
            dlp.leftMargin = indentPx * itemData.getTreeDepth();
            divider.setLayoutParams(dlp);

            titleView.setText(itemData.getCategory_name());
            final List<ItemData> childList = itemData.getChildren();
            if (childList != null && childList.size() > 0 && itemData.getTreeDepth() != 5) {
                expandIcon.setVisibility(View.VISIBLE);
                if (itemData.isExpand()) {
                    expandIcon.setRotation(90f);
                } else {
                    expandIcon.setRotation(0f);
                }
            } else {
                // With no arrow to show, the root row drops the arrow's space (and its margin)
                // with GONE, while other rows keep it with INVISIBLE so their titles stay aligned
                // by depth.
                if (isRoot(position)) {
                    expandIcon.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.INVISIBLE);
                }
            }

            // Set on every bind, replacing whatever handler a recycled holder was carrying.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Root, leaf and fifth-level rows select rather than toggle; the leaf test
                    // builds a fresh child list on every tap.
                    if (listener != null) {
                        //点击root节点或无子节点或第5级分类，点击分类列表
                        if ((isRoot(position) || loadChildren(itemData).size() == 0 || itemData.getTreeDepth() == 5)
                                && categoryClickListener != null) {
                            // The path is rebuilt before the callback so that selectedNames
                            // describes this row when the listener reads it.
                            selectPath(itemData, position);
                            categoryClickListener.onCategoryClick(itemData.getCategory_id(), itemData.getCategory_name(), null, null, selectedNames);
                            return;
                        }

                        // Collapse runs before the flag is cleared and expand runs before it is
                        // set; the toggle listener reads only the children's flags.
                        if (itemData.isExpand()) {
                            listener.onCollapse(itemData);
                            itemData.setExpand(false);
                            animateRotation(90f, 0f);
                        } else {
                            listener.onExpand(itemData);
                            itemData.setExpand(true);
                            animateRotation(0f, 90f);
                        }

                    }
                }
            });

            // The show-in area selects the row at any level, even a row that could expand.
            showInLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        selectPath(itemData, position);
                        categoryClickListener.onCategoryClick(itemData.getCategory_id(), itemData.getCategory_name(), null, null, selectedNames);
                    }
                }
            });
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void animateRotation(float from, float to) {
            // Rotates the arrow over 150 ms with deceleration; below Honeycomb no animation runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to).setDuration(150);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        expandIcon.setRotation(value);
                    }
                });
                valueAnimator.start();
            }
        }

    }

    /**
     * 将选中项所在分类路径的名称写入selectedNames
     */
    private void selectPath(ItemData itemData, int position) {

        // The path is rebuilt from scratch on every selection; for the root row it is just that
        // row's own name.
        selectedNames.clear();

        if (isRoot(position)) {
            selectedNames.add(itemData.getCategory_name());
            return;
        }

        // Every level map is searched for the item's id. Going by how the results are used,
        // element 0 is the parent's id, element 1 is the item's name, and null means the id was
        // not found at that level.
        String[] fiveResult = CategoryLookup.findCategoryNames(itemData.getCategory_id(), categoryData.five_category);
        String[] fourResult = CategoryLookup.findCategoryNames(itemData.getCategory_id(), categoryData.four_category);
        String[] threeResult = CategoryLookup.findCategoryNames(itemData.getCategory_id(), categoryData.third_category);
        String[] twoResult = CategoryLookup.findCategoryNames(itemData.getCategory_id(), categoryData.second_category);

        // The deepest match wins, then parents are looked up level by level. For a level-four row,
        // fourResult gives its parent id and name; the third-level lookup of that id gives the
        // grandparent id and the level-three name; the second-level lookup gives the level-two
        // name. The result is the root, two, three and four names in order. If no level matches,
        // the list stays empty.
        if (fiveResult != null) {
            String four_id = fiveResult[0];
            String five_name = fiveResult[1];
            String[] threeSelect = CategoryLookup.findCategoryNames(four_id, categoryData.four_category);
            String three_id = threeSelect[0];
            String four_name = threeSelect[1];
            String[] twoSelect = CategoryLookup.findCategoryNames(three_id, categoryData.third_category);
            String two_id = twoSelect[0];
            String three_name = twoSelect[1];
            String[] oneSelect = CategoryLookup.findCategoryNames(two_id, categoryData.second_category);
            String two_name = oneSelect[1];
            // The first name always comes from rootItem, because the top level is not searched by
            // any lookup.
            selectedNames.add(rootItem.category_name);
            selectedNames.add(two_name);
            selectedNames.add(three_name);
            selectedNames.add(four_name);
            selectedNames.add(five_name);
        } else if (fourResult != null) {
            String three_id = fourResult[0];
            String four_name = fourResult[1];
            String[] twoSelect = CategoryLookup.findCategoryNames(three_id, categoryData.third_category);
            String two_id = twoSelect[0];
            String three_name = twoSelect[1];
            String[] oneSelect = CategoryLookup.findCategoryNames(two_id, categoryData.second_category);
            String two_name = oneSelect[1];
            selectedNames.add(rootItem.category_name);
            selectedNames.add(two_name);
            selectedNames.add(three_name);
            selectedNames.add(four_name);
        } else if (threeResult != null) {
            String two_id = threeResult[0];
            String three_name = threeResult[1];
            String[] oneSelect = CategoryLookup.findCategoryNames(two_id, categoryData.second_category);
            String two_name = oneSelect[1];
            selectedNames.add(rootItem.category_name);
            selectedNames.add(two_name);
            selectedNames.add(three_name);
        } else if (twoResult != null) {
            String two_name = twoResult[1];
            selectedNames.add(rootItem.category_name);
            selectedNames.add(two_name);
        }
    }
}
