/*
 * Drives the guest pre check-in screen for one booking. It reads the launch extras and asks the
 * server how many extra guests are allowed. It then builds a row list that a RecyclerView adapter
 * edits and reports back through the callback methods. The list is built with a header row first,
 * guest item rows in the middle and a footer row last; the footer holds the extra-guest allowance
 * and trip details, and added guests are inserted just before it. Identity documents are picked
 * from a bottom popup, compressed toward 2 MB and uploaded through DocumentUploader, with
 * timer-driven progress bars that complete only once upload callbacks set a shared upload state.
 * On proceed the rows are validated and an encrypted request is sent, and every server result,
 * including one automatic retry after an error, comes back through handleResponse.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PreCheckInAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.FileUploadResponse;
import co.miderel.mahindraholidays.models.GuestMaxLimitModel;
import co.miderel.mahindraholidays.models.HouseDetailsResponseModel;
import co.miderel.mahindraholidays.models.PreCheckInGuestResponse;
import co.miderel.mahindraholidays.models.PreCheckInModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.utils.AlertDialogKt;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DialogCallback;
import co.miderel.mahindraholidays.utils.DocumentUploader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.network.MultipartRequest;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class PreCheckInActivity extends BaseActivity implements PreCheckInAdapter.PreCheckInCallback, View.OnClickListener, DocumentUploader.UploadListener {

    private static final String LOG_TAG = PreCheckInActivity.class.getSimpleName();
    private PreCheckInAdapter adapter;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private TextView resortNameView;
    /**
     * Rows shown by the adapter, in order: header, guest items, footer. validateGuests skips the
     * last element, and several methods read the footer as get(size() - 1), so new guests must
     * always be inserted before that last element.
     */
    private ArrayList<PreCheckInModel> preCheckInList = new ArrayList<>();
    /**
     * resortId is parsed as an int in onCreate, bindViews and onProceed, so it must arrive as
     * numeric text. analyticsSource is replaced by the resort name when readIntentExtras can look
     * it up, and it is only passed to analytics calls.
     */
    private String bookingId, mobileNumber, upcomingAge, upcomingNationality, memberType, emailAddress, upcomingName, checkInDate, checkOutDate, analyticsSource = "", resortId;
    /**
     * The counters start at 0 and may be overwritten by the noOfAdult and noOfChild extras. The
     * list builders and the add and remove callbacks keep counting from whatever value they hold,
     * and the numbers feed the row labels and analytics. checkInId is assigned only in edit mode
     * and is sent with request 181.
     */
    private Integer adultCount = 0, childCount = 0, checkInId;
    private View rootView;
    private CheckInDetailModel checkInDetail;
    private View overlayView;
    /**
     * Adapter position of the row whose document is being picked. onCheckChanged sets it before
     * the popup opens, and onActivityResult and the progress starters read it; it is -1 until the
     * first pick.
     */
    private int currentPosition = -1;
    private File cameraFile;
    private String cameraFilePath;
    /**
     * Set from the picked file's MIME type. A PDF skips compression and is flagged to the
     * uploader. The value stays in the field between picks, and copyPickedFile reads it again.
     */
    private boolean isPdfUpload = false;
    /**
     * One timer per document side, so the front and back bars can run at the same time; each is
     * cancelled when its bar completes or fails, or when its row disappears.
     */
    private Timer progressTimer, backProgressTimer;
    /**
     * Row objects captured when each timer starts. The timers look up the current index with
     * indexOf, so a bar follows its row when rows before it are added or removed, and the timer
     * stops if the row itself is removed.
     */
    private PreCheckInModel frontUploadRow, backUploadRow;
    /**
     * Percent added to the bar on each 500 ms tick. The starters reset it to 10, and
     * onUploadProgress raises it to 20 once the uploader reports status 40.
     */
    private int frontProgressStep = 10;
    private int backProgressStep;
    /**
     * True for the front page of a document and false for the back page. It is set in
     * onCheckChanged and chooses which size field, reference id, timer and adapter method are used
     * for the pick in progress.
     */
    private boolean isPrimaryUpload;
    private ResortInfo resortDetails;
    private ResortDatabaseHelper resortDataStore;
    /**
     * Most recent upload request, kept so onToggleChanged can cancel it.
     */
    private MultipartRequest uploadRequest;
    /**
     * Upload outcome, one field for both sides: -1 when an upload starts, 40 after the uploader's
     * intermediate status, 100 after success and 0 after an error. The progress timers act on it
     * only after their bar has passed 80.
     */
    private int uploadState = -1;
    /**
     * Reference ids returned by the last successful front and back uploads; each is copied into
     * its row when that row's bar completes.
     */
    private String frontDocRefId = "";
    /**
     * Token used to sign requests 181 and 196. When an error result arrives for those codes, it is
     * replaced by the token header of that error response before the single retry.
     */
    private String authToken = "";
    /**
     * Allows one automatic resend after an error on request 181 or 196. It is cleared before the
     * resend and set again only when request 181 returns a PreCheckInGuestResponse.
     */
    private boolean isRetryAllowed = true;
    /**
     * Index last examined by validateGuests. validateBeforeProceed uses it to refresh the failing
     * row, or the last guest row after a full pass.
     */
    private int invalidPosition = -1;
    /**
     * Measured file sizes in MB, stored as text. They are written during size checks and
     * compression, and the timers copy them onto the row on each tick.
     */
    private String frontImageSize = "2", backImageSize = "2", backDocRefId = "";
    /**
     * Read from the edit_precheckin extra. When true, the list is rebuilt from the saved check-in
     * detail, request 181 is built as an edit, and a success returns to the home screen.
     */
    private boolean isEditMode = false;
    /**
     * Allowance taken from the request 196 reply; the builders copy it into the footer's
     * addNewPersonCount.
     */
    private int extraGuestAllowed = 0;

    public PreCheckInActivity() {
        long currentTime = System.currentTimeMillis();
        String string = String.valueOf(currentTime);
    }

    /**
     * Builds the footer from saved check-in data: comment, special-assistance option, group room,
     * and from/to/arrival values of the first transport entry. It needs at least one transport
     * entry and a non-null occasion string.
     */
    private void addTransportFooter(CheckInDetailModel checkInDetailModel) {
        PreCheckInModel footerModel = new PreCheckInModel();
        footerModel.fRequiredSometingSpecial = checkInDetailModel.Comment;
        footerModel.addNewPersonCount = extraGuestAllowed;
        footerModel.fRequireSpecialAssistance = checkInDetailModel.getDifferntAbleOption();
        footerModel.fTravelFrom = checkInDetailModel.getTransport().get(0).getTravellingFrom();
        footerModel.mode_from_travel = checkInDetailModel.getTransport().get(0).getTravelingTo();
        footerModel.fEsimatedTimeOfArrival = checkInDetailModel.getTransport().get(0).getEstimatedTimeOfArrive();
        // The occasion text is split on commas, and each piece is matched case-insensitively
        // without trimming. For example "Birthday,other" sets the birthday and other flags, while
        // a piece " other" with a leading space matches nothing.
        String[] arr = checkInDetailModel.getOcassion().split(",");
        for (String s : arr) {
            if (s.equalsIgnoreCase("birthday")) {
                footerModel.fOccasionBirthday = true;
            } else if (s.equalsIgnoreCase("anniversary")) {
                footerModel.fOccasionAnniversary = true;
            } else if (s.equalsIgnoreCase("other")) {
                footerModel.fOccasionOther = true;
            }
        }
        footerModel.fGroupRoom = checkInDetailModel.getGroupRoom();
        footerModel.checkInType = PreCheckInModel.PreCheckInType.footer;
        preCheckInList.add(footerModel);
    }

    /**
     * Turns the first saved person into the header row. adultCount is incremented first, so the
     * label reads "Adult 1" only when the count was 0 on entry.
     */
    private void addAdultHeader(CheckInDetailModel.PersonDetail personDetail) {
        adultCount++;
        PreCheckInModel preCheckInModel = new PreCheckInModel();
        preCheckInModel.hPersonName = personDetail.getName();
        preCheckInModel.mobileNumber = personDetail.getMobileNumber();
        preCheckInModel.gender = personDetail.getGender();
        preCheckInModel.email = personDetail.getEmail();
        preCheckInModel.hPersonAge = personDetail.getAge();
        preCheckInModel.guestDOB = personDetail.getGuestDOB();
        preCheckInModel.hPersonNationality = personDetail.getNationality();
        preCheckInModel.hIsddPersonVisible = true;
        preCheckInModel.memCheckinID = Integer.valueOf(personDetail.getMemCheckinID());
        preCheckInModel.documentType = personDetail.getDocType();
        preCheckInModel.checkInType = PreCheckInModel.PreCheckInType.header;
        preCheckInModel.iNationality = personDetail.getNationality();
        preCheckInModel.iPassportNumber = personDetail.getPassportNumber();
        preCheckInModel.iVisaNumber = personDetail.getVisaNumber();
        preCheckInModel.iDateOfIssue = personDetail.getDateOfIssue();
        preCheckInModel.iVisaExpiry = personDetail.getVisaExpiryDate();
        preCheckInModel.iPlaceOfIssue = personDetail.getPlaceOfIssue();
        // A non-empty saved reference marks that page as already uploaded. The row then carries
        // the id, and validateGuests accepts the front page without a new upload.
        if (!StringUtils.isEmpty(personDetail.getIdReferenceNumber())) {
            preCheckInModel.uploadSuccesfully = true;
            preCheckInModel.idReferenceNumber = personDetail.getIdReferenceNumber();
        }
        if (!StringUtils.isEmpty(personDetail.getBackPageReferenceNo())) {
            preCheckInModel.uploadSuccesfullyBack = true;
            preCheckInModel.idReferenceNumberBack = personDetail.getBackPageReferenceNo();
        }
        preCheckInModel.iEmployedInIndia = personDetail.getEmployedinIndia();
        preCheckInModel.isAdult = true;
        preCheckInModel.pactType = "Adult " + adultCount;
        preCheckInList.add(preCheckInModel);
    }

    /**
     * Builds rows for a booking with no saved check-in. The header comes from the upcoming-guest
     * extras, one item is added per remaining guest, and the footer gets the allowance and a
     * default arrival time.
     */
    private void buildNewBookingList() {
        PreCheckInModel preCheckInModel = new PreCheckInModel();
        PreCheckInModel footerModel = new PreCheckInModel();
        if (resortDetails != null) {
            resortNameView.setText(resortDetails.getResortName());
        }
        preCheckInModel.hPersonName = upcomingName;
        preCheckInModel.mobileNumber = mobileNumber;
        preCheckInModel.email = emailAddress;
        preCheckInModel.hPersonAge = upcomingAge;
        preCheckInModel.hPersonNationality = upcomingNationality;
        preCheckInModel.hIsddPersonVisible = true;
        preCheckInModel.checkInType = PreCheckInModel.PreCheckInType.header;
        preCheckInModel.isAdult = true;
        footerModel.checkInType = PreCheckInModel.PreCheckInType.footer;
        footerModel.addNewPersonCount = extraGuestAllowed;
        ArrayList<String> timeList = new ArrayList<>();
        timeList.addAll(Arrays.asList(getResources().getStringArray(R.array.estimated_time_array)));
        // The default arrival time is the entry at index 13 of the estimated_time_array resource,
        // so that array needs at least 14 entries.
        footerModel.fEsimatedTimeOfArrival = timeList.get(13);
        preCheckInList.add(preCheckInModel);
        int totalCount;
        // Adults and children are summed through Integer unboxing. If that throws, the adult part
        // falls back to 0 and the child part is left out.
        try {
            totalCount = adultCount;
        } catch (Exception err) {
            Logger.logVerbose("TAG", err.getMessage() + "");
            totalCount = 0;
        }
        try {
            totalCount += childCount;
        } catch (Exception err) {
            Logger.logVerbose("TAG", err.getMessage() + "");
        }
        int childGuestCount = 0;
        // The header stands for the first guest, so the loop starts at 1 and creates totalCount -
        // 1 items. Worked example: 3 adults and 1 child give totalCount 4; i=1 and i=2 are below
        // adultCount and become "Adult 2" and "Adult 3", and i=3 becomes "Child 1".
        for (int i = 1; i < totalCount; i++) {
            PreCheckInModel preCheckInModel1 = new PreCheckInModel();
            preCheckInModel1.checkInType = PreCheckInModel.PreCheckInType.item;
            // Item rows get a nationality here because validateGuests compares iNationality on
            // every row it checks.
            preCheckInModel1.iNationality = "Indian";
            if (i < adultCount) {
                preCheckInModel1.isAdult = true;
                preCheckInModel1.pactType = "Adult " + (i + 1);
                preCheckInList.add(preCheckInModel1);
            } else {
                childGuestCount++;
                preCheckInModel1.isChild = true;
                preCheckInModel1.pactType = "Child " + (childGuestCount);
                preCheckInList.add(preCheckInModel1);
            }
        }
        preCheckInList.add(footerModel);
        // The adapter is created only here or in buildFromCheckInDetail, both reached from the
        // request 196 reply. The adapter field stays null until then.
        adapter = new PreCheckInAdapter(this, preCheckInList, this, isEditMode);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds rows from the saved check-in. The first person becomes the header through
     * addAdultHeader, each later person becomes an item with its saved identity and document
     * fields, and the footer comes from the saved transport data. The person list must be
     * non-empty, because index 0 is read unconditionally.
     */
    private void buildFromCheckInDetail() {
        final Integer noOfAdult = checkInDetail.noOfAdult;
        final Integer noOfChild = checkInDetail.noOfChildren;
        if (resortDetails != null) {
            resortNameView.setText(resortDetails.getResortName());
        }
        addAdultHeader(checkInDetail.getPersonDetailList().get(0));
        for (int i = 1; i < checkInDetail.getPersonDetailList().size(); i++) {
            PreCheckInModel preCheckInModel1 = new PreCheckInModel();
            CheckInDetailModel.PersonDetail childDetail = checkInDetail.getPersonDetailList().get(i);
            preCheckInModel1.iFullName = childDetail.getName();
            preCheckInModel1.mobileNumber = childDetail.getMobileNumber();
            preCheckInModel1.email = childDetail.getEmail();
            preCheckInModel1.memCheckinID = Integer.valueOf(childDetail.getMemCheckinID());
            preCheckInModel1.gender = childDetail.getGender();
            preCheckInModel1.guestDOB = childDetail.getGuestDOB();
            preCheckInModel1.hIsddPersonVisible = true;
            preCheckInModel1.documentType = childDetail.getDocType();
            preCheckInModel1.checkInType = PreCheckInModel.PreCheckInType.item;
            preCheckInModel1.iNationality = childDetail.getNationality();
            preCheckInModel1.iPassportNumber = childDetail.getPassportNumber();
            preCheckInModel1.iVisaNumber = childDetail.getVisaNumber();
            preCheckInModel1.iDateOfIssue = childDetail.getDateOfIssue();
            preCheckInModel1.iVisaExpiry = childDetail.getVisaExpiryDate();
            preCheckInModel1.iPlaceOfIssue = childDetail.getPlaceOfIssue();
            preCheckInModel1.iEmployedInIndia = childDetail.getEmployedinIndia();
            if (!StringUtils.isEmpty(childDetail.getIdReferenceNumber())) {
                preCheckInModel1.uploadSuccesfully = true;
                preCheckInModel1.idReferenceNumber = childDetail.getIdReferenceNumber();
            }
            if (!StringUtils.isEmpty(childDetail.getBackPageReferenceNo())) {
                preCheckInModel1.uploadSuccesfullyBack = true;
                preCheckInModel1.idReferenceNumberBack = childDetail.getBackPageReferenceNo();
            }
            // Each later person is counted by its own adult flag, and the running count becomes
            // both the label and currentCount. With both counters at 0 on entry, persons [child,
            // adult] after the header become "Child 1" and then "Adult 2".
            if (checkInDetail.getPersonDetailList().get(i).isAdultType()) {
                adultCount++;
                preCheckInModel1.isAdult = true;
                preCheckInModel1.pactType = "Adult " + adultCount;
                preCheckInModel1.currentCount = adultCount;
            } else {
                childCount++;
                preCheckInModel1.isChild = true;
                preCheckInModel1.pactType = "Child " + childCount;
                preCheckInModel1.currentCount = childCount;
            }
            preCheckInList.add(preCheckInModel1);
        }

        addTransportFooter(checkInDetail);
        adapter = new PreCheckInAdapter(this, preCheckInList, this, isEditMode);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Chooses the list builder. In edit mode the saved detail first supplies the allowance,
     * check-in id, dates and member type, because request 181 and the proceed analytics read those
     * fields later.
     */
    private void setupGuestList() {
        if (isEditMode) {
            checkInDetail.addNewPersonCount = extraGuestAllowed;
            checkInId = checkInDetail.getCheckinID();
            checkInDate = checkInDetail.checkIn;
            checkOutDate = checkInDetail.checkOut;
            memberType = checkInDetail.memberType;
            buildFromCheckInDetail();
        } else {
            buildNewBookingList();
        }
    }

    private void showSnackbar(String msg) {
        Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Starts a timer that fires at once and then every 500 ms on a background thread. Each tick
     * adds frontProgressStep to a counter held in a one-element array, because the anonymous task
     * cannot reassign a captured local int. With step 10 the bar reaches 80 on the eighth tick, at
     * 3.5 s.
     */
    private synchronized void startFrontProgress() {
        final int[] currentProgress = {0};
        frontProgressStep = 10;
        // Captures the row object now, because currentPosition changes on the next pick.
        frontUploadRow = preCheckInList.get(currentPosition);
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                currentProgress[0] = currentProgress[0] + frontProgressStep;
                updateFrontProgress(currentProgress[0]);
            }
        }, 0, 500);
    }

    /**
     * Back-page counterpart of startFrontProgress, using backProgressStep, backUploadRow and
     * backProgressTimer with the same 500 ms schedule.
     */
    private synchronized void startBackProgress() {
        final int[] currentProgress = {0};
        backProgressStep = 10;
        backUploadRow = preCheckInList.get(currentPosition);
        backProgressTimer = new Timer();
        backProgressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                currentProgress[0] = currentProgress[0] + backProgressStep;
                updateBackProgress(currentProgress[0]);
            }
        }, 0, 500);
    }

    /**
     * Fallback used when the picked file's path cannot be resolved. It copies the content stream
     * into the Download directory under the provider's display name, then compresses (unless it
     * is a PDF) and uploads it the same way as a direct pick. Any failure is only logged, so the popup stays open.
     */
    private void copyPickedFile(Intent data, Uri selectedFileUri, File file) {
        try {
            // Opens the stream from the result intent's URI; onActivityResult passes that same
            // data URI as selectedFileUri for the name query below.
            InputStream iStream = getContentResolver().openInputStream(data.getData());
            Cursor returnCursor = null;
            try {
                // Only the display-name column is requested; the cursor's first row gives the name
                // used for the copy.
                returnCursor = getContentResolver().query(selectedFileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                returnCursor.moveToNext();
                String displayName = returnCursor.getString(0);
                File downloadDir = new File(Environment.getExternalStorageDirectory().toString() + "/Download/");
                // getName keeps only the last path segment of the display name, so "a/b.pdf"
                // becomes "b.pdf" inside the Download directory.
                file = new File(downloadDir, new File(displayName).getName());
                File parentDir = file.getCanonicalFile().getParentFile();
                // A name whose canonical parent differs from the canonical Download directory is
                // rejected. The stream is closed first, and the IOException reaches the outer
                // catch, which only logs it.
                if (parentDir == null || !parentDir.equals(downloadDir.getCanonicalFile())) {
                    iStream.close();
                    throw new IOException("Invalid file name");
                }
                writeStreamToFile(iStream, file);
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }
            // isPdfUpload was set by onActivityResult before this fallback runs, so a PDF is
            // uploaded exactly as copied.
            File compressedFile = isPdfUpload ? file : compressIfNeeded(file);
            // exists() is the only success test here, because writeStreamToFile logs write errors
            // instead of throwing them.
            if (compressedFile.exists()) {
                popupWindow.dismiss();
                overlayView.setVisibility(View.GONE);
                // Resets the shared state so an outcome left over from an earlier upload cannot
                // complete the new bar.
                uploadState = -1;
                if (isPrimaryUpload) {
                    adapter.showFrontUpload(currentPosition, true, compressedFile.getName());
                } else {
                    adapter.showBackUpload(currentPosition, true, compressedFile.getName());
                }
                DocumentUploader documentUploader = new DocumentUploader(PreCheckInActivity.this, Uri.fromFile(compressedFile), bookingId, isPdfUpload, this);
                // The request is kept so onToggleChanged can cancel it; the progress timer starts
                // only after the upload has been queued.
                uploadRequest = documentUploader.uploadDocument();
                if (isPrimaryUpload) {
                    startFrontProgress();
                } else {
                    startBackProgress();
                }
            }
        } catch (Exception ex) {
            Logger.logVerbose("TAG", ex.getMessage() + "");
        }
    }

    /**
     * Runs each timer tick on the UI thread. Up to 80 the bar shows the tick value. Above 80,
     * uploadState 100 copies frontDocRefId into the row, shows 100 and stops the timer; state 0
     * resets the bar to 0 and stops the timer. Any other state leaves the bar unchanged while
     * ticks continue.
     */
    private void updateFrontProgress(int progress) {
        runOnUiThread(() -> {
            // indexOf gives the row's current position; -1 means the row was removed, so the timer
            // is stopped.
            int position = preCheckInList.indexOf(frontUploadRow);
            if (position < 0) {
                progressTimer.cancel();
                return;
            }
            // The size measured during the size check or compression is copied onto the row on
            // every tick.
            frontUploadRow.imagesize = frontImageSize;
            if (progress <= 80) {
                adapter.updateFrontProgress(position, progress);
            } else if (uploadState == 100) {
                frontUploadRow.idReferenceNumber = frontDocRefId;
                adapter.updateFrontProgress(position, 100);
                progressTimer.cancel();
            } else if (uploadState == 0) {
                progressTimer.cancel();
                adapter.updateFrontProgress(position, 0);
            }
        });
    }

    /**
     * Back-page counterpart of updateFrontProgress, using backUploadRow, backImageSize,
     * backDocRefId and the back timer. It reads the same uploadState field as the front side.
     */
    private void updateBackProgress(int progress) {
        runOnUiThread(() -> {
            int position = preCheckInList.indexOf(backUploadRow);
            if (position < 0) {
                backProgressTimer.cancel();
                return;
            }
            backUploadRow.imagesizeBack = backImageSize;
            if (progress <= 80) {
                adapter.updateBackProgress(position, progress);
            } else if (uploadState == 100) {
                backUploadRow.idReferenceNumberBack = backDocRefId;
                adapter.updateBackProgress(position, 100);
                backProgressTimer.cancel();
            } else if (uploadState == 0) {
                backProgressTimer.cancel();
                adapter.updateBackProgress(position, 0);
            }
        });
    }

    /**
     * Checks the guest rows first, then the footer's arrival time. In both outcomes the row at
     * invalidPosition is refreshed so the adapter draws the error flags that validateGuests set.
     */
    private boolean validateBeforeProceed() {
        PreCheckInModel footerModel = preCheckInList.get(preCheckInList.size() - 1);
        if (validateGuests()) {
            if (invalidPosition >= 0) {
                adapter.notifyItemChanged(invalidPosition);
            }
            if (StringUtils.isEmpty(footerModel.fEsimatedTimeOfArrival)) {
                showSnackbar(getResources().getString(R.string.error_estimatedTimeRequire));
                return false;
            }
        } else {
            if (invalidPosition >= 0) {
                adapter.notifyItemChanged(invalidPosition);
            }
            return false;
        }
        return true;
    }

    /**
     * Walks every row except the footer and stops at the first failing field. It sets that field's
     * flag for the adapter and shows a snackbar, and it clears the flag of each field that passes.
     * Per row, the order is: name, age, gender; mobile and email on the first row when it is not a
     * child; five passport and visa fields for the two foreign nationality values; then document
     * type and front reference for non-children.
     */
    private boolean validateGuests() {
        for (int i = 0; i < preCheckInList.size() - 1; i++) {
            // Set before the checks so it names the failing row; after a full pass it holds size()
            // - 2, the last guest row.
            invalidPosition = i;
            PreCheckInModel preCheckInModel = preCheckInList.get(i);
            if (StringUtils.isEmpty(preCheckInModel.iFullName)) {
                showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                preCheckInModel.iIsViewLineFullName = true;
                return false;
            } else {
                preCheckInModel.iIsViewLineFullName = false;
            }
            if (StringUtils.isEmpty(preCheckInModel.iAge)) {
                showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                preCheckInModel.iIsviewLineAge = true;
                return false;
            } else {
                preCheckInModel.iIsviewLineAge = false;
            }

            if (StringUtils.isEmpty(preCheckInModel.gender)) {
                showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                preCheckInModel.isGenderSelected = true;
                return false;
            } else {
                preCheckInModel.isGenderSelected = false;
            }

            if (!preCheckInModel.isChild) {
                if (i == 0) {
                    // The mobile number is checked against a length of 10, and only for the first
                    // row.
                    if (!StringUtils.isValidMobile(preCheckInModel.mobileNumber, false, 10)) {
                        showSnackbar(getResources().getString(R.string.mobileNotValid));
                        preCheckInModel.isValidMobile = true;
                        return false;
                    } else {
                        preCheckInModel.isValidMobile = false;
                    }
                    if (!StringUtils.isValidEmail(preCheckInModel.email, false)) {
                        showSnackbar(getResources().getString(R.string.please_enter_a_valid_email_id));
                        // Unlike the other flags, isValidEmail is false on error and true when the
                        // email passes.
                        preCheckInModel.isValidEmail = false;
                        return false;
                    } else {
                        preCheckInModel.isValidEmail = true;
                    }
                }
            }

            // Only these two nationality values require passport and visa details. iNationality is
            // dereferenced here, so each row checked must have it set.
            if (preCheckInModel.iNationality.equalsIgnoreCase("other Nationality") || preCheckInModel.iNationality.equalsIgnoreCase("European Nationality")) {
                if (StringUtils.isEmpty(preCheckInModel.iPassportNumber)) {
                    preCheckInModel.iIsviewPassport = true;
                    showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                    return false;
                } else {
                    preCheckInModel.iIsviewPassport = false;
                }
                if (StringUtils.isEmpty(preCheckInModel.iVisaNumber)) {
                    preCheckInModel.iIsviewVisaNumber = true;
                    showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                    return false;
                } else {
                    preCheckInModel.iIsviewVisaNumber = false;
                }
                if (StringUtils.isEmpty(preCheckInModel.iDateOfIssue)) {
                    preCheckInModel.iIsviewDateOfIssue = true;
                    showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                    return false;
                } else {
                    preCheckInModel.iIsviewDateOfIssue = false;
                }
                if (StringUtils.isEmpty(preCheckInModel.iVisaExpiry)) {
                    preCheckInModel.iIsviewVisaExpiry = true;
                    showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                    return false;
                } else {
                    preCheckInModel.iIsviewVisaExpiry = false;
                }
                if (StringUtils.isEmpty(preCheckInModel.iPlaceOfIssue)) {
                    preCheckInModel.iIsviewPlaceOfIssue = true;
                    showSnackbar(getResources().getString(R.string.please_fill_all_fields));
                    return false;
                } else {
                    preCheckInModel.iIsviewPlaceOfIssue = false;
                }
            }
            // Children skip the document checks. For adults only the document type and the
            // front-page reference are required; the back-page reference is not checked.
            if (!preCheckInModel.isChild) {
                if (StringUtils.isEmpty(preCheckInModel.documentType)) {
                    showSnackbar("Please attach document");
                    preCheckInModel.isIdTypeSelected = true;
                    return false;
                } else {
                    preCheckInModel.isIdTypeSelected = false;
                }
                if (StringUtils.isEmpty(preCheckInModel.idReferenceNumber)) {
                    showSnackbar("Please attach document");
                    preCheckInModel.fPhotoId = true;
                    return false;
                } else {
                    preCheckInModel.fPhotoId = false;
                }
            }
            // Refreshes the row after it passes, so any flags cleared above are redrawn.
            adapter.notifyItemChanged(invalidPosition);
        }
        return true;
    }

    /**
     * Launches the camera with request code 1 when camera permission is held, plus write-storage
     * permission below API level Q (Android 10). Otherwise it requests read, write and camera
     * permissions with code 2000.
     */
    private void openCameraCapture() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA) &&
                (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            Intent takeFileIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // If creating the file throws, the error is logged and cameraFile keeps whatever
                // value it already held.
                cameraFile = CommonUtils.createImageFile(this);
            } catch (IOException ex) {
                Logger.logVerbose("TAG", ex.getMessage() + "");
            }
            if (cameraFile != null) {
                // The file is shared through FileProvider under the authority packageName +
                // ".provider", which must match a provider declared in the app manifest.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        cameraFile);
                // The camera writes the image into this file, so onActivityResult reads cameraFile
                // rather than the result intent's data.
                takeFileIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takeFileIntent, 1);
            }
        } else {
            PermissionUtils.requestPermissions(
                    this, 2000,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Returns the file unchanged when it is under 2 MB; otherwise it recompresses with a single
     * quality value, 100 - (2 / size * 100). For 4 MB that is 100 - 50 = 50, and for 8 MB it is
     * 100 - 25 = 75. Each measured size is stored in frontImageSize or backImageSize, and a null
     * file throws.
     */
    private File compressIfNeeded(File actualImage) throws Exception {
        if (actualImage != null) {
            float imageSize = CommonUtils.getFileSizeMb(actualImage);
            float loadLimitInMb = 2;
            int compressQuality = 100 - (int) ((loadLimitInMb / imageSize) * 100);
            if (isPrimaryUpload) {
                frontImageSize = String.valueOf(imageSize);
            } else {
                backImageSize = String.valueOf(imageSize);
            }
            if (imageSize < 2) {
                return actualImage;
            } else {
                // Recompress the previous result until it fits the limit
                while (imageSize > loadLimitInMb && imageSize < 20) {
                    // Each pass feeds the previous output back in with the same quality. The loop
                    // ends once the size is at most 2 MB; a file of 20 MB or more never enters the
                    // loop and is returned as is.
                    media.image.compress.ImageCompressor imageCompressor = new media.image.compress.ImageCompressor(this);
                    imageCompressor.setQuality(compressQuality);
                    actualImage = imageCompressor.compressToFile(actualImage);
                    imageSize = CommonUtils.getFileSizeMb(actualImage);
                    if (isPrimaryUpload) {
                        frontImageSize = String.valueOf(imageSize);
                    } else {
                        backImageSize = String.valueOf(imageSize);
                    }
                }
                return actualImage;
            }
        } else {
            throw new Exception("Null File");
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns 0 or -1. Errors are logged rather than
     * thrown, and the input stream is closed in every case, so callers check the written file
     * afterwards.
     */
    private void writeStreamToFile(InputStream input, File file) {
        try {
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024]; // Adjust if you want
                int bytesRead;
                while ((bytesRead = input.read(buffer)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception ex) {
            Logger.logVerbose("TAG", ex.getMessage() + "");
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }
        }
    }

    /**
     * Copies launch extras into fields. A missing name, member type, mobile or email becomes an
     * empty string, while other missing keys leave their fields unchanged. The counts arrive as
     * text and go through Integer.valueOf, which throws NumberFormatException on non-numeric
     * input.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BOOKING_RESORT_ID")) {
                resortId = bundle.getString("BOOKING_RESORT_ID");
            }
            if (bundle != null && bundle.containsKey("precheckin_data")) {
                // The saved check-in arrives as a Serializable and is read only by the edit-mode
                // path of setupGuestList.
                checkInDetail = (CheckInDetailModel) bundle.getSerializable("precheckin_data");
            }
            if (bundle.containsKey("BOOKING_BOOKING_ID")) {
                bookingId = bundle.getString("BOOKING_BOOKING_ID");
            }
            if (bundle.containsKey("NAME_UPCOMING")) {
                upcomingName = bundle.getString("NAME_UPCOMING");
            }
            if (bundle.containsKey("AGE_UPCOMING")) {
                upcomingAge = bundle.getString("AGE_UPCOMING");
            }
            if (bundle.containsKey("NATIONLITY_UPCOMING")) {
                upcomingNationality = bundle.getString("NATIONLITY_UPCOMING");
            }
            if (bundle.containsKey("noOfAdult")) {
                adultCount = Integer.valueOf(bundle.getString("noOfAdult"));
            }
            if (bundle.containsKey("noOfChild")) {
                childCount = Integer.valueOf(bundle.getString("noOfChild"));
            }
            if (bundle.containsKey("infant_count")) {
                bundle.getString("infant_count");
            }
            if (bundle.containsKey("NAME_UPCOMING")) {
                upcomingName = bundle.getString("NAME_UPCOMING");
            } else {
                upcomingName = "";
            }
            if (bundle.containsKey("MEMBER_TYPE")) {
                memberType = bundle.getString("MEMBER_TYPE");
            } else {
                memberType = "";
            }
            if (bundle.containsKey("edit_precheckin")) {
                isEditMode = bundle.getBoolean("edit_precheckin");
            }
            if (bundle.containsKey("MOBILE_UPCOMING")) {
                mobileNumber = bundle.getString("MOBILE_UPCOMING");
            } else {
                mobileNumber = "";
            }
            if (bundle.containsKey("EMAIL_UPCOMING")) {
                emailAddress = bundle.getString("EMAIL_UPCOMING");
            } else {
                emailAddress = "";
            }
            if (bundle.containsKey("CHECK_IN_DATE")) {
                checkInDate = bundle.getString("CHECK_IN_DATE");
            }
            if (bundle.containsKey("CHECK_OUT_DATE")) {
                checkOutDate = bundle.getString("CHECK_OUT_DATE");
            }
        }

        // Needs resortDataStore, which onCreate assigns before calling this method; if the lookup
        // fails, the error is logged and analyticsSource keeps its previous value.
        if (!StringUtils.isEmpty(resortId) && resortDataStore != null) {
            try {
                analyticsSource = resortDataStore.getResortName(Integer.parseInt(resortId));
            } catch (Exception e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }
        }
    }

    /**
     * Maps the footer's food flags to one label for analytics, checking Non Veg, then Veg, then
     * Jain. The first flag that is set wins, and when none is set the result is an empty string.
     */
    private String foodTypeLabel(PreCheckInModel m) {
        String foodType = "";

        if (m.fFoodTypeNonVeg) {
            foodType = "Non Veg";
        } else if (m.fFoodTypeVeg) {
            foodType = "Veg";
        } else if (m.fFoodTypeJain) {
            foodType = "Jain";
        }
        return foodType;
    }

    /**
     * Same pattern for occasions, in the order Anniversary, Birthday, Other; with both birthday
     * and anniversary set, the label is "Anniversary".
     */
    private String occasionLabel(PreCheckInModel m) {
        String occasion = "";

        if (m.fOccasionAnniversary) {
            occasion = "Anniversary";
        } else if (m.fOccasionBirthday) {
            occasion = "Birthday";
        } else if (m.fOccasionOther) {
            occasion = "Other";
        }
        return occasion;
    }

    /**
     * Creates the bottom popup once; onCheckChanged shows it later. It is focusable so it receives
     * the back key, which the key listener turns into a dismiss. Both dismiss paths hide the
     * dimming overlay, and the three tap areas route to this activity's onClick.
     */
    private void setupCameraPopup() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_up_camera_gallery, null);
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);

        popupWindow.setOnDismissListener(() -> overlayView.setVisibility(View.GONE));
        popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popupWindow.dismiss();
                overlayView.setVisibility(View.GONE);
                return true;
            }
            return false;
        });

        RelativeLayout cameraLayout = popupView.findViewById(R.id.rl_camera);
        RelativeLayout galleryLayout = popupView.findViewById(R.id.rl_gallery);
        RelativeLayout crossLayout = popupView.findViewById(R.id.rl_cross);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        crossLayout.setOnClickListener(this);
    }

    /**
     * Looks up views, sets a vertical LinearLayoutManager, wires the close button to finish, and
     * loads the resort image by numeric id, so resortId must already have been read from the
     * extras.
     */
    private void bindViews() {
        recyclerView = findViewById(R.id.recycleView);
        overlayView = findViewById(R.id.view_black);
        resortNameView = findViewById(R.id.tv_resort_name);
        ImageView closeButton = findViewById(R.id.imgCancel);
        ImageView resortImageView = findViewById(R.id.iv_resort_image);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        rootView = findViewById(R.id.root_view);
        ImageLoader.getInstance().displayResortImage(resortImageView, Integer.parseInt(resortId), this, R.drawable.resort1);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds an adult row. An adult needs more than 0.5 of the footer
     * allowance, so a remaining half slot is only enough for a child.
     */
    @Override
    public void onAddAdult(int pos) {
        // The allowance is read from the row at pos, and setAddNewPersonCount(true) is called on
        // that same row before the new adult row is built.
        if (preCheckInList.get(pos).addNewPersonCount > 0.5) {
            preCheckInList.get(pos).setAddNewPersonCount(true);
            PreCheckInModel preCheckInModel = new PreCheckInModel();
            preCheckInModel.checkInType = PreCheckInModel.PreCheckInType.item;
            preCheckInModel.iNationality = "Indian";
            preCheckInModel.isAdult = true;
            // A new row starts with an empty reference id, so validateGuests asks for a document
            // until an upload fills it in.
            preCheckInModel.uploadfailed = true;
            preCheckInModel.isNewAddedmember = true;
            preCheckInModel.idReferenceNumber = "";
            adultCount++;
            preCheckInModel.currentCount = adultCount;
            preCheckInModel.pactType = "Adult " + adultCount;
            // Inserted before the footer. Example: in [header, footer] of size 2 the adult goes to
            // index 1; after insertion, size() - 2 is the new row and size() - 1 is the footer,
            // which is refreshed to show the new allowance.
            preCheckInList.add(preCheckInList.size() - 1, preCheckInModel);
            adapter.notifyItemInserted(preCheckInList.size() - 2);
            adapter.notifyItemChanged(preCheckInList.size() - 1);
        } else {
            CommonUtils.showSingleButtonDialog("You cannot add any adults now, Max limit exceeded", "ok", PreCheckInActivity.this);
        }
    }

    /**
     * Validates the rows and checks connectivity, then logs a booking-confirm analytics event
     * built from the counters and footer fields, then sends request 181. Nothing is sent when
     * validation fails or no network is available.
     */
    @Override
    public void onProceed() {
        if (validateBeforeProceed()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                PreCheckInModel footerModel = preCheckInList.get(preCheckInList.size() - 1);
                CleverTapAnalytics
                        .trackBookingConfirm("Proceed To Declaration Form Click",
                                "UpComming",
                                CommonUtils.getPersonTravelType(memberType, this),
                                adultCount,
                                childCount,
                                bookingId,
                                Integer.parseInt(resortId),
                                ResortDatabaseHelper.getInstance(this).getResortName(Integer.parseInt(resortId)),
                                checkInDate,
                                checkOutDate,
                                footerModel.fTravelFrom,
                                footerModel.mode_from_travel,
                                footerModel.fEsimatedTimeOfArrival,
                                footerModel.fRequireSpecialAssistance,
                                footerModel.fGroupRoom,
                                foodTypeLabel(footerModel),
                                occasionLabel(footerModel), footerModel.fRequiredSometingSpecial);
                requestData(181);
            } else {
                showSnackbar(getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Receives uploader statuses for the side currently selected. Status 40 doubles the tick step
     * to 20, so the bar reaches 80 sooner, and status 100 stores the returned reference id; any
     * other status changes nothing.
     */
    @Override
    public void onUploadProgress(int status, FileUploadResponse fileUploadResponse) {
        if (status == 40) {
            if (isPrimaryUpload) {
                frontProgressStep = 20;
            } else {
                backProgressStep = 20;
            }
            uploadState = 40;
        } else if (status == 100) {
            if (isPrimaryUpload) {
                frontDocRefId = fileUploadResponse.getData().getUploadedDocReferenceID();
            } else {
                backDocRefId = fileUploadResponse.getData().getUploadedDocReferenceID();
            }
            uploadState = 100;
        }
    }

    /**
     * Sends one of four encrypted requests by service code. Each decrypted reply goes to
     * handleResponse with the same code, and error handling goes through a VolleyErrorListener
     * built with that code. A progress dialog is shown first for every code, including unknown
     * ones, which are only logged.
     */
    @Override
    public void requestData(int serviceCode) {
        showProgress(getResources().getString(R.string.please_wait));
        switch (serviceCode) {
            case 181:
                showProgress(getResources().getString(R.string.please_wait));
                // Request 181 is signed with a hash of authToken and the current millisecond time,
                // and the same time value goes into the JSON headers so both sides use one
                // timestamp.
                String currentTime = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashWithTokenAndTime(authToken, currentTime);
                // The payload carries every row together with the edit flag and checkInId, which
                // only edit mode assigns.
                JSONObject firstPageParams = RequestPayloads
                        .preCheckInEditJson(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortId, bookingId, preCheckInList, authToken,
                                signature, isEditMode, checkInId);
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_PRE_CHECK_FIRST_PAGE_DETAILS,
                        RequestPayloads.jsonHeaders(currentTime), firstPageParams.toString(), PreCheckInGuestResponse.class,
                        new VolleyErrorListener(this, serviceCode), new IEncryption<PreCheckInGuestResponse>() {
                    @Override
                    public void deliverResponseDecrypted(PreCheckInGuestResponse response) {
                        handleResponse(true, 181, response);
                    }
                }));
                break;
            case 61:
                // Logs the API-hit analytics event before asking for the house rules of this
                // resort and booking.
                AnalyticsUtil.trackPreCheckinApiHit(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                        analyticsSource, bookingId, AppPreferences.getContactApartmentType(PreCheckInActivity.this));
                JsonObject ufrParams = RequestPayloads
                        .bookingServicesParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), memberType, resortId, bookingId);
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.HOUSE_RULE, RequestPayloads.requestHeaders(this),
                        ufrParams.toString(), HouseDetailsResponseModel.class,
                        new VolleyErrorListener(PreCheckInActivity.this, serviceCode), new IEncryption<HouseDetailsResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(HouseDetailsResponseModel houseDetailsResponseModel) {
                        handleResponse(true, 61, houseDetailsResponseModel);
                    }
                }));
                break;

            case 60:
                // Request 60 submits the current rows; its success reply chains to request 61 in
                // handleResponse.
                JSONObject sufrParams = RequestPayloads
                        .preCheckInJson(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortId, bookingId, preCheckInList);
                RequestManager.addRequest(
                        new JsonObjectRequestEncrypted<>(ApiEndpoints.PRE_CHECKIN, RequestPayloads.requestHeaders(this), sufrParams.toString(),
                                SuccessResponseModel.class,
                                new VolleyErrorListener(PreCheckInActivity.this, serviceCode), new IEncryption<SuccessResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(SuccessResponseModel successResponseModel) {
                                handleResponse(true, 60, successResponseModel);
                            }
                        }));
                break;

            case 196:
                showProgress(getResources().getString(R.string.please_wait));
                String timestamp = String.valueOf(System.currentTimeMillis());
                // Request 196 is signed the same way as 181 and carries only the booking id, which
                // is enough to fetch the extra-guest limit.
                JsonObject guestMaxLimitParams = RequestPayloads.preCheckInDetailsParams(CommonUtils.hashWithTokenAndTime(authToken, timestamp), authToken, bookingId);
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_GUEST_MAX_LIMIT_URL,
                        RequestPayloads.jsonHeaders(timestamp), guestMaxLimitParams.toString(),
                        GuestMaxLimitModel.class, new VolleyErrorListener(this, 196),
                        new IEncryption<GuestMaxLimitModel>() {
                    @Override
                    public void deliverResponseDecrypted(GuestMaxLimitModel response) {
                        handleResponse(true, 196, response);
                    }
                }));
                break;

            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Moves focus to the root view, taking it off whichever input in the list held it.
     */
    @Override
    public void onSubmit() {
        rootView.requestFocus();
    }

    /**
     * Ignores results once the activity is finishing or destroyed, and stops after the
     * password-expiry check when CommonUtils reports it. Otherwise it handles the reply by request
     * code and hides the progress dialog at the end. A false success flag only shows a generic
     * server-error snackbar.
     */
    @Override
    public void handleResponse(boolean success, int reqCode, Object reObj) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        boolean isAuthExpired = CommonUtils.checkPasswordExpired(success, reObj, PreCheckInActivity.this);
        if (isAuthExpired) {
            hideProgress();
            return;
        }
        if (success) {
            switch (reqCode) {
                case 181:
                    if (reObj instanceof VolleyError) {
                        // For an error result, the token response header becomes the new authToken
                        // and the request is sent again once; the networkResponse headers are read
                        // directly.
                        authToken = ((VolleyError) reObj).networkResponse.headers.get("token");
                        if (isRetryAllowed) {
                            isRetryAllowed = false;
                            requestData(181);
                        }
                    } else if (reObj instanceof PreCheckInGuestResponse) {
                        isRetryAllowed = true;
                        PreCheckInGuestResponse preCheckInGuestResponse = (PreCheckInGuestResponse) reObj;
                        if (preCheckInGuestResponse.status == 1) {
                            final JSONObject firstPageParams;
                            // With status 1 but no form URL, nothing further is shown, and the
                            // final hideProgress still runs.
                            if (preCheckInGuestResponse.getData() != null && preCheckInGuestResponse.getData().getPreCheckInFormURL() != null) {
                                firstPageParams = RequestPayloads
                                        .preCheckInJson(AppPreferences.getMemberId(
                                                this), AppPreferences.getMembershipId(this), resortId, bookingId, preCheckInList);
                                if (isEditMode) {
                                    String message = "Checkin details updated successfully";
                                    AlertDialogKt.showDialog(PreCheckInActivity.this, getResources().getString(R.string.app_name), message,
                                            new DialogCallback() {
                                                @Override
                                                public void onCancel(@NonNull DialogInterface dialog) {

                                                }

                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(PreCheckInActivity.this, HomeActivity.class);
                                                    intent.putExtra("booking_fragment", 2);
                                                    // CLEAR_TOP makes an existing HomeActivity in the
                                                    // task come forward, with the activities above it
                                                    // finished; the booking_fragment extra is passed as
                                                    // 2.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, false, "ok");
                                } else {
                                    // For a new check-in, the web form screen gets the payload
                                    // built by preCheckInJson, the resort id and the form URL from
                                    // the reply.
                                    Intent cmSimpleBrowser = new Intent(PreCheckInActivity.this, CMSimpleWebBrowserActivity.class);
                                    cmSimpleBrowser.putExtra("isComingFromLoginActivity", true);
                                    cmSimpleBrowser.putExtra("precheckin_data", firstPageParams.toString());
                                    cmSimpleBrowser.putExtra("RESORT_ID", resortId);
                                    cmSimpleBrowser.putExtra("url", preCheckInGuestResponse.getData().getPreCheckInFormURL());
                                    startActivity(cmSimpleBrowser);
                                }
                                hideProgress();
                            }
                        } else {
                            // For a status other than 1, the server's message is shown as HTML, or
                            // a generic error when the message is null; the dialog's button also
                            // hides the progress.
                            String message = preCheckInGuestResponse.responseMessage;
                            if (message != null) {
                                CommonUtils.showSingleButtonHtmlDialog(message, getResources().getString(R.string.ok), PreCheckInActivity.this,
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            hideProgress();
                                        });
                            } else {
                                CommonUtils
                                        .showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok),
                                                PreCheckInActivity.this, (dialog, which) -> {
                                                    dialog.dismiss();
                                                    hideProgress();
                                                });
                            }
                        }
                    } else {
                        CommonUtils
                                .showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this,
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            hideProgress();
                                        });
                    }
                    break;
                case 196:
                    if (reObj instanceof VolleyError) {
                        authToken = ((VolleyError) reObj).networkResponse.headers.get("token");
                        if (isRetryAllowed) {
                            isRetryAllowed = false;
                            requestData(196);
                        }
                    } else if (reObj instanceof GuestMaxLimitModel) {
                        GuestMaxLimitModel response = (GuestMaxLimitModel) reObj;
                        // allowedExtraGuest becomes the footer allowance, and the guest list is
                        // built here and nowhere else. If both attempts at request 196 end in
                        // errors, the screen stays without rows.
                        extraGuestAllowed = response.data.allowedExtraGuest;
                        setupGuestList();
                    }
                    break;
                case 61:
                    HouseDetailsResponseModel model = (HouseDetailsResponseModel) reObj;
                    Intent intent = new Intent(PreCheckInActivity.this, OtherDetailsAndHouseRulesActivity.class);
                    // When house rules are present, success analytics are logged and the next
                    // screen opens with the rules, a fresh row payload and the guest contact
                    // extras. Otherwise failure analytics record the reply message, or "NA" when
                    // there is no reply.
                    if (model != null && model.data != null && model.data.HouseRules != null) {
                        AnalyticsUtil.trackPreCheckinSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this),
                                analyticsSource, bookingId, AppPreferences.getContactApartmentType(PreCheckInActivity.this));
                        intent.putExtra("house_detail", model.data.HouseRules);
                        final JSONObject sufrParams = RequestPayloads
                                .preCheckInJson(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), resortId, bookingId, preCheckInList);
                        // resortDetails may be null here, as in the list builders, so it is
                        // checked first.
                        intent.putExtra("resort_address", resortDetails != null ? resortDetails.getResortAddress() : null);
                        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
                        intent.putExtra("precheckin_data", sufrParams.toString());
                        intent.putExtra("NAME_UPCOMING", upcomingName);
                        intent.putExtra("MEMBER_TYPE", memberType);
                        intent.putExtra("MOBILE_UPCOMING", mobileNumber);
                        intent.putExtra("EMAIL_UPCOMING", emailAddress);
                        startActivity(intent);
                    } else {
                        AnalyticsUtil.trackPreCheckinFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), analyticsSource, bookingId,
                                AppPreferences.getContactApartmentType(PreCheckInActivity.this),
                                model == null ? "NA" : model.responseMessage);
                    }
                    break;
                case 60:
                    SuccessResponseModel serviceResoponseModel = (SuccessResponseModel) reObj;
                    if (serviceResoponseModel != null) {
                        // Status 1 with responseCode 0 counts as success and chains to request 61
                        // for the house rules; any other reply shows the server message, or a
                        // generic error when the message is empty.
                        if (serviceResoponseModel.status == 1 && serviceResoponseModel.responseCode == 0) {
                            Logger.logError(LOG_TAG, "no data");
                            requestData(61);
                        } else if (serviceResoponseModel != null && !StringUtils.isEmpty(serviceResoponseModel.responseMessage)) {
                            showSnackbar(serviceResoponseModel.responseMessage);
                        } else {
                            showSnackbar(getResources().getString(R.string.server_error_from_api));
                        }
                    } else {
                        showSnackbar(getResources().getString(R.string.server_error_from_api));
                    }
                    break;
                default:
                    break;
            }
        } else {
            Snackbar.make(rootView, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
        }
        hideProgress();
    }

    @Override
    public void onAddChild(int pos) {
        // Adds a child row before the footer, following the same index steps as onAddAdult; unlike
        // onAddAdult, this method makes no allowance test of its own. setAddNewPersonCount(false)
        // is called on the row at pos.
        preCheckInList.get(pos).setAddNewPersonCount(false);
        PreCheckInModel preCheckInModel = new PreCheckInModel();
        preCheckInModel.checkInType = PreCheckInModel.PreCheckInType.item;
        preCheckInModel.iNationality = "Indian";
        preCheckInModel.isChild = true;
        preCheckInModel.uploadfailed = true;
        preCheckInModel.isNewAddedmember = true;
        childCount++;
        preCheckInModel.currentCount = childCount;
        preCheckInModel.pactType = "Child " + childCount;
        preCheckInList.add(preCheckInList.size() - 1, preCheckInModel);
        adapter.notifyItemInserted(preCheckInList.size() - 2);
        adapter.notifyItemChanged(preCheckInList.size() - 1);
    }

    /**
     * Returns the removed guest's slot to the footer allowance: an adult frees 1 and a child frees
     * 0.5. With an allowance of 0.5, removing one adult makes it 1.5, which again allows an adult
     * to be added in onAddAdult.
     */
    @Override
    public void onRemoveTraveler(int pos) {
        PreCheckInModel footerModel = preCheckInList.get(preCheckInList.size() - 1);
        if (preCheckInList.get(pos).isAdult) {
            adultCount--;
            footerModel.addNewPersonCount = footerModel.addNewPersonCount + 1;
        } else {
            childCount--;
            footerModel.addNewPersonCount = footerModel.addNewPersonCount + 0.5;
        }
        // Rows after pos, up to the footer, have currentCount lowered by one and their label
        // rebuilt from their own type. For example, removing "Adult 2" from Adult 1, Adult 2,
        // Adult 3 relabels the third row "Adult 2". This runs before the removal, while the
        // indexes still match the list.
        for (int i = pos + 1; i < (preCheckInList.size() - 1); i++) {
            try {
                int count;
                PreCheckInModel preCheckInModel = preCheckInList.get(i);
                count = preCheckInModel.currentCount;
                if (preCheckInModel.isAdult) {
                    --count;
                    preCheckInModel.pactType = "Adult " + count;
                    preCheckInModel.currentCount = count;
                } else {
                    --count;
                    preCheckInModel.pactType = "Child " + count;
                    preCheckInModel.currentCount = count;
                }
            } catch (Exception e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }
        }
        preCheckInList.remove(pos);
        // Several labels may have changed, so the whole list is refreshed rather than a single
        // removed item.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the trimmed message and sets the shared state to 0, so the running timer resets its
     * bar to 0 and stops once the bar has passed 80.
     */
    @Override
    public void onUploadError(String msg) {
        ToastUtils.showToast(PreCheckInActivity.this, msg.trim());
        uploadState = 0;
    }

    /**
     * Records which side and which row the next pick is for, then shows the popup with the
     * overlay. onActivityResult and the progress starters read these two fields.
     */
    @Override
    public void onCheckChanged(int pos, boolean isFrontCheck) {
        isPrimaryUpload = isFrontCheck;
        currentPosition = pos;
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the stored upload request, which is the most recent one whatever its side, and stops
     * the timer for the toggled side. It then resets that side's bar to 0.
     */
    @Override
    public void onToggleChanged(boolean isFrontUpload, int pos) {
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
        if (isFrontUpload) {
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            adapter.updateFrontProgress(pos, 0);
        } else {
            if (backProgressTimer != null) {
                backProgressTimer.cancel();
            }
            adapter.updateBackProgress(pos, 0);
        }
    }

    @Override
    public void onNextStep() {

    }

    /**
     * Hides the popup and its overlay, and does nothing when the popup has not been created.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three kinds of result: date-picker extras for any request code, camera captures with
     * code 1, and picked files with code 2. Both upload paths refuse files over 20 MB, compress
     * images toward 2 MB, mark the row, queue the upload and start the matching progress timer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // date_select_type picks the target field: 11 is the date of issue, 12 the visa
            // expiry, and 13 the date of birth together with the returned traveler name.
            if (bundle.containsKey("OK_CLICKED") && bundle.containsKey("checkInPOstion")) {
                String date = bundle.getString("OK_CLICKED");
                int position = bundle.getInt("checkInPOstion");
                if (preCheckInList != null) {
                    int selectType = bundle.getInt("date_select_type");
                    if (selectType == 11) {
                        preCheckInList.get(position).iDateOfIssue = date;
                    } else if (selectType == 12) {
                        preCheckInList.get(position).iVisaExpiry = date;
                    } else if (selectType == 13) {
                        String name = bundle.getString("TRAVELER_NAME", "");
                        preCheckInList.get(position).guestDOB = date;
                        preCheckInList.get(position).iFullName = name;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        }

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (cameraFile != null) {
                    // The capture path comes from cameraFile, because the camera was told to write
                    // there through EXTRA_OUTPUT.
                    cameraFilePath = cameraFile.getPath();
                }
                Uri selectedUri = null;
                if (cameraFilePath != null) {
                    selectedUri = Uri.parse(cameraFilePath);
                }
                if (selectedUri == null) {
                    Toast.makeText(this, "Hardware issue please reset camera", Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = CommonUtils.getFilePath(PreCheckInActivity.this, selectedUri);
                float imageSize = CommonUtils.getFileSizeMbFromPath(path);
                if (isPrimaryUpload) {
                    frontImageSize = String.valueOf(imageSize);
                } else {
                    backImageSize = String.valueOf(imageSize);
                }
                // Files above 20 MB are refused before any compression, and the bar for that row
                // is not started.
                if (imageSize > 20) {
                    ToastUtils.showToast(PreCheckInActivity.this, "Files must be less than 2 MB.");
                    return;
                }
                try {
                    File actualImage = new File(cameraFilePath);
                    File compressedImage = compressIfNeeded(actualImage);
                    if (compressedImage.exists()) {
                        popupWindow.dismiss();
                        overlayView.setVisibility(View.GONE);
                        // Resets the shared state before the new upload, for the same reason as in
                        // copyPickedFile.
                        uploadState = -1;
                        if (isPrimaryUpload) {
                            adapter.showFrontUpload(currentPosition, true, compressedImage.getName());
                        } else {
                            adapter.showBackUpload(currentPosition, true, compressedImage.getName());
                        }
                        // Camera captures are always uploaded as images, so false is passed for
                        // the PDF flag.
                        DocumentUploader documentUploader = new DocumentUploader(PreCheckInActivity.this, Uri.fromFile(compressedImage), bookingId, false, this);
                        uploadRequest = documentUploader.uploadDocument();
                        if (isPrimaryUpload) {
                            startFrontProgress();
                        } else {
                            startBackProgress();
                        }
                    }
                } catch (Exception ex) {
                    Logger.logVerbose("TAG", ex.getMessage() + "");
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    File filePath = null;
                    Uri selectedFileUri = data.getData();
                    String mimeType = getContentResolver().getType(selectedFileUri);
                    String fileImagePath = CommonUtils.getFilePath(PreCheckInActivity.this, selectedFileUri);
                    float imageSize = CommonUtils.getFileSizeMbFromPath(fileImagePath);
                    if (mimeType != null) {
                        // The MIME type decides the path: any type containing "pdf" is uploaded as
                        // is, jpeg, png or jpg types go through compression, and anything else is
                        // refused.
                        if (mimeType.contains("pdf")) {
                            isPdfUpload = true;
                        } else if (mimeType.contains("jpeg") || mimeType.contains("png") || mimeType.contains("jpg")) {
                            isPdfUpload = false;
                        } else {
                            ToastUtils.showToast(PreCheckInActivity.this, "Please Select other file.");
                            return;
                        }
                        if (isPrimaryUpload) {
                            frontImageSize = String.valueOf(imageSize);
                        } else {
                            backImageSize = String.valueOf(imageSize);
                        }
                        if (imageSize > 20) {
                            ToastUtils.showToast(PreCheckInActivity.this, "Files must be less than 2 MB.");
                            return;
                        }
                        try {
                            String filePath1 = FilePathResolver.getFilePath(this, selectedFileUri);
                            File actualImage = new File(filePath1);
                            File compressedImage = isPdfUpload ? actualImage : compressIfNeeded(actualImage);
                            if (compressedImage.exists()) {
                                popupWindow.dismiss();
                                overlayView.setVisibility(View.GONE);
                                uploadState = -1;
                                if (isPrimaryUpload) {
                                    adapter.showFrontUpload(currentPosition, true, compressedImage.getName());
                                } else {
                                    adapter.showBackUpload(currentPosition, true, compressedImage.getName());
                                }
                                DocumentUploader documentUploader = new DocumentUploader(PreCheckInActivity.this, Uri.fromFile(compressedImage), bookingId, isPdfUpload, this);
                                uploadRequest = documentUploader.uploadDocument();
                                if (isPrimaryUpload) {
                                    startFrontProgress();
                                } else {
                                    startBackProgress();
                                }
                            }
                        } catch (Exception ex) {
                            Logger.logVerbose("TAG", ex.getMessage() + "");
                            // Any exception in the direct path, including a path that cannot be
                            // resolved or a compression failure, falls back to copying the stream.
                            // filePath is still null here, and copyPickedFile assigns its own
                            // file.
                            copyPickedFile(data, selectedFileUri, filePath);
                        }
                    } else {
                        ToastUtils.showToast(PreCheckInActivity.this, "Please Select other file.");
                    }
                } else {
                    ToastUtils.showToast(PreCheckInActivity.this, "You can not upload any other file  except image");
                }
            }
        }
    }

    /**
     * Handles taps on the popup. Camera goes to openCameraCapture. Gallery uses the system photo
     * picker for images from API level TIRAMISU (Android 13), which needs no storage permission.
     * Older versions need read permission, plus write permission below API level Q (Android 10),
     * and otherwise request them with code 2001. Cross closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_camera:
                openCameraCapture();
                break;
            case R.id.rl_gallery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent pickImages = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    pickImages.setType("image/*");
                    Intent chooser = Intent.createChooser(pickImages, "Select File");
                    startActivityForResult(chooser, 2);
                } else {
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                        Intent chooser = CommonUtils.createPickFileIntent();
                        Intent pickTemplatePendingIntent = Intent.createChooser(chooser, "Select File");
                        startActivityForResult(pickTemplatePendingIntent, 2);
                    } else {
                        PermissionUtils.requestPermissions(
                                this, 2001,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
                break;
            case R.id.rl_cross:
                dismissPopup();
                break;
            default:
                Logger.logDebug(LOG_TAG, "Wrong case selection");
                break;
        }
    }

    /**
     * Order matters here. resortDataStore must exist before readIntentExtras looks up the
     * analytics name, resortId must be read before the resort lookup and bindViews, and the popup
     * must exist before any row can open it. The list itself is built only after request 196
     * replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_checkin);
        resortDataStore = ResortDatabaseHelper.getInstance(PreCheckInActivity.this);
        readIntentExtras();
        resortDetails = ResortDatabaseHelper.getInstance(PreCheckInActivity.this).getResortDetails(Integer.parseInt(resortId));
        bindViews();
        setupCameraPopup();
        requestData(196);
    }

    /**
     * Reports to screen analytics that the screen has left the foreground; onResume reports the
     * opposite with true.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenPrecheckin(PreCheckInActivity.this, false);
    }

    /**
     * Only forwards to the superclass; nothing in this method starts a capture or a pick after
     * permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenPrecheckin(PreCheckInActivity.this, true);
    }
}
