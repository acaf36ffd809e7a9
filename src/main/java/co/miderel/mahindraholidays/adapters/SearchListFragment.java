/*
 * Adapts search results for a RecyclerView in one of two modes, fixed by the constructor: a flat
 * list of circuit names from a CircuitResortModel, or a mixed list of SearchListModel rows whose
 * flags pick one of four row layouts. getItemViewType maps each row to an int code,
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the holder and
 * wires its taps. Each tap is forwarded to the host fragment through SearchItemListener, but only
 * if that fragment implements the interface; otherwise taps do nothing.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.SearchListModel;
import co.miderel.mahindraholidays.utils.CustomTagGroup;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import java.util.List;

public class SearchListFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = SearchListFragment.class.getSimpleName();
    /**
     * Set once by the constructor and never changed. When true, circuitModel is the data source
     * and items stays null; when false, the reverse holds.
     */
    private boolean circuitMode = false ;
    /**
     * Null when the fragment passed in does not implement SearchItemListener, which is why every
     * click handler checks it first.
     */
    private SearchItemListener listener;
    private List<SearchListModel> items;
    private CircuitResortModel circuitModel ;

    public SearchListFragment(Fragment context, CircuitResortModel circuitData) {
        super();
        Logger.logVerbose(tag, tag);
        circuitModel = circuitData ;
        // In circuit mode every row is view type 4 and becomes an ItemViewHolder, so the binding
        // branches that read the null items list are never reached.
        circuitMode = true ;
        if (context instanceof SearchItemListener) {
            listener = (SearchItemListener) context;
        }
    }

    public SearchListFragment(Fragment context, List<SearchListModel> items) {
        super();
        Logger.logVerbose(tag, tag);
        this.items = items;
        // A fragment that does not implement the interface still gets a working list, but taps are
        // ignored.
        if(context instanceof SearchItemListener)
          listener = (SearchItemListener) context;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        // The count comes from whichever source the mode selects: a circuit model holding 5
        // entries gives 5 rows, and items is not touched.
        if(circuitMode)
         return circuitModel.getData().size();
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(tag, "getItemViewType");
        Logger.logDebug(tag, "position = " + position);
        // Circuit rows have no header or tag variants, so every position maps to type 4.
        if(circuitMode){
            return 4 ;
        }
        // The flags are checked in this order. A row with both isSpecialHeader and isHeader set
        // becomes type 2 (tags), a row with isHeader and isLocation becomes type 0, and a row with
        // no flag set falls through to type 1.
        if (items.get(position).isSpecialHeader)
            return 2;
        if (items.get(position).isHeader)
            return 0;
        if (items.get(position).isLocation)
            return 3;
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);

        // The branch is chosen by the holder's class, not the view type. An EmptyViewHolder
        // matches no branch and is left blank.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).placeText.setText(items.get(position).getFirstCapRegion());
            ((HeaderViewHolder) holder).mapImage.setImageResource(R.drawable.state);
            ((HeaderViewHolder) holder).placeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onLocationSelected(items.get(position).region);
                }
            });
        } else if (holder instanceof LocationViewHolder) {
            ((LocationViewHolder) holder).placeName.setText(items.get(position).name);
            ((LocationViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onLocationSelected(items.get(position).name);
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            // Types 1 and 4 share this holder, so the label comes from the circuit name or the
            // item name, depending on the mode.
            if(circuitMode) {
                ((ItemViewHolder) holder).placeName.setText(circuitModel.getData().get(position).getCircuit_name());
            }else {
                ((ItemViewHolder) holder).placeName.setText(items.get(position).name);
            }
            ((ItemViewHolder) holder).placeName.setTag(position);
            ((ItemViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     if (listener != null) {
                         // Circuit taps go to onCircuitSelected and resort taps go to
                         // onResortSelected. Both pass the position captured when the row was
                         // bound.
                         if(circuitMode){
                            listener.onCircuitSelected(circuitModel.getData().get(position).getCircuit_name(),position);
                         }else
                         listener.onResortSelected(items.get(position).name, position);
                     }
                }
            });
        } else if (holder instanceof TagsViewHolder) {
            // Both tag lists come from the same row. The listeners below are set again on every
            // bind, replacing those of the row this holder last showed.
            List<String> terrainTags = items.get(position).listTerrain;
            List<String> regionTags = items.get(position).listRegion;
            ((TagsViewHolder) holder).tagGroupTerrain.setTags(terrainTags);
            ((TagsViewHolder) holder).tagGroupRegion.setTags(regionTags);
            ((TagsViewHolder) holder).tagGroupTerrain.setOnTagClickListener((selectedValue) -> {
                // Each tapped tag value is logged at error level before being forwarded.
                Logger.logError("Tag1", selectedValue);
                if (listener != null) listener.onTerrainTagSelected(selectedValue);
            });

            ((TagsViewHolder) holder).tagGroupRegion.setOnTagClickListener((selectedValue) -> {
                Logger.logError("Tag2", selectedValue);
                if (listener != null) listener.onRegionTagSelected(selectedValue);
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");

        // View type codes: 0 is a region header, 3 is a location, 2 is the tag panel, and 1 and 4
        // are plain items.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_header_item, parent, false);
            return new HeaderViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_header_item_location, parent, false);
            return new LocationViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_fixed_header_view, parent, false);
            return new TagsViewHolder(view);
        }
        // Plain items and circuit rows share the same layout and holder class.
        if (viewType == 4 || viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
            return new ItemViewHolder(view);
        }
        // Any other code gets a bare View with no content, so the adapter never returns null for
        // an unexpected type.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    /**
     * Taps on this row are attached to placeLayout, not to rootView.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView placeText;
        private final ImageView mapImage;
        private final LinearLayout rootView;
        private final RelativeLayout placeLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);
            placeText = itemView.findViewById(R.id.tv_place_name);
            mapImage = itemView.findViewById(R.id.iv_map);
            rootView = itemView.findViewById(R.id.root_view);
            placeLayout = itemView.findViewById(R.id.rlPlace);
        }
    }

    /**
     * Holds the two tag groups, terrain and region, that make up the tag panel row.
     */
    public class TagsViewHolder extends RecyclerView.ViewHolder {
        private final CustomTagGroup tagGroupTerrain;
        private final CustomTagGroup tagGroupRegion;

        TagsViewHolder(View itemView) {
            super(itemView);
            tagGroupTerrain = itemView.findViewById(R.id.tag_group_terrian);
            tagGroupRegion = itemView.findViewById(R.id.tag_group_region);
        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        private final TextView placeName;
        private final LinearLayout rootView;

        LocationViewHolder(View itemView) {
            super(itemView);
            placeName = itemView.findViewById(R.id.tv_place_name);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView placeName;
        private final LinearLayout rootView;

        ItemViewHolder(View itemView) {
            super(itemView);
            placeName = itemView.findViewById(R.id.tv_place_name);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Callbacks for taps in the list. Names are passed as displayed, or as the raw region for
     * header rows, and positions are adapter positions.
     */
    public interface SearchItemListener {
        void onLocationSelected(String name);
        void onResortSelected(String name, int pos);
        void onCircuitSelected(String name, int pos);
        void onTerrainTagSelected(String name);
        void onRegionTagSelected(String name);
    }
}
