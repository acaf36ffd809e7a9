/*
 * Binds one traveler card in the pre-check-in list to its PreCheckInModel entry in the shared
 * travelerModels list, which the adapter owns. Input listeners write into that entry at
 * getAdapterPosition(). Upload, cancel, delete and remove taps are passed to the
 * PreCheckInCallback or to PreCheckInAdapter. The adapter then calls the show* methods to move the
 * front and back ID upload areas between three states: prompt, uploading and uploaded. The age
 * field decides which ID type list the ID type spinner offers.
 */
package co.miderel.mahindraholidays.checkin;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PreCheckInAdapter;
import co.miderel.mahindraholidays.adapters.SpinnerAdapter2;
import co.miderel.mahindraholidays.models.PreCheckInModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import com.google.android.material.textfield.TextInputLayout;

import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Each click, focus and selection handler looks up its model with getAdapterPosition() when it
 * fires, not when the holder is built, so a recycled holder always writes to the row it currently
 * shows.
 */
public class PreCheckInViewHolder extends RecyclerView.ViewHolder {

    public View fullNameLine;
    public View ageLine;
    public View passportLine;
    public View visaLine;
    public View issueDateLine;
    public View visaExpiryLine;
    public View placeOfIssueLine;
    public View employedInIndiaLine;
    public View separator;

    public Spinner nationalitySpinner;
    public Spinner idTypeSpinner;
    public Spinner genderSpinner;

    public View visaHint;
    public TextView uploadFrontButton;
    public TextView frontCancelButton;
    public TextView frontDeleteButton;
    public TextView frontFileName;
    public TextView frontUploadedLabel;
    public TextView frontUploadingText;
    public TextView frontPercent;
    public TextView idTypeText;
    public TextView nationalityText;
    public TextView genderText;
    public TextView pactTypeText;
    public TextView visaExpiryText;
    public TextView visaIssueDateText;
    public ProgressBar frontProgress;

    public View cancelView;
    public View visaExpiryLabel;
    public View issueDateLabel;

    public EditText fullNameInput;
    public EditText ageInput;
    public EditText passportInput;
    public EditText placeOfIssue;
    public EditText visaInput;

    public RelativeLayout idTypeLayout;
    public RelativeLayout genderLayout;
    public RelativeLayout nationalityLayout;
    public RelativeLayout issueDateLayout;
    public RelativeLayout visaExpiryLayout;
    public RelativeLayout differentNationalityLayout;

    public SwitchCompat employedInIndiaSwitch;
    public ImageView deleteMemberImage;
    public ConstraintLayout idUploadLayout;
    public androidx.constraintlayout.widget.Group frontUploadingGroup;
    public androidx.constraintlayout.widget.Group frontUploadedGroup;
    private androidx.constraintlayout.widget.Group backUploadingGroup;
    private androidx.constraintlayout.widget.Group backUploadedGroup;

    public View issueDateHint;

    private TextView backUploadButton;
    private TextView backCancelButton;
    private TextView backDeleteButton;
    private TextView backFileName;
    private TextView backUploadedLabel;
    private TextView backUploadingText;
    private TextView backPercent;
    private ProgressBar backProgress;


    public TextInputLayout fullNameLayout;
    public TextInputLayout passportLayout;
    public TextInputLayout visaLayout;
    public TextInputLayout ageLayout;
    public TextInputLayout placeOfIssueLayout;
    public RelativeLayout idTypeSpinnerLayout;

    /**
     * Reduced ID type list loaded from R.array.docTypeChild; the age handler gives it to travelers
     * under 18.
     */
    private final List<String> childDocTypes = new ArrayList<>();

    /**
     * Holds only the name built by the latest showFrontUploaded or showBackUploaded call; both
     * sides share it and each call overwrites it.
     */
    private String generatedFileName;
    /**
     * Full ID type list from R.array.docType; it is also the list given to travelers aged 18 or
     * more.
     */
    public ArrayList<String> docTypes = new ArrayList<>();
    /**
     * Read by index in the gender spinner handler, so its order must match the items in the gender
     * spinner's adapter.
     */
    public ArrayList<String> genders = new ArrayList<>();

    /**
     * countryList and travelerModels are the adapter's lists, shared by reference; the listeners
     * read and write them directly instead of keeping their own copies.
     */
    public PreCheckInViewHolder(View itemView, ArrayList<String> countryList, ArrayList<PreCheckInModel> travelerModels, PreCheckInAdapter.PreCheckInCallback callback, PreCheckInAdapter adapter) {

        super(itemView);

        // Must run before any listener below is attached, because every widget field used here
        // stays null until bindViews assigns it.
        bindViews(itemView);


        separator = itemView.findViewById(R.id.view_add_person_seprate);
        deleteMemberImage = itemView.findViewById(R.id.delete_member_card);

        // The three option lists are filled once per holder from string resources and are reused
        // across binds.
        docTypes.addAll(Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.docType)));
        genders.addAll(Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.gender)));
        childDocTypes.addAll(Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.docTypeChild)));

        // Front upload: when a network is available, the callback is told with true that the front
        // side was chosen, then the row's progress is reset to 0 and shown as 0 percent. With no
        // network, only a toast appears and the model is not changed.
        uploadFrontButton.setOnClickListener(v -> {

            if (NetworkUtils.isNetworkAvailable(itemView.getContext())) {

                // model is the same object the next lines modify, so the percent text reads the
                // value that was just reset to 0.
                PreCheckInModel model = travelerModels.get(getAdapterPosition());

                callback.onCheckChanged(getAdapterPosition(), true);
                travelerModels.get(getAdapterPosition()).progressPercent = 0;
                frontPercent.setText(itemView.getContext().getString(R.string.upload_percent, model.progressPercent));

            } else {
                ToastUtils.showToast(itemView.getContext(), itemView.getContext().getString(R.string.check_internet));

            }


        });

        // Same flow as the front button, but it passes false to onCheckChanged and resets
        // progressPercentBack.
        backUploadButton.setOnClickListener(view1 -> {
            if (NetworkUtils.isNetworkAvailable(itemView.getContext())) {

                PreCheckInModel model = travelerModels.get(getAdapterPosition());

                callback.onCheckChanged(getAdapterPosition(), false);
                travelerModels.get(getAdapterPosition()).progressPercentBack = 0;
                backPercent.setText(itemView.getContext().getString(R.string.upload_percent, model.progressPercentBack));

            } else {
                ToastUtils.showToast(itemView.getContext(), itemView.getContext().getString(R.string.check_internet));

            }
        });

        // The adapter does the removal through the callback; this only passes the row position.
        deleteMemberImage.setOnClickListener(view -> callback.onRemoveTraveler(getAdapterPosition()));

        // Cancelling an upload in progress reports the side as a boolean: true for front here,
        // false on the back button.
        frontCancelButton.setOnClickListener(v -> callback.onToggleChanged(true, getAdapterPosition()));


        backCancelButton.setOnClickListener(view1 -> callback.onToggleChanged(false, getAdapterPosition()));

        // Deleting an uploaded file sets that side's progress to 0 through the adapter.
        frontDeleteButton.setOnClickListener(v -> adapter.updateFrontProgress(getAdapterPosition(), 0));


        backDeleteButton.setOnClickListener(view1 -> adapter.updateBackProgress(getAdapterPosition(), 0));

        // The name is saved only when the field loses focus, so text typed after the last focus
        // loss is not in the model. Exceptions are logged and the model keeps its old value.
        fullNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                try {
                    travelerModels.get(getAdapterPosition()).iFullName = fullNameInput.getText().toString();
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            }
        });

        // On losing focus, the text is parsed as dd-MM-yyyy. For example 05-03-2010 gives a Date.
        // The string from CommonUtils.getTimeAgo is stored in iAge and parsed as an int: 18 or
        // more selects docTypes, while 17 selects childDocTypes.
        ageInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    // If parsing fails, iAge and idTypeList keep their old values, but the spinner
                    // adapter is still reloaded with whatever list the model already holds.
                    Date birthDate = sdf.parse(ageInput.getText().toString());
                    travelerModels.get(getAdapterPosition()).iAge = CommonUtils.getTimeAgo(birthDate);

                    // Adults get the full ID type list, minors the child list
                    if (Integer.parseInt(travelerModels.get(getAdapterPosition()).iAge) >= 18) {
                        travelerModels.get(getAdapterPosition()).idTypeList = docTypes;

                    } else {
                        travelerModels.get(getAdapterPosition()).idTypeList = childDocTypes;

                    }

                } catch (ParseException e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }


                ((SpinnerAdapter2) idTypeSpinner.getAdapter()).setItems((ArrayList<String>) travelerModels.get(getAdapterPosition()).idTypeList);



            }
        });

        // Spinner position 0 is skipped, so it never writes a nationality. Other positions index
        // straight into countryList, so that list must be in the same order as the spinner items.
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    travelerModels.get(getAdapterPosition()).iNationality = countryList.get(position);
                    nationalityText.setText(travelerModels.get(getAdapterPosition()).iNationality);
                    // Setting the switch from the model fires its listener, which writes the same
                    // value back to the model.
                    employedInIndiaSwitch.setChecked(travelerModels.get(getAdapterPosition()).iEmployedInIndia);

                    // Only "Indian", in any letter case, hides the extra fields for a different
                    // nationality; every other selected value shows them.
                    if (travelerModels.get(getAdapterPosition()).iNationality != null && travelerModels.get(getAdapterPosition()).iNationality.equalsIgnoreCase("Indian")) {
                        differentNationalityLayout.setVisibility(View.GONE);
                    } else {
                        differentNationalityLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // The model is written immediately on each toggle, unlike the text fields, which are saved
        // on focus loss.
        employedInIndiaSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            travelerModels.get(getAdapterPosition()).iEmployedInIndia = isChecked;
        });

        // Tapping the row opens the spinner's dropdown, then notifies the callback through
        // onSubmit.
        nationalityLayout.setOnClickListener(v -> {
            nationalitySpinner.performClick();
            callback.onSubmit();
        });

        // The ID type can only be chosen after the age field holds non-blank text. Otherwise the
        // age layout gets a red border and the spinner stays closed. A later tap with an age
        // present clears the border.
        idTypeLayout.setOnClickListener(v -> {
            if (ageInput.getText().toString().trim().isEmpty()) {

                ageLayout.setBackground(v.getContext().getResources().getDrawable(R.drawable.red_border));
            } else {
                ageLayout.setBackground(null);
                idTypeSpinner.performClick();
                callback.onSubmit();
            }
        });


        // Reads from the row's idTypeList, not from docTypes, so the options follow the adult or
        // child choice made by the age handler.
        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // The size check skips positions beyond the current list, for example after
                    // switching to the shorter child list. In that case the earlier documentType
                    // stays in place and is shown again.
                    if (travelerModels.get(getAdapterPosition()).idTypeList.size() > position) {
                        travelerModels.get(getAdapterPosition()).documentType = travelerModels.get(getAdapterPosition()).idTypeList.get(position);
                    }
                    idTypeText.setText(travelerModels.get(getAdapterPosition()).documentType);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        genderLayout.setOnClickListener(v -> {
            genderSpinner.performClick();
            callback.onSubmit();
        });

        // Position 0 is ignored in the same way as the other spinners; the chosen gender comes
        // from the genders list by position.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    travelerModels.get(getAdapterPosition()).gender = genders.get(position);
                    genderText.setText(travelerModels.get(getAdapterPosition()).gender);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


    }

    /**
     * Maps each widget field to its view in the item layout by resource id; the constructor calls
     * it once.
     */
    private void bindViews(View itemView) {
        fullNameLine = itemView.findViewById(R.id.viewLineFullName);
        ageLine = itemView.findViewById(R.id.viewLineAge);
        passportLine = itemView.findViewById(R.id.viewPassport);
        ageLayout = itemView.findViewById(R.id.floatAge);
        visaLine = itemView.findViewById(R.id.viewVisaNumber);
        issueDateLine = itemView.findViewById(R.id.viewDateOfIssue);
        visaExpiryLine = itemView.findViewById(R.id.viewVisaExpiry);
        placeOfIssueLine = itemView.findViewById(R.id.viewPlaceOfIssue);
        employedInIndiaLine = itemView.findViewById(R.id.viewEmployedInIndia);
        fullNameInput = itemView.findViewById(R.id.etFullName);
        ageInput = itemView.findViewById(R.id.etAge);
        nationalityText = itemView.findViewById(R.id.tvNationality);
        nationalityText = itemView.findViewById(R.id.tvNationality);
        nationalitySpinner = itemView.findViewById(R.id.spNationalitySpinner);
        nationalityLayout = itemView.findViewById(R.id.rlNationality);
        differentNationalityLayout = itemView.findViewById(R.id.rlForDifferentNationality);
        passportInput = itemView.findViewById(R.id.etPassportNumber);
        visaInput = itemView.findViewById(R.id.etVisaNumber);
        visaIssueDateText = itemView.findViewById(R.id.tvDateOfIssue);
        issueDateLayout = itemView.findViewById(R.id.rlDateOfIssue);
        visaExpiryText = itemView.findViewById(R.id.tvDateOfVisaExpiry);
        visaExpiryLayout = itemView.findViewById(R.id.rlVisaExpiry);
        employedInIndiaSwitch = itemView.findViewById(R.id.switchEmployedInIndia);
        cancelView = itemView.findViewById(R.id.tvCancel);
        visaHint = itemView.findViewById(R.id.tvVisaHint);
        issueDateHint = itemView.findViewById(R.id.tvDateOfIssueHint);
        visaExpiryLabel = itemView.findViewById(R.id.tvVisaExpiry_text);
        issueDateLabel = itemView.findViewById(R.id.tvDateOfIssue_text);
        placeOfIssue = itemView.findViewById(R.id.EtPlaceOfIssue);
        idTypeText = itemView.findViewById(R.id.tvIdType);
        idTypeSpinner = itemView.findViewById(R.id.spIdTypeSpinner);
        idTypeLayout = itemView.findViewById(R.id.rlIdType);
        genderSpinner = itemView.findViewById(R.id.spGender);
        genderLayout = itemView.findViewById(R.id.rlGender);
        genderText = itemView.findViewById(R.id.tvGender);
        pactTypeText = itemView.findViewById(R.id.pactType);
        uploadFrontButton = itemView.findViewById(R.id.text_upload);
        frontProgress = itemView.findViewById(R.id.progressBar);
        frontPercent = itemView.findViewById(R.id.tv_uploaded_doc_percent);
        frontCancelButton = itemView.findViewById(R.id.cancel);
        frontDeleteButton = itemView.findViewById(R.id.delete);
        frontFileName = itemView.findViewById(R.id.document_name);
        frontUploadedLabel = itemView.findViewById(R.id.documented_uploaded);
        frontUploadingText = itemView.findViewById(R.id.text_uploading_text);
        frontUploadingGroup = itemView.findViewById(R.id.grpUploading);
        frontUploadedGroup = itemView.findViewById(R.id.grpUploaded);
        fullNameLayout = itemView.findViewById(R.id.floatFullName);
        passportLayout = itemView.findViewById(R.id.floatPassportNumber);
        visaLayout = itemView.findViewById(R.id.floatVisaNumber);
        placeOfIssueLayout = itemView.findViewById(R.id.floatPlaceOfIssue);
        idTypeSpinnerLayout = itemView.findViewById(R.id.spinner);
        idUploadLayout = itemView.findViewById(R.id.upload_Id);
        backUploadButton = itemView.findViewById(R.id.text_upload_bck);
        backUploadingText = itemView.findViewById(R.id.text_uploading_text_back);
        backProgress = itemView.findViewById(R.id.progressBar_back);
        backPercent = itemView.findViewById(R.id.tv_uploaded_doc_percent_back);
        backCancelButton = itemView.findViewById(R.id.cancel_back);
        backUploadingGroup = itemView.findViewById(R.id.grpUploading_bck);
        backUploadedLabel = itemView.findViewById(R.id.documented_uploaded_bck);
        backFileName = itemView.findViewById(R.id.document_name_back);
        backDeleteButton = itemView.findViewById(R.id.delete_back);
        backUploadedGroup = itemView.findViewById(R.id.grpUploaded_back);
    }


    /**
     * Switches the back side to the uploaded state by hiding the uploading group and the upload
     * button. The three visibility calls together keep exactly one back-side state on screen.
     */
    public void showBackUploaded(PreCheckInModel model) {


        backUploadingGroup.setVisibility(View.GONE);
        backUploadedGroup.setVisibility(View.VISIBLE);
        backUploadButton.setVisibility(View.GONE);


        // When StringUtils.isEmpty reports the reference number, a display name is built from the
        // current time, so the name shown changes on every bind. Otherwise the reference number
        // itself is shown.
        try {
        if (StringUtils.isEmpty(model.idReferenceNumberBack)) {

            generatedFileName = "3364532_" + System.currentTimeMillis() + "uploadDocFile" + ".jpeg";

            // The size text is parsed from imagesizeBack, for example "1.5" is shown as "1.50MB"
            // in grey; a null or non-numeric size shows only the reference number.
            backFileName.setText(Html.fromHtml(generatedFileName + " " + "<font color='#959595'>"+String.format("%.2f", Double.parseDouble(model.imagesizeBack))+"MB"+"</font>"));

        } else {
            // With a reference number present, that number becomes the display name, followed by
            // the size formatted to two decimals, for example 2 becomes "2.00MB".
            backFileName.setText(Html.fromHtml(model.idReferenceNumberBack + " " + "<font color='#959595'>"+String.format("%.2f", Double.parseDouble(model.imagesizeBack))+"MB"+"</font>"));
        }
        } catch (Exception e) {
            // Fallback when the size cannot be parsed: the display is plain text with no HTML and
            // no size.
            backFileName.setText(model.idReferenceNumberBack);
        }

    }

    /**
     * Returns the back side to its initial state, with only the upload button visible; the
     * uploading and uploaded groups are both hidden.
     */
    public void showBackUploadPrompt() {

        backUploadButton.setVisibility(View.VISIBLE);
        backUploadingGroup.setVisibility(View.GONE);
        backUploadedGroup.setVisibility(View.GONE);

    }

    /**
     * Front counterpart of showBackUploaded. It reads idReferenceNumber and imagesize, and its
     * size parse has no surrounding try block.
     */
    public void showFrontUploaded(PreCheckInModel model) {

        frontUploadingGroup.setVisibility(View.GONE);
        frontUploadedGroup.setVisibility(View.VISIBLE);
        uploadFrontButton.setVisibility(View.GONE);

        // An empty reference number gets a time-based generated name, so the shown name can differ
        // between binds of the same row.
        if (StringUtils.isEmpty(model.idReferenceNumber)) {

            generatedFileName = "3364532_" + System.currentTimeMillis() + "uploadDocFile" + ".jpeg";

            frontFileName.setText(Html.fromHtml(generatedFileName + " " + "<font color='#959595'>"+String.format("%.2f", Double.parseDouble(model.imagesize))+"MB"+"</font>"));

        } else {
            frontFileName.setText(Html.fromHtml(model.idReferenceNumber + " " + "<font color='#959595'>"+String.format("%.2f", Double.parseDouble(model.imagesize))+"MB"+"</font>"));
        }

    }

    /**
     * Shows only the front upload button and hides both front groups, giving the state before any
     * file is chosen.
     */
    public void showFrontUploadPrompt() {

        uploadFrontButton.setVisibility(View.VISIBLE);
        frontUploadingGroup.setVisibility(View.GONE);
        frontUploadedGroup.setVisibility(View.GONE);

    }

    /**
     * Shows the back uploading group with the model's current progress. The same percent value
     * feeds both the progress bar and the upload_percent string.
     */
    public void showBackUploading(PreCheckInModel model) {

        backUploadingGroup.setVisibility(View.VISIBLE);
        backUploadedGroup.setVisibility(View.GONE);
        backUploadButton.setVisibility(View.GONE);
        backProgress.setProgress(model.progressPercentBack);
        backPercent.setText(itemView.getContext().getString(R.string.upload_percent, model.progressPercentBack));

        try {

            // The line shows a status label, the uploaded file name and the size to two decimals.
            // A null or non-numeric imagesizeBack throws inside the try, and only the plain
            // "Uploading...." text is shown.
            backUploadingText.setText(Html.fromHtml("<font color='#0cb7e6'>Uploading...</font><font color='#959595'>" +model.uploadedFileNameBack+ "</font> "+String.format("%.2f", Double.parseDouble(model.imagesizeBack))+"MB"));

        } catch (Exception e) {
            backUploadingText.setText("Uploading....");
        }

    }

    /**
     * Front counterpart of showBackUploading, driven by progressPercent, uploadedFileName and
     * imagesize. The adapter can call it again on each progress change to refresh the bar and
     * percent.
     */
    public void showFrontUploading(PreCheckInModel model) {

        frontUploadingGroup.setVisibility(View.VISIBLE);
        frontUploadedGroup.setVisibility(View.GONE);
        uploadFrontButton.setVisibility(View.GONE);
        frontProgress.setProgress(model.progressPercent);
        frontPercent.setText(itemView.getContext().getString(R.string.upload_percent, model.progressPercent));

        try {
            // Same fallback as the back side: a parse failure leaves only the plain uploading
            // text.
            frontUploadingText.setText(Html.fromHtml("<font color='#0cb7e6'>Uploading...</font><font color='#959595'>" +model.uploadedFileName+ "</font> "+String.format("%.2f", Double.parseDouble(model.imagesize))+"MB"));

        } catch (Exception e) {
            frontUploadingText.setText("Uploading....");
        }

    }
}
