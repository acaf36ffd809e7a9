/*
 * Lists things to do in a RecyclerView. Each ThingsToDoModel wraps one of three records chosen by
 * its type: a food festival, an activity or a place to visit. Binding reads the title and details
 * from whichever record the type selects. When a ThingsToDoClickListener is given, it hears of
 * every bind and every row tap.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.List;

public class ThingsToDoAdapter2 extends RecyclerView.Adapter<ThingsToDoAdapter2.ThingsToDoViewHolder> {

    private final String tag = ThingsToDoAdapter2.class.getSimpleName();
    private List<ThingsToDoModel> things;
    private ThingsToDoClickListener listener;

    /**
     * Without a listener, rows are filled but neither callback fires.
     */
    public ThingsToDoAdapter2(List<ThingsToDoModel> things) {
        Logger.logVerbose(tag, "EventResortsListAdapter");
        this.things = things;
    }

    public ThingsToDoAdapter2(ThingsToDoClickListener listener, List<ThingsToDoModel> things) {
        this(things);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ThingsToDoViewHolder holder, int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        // The type decides which record is read. The other two getters are not called, so only the
        // selected record is used.
        if (things.get(position).getThingsToDoTypeOfDB() == co.miderel.mahindraholidays.models.ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
            holder.headerText.setText(things.get(position).getFoodFestivalDbModel().getTabName());
            holder.detailsText.setText(things.get(position).getFoodFestivalDbModel().getDesc());
        } else if (things.get(position).getThingsToDoTypeOfDB() == co.miderel.mahindraholidays.models.ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
            holder.headerText.setText(things.get(position).getActivityDbModel().getTitle());
            holder.detailsText.setText(things.get(position).getActivityDbModel().getDetail());
        } else if (things.get(position).getThingsToDoTypeOfDB() == co.miderel.mahindraholidays.models.ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
            holder.headerText.setText(things.get(position).getPlaceToVisitDBModel().getTitle());
            holder.detailsText.setText(things.get(position).getPlaceToVisitDBModel().getDetails());
        }
        if (listener != null) {
            // Called on every bind, including when a recycled row is bound again, so the receiver
            // may see the same model more than once.
            listener.onThingsToDoViewLoad(things.get(position), position);
            // The position is read at tap time with getAdapterPosition, so the tapped model
            // follows moves made after this bind.
            holder.itemView.setOnClickListener(v -> listener.onThingsToDoClick(things.get(holder.getAdapterPosition())));
        }
    }

    @Override
    public ThingsToDoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.costom_list_event, parent, false);
        return new ThingsToDoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return things.size();
    }

    public class ThingsToDoViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerText;
        private final TextView detailsText;

        ThingsToDoViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.tv_header);
            detailsText = view.findViewById(R.id.tv_details);
        }
    }

    /**
     * onThingsToDoViewLoad also receives the bound position; onThingsToDoClick receives only the
     * model.
     */
    public interface ThingsToDoClickListener {
        void onThingsToDoViewLoad(ThingsToDoModel thingsToDoModel, int position);

        void onThingsToDoClick(ThingsToDoModel thingsToDoModel);
    }
}
