package github.nisrulz.recyclerviewhelper;

/**
 * Small working replacement for the recyclerviewhelper library (not served by the registries):
 * the adapter side of a drag, as RVHItemTouchHelperCallback hands it on.
 */
public interface RVHAdapter {

    /**
     * Moves the row at fromPosition to toPosition; true when the move was made.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
