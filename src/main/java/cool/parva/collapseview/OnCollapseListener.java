package cool.parva.collapseview;

/**
 * An {@link OnCollapseListener} implementation is used to receive a
 * callback when the CollapseView is being collapsed or expanded.  You must
 * implement the {@link #onCollapse} to receive the
 * callback.
 *
 */
public interface OnCollapseListener {
    /**
     * Callback method to be invoked when the CollapseView has been collapsed or expanded.
     *
     * @param isCollapsed The new state of the CollapseView.
     */
    void onCollapse(boolean isCollapsed);
}
