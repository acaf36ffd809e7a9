/*
 * Feeds a RecyclerView with a mixed list of holiday bookings: section headers, ongoing, upcoming,
 * waitlisted, past and blocked stays, booked activities and a pull-to-refresh row, each with its
 * own view type, layout and holder. getItemViewType picks a type code from each AllHolidaysModel's
 * holidayType and isHeader, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands each holder class to its own bind method. Binding reads state the owner sets on the
 * adapter (hasNoUpcoming, isPastExpanded, isMemberLocked, isLoading, the check-in detail map) and
 * looks up resort names and fee types in ResortDatabaseHelper. Buttons either forward clicks to
 * the hosting fragment through BookingActionListener or start an activity directly. Click handlers
 * capture the bind-time position and read the row from items only when tapped, so the owner should
 * change data through setItems, updateItems or setCheckInDetails, which all call
 * notifyDataSetChanged.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.IefGuestChargesDialog;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityReviewsSubmit;
import co.miderel.mahindraholidays.activities.IEFandGuestFeeTnCActivity;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The listener is wired only when the hosting fragment implements BookingActionListener; for
 * pre-purchased activity rows the same fragment is also cast to
 * BookedActivityAdapter.BookingActionListener.
 */
public class HolidayBookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fee type read from the resort database for blocked rows. It lives on the adapter rather than
     * the row, so a blocked row with an empty resortIDBlock keeps the value left by the last
     * blocked row bound, or 0 if none was.
     */
    private int feeMode = 0;
    private Context context;
    private ArrayList<AllHolidaysModel> items;
    /**
     * Whether the past section is open. Only updateItems changes it; the header click asks the
     * listener to change it instead of flipping it here. Starts false.
     */
    private boolean isPastExpanded;
    /**
     * When true, ongoing rows show llProgress in place of their content layout.
     */
    private boolean isMemberLocked;
    /**
     * When true, past rows show llProgress in place of llBottom.
     */
    private boolean isLoading;

    /**
     * Makes upcoming rows use view type 3, the no-upcoming layout, and hides the upcoming header.
     * Starts false.
     */
    private boolean hasNoUpcoming;

    /**
     * Null when the fragment does not implement the interface; most click handlers skip the call
     * in that case.
     */
    private BookingActionListener listener;

    /**
     * Shared ResortDatabaseHelper instance used to turn resort id strings into labels and
     * 'name@state' values.
     */
    private ResortDatabaseHelper resortNameResolver;
    private Fragment fragment;
    /**
     * Pre-check-in details keyed by booking id. Their flag chooses the pre-check-in or cab panel
     * on ongoing and upcoming rows. Starts empty and is replaced as a whole by setCheckInDetails.
     */
    private Map<String, CheckInDetailModel> checkInDetailsMap;

    /**
     * Keeps the passed list by reference, so changes the owner makes to it appear after a notify.
     * isPastExpanded and hasNoUpcoming start false until updateItems or setNoUpcoming set them.
     */
    public HolidayBookingsAdapter(Fragment fragment, Context context, ArrayList<AllHolidaysModel> items, boolean isMemberLocked, boolean isLoading) {
        this.context = context;
        this.items = items;
        this.isMemberLocked = isMemberLocked;
        this.isLoading = isLoading;
        this.resortNameResolver = ResortDatabaseHelper.getInstance(context);
        this.fragment = fragment;
        // The instanceof check leaves listener null instead of throwing a ClassCastException when
        // the fragment does not implement the interface.
        if (fragment instanceof BookingActionListener) {
            listener = (BookingActionListener) fragment;
        }
        checkInDetailsMap = new HashMap<>();
    }

    /**
     * Only stores the flag and does not notify; the owner must refresh afterwards because
     * getItemViewType and bindHeader read it during binding.
     */
    public void setNoUpcoming(boolean hasNoUpcoming) {
        this.hasNoUpcoming = hasNoUpcoming;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Type codes consumed by onCreateViewHolder: 8 pull-to-refresh, 0 header, 2 ongoing, 3
     * upcoming when hasNoUpcoming, 4 upcoming, 5 waitlisted, 6 past, 7 blocked, 9 upcoming
     * activity, 1 anything else.
     */
    @Override
    public int getItemViewType(int position) {
        // PULL_TO_REFRESH is tested before isHeader, so such a row gets type 8 even when it is
        // flagged as a header. A null holidayType throws here.
        if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.PULL_TO_REFRESH)) {
            return 8;
        }
        // Every header shares type 0 whatever section it opens; bindHeader styles it by
        // holidayType.
        if (items.get(position).isHeader) {
            return 0;
        } else {
            if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.ONGOING)) {
                return 2;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING) && hasNoUpcoming) {
                return 3;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING)) {
                return 4;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.WAIT_LISTED)) {
                return 5;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.PAST)) {
                return 6;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.BLOCKED)) {
                return 7;
            } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY)) {
                return 9;
            } else {
                // Unmatched types get 1, which onCreateViewHolder turns into an empty placeholder
                // view.
                return 1;
            }
        }
    }

    /**
     * Inflates the layout for each code from getItemViewType. Types 3 and 4 both build an
     * UpcomingHolder over different layouts, so the holder looks up the same ids in both.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_header_pull_to_refresh, parent, false);
            return new PullRefreshHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_on_going_holidays, parent, false);
            return new OngoingHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_no_upcoming, parent, false);
            return new UpcomingHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_upcoming_holidays, parent, false);
            return new UpcomingHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_waitlisted_hoildays, parent, false);
            return new WaitlistHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_past_holidays, parent, false);
            return new PastHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_block_holidays, parent, false);
            return new BlockedHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_upcoming_activity, parent, false);
            return new ActivityHolder(view);
        } else {
            // Type 1 and any unknown code get a bare View with no content; onBindViewHolder has no
            // branch for EmptyViewHolder.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Dispatches on the holder class rather than the view type. PullRefreshHolder and
     * EmptyViewHolder are left unbound, and UpcomingHolder serves both types 3 and 4, which
     * bindUpcomingHolder separates through hasNoUpcoming.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, position);

        } else if (holder instanceof OngoingHolder) {
            bindOngoingHolder((OngoingHolder) holder, position);

        } else if (holder instanceof UpcomingHolder) {
            bindUpcomingHolder((UpcomingHolder) holder, position);

        } else if (holder instanceof WaitlistHolder) {
            bindWaitlistedHolder((WaitlistHolder) holder, position);

        } else if (holder instanceof PastHolder) {
            bindPastHolder((PastHolder) holder, position);

        } else if (holder instanceof BlockedHolder) {
            bindBlockedHolder((BlockedHolder) holder, position);
        } else if (holder instanceof ActivityHolder) {
            bindActivityHolder((ActivityHolder) holder, position);
        }

    }

    /**
     * Fills an upcoming-activity row: formats every booking date, names the activity and resort,
     * loads the activity image, and sends both buttons to onBookingActionClick with the CV number.
     */
    private void bindActivityHolder(ActivityHolder holder, int position) {
        final AllHolidaysModel model = items.get(position);
        ArrayList<String> date = model.booking_dates;
        // booking_dates must not be null; an empty list leaves the date text blank.
        int size = date.size();
        StringBuilder dateString = new StringBuilder();
        if (size > 0) {
            // Each 'dd-MM-yyyy' entry is parsed and written back as 'dd MMM yyyy'; two entries end
            // up as 'first,second', joined by a comma with no space.
            for (int i = 0; i < size; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtils2.parseDateWithPattern(date.get(i), "dd-MM-yyyy"));
                dateString.append(DateUtils2.formatDate(calendar.getTime(), "dd MMM yyyy"));
                // Keeps a trailing comma off the last date.
                if (i != size - 1) {
                    dateString.append(",");
                }
            }
        }

        holder.tvDate.setText(dateString);
        // An empty activity title falls back to the former-resort string resource.
        holder.tvActivityName.setText(!StringUtils.isEmpty(model.activity_title) ? model.activity_title : context.getString(R.string.former_club_mahindra_resort));

        String name;
        // Integer.parseInt throws on a null or non-numeric resort_id; the catch turns that, or any
        // lookup failure, into the fallback name and logs the exception.
        try {
            //get Resort Name
            name = ResortDatabaseHelper.getInstance(context).getResortName(Integer.parseInt(model.resort_id));
        } catch (Exception ex) {
            name = context.getString(R.string.former_club_mahindra_resort);
            Logger.logError("Exception", ex.toString());
        }

        holder.tvResortName.setText(name);

        // R.drawable.resort1 is the placeholder while the activity image loads.
        ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivResort, model.actImage, context, R.drawable.resort1);

        // Both buttons send the same row, an empty label and cv_number; the listener tells them
        // apart through the clicked View.
        holder.tvDownloadCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookingActionClick(HolidayBookingsAdapter.this.items.get(position), v, "", model.cv_number);
                }
            }
        });

        holder.tvBookingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookingActionClick(HolidayBookingsAdapter.this.items.get(position), v, "", model.cv_number);
                }
            }
        });
    }

    /**
     * Fills a waitlisted row: action buttons by permission flags, resort name and state, resort
     * image, hold date and chance of confirmation.
     */
    private void bindWaitlistedHolder(WaitlistHolder holder, int position) {

        // The label handed to the listener is looked up from resortIdUpComing, not
        // resortIdWaitList; an empty id gives ''.
        String resortLabel = !StringUtils.isEmpty(items.get(position).resortIdUpComing)
                ? resortNameResolver.getResortLabel(items.get(position).resortIdUpComing) : "";

        // The split tag only changes when the flag is non-empty, so an empty flag leaves the
        // visibility the recycled view had. Only the exact string 'true' shows it.
        if (!StringUtils.isEmpty(items.get(position).IsSplitBookingWaitList)) {
            if (items.get(position).IsSplitBookingWaitList.equals("true")) {
                holder.tvSplitBooking.setVisibility(View.VISIBLE);
            } else {
                holder.tvSplitBooking.setVisibility(View.GONE);
            }
        }

        // The click first runs checkAppUpdateRequired; when that shows the update prompt the
        // action is dropped.
        holder.tvBookingModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.checkAppUpdateRequired()) {
                    return;
                }

                // The second string is the waitlisted traveller's name, or '' when there are no
                // traveller details.
                if (listener != null) {
                    listener.onBookingActionClick(items.get(position), v, resortLabel,
                            items.get(position).personTravelingDetailsWaitListing != null ? items.get(position).personTravelingDetailsWaitListing.name : "");
                }
            }
        });

        holder.tvBookingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.checkAppUpdateRequired()) {
                    return;
                }

                if (listener != null) {
                    listener.onBookingActionClick(items.get(position), v, resortLabel,
                            items.get(position).personTravelingDetailsWaitListing != null ? items.get(position).personTravelingDetailsWaitListing.name : "");
                }
            }
        });

        // Details skips the update check, so it still works while modify and cancel are held back
        // by the prompt.
        holder.tvBookingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookingActionClick(HolidayBookingsAdapter.this.items.get(position), v, resortLabel, items.get(position).personTravelingDetailsWaitListing != null ? items.get(position).personTravelingDetailsWaitListing.name : "");
                }
            }
        });

        // The weight sum matches the number of visible buttons so they share the row evenly: both
        // flags true gives 3, one flag gives 2, neither gives 1 with only details left.
        if (!StringUtils.isEmpty(items.get(position).resortIdWaitList)) {
            if (items.get(position).isAllowedModification && items.get(position).isAllowedCancellation) {
                holder.linearContainer.setWeightSum(3);
                holder.tvBookingModify.setVisibility(View.VISIBLE);
                holder.tvBookingCancel.setVisibility(View.VISIBLE);
                holder.tvBookingDetails.setVisibility(View.VISIBLE);
            } else if (items.get(position).isAllowedModification) {
                holder.linearContainer.setWeightSum(2);
                holder.tvBookingModify.setVisibility(View.VISIBLE);
                holder.tvBookingDetails.setVisibility(View.VISIBLE);
                holder.tvBookingCancel.setVisibility(View.GONE);
            } else if (items.get(position).isAllowedCancellation) {
                holder.linearContainer.setWeightSum(2);
                holder.tvBookingCancel.setVisibility(View.VISIBLE);
                holder.tvBookingDetails.setVisibility(View.VISIBLE);
                holder.tvBookingModify.setVisibility(View.GONE);
            } else {
                holder.linearContainer.setWeightSum(1);
                holder.tvBookingDetails.setVisibility(View.VISIBLE);
                holder.tvBookingModify.setVisibility(View.GONE);
                holder.tvBookingCancel.setVisibility(View.GONE);
            }
        } else {
            // Without a waitlist resort id the permission flags are ignored: cancel and details
            // show with a weight sum of 2.
            holder.linearContainer.setWeightSum(2);
            holder.tvBookingCancel.setVisibility(View.VISIBLE);
            holder.tvBookingDetails.setVisibility(View.VISIBLE);
            holder.tvBookingModify.setVisibility(View.GONE);
        }

        // The check-in date comes as 'MM/dd/yyyy hh:mm:ss a' and is shown as 'd MMMM yyyy'; an
        // empty value leaves the recycled text.
        if (!StringUtils.isEmpty(items.get(position).checkInDateWaitList)) {
            String date = DateUtils2.reformatDate(items.get(position).checkInDateWaitList, "MM/dd/yyyy hh:mm:ss a", "d MMMM yyyy");

            holder.tvResortDate.setText(date);
        }
        String resortName = null, resortState = null;
        if (!StringUtils.isEmpty(items.get(position).resortIdWaitList)) {
            // The lookup returns 'name@state'. 'Name@State' gives both parts; 'Name@' splits into
            // one part, so the state becomes ''; a value without '@' leaves both null, and the
            // fallback name shows.
            String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIdWaitList);
            if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                String resortWithState = resortValue;
                resortName = resortWithState.split("@")[0];
                if (resortWithState.split("@").length > 1) {
                    resortState = resortWithState.split("@")[1];
                } else {
                    resortState = "";
                }
            }

            if (!StringUtils.isEmpty(resortName)) {
                holder.tvResortName.setText(resortName);
            } else {
                holder.tvResortName.setText(context.getString(R.string.former_club_mahindra_resort));
            }

            if (!StringUtils.isEmpty(resortState)) {
                holder.tvResortState.setText(resortState);
            } else {
                holder.tvResortState.setText("");
            }
        }

        if (!StringUtils.isEmpty(items.get(position).resortIdWaitList)) {
            // Only a non-empty id reaches parseInt; a non-numeric id still throws during binding.
            ImageLoader.getInstance().displayResortImage(holder.ivResort, Integer.parseInt(items.get(position).resortIdWaitList), context, -1);
        }

        // The hold date is converted from 'yyyy-MM-dd' to 'dd MMM, yyyy' only when it contains
        // '-'; anything else leaves the old text.
        if (!StringUtils.isEmpty(items.get(position).HoldDateWaitList) && items.get(position).HoldDateWaitList.contains("-")) {
            String date = DateUtils2.reformatDate(items.get(position).HoldDateWaitList, "yyyy-MM-dd", "dd MMM, yyyy");
            holder.tvDateText.setText(date);
        }

        // With no chance text the whole chance row is hidden.
        if (!StringUtils.isEmpty(items.get(position).chancesOfConfirmationWaitList)) {
            holder.lnrInnerFirst.setVisibility(View.VISIBLE);
            holder.tvChance.setText(items.get(position).chancesOfConfirmationWaitList);
        } else {
            holder.lnrInnerFirst.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the blocked row's fee area: countdown to release, IEF and guest fee amounts with
     * their groups, pay button text and payment type, IEXP overrides, fee label, divider and click
     * handlers. bindBlockedHolder calls it before and after writing the resort name.
     */
    private void bindBlockedDetails(BlockedHolder holder, int position) {

        if (!StringUtils.isEmpty(items.get(position).ReleaseDatetime)) {
            // getTimeRemainingText is measured against ReleaseDatetime; a result starting with '-'
            // hides the countdown, its label and the pay button, otherwise the text is shown
            // unchanged.
            if (DateUtils2.getTimeRemainingText(items.get(position).ReleaseDatetime, "MM/dd/yyyy hh:mm:ss a").startsWith("-")) {
                holder.tvBlockedTimeLeft.setVisibility(View.GONE);
                holder.textTimeLeft.setVisibility(View.GONE);
                holder.btnIefGuestFee.setVisibility(View.GONE);
            } else {
                holder.textTimeLeft.setVisibility(View.VISIBLE);
                holder.tvBlockedTimeLeft.setVisibility(View.VISIBLE);
                holder.btnIefGuestFee.setVisibility(View.VISIBLE);
                holder.tvBlockedTimeLeft.setText(DateUtils2.getTimeRemainingText(items.get(position).ReleaseDatetime, "MM/dd/yyyy hh:mm:ss a"));
            }
        } else {
            holder.tvBlockedTimeLeft.setVisibility(View.GONE);
            holder.textTimeLeft.setVisibility(View.GONE);
            holder.btnIefGuestFee.setVisibility(View.GONE);
        }

        // Amounts are shown as the INR_symbol resource, a space and the raw amount string; a null
        // amount prints 'null'.
        holder.tvIefFee.setText(String.format("%s %s", context.getString(R.string.INR_symbol), items.get(position).getIEFAmount()));
        holder.tvGuestFee.setText(String.format("%s %s", context.getString(R.string.INR_symbol), items.get(position).getGFAmt()));

        String type = null;

        // The fee panel needs all four amount and status values; if any is null the panel is
        // hidden and the button setup in this block is skipped.
        if (items.get(position).getIEFAmount() != null && items.get(position).getIEFAmtStatus() != null
                && items.get(position).getGFAmt() != null && items.get(position).getGFAmtStatus() != null) {
            holder.iefGuestFeeLay.setVisibility(View.VISIBLE);
            // A non-zero IEF amount with an empty status shows the IEF group; non-zero with 'Paid'
            // hides the pay button but leaves the group as it was; any other case, including
            // amount '0', hides the group.
            if (!items.get(position).getIEFAmount().equals("0") && items.get(position).getIEFAmtStatus().equals("")) {
                holder.groupIefCharges.setVisibility(View.VISIBLE);
            } else if (!items.get(position).getIEFAmount().equals("0") && items.get(position).getIEFAmtStatus().equalsIgnoreCase("Paid")) {
                holder.btnIefGuestFee.setVisibility(View.GONE);
            } else {
                holder.groupIefCharges.setVisibility(View.GONE);
            }

            // The guest fee uses the same rule, and is also hidden when the first contract in the
            // stored contract list has guest fee 'not applicable'. That list and its first entry
            // must exist or this throws.
            if (!items.get(position).getGFAmt().equals("0") && items.get(position).getGFAmtStatus().equals("") && !AppPreferences.getContractListModel(context).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")) {
                holder.groupGuestCharges.setVisibility(View.VISIBLE);
            } else if (!items.get(position).getGFAmt().equals("0") && items.get(position).getGFAmtStatus().equalsIgnoreCase("Paid")) {
                holder.btnIefGuestFee.setVisibility(View.GONE);
            } else {
                holder.groupGuestCharges.setVisibility(View.GONE);
            }
            // getBtnTextForBlockedHoliday gives the button text at [0] and a payment type at [1],
            // and is called up to three times here. Both null hides the button; otherwise [1]
            // becomes the type passed to the T&C screen. The array needs at least two entries.
            if (items != null && items.get(position).getBtnTextForBlockedHoliday(context) != null && items.get(position).getBtnTextForBlockedHoliday(context).length > 0) {
                String[] loc = items.get(position).getBtnTextForBlockedHoliday(context);
                if (loc != null) {
                    if (loc[0] == null && loc[1] == null) {
                        holder.btnIefGuestFee.setText("");
                        holder.btnIefGuestFee.setVisibility(View.GONE);
                    } else {
                        holder.btnIefGuestFee.setText(loc[0]);
                        type = loc[1];
                    }
                }
            } else {
                holder.btnIefGuestFee.setText("");
                holder.btnIefGuestFee.setVisibility(View.GONE);
            }

            // A tBlockeType equal to the asfod string resource gets a disabled grey button and its
            // own countdown label; other types get an enabled blue button. tBlockeType must not be
            // null.
            if (items.get(position).tBlockeType.equals(context.getResources().getString(R.string.asfod))) {
                holder.btnIefGuestFee.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_blue_disable));
                holder.btnIefGuestFee.setClickable(false);
                holder.btnIefGuestFee.setEnabled(false);
                holder.textTimeLeft.setText(context.getString(R.string.time_left_to_pay_asf));
            } else {
                holder.btnIefGuestFee.setBackground(ContextCompat.getDrawable(context, R.drawable.button_blue_custom));
                holder.btnIefGuestFee.setClickable(true);
                holder.btnIefGuestFee.setEnabled(true);
                holder.textTimeLeft.setText(context.getString(R.string.time_left_to_confirm_your_booking));
            }
        } else {
            holder.iefGuestFeeLay.setVisibility(View.GONE);
        }

        // IEXP rows replace the fee with the IEXP amount, show the hotel name and address in place
        // of the resort, hide cancel, and fix the payment type to 'IEXP'.
        if (items.get(position).tBlockeType.equalsIgnoreCase("IEXP")) {
            holder.tvIefFee.setText(String.format("%s %s", context.getString(R.string.INR_symbol), items.get(position).getIEXPAmt()));
            // Clearing the right drawable also turns off the IEF fee sheet, since the tvIefFee
            // click handler below checks for that drawable.
            holder.tvIefFee.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tvResortName.setText(items.get(position).getHotelName());
            holder.tvResortState.setText(items.get(position).getHotelAddress());

            holder.tvBlockedBookingCancel.setVisibility(View.GONE);

            String dateString = items.get(position).ReleaseDatetime;
            // Shows the pay button again with the IEXP text while the release time has not passed,
            // overriding an earlier hide from the button-text check.
            if (!StringUtils.isEmpty(dateString) && !DateUtils2.getTimeRemainingText(dateString, "MM/dd/yyyy hh:mm:ss a").startsWith("-")) {
                holder.btnIefGuestFee.setText(R.string.pay_iexp_charge);
                holder.btnIefGuestFee.setVisibility(View.VISIBLE);
            }

            holder.tvFeeLabel.setText(R.string.access_fee);

            // getIEXPAmt must not be null at this point.
            if (!items.get(position).getIEXPAmt().equals("0")) {
                holder.groupIefCharges.setVisibility(View.VISIBLE);
            } else {
                holder.groupIefCharges.setVisibility(View.GONE);
            }

            type = "IEXP";
        } else {
            // Non-IEXP rows read the fee type from the resort record; 1 relabels the fee and the
            // button as access charges, any other value keeps the IEF label and the button text
            // chosen earlier.
            if (items.get(position).resortIDBlock != null && !items.get(position).resortIDBlock.isEmpty())
                feeMode = ResortDatabaseHelper.getInstance(context).getFeeType(Integer.parseInt(items.get(position).resortIDBlock));

            if (feeMode == 1) {
                holder.tvFeeLabel.setText(R.string.access_fees_ief);
                holder.btnIefGuestFee.setText(R.string.pay_access_charge);
            } else {
                holder.tvFeeLabel.setText(R.string.international_exchange_fees_ief);
            }

            holder.tvBlockedBookingCancel.setVisibility(View.VISIBLE);
            // The discount_info drawable on the right is what makes the IEF fee open the fee sheet
            // when tapped.
            holder.tvIefFee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.discount_info, 0);
        }

        // The divider shows when either fee group is visible and is hidden only when both are
        // GONE.
        if (holder.groupIefCharges.getVisibility() == View.GONE) {
            if (holder.groupGuestCharges.getVisibility() == View.GONE) {
                holder.feeDivider.setVisibility(View.GONE);
            } else {
                holder.feeDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.feeDivider.setVisibility(View.VISIBLE);
        }

        // The guest fee opens the sheet with FALSE; the IEF fee opens it with TRUE.
        holder.tvGuestFee.setOnClickListener(v -> showFeeSheet(position, Boolean.FALSE));

        holder.tvIefFee.setOnClickListener(v -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable, present only after the
            // non-IEXP branch set it.
            if (holder.tvIefFee.getCompoundDrawables()[2] != null) {
                showFeeSheet(position, Boolean.TRUE);
            }
        });

        // An effectively final copy so the lambda can capture it; it holds loc[1], 'IEXP' or null.
        String finalType = type;
        holder.btnIefGuestFee.setOnClickListener(v -> openFeeTnC(position, finalType));

        // Cancel and view details both go to onBlockedHolidayClick, true for cancel and false for
        // details. They call the listener without a null check, so blocked rows need a fragment
        // that implements BookingActionListener.
        holder.tvBlockedBookingCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBlockedHolidayClick(items.get(position), true);
            }
        });

        holder.tvViewDetails.setOnClickListener(v ->
                listener.onBlockedHolidayClick(items.get(position), false));
    }

    /**
     * Starts IEFandGuestFeeTnCActivity with the whole row under ALL_HOLIDAY_MODEL, the payment
     * type, the booking status and a fixed true flag; the row goes in through putSerializable.
     */
    private void openFeeTnC(int position, String finalType) {
        Intent intent = new Intent(context, IEFandGuestFeeTnCActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ALL_HOLIDAY_MODEL", items.get(position));
        bundle.putString("type", finalType);
        bundle.putString("BOOKING", items.get(position).getBookingStatus());
        bundle.putBoolean("is_activity_list_from_booked_fragment", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds an IefGuestChargesDialog for the row in the MaterialDialogSheet style, passing yes as
     * its flag (TRUE from IEF fee taps, FALSE from guest fee taps) and null as the last argument,
     * then shows it.
     */
    private void showFeeSheet(int position, Boolean yes) {
        IefGuestChargesDialog nFeeSheetDialog =
                new IefGuestChargesDialog(context, R.style.MaterialDialogSheet,
                        yes,
                        items.get(position), null);
        nFeeSheetDialog.show();
    }

    /**
     * Fills a blocked row: check-in date with time to go, the fee area, resort name and state, and
     * resort image.
     */
    private void bindBlockedHolder(BlockedHolder holder, int position) {

        if (!StringUtils.isEmpty(items.get(position).checkInDateBlock)) {
            // Written as 'd MMMM yyyy (time to go)', the bracketed part from
            // DateUtils2.getTimeToGo.
            String id = DateUtils2.getTimeToGo(items.get(position).checkInDateBlock);
            String date = DateUtils2.reformatDate(items.get(position).checkInDateBlock, "MM/dd/yyyy hh:mm:ss a", "d MMMM yyyy");
            holder.tvDaysToGo.setText(date + " (" + id + ")");
        }

        // Runs before the resort name so rows without resortIDBlock still get their fee area.
        bindBlockedDetails(holder, position);

        String resortName = null, resortState = null;
        if (!StringUtils.isEmpty(items.get(position).resortIDBlock)) {
            String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIDBlock);
            if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                String resortWithState = resortValue;
                resortName = resortWithState.split("@")[0];
                if (resortWithState.split("@").length > 1) {
                    resortState = resortWithState.split("@")[1];
                } else {
                    resortState = "";
                }
            }

            if (!StringUtils.isEmpty(resortName)) {
                holder.tvResortName.setText(resortName);
            } else {
                holder.tvResortName.setText(context.getString(R.string.former_club_mahindra_resort));
            }

            if (!StringUtils.isEmpty(resortState)) {
                holder.tvResortState.setText(resortState);
            } else {
                holder.tvResortState.setText("");
            }

            // This second run comes after the resort name is written, so for IEXP rows the hotel
            // name and address overwrite the resort values just set.
            bindBlockedDetails(holder, position);
        }

        if (!StringUtils.isEmpty(items.get(position).resortIDBlock)) {
            // Passes resort1 as the fallback drawable, where the other rows pass -1.
            ImageLoader.getInstance().displayResortImage(holder.ivResort, Integer.parseInt(items.get(position).resortIDBlock), context, R.drawable.resort1);
        }
    }

    /**
     * Styles a section header by the holidayType of its row; each branch sets the title text,
     * background and text colour and chooses which of the two title views and the arrow are shown.
     */
    private void bindHeader(HeaderHolder holder, int position) {

        if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.ONGOING)) {
            holder.rltMain.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(context.getResources().getString(R.string.title_ongoing_holidays));
            holder.tvHeaderText.setBackgroundColor(context.getResources().getColor(R.color.mariegold));
            holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.ongoing_rounded_header_background));
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.fontSecondary100));
            holder.ivDownArrow.setVisibility(View.GONE);
            holder.tvHeaderTextPast.setVisibility(View.GONE);

        } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING)) {
            // With no upcoming bookings the whole header is hidden.
            if (hasNoUpcoming) {
                holder.rltMain.setVisibility(View.GONE);
                holder.tvHeaderTextPast.setVisibility(View.GONE);

            } else {
                holder.rltMain.setVisibility(View.VISIBLE);
                holder.tvHeaderText.setVisibility(View.VISIBLE);
                holder.tvHeaderText.setText(context.getResources().getString(R.string.title_upcoming_holidays));
                holder.tvHeaderText.setBackgroundColor(context.getResources().getColor(R.color.green_background));
                holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.green_rounded_corner_booking));
                holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.fontSecondary100));
                holder.ivDownArrow.setVisibility(View.GONE);
                holder.tvHeaderTextPast.setVisibility(View.GONE);
            }

        } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.WAIT_LISTED)) {
            holder.tvHeaderText.setVisibility(View.VISIBLE);
            holder.rltMain.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(context.getResources().getString(R.string.title_waitlisting_holidays));
            holder.tvHeaderText.setBackgroundColor(context.getResources().getColor(R.color.orangeBackground));
            holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.orange_rounded_corner_booking));
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.fontSecondary100));
            holder.ivDownArrow.setVisibility(View.GONE);
            holder.tvHeaderTextPast.setVisibility(View.GONE);

        } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.PAST)) {
            // Collapsed, the header shows a down arrow and tvHeaderTextPast with the past title;
            // expanded, it shows an up arrow and tvHeaderText with the holidayed-at text.
            holder.rltMain.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(R.string.you_have_holidayed_at);
            holder.tvHeaderTextPast.setText(context.getResources().getString(R.string.title_past_holidays));
            holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.gray_rounded_corner_booking));
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.fontSecondary100));
            holder.ivDownArrow.setVisibility(View.VISIBLE);
            holder.tvHeaderTextPast.setVisibility(View.VISIBLE);
            holder.tvHeaderTextPast.setGravity(Gravity.START);
            holder.tvHeaderText.setVisibility(View.GONE);
            if (isPastExpanded) {
                holder.ivDownArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
                holder.tvHeaderTextPast.setVisibility(View.GONE);
                holder.tvHeaderText.setVisibility(View.VISIBLE);
            } else {
                holder.ivDownArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow));
            }
            // The adapter never flips isPastExpanded itself; it asks the listener to collapse or
            // expand, and the new state comes back through updateItems.
            holder.rltMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPastExpanded) {
                        if (listener != null) {
                            listener.setPastHolidaysExpanded(false);
                        }
                    } else {
                        if (listener != null) {
                            listener.expandPastHolidays(position);
                        }
                    }
                }
            });

        } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.BLOCKED)) {
            holder.tvHeaderText.setVisibility(View.VISIBLE);
            holder.rltMain.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(context.getResources().getString(R.string.your_blocked_holidays));
            holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.green_rounded_corner_booking_blocked));
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.white));
            holder.ivDownArrow.setVisibility(View.GONE);
            holder.tvHeaderTextPast.setVisibility(View.GONE);


        } else if (items.get(position).holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY)) {
            holder.rltMain.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setVisibility(View.VISIBLE);
            holder.tvHeaderText.setText(context.getResources().getString(R.string.title_upcoming_activity));
            holder.tvHeaderText.setBackgroundColor(context.getResources().getColor(R.color.green_background));
            holder.tvHeaderText.setBackground(context.getResources().getDrawable(R.drawable.green_rounded_corner_booking));
            holder.tvHeaderText.setTextColor(context.getResources().getColor(R.color.fontSecondary100));
            holder.ivDownArrow.setVisibility(View.GONE);
            holder.tvHeaderTextPast.setVisibility(View.GONE);
        }
    }

    /**
     * Fills an ongoing stay: up to two 'other' tiles and two service tiles, resort name and image,
     * the locked state, pre-check-in status, and the listener buttons for details, contact,
     * view-all, complaint, feedback, activities, food menu and events.
     */
    private void bindOngoingHolder(OngoingHolder holder, int position) {

        // A null othersOngoings drops to the else branch, which hides every tile and both section
        // titles.
        if (items.get(position).othersOngoings != null) {

            // Exactly two others shows and wires both tiles. This branch also shows the service
            // tiles rlLuggage and rlCallDoctor; the service checks further down run later and hide
            // them again when there are no services. A list longer than two matches none of these
            // branches and keeps the recycled state.
            if (items.get(position).othersOngoings.getFristTwoOther() != null
                    && items.get(position).othersOngoings.getFristTwoOther().size() == 2) {
                holder.tvOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllService.setVisibility(View.VISIBLE);
                holder.rlFriend.setVisibility(View.VISIBLE);
                holder.rlFamily.setVisibility(View.VISIBLE);

                holder.rlLuggage.setVisibility(View.VISIBLE);
                holder.rlCallDoctor.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivOther1, items.get(position).othersOngoings.getFristTwoOther().get(0).img_url, context, R.drawable.resort1);
                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivOther2, items.get(position).othersOngoings.getFristTwoOther().get(1).img_url, context, R.drawable.resort1);
                holder.tvOther1.setText(items.get(position).othersOngoings.getFristTwoOther().get(0).serviceName);
                holder.tvOther2.setText(items.get(position).othersOngoings.getFristTwoOther().get(1).serviceName);

                holder.rlFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // personTravelingDetailsOngoing is dereferenced without a check, so
                            // ongoing rows need traveller details for these taps.
                            listener.onOtherServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).img_url,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceName,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }

                    }
                });

                holder.rlFamily.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOtherServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(1).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(1).img_url,
                                    items.get(position).othersOngoings.getFristTwoOther().get(1).serviceName,
                                    items.get(position).othersOngoings.getFristTwoOther().get(1).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoOther().get(1).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }
                    }
                });

            }
            // One other shows only the first tile and hides the second.
            if (items.get(position).othersOngoings.getFristTwoOther() != null
                    && items.get(position).othersOngoings.getFristTwoOther().size() == 1) {
                holder.tvOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllService.setVisibility(View.VISIBLE);
                holder.rlFriend.setVisibility(View.VISIBLE);
                holder.rlFamily.setVisibility(View.GONE);

                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivOther1, items.get(position).othersOngoings.getFristTwoOther().get(0).img_url, context, R.drawable.resort1);
                holder.tvOther1.setText(items.get(position).othersOngoings.getFristTwoOther().get(0).serviceName);

                holder.rlFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOtherServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).img_url,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceName,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoOther().get(0).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }
                    }
                });
            }

            // Null or empty others hides the others section; tvViewAllOthers comes back below when
            // any services exist.
            if (items.get(position).othersOngoings.getFristTwoOther() == null || (items.get(position).othersOngoings.getFristTwoOther() != null
                    && items.get(position).othersOngoings.getFristTwoOther().size() == 0)) {
                holder.tvOthers.setVisibility(View.GONE);
                holder.tvViewAllOthers.setVisibility(View.GONE);
                holder.rlFriend.setVisibility(View.GONE);
                holder.rlFamily.setVisibility(View.GONE);
            }

            // Services follow the same two, one or none pattern, reporting taps through
            // onServiceClick instead of onOtherServiceClick.
            if (items.get(position).othersOngoings.getFristTwoServices() != null
                    && items.get(position).othersOngoings.getFristTwoServices().size() == 2) {
                holder.tvRequestService.setVisibility(View.VISIBLE);
                holder.tvViewAllOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllService.setVisibility(View.VISIBLE);
                holder.rlLuggage.setVisibility(View.VISIBLE);
                holder.rlCallDoctor.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivService1, items.get(position).othersOngoings.getFristTwoServices().get(0).img_url, context, R.drawable.resort1);
                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivService2, items.get(position).othersOngoings.getFristTwoServices().get(1).img_url, context, R.drawable.resort1);
                holder.tvService1.setText(items.get(position).othersOngoings.getFristTwoServices().get(0).serviceName);
                holder.tvService2.setText(items.get(position).othersOngoings.getFristTwoServices().get(1).serviceName);

                holder.rlLuggage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).img_url,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceName,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }
                    }
                });

                holder.rlCallDoctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(1).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(1).img_url,
                                    items.get(position).othersOngoings.getFristTwoServices().get(1).serviceName,
                                    items.get(position).othersOngoings.getFristTwoServices().get(1).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoServices().get(1).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }
                    }
                });
            }

            if (items.get(position).othersOngoings.getFristTwoServices() != null
                    && items.get(position).othersOngoings.getFristTwoServices().size() == 1) {
                holder.tvRequestService.setVisibility(View.VISIBLE);
                holder.tvViewAllOthers.setVisibility(View.VISIBLE);
                holder.tvViewAllService.setVisibility(View.VISIBLE);
                holder.rlLuggage.setVisibility(View.VISIBLE);
                holder.rlCallDoctor.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImageWithPlaceholder(holder.ivService1, items.get(position).othersOngoings.getFristTwoServices().get(0).img_url, context, R.drawable.resort1);
                holder.tvService1.setText(items.get(position).othersOngoings.getFristTwoServices().get(0).serviceName);

                holder.rlLuggage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceClick(items.get(position).personTravelingDetailsOngoing.name,
                                    items.get(position).personTravelingDetailsOngoing.mobileNumber,
                                    items.get(position).personTravelingDetailsOngoing.emailId,
                                    items.get(position).resortIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceID,
                                    items.get(position).bookingIdOnGoing,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).img_url,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceName,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceDescription,
                                    items.get(position).othersOngoings.getFristTwoServices().get(0).serviceDuration,
                                    items.get(position).checkInDateOnGoing,
                                    items.get(position).checkoutDateOnGoing);

                        }
                    }
                });
            }

            // No services hides the service tiles and the view-all link, overriding what the
            // others branch showed. Example: two others and null services ends with rlLuggage and
            // rlCallDoctor hidden.
            if ((items.get(position).othersOngoings.getFristTwoServices() == null ||
                    (items.get(position).othersOngoings.getFristTwoServices() != null
                            && items.get(position).othersOngoings.getFristTwoServices().size() == 0))) {
                holder.tvRequestService.setVisibility(View.GONE);
                holder.rlLuggage.setVisibility(View.GONE);
                holder.rlCallDoctor.setVisibility(View.GONE);
                holder.tvViewAllService.setVisibility(View.GONE);
            }

        } else {
            holder.tvRequestService.setVisibility(View.GONE);
            holder.tvOthers.setVisibility(View.GONE);
            holder.tvViewAllOthers.setVisibility(View.GONE);
            holder.tvViewAllService.setVisibility(View.GONE);
            holder.rlFriend.setVisibility(View.GONE);
            holder.rlFamily.setVisibility(View.GONE);

            holder.rlLuggage.setVisibility(View.GONE);
            holder.rlCallDoctor.setVisibility(View.GONE);
        }


        // Same 'name@state' split as the other rows; a missing name falls back to the string
        // resource.
        String resortName = null, resortState = null;
        if (!StringUtils.isEmpty(items.get(position).resortIdOnGoing)) {
            String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIdOnGoing);
            if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                String resortWithState = resortValue;
                resortName = resortWithState.split("@")[0];
                if (resortWithState.split("@").length > 1) {
                    resortState = resortWithState.split("@")[1];
                } else {
                    resortState = "";
                }
            }

            if (!StringUtils.isEmpty(resortName)) {
                holder.tvResortName.setText(resortName);
            } else {
                holder.tvResortName.setText(context.getString(R.string.former_club_mahindra_resort));
            }
            if (!StringUtils.isEmpty(resortState)) {
                holder.tvResortState.setText(resortState);
            } else {
                holder.tvResortState.setText("");
            }
        }

        if (!StringUtils.isEmpty(items.get(position).resortIdOnGoing)) {
            ImageLoader
                    .getInstance()
                    .displayResortImage(holder.ivResort, Integer.parseInt(items.get(position).resortIdOnGoing), context, -1);
        }

        // A locked member sees llProgress in place of the ongoing content.
        if (isMemberLocked) {
            holder.llLayout.setVisibility(View.GONE);
            holder.llProgress.setVisibility(View.VISIBLE);
        } else {
            holder.llLayout.setVisibility(View.VISIBLE);
            holder.llProgress.setVisibility(View.GONE);
        }

        // The label for onBookingActionClick is looked up from resortIdUpComing, so it is '' when
        // only the ongoing id is set.
        String resortLabel = !StringUtils.isEmpty(items.get(position).resortIdUpComing)
                ? resortNameResolver.getResortLabel(items.get(position).resortIdUpComing) : "";

        holder.tvBookingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookingActionClick(items.get(position), v, resortLabel,
                            items.get(position).personTravelingDetailsOngoing == null ?
                                    "" : items.get(position).personTravelingDetailsOngoing.name);
                }
            }
        });

        // The short name is recomputed at click time and stays null when the lookup has no '@';
        // resortIdOnGoing is read here without an empty check.
        holder.tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String resortName = null;
                    String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIdOnGoing);
                    if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                        String resortWithState = resortValue;
                        resortName = resortWithState.split("@")[0];
                    }
                    listener.onOngoingContactUsClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing, resortName, "ON_GOING");
                }
            }
        });

        holder.tvViewAllOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewAllOthersClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing,
                            items.get(position).personTravelingDetailsOngoing.name, items.get(position).personTravelingDetailsOngoing.mobileNumber,
                            items.get(position).personTravelingDetailsOngoing.emailId, items.get(position).checkInDateOnGoing, items.get(position).checkoutDateOnGoing);
                }
            }
        });

        holder.tvViewAllService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewAllServicesClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing,
                            items.get(position).personTravelingDetailsOngoing.name, items.get(position).personTravelingDetailsOngoing.mobileNumber,
                            items.get(position).personTravelingDetailsOngoing.emailId, items.get(position).checkInDateOnGoing, items.get(position).checkoutDateOnGoing);
                }
            }
        });

        holder.btnComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplaintClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing);
                }
            }
        });

        holder.btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedbackClick(items.get(position).resortIdOnGoing, items.get(position).personTravelingDetailsOngoing.mobileNumber,
                            items.get(position).personTravelingDetailsOngoing.emailId, items.get(position).personTravelingDetailsOngoing.name, items.get(position).bookingIdOnGoing);
                }
            }
        });

        holder.rlActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActivitiesClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing);
                }
            }
        });
        // The traveller type is 'member' unless personTravellingOnGoing equals 'guest' or '47',
        // ignoring case, which sends 'nonmember'. personTravellingOnGoing must not be null. This
        // call passes email before mobile.
        holder.rlFoodMenu.setOnClickListener(v -> {
            if (listener != null) {
                String guestType = "member";
                if (items.get(position).personTravellingOnGoing.equalsIgnoreCase("guest") || items.get(position).personTravellingOnGoing.equalsIgnoreCase("47"))
                    guestType = "nonmember";
                listener.onFoodMenuClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing, items.get(position).personTravelingDetailsOngoing.name, items.get(position).personTravelingDetailsOngoing.emailId, items.get(position).personTravelingDetailsOngoing.mobileNumber, guestType);
            }
        });

        holder.rlEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onEventsClick(items.get(position).resortIdOnGoing, items.get(position).bookingIdOnGoing);
                }
            }
        });

        // rlPreCheckinStatus is the same view as rlCabPrecheckin. Flag 0 or 1 shows it and 2 hides
        // it; any other flag, or a booking with no entry, leaves it as recycled.
        if (items.get(position).getBookingId() != null && checkInDetailsMap.containsKey(items.get(position).getBookingId())) {
            if (checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("0") || checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("1")) {
                holder.rlPreCheckinStatus.setVisibility(View.VISIBLE);
            } else if (checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("2")) {
                holder.rlPreCheckinStatus.setVisibility(View.GONE);
            }

        }

        // The flag is read when clicked. A booking missing from checkInDetailsMap is ignored at
        // that point.
        holder.btnPreCheckIn.setOnClickListener(v -> {
            CheckInDetailModel checkInDetail = checkInDetailsMap.get(items.get(position).getBookingId());
            if (checkInDetail != null) {
                listener.onPreCheckInClick(items.get(position), true, checkInDetail.getFlag());
            }
        });

    }

    /**
     * Fills a past stay: upload and review actions, resort details, CV number, points, traveller,
     * room types, dates, review images and the stored review text.
     */
    private void bindPastHolder(PastHolder holder, int position) {

        holder.rlUploadMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Upload is refused with a toast when the shown resort name, trimmed, exactly
                    // matches a fixed former-resort name; it reads the text written later in this
                    // bind, which has finished by click time.
                    if (holder.tvResortName.getText().toString().trim().equals("Former Sunhaven Holidays Resort")) {
                        ToastUtils.show(context, "Review could not be posted on former Sunhaven Holidays resort.");
                    } else {
                        String shortName = null;
                        // The short name comes from resortIDBlock while the ids sent come from
                        // ResortIDPast; it stays null when the lookup fails or has no '@'.
                        if (!StringUtils.isEmpty(items.get(position).resortIDBlock)) {
                            String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIDBlock);
                            if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                                String resortWithState = resortValue;
                                shortName = resortWithState.split("@")[0];
                            }
                        }
                        listener.onUploadMomentClick(items.get(position).ResortIDPast, items.get(position).ReservationIDPast, position, shortName);
                    }
                }
            }
        });
        holder.llOnlyUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String shortName = null;
                    if (!StringUtils.isEmpty(items.get(position).resortIDBlock)) {
                        String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIDBlock);
                        if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                            String resortWithState = resortValue;
                            shortName = resortWithState.split("@")[0];
                        }
                    }
                    listener.onUploadMoreClick(items.get(position).ResortIDPast, items.get(position).ReservationIDPast, position, shortName);
                }
            }
        });

        String resortName = null, resortState = null, dateStringFirst = null, dateStringSecond = null;

        if (!StringUtils.isEmpty(items.get(position).ResortIDPast)) {
            String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).ResortIDPast);
            if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                String resortWithState = resortValue;
                resortName = resortWithState.split("@")[0];
                if (resortWithState.split("@").length > 1) {
                    resortState = resortWithState.split("@")[1];
                } else {
                    resortState = "";
                }
            }

            if (!StringUtils.isEmpty(resortName)) {
                holder.tvResortName.setText(resortName);
            } else {
                holder.tvResortName.setText(context.getString(R.string.former_club_mahindra_resort));
            }

            if (!StringUtils.isEmpty(resortState)) {
                holder.tvResortState.setText(resortState);
            } else {
                holder.tvResortState.setText("");
            }
        }

        if (!StringUtils.isEmpty(items.get(position).ReservationIDPast)) {
            holder.tvCvNumber.setText(items.get(position).ReservationIDPast);
        }

        // Missing points show 'N/A'.
        if (!StringUtils.isEmpty(items.get(position).pointsUtilizedPast)) {
            holder.tvPoints.setText(items.get(position).pointsUtilizedPast);
        } else {
            holder.tvPoints.setText("N/A");
        }

        // The traveller name is written only when non-empty, so an empty one keeps the recycled
        // text.
        if (items != null && items.get(position) != null && items.get(position).personTravellingName != null
                && !StringUtils.isEmpty(items.get(position).personTravellingName)) {
            holder.tvMemberName.setText(items.get(position).personTravellingName);
        }

        // The room type loses its first and last character and is split on a literal '|'; each
        // part keeps the text before its first comma, and parts without a comma are dropped.
        // '[Deluxe,2|Studio,1]' gives 'DeluxeStudio', with no separator between names.
        if (!StringUtils.isEmpty(items.get(position).roomTypePast)) {
            // Pattern.quote is needed because split takes a regex, and a bare '|' would match the
            // empty string and split between every character.
            String[] roomType = items.get(position).roomTypePast.substring(1, items.get(position).roomTypePast.length() - 1).split(Pattern.quote("|"));
            StringBuilder roomSplit = new StringBuilder();
            for (String roomWithState : roomType) {
                if (roomWithState != null && roomWithState.contains(",")) {
                    roomSplit.append(roomWithState.split(",")[0]);
                }
            }
            holder.tvRoomType.setText(roomSplit.toString());
        }

        // Each date is reformatted only when it contains '/'; otherwise it stays null and the text
        // shows 'null' on that side of ' - '.
        if (!StringUtils.isEmpty(items.get(position).CheckinPast) && items.get(position).CheckinPast.contains("/")) {
            dateStringFirst = DateUtils2.reformatDate(items.get(position).CheckinPast, "MM/dd/yyyy hh:mm:ss a", "dd MMM yyyy");
        }
        if (!StringUtils.isEmpty(items.get(position).CheckoutPast) && items.get(position).CheckoutPast.contains("/")) {
            dateStringSecond = DateUtils2.reformatDate(items.get(position).CheckoutPast, "MM/dd/yyyy hh:mm:ss a", "dd MMM yyyy");
        }
        holder.tvResortDate.setText(dateStringFirst + " - " + dateStringSecond);

        // Like the other holders, this parses ResortIDPast only when it is not empty.
        if (!StringUtils.isEmpty(items.get(position).ResortIDPast)) {
            ImageLoader.getInstance().displayResortImage(holder.ivResort, Integer.parseInt(items.get(position).ResortIDPast), context, -1);
        }

        // Submitting a review stores the resort and reservation ids in AppPreferences, then starts
        // ActivityReviewsSubmit with REVIEW_SUBMIT_COMING_FROM false. This name check ignores
        // case.
        holder.rlSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvResortName.getText().toString().trim().equalsIgnoreCase("Former Sunhaven Holidays Resort")) {
                    ToastUtils.show(context, "Review could not be posted on former Sunhaven Holidays resort.");
                } else {
                    AppPreferences.setReviewResortId(context, items.get(position).ResortIDPast);
                    AppPreferences.setReviewReservationId(context, items.get(position).ReservationIDPast);
                    Intent intent = new Intent(context, ActivityReviewsSubmit.class);
                    intent.putExtra("REVIEW_SUBMIT_COMING_FROM", false);
                    context.startActivity(intent);
                }
            }
        });

        // The submit-only button runs the same steps without the resort name check.
        holder.llOnlySubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setReviewResortId(context, items.get(position).ResortIDPast);
                AppPreferences.setReviewReservationId(context, items.get(position).ReservationIDPast);
                Intent intent = new Intent(context, ActivityReviewsSubmit.class);
                intent.putExtra("REVIEW_SUBMIT_COMING_FROM", false);
                context.startActivity(intent);
            }
        });

        // The four combinations of isUploadImage and isReviewSubmit: neither shows the combined
        // upload-and-review bar; both shows the images and the review; images only adds a
        // submit-review button; review only adds an upload button.
        if (items.get(position).isUploadImage == false && items.get(position).isReviewSubmit == false) {
            holder.llOnlyUpload.setVisibility(View.GONE);
            holder.rltBookingReview.setVisibility(View.GONE);
            holder.rltRecyclerLayout.setVisibility(View.GONE);
            holder.llOnlySubmitReview.setVisibility(View.GONE);
            holder.llUploadSubmit.setVisibility(View.VISIBLE);

        } else if (items.get(position).isUploadImage == true && items.get(position).isReviewSubmit == true) {
            holder.rltRecyclerLayout.setVisibility(View.VISIBLE);
            holder.rltBookingReview.setVisibility(View.VISIBLE);
            holder.llOnlySubmitReview.setVisibility(View.GONE);
            holder.llOnlyUpload.setVisibility(View.GONE);
            holder.llUploadSubmit.setVisibility(View.GONE);
        } else if (items.get(position).isUploadImage == true && items.get(position).isReviewSubmit == false) {
            holder.llOnlySubmitReview.setVisibility(View.VISIBLE);
            holder.rltRecyclerLayout.setVisibility(View.VISIBLE);
            holder.llOnlyUpload.setVisibility(View.GONE);
            holder.llUploadSubmit.setVisibility(View.GONE);
            holder.rltBookingReview.setVisibility(View.GONE);
        } else if (items.get(position).isUploadImage == false && items.get(position).isReviewSubmit == true) {
            holder.llOnlyUpload.setVisibility(View.VISIBLE);
            holder.rltBookingReview.setVisibility(View.VISIBLE);
            holder.llOnlySubmitReview.setVisibility(View.GONE);
            holder.llUploadSubmit.setVisibility(View.GONE);
            holder.rltRecyclerLayout.setVisibility(View.GONE);
        }

        // Uses the first review whose bookingId equals ReservationIDPast; ReservationIDPast must
        // not be null when reviews exist.
        if (items.get(position).dataArrayList != null && items.get(position).dataArrayList.size() > 0) {
            for (GetMyReviewsModel.Data review : items.get(position).dataArrayList) {
                if (items.get(position).ReservationIDPast.equals(review.bookingId)) {
                    if (!StringUtils.isEmpty(review.reviewTitle)) {
                        holder.tvUserExp.setText(review.reviewTitle);
                    }
                    if (!StringUtils.isEmpty(review.reviewDescription)) {
                        holder.tvResortDesc.setText(review.reviewDescription);
                    }
                    if (!StringUtils.isEmpty(review.timeStamp)) {
                        // timeStamp holds seconds; multiplying by 1000 gives milliseconds, so '5'
                        // becomes 5000 ms.
                        long timeStamp = Long.parseLong(review.timeStamp) * 1000;
                        holder.tvMonth.setText(DateUtils2.formatMillis(timeStamp, "MMM yyyy"));
                    }
                    break;
                }
            }
        }

        // A new ReviewImageAdapter is built on each bind. Scrolling to the last index brings the
        // camera tile into view when there are fewer than 10 images.
        if (items.get(position).listImages != null && items.get(position).listImages.size() > 0) {
            ReviewImageAdapter reviewImageAdapter = new ReviewImageAdapter(context, items.get(position).listImages, items.get(position).ResortIDPast, items.get(position).ReservationIDPast, position);
            holder.rvResorts.setAdapter(reviewImageAdapter);
            holder.rvResorts.scrollToPosition(items.get(position).listImages.size() - 1);
        }

        if (isLoading) {
            holder.llProgress.setVisibility(View.VISIBLE);
            holder.llBottom.setVisibility(View.GONE);
        } else {
            holder.llProgress.setVisibility(View.GONE);
            holder.llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills an upcoming row, or only wires the offers button for the no-upcoming layout. Otherwise
     * it sets action buttons, the pre-check-in or cab panel, resort details, flight and contact,
     * pre-purchased activities, the guest fee notice, the split tag and the layout for resort id
     * '999'.
     */
    private void bindUpcomingHolder(UpcomingHolder holder, int position) {

        // For type 3 only btnViewOffers is wired; the other holder views are left alone.
        if (hasNoUpcoming) {
            holder.btnViewOffers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewOffersClick();
                    }
                }
            });
        } else {
            holder.rlResortActivities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps with an empty resortIdUpComing are ignored. Missing traveller details
                    // send '' for name and email and '0' for mobile.
                    if (listener != null && !StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                        listener.onResortActivitiesClick(items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name,
                                items.get(position).personTravelingDetailsUpComing == null ? "0" : items.get(position).personTravelingDetailsUpComing.mobileNumber,
                                items.get(position).personTravelingDetailsUpComing != null ? items.get(position).personTravelingDetailsUpComing.emailId : "");
                    }
                }
            });

            holder.rlRequestService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !StringUtils.isEmpty(items.get(position).resortIdUpComing)) {

                        listener.onRequestServiceClick(items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name,
                                items.get(position).personTravelingDetailsUpComing == null ? "0" : items.get(position).personTravelingDetailsUpComing.mobileNumber,
                                items.get(position).personTravelingDetailsUpComing != null ? items.get(position).personTravelingDetailsUpComing.emailId : "");
                    }
                }
            });

            holder.tvViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !StringUtils.isEmpty(items.get(position).resortIdUpComing)) {

                        listener.onRequestServiceClick(items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name,
                                items.get(position).personTravelingDetailsUpComing == null ? "0" : items.get(position).personTravelingDetailsUpComing.mobileNumber,
                                items.get(position).personTravelingDetailsUpComing != null ? items.get(position).personTravelingDetailsUpComing.emailId : "");
                    }
                }
            });

            // An empty resortIdUpComing gives an empty label without a database lookup.
            String resortLabel = !StringUtils.isEmpty(items.get(position).resortIdUpComing)
                    ? resortNameResolver.getResortLabel(items.get(position).resortIdUpComing) : "";

            // Modify and cancel first run checkAppUpdateRequired and do nothing when it shows the
            // update prompt.
            holder.tvBookingModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.checkAppUpdateRequired()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onBookingActionClick(items.get(position), v, resortLabel,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name);
                    }
                }
            });

            holder.tvBookingCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.checkAppUpdateRequired()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onBookingActionClick(items.get(position), v, resortLabel,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name);
                    }
                }
            });


            holder.tvBookingDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onBookingActionClick(items.get(position), v, resortLabel,
                                items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name);
                    }
                }
            });

            // Same permission-to-weight rule as waitlisted rows, keyed on resortIdUpComing: 3, 2
            // or 1 buttons with a matching weight sum.
            if (!StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                if (items.get(position).isAllowedModification && items.get(position).isAllowedCancellation) {
                    holder.linearContainer.setWeightSum(3);
                    holder.tvBookingModify.setVisibility(View.VISIBLE);
                    holder.tvBookingCancel.setVisibility(View.VISIBLE);
                    holder.tvBookingDetails.setVisibility(View.VISIBLE);
                } else if (items.get(position).isAllowedModification) {
                    holder.linearContainer.setWeightSum(2);
                    holder.tvBookingModify.setVisibility(View.VISIBLE);
                    holder.tvBookingDetails.setVisibility(View.VISIBLE);
                    holder.tvBookingCancel.setVisibility(View.GONE);
                } else if (items.get(position).isAllowedCancellation) {
                    holder.linearContainer.setWeightSum(2);
                    holder.tvBookingCancel.setVisibility(View.VISIBLE);
                    holder.tvBookingDetails.setVisibility(View.VISIBLE);
                    holder.tvBookingModify.setVisibility(View.GONE);
                } else {
                    holder.linearContainer.setWeightSum(1);
                    holder.tvBookingDetails.setVisibility(View.VISIBLE);
                    holder.tvBookingModify.setVisibility(View.GONE);
                    holder.tvBookingCancel.setVisibility(View.GONE);
                }
            } else {
                holder.linearContainer.setWeightSum(2);
                holder.tvBookingCancel.setVisibility(View.VISIBLE);
                holder.tvBookingDetails.setVisibility(View.VISIBLE);
                holder.tvBookingModify.setVisibility(View.GONE);
            }


            // Checked-in bookings hide the cab and pre-check-in panel, but showPreCheckin or
            // showBookCab below can make it visible again.
            if (!(StringUtils.isEmpty(items.get(position).isCheckedIn))) {
                if (items.get(position).isCheckedIn.equalsIgnoreCase("True")) {

                    holder.rlCabPrecheckin.setVisibility(View.GONE);
                }
            }

            // The thanks banner shows once: when the stored pre-check-in booking id matches and
            // the booking is checked in, the stored id is reset to ''. getPreCheckInBookingId must
            // not return null.
            if (AppPreferences.getPreCheckInBookingId(context).equals(items.get(position).bookingIdUpComing)) {
                if (!(StringUtils.isEmpty(items.get(position).isCheckedIn)) && items.get(position).isCheckedIn.equalsIgnoreCase("True")) {

                    holder.rltPrecheckinThanks.setVisibility(View.VISIBLE);
                    AppPreferences.setPreCheckInBookingId(context, "");
                } else {
                    holder.rltPrecheckinThanks.setVisibility(View.GONE);
                }
            } else {
                holder.rltPrecheckinThanks.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(items.get(position).checkInDateUpComing)) {
                String id = DateUtils2.getTimeToGo(items.get(position).checkInDateUpComing);
                String date = DateUtils2.reformatDate(items.get(position).checkInDateUpComing, "MM/dd/yyyy hh:mm:ss a", "d MMMM yyyy");
                holder.tvResortDate.setText(date + " (" + id + ")");

                // Within 120 days of check-in the detail flag chooses the panel: 0 or 1
                // pre-check-in, 2 cab, no entry cab; beyond 120 days it is cab. Example: 30 days
                // out with flag '1' calls showPreCheckin. Any other flag calls neither and the
                // panel keeps its recycled state.
                long days = DateUtils2.getDaysUntil(items.get(position).checkInDateUpComing, "MM/dd/yyyy hh:mm:ss a");

                if (days <= 120) {
                    if (checkInDetailsMap.containsKey(items.get(position).getBookingId())) {
                        if (checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("0") || checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("1")) {
                            showPreCheckin(holder, position);
                        } else if (checkInDetailsMap.get(items.get(position).getBookingId()).getFlag().equalsIgnoreCase("2")) {
                            showBookCab(holder, position);
                        }
                    } else {
                        showBookCab(holder, position);
                    }
                } else {
                    showBookCab(holder, position);
                }


            }

            // Same 'name@state' split as the other rows, with a fallback name when the lookup
            // fails.
            String resortName = null, resortState = null;
            if (!StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                String resortValue = resortNameResolver.getResortShortNameAndState(items.get(position).resortIdUpComing);
                if (!StringUtils.isEmpty(resortValue) && resortValue.contains("@")) {
                    if (resortValue.split("@").length > 0) {
                        String resortWithState = resortValue;
                        resortName = resortWithState.split("@")[0];
                        if (resortWithState.split("@").length > 1) {
                            resortState = resortWithState.split("@")[1];
                        } else {
                            resortState = "";
                        }
                    }
                }

                if (!StringUtils.isEmpty(resortName)) {
                    holder.tvResortName.setText(resortName);
                } else {
                    holder.tvResortName.setText(context.getString(R.string.former_club_mahindra_resort));
                }

                if (!StringUtils.isEmpty(resortState)) {
                    holder.tvResortState.setText(resortState);
                } else {
                    holder.tvResortState.setText("");
                }
            }

            if (!StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                ImageLoader.getInstance().displayResortImage(holder.ivResort, Integer.parseInt(items.get(position).resortIdUpComing), context, -1);
            }

            // The flight button hides when the config has no flight booking URL; nothing in this
            // method sets it visible.
            if (StringUtils.isEmpty(AppConfigLoader.flightBookUrl)) {
                holder.btnFlight.setVisibility(View.GONE);
            }

            // The listener is called without a null check here.
            holder.btnFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBookFlightClick();
                }
            });

            holder.tvContactUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                        listener.onContactUsClick(items.get(position).resortIdUpComing);
                    }
                }
            });

            // Missing traveller details send '' for name, mobile and email; taps without a resort
            // id are ignored.
            holder.tvViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String personName = items.get(position).personTravelingDetailsUpComing == null ? "" : items.get(position).personTravelingDetailsUpComing.name;
                        String personMobile = items.get(position).personTravelingDetailsUpComing == null ?
                                "" : items.get(position).personTravelingDetailsUpComing.mobileNumber;
                        String personEmail = items.get(position).personTravelingDetailsUpComing != null ? items.get(position).personTravelingDetailsUpComing.emailId : "";
                        if (!StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                            listener.onRequestServiceClick(items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing, personName, personMobile, personEmail);
                        }
                    }
                }
            });

            // With pre-purchased activities the section shows their count, 0 for a null list, and
            // a collapsible list.
            if (items.get(position).isPrePurchaseActivityAvailable) {
                holder.prePurchaseView.setVisibility(View.VISIBLE);
                ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> list = items.get(position).bookedActivityList;
                int size = list != null ? list.size() : 0;
                holder.tvCount.setText(String.valueOf(size));
                SpannableString s = new SpannableString(context.getString(R.string.booked_activities));
                // Characters from index 18 to the end of the booked_activities string get the
                // fontPrimary40 colour and a 12 dp size; the string must be at least 18 characters
                // long or setSpan throws.
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fontPrimary40)), 18, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new AbsoluteSizeSpan(12, true), 18, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvActivity.setText(s);

                // The cast requires the fragment to implement
                // BookedActivityAdapter.BookingActionListener; a new adapter and layout manager
                // are set on each bind.
                BookedActivityAdapter adapter = new BookedActivityAdapter(context, (BookedActivityAdapter.BookingActionListener) this.fragment, list, position);
                holder.rvPrePurchase.setLayoutManager(new LinearLayoutManager(context));
                holder.rvPrePurchase.setAdapter(adapter);

                holder.llActivityDropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the list, rotating the arrow to 90 when collapsed and 270 when
                        // open.
                        if (holder.rvPrePurchase.getVisibility() == View.VISIBLE) {
                            holder.rvPrePurchase.setVisibility(View.GONE);
                            holder.ivExpandDown.setRotation(90);
                        } else {
                            holder.rvPrePurchase.setVisibility(View.VISIBLE);
                            holder.ivExpandDown.setRotation(270);
                        }
                    }
                });
            } else {
                holder.prePurchaseView.setVisibility(View.GONE);
            }

            holder.tvPrebookOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps with an empty resort id are ignored; the adapter position is passed as
                    // the page.
                    if (!StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                        listener.onPrebookOfferClick(position, items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing);
                    }
                }
            });

            // The guest fee notice hides when the amount is '0', the status is 'Paid', or the
            // first contract's guest fee is 'not applicable'; getGFAmt and getGFAmtStatus must not
            // be null. Otherwise it shows the deadline from releaseDateBlock as 'hh:mm a,
            // dd/MM/yyyy', and pay opens the T&C screen with type 'GF'.
            if (items.get(position).getGFAmt().equals("0") || items.get(position).getGFAmtStatus().equalsIgnoreCase("Paid") || AppPreferences.getContractListModel(context).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")) {
                holder.guestFeeLayout.setVisibility(View.GONE);
            } else {
                holder.guestFeeLayout.setVisibility(View.VISIBLE);
                holder.tvIefDescription.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>The booking would be auto-cancelled if the payment is not received on or  <b><font color='black'>before " + DateUtils2.reformatDate(items.get(position).releaseDateBlock, "MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy") + "</font> </b>"));
                holder.tvIefFees.setText(String.format("%s %s", context.getString(R.string.INR_symbol), items.get(position).getGFAmt()));
                holder.tvIefFees.setOnClickListener(v -> showFeeSheet(position, Boolean.FALSE));
                holder.btnIefPayNow.setOnClickListener(v -> openFeeTnC(position, "GF"));

            }

            // An empty split flag leaves the recycled visibility; only the exact string 'true'
            // shows the tag.
            if (!StringUtils.isEmpty(items.get(position).IsSplitBookingUpcoming)) {
                if (items.get(position).IsSplitBookingUpcoming.equals("true")) {
                    holder.tvSplitBooking.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSplitBooking.setVisibility(View.GONE);
                }
            }

            // Resort id '999' with a non-zero, paid IEXP amount shows SiteName and HotelAddress
            // and hides the cab panel, prebook offers and contact; calling equals on the literal
            // keeps a null id from throwing. Other rows call updateCabVisibility last, so it sees
            // the final state of all three panel buttons.
            if ("999".equals(items.get(position).resortIdUpComing) && (!items.get(position).getIEXPAmt().equals("0")) && items.get(position).getIEXPAmtStatus().equalsIgnoreCase("Paid")) {
                holder.tvResortName.setText(items.get(position).SiteName);
                holder.tvResortState.setText(items.get(position).HotelAddress);
                holder.space.setVisibility(View.VISIBLE);
                holder.rlCabPrecheckin.setVisibility(View.GONE);
                holder.prebookOfferLayout.setVisibility(View.GONE);
                holder.tvContactUs.setVisibility(View.GONE);
            } else {
                holder.space.setVisibility(View.GONE);
                holder.updateCabVisibility();
                holder.prebookOfferLayout.setVisibility(View.VISIBLE);
                holder.tvContactUs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the shared panel in pre-check-in mode: hides the thanks banner and the row of cab and
     * flight buttons, and shows the pre-check-in button. Called only for bookings that have a
     * check-in detail entry.
     */
    public void showPreCheckin(final UpcomingHolder holder, final int position) {
        holder.rltPrecheckinThanks.setVisibility(View.GONE);
        holder.rlCabPrecheckin.setVisibility(View.VISIBLE);
        holder.precheckinText.setText(context.getResources().getString(R.string.pre_checkin_text_content));
        holder.precheckinText.setTextColor(context.getResources().getColor(R.color.fontPrimary50));
        holder.llButtons.setVisibility(View.GONE);
        holder.btnPreCheckIn.setVisibility(View.VISIBLE);
        holder.viewSpace.setVisibility(View.VISIBLE);

        holder.btnPreCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the map at click time, so the booking's entry must still
                // exist after any setCheckInDetails or getFlag is called on null.
                if (listener != null && items != null && items.get(position) != null && items.get(position).getBookingId() != null)
                    listener.onPreCheckInClick(items.get(position), false, checkInDetailsMap.get(items.get(position).getBookingId()).getFlag());

            }
        });
    }

    /**
     * Empties the current map, then takes the caller's map by reference and rebinds every row so
     * the panels follow the new flags. Later changes the caller makes to that map appear at the
     * next bind.
     */
    public void setCheckInDetails(HashMap<String, CheckInDetailModel> checkInDetails) {

        checkInDetailsMap.clear();
        checkInDetailsMap = checkInDetails;
        notifyDataSetChanged();
    }


    /**
     * Puts the panel in ride mode with the buttons row showing. The cab button appears only when
     * ResortCabRequest is 'True' and isCabRequested is 'False', both ignoring case; every other
     * case, and any exception, hides the cab button and the spacer.
     */
    public void showBookCab(final UpcomingHolder holder, final int position) {

        holder.rltPrecheckinThanks.setVisibility(View.GONE);
        holder.rlCabPrecheckin.setVisibility(View.VISIBLE);
        holder.precheckinText.setText(context.getResources().getString(R.string.book_your_ride));
        holder.precheckinText.setTextColor(context.getResources().getColor(R.color.fontPrimary70));
        holder.ivRequestCab.setVisibility(View.VISIBLE);
        holder.llButtons.setVisibility(View.VISIBLE);
        holder.btnPreCheckIn.setVisibility(View.GONE);
        holder.viewSpace.setVisibility(View.VISIBLE);


        try {
            if (!(StringUtils.isEmpty(items.get(position).ResortCabRequest))) {
                if (items.get(position).ResortCabRequest.equalsIgnoreCase("True")) {
                    if (!(StringUtils.isEmpty(items.get(position).isCabRequested))) {
                        if (items.get(position).isCabRequested.equalsIgnoreCase("False")) {
                            holder.btnCab.setVisibility(View.VISIBLE);

                            holder.btnCab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null && !StringUtils.isEmpty(items.get(position).resortIdUpComing)) {
                                        // Traveller details are dereferenced without a null check
                                        // here.
                                        listener.onBookCabClick(items.get(position).resortIdUpComing, items.get(position).bookingIdUpComing,
                                                items.get(position).personTravelingDetailsUpComing.name, items.get(position).personTravelingDetailsUpComing.mobileNumber,
                                                items.get(position).personTravelingDetailsUpComing.emailId);
                                    }
                                }
                            });
                        } else {
                            holder.btnCab.setVisibility(View.GONE);
                            holder.viewSpace.setVisibility(View.GONE);
                        }
                    } else {
                        holder.btnCab.setVisibility(View.GONE);
                        holder.viewSpace.setVisibility(View.GONE);
                    }

                } else {
                    holder.btnCab.setVisibility(View.GONE);
                    holder.viewSpace.setVisibility(View.GONE);
                }
            } else {
                holder.btnCab.setVisibility(View.GONE);
                holder.viewSpace.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            holder.btnCab.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.GONE);
        }

        // Hides the whole panel when the cab, flight and pre-check-in buttons all ended up GONE.
        holder.updateCabVisibility();
    }

    /**
     * Holds the two title views, the arrow and the clickable container of a section header.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeaderText;
        private final TextView tvHeaderTextPast;
        private final ImageView ivDownArrow;
        private final RelativeLayout rltMain;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeaderText = itemView.findViewById(R.id.tv_header_text);
            tvHeaderTextPast = itemView.findViewById(R.id.tv_header_text_past_un_expend);
            ivDownArrow = itemView.findViewById(R.id.iv_down_arrow);
            rltMain = itemView.findViewById(R.id.rltMain);
        }
    }

    /**
     * Views of a past stay; the horizontal layout manager is set once in the constructor, and
     * bindPastHolder only swaps adapters.
     */
    private class PastHolder extends RecyclerView.ViewHolder {
        private final ImageView ivResort;
        private LinearLayout llOnlySubmitReview;
        private RelativeLayout rltRecyclerLayout;
        private RelativeLayout rltBookingReview;
        private final TextView tvResortDate;
        private final TextView tvRoomType;
        private final TextView tvResortName;
        private final TextView tvResortState;
        private final TextView tvCvNumber;
        private final TextView tvPoints;
        private final TextView tvMemberName;
        private RelativeLayout rlSubmitReview;
        private final TextView tvMonth;
        private final TextView tvUserExp;
        private final TextView tvResortDesc;
        private final LinearLayout llUploadSubmit;
        private final LinearLayout llOnlyUpload;
        private RelativeLayout rlUploadMoment;
        private final RecyclerView rvResorts;
        private LinearLayout llProgress;
        private LinearLayout llBottom;

        PastHolder(View itemView) {
            super(itemView);
            ivResort = itemView.findViewById(R.id.iv_resort_ongoing);
            llOnlySubmitReview = itemView.findViewById(R.id.ll_only_submit_review);
            rltRecyclerLayout = itemView.findViewById(R.id.rlt_recyler_layout);
            rltBookingReview = itemView.findViewById(R.id.rlt_booking_review);
            tvResortDate = itemView.findViewById(R.id.tv_resort_date);
            tvRoomType = itemView.findViewById(R.id.tv_room_type);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            tvResortState = itemView.findViewById(R.id.tv_resort_state);
            tvCvNumber = itemView.findViewById(R.id.tv_cv_no_data);
            tvPoints = itemView.findViewById(R.id.tv_points_first);
            tvMemberName = itemView.findViewById(R.id.tv_member_name);
            rlSubmitReview = itemView.findViewById(R.id.rl_submit_review);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tvUserExp = itemView.findViewById(R.id.tv_user_exp);
            tvResortDesc = itemView.findViewById(R.id.tv_resort_desc);
            llUploadSubmit = itemView.findViewById(R.id.ll_upload_submit);
            llOnlyUpload = itemView.findViewById(R.id.ll_only_upload);
            rlUploadMoment = itemView.findViewById(R.id.rl_upload_moment);
            rvResorts = itemView.findViewById(R.id.rv_resorts);
            llProgress = itemView.findViewById(R.id.ll_progress);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            rvResorts.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    private class ActivityHolder extends RecyclerView.ViewHolder {
        private final ImageView ivResort;
        private final TextView tvActivityName;
        private final TextView tvResortName;
        private final TextView tvDate;
        private final TextView tvBookingCancel;
        private final TextView tvDownloadCv;

        public ActivityHolder(View itemView) {
            super(itemView);
            ivResort = itemView.findViewById(R.id.iv_resort);
            tvActivityName = itemView.findViewById(R.id.tv_activity_name);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvBookingCancel = itemView.findViewById(R.id.tv_booking_cancel);
            tvDownloadCv = itemView.findViewById(R.id.tv_download_cv);
        }
    }

    /**
     * Used for both the upcoming and the no-upcoming layouts; any id missing from the inflated
     * layout leaves its field null.
     */
    private class UpcomingHolder extends RecyclerView.ViewHolder {
        private final ImageView ivResort;
        private final ImageView ivRequestCab;
        private final TextView tvResortDate;
        private final TextView tvResortName;
        private final TextView tvResortState;
        private final RelativeLayout rlResortActivities;
        private final RelativeLayout rlRequestService;
        private final TextView tvContactUs;
        private final TextView tvSplitBooking;
        private final TextView tvViewMenu;
        private final Button btnPreCheckIn;
        private final Button btnCab;
        private final Button btnFlight;
        private final TextView tvBookingModify;
        private final TextView tvBookingCancel;
        private final TextView tvBookingDetails;
        private final Button btnViewOffers;
        private final RelativeLayout rlCabPrecheckin;
        private final RelativeLayout rltPrecheckinThanks;
        private final View viewSpace;
        private final View prePurchaseView;
        private final RecyclerView rvPrePurchase;
        private final TextView tvCount;
        private final ImageView ivExpandDown;
        private final RelativeLayout llActivityDropdown;
        private final LinearLayout llButtons;
        private final LinearLayout linearContainer;
        private final Space space;
        private final TextView precheckinText;
        private final LinearLayout prebookOfferLayout;
        private final TextView tvActivity;
        private final TextView tvPrebookOffer;
        private TextView btnIefPayNow;
        private TextView tvIefDescription;
        private TextView tvIefFees;
        private ConstraintLayout guestFeeLayout;

        UpcomingHolder(View itemView) {
            super(itemView);
            ivResort = itemView.findViewById(R.id.iv_resort_ongoing);
            ivRequestCab = itemView.findViewById(R.id.iv_request_cab);
            tvResortDate = itemView.findViewById(R.id.tv_resort_date);
            prebookOfferLayout = itemView.findViewById(R.id.prebookOffer_layout);
            precheckinText = itemView.findViewById(R.id.precheckin_tv);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            space = itemView.findViewById(R.id.space);
            tvResortState = itemView.findViewById(R.id.tv_resort_state);
            rlResortActivities = itemView.findViewById(R.id.rl_resort_activities);
            rlRequestService = itemView.findViewById(R.id.rl_Request_service);
            tvContactUs = itemView.findViewById(R.id.tv_contact_us);
            tvSplitBooking = itemView.findViewById(R.id.tv_split_booking);
            tvViewMenu = itemView.findViewById(R.id.iv_arrow_down_viewmenu);
            btnPreCheckIn = itemView.findViewById(R.id.btn_pre_check_in);
            btnCab = itemView.findViewById(R.id.btn_cab);
            llButtons = itemView.findViewById(R.id.ll_buttons);
            btnFlight = itemView.findViewById(R.id.btn_flight);
            linearContainer = itemView.findViewById(R.id.linear_container);
            tvBookingModify = itemView.findViewById(R.id.tv_booking_modify);
            tvBookingCancel = itemView.findViewById(R.id.tv_booking_cancel);
            tvBookingDetails = itemView.findViewById(R.id.tv_booking_details);
            btnViewOffers = itemView.findViewById(R.id.btn_view_offers_booking_upcoming);
            rlCabPrecheckin = itemView.findViewById(R.id.rl_cab_precheckin);
            rltPrecheckinThanks = itemView.findViewById(R.id.rlt_prechecin_thnks_ui);
            viewSpace = itemView.findViewById(R.id.viewSpace);
            prePurchaseView = itemView.findViewById(R.id.pre_purchase_view);
            rvPrePurchase = itemView.findViewById(R.id.recycler_view_pre_purchase);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivExpandDown = itemView.findViewById(R.id.iv_expand_down);
            llActivityDropdown = itemView.findViewById(R.id.ll_activity_booking_dropdown);
            tvActivity = itemView.findViewById(R.id.tv_activity);
            tvPrebookOffer = itemView.findViewById(R.id.tv_prebook_offer);
            btnIefPayNow = itemView.findViewById(R.id.iefBtnPayNow);
            tvIefDescription = itemView.findViewById(R.id.ief_layout_tvDescription);
            tvIefFees = itemView.findViewById(R.id.ief_layout_tvFees);
            guestFeeLayout = itemView.findViewById(R.id.guest_fee_layout);
        }

        /**
         * Returns true after showing an OK/cancel dialog when getAmmendmentUpdateRequired()
         * compares equal to 3; OK opens the store link resource with ACTION_VIEW and cancel does
         * nothing. Any exception, such as a missing update model, is logged and gives false, so
         * the action goes ahead.
         */
        private boolean checkAppUpdateRequired() {
            boolean isRedirected = false;
            try {
                if (AppPreferences.getSystemUpdateModel(context).getData()
                        .getAmmendmentUpdateRequired().compareTo(3) == 0) {

                    CommonUtils.showOkCancelDialog(context.getString(R.string.please_update_new_version_of_app_to_continue), context,
                            (dialog, which) -> {
                                Uri uri = Uri.parse(context.getString(R.string.app_play_store_link));
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }, (dialog, which) -> {

                            });

                    isRedirected = true;
                }
            } catch (Exception e) {
                Logger.logDebug("TAG", "" + e.getMessage());
            }

            return isRedirected;
        }

        /**
         * Only GONE counts as hidden; an INVISIBLE button keeps the panel shown.
         */
        public void updateCabVisibility() {
            if (btnCab.getVisibility() == View.GONE &&
                    btnFlight.getVisibility() == View.GONE &&
                    btnPreCheckIn.getVisibility() == View.GONE) {
                rlCabPrecheckin.setVisibility(View.GONE);
            } else {
                rlCabPrecheckin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so it has no adapter context; checkAppUpdateRequired takes its Context from
     * linearContainer.
     */
    private static class WaitlistHolder extends RecyclerView.ViewHolder {
        private final View lnrInnerFirst;
        private final TextView tvChance;
        private final TextView tvResortDate;
        private final TextView tvResortName;
        private final TextView tvResortState;
        private final TextView tvDateText;
        private final TextView tvSplitBooking;
        private final ImageView ivResort;
        private final TextView tvBookingCancel;
        private final TextView tvBookingModify;
        private final TextView tvBookingDetails;
        private final LinearLayout linearContainer;

        WaitlistHolder(View itemView) {
            super(itemView);
            lnrInnerFirst = itemView.findViewById(R.id.lnr_inner_first);
            tvChance = itemView.findViewById(R.id.tv_chance);
            tvResortDate = itemView.findViewById(R.id.tv_resort_date);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            tvResortState = itemView.findViewById(R.id.tv_resort_state);
            tvDateText = itemView.findViewById(R.id.tv_date_text);
            tvSplitBooking = itemView.findViewById(R.id.tv_split_booking);
            ivResort = itemView.findViewById(R.id.iv_resort_ongoing);
            tvBookingCancel = itemView.findViewById(R.id.tv_booking_cancel);
            tvBookingModify = itemView.findViewById(R.id.tv_booking_modify);
            tvBookingDetails = itemView.findViewById(R.id.tv_booking_details);
            linearContainer = itemView.findViewById(R.id.linear_container);
        }

        /**
         * Same rule as UpcomingHolder.checkAppUpdateRequired, using the view's context for the
         * preference read, the dialog and the store intent.
         */
        private boolean checkAppUpdateRequired() {
            boolean isRedirected = false;
            try {
                if (AppPreferences.getSystemUpdateModel(linearContainer.getContext()).getData()
                        .getAmmendmentUpdateRequired().compareTo(3) == 0) {

                    CommonUtils.showOkCancelDialog(linearContainer.getContext()
                                    .getString(R.string.please_update_new_version_of_app_to_continue),
                            linearContainer.getContext(),
                            (dialog, which) -> {
                                Uri uri = Uri.parse(linearContainer.getContext().getString(R.string.app_play_store_link));
                                linearContainer.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }, (dialog, which) -> {

                            });

                    isRedirected = true;
                }
            } catch (Exception e) {
                Logger.logDebug("TAG", "" + e.getMessage());
            }

            return isRedirected;
        }
    }

    /**
     * Views of an ongoing stay, including the two 'other' tiles, the two service tiles and the
     * locked-state progress layout.
     */
    private class OngoingHolder extends RecyclerView.ViewHolder {
        private final TextView tvOther1;
        private final TextView tvOther2;
        private final TextView tvService1;
        private final TextView tvService2;
        private final TextView tvResortName;
        private final TextView tvResortState;
        private final TextView tvRequestService;
        private final TextView tvOthers;
        private final TextView tvContactUs;
        private final TextView tvViewAllService;
        private final TextView tvViewAllOthers;
        private final ImageView ivResort;
        private final ImageView ivOther1;
        private final ImageView ivOther2;
        private final ImageView ivService1;
        private final ImageView ivService2;
        private final Button btnComplain;
        private final Button btnFeedback;
        private final RelativeLayout rlActivities;
        private final RelativeLayout rlEvent;
        private RelativeLayout rlFriend, rlFamily, rlLuggage, rlCallDoctor, rlCabPrecheckin, rlPreCheckinStatus;
        private LinearLayout llLayout, llProgress;
        private final Button btnPreCheckIn;
        private final TextView tvBookingDetails;
        private final RelativeLayout rlFoodMenu;

        OngoingHolder(View itemView) {
            super(itemView);
            tvOther1 = itemView.findViewById(R.id.tvOther1);
            tvOther2 = itemView.findViewById(R.id.tvOther2);
            tvService1 = itemView.findViewById(R.id.tvService1);
            tvService2 = itemView.findViewById(R.id.tvService2);
            tvOthers = itemView.findViewById(R.id.tv_others);
            ivOther1 = itemView.findViewById(R.id.iv_other1);
            ivOther2 = itemView.findViewById(R.id.iv_other2);
            ivService1 = itemView.findViewById(R.id.iv_service1);
            ivService2 = itemView.findViewById(R.id.iv_service2);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            tvResortState = itemView.findViewById(R.id.tv_resort_state);
            tvRequestService = itemView.findViewById(R.id.tv_request_service_ongoing);
            tvContactUs = itemView.findViewById(R.id.tv_contact_us);
            tvViewAllService = itemView.findViewById(R.id.tv_view_all_service);
            tvViewAllOthers = itemView.findViewById(R.id.tv_view_all_others);
            ivResort = itemView.findViewById(R.id.iv_resort_ongoing);
            btnComplain = itemView.findViewById(R.id.btn_complain);
            btnFeedback = itemView.findViewById(R.id.btn_feedback);
            rlActivities = itemView.findViewById(R.id.rl_activities);
            rlEvent = itemView.findViewById(R.id.rl_event);

            rlFriend = itemView.findViewById(R.id.rlFriend);
            rlFamily = itemView.findViewById(R.id.rlFamily);

            rlLuggage = itemView.findViewById(R.id.rlLuggage);
            btnPreCheckIn = itemView.findViewById(R.id.btn_pre_check_in);
            rlCabPrecheckin = itemView.findViewById(R.id.rl_cab_precheckin);
            rlCallDoctor = itemView.findViewById(R.id.rlCallDoctor);
            llLayout = itemView.findViewById(R.id.ll_layout);
            llProgress = itemView.findViewById(R.id.ll_progress);
            tvBookingDetails = itemView.findViewById(R.id.tv_booking_details);
            // Same id as rlCabPrecheckin, so both fields refer to one view.
            rlPreCheckinStatus = itemView.findViewById(R.id.rl_cab_precheckin);
            rlFoodMenu = itemView.findViewById(R.id.rl_foodMenu);
        }
    }

    /**
     * Holds the pull-to-refresh row; onBindViewHolder binds nothing to it.
     */
    private static class PullRefreshHolder extends RecyclerView.ViewHolder {

        PullRefreshHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static holder for blocked rows; every value it shows is written by bindBlockedHolder and
     * bindBlockedDetails.
     */
    private static class BlockedHolder extends RecyclerView.ViewHolder {
        private final ImageView ivResort;
        private final TextView tvDaysToGo;
        private final TextView tvResortName;
        private final TextView tvResortState;
        private final TextView tvBlockedTimeLeft;
        private final TextView textTimeLeft;
        private final TextView tvIefFee;
        private final TextView tvGuestFee;
        private final TextView btnIefGuestFee;
        private final Group groupGuestCharges;
        private final Group groupIefCharges;
        private final ConstraintLayout iefGuestFeeLay;
        private final TextView tvBlockedBookingCancel;
        private final TextView tvViewDetails;
        private final View feeDivider;
        private final TextView tvFeeLabel;

        BlockedHolder(View itemView) {
            super(itemView);
            ivResort = itemView.findViewById(R.id.iv_resort_ongoing);
            tvDaysToGo = itemView.findViewById(R.id.tv_days_to_go);
            tvResortName = itemView.findViewById(R.id.tv_resort_name);
            tvResortState = itemView.findViewById(R.id.tv_resort_state);
            tvBlockedTimeLeft = itemView.findViewById(R.id.tv_blocked_time_left);
            textTimeLeft = itemView.findViewById(R.id.text_time_left);
            tvIefFee = itemView.findViewById(R.id.tv_ief_fee);
            tvGuestFee = itemView.findViewById(R.id.tv_guest_fee);
            btnIefGuestFee = itemView.findViewById(R.id.btn_ief_guest_fee);
            groupGuestCharges = itemView.findViewById(R.id.group_guest_charges);
            groupIefCharges = itemView.findViewById(R.id.group_ief_charges);
            iefGuestFeeLay = itemView.findViewById(R.id.ief_guest_fee_lay);
            tvBlockedBookingCancel = itemView.findViewById(R.id.tv_blocked_booking_cancel);
            tvViewDetails = itemView.findViewById(R.id.tv_viewDetails);
            feeDivider = itemView.findViewById(R.id.view11);
            tvFeeLabel = itemView.findViewById(R.id.textView12);

        }
    }

    /**
     * A horizontal strip of review image URLs for one past booking, with a trailing camera tile
     * for adding more.
     */
    private class ReviewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<String> images;
        private String resortId;
        private String reservationId;
        private boolean addMore = false;
        private int position;

        /**
         * Copies the list so the added 'Add More' entry never touches the booking's own list. 3
         * images give 4 tiles with a camera last; 10 or more give no camera tile; a null or empty
         * list gives no tiles.
         */
        ReviewImageAdapter(Context context, ArrayList<String> images, String resortId, String reservationId, int position) {
            this.position = position;
            images = images == null ? new ArrayList<String>() : images;
            this.images = new ArrayList<String>();
            this.images.clear();
            this.resortId = resortId;
            this.reservationId = reservationId;
            this.context = context;
            this.images.addAll(images);
            // the last tile becomes an "add more" camera button while fewer than 10 images exist
            if (this.images.size() > 0 && this.images.size() < 10) {
                addMore = true;
                this.images.add("Add More");
            }

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ImageHolder) {
                ImageHolder h = (ImageHolder) holder;
                // The last entry is the camera tile only when addMore is set. The position
                // parameter here is the tile index, while ReviewImageAdapter.this.position is the
                // booking row.
                if (addMore && (images.size() - 1 == position)) {
                    h.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.camera_capture));
                } else {
                    ImageLoader.getInstance().displayImageWithPlaceholder(h.ivImg, images.get(position), HolidayBookingsAdapter.this.context, R.drawable.resort1);
                }

                h.ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addMore && (images.size() - 1 == position)) {
                            if (listener != null)
                                listener.onAddReviewImageClick(resortId, reservationId, position, ReviewImageAdapter.this.position);
                        } else {
                            // The viewer gets the images without the camera entry; any URL
                            // containing 'Add More' is dropped as well, and the tapped index is
                            // passed unchanged.
                            ArrayList<String> list = new ArrayList<>();
                            for (String image : images) {
                                if (!image.contains("Add More"))
                                    list.add(image);
                            }

                            if (listener != null)
                                listener.onReviewImageClick(list, position);
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_booking_upload_image, parent, false);
            return new ImageHolder(view);
        }

        class ImageHolder extends RecyclerView.ViewHolder {

            private final ImageView ivImg;

            ImageHolder(View view) {
                super(view);
                ivImg = view.findViewById(R.id.ivImg);
            }
        }
    }

    /**
     * Callbacks the hosting fragment implements; the adapter mostly passes raw fields of the row,
     * plus the resort label or short name where it looked one up.
     */
    public interface BookingActionListener {
        /**
         * text is a resort label or ''; text2 is the traveller name, or the CV number for activity
         * rows. The clicked View shows which button fired.
         */
        void onBookingActionClick(AllHolidaysModel holiday, View view, String text, String text2);

        void onResortActivitiesClick(String resortId, String bookingId, String name, String mobile, String email);

        /**
         * Called with true from the blocked row's cancel button and false from view details.
         */
        void onBlockedHolidayClick(AllHolidaysModel holiday, boolean isIef);

        void onContactUsClick(String resortId);

        /**
         * isPreCheckInScreen is true from ongoing rows and false from upcoming rows; flag is the
         * check-in detail flag for the booking.
         */
        void onPreCheckInClick(AllHolidaysModel holiday, boolean isPreCheckInScreen, String flag);

        void onViewOffersClick();

        /**
         * position is the tapped tile index and position2 the booking row in this adapter.
         */
        void onAddReviewImageClick(String resortId, String bookingId, int position, int position2);

        void onOtherServiceClick(String name, String mobile, String email, String resortId, String serviceId, String bookingId, String imageUrl, String serviceName, String serviceDescription, String serviceDuration, String startDate, String endDate);

        void onServiceClick(String name, String mobile, String email, String resortId, String serviceId, String bookingId, String imageUrl, String serviceName, String serviceDescription, String serviceDuration, String startDate, String endDate);

        void onViewAllServicesClick(String resortId, String bookingId, String name, String mobile, String email, String checkInDate, String checkOutDate);

        void onComplaintClick(String resortId, String bookingId);

        void onActivitiesClick(String resortId, String bookingId);

        void onRequestServiceClick(String resortId, String bookingId, String name, String mobile, String email);

        void onEventsClick(String resortId, String bookingId);

        void onFeedbackClick(String resortId, String mobile, String email, String name, String bookingId);

        /**
         * Arguments arrive as email then mobile, the reverse of the other callbacks.
         */
        void onFoodMenuClick(String resortId, String bookingId, String name, String email, String mobile, String memberType);

        void onViewAllOthersClick(String resortId, String bookingId, String name, String mobile, String email, String checkInDate, String checkOutDate);

        void onOngoingContactUsClick(String resortId, String bookingId, String resortName, String holidayType);

        /**
         * Called from the collapsed past header with the header's position.
         */
        void expandPastHolidays(int position);

        void setPastHolidaysExpanded(boolean isExpand);

        void onUploadMomentClick(String resortId, String reservationId, int position, String resortName);

        void onUploadMoreClick(String resortId, String reservationId, int position, String resortName);

        void onReviewImageClick(ArrayList<String> list, int position);

        void onBookCabClick(String resortId, String bookingId, String holderName, String holderMobile, String holderEmail);

        /**
         * page receives the adapter position of the upcoming row.
         */
        void onPrebookOfferClick(int page, String bookedResortId, String reservationId);

        void onBookFlightClick();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<AllHolidaysModel> getItems() {
        return items;
    }

    /**
     * Replaces the list and all three display flags together and rebinds every row; this is the
     * only place isPastExpanded changes.
     */
    public void updateItems(ArrayList<AllHolidaysModel> items, boolean isPastExpanded, boolean isMemberLocked, boolean isLoading) {
        this.items = items;
        this.isPastExpanded = isPastExpanded;
        this.isMemberLocked = isMemberLocked;
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list only; isPastExpanded, isMemberLocked and isLoading keep their values.
     */
    public void setItems(ArrayList<AllHolidaysModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }


}
