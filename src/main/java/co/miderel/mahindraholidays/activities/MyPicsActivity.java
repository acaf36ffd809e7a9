/*
 * Shows the member's past holiday stays, each with its uploaded photos, and lets the member add a
 * photo from the camera or gallery or delete one with a long press. Requests are numbered: 33
 * loads past holidays, 34 loads photos, 35 registers an uploaded image and 42 deletes one. All
 * four are sent through requestData and answered in onResponse. Loading is chained: 34 is only
 * sent after 33 returns code 1, and populateList builds rows only once both load flags are set,
 * matching each stay to its photo record by reservation ID. Adding a photo passes through
 * onUploadRequested, the add-photo dialog, the camera or picker result, a MediaUploadTask,
 * onUploadResult and then request 35, with selectedPic and uploadedImageUrl carried between these
 * steps. Deleting stores selectedModel, selectedImageIndex and deleteRequestPayload before the
 * confirm dialog sends 42.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.MyPicsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.AddImageResponseModel;
import co.miderel.mahindraholidays.models.AddItemImageModel;
import co.miderel.mahindraholidays.models.DeleteImageResponseModel;
import co.miderel.mahindraholidays.models.GetMyPicsResponseModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.MyPicsModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.upload.MediaUploadTask;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the adapter's row action listener, the explore button's click listener and the upload
 * task's result listener, so all three callbacks meet in this activity's shared fields.
 */
public class MyPicsActivity extends BaseActivity implements MyPicsAdapter.PicActionListener, View.OnClickListener, MediaUploadTask.UploadListener {
    /**
     * Set only when request 33 succeeds with response code 1; populateList needs it together with
     * myPicsLoaded before it builds anything.
     */
    private boolean pastHolidaysLoaded;
    /**
     * Set on any successful answer to request 34, whatever its status field, so a failed photo
     * fetch still lets the stays be listed without photos.
     */
    private boolean myPicsLoaded;
    private RecyclerView recyclerView;
    /**
     * File the camera writes into; created in openCamera and read back in onActivityResult for
     * request code 1000. While it is null the camera is not launched.
     */
    private File photoFile;
    /**
     * Assigned in onCreate; populateList fetches its own helper instance instead of reading this
     * field.
     */
    private  ResortDatabaseHelper preferences;
    private View rootView;
    private String TAG = MyPicsActivity.class.getName();
    /**
     * Backing list of the adapter, which is built on this same object, so rows are added in place
     * and followed by notifyDataSetChanged rather than the list being replaced.
     */
    private ArrayList<MyPicsModel> picsList = new ArrayList<>();
    /**
     * Cap of images per stay: findImageDetail trims longer URL lists to it, and the marker entry
     * is only appended while a row holds fewer than this many entries.
     */
    private int maxImages = 10;
    private GetMyPicsResponseModel getMyPicsResponse;
    private PastHolidaysResponseModel pastHolidaysResponse;
    private NestedScrollView emptyStateView;
    /**
     * Row chosen for an upload; onUploadRequested must set it before request 35 is sent or
     * answered, since both dereference it.
     */
    private MyPicsModel selectedPic;
    /**
     * Built in onPhotoLongPress and sent by request 42; the delete confirm dialog is the only path
     * that sends it.
     */
    private JsonObject deleteRequestPayload;
    /**
     * Server URL from the last upload, or empty after a failed one; a non-empty value triggers
     * request 35. It is also passed to the delete success analytics.
     */
    private String uploadedImageUrl;
    private MyPicsAdapter adapter;
    /**
     * Static, so its value is shared by every instance of this activity; holds the position in
     * selectedModel's image list that a successful delete removes.
     */
    private static int selectedImageIndex;
    /**
     * Row whose image was long-pressed; kept apart from selectedPic, which the upload path uses.
     */
    private MyPicsModel selectedModel;

    public static Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    public static void setCapturedBitmap(Bitmap capturedBitmap) {
        MyPicsActivity.capturedBitmap = capturedBitmap;
    }

    /**
     * Set only on the gallery path, to the decoded bitmap or to null when decoding threw; the
     * camera path leaves it unchanged.
     */
    private static Bitmap capturedBitmap;

    public static int getSelectedImageIndex() {
        return selectedImageIndex;
    }

    public static void setSelectedImageIndex(int selectedImageIndex) {
        MyPicsActivity.selectedImageIndex = selectedImageIndex;
    }


    /**
     * Launches the camera only when the camera permission is held and, below Android 10, write
     * storage as well. Otherwise it asks for read storage, write storage and camera under code
     * 2000 and returns; onRequestPermissionsResult then reopens the add-photo dialog so the member
     * chooses again.
     */
    private void openCamera() {
        if (!PermissionUtils.hasPermissions(MyPicsActivity.this, Manifest.permission.CAMERA) ||
                (!PermissionUtils.hasPermissions(MyPicsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            PermissionUtils.requestPermissions(MyPicsActivity.this, 2000, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // A failure here is only logged, and photoFile keeps whatever value it had before
                // this call.
                photoFile = CommonUtils.createImageFile(MyPicsActivity.this);
            } catch (IOException e) {
                Logger.logVerbose("TAG", e.getMessage() + "");
            }
            if (photoFile != null) {
                // The file reaches the camera as a content URI from the FileProvider whose
                // authority is the package name plus ".provider"; the result comes back under
                // request code 1000.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(MyPicsActivity.this,
                                getApplicationContext().getPackageName() + ".provider", photoFile));
                startActivityForResult(cameraIntent, 1000);

            }
        }
    }

    /**
     * Returns the first photo record whose bookingId equals the given reservation ID ignoring
     * case, or null when the photo response, its data or its list is missing, or when nothing
     * matches.
     */
    private ImageDetail findImageDetail(String bookingReferenceParam) {
        if (null != getMyPicsResponse && null != getMyPicsResponse.data &&
                null != getMyPicsResponse.data.Image_details) {
            for (ImageDetail  imageDetail : getMyPicsResponse.data.Image_details) {
                if (null != imageDetail &&
                        (null != imageDetail.bookingId && imageDetail.bookingId.equalsIgnoreCase(bookingReferenceParam))) {
                    // Removing at index maxImages repeatedly drops the tail: 12 URLs shrink to 11
                    // and then 10, leaving indices 0 to 9. The trim edits the response object
                    // itself, so later lookups see the shortened list.
                    while (null != imageDetail.imgURL && imageDetail.imgURL.size() > maxImages) {
                        imageDetail.imgURL.remove(maxImages);
                    }
                    return imageDetail;
                }
            }
        }
        return null;
    }

    /**
     * Binds the adapter to picsList before any data arrives, so the list starts empty and is
     * filled later by populateList.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        emptyStateView =  findViewById(R.id.scrollViewEmptyView);
        Button exploreButton = findViewById(R.id.btnExplore);
        adapter = new MyPicsAdapter(MyPicsActivity.this, picsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyPicsActivity.this));
        recyclerView.setAdapter(adapter);
        setupToolbar();
        exploreButton.setOnClickListener(this);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a home screen already in the task and closes the activities
     * above it, this one included, instead of stacking a new home on top.
     */
    private void openHome() {
        Intent intent = new Intent(MyPicsActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * OK sends request 42 with the payload stored by onPhotoLongPress; Cancel only closes the
     * dialog.
     */
    private void showDeleteConfirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomAlertDialog);
        builder.setPositiveButton("OK", (dialog, which) -> requestData(42));
        builder.setNegativeButton("CANCEL", (dialog, which) -> {
        });
        builder.setMessage(R.string.are_you_sure_you_want_delete_mypics);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.show();
    }

    /**
     * Records a fetch analytics event and starts the load chain with request 33; the photo request
     * 34 follows only after that succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pics);
        preferences =  ResortDatabaseHelper.getInstance(MyPicsActivity.this);
        initViews();
        AnalyticsUtil.trackPicsFetch(AppPreferences.getMemberId(this),
                AppPreferences.getMembershipId(this), AppPreferences.getContactApartmentType(this));
        requestData(33);
    }

    /**
     * Stores the row and index for use when the delete answer arrives, and builds the payload from
     * the image at that index, so the index must be valid within the row's image list.
     */
    @Override
    public void onPhotoLongPress(MyPicsModel model, int index) {
        this.selectedModel = model;
        setSelectedImageIndex(index);
        deleteRequestPayload = RequestPayloads.deleteImageParams(AppPreferences.getMemberId(this),
                model.getReservationOrBookingId(), model.getResortId(), model.getImages().get(index));
        showDeleteConfirmDialog();
    }

    /**
     * Opens GalleryViewActivity with the row's image list, the tapped index and a my_pics flag set
     * to true.
     */
    @Override
    public void onPhotoSelected(ArrayList<String> images, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_array", images);
        bundle.putBoolean("my_pics",true);
        bundle.putInt("my_pic_select",index);
        Intent intent = new Intent(this, GalleryViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Skipped once the activity is finishing or destroyed, since a dialog cannot be shown on a
     * window that is going away. Choices are matched by their label text, so the labels and the
     * checks below must change together.
     */
    private void showAddPhotoDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(MyPicsActivity.this, R.style.CustomAlertDialog);
            builder.setTitle("Add Photo");
            builder.setItems(items, (dialog, item) -> {
                if (items[item].equals("Take Photo")) {
                    openCamera();
                } else if (items[item].equals("Choose from Library")) {
                    // From Android 13 the system photo picker is used with no storage check. Older
                    // versions need read storage, plus write storage below Android 10, before
                    // ACTION_PICK is used, and otherwise ask for them under code 2001.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent=new Intent(MediaStore.ACTION_PICK_IMAGES);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent,"Select File"),1001);
                    } else {
                        if (!PermissionUtils.hasPermissions(MyPicsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                (!PermissionUtils.hasPermissions(MyPicsActivity.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                            PermissionUtils.requestPermissions(MyPicsActivity.this, 2001,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(
                                    Intent.createChooser(pickPhoto, "Select File"),
                                    1001);
                        }
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            });
            // This second setTitle replaces the "Add Photo" title set above, so the dialog shows
            // the app name.
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.show();
        }
    }

    @Override
    public void onUploadRequested(MyPicsModel model, int adapterPosition) {
        String resortId = model.getResortId();
        String bookingOrReservationId = model.getReservationOrBookingId();
        selectedPic = model;
        // Only remembers the row as selectedPic for the later request 35 and opens the add-photo
        // dialog.
        showAddPhotoDialog();
    }

    /**
     * Builds nothing until both the past-holidays and photo responses are in; it is called after
     * each, and the call after the photo response does the work. It first strips empty URLs from
     * each photo record, then walks the past stays, keeps those whose resort is in the local
     * resort database, attaches matching photos and reverses the list.
     */
    private void populateList() {
        ResortDatabaseHelper databaseHelper =  ResortDatabaseHelper.getInstance(MyPicsActivity.this);
        if (myPicsLoaded && pastHolidaysLoaded) {
            // Photos are only cleaned when status is 1 and at least one record exists; otherwise a
            // failure event is logged and the stays are still listed, only without images.
            if (null != getMyPicsResponse && getMyPicsResponse.status == 1 &&
                    null != getMyPicsResponse.data && null !=
                    getMyPicsResponse.data.Image_details &&  getMyPicsResponse.data.Image_details.size() > 0) {
                AnalyticsUtil.trackPicsFetchSuccess(AppPreferences.getMemberId(
                        this), AppPreferences.getMembershipId(this),
                        AppPreferences.getContactApartmentType(this));
                //iterate and remove empty images from url
                for (ImageDetail detail : getMyPicsResponse.data.Image_details) {
                    if (null != detail.imgURL && detail.imgURL.size() > 0) {
                        // Non-empty URLs are copied out and the same list is refilled in place;
                        // for [a, "", b] the result is [a, b].
                        ArrayList<String> filteredUrls = new ArrayList<>();
                        for (String urlString : detail.imgURL) {
                            if (!core.common.util.StringUtils.isEmpty(urlString)) {
                                filteredUrls.add(urlString);
                            }
                        }
                        detail.imgURL.clear();
                        detail.imgURL.addAll(filteredUrls);
                    }

                }
            } else {
                AnalyticsUtil.trackPicsFetchFailure(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this),
                        AppPreferences.getContactApartmentType(this),
                        null == getMyPicsResponse ? "" : getMyPicsResponse.responseMessage.toString());
            }
            // Without past-holiday data nothing is added and the empty state and adapter stay as
            // they were.
            if (null != pastHolidaysResponse &&
                    null != pastHolidaysResponse.data) {
                for (PastHolidaysResponseModel.Data data : pastHolidaysResponse.data) {
                    // Stays whose resort ID is not in the local database are skipped; ResortID
                    // must parse as an integer, or parseInt throws NumberFormatException.
                    if        (!databaseHelper.containsResort(Integer.parseInt(data.ResortID))) {
                        continue;
                    }
                    MyPicsModel model = new MyPicsModel();
                    ImageDetail imageDetail = findImageDetail(data.ReservationID);
                    model.setResortId(data.ResortID);
                    model.setReservationOrBookingId(data.ReservationID);
                    model.setCheckin(data.Checkin);
                    model.setResortShortName(databaseHelper.getResortShortNameById(Integer.parseInt(data.ResortID)));
                    // Rows with a photo record get a copy of its URLs, so later edits to the row
                    // do not touch the response list; rows without one keep whatever image list
                    // MyPicsModel starts with.
                    if (null != imageDetail) {
                        model.setResortName(imageDetail.resortName);
                        model.setTimestamp(imageDetail.timeStamp);
                        ArrayList<String> images = new ArrayList<>();
                        if (null != imageDetail.imgURL) {
                            images.addAll(imageDetail.imgURL);
                        }
                        model.setImages(images);
                        // The marker entry is appended only while the row has fewer than maxImages
                        // URLs: 3 URLs give a 4-entry list, while 10 URLs get no marker.
                        if (model.getImages().size() < maxImages) {
                            model.getImages().add("local2131230975");
                        }
                    }
                    picsList.add(model);
                }
                // Reversing flips the server order of the past stays before they are displayed.
                Collections.reverse(picsList);
                // An empty result, for example when every resort is missing locally, shows the
                // empty state with its explore button instead of the list.
                if (picsList.size() <= 0) {
                    emptyStateView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyStateView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Installs the layout toolbar as the action bar with the back arrow as up icon; the tap on it
     * is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.my_pics));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the progress indicator, then queues one encrypted request chosen by the service code.
     * Each success callback routes into onResponse with the same code, and errors go to a
     * VolleyErrorListener tagged with that code; onResponse hides the progress indicator.
     */
    @Override
    public void requestData(int WebServices) {
        showProgress(getResources().getString(R.string.please_wait));
        switch (WebServices) {
            case 42:
                AnalyticsEvents.logDeleteImageRequest(AppPreferences.getMemberId(this),
                        AppPreferences.getMembershipId(this));
                // deleteRequestPayload must already have been built by onPhotoLongPress when this
                // case runs.
                String deleteString = deleteRequestPayload.toString();
                JsonObjectRequestEncrypted<DeleteImageResponseModel> deletePicRequest =
                        new JsonObjectRequestEncrypted<DeleteImageResponseModel>(ApiEndpoints.DELETE_IMAGE,
                                RequestPayloads.requestHeaders(this), deleteString, DeleteImageResponseModel.class,
                                new VolleyErrorListener(this, 42), new IEncryption<DeleteImageResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(DeleteImageResponseModel deleteImageResponseModel) {
                                onResponse(true, 42, deleteImageResponseModel);
                            }
                        });
                RequestManager.addRequest(deletePicRequest);
                break;


            case 34:
                String myPicsParams = RequestPayloads.myPicsParams(AppPreferences.getMemberId(this)).toString();
                // The photo list uses the AES-encrypted request class, while the other three calls
                // use JsonObjectRequestEncrypted.
                JsonObjectRequestAESEncrypted<GetMyPicsResponseModel> myPicsRequest =
                        new JsonObjectRequestAESEncrypted<GetMyPicsResponseModel>(ApiEndpoints.PAST_GET_MY_PICS,
                                RequestPayloads.requestHeaders(this), myPicsParams, GetMyPicsResponseModel.class,
                                new VolleyErrorListener(this, 34), new IEncryption<GetMyPicsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyPicsResponseModel myPicsResponseModel) {
                                onResponse(true, 34, myPicsResponseModel);
                            }
                        });
                RequestManager.addRequest(myPicsRequest);
                break;

            case 33:
                // Past holidays are fetched with both the member ID and the membership ID.
                String pastHolidaysPayload = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this)).toString();
                JsonObjectRequestEncrypted<PastHolidaysResponseModel> pastHolidaysRequest =
                        new JsonObjectRequestEncrypted<PastHolidaysResponseModel>(ApiEndpoints.PAST_HOLIDAYS,
                                RequestPayloads.requestHeaders(this), pastHolidaysPayload, PastHolidaysResponseModel.class,
                                new VolleyErrorListener(this, 33), new IEncryption<PastHolidaysResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(PastHolidaysResponseModel pastHolidaysResponse) {
                                onResponse(true, 33, pastHolidaysResponse);
                            }
                        });
                RequestManager.addRequest(pastHolidaysRequest);
                break;

            case 35:
                // Registers the uploaded URL against selectedPic's booking and resort; the two
                // trailing fields are sent as empty strings.
                String addImagePayload = RequestPayloads.addImageParams(AppPreferences.getMemberId(this),
                        selectedPic.getReservationOrBookingId(), selectedPic.getResortId(),
                        uploadedImageUrl, "", "").toString();
                JsonObjectRequestEncrypted<AddImageResponseModel> addImageRequest =
                        new JsonObjectRequestEncrypted<AddImageResponseModel>(ApiEndpoints.PAST_ADD_IMAGE,
                                RequestPayloads.requestHeaders(this), addImagePayload, AddImageResponseModel.class,
                                new VolleyErrorListener(this, 35), new IEncryption<AddImageResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(AddImageResponseModel addImageResponseModel) {
                                onResponse(true, 35, addImageResponseModel);
                            }
                        });
                RequestManager.addRequest(addImageRequest);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced by an empty one before it reaches the platform call.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Parses the upload reply with Gson and keeps url.url from it; a null reply or any exception
     * while parsing also leaves uploadedImageUrl empty. A non-empty URL continues to request 35
     * and an empty one shows a network alert, and neither happens once the activity is finishing
     * or destroyed.
     */
    @Override
    public void onUploadResult(boolean success, String response) {
        try {
            if (response != null) {
                AddItemImageModel modelResponse = new Gson().fromJson(response, AddItemImageModel.class);
                // When success is false or the parsed url is missing, uploadedImageUrl is
                // cleared.
                if (success && modelResponse != null && modelResponse.url != null) {
                    uploadedImageUrl = modelResponse.url.url;
                } else {
                    uploadedImageUrl = "";
                }
            } else {
                uploadedImageUrl = "";
            }
        } catch (Exception e) {
            uploadedImageUrl = "";
        }
        if (!isFinishing() && !isDestroyed()) {
            if (!core.common.util.StringUtils.isEmpty(uploadedImageUrl)) {
                requestData(35);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MyPicsActivity.this, R.style.CustomAlertDialog);
                builder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> {
                });
                builder.setMessage("Please check your network  settings!!");
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.show();
            }
        }
    }

    /**
     * Ignores answers that arrive after the activity is finishing or destroyed, and stops early
     * when the shared password-expiry check handles the response. Failures only show the stored
     * API error message; successes are dispatched by service code, and the progress indicator is
     * hidden at the end.
     */
    @Override
    public void onResponse(boolean isSuccess, int WebServices, Object jsonResp) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (CommonUtils.checkPasswordExpired(isSuccess, jsonResp, this)) {
            hideProgress();
            return;
        }
        if (isSuccess) {

            if (WebServices == 33) {
                pastHolidaysResponse = (PastHolidaysResponseModel) jsonResp;
                // Only response code 1 continues the chain: the flag is set, populateList is
                // called and returns at once because photos are not in yet, and request 34 is
                // sent. Any other code shows the empty state and never loads photos.
                if (pastHolidaysResponse.responseCode == 1) {
                    pastHolidaysLoaded = true;
                    populateList();
                    requestData(34);
                } else {
                    emptyStateView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else if (WebServices == 34) {
                getMyPicsResponse = (GetMyPicsResponseModel) jsonResp;
                // Set regardless of the response status, so populateList still lists the stays
                // when the photo fetch reports failure.
                myPicsLoaded = true;
                populateList();
            } else if (WebServices == 35) {
                AddImageResponseModel addItemResponseModel = (AddImageResponseModel) jsonResp;
                // Success for this call is response code 0, unlike the past-holidays call, where
                // it is 1.
                if (null != addItemResponseModel && addItemResponseModel.responseCode == 0 && null != addItemResponseModel.data) {
                    // A row without an image list gets the new URL plus the marker, giving [url,
                    // marker].
                    if (null == selectedPic.getImages()) {
                        selectedPic.setImages(new ArrayList<>());
                        selectedPic.getImages().add(addItemResponseModel.data.imgUrl);
                        if (selectedPic.getImages().size() < maxImages) {
                            selectedPic.getImages().add("local2131230975");
                        }
                    } else {
                        // The last entry, where populateList places the marker, is replaced by the
                        // new URL and the marker is re-added while there is room. Tracing [u1, u2,
                        // u3, marker]: removal leaves 3, adding gives 4, and 4 is below 10, so the
                        // marker returns for 5 entries.
                        selectedPic.getImages().remove(selectedPic.getImages().size() - 1);
                        selectedPic.getImages().add(addItemResponseModel.data.imgUrl);
                        if (selectedPic.getImages().size() < maxImages) {
                            selectedPic.getImages().add("local2131230975");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (WebServices == 42){
                DeleteImageResponseModel deleteImageResponseModel = (DeleteImageResponseModel) jsonResp;
                // Success for delete is also response code 0; the entry removed is the one at
                // selectedImageIndex in selectedModel, both stored by onPhotoLongPress.
                if (null != deleteImageResponseModel && (deleteImageResponseModel.responseCode == 0)) {
                    AnalyticsUtil.trackPicDeleteSuccess(AppPreferences.getMemberId(
                            MyPicsActivity.this), AppPreferences.getMembershipId(MyPicsActivity.this),
                            null == selectedModel ? "" : selectedModel.getResortId(),
                            null == selectedModel ? "" : selectedModel.getReservationOrBookingId(),
                            uploadedImageUrl,
                            AppPreferences.getContactApartmentType(MyPicsActivity.this));
                    // The deleted image is removed, and the marker is restored only when the list
                    // has none, which is the case only for a list that was full.
                    selectedModel.getImages().remove(selectedImageIndex);
                    // For a full row of 10 URLs, deleting one leaves 9 with no marker, so the
                    // marker is appended; a row of 5 URLs plus marker becomes 4 URLs plus the same
                    // marker.
                    if (!selectedModel.getImages().contains("local2131230975")) {
                        selectedModel.getImages().add("local2131230975");
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(MyPicsActivity.this, getResources().getString(R.string.delete_success));
                } else {
                    // Failure analytics carry the image at selectedImageIndex and the server
                    // message, or a fixed string when the response object is null.
                    AnalyticsUtil.trackPicDeleteFailure(
                            AppPreferences.getMemberId(MyPicsActivity.this),
                            AppPreferences.getMembershipId(MyPicsActivity.this),
                            null == selectedModel||null==selectedModel.getResortId()? "" : selectedModel.getResortId(),
                            null == selectedModel || null==selectedModel.getReservationOrBookingId()? "" : selectedModel.getReservationOrBookingId(),
                            null == selectedModel ? "" : selectedModel.getImages().get(selectedImageIndex),
                            AppPreferences.getContactApartmentType(MyPicsActivity.this),
                            null == deleteImageResponseModel ? getString(R.string.response_object_is_null) : deleteImageResponseModel.responseMessage
                    );
                }
            }
        } else {
            // Any failed request shows the stored API error message as a long snackbar on the root
            // view.
            Snackbar.make(rootView, AppPreferences.getApiErrorMessage(MyPicsActivity.this), Snackbar.LENGTH_LONG).show();
        }

        hideProgress();

    }

    /**
     * Both codes reopen the add-photo dialog only when the first grant result is granted, so the
     * member picks a source again. That first entry is read storage for code 2000 and write
     * storage for code 2001, following the order in the requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAddPhotoDialog();
                }
                break;
            case 2001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAddPhotoDialog();
                }
                break;
            default:
                Logger.logDebug(TAG, "Wrong case selection");
                break;
        }

    }

    /**
     * Code 1000 uploads the camera file and code 1001 the picked image; both hand a URI to a
     * MediaUploadTask whose result comes back in onUploadResult. Results other than RESULT_OK do
     * nothing.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The URI is built from the file's path string with Uri.parse, not through the
                // FileProvider used to launch the camera; a null photoFile shows a toast and
                // stops.
                Uri mFileUri = photoFile != null ? Uri.parse(photoFile.getPath()) : null;
                if (mFileUri == null) {
                    Toast.makeText(
                            MyPicsActivity.this,
                            "Hardware issue please reset camera", Toast.LENGTH_SHORT).show();
                    return;
                }
                new MediaUploadTask(MyPicsActivity.this, mFileUri, RequestPayloads.mediaApiHeaders(this), MyPicsActivity.this,
                        true, "").execute();
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // A pick result without data shows a toast and stops. A failed decode is only
                // logged, and the upload still starts from the picked URI with capturedBitmap set
                // to null.
                if (null != data && data.getData() != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    } catch (IOException e) {
                        Logger.logError(TAG, e.toString());
                    }
                } else {
                    ToastUtils.show(MyPicsActivity.this,
                            "You can not upload any other file  except image");
                    return;
                }
                MyPicsActivity.this.setCapturedBitmap(bitmap);
                new MediaUploadTask(MyPicsActivity.this, data.getData(), RequestPayloads.mediaApiHeaders(this), MyPicsActivity.this,
                        true, "").execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state explore button is registered with this listener, and it returns to
        // the home screen.
        switch (v.getId()) {
            case R.id.btnExplore:
                openHome();
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen analytics mark the screen as shown on resume and as left on pause, so each visit
        // is logged as a pair.
        ScreenAnalytics.logScreenMyPics(MyPicsActivity.this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenMyPics(MyPicsActivity.this, false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen; any other item is logged and passed to the base
        // class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);

        }
    }





}
