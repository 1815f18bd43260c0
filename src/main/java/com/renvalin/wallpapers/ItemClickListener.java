/*
 * Callback through which a tapped item's adapter position reaches its listener.
 */
package com.renvalin.wallpapers;

/** Receives the position of a tapped list item. */
public interface ItemClickListener {
    void onItemClick(int position);
}
