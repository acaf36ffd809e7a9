/*
 * Binds a list of PreCheckInModel rows to a RecyclerView. The first row is the main guest form,
 * the last row is a footer with stay extras and the submit button, and every row in between is an
 * extra traveller form. The constructor builds the spinner option lists from resources.
 * onBindViewHolder copies model fields into the views, outlines flagged fields in red, and
 * re-attaches listeners. Those listeners write edits back to the model or start DatePickerActvity
 * for a result on the hosting activity. The upload methods change upload flags on the model at a
 * position and call notifyItemChanged, so the next bind draws the new state.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.DatePickerActvity;
import co.miderel.mahindraholidays.activities.PreCheckInActivity;
import co.miderel.mahindraholidays.checkin.PreCheckInExtrasHolder;
import co.miderel.mahindraholidays.checkin.PreCheckInGuestHolder;
import co.miderel.mahindraholidays.checkin.PreCheckInViewHolder;
import co.miderel.mahindraholidays.models.PreCheckInModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import core.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The row layout depends only on the row's position in the list, never on the model's content;
 * getItemViewType maps positions to the three holder kinds.
 */
public class PreCheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = PreCheckInAdapter.class.getSimpleName();
    private PreCheckInActivity activity;
    /**
     * Held by reference and also passed to every holder, so the adapter, the holders and the
     * hosting activity all read and change the same models; each position indexes into this list.
     */
    private ArrayList<PreCheckInModel> travelerModels;
    private PreCheckInCallback callback;
    /**
     * Chooses the footer button label: R.string.proceed when true, R.string.next otherwise.
     */
    private boolean isFinalstep;

    /**
     * Shared by the nationality spinner and each PreCheckInViewHolder.
     */
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> documentTypeList = new ArrayList<>();
    private ArrayList<String> estimatedTimeList = new ArrayList<>();
    private ArrayList<String> genderList = new ArrayList<>();
    private ArrayList<String> childDocumentTypeList = new ArrayList<>();

    public PreCheckInAdapter(PreCheckInActivity preCheckInActivity, ArrayList<PreCheckInModel> travelerModels, Context context, boolean finalStep) {
        Logger.logVerbose(TAG, "EditChildProfileAdapter");
        activity = preCheckInActivity;
        this.travelerModels = travelerModels;
        // The context must implement PreCheckInCallback, or this cast throws ClassCastException
        // while the adapter is being built.
        callback = (PreCheckInCallback) context;
        isFinalstep = finalStep;

        countryList.add(0, context.getResources().getString(R.string.select_country));
        countryList.add(1, context.getResources().getString(R.string.indian_text));
        countryList.add(2, context.getResources().getString(R.string.other_National));
        // Inserting at index 2 a second time pushes the "other" entry to index 3, so the final
        // order is the select prompt, Indian, European, then other.
        countryList.add(2, context.getResources().getString(R.string.europian_National));

        // The prompt goes first, so index 0 of the estimated-time list is always the placeholder
        // and the resource entries start at index 1.
        estimatedTimeList.add(context.getResources().getString(R.string.select_estimated_time));
        estimatedTimeList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.estimated_time_array)));

        genderList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.gender)));

        // The adult list serves ages 18 and up and the child list serves younger guests;
        // onBindViewHolder hands these same instances to models as idTypeList.
        documentTypeList.addAll(Arrays.asList(preCheckInActivity.getResources().getStringArray(R.array.docType)));
        childDocumentTypeList.addAll(Arrays.asList(preCheckInActivity.getResources().getStringArray(R.array.docTypeChild)));
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        return travelerModels.size();
    }

    /**
     * Position 0 gives type 1 (header), the last position gives 3 (footer), and any other gives 2
     * (traveller). For example, 5 rows give 1, 2, 2, 2, 3. With a single row the header test wins,
     * so no footer is shown.
     */
    @Override
    public int getItemViewType(int i) {
        Logger.logVerbose(TAG, "getItemViewType");
        if (i == 0)
            return 1;
        else if (i == travelerModels.size() - 1)
            return 3;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        // The holder class follows the view type chosen in onCreateViewHolder, so each branch
        // binds exactly one row kind.
        if (viewHolder instanceof PreCheckInViewHolder) {
            final PreCheckInViewHolder holder = (PreCheckInViewHolder) viewHolder;
            final PreCheckInModel travelerModel = travelerModels.get(position);
            // When a field is null, setText is skipped and the view keeps whatever text it already
            // shows.
            String fullName = travelerModel.iFullName;
            if (fullName != null)
                holder.fullNameInput.setText(fullName);

            String travelerAge = travelerModel.guestDOB;
            if (travelerAge != null) {
                holder.ageInput.setText(travelerAge);
            }

            String travelerNationality = travelerModel.iNationality;
            if (travelerNationality != null) {
                holder.nationalityText.setText(travelerNationality);
            }


            String passportNumber = travelerModel.iPassportNumber;
            if (passportNumber != null)
                holder.passportInput.setText(passportNumber);
            String visaNumber = travelerModel.iVisaNumber;
            if (visaNumber != null)
                holder.visaInput.setText(visaNumber);
            String issuePlace = travelerModel.iPlaceOfIssue;
            if (issuePlace != null)
                holder.placeOfIssue.setText(issuePlace);
            String idType = travelerModel.documentType;
            if (idType != null)
                holder.idTypeText.setText(idType);
            String gender = travelerModel.gender;
            if (gender != null)
                holder.genderText.setText(gender);
            holder.pactTypeText.setText(travelerModel.pactType);
            // The delete icon appears only for models flagged isNewAddedmember; the else branch
            // resets it on reused holders.
            if (travelerModel.isNewAddedmember)
                holder.deleteMemberImage.setVisibility(View.VISIBLE);
            else
                holder.deleteMemberImage.setVisibility(View.GONE);

            // Age is derived from guestDOB. The date is parsed as MM-dd-yyyy,
            // CommonUtils.getTimeAgo turns it into the iAge string, and that string is compared
            // with 18. An iAge of "17" selects the child list and "18" selects the adult list. Any
            // exception, whether from parsing the date or the number, falls back to the adult
            // list.
            if (travelerModel != null && !StringUtils.isEmpty(travelerModel.guestDOB)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                holder.ageInput.setText(travelerModel.guestDOB);
                // idTypeList may be one of the shared lists, so a new list is assigned instead of clearing it
                travelerModel.idTypeList = new ArrayList<>();
                try {
                    Date birthdayDate = dateFormat.parse(travelerModel.guestDOB);
                    travelerModel.iAge = CommonUtils.getTimeAgo(birthdayDate);
                    // If a shared list is empty, it is reloaded from resources before being handed
                    // to the model.
                    if (documentTypeList.isEmpty()) {
                        documentTypeList.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.docType)));
                    }
                    if (childDocumentTypeList.isEmpty()) {
                        childDocumentTypeList.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.docTypeChild)));
                    }
                    if (Integer.parseInt(travelerModel.iAge) >= 18) {
                        travelerModel.idTypeList = documentTypeList;
                    } else {
                        travelerModel.idTypeList = childDocumentTypeList;
                    }
                } catch (Exception exception) {
                    travelerModel.idTypeList = documentTypeList;
                }
            }

            // The stored date is MM-dd-yyyy and is shown as dd MMM, yyyy. When no date is set, the
            // hint shows and the value and label are hidden; INVISIBLE rather than GONE keeps
            // their space, so the row height stays the same.
            if (!StringUtils.isEmpty(travelerModel.iDateOfIssue)) {
                String formattedDate4 = DateUtils2.reformatDate(travelerModel.iDateOfIssue, "MM-dd-yyyy", "dd MMM, yyyy");
                holder.visaIssueDateText.setText(formattedDate4);
                holder.issueDateHint.setVisibility(View.INVISIBLE);
                holder.visaIssueDateText.setVisibility(View.VISIBLE);
                holder.issueDateLabel.setVisibility(View.VISIBLE);
            } else {
                holder.visaIssueDateText.setText("");
                holder.issueDateHint.setVisibility(View.VISIBLE);
                holder.visaIssueDateText.setVisibility(View.INVISIBLE);
                holder.issueDateLabel.setVisibility(View.INVISIBLE);
            }
            // The visa expiry date follows the same show-or-hint pattern as the issue date above.
            if (!StringUtils.isEmpty(travelerModel.iVisaExpiry)) {
                String formattedDate5 = DateUtils2.reformatDate(travelerModel.iVisaExpiry, "MM-dd-yyyy", "dd MMM, yyyy");
                holder.visaExpiryText.setText(formattedDate5);
                holder.visaHint.setVisibility(View.INVISIBLE);
                holder.visaExpiryLabel.setVisibility(View.VISIBLE);
                holder.visaExpiryText.setVisibility(View.VISIBLE);
            } else {
                holder.visaExpiryText.setText("");
                holder.visaHint.setVisibility(View.VISIBLE);
                holder.visaExpiryLabel.setVisibility(View.INVISIBLE);
                holder.visaExpiryText.setVisibility(View.INVISIBLE);
            }
            holder.employedInIndiaSwitch.setChecked(travelerModel.iEmployedInIndia);
            // A nationality of "Indian" (any letter case) hides the extra document section; a null
            // or any other nationality shows it.
            if (travelerModel.iNationality != null && travelerModel.iNationality.equalsIgnoreCase("Indian")) {
                holder.differentNationalityLayout.setVisibility(View.GONE);
            } else {
                holder.differentNationalityLayout.setVisibility(View.VISIBLE);
            }
            // New spinner adapters are built on every bind. The cast needs idTypeList to be an
            // ArrayList. The assignments above always store one, but when guestDOB is empty the
            // model's existing value is used as it is.
            holder.nationalitySpinner.setAdapter(new SpinnerAdapter2(activity, countryList));
            holder.idTypeSpinner.setAdapter(new SpinnerAdapter2(activity, (ArrayList<String>) travelerModel.idTypeList));
            holder.genderSpinner.setAdapter(new SpinnerAdapter2(activity, genderList));
            // Each validation flag set on the model outlines its field in red. The else branches
            // matter because holders are reused and would otherwise keep a previous row's border.
            if (travelerModel.iIsViewLineFullName) {
                holder.fullNameLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            } else {
                holder.fullNameLayout.setBackground(null);
            }
            if (travelerModel.iIsviewLineAge) {
                holder.ageLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            } else {
                holder.ageLayout.setBackground(null);
            }
            if (travelerModel.iIsviewPassport)
                holder.passportLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.passportLayout.setBackground(null);
            if (travelerModel.iIsviewVisaNumber)
                holder.visaLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.visaLayout.setBackground(null);
            if (travelerModel.iIsviewDateOfIssue)
                holder.issueDateLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.issueDateLayout.setBackground(null);
            // An unflagged visa expiry row gets a gray background color instead of no background.
            if (travelerModel.iIsviewVisaExpiry)
                holder.visaExpiryLine.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.visaExpiryLine.setBackgroundColor(activity.getResources().getColor(R.color.backgroundGray));

            if (travelerModel.iIsviewPlaceOfIssue)
                holder.placeOfIssueLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.placeOfIssueLayout.setBackground(null);

            if (travelerModel.isIdTypeSelected)
                holder.idTypeSpinnerLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.idTypeSpinnerLayout.setBackground(null);

            // Front upload state is drawn from three flags checked in order. showFrontUpload and
            // updateFrontProgress leave at most one of them true, so normally only one of these
            // calls runs.
            if (travelerModel.isLoaderShow) {
                holder.showFrontUploading(travelerModel);
            }

            if (travelerModel.uploadSuccesfully) {
                holder.showFrontUploaded(travelerModel);
            }

            if (travelerModel.uploadfailed) {
                holder.showFrontUploadPrompt();
            }

            // The back-side upload flags follow the same pattern, managed by showBackUpload and
            // updateBackProgress.
            if (travelerModel.isLoaderShowBack) {
                holder.showBackUploading(travelerModel);
            }

            if (travelerModel.uploadSuccesfullyBack) {
                holder.showBackUploaded(travelerModel);
            }
            if (travelerModel.uploadfailedBack) {
                holder.showBackUploadPrompt();
            }

            // Typed text reaches the model only when the field loses focus. Each bind replaces the
            // listener, so it always writes to the model currently bound to this holder.
            holder.passportInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    travelerModel.iPassportNumber = holder.passportInput.getText().toString();
                }
            });
            holder.visaInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    travelerModel.iVisaNumber = holder.visaInput.getText().toString();
                }
            });
            holder.placeOfIssue.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    travelerModel.iPlaceOfIssue = holder.placeOfIssue.getText().toString();
                }
            });
            // Opens the date picker on the hosting activity with request code 35. The extras carry
            // the row (checkInPOstion) and the field (date_select_type 13 for age, 11 for issue
            // date, 12 for visa expiry).
            holder.ageLayout.setOnClickListener(view -> {
                Intent intent = new Intent(activity, DatePickerActvity.class);
                // For a child, CANDEL_CLICKED is now and min_date is twelve years ago, bounding
                // the range to the last twelve years. For an adult, CANDEL_CLICKED is twelve years
                // ago and no min_date is sent.
                if (travelerModel.isChild) {
                    intent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -12);
                    intent.putExtra("min_date", cal.getTimeInMillis());
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -12);
                    intent.putExtra("CANDEL_CLICKED", cal.getTimeInMillis());
                }
                if (!StringUtils.isEmpty(travelerModel.guestDOB)) {
                    intent.putExtra("SELECTED_DATE", travelerModel.guestDOB);
                }
                intent.putExtra("is_pre_checkin", true);
                // position is the one captured when this row was bound.
                intent.putExtra("checkInPOstion", position);
                intent.putExtra("date_select_type", 13);
                intent.putExtra("TRAVELER_NAME", holder.fullNameInput.getText().toString().trim());
                activity.startActivityForResult(intent, 35);
            });
            holder.issueDateLayout.setOnClickListener(view -> {
                Intent intent = new Intent(activity, DatePickerActvity.class);
                intent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                if (!StringUtils.isEmpty(travelerModel.iDateOfIssue)) {
                    intent.putExtra("SELECTED_DATE", travelerModel.iDateOfIssue);
                }
                intent.putExtra("is_pre_checkin", true);
                intent.putExtra("checkInPOstion", position);
                intent.putExtra("date_select_type", 11);
                activity.startActivityForResult(intent, 35);
            });
            holder.visaExpiryLayout.setOnClickListener(view -> {
                Intent intent = new Intent(activity, DatePickerActvity.class);
                // Visa expiry uses the current time as min_date and sends no CANDEL_CLICKED extra.
                intent.putExtra("min_date", System.currentTimeMillis());
                if (!StringUtils.isEmpty(travelerModel.iVisaExpiry)) {
                    intent.putExtra("SELECTED_DATE", travelerModel.iVisaExpiry);
                }
                intent.putExtra("is_pre_checkin", true);
                intent.putExtra("checkInPOstion", position);
                intent.putExtra("date_select_type", 12);
                activity.startActivityForResult(intent, 35);
            });
        } else if (viewHolder instanceof PreCheckInExtrasHolder) {
            final PreCheckInExtrasHolder holder = (PreCheckInExtrasHolder) viewHolder;
            final PreCheckInModel model = travelerModels.get(position);
            if (model != null) {
                // Both add buttons appear only when addNewPersonCount is above zero, and both hide
                // otherwise.
                if (model.addNewPersonCount > 0) {
                    holder.addChildButton.setVisibility(View.VISIBLE);
                    holder.addAdultButton.setVisibility(View.VISIBLE);
                } else {
                    holder.addChildButton.setVisibility(View.GONE);
                    holder.addAdultButton.setVisibility(View.GONE);
                }

                holder.switchSpecialAssistance.setChecked(model.fRequireSpecialAssistance);
                holder.groupRoomSwitch.setChecked(model.fGroupRoom);
                holder.checkBoxBirthday.setChecked(model.fOccasionBirthday);
                holder.checkBoxAnniversary.setChecked(model.fOccasionAnniversary);
                holder.checkBoxJain.setChecked(model.fFoodTypeJain);
                holder.checkBoxNonVeg.setChecked(model.fFoodTypeNonVeg);
                holder.checkBoxVeg.setChecked(model.fFoodTypeVeg);
                holder.checkBoxOther.setChecked(model.fOccasionOther);
                holder.photoIdCheckBox.setChecked(model.fPhotoId);
                holder.specialRequestInput.setText(model.fRequiredSometingSpecial);
                holder.travelFromInput.setText(model.fTravelFrom);
                holder.modeOfTravelInput.setText(model.mode_from_travel);
                holder.estimatedTimeView.setText(model.fEsimatedTimeOfArrival);
                // The same footer serves both steps; only the button label changes.
                if (isFinalstep) {
                    holder.submitButton.setText(R.string.proceed);
                } else {
                    holder.submitButton.setText(R.string.next);
                }
            }
        } else if (viewHolder instanceof PreCheckInGuestHolder) {
            final PreCheckInGuestHolder holder = (PreCheckInGuestHolder) viewHolder;
            final PreCheckInModel model = travelerModels.get(position);
            // A name that is already known is copied into iFullName and the field is made
            // non-focusable. An empty name leaves the field editable.
            if (model != null && !StringUtils.isEmpty(model.hPersonName)) {
                holder.personNameView.setText(model.hPersonName);
                model.iFullName = model.hPersonName;
                holder.personNameView.setFocusable(false);
            } else {
                holder.personNameView.setFocusable(true);
            }
            // This age picker uses the same extras as the traveller rows, with date_select_type 13
            // and the header's name field as TRAVELER_NAME.
            holder.ageLayout.setOnClickListener(view -> {
                Intent intent = new Intent(activity, DatePickerActvity.class);
                if (model.isChild) {
                    intent.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -12);
                    intent.putExtra("min_date", cal.getTimeInMillis());
                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -12);
                    intent.putExtra("CANDEL_CLICKED", cal.getTimeInMillis());
                }
                if (!StringUtils.isEmpty(model.guestDOB)) {
                    intent.putExtra("SELECTED_DATE", model.guestDOB);
                }
                intent.putExtra("is_pre_checkin", true);
                intent.putExtra("checkInPOstion", position);
                intent.putExtra("date_select_type", 13);
                intent.putExtra("TRAVELER_NAME", holder.personNameView.getText().toString().trim());
                activity.startActivityForResult(intent, 35);
            });
            if (model.guestDOB != null) {
                String travelerAge = model.guestDOB;
                holder.ageInput.setText(travelerAge);
            }

            // Uses the same age rule as the traveller rows, but only a date parse failure falls
            // back to the adult list here.
            if (model != null && !StringUtils.isEmpty(model.guestDOB)) {
                holder.ageInput.setText(model.guestDOB);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
                try {
                    Date birthdayDate = dateFormat.parse(model.guestDOB);
                    model.iAge = CommonUtils.getTimeAgo(birthdayDate);
                    if (Integer.parseInt(model.iAge) >= 18) {
                        model.idTypeList = documentTypeList;
                    } else {
                        model.idTypeList = childDocumentTypeList;
                    }
                } catch (ParseException exception) {
                    model.idTypeList = documentTypeList;
                }
            }
            // A known nationality is copied into iNationality and the dropdown arrow is hidden.
            // Nothing resets the arrow when the nationality is empty.
            if (model != null && !StringUtils.isEmpty(model.hPersonNationality)) {
                holder.countryView.setText(model.hPersonNationality);
                model.iNationality = model.hPersonNationality;
                holder.arrowImage.setVisibility(View.GONE);
            }
            if (model != null && !StringUtils.isEmpty(model.gender)) {
                holder.genderView.setText(model.gender);
            }
            if (model != null && !StringUtils.isEmpty(model.mobileNumber)) {
                // The "+" is removed before display, so "+12" shows as "12". A prefilled number
                // locks the field.
                holder.mobileInput.setText(model.mobileNumber.replace("+", ""));
                holder.mobileInput.setFocusable(false);
            } else {
                holder.mobileInput.setFocusable(true);
            }
            if (model != null && !StringUtils.isEmpty(model.email)) {
                holder.emailInput.setText(model.email);
                holder.emailInput.setFocusable(false);
            } else {
                holder.emailInput.setFocusable(true);
            }
            if (model != null && !StringUtils.isEmpty(model.documentType)) {
                holder.idTypeView.setText(model.documentType);
            }
            // The ID-type spinner is chosen from iAge. If iAge is null or not a number, parseInt
            // throws, the error is logged, and the adult list is used.
            holder.genderSpinner.setAdapter(new SpinnerAdapter2(activity, genderList));
            try {
                if (Integer.parseInt(model.iAge) >= 18) {
                    holder.idTypeSpinner.setAdapter(new SpinnerAdapter2(activity, documentTypeList));
                } else {
                    holder.idTypeSpinner.setAdapter(new SpinnerAdapter2(activity, childDocumentTypeList));
                }
            } catch (Exception exception) {
                Logger.logError("Exception", exception.toString());
                holder.idTypeSpinner.setAdapter(new SpinnerAdapter2(activity, documentTypeList));
            }
            StringUtils.isEmpty(model.hPersonNationality);
            if (model.iIsViewLineFullName) {
                holder.nameLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            } else {
                holder.nameLayout.setBackground(null);
            }
            if (model.iIsviewLineAge) {
                holder.ageLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            } else {
                holder.ageLayout.setBackground(null);
            }
            if (model.isValidMobile)
                holder.mobileLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.mobileLayout.setBackground(null);
            if (!model.isValidEmail)
                holder.emailLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.emailLayout.setBackground(null);

            if (model.isGenderSelected)
                holder.genderSpinnerContainer.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.genderSpinnerContainer.setBackground(null);


            if (model.isIdTypeSelected)
                holder.idTypeRow.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.idTypeRow.setBackground(null);

            // When fPhotoId is true, the upload area is outlined in red.
            if (model.fPhotoId)
                holder.uploadIdLayout.setBackground(activity.getResources().getDrawable(R.drawable.red_border));
            else
                holder.uploadIdLayout.setBackground(null);


            // The guest row uses the same three-flag upload states as traveller rows; a failure is
            // shown with showFrontUploadReady.
            if (model.isLoaderShow) {
                holder.showFrontUploading(model);
            }

            if (model.uploadSuccesfully) {
                holder.showFrontUploaded(model);
            }

            if (model.uploadfailed) {
                holder.showFrontUploadReady();
            }

            if (model.isLoaderShowBack) {
                holder.showBackUploading(model);
            }

            if (model.uploadSuccesfullyBack) {
                holder.showBackUploaded(model);
            }

            if (model.uploadfailedBack) {
                holder.showBackUploadReady();
            }
        }

    }

    /**
     * The int received here is the view type from getItemViewType: 3 inflates the footer, 1 the
     * header and 2 a traveller row. Any other value, or a header request with a null context,
     * returns a blank EmptyViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        if (position == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_checkin_footer, viewGroup, false);
            return new PreCheckInExtrasHolder(view, estimatedTimeList, travelerModels, callback, this);
        } else if (position == 1) {
            View rootView = null;
            if (viewGroup.getContext() != null) {
                 rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_checkin_header, viewGroup, false);
            }
            if (rootView != null) {
                return new PreCheckInGuestHolder(rootView, genderList, travelerModels, callback, this);
            }
        } else if (position == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_checkinadd_person, viewGroup, false);
            return new PreCheckInViewHolder(view, countryList, travelerModels, callback, this);
        }

        return new EmptyViewHolder(new View(viewGroup.getContext()));
    }

    /**
     * Starts a new front upload. It sets the loader flag, clears both the failed and success flags
     * so the bind shows only the uploading state, and records the file name.
     */
    public void showFrontUpload(int position, Boolean isLoaderShow, String uploadedFileName) {
        travelerModels.get(position).isLoaderShow = isLoaderShow;
        travelerModels.get(position).uploadfailed = false;
        travelerModels.get(position).uploadSuccesfully = false;
        travelerModels.get(position).uploadedFileName = uploadedFileName;
        notifyItemChanged(position);
    }

    public void showBackUpload(int position, Boolean isLoaderShowBack, String uploadedFileNameBack) {
        travelerModels.get(position).isLoaderShowBack = isLoaderShowBack;
        travelerModels.get(position).uploadfailedBack = false;
        travelerModels.get(position).uploadSuccesfullyBack = false;
        travelerModels.get(position).uploadedFileNameBack = uploadedFileNameBack;
        notifyItemChanged(position);
    }

    /**
     * A value of 0 marks the upload failed and 100 marks it succeeded. Any other value only stores
     * the percentage; for example, 40 leaves isLoaderShow as it was and records 40. The row is
     * then rebound.
     */
    public void updateFrontProgress(int position, int percentage) {
        if (percentage == 0) {
            travelerModels.get(position).isLoaderShow = false;
            travelerModels.get(position).uploadSuccesfully = false;
            travelerModels.get(position).uploadfailed = true;
        } else if (percentage == 100) {
            travelerModels.get(position).uploadSuccesfully = true;
            travelerModels.get(position).isLoaderShow = false;
            travelerModels.get(position).uploadfailed = false;
        }
        travelerModels.get(position).progressPercent = percentage;
        notifyItemChanged(position);
    }

    /**
     * Mirrors updateFrontProgress for the back side of the document.
     */
    public void updateBackProgress(int position, int percentage) {
        if (percentage == 0) {
            travelerModels.get(position).isLoaderShowBack = false;
            travelerModels.get(position).uploadSuccesfullyBack = false;
            travelerModels.get(position).uploadfailedBack = true;
        } else if (percentage == 100) {
            travelerModels.get(position).uploadSuccesfullyBack = true;
            travelerModels.get(position).isLoaderShowBack = false;
            travelerModels.get(position).uploadfailedBack = false;
        }
        travelerModels.get(position).progressPercentBack = percentage;
        notifyItemChanged(position);
    }

    /**
     * Implemented by the context passed to the constructor and handed to every holder, which call
     * it for add, remove, toggle, check and step actions.
     */
    public interface PreCheckInCallback {
        void onAddAdult(int position);

        void onProceed();

        void onRemoveTraveler(int position);

        void onAddChild(int position);

        void onToggleChanged(boolean isChecked, int position);

        void onCheckChanged(int position, boolean isChecked);

        void onNextStep();

        void onSubmit();
    }
}
