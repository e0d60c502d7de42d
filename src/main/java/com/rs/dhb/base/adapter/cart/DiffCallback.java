package com.rs.dhb.base.adapter.cart;

/**
 * Compares two items for BaseCartAdapter.setItems, as DiffUtil.Callback does with positions.
 */
public interface DiffCallback<T> {

    /**
     * True for the same entity. Contents are compared only for items that pass this check.
     */
    boolean areItemsTheSame(T oldItem, T newItem);

    boolean areContentsTheSame(T oldItem, T newItem);

    /** The payload passed with a change, or null. */
    Object getChangePayload(T oldItem, T newItem);
}
