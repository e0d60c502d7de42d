/*
 * Finds which parent group a category id belongs to. It walks each map entry, taking the key as
 * the parent name, and scans that entry's item list for an item whose category_id equals the given
 * id. The first hit gives a two-element array of parent key and item name. A null map or no match
 * gives null.
 */
package com.rs.dhb.base.adapter.cart.holder;

import com.rs.dhb.categry.model.CategoryResult;

import java.util.List;
import java.util.Map;

public class CategoryLookup {

    public static String[] findCategoryNames(String id, Map<String, List<CategoryResult.CategoryItem>> categoryList) {
        String[] categoryNames = new String[2];
        if (categoryList != null) {
            for (Map.Entry<String, List<CategoryResult.CategoryItem>> entry :
                    categoryList.entrySet()) {
                String parentCategory = entry.getKey();
                List<CategoryResult.CategoryItem> categoryItems = entry.getValue();
                if (categoryItems != null && categoryItems.size() > 0) {
                    for (CategoryResult.CategoryItem item : categoryItems
                            ) {
                        if (id.equals(item.category_id)) {
                            categoryNames[0] = parentCategory;
                            categoryNames[1] = item.category_name;
                            return categoryNames;
                        }
                    }
                }
            }
        }
        return null;
    }

}
