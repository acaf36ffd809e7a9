/*
 * Displays one group of cards in a RecyclerView, with a single layout for the whole list chosen
 * from the category string: a cruise layout, a voucher layout for the "Gourmet Dining" category,
 * or the default offer layout. getItemViewType maps the category to 1, 3 or 0, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder dispatches on the holder's class. Each bind
 * hides views whose source field is empty and builds the styled price or discount line from
 * card_price and card_percent_off. Taps go back to the hosting context, which must implement
 * OnCardClickListener, with this adapter's group position, the card position and a voucher flag.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Adapter For List of Cards (Offers, Cruises or Vouchers)
 */
public class CardSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Resolves the cruise category string, the blue colour resource and the sailing label, and is
     * handed to the image loader.
     */
    private Context context;
    /**
     * The same object as context, cast in the constructor; it receives every card tap.
     */
    private OnCardClickListener listener;
    private ArrayList<ClubMSelectModel.CardDetails> cardList;
    /**
     * Fixed for the adapter's lifetime and passed back unchanged with every click, so the host can
     * tell which group's list the tapped card belongs to.
     */
    private int groupPosition;
    /**
     * Applies to the whole adapter, so every card in the list gets the same view type.
     */
    private String category;
    private String tag = CardSelectAdapter.class.getSimpleName();


    /* LISTENER INTERFACES */

    /**
     * This Interface Defined the methods to be implemented in class that uses this Adapter
     */
    public interface OnCardClickListener {
        /**
         * Offer and cruise cards always report false. A voucher-layout card reports true only when
         * its voucher_applicable is exactly "1" and its offer_code is not empty, which is the same
         * test that shows its voucher section.
         */
        void onCardClick(int groupPosition, int cardPosition, boolean isVoucherApplicable);
    }

    /**
     * Constructor
     *
     * @param context       Context, also used as the card click listener
     * @param cardList      cards to show
     * @param groupPosition position of the card group
     * @param category      category deciding the card layout
     */
    public CardSelectAdapter(Context context, ArrayList<ClubMSelectModel.CardDetails> cardList, int groupPosition, String category) {
        // Because context is cast here, a context that does not implement OnCardClickListener
        // fails at once with ClassCastException rather than at the first tap. category must be
        // non-null, because getItemViewType calls equalsIgnoreCase on it.
        this.context = context;
        this.listener = (OnCardClickListener) context;
        this.cardList = cardList;
        this.groupPosition = groupPosition;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing. onBindViewHolder is then never called, so
        // it can index cardList without a null check.
        return cardList != null ? cardList.size() : 0;
    }

    /**
     * Position is ignored, so every card gets the same type. The cruise match uses the localised
     * R.string.cruise and the dining match uses a fixed literal, both case-insensitive. The values
     * 1, 3 and 0 must stay in step with the branches of onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // return cruise viewType
        if (category.equalsIgnoreCase(context.getString(R.string.cruise))) {
            return 1;
        } else if (category.equalsIgnoreCase("Gourmet Dining")) {
            return 3;
        } else
            // return default View Type
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // get current CardDetails
        final ClubMSelectModel.CardDetails cardDetails = cardList.get(position);
        // A recycled holder keeps the GONE state left by an earlier card, so every optional view
        // is made visible again before each field decides whether to hide it.
        if (holder instanceof OfferCardViewHolder) {
            final OfferCardViewHolder offerHolder = (OfferCardViewHolder) holder;
            offerHolder.titleView.setVisibility(View.VISIBLE);
            offerHolder.countryNameView.setVisibility(View.VISIBLE);
            offerHolder.offerView.setVisibility(View.VISIBLE);
            offerHolder.pricePerNightView.setVisibility(View.VISIBLE);

            // load card title
            if (!StringUtils.isEmpty(cardDetails.card_title))
                offerHolder.titleView.setText(cardDetails.card_title);
            else
                offerHolder.titleView.setVisibility(View.GONE);

            // load card country name
            if (!StringUtils.isEmpty(cardDetails.card_location))
                offerHolder.countryNameView.setText(cardDetails.card_location);
            else
                offerHolder.countryNameView.setVisibility(View.GONE);

            // load card offer
            if (!StringUtils.isEmptyValue(cardDetails.card_offer))
                offerHolder.offerView.setText(String.valueOf(cardDetails.card_offer + " Offers"));
            else
                offerHolder.offerView.setVisibility(View.GONE);

            // load card discount
            if (!StringUtils.isEmptyValue(cardDetails.card_percent_off) && !StringUtils.isEmptyValue(cardDetails.card_price)){
                // "starting at " is 12 chars, so the ₹ sign sits at index 12, followed by the
                // price, "/-", " per night ", a line break and the bracketed discount. For
                // card_price "4999" and card_percent_off "20" the string is "starting at ₹4999/-
                // per night \n(20% off)", which is 40 chars long.
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price +  "/- per night "+"\n(" + cardDetails.card_percent_off + "% off)");
                // Bold covers the ₹ sign, the price and "/-". That is 1 + price length + 2 chars
                // starting at index 12, so indexes 12 to 19 for "4999", giving "₹4999/-".
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The start, price+25, is the last space of " per night ". The end,
                // price+12+14+percent+8, equals the full length, because the tail after "/-" is 11
                // + 1 + 1 + percent + 6 chars. In the example the blue covers indexes 29 to 40:
                // the space, the line break and "(20% off)". Any change to the literal text means
                // recomputing these offsets.
                str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueFont)), cardDetails.card_price.length()+ 12 + 13, cardDetails.card_price.length()+ 12 + 14 + cardDetails.card_percent_off.length() + 6 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offerHolder.pricePerNightView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if(!StringUtils.isEmptyValue(cardDetails.card_percent_off)){
                // With no price, only "(<percent>% off)" is shown. It is coloured through an HTML
                // font tag rather than spans, so no offsets are involved.
                offerHolder.pricePerNightView.setText(Html.fromHtml(" <font color='#0CB7E6'>" + "(" + cardDetails.card_percent_off + "% off)" + "</font>"));
            }
            else if (!StringUtils.isEmptyValue(cardDetails.card_price)){
                // With a price only, the string ends right after "/-", so the bold range 12 to
                // price+15 is exactly the tail, for example "₹4999/-".
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price+"/-");
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offerHolder.pricePerNightView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            else
                offerHolder.pricePerNightView.setVisibility(View.GONE);

            // load card Image
            ImageLoader.getInstance().displayImageWithPlaceholder(offerHolder.cardImage, cardDetails.card_image, context, R.drawable.resort1);

            // add click listener to card
            offerHolder.cardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On offer cards only the image is clickable. position is the value captured
                    // when this card was bound.
                    listener.onCardClick(groupPosition, position, false);
                }
            });
        } else if (holder instanceof CruiseCardViewHolder) {
            // Cruise cards put the price and cashback line in offerView. They have no separate
            // price view and never show the card_offer count.
            CruiseCardViewHolder cruiseHolder = (CruiseCardViewHolder) holder;
            cruiseHolder.titleView.setVisibility(View.VISIBLE);
            cruiseHolder.descriptionView.setVisibility(View.VISIBLE);
            cruiseHolder.countryNameView.setVisibility(View.VISIBLE);
            cruiseHolder.offerView.setVisibility(View.VISIBLE);
            cruiseHolder.sailingDateView.setVisibility(View.VISIBLE);

            // loading card title
            if (!StringUtils.isEmpty(cardDetails.card_title))
                cruiseHolder.titleView.setText(cardDetails.card_title);
            else
                cruiseHolder.titleView.setVisibility(View.GONE);

            // loading card description
            if (!StringUtils.isEmpty(cardDetails.card_description))
                cruiseHolder.descriptionView.setText(cardDetails.card_description);
            else
                cruiseHolder.descriptionView.setVisibility(View.GONE);

            // load country name
            if (!StringUtils.isEmpty(cardDetails.card_location))
                cruiseHolder.countryNameView.setText(cardDetails.card_location);
            else
                cruiseHolder.countryNameView.setVisibility(View.GONE);

            // load card discount
            if (!StringUtils.isEmptyValue(cardDetails.card_percent_off) && !StringUtils.isEmptyValue(cardDetails.card_price)){
                // This follows the offer line but has a longer tail: "% cashback)" is 11 chars, so
                // the colour end price+12+14+percent+13 again equals the string length. For "4999"
                // and "20" the length is 45 and the colour runs from 29 to 45.
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price+"/- per night "+"\n(" + cardDetails.card_percent_off + "% cashback)");
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueFont)), cardDetails.card_price.length()+ 12 + 13, cardDetails.card_price.length()+ 12 + 14 + cardDetails.card_percent_off.length() + 7 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cruiseHolder.offerView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if(!StringUtils.isEmptyValue(cardDetails.card_percent_off)){
                // With no price, the text is "(<percent> Cashback)" with no % sign added, so "20"
                // reads "(20 Cashback)". It is coloured through an HTML font tag.
                cruiseHolder.offerView.setText(Html.fromHtml(" <font color='#0CB7E6'>" + "(" + cardDetails.card_percent_off + " Cashback)" + "</font>"));
            }
            else if (!StringUtils.isEmptyValue(cardDetails.card_price)){
                // With a price only, this matches the offer card's price-only line and ends after
                // "/-".
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price+"/-");
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cruiseHolder.offerView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
                cruiseHolder.offerView.setVisibility(View.GONE);

            // load card image
            ImageLoader.getInstance().displayImageWithPlaceholder(cruiseHolder.cardImage, cardDetails.card_image, context, R.drawable.resort1);

            // loading sailing date
            if (!StringUtils.isEmpty(cardDetails.card_sailing_date))
                cruiseHolder.sailingDateView.setText(String.valueOf(context.getString(R.string.saililing_at) + " " + cardDetails.card_sailing_date));
            else
                cruiseHolder.sailingDateView.setVisibility(View.GONE);

            // add click listener to card
            cruiseHolder.cardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cruise taps, like offer taps, always report false for the voucher flag.
                    listener.onCardClick(groupPosition, position, false);
                }
            });
        } else if (holder instanceof VoucherCardViewHolder) {
            // get voucher views
            final VoucherCardViewHolder voucherHolder = (VoucherCardViewHolder) holder;

            // loading card image
            ImageLoader.getInstance().displayImageWithPlaceholder(voucherHolder.cardImage, cardDetails.card_image, context, R.drawable.resort1);

            // loading card offer title
            if (!StringUtils.isEmpty(cardDetails.card_title)) {
                // The voucher branch sets each view's visibility in both arms of its check instead
                // of resetting the views first, so a recycled holder still ends in the right
                // state.
                voucherHolder.offerTitleView.setText(cardDetails.card_title);
                voucherHolder.offerTitleView.setVisibility(View.VISIBLE);
            } else
                voucherHolder.offerTitleView.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(cardDetails.card_location)) {
                voucherHolder.countryNameView.setText(cardDetails.card_location);
                voucherHolder.countryNameView.setVisibility(View.VISIBLE);
            } else
                voucherHolder.countryNameView.setVisibility(View.GONE);

            if (!StringUtils.isEmptyValue(cardDetails.card_offer)) {
                voucherHolder.offerView.setText(String.valueOf(cardDetails.card_offer + " Offers"));
                voucherHolder.offerView.setVisibility(View.VISIBLE);
            } else
                voucherHolder.offerView.setVisibility(View.GONE);

            // Price and discount are set here, but the voucher check further down hides this view
            // again when the card is an applicable voucher.
            if (!StringUtils.isEmptyValue(cardDetails.card_percent_off) && !StringUtils.isEmptyValue(cardDetails.card_price)){
                voucherHolder.pricePerNightView.setVisibility(View.VISIBLE);
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price +  "/- per night "+"\n(" + cardDetails.card_percent_off + "% off)");
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueFont)), cardDetails.card_price.length()+ 12 + 13, cardDetails.card_price.length()+ 12 + 14 + cardDetails.card_percent_off.length() + 6 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                voucherHolder.pricePerNightView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else if(!StringUtils.isEmptyValue(cardDetails.card_percent_off)){
                voucherHolder.pricePerNightView.setText(Html.fromHtml(" <font color='#0CB7E6'>" + "(" + cardDetails.card_percent_off + "% off)" + "</font>"));
                voucherHolder.pricePerNightView.setVisibility(View.VISIBLE);
            }
            else if (!StringUtils.isEmptyValue(cardDetails.card_price)){
                voucherHolder.pricePerNightView.setVisibility(View.VISIBLE);
                SpannableString str = new SpannableString("starting at ₹" + cardDetails.card_price+"/-");
                str.setSpan(new StyleSpan(Typeface.BOLD), 12, cardDetails.card_price.length()+12 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                voucherHolder.pricePerNightView.setText(str);
                str.setSpan(new AbsoluteSizeSpan(13), 12, cardDetails.card_price.length()+12 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            else
                voucherHolder.pricePerNightView.setVisibility(View.GONE);

            // loading card offer description
            if (!StringUtils.isEmpty(cardDetails.card_description)) {
                voucherHolder.offerDescriptionView.setText(cardDetails.card_description);
                voucherHolder.offerDescriptionView.setVisibility(View.VISIBLE);
            } else
                voucherHolder.offerDescriptionView.setVisibility(View.GONE);

            // loading card offer code
            if (!StringUtils.isEmpty(cardDetails.offer_code)) {
                voucherHolder.offerCodeView.setText(cardDetails.offer_code);
                voucherHolder.offerCodeView.setVisibility(View.VISIBLE);
            } else
                voucherHolder.offerCodeView.setVisibility(View.GONE);

            // check if voucher is applicable for current card
            final boolean isVoucher;
            // A card counts as a voucher only when voucher_applicable is exactly "1" and
            // offer_code is non-empty. Values such as "0" or "true", or a blank code, fall to the
            // else arm. The result is kept in a final local, so the click listener reports the
            // same value that chose the visibility.
            if (cardList.get(position).voucher_applicable.equals("1") && !StringUtils.isEmpty(cardList.get(position).offer_code)) {
                isVoucher = true;
                voucherHolder.voucherLayout.setVisibility(View.VISIBLE);
                voucherHolder.knowMoreView.setVisibility(View.VISIBLE);
                // These lines run after the field checks above. For an applicable voucher, the
                // price, location and offer count therefore stay hidden even when their data is
                // present.
                voucherHolder.pricePerNightView.setVisibility(View.GONE);
                voucherHolder.countryNameView.setVisibility(View.GONE);
                voucherHolder.offerView.setVisibility(View.GONE);
            } else {
                isVoucher = false;
                voucherHolder.voucherLayout.setVisibility(View.GONE);
                voucherHolder.knowMoreView.setVisibility(View.GONE);
            }

            // what happens when clicked on cardView
            voucherHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Voucher cards take taps on the whole container, while offer and cruise cards
                    // respond only to taps on their image.
                    listener.onCardClick(groupPosition, position, isVoucher);
                }
            });
        }
    }

    /**
     * Views are inflated without attaching (false), because RecyclerView attaches them itself. Any
     * type other than 0, 3 or 1 gets an EmptyViewHolder over a bare View, which onBindViewHolder
     * leaves untouched since none of its instanceof branches match.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        if (viewType == 0) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_club_m_select_card, viewGroup, false);
            return new CardSelectAdapter.OfferCardViewHolder(cardView);
        } else if (viewType == 3) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_club_m_select_zomatopro_card, viewGroup, false);
            return new CardSelectAdapter.VoucherCardViewHolder(cardView);
        } else if (viewType == 1) {
            View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_select_for_cruise, viewGroup, false);
            return new CardSelectAdapter.CruiseCardViewHolder(cardView);
        } else
            return new EmptyViewHolder(new View(context));
    }

    /*  VIEW HOLDERS */

    /**
     * View Holder for Offer Cards
     */
    public static class OfferCardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cardImage;
        private final TextView titleView;
        private TextView countryNameView, pricePerNightView, offerView;

        /**
         * Each child is looked up once per inflated layout, so binding, which runs while
         * scrolling, does not search the view tree.
         */
        public OfferCardViewHolder(View view) {
            super(view);
            cardImage = view.findViewById(R.id.iv_card);
            titleView = view.findViewById(R.id.tv_title);
            countryNameView = view.findViewById(R.id.tv_country_name);
            pricePerNightView = view.findViewById(R.id.tv_price_per_nyt);
            offerView = view.findViewById(R.id.tv_offer);
        }
    }

    /**
     * View Holder for Voucher Cards
     */
    public static class VoucherCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * codeScroll and copyButton are wired up only in the constructor; the bind code uses the
         * remaining views.
         */
        private TextView offerDescriptionView, offerCodeView, knowMoreView, offerTitleView, pricePerNightView, offerView, countryNameView;
        private HorizontalScrollView codeScroll;
        private FrameLayout cardContainer, copyButton;
        private ImageView cardImage;
        private ConstraintLayout voucherLayout;

        public VoucherCardViewHolder(View view) {
            super(view);
            offerDescriptionView = view.findViewById(R.id.tv_offer_description);
            copyButton = view.findViewById(R.id.copy_btn);
            offerCodeView = view.findViewById(R.id.tv_offer_code);
            cardImage = view.findViewById(R.id.iv_offer_card_image);
            knowMoreView = view.findViewById(R.id.tv_know_more);
            offerTitleView = view.findViewById(R.id.tv_offer_title);
            cardContainer = view.findViewById(R.id.fl_card);
            codeScroll = view.findViewById(R.id.code_scroll);
            voucherLayout = view.findViewById(R.id.mZomatoVoucherUi);
            pricePerNightView = view.findViewById(R.id.tv_price_per_nyt);
            offerView = view.findViewById(R.id.tv_offer);
            countryNameView = view.findViewById(R.id.tv_country_name);

            // Stops the parent from intercepting touches that start on the code strip, so a
            // horizontal drag scrolls the code instead of being taken by an enclosing scrolling
            // view. Returning false leaves the event for the scroll view itself to handle.
            codeScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // Lets the code text scroll within its own bounds when it is longer than the view.
            offerCodeView.setMovementMethod(new ScrollingMovementMethod());

            // copy the voucher code to the clipboard
            copyButton.setOnClickListener(view1 -> {
                // Copies the code as currently displayed, trimmed, as plain text; the clip label
                // is the same message the toast shows. The toast appears even when the clipboard
                // service is unavailable and nothing was copied.
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Voucher code copied to the clipboard", offerCodeView.getText().toString().trim());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtils.showToast(view.getContext(), "Voucher code copied to the clipboard");
            });

        }
    }

    /**
     * View Holder for Cruise Cards
     */
    private static class CruiseCardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cardImage;
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView sailingDateView;
        private TextView countryNameView;
        private final TextView offerView;

        /**
         * Looks up the same view ids as the offer layout for the shared views, plus the
         * description and sailing date, within the cruise layout.
         */
        public CruiseCardViewHolder(View view) {
            super(view);
            cardImage = view.findViewById(R.id.iv_card);
            titleView = view.findViewById(R.id.tv_title);
            descriptionView = view.findViewById(R.id.tv_description);
            sailingDateView = view.findViewById(R.id.tv_sailing_date);
            countryNameView = view.findViewById(R.id.tv_country_name);
            offerView = view.findViewById(R.id.tv_offer);
        }
    }
}
