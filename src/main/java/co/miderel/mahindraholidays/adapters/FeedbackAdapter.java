/*
 * Lists feedback entries as expandable rows: each row shows a bold formatted creation date with an
 * arrow icon and, when expanded, the email content below it. The constructor copies the given list
 * and drops its first entry, so adapter position p shows the entry that sat at index p + 1 of the
 * list passed in. Tapping a date reports the adapter position to the hosting context, flips that
 * entry's isExpand flag and redraws every row, so the expanded state lives on the model objects
 * themselves.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.FeedbackRequestmodel;
import co.miderel.mahindraholidays.utils.DateUtils2;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private Context context;
    private ArrayList<FeedbackRequestmodel> feedbackList;
    private String formattedDate;
    /**
     * The context passed to the constructor doubles as this listener, so it must implement
     * OnExpandToggleListener or the constructor's cast throws ClassCastException.
     */
    private final OnExpandToggleListener listener;

    public FeedbackAdapter(ArrayList<FeedbackRequestmodel> feedbackList, Context context) {
        this.context = context;
        // Copying first means the removal below leaves the caller's list untouched; an empty list
        // stays empty.
        this.feedbackList = new ArrayList<>(feedbackList);
        listener = (OnExpandToggleListener) context;
        if (this.feedbackList.size() > 0) {
            this.feedbackList.remove(0);
        }
    }

    /**
     * Loads the shape drawable, which must be a BitmapDrawable for the cast to hold, and returns a
     * copy rotated by the given degrees; 180 draws the expanded arrow and 0 the collapsed one.
     */
    private Drawable createRotatedDrawable(int degrees) {
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.shape)).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        // Reads the item at the bound position argument.
        FeedbackRequestmodel feedback = feedbackList.get(position);

        // Expanded rows show the status text under the date; collapsed rows remove it from the
        // layout with GONE.
        if (feedback.isExpand) {
            holder.statusView.setVisibility(View.VISIBLE);
            Drawable image = createRotatedDrawable(180);
            holder.dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        } else {
            holder.statusView.setVisibility(View.GONE);
            Drawable image = createRotatedDrawable(0);
            holder.dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        }

        if (!StringUtils.isEmpty(feedback.created_date)) {
            // Converts from the "yyyy-MM-dd HH:mm:ss" pattern to day, short month name and year;
            // the result goes into a field shared by all rows and is then wrapped in bold black
            // HTML.
            formattedDate = DateUtils2.reformatDate(feedback.created_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            holder.dateView.setText(Html.fromHtml("<b><font color='black'>" + formattedDate + "</font></b>"));
        }
        // Null or empty email content is shown as an empty string.
        holder.statusView.setText(!StringUtils.isEmpty(feedback.email_content) ? feedback.email_content : "");

        holder.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the adapter position, which is one less than the index in the
                // caller's list because of the dropped first entry.
                listener.onExpandToggled(position);
                // Toggle expand state
                feedback.isExpand = !feedback.isExpand;
                // A full refresh rebinds every row, so each redraws its arrow and status
                // visibility from its own model's flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        View mView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.list_item, parentViewGroup, false);
        return new FeedbackViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        return feedbackList != null ? feedbackList.size() : 0;
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        private TextView statusView, dateView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            this.statusView = (TextView) itemView.findViewById(R.id.tvFeedbackStatusResponse);
            this.dateView = (TextView) itemView.findViewById(R.id.tvesclate_date);
            this.dividerView = itemView.findViewById(R.id.mView);
        }
    }

    public interface OnExpandToggleListener {
        void onExpandToggled(int position);
    }
}
