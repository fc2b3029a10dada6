/*
 * Both callbacks name the row by its position; only onItemClick also passes the tapped view.
 */
package com.lorriro.mentor.custom.view;

import android.view.View;

/**
 * ItemDeleteRecyclerView's callbacks: a tap on a row, and a tap on a row's delete button.
 */
public interface OnItemChangeListener {
    void onItemClick(View view, int position);

    void onItemSelected(int position);
}
