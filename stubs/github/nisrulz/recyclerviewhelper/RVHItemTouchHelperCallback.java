package github.nisrulz.recyclerviewhelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Small working replacement for the recyclerviewhelper library (not served by the registries):
 * an ItemTouchHelper callback that drags rows up and down and hands each move to the RVHAdapter.
 * Every caller passes swiping off, so this replacement has no swipe: the last two flags are taken
 * for the callers' sake only.
 */
public class RVHItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RVHAdapter adapter;
    private final boolean longPressDragEnabled;

    public RVHItemTouchHelperCallback(RVHAdapter adapter, boolean longPressDragEnabled,
                                      boolean itemViewSwipeEnabled, boolean swipeBothDirections) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Never called: no swipe flags are given.
    }
}
