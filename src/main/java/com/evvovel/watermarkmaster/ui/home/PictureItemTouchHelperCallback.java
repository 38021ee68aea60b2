/*
 * ItemTouchHelper callback that turns drag and swipe gestures on a RecyclerView into
 * adapter-position calls on a RecyclerViewItemTouchListener. Vertical dragging is always allowed,
 * and horizontal dragging is added when a grid has more than one span; swipes are horizontal.
 * Dragging starts on long press and swiping on the item view itself. The callback only reports
 * positions, so the listener has to change its data to match.
 */
package com.evvovel.watermarkmaster.ui.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evvovel.watermarkmaster.bean.RecyclerViewItemTouchListener;

/**
 * 列表项拖拽排序、左右滑动删除:
 * 拖拽交给onItemMove, 滑动交给onItemSwiped.
 * 列表可上下拖拽(多列时也可左右拖拽), 左右滑动.
 */
public class PictureItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerViewItemTouchListener mListener;

    public PictureItemTouchHelperCallback(RecyclerViewItemTouchListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Example: a GridLayoutManager with 3 spans also allows left and right dragging, while one
        // with 1 span behaves like a plain list.
        if (isGrid(recyclerView.getLayoutManager())) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe directions do not depend on the layout, so grids can be both dragged and swiped
        // horizontally.
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Without a listener the move is refused, so ItemTouchHelper leaves the item where it is.
        if (mListener == null) return false;
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // NO_POSITION means a holder has no current adapter position, for example while adapter
        // updates are pending, and such moves are refused.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) return false;
        mListener.onItemMove(fromPos, toPos);
        // Returning true tells ItemTouchHelper that the item moved, so onItemMove must reorder the
        // data to match.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (mListener == null) return;
        int pos = viewHolder.getAdapterPosition();
        // A holder without an adapter position is ignored instead of being reported.
        if (pos == RecyclerView.NO_POSITION) return;
        mListener.onItemSwiped(pos);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Both grid kinds count as grids only with more than one span; any other layout manager,
     * including null, gives false.
     */
    private static boolean isGrid(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount() > 1;
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount() > 1;
        }
        return false;
    }
}
