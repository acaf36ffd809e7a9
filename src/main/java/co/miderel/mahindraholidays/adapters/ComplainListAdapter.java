/*
 * Shows complaint categories in a RecyclerView, one row per category with its name. A tapped row's
 * mobile number goes to the hosting activity, but only when that activity implements
 * ComplainClickListener. The adapter keeps the list it is given and reads it on every bind and
 * every tap, so changes to that list show up only after the RecyclerView rebinds.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ComplainListResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class ComplainListAdapter extends RecyclerView.Adapter<ComplainListAdapter.ComplainViewHolder> {
    private String TAG = ComplainListAdapter.class.getSimpleName();
    private ArrayList<ComplainListResponseModel.ComplainCatagories> complains;
    private ComplainClickListener listener;

    public ComplainListAdapter(Activity context, ArrayList<ComplainListResponseModel.ComplainCatagories> complains) {
        this.complains = complains;
        // The listener comes only from the activity passed in; any other activity leaves it null,
        // and rows then ignore taps.
        if (context instanceof ComplainClickListener) {
            this.listener = (ComplainClickListener) context;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ComplainViewHolder holder, int position) {
        // A null entry is skipped entirely, so a recycled holder keeps the text and click handler
        // from the row it showed before.
        if (this.complains != null && this.complains.get(position) != null) {
            holder.complainText.setText(this.complains.get(position).complainName);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is captured when the row is bound, and the list is read
                        // again at tap time, so the tap reports whatever entry is at that index
                        // then.
                        listener.onComplainSelected(ComplainListAdapter.this.complains.get(position).mobileNumber);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public ComplainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complain_adapter_layout, parent, false);
        return new ComplainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called here without a check.
        return complains.size();
    }

    /**
     * Implemented by the hosting activity to receive the mobile number of the tapped category.
     */
    public interface ComplainClickListener {
        void onComplainSelected(String number);
    }

    public class ComplainViewHolder extends RecyclerView.ViewHolder {
        private final TextView complainText;
        private final ImageView icon;
        private final RelativeLayout container;

        ComplainViewHolder(View itemView) {
            super(itemView);
            this.complainText = itemView.findViewById(R.id.tv_others);
            this.icon = itemView.findViewById(R.id.imgIcon);
            this.container = itemView.findViewById(R.id.rlt_inner);
        }
    }
}
