/*
 * Callback reporting an item dragged between two positions, or swiped away at one position.
 */
package com.evvovel.watermarkmaster.bean;

public interface RecyclerViewItemTouchListener {
    void onItemMove(int fromPos, int toPos);
    void onItemSwiped(int pos);
}
