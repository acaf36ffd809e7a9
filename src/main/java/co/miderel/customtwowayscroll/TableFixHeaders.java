/*
 * Lays out a two-way scrolling table whose first row and first column stay pinned while the body
 * moves under them. Sizes come from the adapter into the widths and heights arrays, and the scroll
 * offsets are clamped against them. Every scroll, data change or layout discards all child views
 * and relayoutCells rebuilds only the visible cells. Drags become offset changes, and a release
 * becomes a Scroller fling that computeScroll replays frame by frame. After each rebuild, the
 * first visible body row is reported to the context if it changed.
 */
package co.miderel.customtwowayscroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid that scrolls both ways over a GridAdapter. Row 0 stays fixed at the top and column 0 stays
 * fixed at the left while the other cells scroll under them. Only the visible cells are laid out;
 * the others go back to a ViewRecycler, one pool per adapter view type.
 */
public class TableFixHeaders extends ViewGroup {

    private GridAdapter adapter;
    private ViewRecycler recycler;
    /**
     * Any adapter change re-reads sizes through clampScroll and then rebuilds the cells, so a
     * shrinking table cannot leave the offsets past its new end.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampScroll();
            relayoutCells();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Cached column widths and row heights in pixels, where index 0 is the fixed column or row.
     * readSizes refills them from the adapter before they are used.
     */
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    /**
     * Body offsets in pixels past the fixed header column and row. clampScroll keeps each one
     * between 0 and maxScrollX or maxScrollY.
     */
    private int scrollXPos;
    private int scrollYPos;
    /**
     * Starts at -1, which no row index equals, so the first rebuild after an adapter is set always
     * reports its first row.
     */
    private int firstVisibleRow = -1;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    /** the cells that are on screen now, with the row and column each shows */
    private final List<View> cells = new ArrayList<>();
    /**
     * Parallel to cells: entry i is the view type of cells.get(i), which recycleAll needs to
     * return each view to the right pool.
     */
    private final List<Integer> cellTypes = new ArrayList<>();

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    public GridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the adapter and starts again from the top left corner.
     */
    public void setAdapter(GridAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter stops notifying this view. Its cells go back to the old recycler
            // before that recycler is replaced below.
            this.adapter.unregisterDataSetObserver(observer);
        }
        recycleAll();
        this.adapter = adapter;
        scrollXPos = 0;
        scrollYPos = 0;
        firstVisibleRow = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            recycler = new ViewRecycler(adapter.getViewTypeCount());
        }
        relayoutCells();
    }

    /**
     * Scrolls so that the given adapter row is the first one under the fixed header row.
     */
    public void scrollToPosition(int row) {
        if (adapter == null) {
            return;
        }
        // Sizes are re-read first, so the offset is summed from current heights over rows 1 to row
        // - 1. For heights {40, 30, 30, 30} and row 3, the offset is 30 + 30 = 60. Row 0 or 1
        // gives 0, and rows past the end stop at the last height.
        readSizes();
        int y = 0;
        for (int i = 1; i < row && i < heights.length; i++) {
            y += heights[i];
        }
        // A running fling is stopped here; otherwise computeScroll would move the grid away from
        // the requested row on the next frame.
        scroller.forceFinished(true);
        scrollYPos = y;
        // Clamping can pull the offset back when the rows below cannot fill the view, so the
        // requested row does not always end up at the top.
        clampScroll();
        relayoutCells();
    }

    /**
     * Adapter row shown first under the fixed header row, 0 when the grid is empty.
     */
    public int getFirstVisibileItem() {
        if (adapter == null || heights.length <= 1) {
            return 0;
        }
        // Finds the first body row whose bottom edge lies below the offset. With heights {40, 30,
        // 30} and scrollYPos 30, row 1 ends at exactly 30 and is passed over, while row 2 ends at
        // 60, so 2 is returned.
        int y = 0;
        for (int i = 1; i < heights.length; i++) {
            y += heights[i];
            if (y > scrollYPos) {
                return i;
            }
        }
        // Reached only when the offset lies at or beyond the bottom of every row.
        return heights.length - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        readSizes();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact size, the grid asks for the sum of all widths. Under AT_MOST that sum
        // is capped by the given size; under UNSPECIFIED the full sum is used.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int total = sum(widths, 0, widths.length);
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, total) : total;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int total = sum(heights, 0, heights.length);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, total) : total;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The view size may have changed, which changes the largest allowed offsets, so the
        // offsets are clamped before the rebuild.
        clampScroll();
        relayoutCells();
    }

    private void readSizes() {
        if (adapter == null) {
            widths = new int[0];
            heights = new int[0];
            return;
        }
        int columns = adapter.getColumnCount();
        int rows = adapter.getRowCount();
        if (widths.length != columns) {
            widths = new int[columns];
        }
        if (heights.length != rows) {
            heights = new int[rows];
        }
        for (int c = 0; c < columns; c++) {
            widths[c] = adapter.getColumnWidth(c);
        }
        for (int r = 0; r < rows; r++) {
            heights[r] = adapter.getRowHeight(r);
        }
    }

    private static int sum(int[] values, int from, int to) {
        int total = 0;
        for (int i = from; i < to; i++) {
            total += values[i];
        }
        return total;
    }

    private int maxScrollX() {
        int fixed = widths.length > 0 ? widths[0] : 0;
        // Body width minus the room left beside the fixed column. Widths {100, 50, 50, 50} in a
        // 200 pixel view give 150 - (200 - 100) = 50. The result is 0 when the body fits.
        return Math.max(0, sum(widths, 1, widths.length) - (getWidth() - fixed));
    }

    private int maxScrollY() {
        int fixed = heights.length > 0 ? heights[0] : 0;
        return Math.max(0, sum(heights, 1, heights.length) - (getHeight() - fixed));
    }

    private void clampScroll() {
        readSizes();
        scrollXPos = Math.max(0, Math.min(scrollXPos, maxScrollX()));
        scrollYPos = Math.max(0, Math.min(scrollYPos, maxScrollY()));
    }

    private void recycleAll() {
        for (int i = 0; i < cells.size(); i++) {
            if (recycler != null) {
                recycler.addScrapView(cells.get(i), cellTypes.get(i));
            }
        }
        cells.clear();
        cellTypes.clear();
        removeAllViewsInLayout();
    }

    /**
     * Takes every cell off and lays out the visible ones again for the current scroll offsets.
     * Body cells are added first, then the header row, the header column and the corner, so the
     * fixed cells draw over the scrolled ones.
     */
    private void relayoutCells() {
        recycleAll();
        // Before the first layout the size is 0, so nothing is built; onLayout rebuilds once the
        // size is known.
        if (adapter == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        readSizes();
        int rows = heights.length;
        int columns = widths.length;
        if (rows == 0 || columns == 0) {
            invalidate();
            return;
        }
        int fixedWidth = widths[0];
        int fixedHeight = heights[0];

        // first visible body column and its left edge
        int firstColumn = 1;
        int left = fixedWidth - scrollXPos;
        // Skips body columns hidden wholly behind the fixed column. With fixed width 100,
        // scrollXPos 70 and body columns of 50, column 1 spans 30 to 80 and is skipped. Column 2
        // then starts at 80, partly under the fixed column.
        while (firstColumn < columns && left + widths[firstColumn] <= fixedWidth) {
            left += widths[firstColumn];
            firstColumn++;
        }
        // first visible body row and its top edge
        int firstRow = 1;
        int top = fixedHeight - scrollYPos;
        while (firstRow < rows && top + heights[firstRow] <= fixedHeight) {
            top += heights[firstRow];
            firstRow++;
        }

        int y = top;
        // Cells are added until the next one would start at or past the bottom or right edge, so a
        // partly visible last cell is still built.
        for (int r = firstRow; r < rows && y < getHeight(); r++) {
            int x = left;
            for (int c = firstColumn; c < columns && x < getWidth(); c++) {
                addCell(r, c, x, y);
                x += widths[c];
            }
            y += heights[r];
        }
        int x = left;
        for (int c = firstColumn; c < columns && x < getWidth(); c++) {
            // Header row cells share the body's left edge, so they follow horizontal scrolling but
            // never move vertically.
            addCell(0, c, x, 0);
            x += widths[c];
        }
        y = top;
        for (int r = firstRow; r < rows && y < getHeight(); r++) {
            addCell(r, 0, 0, y);
            y += heights[r];
        }
        addCell(0, 0, 0, 0);
        invalidate();

        // The context hears of the first visible row only when it differs from the last value
        // reported.
        int first = getFirstVisibileItem();
        if (first != firstVisibleRow) {
            firstVisibleRow = first;
            if (getContext() instanceof RoomSelectionListener) {
                ((RoomSelectionListener) getContext()).onItemSelected2(first);
            }
        }
    }

    private void addCell(int row, int column, int left, int top) {
        int type = adapter.getItemViewType(row, column);
        // A scrap view of the same type, if there is one, is handed to the adapter to reuse;
        // whatever view the adapter returns is the one placed.
        View convertView = recycler.getScrapView(type);
        View cell = adapter.getView(row, column, convertView, this);
        int width = widths[column];
        int height = heights[row];
        LayoutParams params = cell.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        addViewInLayout(cell, -1, params, true);
        cell.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        cell.layout(left, top, left + width, top + height);
        cells.add(cell);
        cellTypes.add(type);
    }

    private void scrollByOffsets(int dx, int dy) {
        int oldX = scrollXPos;
        int oldY = scrollYPos;
        scrollXPos += dx;
        scrollYPos += dy;
        clampScroll();
        // No rebuild happens when clamping left both offsets unchanged, as when dragging against
        // an edge.
        if (oldX != scrollXPos || oldY != scrollYPos) {
            relayoutCells();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // A touch that lands during a fling is claimed at once, so it stops the fling and
                // is not passed to the cell under it.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the touch slop on either axis turns the gesture into a drag and
                // takes it from the child cells.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Finger movement is reversed into an offset change: moving the finger 20 pixels
                // left raises scrollXPos by 20.
                scrollByOffsets((int) (lastX - x), (int) (lastY - y));
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityX) > minimumVelocity || Math.abs(velocityY) > minimumVelocity) {
                    // Velocities are negated for the same reason as drags, and the fling is
                    // bounded by 0 and the current largest offsets.
                    scroller.fling(scrollXPos, scrollYPos, -velocityX, -velocityY, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller gives absolute positions, which are turned here into a delta from the
            // current offsets. Clamping keeps a fling inside the table.
            scrollByOffsets(scroller.getCurrX() - scrollXPos, scroller.getCurrY() - scrollYPos);
            postInvalidateOnAnimation();
        }
    }
}
