/*
 * Turns search results into a RecyclerView of header rows, resort rows and an optional trailing
 * footer. getItemViewType gives type 0 for entries flagged isHeader, 1 for other entries, and 2
 * for the extra position after the last result when showFooter is set. onCreateViewHolder inflates
 * the layout for that type and onBindViewHolder fills it by holder class. Resort rows change with
 * roomAvailable: 1 shows the available room types, 2 or 3 an unavailable card with chat, and any
 * other value adds a wait-list option. Row taps go to an optional SearchResultListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.SearchResultModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;
import core.common.util.StringUtils;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = SearchResultAdapter.class.getSimpleName();

    private SearchResultListener listener;
    /**
     * Held by reference. Each entry's isHeader flag decides whether it is drawn as a header or a
     * resort row.
     */
    private List<SearchResultModel> searchResults;
    private Context context;
    /**
     * Compared case-insensitively with "higher season"; only that value lets the upgrade card
     * appear.
     */
    private String category;
    /**
     * Only used by the footer, to count every resort id stored in the resort database.
     */
    private ResortDatabaseHelper resortManager;
    /**
     * When true, one extra row sits after the last result and is drawn as the footer.
     */
    private boolean showFooter;

    public SearchResultAdapter(Fragment searchResultFragment,
                               List<SearchResultModel> searchResults,
                               String category,
                               Context context, boolean showFooter) {

        Logger.logVerbose(TAG, "SearchResultRecyclerAdapter");

        this.searchResults = searchResults;
        this.context = context;
        this.resortManager = ResortDatabaseHelper.getInstance(context);
        this.category = category;

        // The listener is only set when the fragment implements SearchResultListener, so it may
        // stay null. Every callback checks for that.
        if (searchResultFragment instanceof SearchResultAdapter.SearchResultListener)
            this.listener = (SearchResultAdapter.SearchResultListener) searchResultFragment;
        this.showFooter = showFooter;
    }

    /**
     * Maps a room-type code to its display label and returns any other key unchanged, e.g. "2BR"
     * gives "2 Bedroom" while "3BR" comes back as "3BR". A switch on a null String throws
     * NullPointerException; the caller in onBindViewHolder passes "" instead of null.
     */
    private String roomTypeLabel(String key) {

        switch (key) {
            case "HU":
                return "Hotel Unit";
            case "HUS":
                return "Hotel Unit Suite";
            case "STU":
                return "Studio";
            case "1BR":
                return "1 Bedroom";
            case "2BR":
                return "2 Bedroom";
            default:
                return key;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        // With 5 results and the footer on, the count is 6 and position 5 is the footer. Without
        // the footer the count is 5.
        if (showFooter) return searchResults.size() + 1;
        else {
            return searchResults.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        Logger.logVerbose(TAG, "getItemViewType");
        Logger.logDebug(TAG, "position = " + position);

        // The footer test runs first because position equals searchResults.size() only for the
        // footer, and get(position) there would throw IndexOutOfBoundsException. With 5 results
        // and showFooter set, position 5 returns 2.
        if (((searchResults.size() == position)) && showFooter) return 2;
        // Note that unlike in ListView adapters, types don't have to be contiguous
        if (searchResults.get(position).isHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        Logger.logDebug(TAG, "position = " + position);
        // Dispatch by holder class follows the types from onCreateViewHolder. An EmptyViewHolder
        // matches no branch and only reaches the onItemBound call at the end.
        if (holder instanceof SubHeaderViewHolder) {
            SubHeaderViewHolder subHeaderViewHolder = (SubHeaderViewHolder) holder;
            // Header rows reuse the model's resortTerrain for the count label and resortName for
            // the place label.
            subHeaderViewHolder.placeCountText.setText(searchResults.get(position).resortTerrain);
            subHeaderViewHolder.placeText.setText(searchResults.get(position).resortName);

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Reads the resort id count from the database on every footer bind, joining the
            // view_all string, that count and the resorts string with single spaces.
            footerViewHolder.availableText.setText(String.valueOf(context.getString(R.string.view_all) + " " +
                    resortManager.getAllResortIds().size() + " " +
                    context.getString(R.string.resorts)));

            footerViewHolder.availableText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer tap opens ActivityAllResort directly from the stored context,
                    // without going through the listener.
                    context.startActivity(new Intent(context, ActivityAllResort.class));
                }
            });

        }
        //resort item
        else if (holder instanceof ResortViewHolder) {
            ResortViewHolder resortViewHolder = (ResortViewHolder) holder;
            resortViewHolder.resortNameText.setText(searchResults.get(position).resortName);
            resortViewHolder.resortTypeText.setText(searchResults.get(position).resortTerrain);
            resortViewHolder.resortCityText.setText(searchResults.get(position).state);
            resortViewHolder.reviewText.setText(String.valueOf(searchResults.get(position).reviewsCount + " " + context.getString(R.string.reviews)));
            // Offer text rules: a count of 0 hides the offer icon and offer view and clears the
            // text; 1 uses offer_text; more uses offers_text. For example, 3 offers gives "3 "
            // followed by the plural string.
            if (searchResults.get(position).offerCount == 0) {
                resortViewHolder.offerIcon.setVisibility(View.GONE);
                resortViewHolder.offerView.setVisibility(View.GONE);
                resortViewHolder.offerText.setText("");
            } else {
                resortViewHolder.offerIcon.setVisibility(View.VISIBLE);
                resortViewHolder.offerView.setVisibility(View.VISIBLE);

                if (searchResults.get(position).offerCount > 1)
                    resortViewHolder.offerText.setText(searchResults.get(position).offerCount + " " + context.getResources().getString(R.string.offers_text));
                else
                    resortViewHolder.offerText.setText(searchResults.get(position).offerCount + " " + context.getResources().getString(R.string.offer_text));
            }
            // The resort image is looked up by resortId through the ImageLoader singleton, with
            // R.drawable.resort1 passed along as well.
            ImageLoader.getInstance().displayResortImage(resortViewHolder.resortImage, searchResults.get(position).resortId, context,
                    R.drawable.resort1);


            // Holders are recycled across resorts with different codes, so each branch resets the
            // views it depends on. Code 1 hides the waiting, chat and divider views that the other
            // codes show.
            if (searchResults.get(position).roomAvailable == 1) {
                // room available case
                resortViewHolder.unavailableIcon.setImageResource(R.drawable.r2);
                resortViewHolder.waitingLayout.setVisibility(View.GONE);
                resortViewHolder.chatLayout.setVisibility(View.GONE);
                resortViewHolder.divider.setVisibility(View.GONE);
                resortViewHolder.roomAvailableText.setText(searchResults.get(position).roomTypes);
                resortViewHolder.roomAvailableText.setTextColor(context.getResources().getColor(R.color.fontPrimary80));
                resortViewHolder.bannerText.setVisibility(View.INVISIBLE);
                int padding = (int) context.getResources().getDimension(R.dimen.padding19dp);
                // Available rows get padding19dp on all four sides.
                resortViewHolder.confirmLayout.setPadding(padding, padding, padding, padding);
            } else if (searchResults.get(position).roomAvailable == 2 || searchResults.get(position).roomAvailable == 3) {

                // For codes 2 and 3, the waiting layout shows only when the result has a non-empty
                // next available date.
                if (searchResults.get(position).nextAvailableDate != null && !searchResults.get(position).nextAvailableDate.equals(""))
                    resortViewHolder.waitingLayout.setVisibility(View.VISIBLE);
                else
                    resortViewHolder.waitingLayout.setVisibility(View.GONE);


                // The wait-list tap target is hidden for codes 2 and 3; only the final branch
                // shows it and sets its click handler.
                resortViewHolder.waitListLayout.setVisibility(View.GONE);
                resortViewHolder.centerView.setVisibility(View.GONE);
                resortViewHolder.chatLayout.setVisibility(View.VISIBLE);
                // Greys the wait-listed label here, whereas the wait-list branch colours it
                // font_blue.
                resortViewHolder.waitListedText.setTextColor(context.getResources().getColor(R.color.fontPrimary30));

            } else {
                //wait-list option shown
                resortViewHolder.waitListLayout.setVisibility(View.VISIBLE);
                resortViewHolder.chancesText.setVisibility(View.VISIBLE);
                resortViewHolder.waitingLayout.setVisibility(View.VISIBLE);
                resortViewHolder.chatLayout.setVisibility(View.VISIBLE);
                resortViewHolder.chancesLabelText.setVisibility(View.VISIBLE);
                resortViewHolder.waitListedText.setVisibility(View.VISIBLE);
                resortViewHolder.centerView.setVisibility(View.VISIBLE);
                resortViewHolder.waitListedText.setTextColor(context.getResources().getColor(R.color.font_blue));
                // A wait-list tap reports isNextAvailable false, the resort id as text, the
                // percentChances string, the adapter position as page and the roomAvailable code
                // as index text.
                resortViewHolder.waitListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onRoomAction(false,
                                    String.valueOf(searchResults.get(position).resortId),
                                    searchResults.get(position).percentChances,
                                    position,
                                    String.valueOf(searchResults.get(position).roomAvailable));
                    }
                });

            }

            // Shared setup for every code except 1. It runs after the branch above, so it
            // overrides the text, colour, divider and banner for codes 2 and 3 and the wait-list
            // case alike.
            if (searchResults.get(position).roomAvailable != 1) {
                // Chat is wired only for codes other than 1, and code 1 hides chatLayout, so an
                // available row offers no chat tap.
                resortViewHolder.chatLayout.setOnClickListener(view -> {
                    if (listener != null)
                        listener.onAction("Chat Bot click");
                });

                // Same top and side padding as the available case, but the bottom drops to
                // padding9dp.
                int padding = (int) context.getResources().getDimension(R.dimen.padding19dp);
                int padding2 = (int) context.getResources().getDimension(R.dimen.padding9dp);
                resortViewHolder.confirmLayout.setPadding(padding, padding, padding, padding2);
                resortViewHolder.divider.setVisibility(View.VISIBLE);
                resortViewHolder.roomAvailableText.setText(searchResults.get(position).availMessage);
                resortViewHolder.roomAvailableText.setTextColor(context.getResources().getColor(R.color.fontRed100));
                resortViewHolder.bannerText.setVisibility(View.VISIBLE);
                resortViewHolder.bannerText.setText(searchResults.get(position).bannerMessage);

                // INVISIBLE rather than GONE keeps the space of the next-available label and the
                // centre view when there is no date.
                if (searchResults.get(position).nextAvailableDate == null || searchResults.get(position).nextAvailableDate.equals("")) {
                    resortViewHolder.nextAvailableText.setVisibility(View.INVISIBLE);
                    resortViewHolder.centerView.setVisibility(View.INVISIBLE);
                    resortViewHolder.nextAvailableDateText.setText("");

                } else {
                    resortViewHolder.nextAvailableText.setVisibility(View.VISIBLE);
                    // Passes the stored date with source pattern yyyy-MM-dd and display pattern dd
                    // MMMM, which in java.text pattern letters is a two-digit day followed by the
                    // full month name.
                    resortViewHolder.nextAvailableDateText.setText(DateUtils2.reformatDate(searchResults.get(position).nextAvailableDate
                            , "yyyy-MM-dd"
                            , "dd MMMM"));
                    // Only this tap sends isNextAvailable true; the other room actions send false
                    // with otherwise the same arguments.
                    resortViewHolder.nextAvailDateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onRoomAction(true,
                                        String.valueOf(searchResults.get(position).resortId),
                                        searchResults.get(position).percentChances,
                                        position,
                                        String.valueOf(searchResults.get(position).roomAvailable));
                        }
                    });
                }

                resortViewHolder.chancesText.setText(CommonUtils.getChancesLabel(searchResults.get(position).percentChances) + " " + context.getString(R.string.chances_of_getting_confirmed));
            }

            // The image and the confirm area both open the resort with isNextAvailable false, for
            // every availability code.
            resortViewHolder.imageLayout.setOnClickListener(view -> {
                if (listener != null)
                    listener.onRoomAction(false,
                            String.valueOf(searchResults.get(position).resortId),
                            searchResults.get(position).percentChances,
                            position,
                            String.valueOf(searchResults.get(position).roomAvailable));
            });
            resortViewHolder.confirmLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onRoomAction(false,
                                String.valueOf(searchResults.get(position).resortId),
                                searchResults.get(position).percentChances,
                                position,
                                String.valueOf(searchResults.get(position).roomAvailable));
                }
            });

            // Position 1 counts header rows too, so the card goes on whichever row is second in
            // the adapter, and only when that row is a resort row. Season and apartment type come
            // from stored preferences.
            if (!StringUtils.isEmpty(category) && category.equalsIgnoreCase("higher season") && position == 1) {
                AppConstant.Season season = AppPreferences.getContractSeason(context);
                String apartment = AppPreferences.getContactApartmentType(context);
                resortViewHolder.upgradeCard.setVisibility(View.VISIBLE);
                // A null apartment type becomes "", which roomTypeLabel returns unchanged, leaving
                // the label empty.
                resortViewHolder.apartmentText.setText(roomTypeLabel(apartment != null ? apartment : ""));
                resortViewHolder.upgradeButton.setOnClickListener(v -> {
                    // Like the other listener calls, this one checks for a null listener.
                    if (listener != null)
                        listener.onAction("upgrademembership");
                });
                // Each contract season shows the next membership colour: BLUE offers White, WHITE
                // offers Red and RED offers Purple, each with a matching bar, button and text
                // colour. Any other season, including null, hides the card.
                if (season == AppConstant.Season.BLUE) {
                    resortViewHolder.membershipBar.setBackground(ContextCompat.getDrawable(context, R.color.fontSeasonWhite));
                    resortViewHolder.upgradeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_membership_white));
                    resortViewHolder.membershipText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonWhite));
                    resortViewHolder.apartmentText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonWhite));
                    resortViewHolder.membershipText.setText("White");

                } else if (season == AppConstant.Season.WHITE) {
                    resortViewHolder.membershipBar.setBackground(ContextCompat.getDrawable(context, R.color.fontSeasonRed));
                    resortViewHolder.upgradeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_membership_red));
                    resortViewHolder.membershipText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonRed));
                    resortViewHolder.apartmentText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonRed));
                    resortViewHolder.membershipText.setText("Red");

                } else if (season == AppConstant.Season.RED) {
                    resortViewHolder.membershipBar.setBackground(ContextCompat.getDrawable(context, R.color.fontSeasonPurple));
                    resortViewHolder.upgradeButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_membership_purple));
                    resortViewHolder.membershipText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonPurple));
                    resortViewHolder.apartmentText.setTextColor(ContextCompat.getColor(context, R.color.fontSeasonPurple));
                    resortViewHolder.membershipText.setText("Purple");

                } else {
                    resortViewHolder.upgradeCard.setVisibility(View.GONE);
                }

            } else {
                // Hidden on every other row, so a recycled holder that showed the card at position
                // 1 does not carry it elsewhere.
                resortViewHolder.upgradeCard.setVisibility(View.GONE);
            }

        }
        // Runs after every bind, header, footer and empty rows included, with the adapter
        // position.
        if (listener != null)
            listener.onItemBound(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.logVerbose(TAG, "onCreateViewHolder");
        // Type values match getItemViewType: 0 header, 2 footer, 1 resort. Any other type gets an
        // EmptyViewHolder around a bare View.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_result_recycler_sub_header, parent, false);

            return new SubHeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_result_recycler_sub_footer, parent, false);

            return new FooterViewHolder(view);

        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_result_recycler_item, parent, false);

            return new ResortViewHolder(view);
        } else {
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Callbacks the hosting fragment receives from rows: binding notices, room actions and generic
     * named actions.
     */
    public interface SearchResultListener {

        /**
         * Called with the adapter position after each onBindViewHolder.
         */
        void onItemBound(int position);

        /**
         * isNextAvailable is true only from the next-available-date tap. resortId is the numeric
         * id as text, per is percentChances, page receives the adapter position and index receives
         * the roomAvailable code as text.
         */
        void onRoomAction(boolean isNextAvailable, String resortId, String per, int page, String index);

        /**
         * Receives "Chat Bot click" from the chat layout and "upgrademembership" from the upgrade
         * button.
         */
        void onAction(String action);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final TextView availableText;


        /**
         * The footer's single text view is both the label and the tap target.
         */
        FooterViewHolder(View itemView) {
            super(itemView);
            availableText = itemView.findViewById(R.id.tv_availbale_resort);

        }
    }

    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView placeText;
        private final TextView placeCountText;

        SubHeaderViewHolder(View itemView) {
            super(itemView);
            placeText = itemView.findViewById(R.id.tv_place_sub_header);
            placeCountText = itemView.findViewById(R.id.tv_place_count_sub_header);
        }
    }

    /**
     * Holds the resort row's views, looked up once when the layout is inflated. onBindViewHolder
     * then sets their content and visibility for each bound result.
     */
    public class ResortViewHolder extends RecyclerView.ViewHolder {

        private final TextView resortNameText;
        private final TextView resortTypeText;
        private final TextView resortCityText;
        private final TextView offerText;
        private final TextView reviewText;
        private final TextView roomAvailableText;
        private final TextView chancesText;
        private final TextView nextAvailableText;
        private final TextView nextAvailableDateText;
        private final TextView bannerText;

        private final TextView chancesLabelText;
        private final TextView waitListedText;

        private final ImageView unavailableIcon;
        private final ImageView bookmarkIcon;
        private final ImageView offerIcon;

        private final ImageView resortImage;

        private final ViewGroup nextAvailDateLayout;
        private final ViewGroup rootView;
        private final View divider;
        private final View centerView;
        private final View offerView;

        private final LinearLayout waitingLayout;
        private final RelativeLayout chatLayout;
        private final LinearLayout confirmLayout;
        private final RelativeLayout imageLayout;
        private final RelativeLayout waitListLayout;
        private final CardView upgradeCard;
        private final AppCompatTextView apartmentText;
        private final AppCompatTextView membershipText;
        private final AppCompatButton upgradeButton;
        private final View membershipBar;

        ResortViewHolder(View itemView) {
            super(itemView);
            resortNameText = itemView.findViewById(R.id.tv_resort_name);
            resortTypeText = itemView.findViewById(R.id.tv_resort_type);
            resortCityText = itemView.findViewById(R.id.tv_resort_city);
            offerText = itemView.findViewById(R.id.tv_offer);
            reviewText = itemView.findViewById(R.id.tv_review);
            roomAvailableText = itemView.findViewById(R.id.tv_room_available);
            chancesText = itemView.findViewById(R.id.tv_chances);
            nextAvailableText = itemView.findViewById(R.id.tv_next_available);
            nextAvailableDateText = itemView.findViewById(R.id.tv_next_available_date);
            bannerText = itemView.findViewById(R.id.tv_yellow_unavailable);
            chancesLabelText = itemView.findViewById(R.id.tv_chances_text);
            waitListedText = itemView.findViewById(R.id.tv_get_wait_listed);
            unavailableIcon = itemView.findViewById(R.id.iv_unavailable);
            bookmarkIcon = itemView.findViewById(R.id.iv_bookmark);
            offerIcon = itemView.findViewById(R.id.iv_offer);

            resortImage = itemView.findViewById(R.id.iv_resort_image);

            nextAvailDateLayout = itemView.findViewById(R.id.rl_next_avai_date);
            rootView = itemView.findViewById(R.id.root_view);
            divider = itemView.findViewById(R.id.view);
            centerView = itemView.findViewById(R.id.view_center);
            offerView = itemView.findViewById(R.id.view_offer);

            waitingLayout = itemView.findViewById(R.id.ll_waiting);
            chatLayout = itemView.findViewById(R.id.rl_chat_boat);
            confirmLayout = itemView.findViewById(R.id.ll_confirm);
            imageLayout = itemView.findViewById(R.id.rlImage);
            waitListLayout = itemView.findViewById(R.id.rlWl);

            upgradeCard = itemView.findViewById(R.id.upgrade_now_card);
            apartmentText = itemView.findViewById(R.id.text_apartment);
            membershipText = itemView.findViewById(R.id.text_membership);
            upgradeButton = itemView.findViewById(R.id.btn_upgrade);
            membershipBar = itemView.findViewById(R.id.membership_bar);
        }
    }
}
