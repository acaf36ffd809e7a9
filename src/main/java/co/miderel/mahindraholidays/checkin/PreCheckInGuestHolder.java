/*
 * Binds one guest row of the pre-check-in list: the contact fields, gender, age, ID type, and the
 * front and back ID-document upload areas. Listeners write edits into the PreCheckInModel at the
 * holder's current adapter position in the shared rooms list. Upload, cancel and delete taps go to
 * the callback or the adapter, with a boolean flag or a separate method choosing the front or back
 * side. The public show* methods switch each upload area between three states (ready, uploading
 * with progress, uploaded with a file label) by toggling the visibility of a button and two
 * groups. The age drives the ID-type choices: leaving the age field sets the room's idTypeList to
 * the adult or child list, and then the spinner is refreshed.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PreCheckInAdapter;
import co.miderel.mahindraholidays.adapters.SpinnerAdapter2;
import co.miderel.mahindraholidays.models.PreCheckInModel;
import co.miderel.mahindraholidays.utils.Logger;

import com.google.android.material.textfield.TextInputLayout;

import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreCheckInGuestHolder extends RecyclerView.ViewHolder {

    public TextView uploadButton, cancelButton, deleteButton, uploadedLabel, documentName,
            uploadPercent, uploadingText, personNameView, personAgeView,
            countryView, idTypeView, genderView;

    private TextView uploadBackButton, uploadingBackText, uploadBackPercent,
            cancelBackButton, uploadedBackLabel, documentBackName, deleteBackButton;

    public ProgressBar uploadProgress;
    private ProgressBar uploadBackProgress;
    public RelativeLayout idTypeRow, genderRow, genderSpinnerContainer;
    public Group uploadedGroup, uploadingGroup;
    private Group uploadingBackGroup, uploadedBackGroup;
    public Spinner idTypeSpinner, genderSpinner;
    public EditText mobileInput, emailInput, ageInput;
    public TextInputLayout ageLayout,nameLayout, mobileLayout,emailLayout;
    public ConstraintLayout uploadIdLayout;
    public ImageView arrowImage;
    public View countryDivider;

    /**
     * Shared by the front and back sides. Each uploaded-state call on a side with an empty
     * reference number replaces it with a newly generated name.
     */
    private String pendingFileName;

    /**
     * Per-holder lists filled once in the constructor. updateIdTypes assigns these same list
     * objects to a room's idTypeList, so the room and this holder share them.
     */
    public ArrayList<String> adultDocTypes = new ArrayList<>();
    public ArrayList<String> childDocTypes = new ArrayList<>();


    public PreCheckInGuestHolder(View itemView, final ArrayList<String> genderList,
                                 final ArrayList<PreCheckInModel> rooms, final PreCheckInAdapter.PreCheckInCallback preCheckInCallback,
                                 final PreCheckInAdapter adapter) {
        super(itemView);

        bindViews(itemView);

        // Both lists are filled before any listener is attached, so updateIdTypes always sees them
        // populated from the resource arrays.
        adultDocTypes.addAll(Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.docType)));
        childDocTypes.addAll(Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.docTypeChild)));

        // Mobile and email are saved only when their field loses focus, with no per-keystroke
        // watcher. Text in a field that still has focus is not yet in the model.
        mobileInput.setOnFocusChangeListener((view, focved) -> {
            if (!focved) {
                rooms.get(getAdapterPosition()).mobileNumber = mobileInput.getText().toString();
            }
        });

        emailInput.setOnFocusChangeListener((view, focved) -> {
            if (!focved) {
                rooms.get(getAdapterPosition()).email = emailInput.getText().toString();
            }
        });

        // Front cancel passes true and back cancel passes false to the same onToggleChanged
        // callback, together with the row position.
        cancelButton.setOnClickListener(v -> {
            preCheckInCallback.onToggleChanged(true, getAdapterPosition());

        });

        // Delete resets the front progress to 0 through the adapter rather than changing the views
        // here; the back delete below does the same with updateBackProgress.
        deleteButton.setOnClickListener(v -> {
            adapter.updateFrontProgress(getAdapterPosition(), 0);
        });

        cancelBackButton.setOnClickListener(v -> {
            preCheckInCallback.onToggleChanged(false, getAdapterPosition());

        });

        deleteBackButton.setOnClickListener(v -> {
            adapter.updateBackProgress(getAdapterPosition(), 0);


        });

        // An upload starts only when NetworkUtils reports a connection. Otherwise a toast is shown
        // and neither the model nor the callback is touched.
        uploadButton.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(itemView.getContext())) {
                PreCheckInModel room = rooms.get(getAdapterPosition());
                // true selects the front side. The progress is reset to 0 after the callback
                // returns, and the percent label is set from room.progressPercent.
                preCheckInCallback.onCheckChanged(getAdapterPosition(), true);
                rooms.get(getAdapterPosition()).progressPercent = 0;
                uploadPercent.setText(itemView.getContext().getString(R.string.upload_percent, room.progressPercent));
            } else {
                ToastUtils.show(itemView.getContext(), itemView.getContext().getString(R.string.check_internet));
            }
        });

        // Mirror of the front upload, passing false and resetting progressPercentBack instead.
        uploadBackButton.setOnClickListener(v -> {
            if (NetworkUtils.isConnected(itemView.getContext())) {
                PreCheckInModel room = rooms.get(getAdapterPosition());
                preCheckInCallback.onCheckChanged(getAdapterPosition(), false);
                rooms.get(getAdapterPosition()).progressPercentBack = 0;
                uploadBackPercent.setText(itemView.getContext().getString(R.string.upload_percent, room.progressPercentBack));
            } else {
                ToastUtils.show(itemView.getContext(), itemView.getContext().getString(R.string.check_internet));
            }
        });

        // Opens the gender dropdown and calls onSubmit immediately, before any choice is made.
        genderRow.setOnClickListener(v -> {
            genderSpinner.performClick();
            preCheckInCallback.onSubmit();
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 of genderList is never stored. Any other choice is saved on the room and
                // shown in genderView.
                if (i != 0) {
                    rooms.get(getAdapterPosition()).gender = genderList.get(i);
                    genderView.setText(rooms.get(getAdapterPosition()).gender);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The ID-type dropdown is gated on age. A blank or whitespace-only age gives the age
        // layout a red border and keeps the dropdown closed. Otherwise the border is removed, the
        // dropdown opens and onSubmit is called.
        idTypeRow.setOnClickListener(v -> {
            if (ageInput.getText().toString().trim().isEmpty()) {
                ageLayout.setBackground(v.getContext().getResources().getDrawable(R.drawable.red_border));
            } else {
                ageLayout.setBackground(null);
                idTypeSpinner.performClick();
                preCheckInCallback.onSubmit();
            }
        });

        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position != 0) {
                    // position indexes the room's own idTypeList, the same list updateIdTypes
                    // hands to the spinner adapter. Index 0 is skipped.
                    rooms.get(getAdapterPosition()).documentType = rooms.get(getAdapterPosition()).idTypeList.get(position);
                    idTypeView.setText(rooms.get(getAdapterPosition()).documentType);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Age is committed only when the field loses focus, and that is also when the ID-type list
        // is recomputed.
        ageInput.setOnFocusChangeListener((view, focused) -> {
            if (!focused) {
                updateIdTypes(rooms, getAdapterPosition());
            }
        });
       // Runs on every focus change, gaining as well as losing focus, and copies the displayed
       // name into hPersonName.
       personNameView.setOnFocusChangeListener((view, focused) -> {
           rooms.get(getAdapterPosition()).hPersonName = personNameView.getText().toString();
        });

    }

    /**
     * Assigns each view field by id and must run before the constructor attaches listeners. The
     * back-side views are private and are reached only through the show*Back methods.
     */
    private void bindViews(final View itemView) {
        genderSpinner = itemView.findViewById(R.id.spGender);
        genderSpinnerContainer = itemView.findViewById(R.id.spinner);
        genderRow = itemView.findViewById(R.id.rlGender);
        genderView = itemView.findViewById(R.id.tvGender);
        ageInput = itemView.findViewById(R.id.etAge);
        arrowImage = itemView.findViewById(R.id.imgArrow1);
        ageLayout = itemView.findViewById(R.id.floatAge);
        personNameView = itemView.findViewById(R.id.tv_person_name);
        personAgeView = itemView.findViewById(R.id.tv_person_age);
        countryView = itemView.findViewById(R.id.tv_person_country);
        countryDivider = itemView.findViewById(R.id.view_country);
        nameLayout=itemView.findViewById(R.id.tv_name);
        mobileLayout=itemView.findViewById(R.id.tv_MNo);
        emailLayout=itemView.findViewById(R.id.tv_Email);

        uploadIdLayout = itemView.findViewById(R.id.upload_Id);

        //Text Input
        mobileInput = itemView.findViewById(R.id.tvMobileNumber);
        emailInput = itemView.findViewById(R.id.tvEmailAddress);

        idTypeView = itemView.findViewById(R.id.tvIdType);

        // Front
        uploadButton = itemView.findViewById(R.id.text_upload);
        uploadProgress = itemView.findViewById(R.id.progressBar);
        uploadPercent = itemView.findViewById(R.id.tv_uploaded_doc_percent);
        cancelButton = itemView.findViewById(R.id.cancel);
        deleteButton = itemView.findViewById(R.id.delete);
        documentName = itemView.findViewById(R.id.document_name);
        uploadedLabel = itemView.findViewById(R.id.documented_uploaded);
        uploadingText = itemView.findViewById(R.id.text_uploading_text);
        uploadingGroup = itemView.findViewById(R.id.grpUploading);
        uploadedGroup = itemView.findViewById(R.id.grpUploaded);
        idTypeSpinner = itemView.findViewById(R.id.spIdTypeSpinner);
        idTypeRow = itemView.findViewById(R.id.rlIdType);

        // Back

        uploadBackButton = itemView.findViewById(R.id.text_upload_bck);
        uploadingBackText = itemView.findViewById(R.id.text_uploading_text_back);
        uploadBackProgress = itemView.findViewById(R.id.progressBar_back);
        uploadBackPercent = itemView.findViewById(R.id.tv_uploaded_doc_percent_back);
        cancelBackButton = itemView.findViewById(R.id.cancel_back);
        uploadingBackGroup = itemView.findViewById(R.id.grpUploading_bck);
        uploadedBackLabel = itemView.findViewById(R.id.documented_uploaded_bck);
        documentBackName = itemView.findViewById(R.id.document_name_back);
        deleteBackButton = itemView.findViewById(R.id.delete_back);
        uploadedBackGroup = itemView.findViewById(R.id.grpUploaded_back);
    }

    /**
     * Ready state for the back side: only the upload button is visible.
     */
    public void showBackUploadReady() {
        uploadBackButton.setVisibility(View.VISIBLE);
        uploadingBackGroup.setVisibility(View.GONE);
        uploadedBackGroup.setVisibility(View.GONE);
    }

    /**
     * Uploading state for the back side: the progress bar and percent text both come from
     * progressPercentBack.
     */
    public void showBackUploading(PreCheckInModel room) {
        uploadingBackGroup.setVisibility(View.VISIBLE);
        uploadedBackGroup.setVisibility(View.GONE);
        uploadBackButton.setVisibility(View.GONE);
        uploadBackProgress.setProgress(room.progressPercentBack);
        uploadBackPercent.setText(itemView.getContext().getString(R.string.upload_percent, room.progressPercentBack));

        try {
            // imagesizeBack is parsed as a number and printed with two decimals, so "1.5" becomes
            // "1.50MB". A null or non-numeric size makes parseDouble throw, and the plain fallback
            // text is shown instead.
            uploadingBackText.setText(Html.fromHtml("<font color='#0cb7e6'>Uploading...</font><font color='#959595'>" + room.uploadedFileNameBack + "</font> " + String.format("%.2f", Double.parseDouble(room.imagesizeBack)) + "MB"));
        } catch (Exception e) {
            uploadingBackText.setText("Uploading....");
        }

    }

    /**
     * Like showFrontUploaded, a null or non-numeric imagesizeBack falls back to showing only the
     * reference number.
     */
    public void showBackUploaded(PreCheckInModel room) {
        // Uploaded state for the back side: the uploading group and upload button are hidden and
        // the uploaded group is shown.
        uploadingBackGroup.setVisibility(View.GONE);
        uploadedBackGroup.setVisibility(View.VISIBLE);
        uploadBackButton.setVisibility(View.GONE);

        try {
        // With no back reference number, the label is a generated name built from a fixed prefix
        // and the current time in milliseconds. Otherwise the reference number is shown. Either
        // way it is followed by the formatted size.
        if (StringUtils.isEmpty(room.idReferenceNumberBack)) {
            pendingFileName = "3364532_" + System.currentTimeMillis() + "uploadDocFile.jpeg";
            documentBackName.setText(Html.fromHtml(pendingFileName + " <font color='#959595'>" + String.format("%.2f", Double.parseDouble(room.imagesizeBack)) + "MB</font>"));
        } else {
            documentBackName.setText(Html.fromHtml(room.idReferenceNumberBack + " <font color='#959595'>" + String.format("%.2f", Double.parseDouble(room.imagesizeBack)) + "MB</font>"));
        }
        } catch (Exception e) {
            documentBackName.setText(room.idReferenceNumberBack);
        }
    }


    /**
     * Saves the age text, then picks adult types when it parses to 18 or more and child types
     * otherwise. For example, "17" gives childDocTypes and "18" gives adultDocTypes. A blank or
     * non-numeric age is only logged and leaves idTypeList unchanged. The spinner is then
     * refreshed from the room at getAdapterPosition(), not at the position argument, and its
     * adapter must be a SpinnerAdapter2 for the cast to succeed.
     */
    private void updateIdTypes(final ArrayList<PreCheckInModel> rooms, int position) {
        rooms.get(position).iAge = ageInput.getText().toString();

        try {
            if (Integer.parseInt(rooms.get(position).iAge) >= 18) {
                rooms.get(position).idTypeList = adultDocTypes;
            } else {
                rooms.get(position).idTypeList = childDocTypes;
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        ((SpinnerAdapter2) idTypeSpinner.getAdapter()).setItems((ArrayList<String>) rooms.get(getAdapterPosition()).idTypeList);
    }


    /**
     * Front counterpart of showBackUploaded, using idReferenceNumber and imagesize. If the size
     * cannot be parsed, only the reference number is shown.
     */
    public void showFrontUploaded(PreCheckInModel room) {
        uploadingGroup.setVisibility(View.GONE);
        uploadedGroup.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.GONE);
        try {


            // The same generated-name rule as the back side applies, and it overwrites
            // pendingFileName.
            if (StringUtils.isEmpty(room.idReferenceNumber)) {
                pendingFileName = "3364532_" + System.currentTimeMillis() + "uploadDocFile.jpeg";
                documentName.setText(Html.fromHtml(pendingFileName + " <font color='#959595'>" + String.format("%.2f", Double.parseDouble(room.imagesize)) + "MB</font>"));
            } else {
                documentName.setText(Html.fromHtml(room.idReferenceNumber + " <font color='#959595'>" + String.format("%.2f", Double.parseDouble(room.imagesize)) + "MB</font>"));
            }
        } catch (Exception e) {
            documentName.setText(room.idReferenceNumber);
        }

    }

    /**
     * Ready state for the front side: only the upload button is visible.
     */
    public void showFrontUploadReady() {
        uploadButton.setVisibility(View.VISIBLE);
        uploadingGroup.setVisibility(View.GONE);
        uploadedGroup.setVisibility(View.GONE);

    }

    /**
     * Uploading state for the front side: the progress bar and percent text come from
     * progressPercent.
     */
    public void showFrontUploading(PreCheckInModel room) {
        uploadingGroup.setVisibility(View.VISIBLE);
        uploadedGroup.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
        uploadProgress.setProgress(room.progressPercent);
        uploadPercent.setText(itemView.getContext().getString(R.string.upload_percent, room.progressPercent));

        try {
            // The size is formatted to two decimals as on the back side. A null or non-numeric
            // imagesize falls back to the fixed uploading text.
            uploadingText.setText(Html.fromHtml("<font color='#0cb7e6'>Uploading...</font><font color='#959595'>" + room.uploadedFileName + " </font>" + String.format("%.2f", Double.parseDouble(room.imagesize)) + "MB"));
        } catch (Exception e) {
            uploadingText.setText("Uploading.....");
        }

    }


}
