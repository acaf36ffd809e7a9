/*
 * Shows the About tab of a resort. It loads the resort record for the RESORT_ID argument from
 * ResortDatabaseHelper and shows its description, email, phone rows and address, an amenities grid
 * whose taps open a positioned popup, and a ViewPager of the 360 video and city videos. onAttach
 * stores the host activity and onCreate loads the resort record. onCreateView must call initViews
 * before initAmenitiesPopup, which needs rootView, and before bindResortData, which needs the text
 * views. Address, email and phone taps go through onClick or phone-row lambdas into intent
 * helpers, and for members the taps are also sent to analytics.
 */
package co.miderel.mahindraholidays.Fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.Play360VideoActivity;
import co.miderel.mahindraholidays.adapters.AmenitiesAdapter;
import co.miderel.mahindraholidays.adapters.ResortImagePagerAdapter;
import co.miderel.mahindraholidays.models.resortDetails.ImageModel;
import co.miderel.mahindraholidays.models.resortDetails.ResortInfo;
import co.miderel.mahindraholidays.models.resortDetails.VideoLink;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;

import core.base.ui.fragment.BaseFragment;
import core.common.ui.base.BaseActivity;
import common.core.helpers.EmailUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the click listener for the address and email views, the AmenitiesAdapter tap listener
 * and the ResortImagePagerAdapter video listener; initViews wires all three.
 */
public class ResortAboutFragment extends BaseFragment implements View.OnClickListener, AmenitiesAdapter.AmenityClickListener, ResortImagePagerAdapter.VideoClickListener {
    private final String logTag = ResortAboutFragment.class.getSimpleName();
    private ResortInfo resortDetails;
    private BaseActivity activity;
    private int resortId;
    /**
     * Built once in initAmenitiesPopup and reused by every amenity tap; amenityBox,
     * amenityNameText and arrowImage are views inside its layout.
     */
    private PopupWindow popupWindow;
    private View amenityBox;
    private TextView amenityNameText, descText, emailText, addressText;
    private LinearLayout phoneContainer;
    private ImageView arrowImage;
    private ViewGroup rootView;
    /**
     * Pager items: the 360 video first when there is one, then the city videos.
     */
    private ArrayList<VideoLink> mediaList;
    private ViewPager imagePager;
    /**
     * Passed as the flag of the 360 entry; nothing here sets it to false.
     */
    private boolean showFirstMedia = true;
    /**
     * Stays empty when no resort image is chosen for the 360 entry, and is handed to
     * ResortImagePagerAdapter as is.
     */
    private String selectedImageUrl = "";
    private ArrayList<ImageModel> images;

    private void openMap(String lat, String lng) {
        Logger.logVerbose(logTag, "IntentForAddress");
        // Skips the intent when the host is gone or the fragment is detached, because
        // startActivity needs an attached fragment.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded())
            try {
                String map = "http://maps.google.com/maps?q=" + lat + "," + lng;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(map));
                // The explicit class name limits the intent to the Google Maps app; if it is not
                // installed, startActivity throws and the catch shows the install-maps toast.
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } catch (Exception e) {
                Logger.logVerbose(logTag, "" + e.getMessage());
                ToastUtils.showToast(activity, activity.getResources()
                        .getString(R.string.installMap));
            }
    }

    /**
     * Function to make call
     */
    private void dialPhone(String phone) {
        Logger.logVerbose(logTag, "IntentForCall");

        // Analytics only for members; non-members are not tracked.
        if (AppPreferences.isMember(activity))
            AnalyticsUtil.trackResortPhoneClick(AppPreferences.getMemberId(activity), AppPreferences.getMemberType(activity), resortDetails.getResortName(), AppPreferences.getContractId(activity));


        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // confirms the call and no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }
    }

    private void sendEmail(String email) {
        Logger.logVerbose(logTag, "IntentForEmail");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded())
            EmailUtils
                    .composeEmail(activity, email, null, null);
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private ArrayList<ImageModel> getResortImages(int mResortId) {
        // requireNonNull throws if the fragment has no context; it is called from initViews while
        // the view is being created.
        return ResortDatabaseHelper.getInstance(Objects.requireNonNull(getContext())).getResortAboutImages(mResortId);
    }

    /**
     * The bundle should carry RESORT_ID as an int; onCreate reads it, and onCreateView hands the
     * same bundle to TwcFragment.
     */
    public static ResortAboutFragment newInstance(Bundle bundle) {
        ResortAboutFragment fragment = new ResortAboutFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void playYoutubeVideo(String id) {
        if (!StringUtils.isEmpty(id))
            try {
                Intent intent;
                // The vnd.youtube scheme targets the YouTube app; if no app handles it,
                // ActivityNotFoundException falls through to the web watch URL below.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));

                intent.putExtra("force_fullscreen", true);
                intent.putExtra("finish_on_ended", true);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + id));
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logError(logTag, e.toString());
                }
            }
    }

    /**
     * Only logs; this fragment reads its data from ResortDatabaseHelper, not through this hook.
     */
    @Override
    public void fetchStaticContent(int Type) {
        Logger.logVerbose(logTag, "getData");
    }

    @Override
    public void onRequestResult(boolean isSuccess, int taskId, Object result) {
        Logger.logVerbose(logTag, "updateUi");
    }


    @Override
    public void onAmenityClick(int id, View v, String amenties) {
        amenties = StringUtils.isEmpty(amenties) ? "" : amenties;
        amenityNameText.setText(amenties);
        // Measures the box so its width reflects the new amenity name before it is placed.
        amenityBox.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int amenityBoxWidth = amenityBox.getMeasuredWidth();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int deviceWidth = dm.widthPixels;

        ViewGroup.LayoutParams layoutParams = arrowImage.getLayoutParams();
        int[] viewCoords = new int[2];
        viewCoords[0] = 0;
        viewCoords[1] = 0;
        v.getLocationInWindow(viewCoords);
        // The arrow's width is the tapped cell's x in the window plus two thirds of the cell
        // width, so the arrow reaches about two thirds across the cell; for example, x 300 and
        // width 90 give 360.
        layoutParams.width = (int) (viewCoords[0] + v.getWidth() / 1.5);
        arrowImage.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams boxParams = ((FrameLayout.LayoutParams) amenityBox.getLayoutParams());
        // Chooses the box's left margin. A box wider than the arrow starts at 0. A box that fits
        // to the right of the arrow is offset to arrowWidth - boxWidth/1.5 (arrow 360, box 200,
        // screen 1080: 720 > 200, margin 360 - 133 = 227). Otherwise its right edge lines up with
        // the cell's right edge. With a zero screen width the middle case is skipped.
        if (deviceWidth == 0)
            if (amenityBoxWidth > layoutParams.width)
                boxParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin5dp));
            else
                boxParams.setMargins(viewCoords[0] + v.getWidth() - amenityBoxWidth, 0, 0, (int) getResources().getDimension(R.dimen.margin5dp));
        else if (amenityBoxWidth > layoutParams.width)
            boxParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin5dp));
        else if ((deviceWidth - layoutParams.width) > amenityBoxWidth)
            boxParams.setMargins(layoutParams.width - (int) (amenityBoxWidth / 1.5), 0, 0, (int) getResources().getDimension(R.dimen.margin5dp));
        else
            boxParams.setMargins(viewCoords[0] + v.getWidth() - amenityBoxWidth, 0, 0, (int) getResources().getDimension(R.dimen.margin5dp));

        amenityBox.setLayoutParams(boxParams);
        // Drops the popup below the cell, then shifts it up by the margin60dp dimension.
        popupWindow.showAsDropDown(v, 0, -1 * (int) getResources().getDimension(R.dimen.margin60dp));
    }

    @Override
    public void onVideoClick(String videoId, boolean is360View) {
        try {
            // Empty ids are ignored; 360 entries open Play360VideoActivity with the raw value and
            // the resort id, and other entries are first reduced to a YouTube id.
            if (!StringUtils.isEmpty(videoId)) {
                if (is360View) {
                    Intent intent = new Intent(activity, Play360VideoActivity.class);
                    intent.putExtra("twc_url", videoId);
                    intent.putExtra("RESORT_ID", resortId);
                    startActivity(intent);
                } else {
                    String videoID = CommonUtils.getYoutubeVideoId(videoId);
                    playYoutubeVideo(videoID);
                }
            }
        } catch (MalformedURLException e) {
            Logger.logError(logTag, e.toString());
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onClick(View v) {
        Logger.logVerbose(logTag, "onClick");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded())
            switch (v.getId()) {
                case R.id.tvAddress:
                    if (AppPreferences.isMember(activity))
                        AnalyticsUtil.trackResortMapClick(AppPreferences.getMemberId(activity), AppPreferences.getMemberType(activity), resortDetails.getResortName(), AppPreferences.getContractId(activity));

                    // Newlines and carriage returns are stripped from the stored coordinates so
                    // the maps query stays on one line; empty coordinates are passed as null.
                    openMap(!StringUtils.isEmpty(resortDetails.getResortLat()) ?
                            resortDetails.getResortLat().replaceAll("[\n\r]", "") :
                            null, !StringUtils.isEmpty(resortDetails.getResortLng()) ?
                            resortDetails.getResortLng().replaceAll("[\n\r]", "") :
                            null);
                    break;

                case R.id.tvEmail:
                    if (AppPreferences.isMember(activity))
                        AnalyticsUtil.trackResortEmailClick(AppPreferences.getMemberId(activity), AppPreferences.getMemberType(activity), resortDetails.getResortName(), AppPreferences.getContractId(activity));
                    sendEmail(resortDetails.getResortEmail());
                    break;

                case R.id.tvPhone:
                    if (AppPreferences.isMember(activity))
                        AnalyticsUtil.trackResortPhoneClick(AppPreferences.getMemberId(activity), AppPreferences.getMemberType(activity), resortDetails.getResortName(), AppPreferences.getContractId(activity));
                    // The stored value may hold several numbers separated by slashes;
                    // selectPhoneNumber chooses between dialing directly and showing a chooser.
                    selectPhoneNumber(resortDetails.getResortPhone());
                    break;
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");

        Bundle bundle = getArguments();
        // Without RESORT_ID, resortId stays 0 and the lookup below uses 0.
        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            Logger.logDebug(logTag, "bundle is not null");
            resortId = bundle.getInt("RESORT_ID");
        } else {
            Logger.logError(logTag, "bundle is null");
        }
        // Uses the activity stored in onAttach, which runs before onCreate.
        resortDetails = ResortDatabaseHelper.getInstance(activity).getResortDetails(resortId);

        if (AppPreferences.isMember(activity))
            AnalyticsUtil.trackAboutResort(AppPreferences.getMemberId(activity), AppPreferences.getMemberType(activity), resortDetails.getResortName(), AppPreferences.getContractId(activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_resortdetail_about, container,
                false);
        initViews(view);

        // After a recreation the child fragment manager restores TwcFragment on its own, so the
        // add is skipped when the container already holds a fragment.
        if (getChildFragmentManager().findFragmentById(R.id.twc_layout) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.twc_layout, TwcFragment.newInstance(getArguments(), true));
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the add possibly not being saved.
            transaction.commitAllowingStateLoss();
        }
        // Must follow initViews, which sets rootView, the parent used for the popup layout.
        initAmenitiesPopup();
        bindResortData();
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes true on resume and false on pause; members and non-members are logged as separate
        // screens.
        if (AppPreferences.isMember(activity))
            ScreenAnalytics.logScreenResortDetailAbout(activity, false);
        else
            ScreenAnalytics.logScreenResortDetailAboutNonMember(activity, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.isMember(activity))
            ScreenAnalytics.logScreenResortDetailAbout(activity, true);
        else
            ScreenAnalytics.logScreenResortDetailAboutNonMember(activity, true);
    }

    private void selectPhoneNumber(String resortPhone) {
        Logger.logVerbose(logTag, "selectPhoneNo");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            // Splits on slashes: "111/222" gives two entries and a chooser dialog, and a single
            // number is dialed as is. A lone "/" splits into an empty array, and its length of 1
            // fails the check below, so nothing happens.
            String[] phone = resortPhone.split("/");
            if (phone.length == 1)
                dialPhone(resortPhone);
            else {
                if (resortPhone.length() > 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                    builder.setTitle(R.string.selet_ph_no_txt);
                    // The index of the chosen row picks the number to dial from the split array.
                    builder.setItems(phone, (dialog, item) -> dialPhone(phone[item]));
                    builder.setTitle(activity.getResources().getString(R.string.app_name));
                    builder.show();
                }
            }
        }
    }

    private void bindResortData() {
        Logger.logVerbose(logTag, "setData");
        if (resortDetails != null) {
            // Null fields become empty strings before HTML parsing; if the resort record is
            // missing, nothing is bound.
            descText.setText(Html.fromHtml(resortDetails.getResortDetails() == null ? "" : resortDetails.getResortDetails()));
            emailText.setText(Html.fromHtml(resortDetails.getResortEmail() == null ? "" : resortDetails.getResortEmail()));
            addPhoneViews(resortDetails.getResortPhone() == null ? "" : resortDetails.getResortPhone());
            addressText.setText(Html.fromHtml(resortDetails.getResortAddress() == null ? "" : resortDetails.getResortAddress()));
        }
    }

    private void addPhoneViews(String resortPhone) {
        LayoutInflater inflater;
        // Null, empty or the literal text "null" adds no phone rows.
        if (resortPhone == null || (resortPhone.equals("null") || resortPhone.equals("")))
            return;
        boolean isSlashOnly = resortPhone.contains("/");
        String[] numbers;
        // Slashes take priority: only a string without slashes is split on backslashes, and that
        // regex matches a single backslash.
        if (isSlashOnly) {
            numbers = resortPhone.split("/");
        } else if (resortPhone.contains("\\")) {
            numbers = resortPhone.split("\\\\");
        } else {
            numbers = new String[1];
            numbers[0] = resortPhone;
        }
        int j = 0;
        for (String number : numbers) {
            View phoneView;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            phoneView = inflater.inflate(R.layout.view_phone_about, null);
            TextView tvPhoneTitle = (TextView) phoneView.findViewById(R.id.tvPhoneTitle);
            TextView tvPhoneNos = (TextView) phoneView.findViewById(R.id.tvPhoneNo);
            tvPhoneNos.setTag(number);
            // j counts from 1, so several numbers get the phone title followed by 1, 2 and so on,
            // while a single number gets the plain title.
            j++;
            if (numbers.length == 1) {
                tvPhoneTitle.setText(activity.getResources().getString(R.string.phone));
            } else {
                tvPhoneTitle.setText((activity.getResources().getString(R.string.phone) + " " + j));
            }
            tvPhoneNos.setText(number);
            // Each row's tag holds one number with no slash left in it, so selectPhoneNumber
            // always takes the direct-dial path for these taps.
            tvPhoneNos.setOnClickListener(v -> selectPhoneNumber((String) v.getTag()));
            phoneContainer.addView(phoneView);
        }


    }

    private void initViews(View view) {
        Logger.logVerbose(logTag, "viewsInitialization");
        descText = (TextView) view.findViewById(R.id.tvResortDesc);
        rootView = (ViewGroup) view.findViewById(R.id.root_view);
        emailText = (TextView) view.findViewById(R.id.tvEmail);
        addressText = (TextView) view.findViewById(R.id.tvAddress);
        phoneContainer = (LinearLayout) view.findViewById(R.id.ll_phone);
        GridView gv = ((GridView) view.findViewById(R.id.gridviewAmenties));
        // Amenity taps come back to onAmenityClick because this fragment is passed as the
        // listener.
        gv.setAdapter(new AmenitiesAdapter(ResortDatabaseHelper.getInstance(activity)
                .getAmenities(resortId), activity, this));
        imagePager = view.findViewById(R.id.pager);
        // With clipping off and a page margin of 5% of the screen width, neighbouring pages show
        // inside the padding set below; a width of 1080 gives a 54 px margin.
        imagePager.setClipToPadding(false);
        int screen_width = ((ApplicationClass) activity.getApplicationContext()).getScreenWidth();
        int margin = screen_width * 5 / 100;
        imagePager.setPageMargin(margin);
        mediaList = new ArrayList<>();
        String juicerImageUrl = ResortDatabaseHelper.getInstance(activity).get360DegreeVideoUrl(resortId);
        if (!juicerImageUrl.isEmpty()) {
            // The stored 360 index is 1-based. A value of 0 or less selects the first image, an
            // in-range value picks that image (3 gives images.get(2)), and a value beyond the
            // image count leaves selectedImageUrl empty.
            int lastSelectedIndex = ResortDatabaseHelper.getInstance(activity).get360DegreeIndex(resortId) - 1;
            mediaList.add(new VideoLink(juicerImageUrl, showFirstMedia));
            images = getResortImages(resortId);
            if (images.size() > 0) {
                if (lastSelectedIndex < 0) {
                    selectedImageUrl = images.get(0).getImageUrl();
                } else if (images.size() > lastSelectedIndex) {
                    selectedImageUrl = images.get(lastSelectedIndex).getImageUrl();
                }
            }
        }
        // City videos always follow the 360 entry, which stays at position 0 when it is present.
        mediaList.addAll(ResortDatabaseHelper.getInstance(activity).getCityVideoUrls(resortId));
        if (mediaList.size() > 0) {
            // A single item gets 10% left and 2% right padding (108 and 21 px at width 1080);
            // several items get 2% on both sides.
            if (mediaList.size() == 1) {
                imagePager.setPadding(screen_width * 10 / 100, 0, screen_width * 2 / 100, 0);
            } else {
                imagePager.setPadding(screen_width * 2 / 100, 0, screen_width * 2 / 100, 0);
            }
            ResortImagePagerAdapter resortImagePagerAdapter =
                    new ResortImagePagerAdapter(this, getHostContext(), mediaList, selectedImageUrl);
            if (imagePager != null) {
                imagePager.setVisibility(View.VISIBLE);
                imagePager.setAdapter(resortImagePagerAdapter);
            }

        } else if (imagePager != null) {
            // With no media at all, the pager is hidden.
            imagePager.setVisibility(View.GONE);
        }


        // Only address and email use onClick here; phone rows get their own listeners in
        // addPhoneViews.
        addressText.setOnClickListener(this);
        emailText.setOnClickListener(this);
    }

    public void initAmenitiesPopup() {
        Log.v(logTag, "popupAmenitiesInit");
        // initialize a pop up window type
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // rootView is passed only to generate layout params; attachToRoot is false because the
        // popup owns this view.
        View layout = inflater.inflate(R.layout.layout_amenities, rootView, false);
        amenityNameText = (TextView) layout.findViewById(R.id.tv_name);
        arrowImage = (ImageView) layout.findViewById(R.id.arrow);
        amenityBox = layout.findViewById(R.id.box);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets touches outside the popup and the back key dismiss it;
        // setFocusable makes the popup take key focus.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // A tap anywhere on the popup's content closes it.
        layout.setOnClickListener(v -> popupWindow.dismiss());
    }


}
