package co.miderel.customtwowayscroll;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies cells for a grid that scrolls both horizontally and vertically. Rows and columns are
 * addressed by separate indexes rather than by a single position.
 */
public interface GridAdapter {

    /**
     * convertView is either null or a recycled view whose type matches the type reported for this
     * cell. When it is not null it may be reused.
     */
    View getView(int row, int column, View convertView, ViewGroup parent);
    int getColumnCount();
    int getRowCount();
    int getRowHeight(int row);
    int getColumnWidth(int col);


    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * The value returned sizes the recycler's pools, so getItemViewType must always return a value
     * from 0 to this count minus 1.
     */
    int getViewTypeCount();
    int getItemViewType(int row, int column);


}
