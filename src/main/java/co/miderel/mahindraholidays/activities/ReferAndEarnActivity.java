/*
 * Shows the refer-and-earn screen: a paged strip of offers read from the local database, the
 * points earned with an expandable list of ways to use them, and a bottom popup of four referral
 * categories. onCreate builds things in a fixed order: toolbar, view lookups, the hidden popup,
 * then the data passed in the intent, then the pager adapter. The popup and the dark overlay view
 * are state shared by onClick, onBackPressed and openReferralDetail, and they are shown and hidden
 * together. callApi(30) fetches the same referral data over the network and hands it to updateUi,
 * which fills the points text and the mode-of-use rows the same way loadReferralExtras does.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ReferralPagerAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;

import java.util.ArrayList;

public class ReferAndEarnActivity extends BaseActivity implements View.OnClickListener {

  private View overlayView, rootView;
  private ViewPager viewPager;
  private PopupWindow popupWindow;
  private LinearLayout pointsLayout, subscriptionsLayout;
  private TextView pointsText;
  private ImageView arrowImage;
  private ScrollView scrollView;
  /**
   * Holds the referral response, taken either from the intent extra or from the callApi(30)
   * response; updateUi overwrites it.
   */
  private GetMyReferralsModel referralsData;
  /**
   * Whether the mode-of-use list is open; starts false, and each tap on the points row flips it
   * and switches the list's visibility and arrow icon to match.
   */
  boolean expanded;

  /**
   * Inflates one row per mode-of-use string with no parent, so the caller must add it to
   * subscriptionsLayout; both loadReferralExtras and updateUi build their rows through this.
   */
  private View createModeOfUseView(String modeOfUse) {
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.view_refer_and_earn, null);
    TextView msg = (TextView) view.findViewById(R.id.tvModeOfUse);
    msg.setText(modeOfUse);
    return view;
  }

  private void bindViews() {

    rootView = findViewById(R.id.root_view);
    viewPager = findViewById(R.id.pager);
    pointsText = findViewById(R.id.tv_refer_points);
    subscriptionsLayout = findViewById(R.id.linearSubscriptions);
    Button btnRefer = findViewById(R.id.btnReferAndEarn);
    overlayView = findViewById(R.id.view_black);
    TextView tvTerms = findViewById(R.id.tvTermCondition);
    arrowImage = findViewById(R.id.imageArrow);
    pointsLayout = findViewById(R.id.linearPoints);
    ImageView ivBack = findViewById(R.id.imgBack);
    RelativeLayout rlPoints = findViewById(R.id.relativePoints);
    scrollView = findViewById(R.id.scrollView);

    overlayView.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    rlPoints.setOnClickListener(this);
    btnRefer.setOnClickListener(this);
    tvTerms.setOnClickListener(this);

    // Turning off clipToPadding with 10% side padding lets the neighbouring pages show at the
    // edges; for a 1080 px wide screen the padding is 108 px per side and the page margin 54 px,
    // with integer division dropping fractions (1079 gives 107 and 53).
    viewPager.setClipToPadding(false);
    int screenWidth = ((ApplicationClass) getApplicationContext()).getScreenWidth();
    viewPager.setPadding((screenWidth * 10 / 100), 0, (screenWidth * 10 / 100), 0);
    viewPager.setPageMargin(screenWidth * 5 / 100);
  }

  private void loadReferralExtras() {
    Bundle bundle = getIntent().getExtras();
    // With no extras, or no entry under this exact key, the points text keeps its layout value and
    // no mode-of-use rows are added.
    if (bundle != null && bundle.containsKey("rferral_response")) {
      referralsData = (GetMyReferralsModel) bundle.getSerializable("rferral_response");
      if (referralsData != null
              && referralsData.data != null
              && referralsData.data.getMyReferrals != null) {
        pointsText.setText(referralsData.data.getMyReferrals.pointsEarned);
      }
      // Rows are only built when the nested data exists; a null modeOfUse list adds nothing.
      if (referralsData != null
              && referralsData.data != null
              && referralsData.data.getMyReferrals != null) {
       ArrayList<String> modeOfUse = referralsData.data.getMyReferrals.modeOfUse;
        if (modeOfUse != null) {
          for (String s : modeOfUse) {
            subscriptionsLayout.addView(createModeOfUseView(s));
          }
        }
      }
    }
  }

  private void setupToolbar (){
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setContentInsetsAbsolute(0, 0);
      setSupportActionBar(toolbar);
    }
  }

  @Override
  protected void onCreate (Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refer_and_earn);
    setupToolbar();
    bindViews();
    // The popup has to be built here, before any click or back press, because onClick and
    // onBackPressed call methods on popupWindow without a null check; it is only created here, not
    // shown.
    showReferPopup();
    loadReferralExtras();
    // The offers in the pager come from the local database, not from the referral response.
    ReferralPagerAdapter mPagerAdapter =
        new ReferralPagerAdapter(ReferAndEarnActivity.this, DatabaseHelper.getInstance(this).getReferOfferDetails());
    viewPager.setAdapter(mPagerAdapter);
  }

  /**
   * Closes the popup and the overlay before leaving, so the screen is back to its plain state on
   * return; the key (1 to 4, one per category row) goes in the "referral" extra.
   */
  private void openReferralDetail(int key) {
    dismissPopup();
    overlayView.setVisibility(View.GONE);
    Intent intent = new Intent(this, ReferAndEarnDetailActivity.class);
    intent.putExtra("referral", key);
    startActivity(intent);
  }

  public void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  public void showReferPopup() {

    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.popup_refer_and_earn, null);

    ImageView ivCancel = view.findViewById(R.id.imgCancel);
    RelativeLayout rlFriend = view.findViewById(R.id.rlFriend);
    RelativeLayout rlFamily = view.findViewById(R.id.rlFamily);
    RelativeLayout rlCo_work = view.findViewById(R.id.rlCo_work);
    RelativeLayout rlAccqua = view.findViewById(R.id.rlAccqua);

    ivCancel.setOnClickListener(this);
    rlFriend.setOnClickListener(this);
    rlFamily.setOnClickListener(this);
    rlCo_work.setOnClickListener(this);
    rlAccqua.setOnClickListener(this);

    // Creating the PopupWindow
    popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setAnimationStyle(R.style.PopUpAnimation);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open popup and its overlay; only a second back press, with nothing
    // showing, finishes the screen.
    if (popupWindow.isShowing()) {
      dismissPopup();
      overlayView.setVisibility(View.GONE);
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnReferAndEarn:
        // Anchored to the bottom of the root view and lifted by the y value from
        // CommonUtils.getNavigationBarHeight, so the popup sits above the navigation bar instead
        // of behind it.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0,
            CommonUtils.getNavigationBarHeight(ReferAndEarnActivity.this).y);
        // The overlay darkens the screen behind the popup; tapping it (view_black) closes both.
        overlayView.setVisibility(View.VISIBLE);
        break;
      case R.id.imgBack:
        finish();
        break;
      case R.id.rlFriend:
        openReferralDetail(1);
        break;
      case R.id.rlFamily:
        openReferralDetail(2);
        break;
      case R.id.rlCo_work:
        openReferralDetail(3);
        break;
      case R.id.rlAccqua:
        openReferralDetail(4);
        break;
      case R.id.tvTermCondition:
        Intent intent = new Intent(this, ActivityReferTermsConditionActivity.class);
        startActivity(intent);
        break;
      case R.id.relativePoints:
        if (!expanded) {
          expanded = true;
          subscriptionsLayout.setVisibility(View.VISIBLE);
          arrowImage.setImageResource(R.drawable.arrow_up);
          // The scroll is posted rather than run at once, so it runs after this click handler
          // returns, once the newly visible list can be laid out.
          new Handler().post(new Runnable() {
            @Override public void run() {
              // Scrolls by the points section's top offset relative to the current position; with
              // a top of 400 px the content moves up 400 px so the section and its list come into
              // view.
              scrollView.smoothScrollBy(0, pointsLayout.getTop());
            }
          });
        } else {
          expanded = false;
          subscriptionsLayout.setVisibility(View.GONE);
          arrowImage.setImageResource(R.drawable.arrow);
        }
        break;
      case R.id.imgCancel:
        dismissPopup();
        overlayView.setVisibility(View.GONE);
        break;
      case R.id.view_black:
        dismissPopup();
        overlayView.setVisibility(View.GONE);
        break;
      default:
        Logger.logError("ReferAndEarnActivity", getString(R.string.wrong_case_selection));
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logs with true when the screen comes to the front and with false in onPause, marking when
    // the member enters and leaves it.
    ScreenAnalytics.logScreenMemberReferAndEarn(this, true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    ScreenAnalytics.logScreenMemberReferAndEarn(this, false);
  }

  /**
   * The progress dialog is shown before the id is checked; id 30 sends the member id as an
   * encrypted request, success reaches updateUi through the callback, and errors go to
   * VolleyErrorListener with the same id.
   */
  @Override
  public void callApi(int id) {
    showProgressDialog(getResources().getString(R.string.please_wait));
    switch (id) {
      case 30:
        final String requestJsonString =
                RequestPayloads.referAndEarnParams(AppPreferences.getMemberId(this)).toString();
        RequestManager.addRequest(
                new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_REFFERALS, RequestPayloads.requestHeaders(this), requestJsonString,
                        GetMyReferralsModel.class, new VolleyErrorListener(this, id), new IEncryption<GetMyReferralsModel>() {
                  @Override public void deliverResponseDecrypted(GetMyReferralsModel data) {
                    // Parsed as GetMyReferralsModel, the type updateUi casts it to and reads the
                    // points and modes of use from.
                    updateUi(true, 30, data);
                  }
                }));
        break;
      default:
        Logger.logError("ReferAndEarnActivity", getString(R.string.wrong_case_selection));
        break;
    }
  }

  @Override
  public void updateUi(boolean status, int apiID, Object obj) {
    // Responses that arrive after the screen is finishing or destroyed are dropped without
    // touching any views.
    if (isDestroyed() || isFinishing()) return;
    // An expired password is handled inside CommonUtils; only the dialog is hidden here before
    // stopping.
    if (CommonUtils.checkPasswordExpired(status, obj, this)) {
      hideProgressDialog();
      return;
    }
    // A false status skips the switch but still falls through to hiding the dialog.
    if (status) {
    switch (apiID) {
      case 30:
        referralsData = (GetMyReferralsModel) obj;
        // Each early exit here breaks out of the switch, so hideProgressDialog at the end is still
        // reached.
        if (referralsData == null) break;
        if (referralsData.data == null) break;
        if (referralsData.data.getMyReferrals == null) break;
        // A missing points value stops here, so the mode-of-use rows are not added either, even
        // when that list is present.
        if (referralsData.data.getMyReferrals.pointsEarned == null) {
          break;
        }
        pointsText.setText(referralsData.data.getMyReferrals.pointsEarned);
        ArrayList<String> modeOfUse = referralsData.data.getMyReferrals.modeOfUse;
        if (modeOfUse != null) {
        for (String s : modeOfUse) {
          subscriptionsLayout.addView(createModeOfUseView(s));
        }
        }
        break;
    }
    }
    hideProgressDialog();
  }
}
