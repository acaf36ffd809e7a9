/*
 * Fills one card per selection in the list it is given, pulling each card's resort name and state
 * from the local database by ReshapeID and loading its image through the project's ImageLoader.
 * The constructor takes the hosting activity both as the context and as the listener, so a tap on
 * a card's locations icon goes straight back to that activity with the card's ReshapeID. The list
 * is held by reference, not copied, and is only read here.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.OnboardCongratulationActivity;
import co.miderel.mahindraholidays.models.ReshapeDemandImageModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CongratsCardAdapter extends RecyclerView.Adapter<CongratsCardAdapter.CardViewHolder> {


    /**
     * Shared database helper obtained once from the activity; each bind runs one lookup through
     * it.
     */
    private final ResortDatabaseHelper repository;
    private final Context context;
    private List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> cards;
    private LocationClickListener locationListener;

    /**
     * Needs OnboardCongratulationActivity rather than any Context because the same object is also
     * stored as the LocationClickListener.
     */
    public CongratsCardAdapter(OnboardCongratulationActivity context, ArrayList<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> selectionModelList) {
        repository = ResortDatabaseHelper.getInstance(context);
        this.context = context;
        cards = selectionModelList;
        locationListener = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // The position is read from the holder and captured by the click lambda below, so a tap
        // reports the ReshapeID of the card as it stood at bind time.
        int currentPosition = holder.getAdapterPosition();
        if (cards != null && cards.size() > 0) {

            // A null result means no stored record for this ReshapeID; the else branch then blanks
            // both texts so a recycled card does not keep the previous resort's name.
            ReshapeDemandImageModel model = repository.getReshapeDemandImageModel(cards.get(currentPosition).ReshapeID);

            if (model != null) {
                holder.resortName.setText(model.resortName == null ? "" : model.resortName);
                holder.city.setText(model.state == null ? "" : model.state);
                // Both branches load the image the same way; only the text differs.
                ImageLoader.getInstance().displayResortImage(holder.image, cards.get(currentPosition).ReshapeID, context, R.drawable.resort1);
            } else {
                holder.resortName.setText("");
                holder.city.setText("");
                ImageLoader.getInstance().displayResortImage(holder.image, cards.get(currentPosition).ReshapeID, context, R.drawable.resort1);
            }

            holder.locationsIcon.setOnClickListener(v -> locationListener.onLocationClicked(cards.get(currentPosition).ReshapeID));
        }
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_congrats_select_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        private TextView resortName;
        private TextView city;
        private ImageView image;
        private ImageView locationsIcon;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_resort);
            resortName = itemView.findViewById(R.id.tv_resort_name);
            city = itemView.findViewById(R.id.tv_resort_city);
            locationsIcon = (ImageView) itemView.findViewById(R.id.iv_locations);
        }
    }

    public interface LocationClickListener {
        void onLocationClicked(int reshapeId);
    }
}
