/*
 * Lets a user attach documents to the co-applicant upload slots of a grid and submit them. Tapping
 * a slot records its index in selectedPosition, marks the slot pending and opens a bottom popup
 * with camera, gallery and PDF options. Each picker returns to onActivityResult, which checks type
 * and size, compresses images or renders the first PDF page to a PNG, and stores the result in
 * documentList at selectedPosition. The popup's dismiss listener rolls a slot back when nothing
 * was attached, so every success path sets isSelected before it dismisses the popup. After each
 * result or removal, updateSubmitButton enables submission once the required number of slots hold
 * a file, and the submitter's success callback shows a dialog that leads to another screen.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CoApplicantAdapter;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.upload.CoApplicantSubmitter;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import media.image.compress.ImageCompressor;

/**
 * Serves as the click listener for its own views, the adapter's slot callbacks and the submitter's
 * result callback, so all user and upload events come back to this one instance.
 */
public class UpdateCoApplicantTempActivity extends BaseActivity implements View.OnClickListener, CoApplicantAdapter.OnCoApplicantActionListener, CoApplicantSubmitter.SubmitCallback {
    private final String TAG = UpdateCoApplicantTempActivity.class.getSimpleName();
    /**
     * Index of the slot whose picker is open; set by onUploadClick and read later by the dismiss
     * listener and every picker result. It stays 0 until a slot is tapped.
     */
    private int selectedPosition;

    private View rootView;
    private PopupWindow popupWindow;
    private View blackOverlay;
    private Button updateButton;
    /**
     * Path of the last camera capture, copied from photoFile when the camera returns.
     */
    private String filePath;
    /**
     * Target file handed to the camera app; it must outlive the camera activity because the
     * capture result carries no data of its own.
     */
    private File photoFile;

    /**
     * The slots this screen edits and submits; every picker result and removal writes into it, and
     * it is passed to the adapter with each refresh.
     */
    private ArrayList<RaiseRequestModel.RequestCategory> documentList = RaiseRequestModel.createCategoryList();
    /**
     * Comes only from the launching intent and supplies only the description texts; entry 0 is the
     * only entry read.
     */
    private ArrayList<RaiseRequestModel.UpdateCoApplicantData> coApplicantList;
    private CoApplicantAdapter coApplicantAdapter;

    /**
     * Fills coApplicantList when the intent carries the list extra; without it the list stays null
     * and initViews keeps the layout's own texts.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("UPDATE_PROFILE")) {
                // The cast is unchecked, so the extra must have been put as a list of this data
                // type.
                coApplicantList = (ArrayList<RaiseRequestModel.UpdateCoApplicantData>) b.get("UPDATE_PROFILE");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_co_applicant_temp_application);
        setUpToolbar();
        setStatusBarColor();
        // Must run before initViews, which reads coApplicantList to fill the description texts.
        // The popup is built here but shown only when a slot is tapped.
        readIntentExtras();
        initViews();
        showPickerPopup();
    }

    private void setStatusBarColor() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.mr_tab_btn_blue_color));
        }
    }


    @Override
    public void onBackPressed() {
        // A back press first closes an open picker popup, which also runs its dismiss listener,
        // and finishes the screen only when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    private void setUpToolbar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mr_tab_toolbar));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        toolbar.setTitleMarginStart(-8);


        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText(getString(R.string.update_co_applicant_name));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.arrow_like_ios);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar's up arrow simply finishes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void initViews() {
        updateButton = findViewById(R.id.btn_updated_changes);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        rootView = findViewById(R.id.root_view);
        blackOverlay = findViewById(R.id.view_black);
        TextView tvDocInclude = findViewById(R.id.tv_doc_include);
        TextView tv3 = findViewById(R.id.textView3);
        TextView tv4 = findViewById(R.id.textView4);
        TextView tv5 = findViewById(R.id.textView5);
        TextView tvImpNotes = findViewById(R.id.tv_imp_point_include);
        TextView tv6 = findViewById(R.id.textView6);
        TextView tv7 = findViewById(R.id.textView7);
        TextView tv8 = findViewById(R.id.textView8);
        TextView tv9 = findViewById(R.id.textView9);
        TextView tv10 = findViewById(R.id.textView10);
        TextView tv11 = findViewById(R.id.textView11);


        // Each text shows the matching description from entry 0 when it is non-empty, otherwise a
        // string resource, parsed as HTML in both cases; for example an empty catDocDesc3 leaves
        // tv4 with the acceptance-copy text. The list must hold at least one entry here.
        if (coApplicantList != null) {
            tvDocInclude.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc1) ? getResources().getString(R.string.doc_require) : coApplicantList.get(0).catDocDesc1
                    )
            );
            tv3.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc2) ? getResources().getString(R.string.scanned_copy_letter_co) : coApplicantList.get(0).catDocDesc2
                    )
            );
            tv4.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc3) ? getResources().getString(R.string.scanned_copy_acceptance_co) : coApplicantList.get(0).catDocDesc3
                    )
            );
            tv5.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc4) ? getResources().getString(R.string.all_document_uploaded) : coApplicantList.get(0).catDocDesc4
                    )
            );
            tvImpNotes.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc5) ? getResources().getString(R.string.imp_point_to_note) : coApplicantList.get(0).catDocDesc5
                    )
            );
            tv6.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc6) ? getResources().getString(R.string.co_applicant_name) : coApplicantList.get(0).catDocDesc6
                    )
            );


            tv7.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc7) ? getResources().getString(R.string.no_future_reservation) : coApplicantList.get(0).catDocDesc7
                    )
            );


            tv8.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc8) ? getResources().getString(R.string.age_must_be) : coApplicantList.get(0).catDocDesc8
                    )
            );

            tv9.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc9) ? getResources().getString(R.string.certificate_of_existing) : coApplicantList.get(0).catDocDesc9
                    )
            );
            tv10.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc10) ? getResources().getString(R.string.wish_to_remove) : coApplicantList.get(0).catDocDesc10
                    )
            );


            tv11.setText(Html.fromHtml(
                            StringUtils.isEmpty(coApplicantList.get(0).catDocDesc11) ? getResources().getString(R.string.upload_the_document) : coApplicantList.get(0).catDocDesc11
                    )
            );
        }

        // Giving the overlay a click listener makes it clickable, so taps on it are consumed by
        // the empty view_black case instead of reaching the views behind it.
        blackOverlay.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_existing_co_applicant);
        updateButton.setOnClickListener(this);

        // Two columns, so a span of 2 fills a whole row and a span of 1 fills half.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 1, 2, 4 and 5, the upload slots in onUploadClick, take one column
                // each; every other position fills the row. With six items: 0 alone, 1 and 2 side
                // by side, 3 alone, 4 and 5 side by side.
                if (position != 1 && position != 2 && position != 4 && position != 5) {
                    return 2;
                } else {
                    return 1;
                }
            }

        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with its own freshly created category list; documentList reaches it
        // only through the later updateData calls.
        coApplicantAdapter = new CoApplicantAdapter(this, RaiseRequestModel.createCategoryList());
        recyclerView.setAdapter(coApplicantAdapter);


        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });

    }

    @Override
    public void onStateChanged(boolean goForward, int currentPageIndex, Object object) {
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @SuppressLint("InflateParams")
    private void showPickerPopup() {
        Point size = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(size);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_up_camera_gallery, null);
        // Full width and as tall as its content; it is shown at the bottom of rootView by
        // onUploadClick.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive key events, so the back key is handled by its content
        // view's key listener.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopUpAnimation);

        // Runs on every dismissal, whatever closed the popup. If no file was attached (isSelected
        // still false) the slot's categoryId goes back from 1 to 0 and the grid is refreshed,
        // undoing the pending state set in onUploadClick.
        popupWindow.setOnDismissListener(() -> {
            blackOverlay.setVisibility(View.GONE);
            if (!documentList.get(selectedPosition).isSelected) {
                documentList.get(selectedPosition).categoryId = 0;
                documentList.get(selectedPosition).isSelected = false;
                coApplicantAdapter.updateData(documentList);
            }
        });
        // Back closes only the popup and consumes the event, so the screen does not finish.
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();

                    return true;
                }
                return false;
            }
        });

        RelativeLayout rlCamera = popupView.findViewById(R.id.rl_camera);
        RelativeLayout rlGallery = popupView.findViewById(R.id.rl_gallery);
        RelativeLayout rlDocument = popupView.findViewById(R.id.rl_document);
        RelativeLayout rlCross = popupView.findViewById(R.id.rl_cross);

        // The PDF option is made visible here, so all three sources are always offered.
        rlDocument.setVisibility(View.VISIBLE);
        rlCamera.setOnClickListener(this);
        rlGallery.setOnClickListener(this);
        rlDocument.setOnClickListener(this);
        rlCross.setOnClickListener(this);
    }

    private void openCamera() {
        // The camera needs the CAMERA permission and, below API 29, write access to external
        // storage as well.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)
                && (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // If creating the file fails, the error is only logged and photoFile keeps its
                // previous value.
                photoFile = CommonUtils.createImageFile(UpdateCoApplicantTempActivity.this);
            } catch (IOException exception) {
                Logger.logVerbose("TAG", "" + exception.getMessage());
            }

            if (photoFile != null) {
                // The camera app gets a content URI through the app's FileProvider authority
                // (package name plus ".provider") instead of a raw file path; the result returns
                // with request code 1.
                Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, 1);
            }
        } else {
            // When a permission is missing, nothing opens; the user is asked for read, write and
            // camera access under request code 2000.
            PermissionUtils.requestPermissions(this, 2000,// request code is for identifying the result form request
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    private File compressFile(File file) throws Exception {
        float sizeInMb;
        int quality;
        // A null file is reported as an exception, which callers catch and log.
        if (file != null) {
            sizeInMb = CommonUtils.getFileSizeMb(file);
        } else {
            throw new Exception("Null File");
        }
        float validSize = 2.0F;
        float inputSize = sizeInMb;
        // Quality is derived once from the starting size: a 4 MB file gives 100 - (2/4*100) = 50,
        // an 8 MB file gives 100 - 25 = 75.
        quality = 100 - (int) (((validSize / inputSize) * 100));
        // Files under 2 MB are returned unchanged.
        if (sizeInMb < validSize) {
            return file;
        }
        // Recompresses at the same quality until the file drops to 2 MB or less; files of 20 MB or
        // more skip the loop and come back unchanged.
        while (sizeInMb > validSize && sizeInMb < 20) {
            ImageCompressor compressor = new ImageCompressor(this);
            compressor.setQuality(quality);
            file = compressor.compressToFile(file);
            sizeInMb = CommonUtils.getFileSizeMb(file);
        }
        return file;
    }

    /**
     * Clears the pending state of the selected slot before closing; dismissing then also runs the
     * dismiss listener.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            documentList.get(selectedPosition).categoryId = 0;
            coApplicantAdapter.updateData(documentList);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_camera:
                openCamera();
                break;
            case R.id.rl_gallery:
                // From API 33 the system photo picker is used and needs no storage permission;
                // every gallery and document pick returns with request code 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select File"), 2);

                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // Up to API 29 the legacy gallery needs both read and write storage access;
                    // otherwise the user is asked under request code 2001.
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 2);
                    } else {
                        PermissionUtils.requestPermissions(this, 2001, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    //if permission is granted open gallery else give permission
                    if (hasStoragePermission()) {
                        // On API 30 to 32 the gallery opens only with all-files access; without it
                        // the user is sent to the system settings page.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 2);
                    } else {
                        requestAllFilesAccess();
                    }
                }
                break;
            case R.id.rl_document:
                // From API 31 the PDF chooser opens without any permission check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "Select PDF File"), 2);

                } else {
                    // Below API 31, reading storage is required, plus write access below API 29; a
                    // missing permission leads to a request under code 2008.
                    if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent doc_intent = new Intent(Intent.ACTION_GET_CONTENT);
                            doc_intent.setType("application/pdf");
                            doc_intent.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(Intent.createChooser(doc_intent, "Select PDF File"), 2);
                        } else {
                            PermissionUtils.requestPermissions(this, 2008, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    } else {
                        PermissionUtils.requestPermissions(this, 2008, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
            case R.id.rl_cross:
                dismissPopup();
                blackOverlay.setVisibility(View.GONE);
                break;
            // Overlay taps are deliberately ignored, so tapping outside the popup neither closes
            // it nor reaches the screen below.
            case R.id.view_black:
                break;
            case R.id.btn_updated_changes:
                // Submits the whole slot list; the outcome comes back through onSuccess.
                new CoApplicantSubmitter(this, documentList).submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadClick(int position, View v) {
        // Stored first so the later picker result and the dismiss listener act on this slot.
        selectedPosition = position;
        // Only positions 1, 2, 4 and 5 are upload slots; 0, 3 and any other position do nothing.
        switch (position) {
            case 0:
                break;
            case 1:

                // Each slot gets a fixed file name label and categoryId 1, the pending value that
                // the dismiss listener resets to 0 when nothing is attached; an attached file sets
                // it to 2.
                documentList.get(position).fileName = "ExistingObjection";
                documentList.get(position).categoryId = 1;
                coApplicantAdapter.updateData(documentList);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                blackOverlay.setVisibility(View.VISIBLE);
                break;
            case 2:

                documentList.get(position).fileName = "ExistingPhotoId";
                documentList.get(position).categoryId = 1;
                coApplicantAdapter.updateData(documentList);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                blackOverlay.setVisibility(View.VISIBLE);
                break;
            case 3:
                break;
            case 4:

                documentList.get(position).fileName = "NewAcceptence";
                documentList.get(position).categoryId = 1;
                coApplicantAdapter.updateData(documentList);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                blackOverlay.setVisibility(View.VISIBLE);
                break;
            case 5:

                documentList.get(position).fileName = "NewPhotoId";
                documentList.get(position).categoryId = 1;
                coApplicantAdapter.updateData(documentList);
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                blackOverlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera capture: the image is already written to photoFile, so data is not read.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    filePath = photoFile.getPath();
                }
                Uri myUri = null;
                if (filePath != null) {
                    myUri = Uri.parse(filePath);
                }
                // Without a path there is nothing to read back, so the user is told and the slot
                // stays pending until the popup closes.
                if (myUri == null) {
                    Toast.makeText(this, "Hardware issue please reset camera", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resolves the parsed path to a real file path so its size can be measured.
                String realPath = CommonUtils.getFilePath(this, myUri);

                float sizeInMb = CommonUtils.getFileSizeMbFromPath(realPath);
                // Captures of 2 MB or more are rejected before compression is tried, and the popup
                // stays open for another choice.
                if (sizeInMb >= 2.0F) {
                    ToastUtils.show(this, "Please upload files with the max size of 2 MB");
                    return;
                }
                try {
                    // The slot is filled only when the compressed file exists; any exception is
                    // logged and the slot stays pending.
                    File compressedImage = compressFile(new File(filePath));
                    if (compressedImage.exists()) {
                        documentList.get(selectedPosition).categoryId = 2;
                        documentList.get(selectedPosition).file = compressedImage.getAbsoluteFile();
                        documentList.get(selectedPosition).fileUri = Uri.parse(compressedImage.getAbsolutePath());
                        documentList.get(selectedPosition).isUploaded = false;
                        coApplicantAdapter.updateData(documentList);
                        // isSelected must be true before the popup is dismissed, otherwise the
                        // dismiss listener would reset categoryId to 0.
                        documentList.get(selectedPosition).isSelected = true;
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    Logger.logVerbose(TAG, "" + e.getMessage());
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery or document result without a URI is rejected with a message.
                if (null != data && data.getData() != null) {
                    android.net.Uri uri = data.getData();
                    // The content resolver's MIME type decides between the PDF and image paths; a
                    // null type is rejected.
                    String type = getContentResolver().getType(uri);
                    String path = FilePathResolver.getFilePath(this, uri);
                    float sizeInMb = CommonUtils.getFileSizeMbFromPath(path);
                    if (type != null) {
                        // Substring tests on the MIME type: "image/jpeg", "image/png" and
                        // "application/pdf" pass, while "image/gif" is rejected.
                        if (type.contains("pdf") || type.contains("jpeg") || type.contains("png") || type.contains("jpg")) {

                            if (type.contains("pdf")) {
                                // A PDF of exactly 2.0 MB is still accepted, whereas an image of
                                // exactly 2.0 MB is rejected below.
                                if (sizeInMb <= 2.0F) {
                                    try {
                                        handlePdfSelection(uri);
                                    } catch (IOException e) {
                                        Logger.logVerbose(TAG, "" + e.getMessage());
                                    }
                                } else {
                                    ToastUtils.show(this, "Please upload files with the max size of 2 MB");
                                }
                            } else {
                                // Oversized images return early, which also skips the
                                // submit-button refresh at the end of this method.
                                if (sizeInMb >= 2.0F) {
                                    ToastUtils.show(this, "Please upload files with the max size of 2 MB");
                                    return;
                                }
                                File compressedImage;
                                try {
                                    compressedImage = compressFile(new File(FilePathResolver.getFilePath(this, uri)));

                                    if (compressedImage.exists()) {
                                        documentList.get(selectedPosition).categoryId = 2;
                                        documentList.get(selectedPosition).file = compressedImage.getAbsoluteFile();
                                        documentList.get(selectedPosition).fileUri = Uri.parse(compressedImage.getAbsolutePath());
                                        documentList.get(selectedPosition).isUploaded = false;
                                        coApplicantAdapter.updateData(documentList);
                                        documentList.get(selectedPosition).isSelected = true;
                                        popupWindow.dismiss();
                                    }
                                } catch (Exception e) {
                                    Logger.logVerbose(TAG, "" + e.getMessage());
                                }
                            }
                        } else {
                            ToastUtils.show(this, "Please Select other file.");
                        }
                    } else {
                        ToastUtils.show(this, "Please Select other file.");
                    }
                } else {
                    // Reached when the picker returned OK but with no URI.
                    ToastUtils.show(this, "You can not upload any other file  except image");
                }

            }
        }
        // Re-evaluated after every result, including cancellations and the settings screen's code
        // 100.
        updateSubmitButton();
    }

    private void handlePdfSelection(android.net.Uri uri) throws IOException {
        // A PDF is stored as a PNG of its first page; if rendering fails, the slot and popup are
        // left untouched.
        File pfile = renderPdfToFile(uri);
        if (pfile == null) {
            return;
        }
        documentList.get(selectedPosition).categoryId = 2;
        documentList.get(selectedPosition).file = pfile;
        // Unlike the image paths, a PDF slot is marked as uploaded, and its fileUri keeps the
        // picked content URI while file points to the rendered PNG.
        documentList.get(selectedPosition).isUploaded = true;
        documentList.get(selectedPosition).fileUri = uri;
        coApplicantAdapter.updateData(documentList);
        documentList.get(selectedPosition).isSelected = true;
        popupWindow.dismiss();
    }

    /**
     * Renders the first page of the PDF to a bitmap and returns the saved PNG file.
     */
    File renderPdfToFile(android.net.Uri uri) throws IOException {
        PdfiumCore pdfiumCore = new PdfiumCore(this);
        File savedImageFile = null;
        try {
            // Opens the URI read-only and renders only page 0; any failure, such as an unreadable
            // file, is logged and null is returned.
            PdfDocument fd = pdfiumCore.newDocument(getContentResolver().openFileDescriptor(uri, "r"));
            pdfiumCore.openPage(fd, 0);
            // The bitmap matches the page size that pdfium reports, so a 600 by 800 page gives a
            // 600 by 800 ARGB_8888 bitmap.
            int widthPx = pdfiumCore.getPageWidth(fd, 0);
            int heightPx = pdfiumCore.getPageHeight(fd, 0);
            Bitmap bmp = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(fd, bmp, 0, 0, 0, widthPx, heightPx);
            savedImageFile = saveBitmapToFile(bmp);
            pdfiumCore.closeDocument(fd);
        } catch (Exception ex) {
            Logger.logVerbose(TAG, "EXCEPTION " + ex.getMessage());
        }
        return savedImageFile;
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        String root = "/PDF";
        FileOutputStream fileOutputStream = null;
        try {
            // Images go to a PDF folder under the app's internal files directory, created on first
            // use.
            File dir = new File(this.getFilesDir(), root);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names use the current time in milliseconds, so each render writes a new file.
            String savedImagePath = String.valueOf(System.currentTimeMillis());
            File imageFile = new File(dir, savedImagePath + ".png");
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            return imageFile;
        } catch (Exception exception) {
            Logger.logVerbose(TAG, "" + exception.getMessage());
            ToastUtils.show(this, getString(R.string.select_file_again));

        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception exception) {
                Logger.logVerbose(TAG, "" + exception.getMessage());
            }
        }
        return null;
    }

    private boolean hasStoragePermission() {
        // On API 30 and later, storage access means all-files access; below that, read permission
        // is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android is 11 or above
            try {
                // Opens the all-files access page for this app, addressed by its package URI.
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 100);
            } catch (Exception exception) {//Android is 11 or above
                // If that page cannot be opened, the general all-files access page is opened
                // instead; both return with request code 100.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 100);
            }
        } else {//Android is below 11(R)
            // Below API 30 only read access is requested, under request code 101.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        }
    }

    @Override
    public void onRemoveClick(int position) {
        clearDocument(position);
    }

    @Override
    public void clearDocument(int position) {
        // Resets the slot to its empty state and refreshes the grid, so the submit button can be
        // disabled again.
        documentList.get(position).categoryId = 0;
        documentList.get(position).file = null;
        documentList.get(position).fileUri = null;
        documentList.get(position).fileName = null;
        documentList.get(position).isSelected = false;
        coApplicantAdapter.updateData(documentList);
        updateSubmitButton();
    }

    @Override
    public void onSuccess(String msg) {
        // Only the exact message literal used here opens the confirmation dialog; any other
        // message is ignored.
        if (msg.equals("Sucess")) {
            showConfirmAlertDialog();
        }
    }

    public void updateSubmitButton() {
        // Slots with a fileUri are counted; when no co-applicant name is stored, exactly 2 are
        // required, otherwise exactly 4.
        if (StringUtils.isEmpty((AppPreferences.getCoApplicantName(this)))) {
            int numMatchingObjects = 0;

            // Loop through the documentList to find matching file objects
            for (RaiseRequestModel.RequestCategory category : documentList) {
                // Check if the current category has a file (not null)
                if (category.fileUri != null) {
                    numMatchingObjects++;
                }
            }

            // For example, with no name stored, two attached files enable the button, and a third
            // disables it again.
            if (numMatchingObjects == 2) {
                updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_orange_custom));
                updateButton.setEnabled(true);
                updateButton.setClickable(true);
            } else {
                updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.round_orange_disable_btn));
                updateButton.setEnabled(false);
                updateButton.setClickable(false);
            }
        } else {
            int numMatchingObjects = 0;

            // Loop through the documentList to find matching file objects
            for (RaiseRequestModel.RequestCategory category : documentList) {
                // Check if the current category has a file (not null)
                if (category.fileUri != null) {
                    numMatchingObjects++;
                }
            }

            // With a name stored, three attached files keep the button disabled until the fourth
            // is added.
            if (numMatchingObjects == 4) {
                updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_orange_custom));
                updateButton.setEnabled(true);
                updateButton.setClickable(true);
            } else {
                updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.round_orange_disable_btn));
                updateButton.setEnabled(false);
                updateButton.setClickable(false);
            }
        }
    }


    public void showConfirmAlertDialog() {
        Logger.logVerbose(TAG, "showConfirmAlertDialog");
        // The dialog cannot be closed by tapping outside, so the user must choose one of its two
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_mr_tab_congratulation, null);
        builder.setView(viewInflated);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        final ImageView corssImageView = (ImageView) viewInflated.findViewById(R.id.imageView_cross);
        corssImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cross goes to the home screen with notification_fragment set to 4 and
                // finishes this screen.
                hideProgressDialog();
                Intent intent = new Intent(UpdateCoApplicantTempActivity.this, HomeActivity.class);
                intent.putExtra("notification_fragment", 4);
                startActivity(intent);

                alertDialog.dismiss();
                finish();

            }
        });
        Button okButton = (Button) viewInflated.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UpdateCoApplicantTempActivity.this, MRTabRequestedServicesActivity.class);
                // OK opens the requested-services screen with normalflow set to false and finishes
                // this screen.
                intent.putExtra("normalflow", false);
                startActivity(intent);
                alertDialog.dismiss();
                finish();

            }
        });
        alertDialog.show();
    }

}
