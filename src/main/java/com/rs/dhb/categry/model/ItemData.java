/*
 * Holds one tree row's values as given to the constructor. Only children and expand change
 * afterwards, through their setters. count and parent_id are stored but have no getters.
 */
package com.rs.dhb.categry.model;

import java.util.List;

/**
 * One row of the five-level category tree: a category at its depth (1 to 5), with the child rows
 * shown under it and whether they are expanded.
 */
public class ItemData {
    /**
     * A per-row id; CategoryFragment gives each root row a random UUID.
     */
    private String uuid;
    private String category_id;
    private String category_name;
    private String count;
    private int treeDepth;
    private String parent_id;
    /**
     * May be null; CategoryFragment creates its root row with null here and sets the list after
     * loading the children.
     */
    private List<ItemData> children;
    /**
     * Starts false; CategoryFragment sets it on the root once its children are attached.
     */
    private boolean expand;

    public ItemData(String uuid, String category_id, String category_name, String count, int treeDepth,
                    String parent_id, List<ItemData> children) {
        this.uuid = uuid;
        this.category_id = category_id;
        this.category_name = category_name;
        this.count = count;
        this.treeDepth = treeDepth;
        this.parent_id = parent_id;
        this.children = children;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getTreeDepth() {
        return treeDepth;
    }

    public List<ItemData> getChildren() {
        return children;
    }

    public void setChildren(List<ItemData> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
