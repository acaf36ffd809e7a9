/*
 * Turns a list of amenity records into grid cells. getView inflates a cell or reuses one, loads
 * the record's icon URL into it and attaches a click handler that passes the position, the cell
 * and the record's name to the listener given at construction. The list is held by reference, so
 * later changes to it appear only when the grid is refreshed.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.AmenitiesModel;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

/**
 * Grid of a resort's amenity icons; tapping an icon passes its position, cell and name to the
 * listener, which shows the name above the cell.
 */
public class AmenitiesAdapter extends BaseAdapter {
    private final String logTag = AmenitiesAdapter.class.getSimpleName();
    private ArrayList<AmenitiesModel> amenities;
    private Context context;
    private AmenityClickListener listener;

    public AmenitiesAdapter(ArrayList<AmenitiesModel> amenities, Context context, AmenityClickListener listener) {
        Logger.logVerbose(logTag, "AmenitiesAdapter");
        this.amenities = amenities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return amenities == null ? 0 : amenities.size();
    }

    @Override
    public Object getItem(int position) {
        return amenities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the order of the list, not the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is none to reuse; a reused cell is fully rebound
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_amenity, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_amenity);
        ImageLoader.getInstance().displayImageWithPlaceholder(icon, amenities.get(position).getIcon(), context, -1);
        // The handler is replaced on every bind, so a reused cell reports its current position and
        // name, not the ones it was first built for.
        convertView.setOnClickListener(v -> listener.onAmenityClick(position, v, amenities.get(position).getName()));
        return convertView;
    }

    public interface AmenityClickListener {
        void onAmenityClick(int id, View v, String amenties);
    }
}
