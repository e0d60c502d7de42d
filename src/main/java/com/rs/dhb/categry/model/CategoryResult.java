package com.rs.dhb.categry.model;

import java.util.List;
import java.util.Map;

/**
 * The category tree: the first level as a list, each lower level as a map from the parent's
 * category_id to its children.
 */
public class CategoryResult {
    private CategoryData data;

    public CategoryData getData() {
        return data;
    }

    public void setData(CategoryData data) {
        this.data = data;
    }

    public static class CategoryData {
        public List<CategoryItem> first_category;
        /**
         * Keyed by the parent's category_id. For example, second_category {"7": [...]} holds the
         * children of first-level id 7.
         */
        public Map<String, List<CategoryItem>> second_category;
        public Map<String, List<CategoryItem>> third_category;
        public Map<String, List<CategoryItem>> four_category;
        public Map<String, List<CategoryItem>> five_category;
    }

    public static class CategoryItem {
        public String category_id;
        public String category_name;
        public String parent_id;
    }
}
