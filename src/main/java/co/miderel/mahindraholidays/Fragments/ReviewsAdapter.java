/*
 * Binds a list of reviews to rows that show the reviewer name, city, title, text and photo, plus a
 * grid of extra media when the review has any. A tap on a row goes to the listener, and
 * ReviewImageGrid fills the grid using the fragment passed in. The list is stored as given, not
 * copied.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ReviewResponseModel;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ReviewImageGrid;

import java.util.ArrayList;

class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null, since getItemCount reads its size.
     */
    private ArrayList<ReviewResponseModel.ReviewInfo> reviewList;
    private Context context;
    /**
     * May be null; row taps are then ignored.
     */
    private OnReviewClickListener listener;
    private final String logTag = ReviewsAdapter.class.getSimpleName();
    private ResortDetailReviewsFragment fragment;

    ReviewsAdapter(ArrayList<ReviewResponseModel.ReviewInfo> reviewList, Context context, OnReviewClickListener listener, ResortDetailReviewsFragment fragment) {
        Logger.logVerbose(logTag, "ReviewsAdapter");
        this.context = context;
        this.fragment = fragment;
        this.reviewList = reviewList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        return reviewList.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        // The cast holds because onCreateViewHolder only creates ReviewViewHolder rows.
        ReviewViewHolder mHolder = (ReviewViewHolder) holder;
        final ReviewResponseModel.ReviewInfo info = reviewList.get(position);
        // The name is shown after a dash and a space, so a name X displays as "- X".
        mHolder.userNameView.setText("- " + info.membername);
        mHolder.addressView.setText(info.City);
        mHolder.titleView.setText(info.reviewTitle);
        mHolder.descView.setText(info.reviewText);
        ImageLoader.getInstance().displayImageWithPlaceholder(mHolder.imageView, info.ImageURL, context, R.drawable.resort1);
        // A new click listener is set on every bind so it captures this row's review and not one
        // from an earlier use of the recycled holder.
        mHolder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReviewClick(info);
            }
        });
        // video_url1 must be non-null. The else branch hides the layout because holders are
        // reused, and a row with no media would otherwise keep the previous row's grid visible.
        if (info.video_url1.size() > 0) {
            mHolder.imagesLayout.setVisibility(View.VISIBLE);
            ReviewImageGrid.populateImageGrid(context, info.video_url1, fragment, mHolder.imagesLayout);
        } else {
            mHolder.imagesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review, parent, false);
        return new ReviewViewHolder(view);
    }

    /**
     * Looks up every child view once when the row is created, so binding only sets values.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootView;
        private final LinearLayout imagesLayout;
        private final ImageView imageView;
        private final TextView userNameView;
        private final TextView descView;
        private final TextView titleView;
        private final TextView addressView;

        ReviewViewHolder(View itemView) {
            super(itemView);
            Logger.logVerbose(logTag, "ViewHolderItem");
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            userNameView = (TextView) itemView.findViewById(R.id.tvUserName);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.ll_images);
            addressView = (TextView) itemView.findViewById(R.id.tvUserAddress);
            descView = (TextView) itemView.findViewById(R.id.tvDesc);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            imageView = (ImageView) itemView.findViewById(R.id.iv_user_image);

        }
    }

    /**
     * Receives the review of the tapped row.
     */
    interface OnReviewClickListener {
        void onReviewClick(ReviewResponseModel.ReviewInfo info);
    }

}
