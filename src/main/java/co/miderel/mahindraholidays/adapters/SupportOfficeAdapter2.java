/*
 * Shows a support-office finder. Row 0 is a header with three cascading spinners (contact channel,
 * state, city), and every later row is one office from channels, offset by one. Picking a channel
 * narrows the state spinner to that channel's states, and picking a state narrows the city spinner
 * to that channel and state. Picking a city reports all three to the listener. The selection lives
 * in selectedChannel, selectedState and selectedCity, shared by binding, the spinner callbacks and
 * refreshSpinners. stateList and cityList are kept parallel to the state and city spinner entries,
 * so a spinner position maps back to a model.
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

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityLocalOffices;
import co.miderel.mahindraholidays.models.SupportChannelDataModel;
import co.miderel.mahindraholidays.models.SupportCityModel;
import co.miderel.mahindraholidays.models.SupportMasterResponseModel;
import co.miderel.mahindraholidays.models.SupportStateModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SupportOfficeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Office rows. When null, only the header is shown.
     */
    private ArrayList<SupportChannelDataModel> channels;
    private final Context context;
    private SupportOfficeListener listener;
    /**
     * Source of the channel, state and city options. Its lists are sorted in place each time the
     * header binds.
     */
    private SupportMasterResponseModel masterData;

    /**
     * Models behind the current state spinner entries, in the same order, so spinner position p
     * maps to stateList index p-1.
     */
    private ArrayList<SupportStateModel> stateList = new ArrayList<>();
    /**
     * Same pairing for the city spinner: position p maps to cityList index p-1.
     */
    private ArrayList<SupportCityModel> cityList = new ArrayList<>();
    /**
     * The last bound header, kept so refreshSpinners can reach its views. It is null until row 0
     * has been bound.
     */
    private SupportHeaderViewHolder headerHolder;

    /**
     * True shows the bare pickers. False shows the chosen location as a summary line, with
     * divider3 visible as the refresh control.
     */
    private boolean showingHeader;
    private String selectedChannel;
    private String selectedCity;
    private String selectedState;
    /**
     * When true, binding the header restores the given channel, state and city into the pickers.
     */
    private boolean preselected;


    public interface SupportOfficeListener {
        /**
         * Receives an index into channels, not an adapter position.
         */
        void onMapClicked(int itemPosition);

        void onLocationSelected(String channel, String state, String city);

        void onRefresh();
    }


    public SupportOfficeAdapter2(ArrayList<SupportChannelDataModel> items, Context context, SupportOfficeListener listener, SupportMasterResponseModel masterData, boolean showingHeader, String selectedChannel, String selectedState, String selectedCity, boolean preSelected) {
        this.channels = items;
        this.context = context;
        this.listener = listener;
        this.masterData = masterData;
        this.showingHeader = showingHeader;
        this.selectedChannel = selectedChannel;
        this.selectedState = selectedState;
        this.selectedCity = selectedCity;
        this.preselected = preSelected;
    }

    @Override
    public int getItemCount() {
        if (channels == null) {
            // A null list still leaves one row for the header.
            return 1;
        }
        Logger.logError("count", "count is: " + channels.size());
        // Adds one for the header at position 0, so for example 3 offices give 4 rows.
        return channels.size() + 1;
    }

    /**
     * Returns the header to picker mode. If a channel is chosen, it rebuilds the state and city
     * spinners filtered to the current selection and shows the chosen values in the text fields.
     * The listener is notified first, even when the header has never been bound.
     */
    public void refreshSpinners() {
        if (null != listener) {
            listener.onRefresh();
        }

        if (headerHolder == null) {
            return;
        }

        headerHolder.divider1.setVisibility(View.VISIBLE);
        headerHolder.divider2.setVisibility(View.VISIBLE);
        headerHolder.divider3.setVisibility(View.GONE);

        //call activity method to refresh
        ((ActivityLocalOffices) context).requestAdapterRefresh();

        if (!StringUtils.isEmpty(selectedChannel)) {
            headerHolder.contactTypeEt.setText(selectedChannel);
            headerHolder.contactTypeEt.setSelected(true);
            headerHolder.contactTypeEt.setActivated(false);

            ArrayList<String> states = new ArrayList<>();

            // Cleared and refilled in step with states so the two stay index-aligned. A state name
            // already added is skipped, which keeps the first model seen for it.
            stateList.clear();
            for (SupportStateModel model : masterData.getData().getState()) {
                if (model.getChanneltype().equalsIgnoreCase(selectedChannel)) {
                    if (!states.contains(model.getState())) {
                        states.add(model.getState());
                        stateList.add(model);
                    }
                }
            }

            /*Send the sorted states list*/
            SpinnerAdapter2 stateAdapater = new SpinnerAdapter2(context, states);
            headerHolder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapater, R.layout.adapter_nothing_spinner, context));

            /*Iterate through all cities, filter for ones state matches the selected state*/
            ArrayList<String> cities = new ArrayList<>();

            cityList.clear();
            for (SupportCityModel model : masterData.getData().getCity()) {
                // Cities must match both channel and state, ignoring case. With an empty
                // selectedState, only models whose state is also empty would match.
                if ((model.getChanneltype().equalsIgnoreCase(selectedChannel)) && (model.getState().equalsIgnoreCase(selectedState)))
                    if (!cities.contains(model.getCity())) {
                        cities.add(model.getCity());
                        cityList.add(model);
                    }
            }
            SpinnerAdapter2 cityAdapter = new SpinnerAdapter2(context, cities);
            headerHolder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter, R.layout.adapter_nothing_spinner, context));

            // The text fields show the stored selection directly, independent of which spinner
            // entry is selected.
            headerHolder.stateEt.setText(selectedState);
            headerHolder.stateEt.setSelected(true);
            headerHolder.stateEt.setActivated(false);

            headerHolder.cityEt.setText(selectedCity);
            headerHolder.cityEt.setSelected(true);
            headerHolder.cityEt.setActivated(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        if (holder instanceof SupportHeaderViewHolder) {

            // Stored for refreshSpinners and for the callbacks below, which all act on this
            // holder.
            this.headerHolder = (SupportHeaderViewHolder) holder;
            if (showingHeader) {
                headerHolder.addressText.setText("");
                headerHolder.divider1.setVisibility(View.VISIBLE);
                headerHolder.divider2.setVisibility(View.VISIBLE);
                headerHolder.divider3.setVisibility(View.GONE);
            } else {
                // Summary line: for example channel Office, state Kerala and city Kochi give
                // "Office, Kerala, Kochi".
                headerHolder.addressText.setText(selectedChannel + ", " + selectedState + ", " + selectedCity);
                headerHolder.divider3.setVisibility(View.VISIBLE);
                headerHolder.divider1.setVisibility(View.GONE);
                headerHolder.divider2.setVisibility(View.GONE);
            }

            // Sorting changes masterData's own lists, and the state and city lists built below
            // take their order from these sorted lists.
            Collections.sort(masterData.getData().getChannels());

            /* Sort the values of spinner and add to spinner */
            Collections.sort(masterData.getData().getCity(), SupportCityModel.citySort);
            Collections.sort(masterData.getData().getState(), SupportStateModel.stateSort);

            // Keyed by channel type, so later states overwrite earlier ones and keySet holds each
            // channel type once. The values are never read.
            final HashMap<String, String> stateHashMap = new HashMap<>();

            for (SupportStateModel model : masterData.getData().getState()) {
                stateHashMap.put(model.getChanneltype(), model.getState());
            }

            // The channel spinner's order is the HashMap's key iteration order, not the sort
            // above. The channel listener indexes this same list.
            final ArrayList<String> channelTypes = new ArrayList<>(stateHashMap.keySet());

            SpinnerAdapter2 adapter = new SpinnerAdapter2(context, channelTypes);
            headerHolder.contactTypeSpinner.setAdapter(new HintSpinnerAdapter(adapter, R.layout.adapter_nothing_spinner, context));

            final ArrayList<String> cities = new ArrayList<>();

            // Unfiltered starting point: every city model, duplicates included, paired one to one
            // with cityList.
            cityList.clear();
            for (SupportCityModel model : masterData.getData().getCity()) {
                cities.add(model.getCity());
                cityList.add(model);
            }

            SpinnerAdapter2 cityAdapter = new SpinnerAdapter2(context, cities);
            headerHolder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter, R.layout.adapter_nothing_spinner, context));

            final ArrayList<String> stateArray = new ArrayList<>();

            stateList.clear();
            // Likewise every state model, duplicates included, paired one to one with stateList.
            for (SupportStateModel model : masterData.getData().getState()) {
                stateArray.add(model.getState());
                stateList.add(model);
            }

            SpinnerAdapter2 stateAdapater = new SpinnerAdapter2(context, stateArray);
            headerHolder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapater, R.layout.adapter_nothing_spinner, context));

            // Restores a selection passed in from outside. It does the same work as
            // refreshSpinners, except that it does not notify the listener.
            if (preselected) {
                headerHolder.divider1.setVisibility(View.VISIBLE);
                headerHolder.divider2.setVisibility(View.VISIBLE);
                headerHolder.divider3.setVisibility(View.GONE);

                //call activity method to refresh
                ((ActivityLocalOffices) context).requestAdapterRefresh();

                if (!StringUtils.isEmpty(selectedChannel)) {
                    headerHolder.contactTypeEt.setText(selectedChannel);
                    headerHolder.contactTypeEt.setSelected(true);
                    headerHolder.contactTypeEt.setActivated(false);

                    ArrayList<String> filteredStates = new ArrayList<>();

                    stateList.clear();
                    for (SupportStateModel model : masterData.getData().getState()) {
                        if (model.getChanneltype().equalsIgnoreCase(selectedChannel)) {
                            if (!filteredStates.contains(model.getState())) {
                                filteredStates.add(model.getState());
                                stateList.add(model);
                            }
                        }
                    }

                    /*Send the sorted states list*/
                    SpinnerAdapter2 filteredStateAdapter = new SpinnerAdapter2(context, filteredStates);
                    headerHolder.stateSpinner.setAdapter(new HintSpinnerAdapter(filteredStateAdapter, R.layout.adapter_nothing_spinner, context));

                    /*Iterate through all cities, filter for ones state matches the selected state*/
                    ArrayList<String> filteredCities = new ArrayList<>();

                    cityList.clear();
                    for (SupportCityModel model : masterData.getData().getCity()) {
                        if ((model.getChanneltype().equalsIgnoreCase(selectedChannel)) && (model.getState().equalsIgnoreCase(selectedState)))
                            if (!filteredCities.contains(model.getCity())) {
                                filteredCities.add(model.getCity());
                                cityList.add(model);
                            }
                    }
                    SpinnerAdapter2 cityAdapter2 = new SpinnerAdapter2(context, filteredCities);
                    headerHolder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter2, R.layout.adapter_nothing_spinner, context));

                    headerHolder.stateEt.setText(selectedState);
                    headerHolder.stateEt.setSelected(true);
                    headerHolder.stateEt.setActivated(false);

                    headerHolder.cityEt.setText(selectedCity);
                    headerHolder.cityEt.setSelected(true);
                    headerHolder.cityEt.setActivated(false);
                }
            }

            // Listeners are set again on every header bind, replacing the ones this holder had
            // before.
            headerHolder.contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is treated as no choice, and position p picks channelTypes entry
                    // p-1.
                    if (position > 0) {
                        // Reads from the channel type list built above.
                        selectedChannel = channelTypes.get(position - 1);
                        headerHolder.contactTypeEt.setText(selectedChannel);
                        headerHolder.contactTypeEt.setSelected(true);
                        headerHolder.contactTypeEt.setActivated(false);
                        // Choosing a channel resets state and city, because they must belong to
                        // the new channel.
                        headerHolder.stateSpinner.setSelection(0);
                        headerHolder.citySpinner.setSelection(0);
                        selectedState = "";
                        selectedCity = "";
                        headerHolder.stateEt.setText("");
                        headerHolder.cityEt.setText("");

                        // Runs after the selection is set, so it triggers only if the picked
                        // channelTypes entry is itself empty.
                        if (StringUtils.isEmpty(selectedChannel)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                            return;
                        }

                        ArrayList<String> states = new ArrayList<>();
                        stateList.clear();
                        for (SupportStateModel model : masterData.getData().getState()) {
                            if (model.getChanneltype().equalsIgnoreCase(selectedChannel)) {
                                if (!states.contains(model.getState())) {
                                    states.add(model.getState());
                                    stateList.add(model);
                                }
                            }
                        }

                        /*Send the sorted states list*/
                        SpinnerAdapter2 stateAdapater = new SpinnerAdapter2(context, states);
                        // Only the state spinner is rebuilt here. The city spinner keeps its
                        // previous entries until a state is chosen.
                        headerHolder.stateSpinner.setAdapter(new HintSpinnerAdapter(stateAdapater, R.layout.adapter_nothing_spinner, context));

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            headerHolder.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        // Indexes into stateList, which matches the spinner entries one to one.
                        selectedState = stateList.get(position - 1).getState();
                        headerHolder.stateEt.setText(selectedState);
                        headerHolder.stateEt.setSelected(true);
                        headerHolder.stateEt.setActivated(false);
                        headerHolder.citySpinner.setSelection(0);
                        selectedCity = "";
                        headerHolder.cityEt.setText("");

                        // Cities are rebuilt only once both a channel and a state are set.
                        // Otherwise a toast asks for the missing one.
                        if (StringUtils.isEmpty(selectedChannel)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                            return;
                        }

                        if (StringUtils.isEmpty(selectedState)) {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectState));
                            return;
                        }

                        ArrayList<String> cities = new ArrayList<>();
                        cityList.clear();
                        for (SupportCityModel model : masterData.getData().getCity()) {
                            if ((model.getChanneltype().equalsIgnoreCase(selectedChannel)) && (model.getState().equalsIgnoreCase(selectedState)))
                                if (!cities.contains(model.getCity())) {
                                    cities.add(model.getCity());
                                    cityList.add(model);
                                }
                        }
                        SpinnerAdapter2 cityAdapter = new SpinnerAdapter2(context, cities);
                        headerHolder.citySpinner.setAdapter(new HintSpinnerAdapter(cityAdapter, R.layout.adapter_nothing_spinner, context));


                    } else {
                        // Position 0 restores the text from selectedState instead of clearing it,
                        // and clears the city only when no state is set.
                        if (StringUtils.isEmpty(selectedState)) {
                            headerHolder.stateEt.setText("");
                            selectedCity = "";
                        } else {
                            headerHolder.stateEt.setText(selectedState);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            headerHolder.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        // cityList is index-aligned with the city spinner, so position p reads
                        // index p-1.
                        selectedCity = cityList.get(position - 1).getCity();
                        headerHolder.cityEt.setText(selectedCity);
                        headerHolder.cityEt.setSelected(true);
                        headerHolder.cityEt.setActivated(false);
                        // Only a city pick notifies the listener, passing the full channel, state
                        // and city.
                        listener.onLocationSelected(selectedChannel, selectedState, selectedCity);

                    } else {
                        if (StringUtils.isEmpty(selectedCity))
                            headerHolder.cityEt.setText("");
                        else
                            headerHolder.cityEt.setText(selectedCity);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            headerHolder.contactTypeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text fields act as tap targets that open their spinner.
                    headerHolder.contactTypeSpinner.performClick();
                }
            });

            headerHolder.stateEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state spinner opens only after a channel is chosen, and the city spinner
                    // only after a state. Otherwise a toast names what is missing.
                    if (!StringUtils.isEmpty(selectedChannel)) {
                        headerHolder.stateSpinner.performClick();
                    } else {
                        ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactType));
                    }
                }
            });

            headerHolder.cityEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(selectedState)) {
                        headerHolder.citySpinner.performClick();
                    } else {
                        if (StringUtils.isEmpty(selectedChannel))
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectContactTypeState));
                        else {
                            ToastUtils.showToast(context, context.getString(R.string.pleaseSelectState));

                        }
                    }
                }
            });

            // divider3 is the reset control shown in summary mode. refreshSpinners also calls
            // onRefresh before it resets the header.
            headerHolder.divider3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onRefresh();
                    }

                    refreshSpinners();
                }
            });


        } else if (holder instanceof SupportOfficeViewHolder) {
            SupportOfficeViewHolder supportOfficeViewHolder = (SupportOfficeViewHolder) holder;


            // Rows after the header map to channels index listPosition - 1.
            SupportChannelDataModel channelDataModel = channels.get(listPosition - 1);
            if (null != channelDataModel) {
                // Joins the contact name and address. For example, name A and address B give A, a
                // comma, a line break, then B; either one alone is shown without the separator.
                String address = "";
                if (!StringUtils.isEmpty(channelDataModel.getContactPersonName())) {
                    address = address + channelDataModel.getContactPersonName();
                }

                if (!StringUtils.isEmpty(channelDataModel.getAddress())) {
                    if (!StringUtils.isEmpty(address))
                        address = address + ", \n";
                    address = address + channelDataModel.getAddress();
                }


                // Each detail hides both its icon and its text when empty, so recycled rows don't
                // show another office's values.
                if (StringUtils.isEmpty(address)) {
                    supportOfficeViewHolder.locationIv.setVisibility(View.GONE);
                    supportOfficeViewHolder.addressTv.setVisibility(View.GONE);

                } else {
                    supportOfficeViewHolder.locationIv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.addressTv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.addressTv.setText(address);
                }

                if (StringUtils.isEmpty(channelDataModel.getEmailId())) {
                    supportOfficeViewHolder.emailIv.setVisibility(View.GONE);
                    supportOfficeViewHolder.emailTv.setVisibility(View.GONE);

                } else {
                    supportOfficeViewHolder.emailIv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.emailTv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.emailTv.setText(channelDataModel.getEmailId());
                }

                if (StringUtils.isEmpty(channelDataModel.getMobileNumber())) {
                    supportOfficeViewHolder.mobileIv.setVisibility(View.GONE);
                    supportOfficeViewHolder.mobileTv.setVisibility(View.GONE);

                } else {
                    supportOfficeViewHolder.mobileIv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.mobileTv.setVisibility(View.VISIBLE);
                    supportOfficeViewHolder.mobileTv.setText(channelDataModel.getMobileNumber());
                }


                // The map icon shows only when both latitude and longitude are non-empty.
                if (StringUtils.isEmpty(channelDataModel.getLatitude()) || StringUtils.isEmpty(channelDataModel.getLongitude())) {
                    supportOfficeViewHolder.mapIv.setVisibility(View.GONE);
                } else {
                    supportOfficeViewHolder.mapIv.setVisibility(View.VISIBLE);
                }

                supportOfficeViewHolder.mapIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the channels index captured at bind time, not the adapter
                        // position.
                        listener.onMapClicked(listPosition - 1);
                    }
                });
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0 and 1, so this adapter never reaches the EmptyViewHolder
        // branch.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_support_header, parent, false);
            return new SupportHeaderViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_office_address, parent, false);
            return new SupportOfficeViewHolder(v);
        } else {
            return new EmptyViewHolder(new View(parent.getContext()));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holds the three spinners, the text fields that mirror them, the summary line, and the three
     * dividers that switch between picker mode (divider1 and divider2) and summary mode
     * (divider3).
     */
    public class SupportHeaderViewHolder extends RecyclerView.ViewHolder {

        private Spinner contactTypeSpinner;
        private Spinner stateSpinner;
        private Spinner citySpinner;

        private EditText contactTypeEt;
        private EditText stateEt;
        private EditText cityEt;

        private TextView addressText;


        private View divider1;
        private View divider2;
        private View divider3;

        SupportHeaderViewHolder(View itemView) {
            super(itemView);
            contactTypeSpinner = itemView.findViewById(R.id.supportOfficeContactTypeSpinner);
            stateSpinner = itemView.findViewById(R.id.supportOfficeStateSpinner);
            citySpinner = itemView.findViewById(R.id.supportOfficeCitySpinner);

            contactTypeEt = itemView.findViewById(R.id.supportContactTypeEt);
            stateEt = itemView.findViewById(R.id.supportStateEt);
            cityEt = itemView.findViewById(R.id.supportCityEt);

            divider1 = itemView.findViewById(R.id.view1);
            divider2 = itemView.findViewById(R.id.view2);
            divider3 = itemView.findViewById(R.id.view3);

            addressText = itemView.findViewById(R.id.supportOfficeAddressTextTv);

        }
    }

    /**
     * Each detail has an icon and a text view that are hidden together when the value is empty.
     */
    public class SupportOfficeViewHolder extends RecyclerView.ViewHolder {

        private final TextView addressTv;
        private final TextView emailTv;
        private final TextView mobileTv;
        private final ImageView mapIv;
        private final ImageView mobileIv;
        private final ImageView emailIv;
        private final ImageView locationIv;

        SupportOfficeViewHolder(View itemView) {
            super(itemView);
            addressTv = itemView.findViewById(R.id.supportOfficeAddressTv);
            emailTv = itemView.findViewById(R.id.supportOfficeEmailTv);
            mobileTv = itemView.findViewById(R.id.supportOfficeMobileTv);
            mapIv = itemView.findViewById(R.id.supportOfficeMapIv);
            mobileIv = itemView.findViewById(R.id.supportOfficeMobileIv);
            emailIv = itemView.findViewById(R.id.supportOfficeEmailIv);
            locationIv = itemView.findViewById(R.id.supportOfficeLocationIv);
        }
    }

}
