package com.rs.dhb.base.callback;

import android.view.View;

/**
 * What a list tells its owner: a tapped item, or a changed value.
 */
public interface AdapterListener {

    /**
     * t is whatever the list passes, and its type depends on that list.
     */
    void adapterViewClicked(int position, View view, Object t);

    void valueChange(int index, Object newValue);
}
