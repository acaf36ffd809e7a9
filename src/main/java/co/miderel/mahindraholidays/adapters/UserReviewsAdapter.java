/*
 * Shows a user's reviews, optionally under a header row for the current resort with a
 * submit-review button. noHeader decides both the row count and how positions map to reviews: with
 * a header, position 0 is the header and position n shows reviews.get(n - 1). Resort names and
 * locations come from a local database keyed by resort id, and images come through ImageLoader.
 * Long descriptions are measured after layout and collapsed to two lines with a toggle. That state
 * lives on each review object (isCalculated, isExpandable, isExpanded), so it survives view
 * recycling, and each toggle redraws the whole list.
 */
package co.miderel.mahindraholidays.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityReviewsSubmit;
import co.miderel.mahindraholidays.activities.ActivityUserReviews;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.UserReviewDataModelFromDb;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class UserReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = UserReviewsAdapter.class.getSimpleName();
    /**
     * When true there is no header row, and positions map straight to reviews.
     */
    private boolean noHeader;
    private ArrayList<GetMyReviewsModel.Data> reviews;
    /**
     * Typed as Context, but the constructor only accepts ActivityUserReviews. It is used to start
     * activities, show toasts, and reach preferences and the database.
     */
    private Context context;

    public UserReviewsAdapter(ActivityUserReviews context, ArrayList<GetMyReviewsModel.Data> reviews, boolean noHeader) {
        this.context = context;
        this.reviews = reviews;
        this.noHeader = noHeader;
    }

    @Override
    public int getItemCount() {
        // With a header, 5 reviews give 6 rows.
        if (noHeader)
            return reviews.size();
        else
            return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is a review, so position 0 must not be treated as the header.
        if (noHeader)
            return TYPE_ITEM;
        else
            return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ReviewHeaderViewHolder) {
            ReviewHeaderViewHolder viewHolder = (ReviewHeaderViewHolder) holder;
            viewHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked when the button is tapped, not when the row is
                    // bound.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        Intent intent = new Intent(context, ActivityReviewsSubmit.class);
                        intent.putExtra("REVIEW_SUBMIT_COMING_FROM", true);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.no_internet_connection));
                    }
                }
            });

            ResortDatabaseHelper databaseHelper = ResortDatabaseHelper.getInstance(context);
            UserReviewDataModelFromDb reviewModelFromDb = null;
            // The database is queried only when a resort id is stored; otherwise the name and
            // location keep their layout defaults.
            if (!AppPreferences.getResortId(context).equalsIgnoreCase("")) {
                reviewModelFromDb = databaseHelper.getResortSummary(AppPreferences.getResortId(context));
            }

            if (reviewModelFromDb != null) {
                viewHolder.resortNameText.setText(reviewModelFromDb.resortName);
                // Location is shown as "City, Country" only when both parts are non-empty. Unlike
                // the item branch, the text is not cleared otherwise.
                if (!reviewModelFromDb.resortCity.isEmpty() && !reviewModelFromDb.resortCountry.isEmpty()) {
                    String locationText = reviewModelFromDb.resortCity + ", " + reviewModelFromDb.resortCountry;
                    viewHolder.resortLocationText.setText(locationText);
                }
            }

            String date = AppPreferences.getCheckOutDate(context);
            // The stored checkout date is parsed with MM/dd/yyyy hh:mm:ss a and shown as MMM d,
            // yyyy.
            String finalDate = DateUtils2.reformatDate(
                    date, "MM/dd/yyyy hh:mm:ss a", "MMM d, yyyy");
            viewHolder.durationText.setText(finalDate);

            // The header image is requested only when a resort id is stored; otherwise the header
            // keeps the image from its layout.
            if (!StringUtils.isNullOrEmpty(AppPreferences.getResortId(context))
                    && !AppPreferences.getResortId(context).equalsIgnoreCase("")) {
                // As in the item branch, a non-numeric resort id falls back to -1.
                int imageId = -1;
                try {
                    imageId = Integer.parseInt(AppPreferences.getResortId(context));
                } catch (Exception x) {
                    Logger.logError(TAG, x.toString());
                }
                ImageLoader.getInstance().displayResortImage(viewHolder.resortImage, imageId, context, R.drawable.resort1);
            }

        } else if (holder instanceof ReviewViewHolder) {
            final ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
            GetMyReviewsModel.Data data = null;
            // Positions are offset by one while a header row is present.
            if (noHeader) {
                data = reviews.get(position);
            } else {
                data = reviews.get(position - 1);

            }
            // Title and description are set only when non-empty, so an empty value leaves the
            // recycled row's previous text in place.
            if (!StringUtils.isNullOrEmpty(data.reviewTitle)) {
                viewHolder.titleText.setText(data.reviewTitle);
            }
            if (!StringUtils.isNullOrEmpty(data.reviewDescription)) {
                viewHolder.descriptionText.setText(data.reviewDescription);
            }

            // Each bind starts with the control hidden; it is shown again below only for reviews
            // found to be expandable.
            viewHolder.expandImage.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImageWithPlaceholder(viewHolder.resortImage, data.imgURl, context, R.drawable.resort1);

            // Looked up by this review's own resort id, not the id held in preferences.
            final UserReviewDataModelFromDb reviewModelFromDb = ResortDatabaseHelper.getInstance(context).getResortSummary(data.resortId);

            if (reviewModelFromDb != null) {
                viewHolder.resortNameText.setText(reviewModelFromDb.resortName);
                if (!reviewModelFromDb.resortCity.isEmpty() && !reviewModelFromDb.resortCountry.isEmpty()) {
                    String locationText = reviewModelFromDb.resortCity + ", " + reviewModelFromDb.resortCountry;
                    viewHolder.resortLocationText.setText(locationText);
                } else {
                    viewHolder.resortLocationText.setText("");
                }
                // The relative time is set only when the resort summary exists. The timestamp is
                // multiplied by 1000 before formatting, so "1700" becomes "1700000".
                if (!StringUtils.isNullOrEmpty(data.timeStamp)) {
                    String date = String.valueOf(Long.parseLong(data.timeStamp) * 1000);
                    String finalDate = DateUtils2.getRelativeTimeAgo(date);
                    viewHolder.durationText.setText(finalDate);
                }
            } else {
                viewHolder.resortNameText.setText("");
                viewHolder.resortLocationText.setText("");
                viewHolder.durationText.setText("");
            }
            // A resortId that is not an integer falls back to -1; the error is logged and the
            // thumbnail still loads with the resort1 placeholder.
            int imageId = -1;
            try {
                imageId = Integer.parseInt(data.resortId);
            } catch (Exception x) {
                Logger.logError(TAG, x.toString());
            }
            ImageLoader.getInstance().displayResortImage(viewHolder.resortThumbImage, imageId, context, R.drawable.resort1);


            // data is reassigned above, so this final copy is what lets the anonymous listeners
            // below read and update the review.
            final GetMyReviewsModel.Data finalData = data;

            // First bind of this review: the description gets unlimited lines so that its full
            // line count can be measured after layout.
            if (!data.isCalculated) {

                Logger.logError("====>", position + " = in calculation");
                viewHolder.descriptionText.setMaxLines(Integer.MAX_VALUE);

                // Measure the description once laid out to decide whether it can be collapsed
                viewHolder.descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed and fires on later layouts too, so this
                        // flag limits the measurement to once per review. A recycled view may
                        // carry listeners from earlier reviews, and each checks its own review's
                        // flag.
                        if (!finalData.isCalculated && viewHolder.descriptionText != null) {

                            int lineCount = 0;

                            try {
                                // A thrown exception leaves lineCount at 0, which marks the review
                                // as not expandable.
                                lineCount = viewHolder.descriptionText.getLineCount();
                            } catch (Exception x) {
                            }

                            // Set before branching so that later binds take the cached path below
                            // instead of measuring again.
                            finalData.isCalculated = true;


                            // More than two lines makes the review collapsible: 3 measured lines
                            // are cut to 2 with the dots icon, while exactly 2 lines are left as
                            // they are.
                            if (lineCount > 2) {

                                Logger.logError("====>", position + " = more then three");

                                finalData.isExpandable = true;

                                viewHolder.descriptionText.setMaxLines(2);
                                viewHolder.expandImage.setVisibility(View.VISIBLE);
                                viewHolder.expandImage.setImageResource(R.drawable.dots_three);
                                viewHolder.expandImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Flips the stored state and redraws the whole list. The
                                        // next bind of this review takes the cached branch and
                                        // applies the new line limit and icon.
                                        finalData.isExpanded = !finalData.isExpanded;
                                        Logger.logError("====>", position + " = clicked call");
                                        notifyDataSetChanged();
                                    }
                                });


                            } else {
                                Logger.logError("====>", position + " = less then three");
                                finalData.isExpandable = false;
                                viewHolder.expandImage.setVisibility(View.GONE);
                            }
                        }

                    }
                });


            } else {
                Logger.logError("====>", position + " =calculation done");

                // Cached path: an expanded review shows arrow_up with unlimited lines, and a
                // collapsed one shows dots_three with two lines.
                if (data.isExpandable) {
                    viewHolder.expandImage.setVisibility(View.VISIBLE);
                    if (data.isExpanded) {
                        Logger.logError("====>", position + " = expandable but expend");
                        viewHolder.expandImage.setImageResource(R.drawable.arrow_up);
                        viewHolder.descriptionText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        Logger.logError("====>", position + " = expandable but close");
                        viewHolder.expandImage.setImageResource(R.drawable.dots_three);
                        viewHolder.descriptionText.setMaxLines(2);
                    }

                } else {
                    Logger.logError("====>", position + " = not expandable ");
                    viewHolder.expandImage.setVisibility(View.GONE);
                }


                final GetMyReviewsModel.Data finalData1 = data;
                // Set again on each cached bind so that a recycled control always toggles the
                // review currently bound to it.
                viewHolder.expandImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalData1.isExpanded = !finalData1.isExpanded;
                        Logger.logError("====>", position + " = clicked call");
                        notifyDataSetChanged();
                    }
                });
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_reviews_adapter, parent, false);
            return new ReviewViewHolder(layoutView);
        } else if (viewType == TYPE_HEADER) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_reviews_header, parent, false);
            return new ReviewHeaderViewHolder(layoutView);
        }
        // Fallback for unknown view types; getItemViewType returns only TYPE_ITEM or TYPE_HEADER.
        return new EmptyViewHolder(new View(parent.getContext()));
    }


    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * getItemViewType and onCreateViewHolder both depend on these two values: header is 0 and item
     * is 1.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;

    public class ReviewHeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView resortImage;
        private final TextView resortNameText;
        private final TextView resortLocationText;
        private final TextView durationText;
        private final Button submitButton;

        ReviewHeaderViewHolder(View itemView) {
            super(itemView);
            resortImage = (ImageView) itemView.findViewById(R.id.resort_img);
            resortNameText = (TextView) itemView.findViewById(R.id.tv_resort_name);
            resortLocationText = (TextView) itemView.findViewById(R.id.tv_resort_location);
            durationText = (TextView) itemView.findViewById(R.id.tv_time_duration);
            submitButton = (Button) itemView.findViewById(R.id.btn_submit_review);
        }
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView descriptionText;
        private final ImageView resortImage;
        private final ImageView resortThumbImage;
        private final TextView resortNameText;
        private final TextView resortLocationText;
        private final TextView durationText;
        private final ImageView expandImage;


        ReviewViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDesc);
            resortImage = (ImageView) itemView.findViewById(R.id.iv_resort_img);
            resortThumbImage = (ImageView) itemView.findViewById(R.id.iv_resort_img_thumb);
            resortNameText = (TextView) itemView.findViewById(R.id.tv_resort_name);
            resortLocationText = (TextView) itemView.findViewById(R.id.tv_resort_location);
            durationText = (TextView) itemView.findViewById(R.id.tv_time_duration);
            expandImage = (ImageView) itemView.findViewById(R.id.imgCollapseExpand);
        }
    }
}
