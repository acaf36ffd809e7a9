/*
 * Lists selected add-on items, each with an image, title, price, adult and kids guest counts, a
 * delete icon and a horizontal date list. onBindViewHolder stores the holder in a shared field and
 * then calls bindPrePurchaseItem, which reads that field, so the two steps must run in that order.
 * Delete, guest-count and calendar taps, plus the date callbacks given to each DateAdapter, all go
 * to the context. That context must therefore implement PrePurchaseListener. The showCalendar flag
 * hides the calendar icon and is passed inverted to every DateAdapter.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PrePurchaseAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Rebuilt on each bind of a row that shows kids; it holds only the most recent label.
     */
    private SpannableString kidsLabelSpan;
    /**
     * Both this and layoutManager are replaced on every bind, so they refer only to the row bound
     * last.
     */
    private DateAdapter calendarAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the holder of the row currently being bound; bindPrePurchaseItem writes through it
     * rather than taking it as a parameter.
     */
    private PrePurchaseViewHolder holder;
    private PrePurchaseListener listener;
    private List<PrePurchaseListModel.PrePurchaseDetails> details;
    private boolean showCalendar;

    public PrePurchaseAdapter4(Context context,
                               List<PrePurchaseListModel.PrePurchaseDetails> details,
                               boolean showCalendar) {
        this.details = details;
        this.context = context;
        // The context must implement PrePurchaseListener, or this cast throws ClassCastException.
        // The same object also serves as each DateAdapter's date listener.
        this.listener = (PrePurchaseListener) context;
        this.showCalendar = showCalendar;
    }

    /**
     * Fills the shared holder field from details at the given position, so that field must already
     * point at the holder for this position.
     */
    private void bindPrePurchaseItem(int position) {
        PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails = details.get(position);
        // Loads the first carousel image only when media, its image list and at least one entry
        // exist. resort1 is shown as the placeholder.
        if (prePurchaseDetails.media != null && prePurchaseDetails.media.carousel_image != null
                && prePurchaseDetails.media.carousel_image.size() > 0) {
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.addOnImageView,
                    prePurchaseDetails.media.carousel_image.get(0).image_name, context, R.drawable.resort1);
        }
        holder.addOnNameView.setText(prePurchaseDetails.title);
        // The rupee sign is prefixed to whatever getTotalAmountToPay returns.
        String price = "\u20b9 " + prePurchaseDetails.getTotalAmountToPay();
        holder.addOnPriceView.setText(String.valueOf(price));
        // group_type must be non-null because equals is called on it. "2" shows only the adult
        // block, "3" shows only the kids block, and any other value shows both blocks with the
        // dividing line.
        if (prePurchaseDetails.group_type.equals(String.valueOf(2))) {
            holder.kidsView.setVisibility(View.GONE);
            holder.adultView.setVisibility(View.VISIBLE);
            holder.singleLineView.setVisibility(View.GONE);
            holder.adultCountView.setText(context.getString(R.string.adult).concat("\n").concat(String.valueOf(prePurchaseDetails.adultCount)));
        } else if (prePurchaseDetails.group_type.equals(String.valueOf(3))) {
            holder.adultView.setVisibility(View.GONE);
            holder.kidsView.setVisibility(View.VISIBLE);
            holder.singleLineView.setVisibility(View.GONE);
            kidsLabelSpan = new SpannableString(context.getString(R.string.kids) + " 5-12 yrs");
            // Text from index 4 onward is drawn at half size. With a four-character kids label,
            // this shrinks the " 5-12 yrs" suffix. The count is appended after a newline.
            kidsLabelSpan.setSpan(new RelativeSizeSpan(0.5f), 4, kidsLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.kidCountView.setText(new SpannableStringBuilder(kidsLabelSpan).append("\n".concat(String.valueOf(prePurchaseDetails.childCount))));
        } else {
            holder.adultView.setVisibility(View.VISIBLE);
            holder.kidsView.setVisibility(View.VISIBLE);
            holder.singleLineView.setVisibility(View.VISIBLE);
            kidsLabelSpan = new SpannableString(context.getString(R.string.kids) + " 5-12 yrs");
            kidsLabelSpan.setSpan(new RelativeSizeSpan(0.5f), 4, kidsLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.kidCountView.setText(new SpannableStringBuilder(kidsLabelSpan).append("\n".concat(String.valueOf(prePurchaseDetails.childCount))));
            holder.adultCountView.setText(context.getString(R.string.adult).concat("\n").concat(String.valueOf(prePurchaseDetails.adultCount)));
        }
        // This runs after the carousel load, so a non-empty main_image wins over the carousel
        // image for the same view.
        if (!TextUtils.isEmpty(prePurchaseDetails.main_image)) {
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.addOnImageView,
                    prePurchaseDetails.main_image, context, R.drawable.resort1);
        }

        // All-inclusive items hide the adult and kids count icons. Other items show them, which
        // also resets a recycled holder.
        if (details.get(position).isAllInclusiveSelect) {
            holder.adultCountIcon.setVisibility(View.GONE);
            holder.kidsCountIcon.setVisibility(View.GONE);
        } else {
            holder.adultCountIcon.setVisibility(View.VISIBLE);
            holder.kidsCountIcon.setVisibility(View.VISIBLE);
        }

        // The DateAdapter receives the listener, this row's position and the inverse of
        // showCalendar. A null dateList becomes an empty list so the inner adapter always gets a
        // list.
        calendarAdapter = new DateAdapter(context,
                listener,
                position,
                !(showCalendar), prePurchaseDetails.dateList != null ? prePurchaseDetails.dateList : new ArrayList<>(0));
        holder.calendarView.setHasFixedSize(true);
        // A fresh horizontal layout manager and adapter are set on every bind, so a recycled
        // holder never shows another row's dates.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.calendarView.setLayoutManager(layoutManager);
        holder.calendarView.setAdapter(calendarAdapter);
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {
        holder = (PrePurchaseViewHolder) viewHolder;
        // Binds by the holder's adapter position rather than the position argument.
        int adapterPosition = viewHolder.getAdapterPosition();
        bindPrePurchaseItem(adapterPosition);

        // The icon is only ever hidden here and is never made visible again in this method.
        if (!showCalendar) {
            holder.calendarIconView.setVisibility(View.GONE);
        }

        holder.calendarIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler reads getAdapterPosition at tap time. The callback therefore
                // gets the row's current position, or RecyclerView.NO_POSITION (-1) if the row has
                // been removed.
                listener.onCalendarClicked(viewHolder.getAdapterPosition());
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClicked(viewHolder.getAdapterPosition());
            }
        });

        holder.adultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGuestCountClicked(viewHolder.getAdapterPosition());
            }
        });
        // The adult and kids blocks both trigger the same guest-count callback. The listener
        // decides what to edit from the position alone.
        holder.kidsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGuestCountClicked(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_pre_book_details_item,
                parent, false);
        return new PrePurchaseViewHolder(view);
    }

    public class PrePurchaseViewHolder extends RecyclerView.ViewHolder {
        private TextView addOnNameView;
        private TextView addOnPriceView;
        private ImageView addOnImageView;
        private RecyclerView calendarView;
        private ImageView calendarIconView;
        private final View adultView;
        private final View kidsView;
        private TextView adultCountView;
        private TextView kidCountView;
        private ImageView deleteView;
        private ImageView adultCountIcon;
        private ImageView kidsCountIcon;
        private View singleLineView;

        public PrePurchaseViewHolder(View itemView) {
            super(itemView);
            addOnNameView = (TextView) itemView.findViewById(R.id.tv_add_ons_name);
            addOnPriceView = (TextView) itemView.findViewById(R.id.tv_add_ons_price);
            addOnImageView = (ImageView) itemView.findViewById(R.id.iv_add_ons_image);
            calendarView = (RecyclerView) itemView.findViewById(R.id.rv_calender);
            calendarIconView = (ImageView) itemView.findViewById(R.id.iv_calender_icon);
            adultView = itemView.findViewById(R.id.rl_adult_view);
            kidsView = itemView.findViewById(R.id.rl_kids_view);
            adultCountView = (TextView) itemView.findViewById(R.id.tv_adult_count);
            kidCountView = (TextView) itemView.findViewById(R.id.tv_kid_count);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            adultCountIcon = (ImageView) itemView.findViewById(R.id.iv_adult_count);
            kidsCountIcon = (ImageView) itemView.findViewById(R.id.iv_kids_count);
            singleLineView = itemView.findViewById(R.id.mViewSingleLine);
        }
    }

    /**
     * Extends the date listener, so one object handles row actions and the date events raised by
     * each DateAdapter.
     */
    public interface PrePurchaseListener extends DateAdapter.CalendarDateListener {
        void onDeleteClicked(int position);

        void onGuestCountClicked(int position);

        void onCalendarClicked(int position);
    }
}
