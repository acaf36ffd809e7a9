/*
 * Binds one extras row of the pre-check-in list and writes each edit straight into the
 * PreCheckInModel at this holder's current adapter position in the shared rooms list. The
 * constructor first looks up the views through bindViews, which also wires the city autocomplete,
 * and then attaches the listeners. Switch, row and checkbox changes update a flag on the room and
 * then call the callback's onSubmit. Text fields copy their text into the room on keystrokes or on
 * focus loss. Add-guest, terms and submit taps go to the callback without touching the model. The
 * cityPicked field links the autocomplete's item-click, text and focus listeners.
 */
package co.miderel.mahindraholidays.checkin;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PreCheckInAdapter;
import co.miderel.mahindraholidays.adapters.SpinnerAdapter2;
import co.miderel.mahindraholidays.models.PreCheckInModel;
import co.miderel.mahindraholidays.utils.widgets.InstantAutoComplete;

import com.google.android.material.textfield.TextInputLayout;

import core.common.utils.ToastUtils;

import java.util.ArrayList;

public class PreCheckInExtrasHolder extends RecyclerView.ViewHolder {

    public SwitchCompat switchSpecialAssistance, groupRoomSwitch;
    public InstantAutoComplete travelFromInput;
    public TextInputLayout travelFromLayout;
    public EditText modeOfTravelInput;
    public TextView estimatedTimeView, addAdultButton, addChildButton, pactTypeView;
    public Spinner estimatedTimeSpinner;
    public RelativeLayout estimatedTimeRow;
    public CheckBox checkBoxVeg, checkBoxNonVeg, checkBoxJain, checkBoxBirthday, checkBoxAnniversary, checkBoxOther, photoIdCheckBox;
    public View vegRow, nonVegRow, jainRow, birthdayRow, anniversaryRow, otherRow;
    public EditText specialRequestInput, submitButton;
    public TextView termsText;
    /**
     * True only after a suggestion is chosen from the city dropdown. Any later text change resets
     * it, and when focus leaves while it is false, the listener in setupCityInput clears the
     * field.
     */
    private boolean cityPicked;

    /**
     * Listeners are attached once per holder, not per bind. Each one looks up rooms with
     * getAdapterPosition() when the event fires rather than with a captured index, so a recycled
     * holder writes to whichever room it currently shows.
     */
    public PreCheckInExtrasHolder(View itemView, final ArrayList<String> estimatedTimeList, final ArrayList<PreCheckInModel> rooms, final PreCheckInAdapter.PreCheckInCallback checkInCallback, final PreCheckInAdapter adapter) {
        super(itemView);

        // Views must be bound before any listener below is attached, or the fields are still null.
        bindViews(itemView);

        // Both switches store their state on the room and notify onSubmit on every change,
        // including changes made by code.
        switchSpecialAssistance.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fRequireSpecialAssistance = fIsChecked;
            checkInCallback.onSubmit();
        });


        groupRoomSwitch.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fGroupRoom = fIsChecked;
            checkInCallback.onSubmit();
        });

        // Tapping the whole row toggles the flag starting from the model's value, not the
        // checkbox's, and then pushes the result to the checkbox. Example: the flag is false, a
        // row tap stores true and checks the box. If the state changes, setChecked fires the
        // checkbox listener below, which stores the same value and calls onSubmit again.
        birthdayRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fOccasionBirthday;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fOccasionBirthday = fChecked;
            checkBoxBirthday.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        // Runs for taps on the checkbox itself and for setChecked calls, including the one from
        // the row handler above.
        checkBoxBirthday.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fOccasionBirthday = fIsChecked;
            checkInCallback.onSubmit();
        });

        // Same row-toggle pattern as the birthday row, for the anniversary flag.
        anniversaryRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fOccasionAnniversary;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fOccasionAnniversary = fChecked;
            checkBoxAnniversary.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        checkBoxAnniversary.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fOccasionAnniversary = fIsChecked;
            checkInCallback.onSubmit();
        });

        // Same row-toggle pattern, for the other-occasion flag.
        otherRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fOccasionOther;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fOccasionOther = fChecked;
            checkBoxOther.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        checkBoxOther.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fOccasionOther = fIsChecked;
            checkInCallback.onSubmit();
        });

        // The three food-type flags are independent booleans. Nothing here clears one when another
        // is set, so veg, non-veg and Jain can all be true at once.
        vegRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fFoodTypeVeg;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fFoodTypeVeg = fChecked;
            checkBoxVeg.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        checkBoxVeg.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fFoodTypeVeg = fIsChecked;
            checkInCallback.onSubmit();
        });

        nonVegRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fFoodTypeNonVeg;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fFoodTypeNonVeg = fChecked;
            checkBoxNonVeg.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        checkBoxNonVeg.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fFoodTypeNonVeg = fIsChecked;
            checkInCallback.onSubmit();
        });

        jainRow.setOnClickListener(v -> {
            boolean fChecked = rooms.get(getAdapterPosition()).fFoodTypeJain;
            fChecked = !fChecked;
            rooms.get(getAdapterPosition()).fFoodTypeJain = fChecked;
            checkBoxJain.setChecked(fChecked);
            checkInCallback.onSubmit();
        });

        checkBoxJain.setOnCheckedChangeListener((buttonView, fIsChecked) -> {
            rooms.get(getAdapterPosition()).fFoodTypeJain = fIsChecked;
            checkInCallback.onSubmit();
        });

        // On focus loss the final text is copied to the room. Any exception from the lookup or the
        // text read is swallowed, and the model keeps its previous value.
        specialRequestInput.setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                try {
                    rooms.get(getAdapterPosition()).fRequiredSometingSpecial = specialRequestInput.getText().toString();
                } catch (Exception ignore) {
                }
            }

        });


        // The text is also mirrored on every keystroke, so the model is current even if focus
        // never leaves the field. This lookup has no try/catch around it.
        specialRequestInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                rooms.get(getAdapterPosition()).fRequiredSometingSpecial = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        travelFromInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text change, including setText from code, marks the city as not picked. Only
                // choosing a suggestion, through the item-click listener in setupCityInput, sets
                // it back to true.
                cityPicked = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the raw text after every change, so a typed but unpicked city reaches the
                // model. When the focus listener later clears the field, this same watcher stores
                // the empty string.
                try {
                    rooms.get(getAdapterPosition()).fTravelFrom = travelFromInput.getText().toString();
                } catch (Exception ignore) {
                }
            }
        });

        // Tapping the surrounding layout clicks and focuses the city input after a 100 ms delay,
        // posted on a Handler for the current thread's looper.
        travelFromLayout.setOnClickListener(view -> {
            new Handler().postDelayed(() -> {
                travelFromInput.performClick();
                travelFromInput.requestFocus();
            }, 100);

        });

        // Both this focus listener and the watcher below write mode_from_travel. The watcher keeps
        // the value current while typing, and this listener commits it again when focus leaves.
        modeOfTravelInput.setOnFocusChangeListener((view, fIsOnFocus) -> {

            if (!fIsOnFocus) {
                try {
                    rooms.get(getAdapterPosition()).mode_from_travel = modeOfTravelInput.getText().toString();
                } catch (Exception ignore) {
                }
            }

        });

        modeOfTravelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Unlike the focus path, this write has no try/catch around the room lookup.
                if (editable != null) {
                    rooms.get(getAdapterPosition()).mode_from_travel = editable.toString();
                }

            }
        });

        // Spinner entries come from estimatedTimeList. Selecting index 0 writes nothing to the
        // model.
        estimatedTimeSpinner.setAdapter(new SpinnerAdapter2(itemView.getContext(), estimatedTimeList));
        estimatedTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    rooms.get(getAdapterPosition()).fEsimatedTimeOfArrival = estimatedTimeList.get(i);
                    // The whole adapter is refreshed, not just this row, once the arrival time is
                    // stored.
                    adapter.notifyDataSetChanged();

                    // Indices 1 through 14 store the time and also show the early check-in toast,
                    // while index 15 and above store it silently. Example: index 3 saves
                    // estimatedTimeList.get(3) and shows the toast.
                    if (i <= 14) {
                        ToastUtils.show(itemView.getContext(), itemView.getContext().getString(R.string.early_checkin_validate));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only the row position is passed; the callback decides how the adult or child is added.
        addAdultButton.setOnClickListener(v -> {
            checkInCallback.onAddAdult(getAdapterPosition());
        });

        addChildButton.setOnClickListener(v -> {
            checkInCallback.onAddChild(getAdapterPosition());
        });

        // The tap opens the spinner dropdown and calls onSubmit at once, before any time is
        // picked.
        estimatedTimeRow.setOnClickListener(v -> {
            estimatedTimeSpinner.performClick();
            checkInCallback.onSubmit();
        });

        // The terms text forwards to onNextStep, and the submit field below forwards to onProceed.
        termsText.setOnClickListener(v -> {
            checkInCallback.onNextStep();
        });

        submitButton.setOnClickListener(v -> {
            checkInCallback.onProceed();
        });


    }

    /**
     * Looks up each view by id in itemView. findViewById returns null for an id missing from the
     * inflated layout, and the listener setup in the constructor would then throw.
     */
    private void bindViews(final View itemView) {

        switchSpecialAssistance = itemView.findViewById(R.id.switchSpecialAssistance);
        travelFromInput = itemView.findViewById(R.id.etTravelFrom);
        travelFromLayout = itemView.findViewById(R.id.floatTravelFrom);
        modeOfTravelInput = itemView.findViewById(R.id.et_mode_of_travel);
        estimatedTimeView = itemView.findViewById(R.id.tvEstimatedTime);
        estimatedTimeSpinner = itemView.findViewById(R.id.spEstimatedTime);
        estimatedTimeRow = itemView.findViewById(R.id.rlEstimatedTime);
        checkBoxVeg = itemView.findViewById(R.id.checkBoxVeg);
        checkBoxNonVeg = itemView.findViewById(R.id.checkBoxNonVeg);
        checkBoxJain = itemView.findViewById(R.id.checkBoxJain);
        checkBoxBirthday = itemView.findViewById(R.id.checkBoxBirthday);
        checkBoxAnniversary = itemView.findViewById(R.id.checkBoxAnniversary);
        checkBoxOther = itemView.findViewById(R.id.checkOther);
        addAdultButton = itemView.findViewById(R.id.add_adult_btn);
        addChildButton = itemView.findViewById(R.id.add_child_btn);
        specialRequestInput = itemView.findViewById(R.id.etSomethingSpecial);
        groupRoomSwitch = itemView.findViewById(R.id.switchGroupRoom);
        photoIdCheckBox = itemView.findViewById(R.id.checkBoxPhotoId);
        termsText = itemView.findViewById(R.id.tvTermCondition);
        submitButton = itemView.findViewById(R.id.btnSubmit);

        vegRow = itemView.findViewById(R.id.rlVeg);
        nonVegRow = itemView.findViewById(R.id.rlNonVeg);
        jainRow = itemView.findViewById(R.id.rlJain);
        birthdayRow = itemView.findViewById(R.id.rlBirthDay);
        anniversaryRow = itemView.findViewById(R.id.rlAnniversary);
        otherRow = itemView.findViewById(R.id.rlOther);

        pactTypeView = itemView.findViewById(R.id.pactType);

        travelFromInput.setSelected(false);

        // The city autocomplete is wired last, after travelFromInput has been assigned.
        setupCityInput(itemView);

    }

    /**
     * Uses the indianCity string array as the autocomplete's suggestions. Its item-click and focus
     * listeners cooperate with the constructor's text watcher through cityPicked. Calling this
     * again replaces both listeners and the adapter.
     */
    public void setupCityInput(View itemView) {
        String[] cities = itemView.getContext().getResources().getStringArray(R.array.indianCity);
        // This is the only place cityPicked becomes true.
        travelFromInput.setOnItemClickListener((parent, view, position, id) -> cityPicked = true);
        // Text typed without picking a suggested city is cleared when focus leaves
        travelFromInput.setOnFocusChangeListener((view, fIsonFocus) -> {
            if (!fIsonFocus) {
                if (!cityPicked) {
                    // setText fires the text watcher, which resets cityPicked and stores the empty
                    // string in fTravelFrom.
                    travelFromInput.setText("");
                }
            }
        });

        // Uses the platform dropdown item layout. The ArrayAdapter's filter narrows the
        // suggestions as the user types.
        travelFromInput.setAdapter(new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_spinner_dropdown_item, cities));
    }
}
