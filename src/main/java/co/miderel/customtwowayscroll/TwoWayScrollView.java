/*
 * Supplies the cells of an availability table to TableFixHeaders from a list of row models. Row
 * 0's room list names the columns, and each later row is either a date or a month divider. getView
 * picks one of four layouts through getItemViewType and fills a recycled view when one is passed,
 * so each builder resets every text and click listener it may have set before. Room cells take
 * their look from the available count, the blockUnavailable flag and the status, and clicks are
 * forwarded to the context.
 */
package co.miderel.customtwowayscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import co.miderel.mahindraholidays.R;

/**
 * Cells of the availability grid shown by TableFixHeaders. Row 0 holds the room types (the header
 * row), every other row one date, or a month divider when isMonthDivider is set. Column 0 shows
 * the date, column c the room type at index c - 1 of the row's list.
 * Clicks go to the context, which must implement RoomSelectionListener: a room cell calls
 * onItemClicked(row, roomIndex, view); a room type in the header calls onRoomsChanged(header
 * rooms, roomIndex) and onDateSelected(roomType).
 */
public class TwoWayScrollView extends ObservableBaseAdapter {

    /**
     * View types must stay within 0 to 3 to match getViewTypeCount, since the grid keeps one
     * recycler pool per type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DATE = 1;
    private static final int TYPE_ROOM = 2;
    private static final int TYPE_MONTH = 3;

    private final Context context;
    private final ArrayList<ParentProcessingModel> rows;
    private final int cellSize;
    private final int firstColumnWidth;
    /** when set, a room with no free rooms shows as unavailable instead of waitlist */
    private final boolean blockUnavailable;

    /**
     * @param cellSize         width of a room column and height of a date row, in pixels
     * @param firstColumnWidth width of the date column and height of the header row, in pixels
     */
    public TwoWayScrollView(Context context, ArrayList<ParentProcessingModel> rows, int cellSize, int firstColumnWidth,
                            boolean blockUnavailable) {
        this.context = context;
        // A null list becomes empty, giving 0 rows and 0 columns. Otherwise the caller's own list
        // is kept, so later edits show after refresh.
        this.rows = rows == null ? new ArrayList<ParentProcessingModel>() : rows;
        this.cellSize = cellSize;
        this.firstColumnWidth = firstColumnWidth;
        this.blockUnavailable = blockUnavailable;
    }

    /**
     * Redraws the cells after the models changed (selection, pressed state, counts).
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        if (rows.isEmpty() || rows.get(0).list == null) {
            return 0;
        }
        // Columns come from the header row only: 3 room types in row 0 give 4 columns, counting
        // the date column.
        return rows.get(0).list.size() + 1;
    }

    @Override
    public int getRowHeight(int row) {
        // The header row is as tall as the date column is wide, so the fixed corner cell is
        // square.
        return row == 0 ? firstColumnWidth : cellSize;
    }

    @Override
    public int getColumnWidth(int col) {
        return col == 0 ? firstColumnWidth : cellSize;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The header check comes first, so row 0 is a header even when it is marked as a month
        // divider. A divider row uses the month layout in every column.
        if (row == 0) {
            return TYPE_HEADER;
        }
        if (rows.get(row).isMonthDivider) {
            return TYPE_MONTH;
        }
        return column == 0 ? TYPE_DATE : TYPE_ROOM;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        switch (getItemViewType(row, column)) {
            case TYPE_HEADER:
                return getHeaderView(column, convertView, parent);
            case TYPE_MONTH:
                return getMonthView(row, column, convertView, parent);
            case TYPE_DATE:
                return getDateView(row, convertView, parent);
            default:
                return getRoomView(row, column, convertView, parent);
        }
    }

    private View inflate(int layout, View convertView, ViewGroup parent) {
        // A passed view is reused as it is. It comes from the pool of this cell's type, so it
        // already has the right layout.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    private View getHeaderView(final int column, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.calendar_cell_header, convertView, parent);
        TextView roomTypeText = view.findViewById(R.id.tv_room_type);
        // The corner uses the header layout, so a reused room header's text and click listener are
        // cleared here.
        if (column == 0) {
            roomTypeText.setText("");
            view.setOnClickListener(null);
            view.setClickable(false);
            return view;
        }
        final ArrayList<ProcessingModel> rooms = rows.get(0).list;
        final ProcessingModel room = rooms.get(column - 1);
        roomTypeText.setText(room.RoomType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof RoomSelectionListener) {
                    ((RoomSelectionListener) context).onRoomsChanged(rooms, column - 1);
                    ((RoomSelectionListener) context).onDateSelected(room.RoomType);
                }
            }
        });
        return view;
    }

    private View getMonthView(int row, int column, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.calendar_cell_month, convertView, parent);
        TextView monthText = view.findViewById(R.id.tv_status_months);
        TextView yearText = view.findViewById(R.id.tv_status_year);
        String date = rows.get(row).date;
        // Only the date column shows the month and year. The other columns are blanked because
        // their views may be reused.
        if (column == 0) {
            monthText.setText(ProcessingDateUtils.getMonthName(date));
            yearText.setText(ProcessingDateUtils.getYear(date));
        } else {
            monthText.setText("");
            yearText.setText("");
        }
        return view;
    }

    private View getDateView(int row, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.calendar_cell_date, convertView, parent);
        ParentProcessingModel model = rows.get(row);
        ((TextView) view.findViewById(R.id.tv_day)).setText(ProcessingDateUtils.getDayOfMonth(model.date));
        ((TextView) view.findViewById(R.id.tv_day_name)).setText(ProcessingDateUtils.getDayOfWeek(model.date));
        view.findViewById(R.id.item_root).setBackgroundResource(seasonBackground(model.season));
        return view;
    }

    /**
     * Season codes as CommonUtils.getColorCode gives them: 0 purple, 1 red, 2 white, 3 blue.
     */
    private static int seasonBackground(int season) {
        switch (season) {
            case 0:
                return R.drawable.purple;
            case 1:
                return R.drawable.red;
            case 3:
                return R.drawable.blue;
            // Season 2 and any unknown code both fall back to white.
            default:
                return R.drawable.white;
        }
    }

    private View getRoomView(final int row, final int column, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.calendar_cell_room, convertView, parent);
        TextView statusText = view.findViewById(R.id.tv_status);
        TextView selectedText = view.findViewById(R.id.tv_status_selected);
        View selectedDot = view.findViewById(R.id.iv_selected_fot);
        View statusLayout = view.findViewById(R.id.ll_status);
        ArrayList<ProcessingModel> rooms = rows.get(row).list;
        // A row whose room list is missing or shorter than the header's gets a blank, unclickable,
        // unavailable cell. With 4 room types in row 0 and 2 in this row, columns 3 and 4 are
        // blanked.
        if (rooms == null || column - 1 >= rooms.size()) {
            statusText.setText("");
            selectedText.setText("");
            selectedDot.setVisibility(View.GONE);
            statusLayout.setBackgroundResource(R.drawable.unavaiable);
            view.setOnClickListener(null);
            view.setClickable(false);
            return view;
        }
        ProcessingModel room = rooms.get(column - 1);
        // A room counts as selected when it is flagged or when a positive count is chosen, so a
        // flagged room with count 0 shows 0 as its count.
        boolean selected = room.isSelected || room.selectedRoomCount > 0;
        // status "NA": a night not offered (a blackout, a room type the row lacks), neither booked nor waitlisted
        boolean notOffered = "NA".equalsIgnoreCase(room.Status);
        // Any free room shows its count as available, even on an NA night. Otherwise,
        // blockUnavailable or NA shows a dash, and only then does the waitlist W appear.
        if (room.availableRoomCount > 0) {
            statusText.setText(String.valueOf(room.availableRoomCount));
            statusLayout.setBackgroundResource(R.drawable.available);
        } else if (blockUnavailable || notOffered) {
            statusText.setText("-");
            statusLayout.setBackgroundResource(R.drawable.unavaiable);
        } else {
            statusText.setText("W");
            statusLayout.setBackgroundResource(R.drawable.waiting);
        }
        selectedText.setText(selected ? String.valueOf(room.selectedRoomCount) : "");
        selectedText.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The dot also marks a pressed room that is not selected.
        selectedDot.setVisibility(selected || room.isPressed ? View.VISIBLE : View.GONE);
        // NA rooms take no clicks, and the listener of a reused view is removed.
        if (notOffered) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return view;
        }
        // The room index passed on is column - 1, which matches the index into the row's list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof RoomSelectionListener) {
                    ((RoomSelectionListener) context).onItemClicked(row, column - 1, v);
                }
            }
        });
        return view;
    }
}
