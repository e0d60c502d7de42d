/*
 * Shows a category tree of up to five levels as a flat RecyclerView list. Expanding a row inserts
 * its children directly below it, and collapsing removes them again. loadChildren builds child
 * rows on demand from the CategoryData maps, and the shared ExpandToggleListener edits the items
 * list and posts the matching range notifications. Each view holder sends taps either to that
 * listener or, for leaf and fifth-level rows, to the CategoryClickListener. Rows are found by
 * their random UUID, so each ItemData must appear once. The list starts empty and is filled only
 * through insertItem or insertItems.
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
public class Category5Adapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Flat rows in display order; an expanded row is followed immediately by all of its visible
     * descendants, which removeItems and countDescendants depend on.
     */
    private List<ItemData> items;

    private CategoryClickListener categoryClickListener;
    private CategoryData categoryData;
    /**
     * Scratch slot shared by onExpand and bindCategoryViewHolder; it only ever holds the child
     * list loaded most recently by either of them.
     */
    private List<ItemData> currentChildren;
    /**
     * Handed to every view holder; onExpand inserts freshly loaded children right after the tapped
     * row, and onCollapse removes the row's visible descendants.
     */
    private ExpandToggleListener expandListener = new ExpandToggleListener() {
        @Override
        public void onExpand(ItemData itemData) {
            // The position is looked up by UUID at tap time instead of using the bound position,
            // because earlier expands and collapses shift rows.
            int startPos = indexOfUuid(itemData.getUuid());
            currentChildren = loadChildren(itemData);
            if (currentChildren == null)
                return;
            insertItems(currentChildren, startPos + 1);
            // Storing the inserted list as the children keeps a later collapse count matched to
            // the rows actually on screen; it replaces the display-only list loaded during bind,
            // whose rows were never inserted.
            itemData.setChildren(currentChildren);
        }

        @Override
        public void onCollapse(ItemData itemData) {
          int startPos = indexOfUuid(itemData.getUuid());
          if((itemData.getChildren() == null))
              return ;
          // The count walks the children list, so it must run before that list is cleared.
          // Example: a row at index 2 with three children, the second of them expanded with two
          // children of its own, removes five rows starting at index 3.
          removeItems(startPos + 1, countDescendants(itemData));
          // With children cleared, the next bind of this row loads a new list with new UUIDs,
          // which only drives the arrow.
          itemData.setChildren(null);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public Category5Adapter(Context context, CategoryData categoryData) {
        this.context = context;
        this.categoryData = categoryData;
        items = new ArrayList<>();
    }

    public void setCategoryClickListener(CategoryClickListener categoryClickListener){
        this.categoryClickListener = categoryClickListener;
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.category5_item_recycler, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * When a row has no children yet, they are loaded during bind so the arrow can show whether
     * children exist; this list is not inserted into items.
     */
    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        if(ListUtils.isEmpty(items.get(position).getChildren())) {
            currentChildren = loadChildren(items.get(position));
            items.get(position).setChildren(currentChildren);
        }
        holder.bindItem(items.get(position), position, expandListener);
    }

    public int getItemCount() {
        return items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View divider;
        public ImageView icon;
        public ImageView expandIcon;
        public LinearLayout showInLayout;
        public TextView countView;
        public LinearLayout container;
        private int indentPx;

        public CategoryViewHolder(View itemView){
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            divider = itemView.findViewById(R.id.divider);
            expandIcon = itemView.findViewById(R.id.expand);
            showInLayout = itemView.findViewById(R.id.show_in);
            countView = itemView.findViewById(R.id.count);
            container = itemView.findViewById(R.id.container);
            indentPx = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.item_margin);
        }

        public void bindItem(final ItemData itemData, final int position, final ExpandToggleListener listener){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expandIcon.getLayoutParams();
            // The indent grows with depth: if item_margin resolves to 20px, a third-level row gets
            // a 60px left margin on both the arrow and the divider.
            lp.leftMargin = indentPx * itemData.getTreeDepth();
            expandIcon.setLayoutParams(lp);

            LinearLayout.LayoutParams dlp = (LinearLayout.LayoutParams) divider.getLayoutParams();
            dlp.leftMargin = indentPx * itemData.getTreeDepth();
            divider.setLayoutParams(dlp);

            titleView.setText(itemData.getCategory_name());
            final List<ItemData> childList = itemData.getChildren();
            // The arrow shows only for rows that have children and are not at level five; its
            // resting angle of 90 or 0 degrees follows the expanded flag, so recycled views show
            // the right state.
            if(childList != null  && childList.size() > 0 && itemData.getTreeDepth()!=5) {
                expandIcon.setVisibility(View.VISIBLE);
                if(itemData.isExpand()){
                    expandIcon.setRotation(90f);
                }else{
                    expandIcon.setRotation(0f);
                }
            } else {
                expandIcon.setVisibility(View.INVISIBLE);
            }
            // Only rows whose children list has been set get the expand or collapse tap handler.
            if(childList != null){
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            //五级分类第五级或叶子节点，点击分类列表
                            if((loadChildren(itemData).size() == 0 || itemData.getTreeDepth() == 5)
                                    && categoryClickListener != null){
                                // Leaf rows (where loadChildren yields nothing) and fifth-level
                                // rows open the category instead of toggling; the leaf test builds
                                // a new child list on each tap, and the parent arguments are
                                // always null.
                                categoryClickListener.onCategoryClick(itemData.getCategory_id(), itemData.getCategory_name(), null, null);
                                return ;
                            }

                            // Collapse runs before the flag is cleared and expand runs before it
                            // is set; the toggle listener reads only the children's flags, not
                            // this row's.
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

            }
            // Tapping the show-in area opens the category at any level, whether the row is
            // expanded or not.
            showInLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(categoryClickListener != null){
                        categoryClickListener.onCategoryClick(itemData.getCategory_id(), itemData.getCategory_name(), null, null);
                    }
                }
            });
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void animateRotation(float from, float to){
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
     * 递归计算收起时需要移除的子项数量
     */
    private int countDescendants(ItemData item){
        List<ItemData> list = new ArrayList<>();
        collectExpandedDescendants(item,list);
        return list.size();
    }

    /**
     * Adds every direct child and recurses only into children whose expanded flag is set.
     * Unexpanded children are not descended into even when bind has filled their children, because
     * those were never inserted as rows.
     */
    private void collectExpandedDescendants(ItemData item, List<ItemData> container){
        if(item.getChildren() == null || item.getChildren().size() == 0)
            return;

        for(int i =0; i<item.getChildren().size();i++){
            if (item.getChildren() != null && item.getChildren().get(i).isExpand()){
                container.add(item.getChildren().get(i));
                collectExpandedDescendants(item.getChildren().get(i),container);
            }else{
                container.add(item.getChildren().get(i));
            }
        }
    }

    /**
     * 根据分类数据生成下一级子项
     */
    public List<ItemData> loadChildren(ItemData itemData){
        // A null item means the top level: depth 0 selects case 1, which lists every first-level
        // category at depth 1. Otherwise the next level's map is read with the item's category_id
        // as key; for example, a depth-2 item with id "12" yields the third_category entries under
        // "12", each at depth 3. Depth 5 or more matches no case and gives an empty list, and the
        // result is never null.
        int prev = itemData == null ? 0 : itemData.getTreeDepth();
        List<ItemData> tmpItems = new ArrayList<>();
        switch (prev + 1){
            case 1:{
                if (categoryData.first_category != null && categoryData.first_category.size() > 0) {
                    for (int i = 0; i < categoryData.first_category.size(); i++) {
                        CategoryItem parent = categoryData.first_category.get(i);
                        // Each generated row gets a fresh random UUID, so loading the same
                        // children twice yields rows that indexOfUuid tells apart.
                        ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name,null,1,parent.parent_id,null);
                        tmpItems.add(item);
                    }
                }
            }
            break;

            case 2:
                if (categoryData.second_category != null && categoryData.second_category.size() > 0) {
                    if(categoryData.second_category.get(itemData.getCategory_id())!=null
                            ) {
                        for (int i = 0; i < categoryData.second_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.second_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 2, parent.parent_id, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 3:
                if (categoryData.third_category != null && categoryData.third_category.size() > 0) {
                    if(categoryData.third_category.get(itemData.getCategory_id())!=null) {
                        for (int i = 0; i < categoryData.third_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.third_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 3, parent.parent_id, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 4:
                if (categoryData.four_category != null && categoryData.four_category.size() > 0) {
                    if(categoryData.four_category.get(itemData.getCategory_id())!=null) {
                        for (int i = 0; i < categoryData.four_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.four_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 4, parent.parent_id, null);
                            tmpItems.add(item);
                        }
                    }
                }
                break;

            case 5:
                if (categoryData.five_category != null && categoryData.five_category.size() > 0) {
                    if(categoryData.five_category.get(itemData.getCategory_id())!=null) {
                        for (int i = 0; i < categoryData.five_category.get(itemData.getCategory_id()).size(); i++) {
                            CategoryItem parent = categoryData.five_category.get(itemData.getCategory_id()).get(i);
                            ItemData item = new ItemData(UUID.randomUUID().toString(), parent.category_id, parent.category_name, null, 5, parent.parent_id, null);
                            tmpItems.add(item);
                        }

                    }
                }
                break;


        }

        return tmpItems;
    }

    /**
     * Removes at the same index repeatedly because each removal shifts the rest up: position 4
     * with count 3 drops the rows at original indices 4, 5 and 6, then sends one range
     * notification.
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
            if(uuid.equalsIgnoreCase(items.get(i).getUuid())) {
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
    public void insertItems(List<ItemData> list,int position) {
        // Inserts the whole list, in order, before the row at position, shifts later rows down,
        // and then notifies that range.
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * Implemented by expandListener; the holder calls it with the tapped row before flipping that
     * row's expanded flag.
     */
    public interface ExpandToggleListener {
        void onExpand(ItemData itemData);

        void onCollapse(ItemData itemData);
    }

    /**
     * Receives the chosen category's id and name; both parent arguments are null in every call
     * made here.
     */
    public interface CategoryClickListener {
        void onCategoryClick(String category_id,String category_name,String parent_id,String parent_name);
    }

}
