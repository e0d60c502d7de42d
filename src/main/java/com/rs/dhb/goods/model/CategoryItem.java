package com.rs.dhb.goods.model;

import java.util.List;

/**
 * A category row of a list: its name, its sub-categories and whether it is the selected one.
 */
public class CategoryItem {
    private String category_name;
    /**
     * The same type nests, so a sub-category can have sub-categories of its own.
     */
    private List<CategoryItem> category;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<CategoryItem> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryItem> category) {
        this.category = category;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
