package widget;

/**
 * A view that can pan its own content sideways. ExtendedViewPager asks it before turning the page:
 * while the content can still move by dx, the drag belongs to the view.
 */
public interface Scrollable {
    /**
     * @param direction as in View.canScrollHorizontally: positive towards the content's right
     *                  edge, negative towards its left edge
     * @return true if the content can still scroll that way
     */
    boolean canScrollBy(int direction);
}
