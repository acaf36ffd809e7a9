/*
 * Builds a support-office finder: adapter position 0 is a header with three linked spinners for
 * contact type (channel), state and city, and each later position p shows the office at index p -
 * 1 of the offices list. The chosen channel, state and city live in adapter fields shared by all
 * the header's listeners: picking a channel narrows the state list, picking a state narrows the
 * city list, and picking a city hands all three to SupportOfficeCallback.onLocationSelected. Each
 * spinner is wrapped in HintSpinnerAdapter and its listener treats position 0 as no choice,
 * mapping spinner position p to list index p - 1. The header shows either the selector rows or a
 * one-line summary of the saved choice, and expanding it asks the host SupportOfficesFragment to
 * refresh.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.Fragments.SupportOfficesFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.nonMember.SupportMasterResponseModel;
import co.miderel.mahindraholidays.models.nonMember.CityChannelModel;
import co.miderel.mahindraholidays.models.nonMember.StateChannelModel;
import co.miderel.mahindraholidays.models.nonMember.ChannelDetail;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class SupportOfficeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * When true the header opens with the selector rows shown and an empty summary; when false it
     * opens on the summary line.
     */
    private boolean restoreSelection;
    private BaseFragment host;
    private String selectedChannel;
    private String selectedState;
    private String selectedCity;
    private SupportMasterResponseModel masterResponse;
    /**
     * State and city models kept parallel to the names in the state and city spinners, so spinner
     * position p reads entry p - 1 here; both are rebuilt each time those spinners get a filtered
     * adapter.
     */
    private ArrayList<StateChannelModel> filteredStates = new ArrayList<>();
    private ArrayList<CityChannelModel> filteredCities = new ArrayList<>();
    private SupportOfficeCallback callback;
    /**
     * When true every header bind forces the selector rows open and asks the host to refresh.
     */
    private final boolean collapsed;
    private ArrayList<ChannelDetail> offices;

    public SupportOfficeAdapter(ArrayList<ChannelDetail> offices, Context context, SupportOfficeCallback callback,
                                SupportMasterResponseModel masterResponse, boolean restoreSelection, String selectedChannel,
                                String selectedState, String selectedCity, boolean collapsed, BaseFragment host) {
        this.offices = offices;
        this.context = context;
        this.callback = callback;
        this.masterResponse = masterResponse;
        this.restoreSelection = restoreSelection;
        this.selectedChannel = selectedChannel;
        this.selectedState = selectedState;
        this.selectedCity = selectedCity;
        this.collapsed = collapsed;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with a null office list only the header is shown.
        return offices == null ? 1 : offices.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder supportOfficeViewHolder, int position) {
        if (supportOfficeViewHolder instanceof SupportHeaderViewHolder) {
            final SupportHeaderViewHolder holder = (SupportHeaderViewHolder) supportOfficeViewHolder;

            // restoreSelection picks the starting layout; the collapsed branch further down may
            // still override it.
            if (restoreSelection) {
                holder.addressTextView.setText("");
                holder.selectorRowOne.setVisibility(View.VISIBLE);
                holder.selectorRowTwo.setVisibility(View.VISIBLE);
                holder.summaryRow.setVisibility(View.GONE);
            } else {
                // Joins the saved values with commas, e.g. channel "A", state "B", city "C" gives
                // "A, B, C"; a null value is printed as "null" by string concatenation.
                holder.addressTextView.setText(selectedChannel + ", " +
                        selectedState + ", " +
                        selectedCity);
                holder.summaryRow.setVisibility(View.VISIBLE);
                holder.selectorRowOne.setVisibility(View.GONE);
                holder.selectorRowTwo.setVisibility(View.GONE);
            }

            // Unfiltered spinners are built first; the branch below replaces state and
            // city with lists filtered by the saved selection.
            SpinnerAdapter2 channelAdapter = new SpinnerAdapter2(context, masterResponse.getData().getChannels());
            holder.contactTypeSpinner.setAdapter(new HintSpinnerAdapter(channelAdapter, R.layout.adapter_nothing_spinner, context));

            // City and state names are taken from the master data in order, with no filtering or
            // de-duplication at this point.
            ArrayList<String> cityList = new ArrayList<>();
            for (CityChannelModel cityList1 : masterResponse.getData().getCity()) {
                cityList.add(cityList1.getCity());
            }
            SpinnerAdapter2 cityAdapter = new SpinnerAdapter2(context, cityList);
            holder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter, R.layout.adapter_nothing_spinner, context));

            ArrayList<String> stateList = new ArrayList<>();
            for (StateChannelModel stateListTemp : masterResponse.getData().getState()) {
                stateList.add(stateListTemp.getState());
            }
            SpinnerAdapter2 stateAdapter = new SpinnerAdapter2(context, stateList);
            holder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapter, R.layout.adapter_nothing_spinner, context));

            // In collapsed mode the selector rows are forced open; a saved channel, state and
            // city are written back into the fields.
            if (this.collapsed || !StringUtils.isEmpty(selectedChannel)) {
                if (this.collapsed) {
                    holder.selectorRowOne.setVisibility(View.VISIBLE);
                    holder.selectorRowTwo.setVisibility(View.VISIBLE);
                    holder.summaryRow.setVisibility(View.GONE);
                    ((SupportOfficesFragment) host).requestAdapterRefresh();
                }

                if (!StringUtils.isEmpty(selectedChannel)) {
                    holder.contactTypeEt.setText(selectedChannel);
                    holder.contactTypeEt.setSelected(true);
                    holder.contactTypeEt.setActivated(false);

                    // Keeps the first state entry of each distinct name whose channel type equals
                    // selectedChannel ignoring case; e.g. entries (X, c1), (X, c1), (Y, c2) with
                    // channel c1 give the one spinner name X and one model in filteredStates.
                    ArrayList<String> tempState = new ArrayList<>();
                    filteredStates.clear();
                    for (StateChannelModel tempS : masterResponse.getData().getState()) {
                        if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && !tempState.contains(tempS.getState())) {
                            tempState.add(tempS.getState());
                            filteredStates.add(tempS);
                        }
                    }
                    SpinnerAdapter2 stateAdapter2 = new SpinnerAdapter2(context, tempState);
                    holder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapter2, R.layout.adapter_nothing_spinner, context));

                    // Cities must match both the saved channel and the saved state, ignoring case,
                    // and are de-duplicated by name the same way, keeping names and models
                    // parallel.
                    ArrayList<String> tempCity = new ArrayList<>();
                    filteredCities.clear();
                    for (CityChannelModel tempS : masterResponse.getData().getCity()) {
                        if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && tempS.getState().equalsIgnoreCase(selectedState) && !tempCity.contains(tempS.getCity())) {
                            tempCity.add(tempS.getCity());
                            filteredCities.add(tempS);
                        }
                    }
                    SpinnerAdapter2 cityAdapter2 = new SpinnerAdapter2(context, tempCity);
                    holder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter2, R.layout.adapter_nothing_spinner, context));

                    // The edit texts show the saved names while the spinners themselves sit on
                    // their hint rows.
                    holder.stateEt.setText(selectedState);
                    holder.stateEt.setSelected(true);
                    holder.stateEt.setActivated(false);

                    holder.cityEt.setText(selectedCity);
                    holder.cityEt.setSelected(true);
                    holder.cityEt.setActivated(false);
                }
            }

            holder.contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the hint row and is ignored; position p picks entry p - 1 of
                    // the full channel list, because the channel spinner is never filtered.
                    if (position > 0) {
                        selectedChannel = masterResponse.getData().getChannels().get(position - 1);
                        holder.contactTypeEt.setText(selectedChannel);
                        holder.contactTypeEt.setSelected(true);
                        holder.contactTypeEt.setActivated(false);
                        // A new channel invalidates the earlier state and city, so both spinners
                        // go back to the hint row and both saved values and texts are cleared.
                        holder.stateSpinner.setSelection(0);
                        holder.citySpinner.setSelection(0);

                        selectedState = "";
                        selectedCity = "";
                        holder.stateEt.setText("");
                        holder.cityEt.setText("");

                        if (StringUtils.isEmpty(selectedChannel)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                            return;
                        }
                        // Only the state spinner gets a new adapter filtered to this channel; the
                        // city spinner keeps its current adapter until a state is chosen.
                        ArrayList<String> tempState = new ArrayList<>();
                        filteredStates.clear();
                        for (StateChannelModel tempS : masterResponse.getData().getState()) {
                            if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && !tempState.contains(tempS.getState())) {
                                tempState.add(tempS.getState());
                                filteredStates.add(tempS);
                            }
                        }
                        SpinnerAdapter2 stateAdapter = new SpinnerAdapter2(context, tempState);
                        holder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapter, R.layout.adapter_nothing_spinner, context));

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            holder.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        // Reads the model from filteredStates rather than the spinner text,
                        // relying on that list staying parallel to the state spinner's entries.
                        selectedState = filteredStates.get(position - 1).getState();
                        holder.stateEt.setText(selectedState);
                        holder.stateEt.setSelected(true);
                        holder.stateEt.setActivated(false);
                        // A new state invalidates the city, so the city spinner returns to its
                        // hint row and the saved city is cleared.
                        holder.citySpinner.setSelection(0);

                        selectedCity = "";
                        holder.cityEt.setText("");

                        if (StringUtils.isEmpty(selectedChannel)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                            return;
                        } else if (StringUtils.isEmpty(selectedState)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectState));
                            return;
                        }

                        // Rebuilds the city spinner and filteredCities for the saved channel and
                        // state, keeping the first entry of each city name.
                        ArrayList<String> tempCity = new ArrayList<>();
                        filteredCities.clear();
                        for (CityChannelModel tempS : masterResponse.getData().getCity()) {
                            if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && tempS.getState().equalsIgnoreCase(selectedState) && !tempCity.contains(tempS.getCity())) {
                                tempCity.add(tempS.getCity());
                                filteredCities.add(tempS);
                            }
                        }
                        SpinnerAdapter2 cityAdapter = new SpinnerAdapter2(context, tempCity);
                        holder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter, R.layout.adapter_nothing_spinner, context));

                    } else {
                        // At position 0 a saved state stays on screen; with no saved state the
                        // text and the saved city are both cleared.
                        if (StringUtils.isEmpty(selectedState)) {
                            holder.stateEt.setText("");
                            selectedCity = "";
                        } else {
                            holder.stateEt.setText(selectedState);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            holder.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        // Reads the model from filteredCities, which must stay parallel to the
                        // city spinner's entries.
                        selectedCity = filteredCities.get(position - 1    ).getCity();
                        holder.cityEt.setText(selectedCity);
                        holder.cityEt.setSelected(true);
                        holder.cityEt.setActivated(false);
                        // Only a city chosen at a position above 0 reaches the callback, which
                        // gets all three saved values together.
                        callback.onLocationSelected(selectedChannel, selectedState, selectedCity);
                    } else {
                        // At the hint row a saved city stays displayed; otherwise the text is
                        // cleared.
                        if (StringUtils.isEmpty(selectedCity))
                            holder.cityEt.setText("");
                        else
                            holder.cityEt.setText(selectedCity);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The edit texts act as the visible fields and open the matching spinner's dropdown on
            // tap.
            holder.contactTypeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.contactTypeSpinner.performClick();
                }
            });

            holder.stateEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state dropdown opens only after a channel is chosen; otherwise a toast
                    // asks for the contact type.
                    if (!StringUtils.isEmpty(selectedChannel)) {
                        holder.stateSpinner.performClick();
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                    }
                }
            });

            holder.cityEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The city dropdown needs a saved state; without one the toast asks for
                    // contact type and state together when no channel is chosen either, or for the
                    // state alone.
                    if (!StringUtils.isEmpty(selectedState)) {
                        holder.citySpinner.performClick();
                    } else if (StringUtils.isEmpty(selectedChannel)) {
                        ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactTypeState));
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.pleaseSelectState));
                    }

                }
            });

            // Tapping the summary expands the selector rows and refills the spinners and fields
            // from the saved choice, the same steps the collapsed branch takes.
            holder.summaryRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.selectorRowOne.setVisibility(View.VISIBLE);
                    holder.selectorRowTwo.setVisibility(View.VISIBLE);
                    holder.summaryRow.setVisibility(View.GONE);
                    ((SupportOfficesFragment) host).requestAdapterRefresh();

                    if (!StringUtils.isEmpty(selectedChannel)) {
                        holder.contactTypeEt.setText(selectedChannel);
                        holder.contactTypeEt.setSelected(true);
                        holder.contactTypeEt.setActivated(false);

                        ArrayList<String> tempState = new ArrayList<>();
                        filteredStates.clear();
                        for (StateChannelModel tempS : masterResponse.getData().getState()) {
                            if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && !tempState.contains(tempS.getState())) {
                                tempState.add(tempS.getState());
                                filteredStates.add(tempS);
                            }
                        }
                        SpinnerAdapter2 stateAdapter2 = new SpinnerAdapter2(context, tempState);
                        holder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapter2, R.layout.adapter_nothing_spinner, context));

                        ArrayList<String> tempCity = new ArrayList<>();
                        filteredCities.clear();
                        for (CityChannelModel tempS : masterResponse.getData().getCity()) {
                            if (tempS.getChanneltype().equalsIgnoreCase(selectedChannel) && tempS.getState().equalsIgnoreCase(selectedState) && !tempCity.contains(tempS.getCity())) {
                                tempCity.add(tempS.getCity());
                                filteredCities.add(tempS);
                            }
                        }
                        SpinnerAdapter2 cityAdapter2 = new SpinnerAdapter2(context, tempCity);
                        holder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter2, R.layout.adapter_nothing_spinner, context));

                        holder.stateEt.setText(selectedState);
                        holder.stateEt.setSelected(true);
                        holder.stateEt.setActivated(false);

                        holder.cityEt.setText(selectedCity);
                        holder.cityEt.setSelected(true);
                        holder.cityEt.setActivated(false);
                    }
                }
            });
        } else if (supportOfficeViewHolder instanceof SupportOfficeViewHolder) {
            SupportOfficeViewHolder holder = (SupportOfficeViewHolder) supportOfficeViewHolder;
            // Office rows are offset by the header, so adapter position 1 shows offices.get(0).
            ChannelDetail channelDetail = offices.get(position - 1);
            if (channelDetail != null) {
                // Joins contact name and address, putting a comma and line break between them only
                // when both exist; e.g. name A and address B give "A," with "B" on the next line,
                // and either alone is shown as it is.
                String address = "";

                if (!StringUtils.isEmpty(channelDetail.getContactPersonName())) {
                    address += channelDetail.getContactPersonName();
                }
                if (!StringUtils.isEmpty(channelDetail.getAddress())) {
                    if (StringUtils.isEmpty(address)) {
                        address += channelDetail.getAddress();
                    } else {
                        address += ", \n" + channelDetail.getAddress();
                    }
                }
                // With neither part present the address line and its icon are hidden; each contact
                // field below is likewise hidden when empty, so a recycled row sets every view
                // either way.
                if (StringUtils.isEmpty(address)) {
                    holder.locationIcon.setVisibility(View.GONE);
                    holder.addressView.setVisibility(View.GONE);
                } else {
                    holder.locationIcon.setVisibility(View.VISIBLE);
                    holder.addressView.setVisibility(View.VISIBLE);
                    holder.addressView.setText(address);
                }

                if (StringUtils.isEmpty(channelDetail.getEmailId())) {
                    holder.emailIcon.setVisibility(View.GONE);
                    holder.emailView.setVisibility(View.GONE);
                } else {
                    holder.emailIcon.setVisibility(View.VISIBLE);
                    holder.emailView.setVisibility(View.VISIBLE);
                    holder.emailView.setText(channelDetail.getEmailId());
                }

                if (StringUtils.isEmpty(channelDetail.getMobileNumber())) {
                    holder.mobileIcon.setVisibility(View.GONE);
                    holder.mobileView.setVisibility(View.GONE);
                } else {
                    holder.mobileIcon.setVisibility(View.VISIBLE);
                    holder.mobileView.setVisibility(View.VISIBLE);
                    holder.mobileView.setText(channelDetail.getMobileNumber());
                }

                // The map icon needs both coordinates; a missing latitude or longitude hides it.
                if (StringUtils.isEmpty(channelDetail.getLatitude()) || StringUtils.isEmpty(channelDetail.getLongitude())) {
                    holder.mapIcon.setVisibility(View.GONE);
                } else {
                    holder.mapIcon.setVisibility(View.VISIBLE);
                }

                holder.mapIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the index into offices rather than the adapter position, e.g.
                        // adapter position 3 sends 2.
                        callback.onShowOnMap(position - 1);
                    }
                });
                holder.locationIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onShowOnMap(position - 1);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These match getItemViewType, which returns 0 for the header and 1 for each office row;
        // any other type gets a blank EmptyViewHolder.
        int TYPE_SWIPE_CELL = 0;
        int TYPE_FEED_CELL = 1;

        if (viewType == TYPE_SWIPE_CELL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support_header, parent, false);
            return new SupportHeaderViewHolder(view);
        } else if (viewType == TYPE_FEED_CELL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_office_address, parent, false);
            return new SupportOfficeViewHolder(view);
        }
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an office row.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the header's three spinners, the edit texts that show their choices, the two selector
     * rows, the summary row and its text.
     */
    public class SupportHeaderViewHolder extends RecyclerView.ViewHolder {

        private Spinner contactTypeSpinner, stateSpinner, citySpinner;
        private EditText contactTypeEt, stateEt, cityEt;
        private View selectorRowOne, selectorRowTwo, summaryRow;
        private TextView addressTextView;

        SupportHeaderViewHolder(View view) {
            super(view);
            contactTypeSpinner = view.findViewById(R.id.supportOfficeContactTypeSpinner);
            stateSpinner = view.findViewById(R.id.supportOfficeStateSpinner);
            citySpinner = view.findViewById(R.id.supportOfficeCitySpinner);
            contactTypeEt = view.findViewById(R.id.supportContactTypeEt);
            stateEt = view.findViewById(R.id.supportStateEt);
            cityEt = view.findViewById(R.id.supportCityEt);

            selectorRowOne = view.findViewById(R.id.view1);
            selectorRowTwo = view.findViewById(R.id.view2);
            summaryRow = view.findViewById(R.id.view3);

            addressTextView = view.findViewById(R.id.supportOfficeAddressTextTv);
        }
    }

    public class SupportOfficeViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressView;
        private final TextView emailView;
        private final TextView mobileView;
        private final ImageView mapIcon;
        private final ImageView locationIcon;
        private final ImageView mobileIcon;
        private final ImageView emailIcon;

        SupportOfficeViewHolder(View view) {
            super(view);

            this.addressView = view.findViewById(R.id.supportOfficeAddressTv);
            this.emailView = view.findViewById(R.id.supportOfficeEmailTv);
            this.mobileView = view.findViewById(R.id.supportOfficeMobileTv);
            this.mapIcon = view.findViewById(R.id.supportOfficeMapIv);
            this.mobileIcon = view.findViewById(R.id.supportOfficeMobileIv);
            this.emailIcon = view.findViewById(R.id.supportOfficeEmailIv);
            this.locationIcon = view.findViewById(R.id.supportOfficeLocationIv);
        }
    }


    /**
     * Implemented by the owner to receive a completed channel, state and city choice, and map
     * requests carrying an index into the offices list.
     */
    public interface SupportOfficeCallback {
        void onLocationSelected(String channel, String state, String city);

        void onShowOnMap(int position);
    }
}
