/*
 * Lists resorts from a local database for a voucher holder, together with the voucher code and
 * check-in and check-out labels. It uses room availability passed in the arguments to decide
 * whether to open a resort detail screen. onCreate reads the arguments and builds the list with a
 * header row at index 1. onCreateView binds the views and sets an adapter that is given the
 * earliest available date. Picking a new check-in date (request 0) recomputes the check-out date
 * and relabels the dates, and proceedToResort either opens the detail screen (request 104) or
 * rebuilds the list. A successful 104 result makes the parent container show
 * UpcomingBookingFragment.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.dailogcalendar1.CalendarDialogActivity;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityNonMemberResortDetail;
import co.miderel.mahindraholidays.adapters.NonMemberResortAdapter;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityDateModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityRoomDataModel;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NonMemberResortsFragment extends NonMemberBaseFragment implements NonMemberResortAdapter.ResortItemListener, View.OnClickListener {
    private TextView checkInText, checkOutText;
    /**
     * Both dates are held as dd/MM/yyyy strings and reformatted only for display and for matching
     * availability dates.
     */
    private String checkInDate, checkOutDate;
    private String resortId;
    private RecyclerView resultsList;
    private TextView searchText;
    private String resortName;
    private String voucherId;
    private TextView voucherCodeText;
    /**
     * Night count from the arguments; used only when a calendar pick recomputes checkOutDate.
     */
    private int days;

    private ArrayList<ResortListItemModel> resortItems;
    /**
     * Starts as an empty list and is replaced in onCreate by the "SERVICE_RESPONSE" parcelable
     * list.
     */
    private ArrayList<GvmsAvailabilityRoomDataModel> roomAvailability = new ArrayList<>();



    public NonMemberResortsFragment() {
        // The list is created here so onCreate can append database rows to it.
        resortItems = new ArrayList<>();
    }

    /**
     * On availability, sends check-in, resort id, voucher data and prospect details to the detail
     * screen under request code 104, which onActivityResult handles. Otherwise it replaces the
     * adapter so the list is shown again with the next available date.
     */
    private void proceedToResort() {
        if (hasAvailability()) {
            Intent intent = new Intent(activity, ActivityNonMemberResortDetail.class);
            intent.putExtra("CHECK_IN_DATE", checkInDate);
            intent.putExtra("RESORT_ID", resortId);
            // The night count and voucher details come from the parent, cast to ContainerFragment,
            // rather than from this fragment's own fields.
            intent.putExtra("days", ((ContainerFragment) getParentFragment()).getVoucherDays());
            // The check-out date is the check-in date shifted by the parent's voucher days,
            // keeping dd/MM/yyyy.
            intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", ((ContainerFragment) getParentFragment()).getVoucherDays()));
            intent.putExtra("voucherId", ((ContainerFragment) getParentFragment()).getVoucherId());
            intent.putExtra("email", ((ContainerFragment) getParentFragment()).getProspectEmail());
            intent.putExtra("name", ((ContainerFragment) getParentFragment()).getProspectName());
            intent.putExtra("mobile", ((ContainerFragment) getParentFragment()).getProspectMobile());
            // prepareForNavigation runs before the detail screen starts; it is called only on this
            // path and not from onResortSelected.
            prepareForNavigation();
            activity.startActivityForResult(intent, 104);
        } else {
            resultsList.setAdapter(new NonMemberResortAdapter(this, resortItems, getActivity(), getAvailableDate()));

        }
    }

    /**
     * For checking resort availability
     */
    private boolean hasAvailability() {
        // Any room with a count above 0 on the check-in date makes the resort available.
        boolean checkForAvailability = false;
        // A null or empty availability list means not available.
        if (roomAvailability != null && roomAvailability.size() != 0) {
            // Availability dates are stored as yyyy-MM-dd, so the dd/MM/yyyy check-in date is
            // converted before the case-insensitive comparison.
            String checkIn = DateUtils2.convertDateFormat("dd/MM/yyyy", "yyyy-MM-dd", checkInDate);
            for (int j = 0; j < roomAvailability.size(); j++) {
                if (roomAvailability.get(j) == null) {
                    // A null room entry stops the scan of all later rooms, and false is returned
                    // unless an earlier room already matched.
                    break;
                } else {
                    ArrayList<GvmsAvailabilityDateModel> availabilityDateModels = roomAvailability.get(j).getDates();
                    for (GvmsAvailabilityDateModel dateModel : availabilityDateModels) {
                        if (dateModel.getDate().equalsIgnoreCase(checkIn)) {
                            int available;
                            try {
                                available = Integer.parseInt(dateModel.getAvailable());
                            } catch (Exception e) {
                                Logger.logError("System exception:", e.toString());
                                // A count that cannot be parsed as an integer is treated as 0,
                                // that is, as no room free.
                                available = 0;
                            }

                            if (available > 0) {
                                checkForAvailability = true;
                                return checkForAvailability;
                            }
                        }
                    }
                }
            }
        }
        return checkForAvailability;
    }

    public static NonMemberResortsFragment newInstance(Bundle args) {
        NonMemberResortsFragment nonMemberResortsFragment = new NonMemberResortsFragment();
        nonMemberResortsFragment.setArguments(args);
        return nonMemberResortsFragment;
    }

    private void updateDateLabels() {
        // Both labels use the pattern "E, d MMM", which shows the short weekday, the day of the
        // month and the short month name.
        checkInText.setText(DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "E, d MMM"));
        checkOutText.setText(DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "E, d MMM"));
    }


    private void bindViews(View inflatedView) {
        voucherCodeText = (TextView) inflatedView.findViewById(R.id.tvVoucherCode);
        checkInText = (TextView) inflatedView.findViewById(R.id.tv_check_in_date);
        checkOutText = (TextView) inflatedView.findViewById(R.id.tv_check_out_date);
        resultsList = (RecyclerView) inflatedView.findViewById(R.id.rv_search_result_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultsList.setLayoutManager(layoutManager);
        ImageView ivClose = (ImageView) inflatedView.findViewById(R.id.iv_close);
        ImageView ivSearchBack = (ImageView) inflatedView.findViewById(R.id.iv_back_search_normal);
        searchText = (TextView) inflatedView.findViewById(R.id.tv_search_normal);

        RelativeLayout rlCheckIn = (RelativeLayout) inflatedView.findViewById(R.id.rl_check_in);
        Toolbar toolbar = (Toolbar) inflatedView.findViewById(R.id.toolbar);
        // Removes the toolbar's start and end content insets so the custom views sit flush with
        // its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        // Both the close icon and the check-in row are handled in onClick.
        ivClose.setOnClickListener(this);
        rlCheckIn.setOnClickListener(this);
        // Replaces the back icon's image with the search drawable.
        ivSearchBack.setImageResource(R.drawable.search);
    }


    @Override
    public void onResortSelected(boolean isAvailbale, int resortId) {
        // The detail screen opens only when the flag is false; the int resort id is sent as a
        // string, as proceedToResort sends its own.
        if (!isAvailbale) {
            Intent intent = new Intent(getActivity(), ActivityNonMemberResortDetail.class);
            intent.putExtra("CHECK_IN_DATE", checkInDate);
            intent.putExtra("RESORT_ID", "" + resortId);
            intent.putExtra("days", ((ContainerFragment) getParentFragment()).getVoucherDays());
            intent.putExtra("CHECK_OUT_DATE", DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", ((ContainerFragment) getParentFragment()).getVoucherDays()));
            intent.putExtra("voucherId", ((ContainerFragment) getParentFragment()).getVoucherId());
            intent.putExtra("email", ((ContainerFragment) getParentFragment()).getProspectEmail());
            intent.putExtra("name", ((ContainerFragment) getParentFragment()).getProspectName());
            intent.putExtra("mobile", ((ContainerFragment) getParentFragment()).getProspectMobile());
            activity.startActivityForResult(intent, 104);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the calendar started in onClick. The new check-out date is the selected
        // date shifted by days, and proceedToResort then checks availability for it.
        if (requestCode == 0 && data != null && data.getExtras().containsKey("SELECTED_DATE")) {
            checkInDate = data.getExtras().getString("SELECTED_DATE");
            checkOutDate = DateUtils2.shiftAndFormatDate(checkInDate, "dd/MM/yyyy", "dd/MM/yyyy", days);
            updateDateLabels();
            proceedToResort();
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null)
            ((NonMemberContainerFragment2) getParentFragment()).showChildFragment(UpcomingBookingFragment.newInstance(data.getExtras()), false, null);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                activity.onBackPressed();
                break;
            case R.id.rl_check_in:
                // Opens the calendar preselected on tomorrow's date. Locale.US keeps the
                // dd/MM/yyyy digits in the form that onActivityResult and the date utilities
                // parse.
                Intent selectDate = new Intent(activity, CalendarDialogActivity.class);
                selectDate.putExtra("PAGE_TITLE", getString(R.string.select_check_in_date));
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String formattedDate = df.format(c.getTime());
                selectDate.putExtra("SELECTED_DATE", formattedDate);
                selectDate.putExtra("REQUEST_CODE", 0);
                // The REQUEST_CODE extra and the request code are both 0, which matches the first
                // branch of onActivityResult.
                activity.startActivityForResult(selectDate, 0);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResortDatabaseHelper db = ResortDatabaseHelper.getInstance(getActivity());
        Bundle b = getArguments();
        // Every one of the six keys must be present; otherwise all fields stay at their defaults
        // and the list stays empty.
        if (b != null && b.containsKey("CHECK_IN_DATE") && b.containsKey("RESORT_ID")
                && b.containsKey("CHECK_OUT_DATE") && b.containsKey("voucherId") && b.containsKey("days") && b.containsKey("RESORT_NAME")) {
            voucherId = b.getString("voucherId");
            checkInDate = b.getString("CHECK_IN_DATE");

            checkOutDate = b.getString("CHECK_OUT_DATE");

            resortId = b.getString("RESORT_ID");
            days = b.getInt("days");
            ArrayList<String> ids = b.getStringArrayList("RESORT_ID_LIST");
            resortName = b.getString("RESORT_NAME");
            roomAvailability = b.getParcelableArrayList("SERVICE_RESPONSE");
            db.getResortsForTerrain(ids, resortId);

            // Rows come from the terrain of the given resort, limited by the RESORT_ID_LIST ids.
            resortItems.addAll(db.getResortsForTerrain(ids, resortId));

            // Inserts a header row after the first resort, so at least one row must have been
            // returned. Example: 4 rows give a header "Other <type> resorts" with "3 Results",
            // because the size is read before the insert.
            resortItems.add(1, new ResortListItemModel("Other " + resortItems.get(0).getResortType() + " resorts", (resortItems.size() - 1) + " Results", "", "1", true));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_nonmember_resorts_list, container, false);
        bindViews(inflatedView);
        // bindViews must run first so the text views exist before the voucher code, dates and
        // resort name are set.
        voucherCodeText.setText(voucherId);
        updateDateLabels();
        searchText.setText(resortName);
        // The adapter also receives the earliest date with free rooms, or an empty string when
        // there is none.
        resultsList.setAdapter(new NonMemberResortAdapter(this, resortItems, getActivity(), getAvailableDate()));
        return inflatedView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Returns the first date, from the check-in date onward, with a parsed count above 0. It
     * returns an empty string when no such date exists or when a null room is reached first.
     * Example: dates with counts check-in 0, next "x", then 2 return that third date.
     */
    public String getAvailableDate() {
        String checkInDate = DateUtils2.convertDateFormat("dd/MM/yyyy", "yyyy-MM-dd", this.checkInDate);
        // once the check-in date is found, later dates (also in later rooms) are checked too
        boolean checkDate = false;
        for (int j = 0; j < roomAvailability.size(); j++) {
            if (roomAvailability.get(j) == null) {
                return "";
            } else {
                ArrayList<GvmsAvailabilityDateModel> availabilityDateModels = roomAvailability.get(j).getDates();
                for (GvmsAvailabilityDateModel dateModel : availabilityDateModels) {
                    if (dateModel.getDate().equalsIgnoreCase(checkInDate)) {
                        checkDate = true;
                    }
                    if (checkDate) {
                        int available;
                        try {
                            available = Integer.parseInt(dateModel.getAvailable());
                        } catch (Exception e) {
                            Logger.logError("System exception:", e.toString());
                            available = 0;
                        }

                        if (available > 0) {
                            return dateModel.getDate();
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced by an empty one, so super always receives a non-null intent.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void getData(int requestCode) {

    }

    @Override
    public void updateUi(boolean success, int requestCode, Object response) {

    }
}
