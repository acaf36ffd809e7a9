/*
 * Subclass that adds nothing: it passes every constructor argument unchanged to TwoWayScrollView,
 * so both names build the same grid cells with the same behaviour.
 */
package co.miderel.customtwowayscroll;

import android.content.Context;

import java.util.ArrayList;

/**
 * The availability grid adapter under the name the non-member calendar uses; the cells are those
 * of TwoWayScrollView.
 */
public class CalendarAdapter extends TwoWayScrollView {

    public CalendarAdapter(Context context, ArrayList<ParentProcessingModel> rows, int cellSize, int firstColumnWidth,
                           boolean blockUnavailable) {
        super(context, rows, cellSize, firstColumnWidth, blockUnavailable);
    }
}
