/*
 * Shows a carousel of offers in a pager that can be dragged between a collapsed strip and the full
 * height of its container, with a background image that fades as the pager grows. onCreate picks
 * the offer list from the extras or the database, filters it by the navigation mode, attaches the
 * adapter and dots, and then measures the container once layout has run. Two page listeners share
 * currentPosition and currentFragment: one keeps the dots, background and touch state in step, the
 * other sends card-view analytics. Touches on the container drive dragViewPager, blur and
 * slideUpOrDown, and touchEnabled decides whether the touch handler reports a touch as consumed.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.Fragments.ResortListFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.OfferPagerAdapter;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.OfferCustomViewPager;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.SafeTouchListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AvailOfferActivity extends FragmentActivity implements ResortListFragment.ScrollListener {

    private OfferCustomViewPager viewPager;
    /**
     * Placeholder until the delayed runnable in onCreate measures the container, after which it is
     * the pager's fully expanded height.
     */
    private int overViewHeight = 1200;
    /**
     * Replaced in initViews with 30% of the screen height, so a 1920 px tall screen gives 576.
     */
    private int collapsedHeight = 350;
    /**
     * Height range the pager travels between collapsed and expanded; blur divides by it to scale
     * the fade.
     */
    private int slideDistance = 900;
    private OfferPagerAdapter pagerAdapter;
    private List<ImageView> dotViews = new ArrayList<>();
    private ArrayList<OfferModel.Offer.OfferDetails> offers;
    /**
     * Distance of the finger below the pager's top edge at ACTION_DOWN, added back during a drag
     * so the edge follows the finger.
     */
    private int touchOffset;
    private final String logTag = AvailOfferActivity.class.getSimpleName();
    private int currentPosition;
    private ResortListFragment currentFragment;
    private ImageView backgroundImage;
    private TextView offerTextView;
    private TextView continueBookingView;
    private TextView availOfferView;
    /**
     * Stays -1 unless the activity was opened with RESORT_ID, and is forwarded unchanged to the
     * detail screen.
     */
    private int resortId = -1;
    private DatabaseHelper dataManager;
    /**
     * Returned by the touch handler; onAtTopChanged, page selection and slideUpOrDown overwrite
     * it.
     */
    private boolean touchEnabled = true;
    /**
     * 1 keeps only offers of type "Special", 2 keeps all other offers, and any other value keeps
     * the full list.
     */
    private int navigationFromSp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        setContentView(R.layout.avail_offer);
        dataManager = DatabaseHelper.getInstance(AvailOfferActivity.this);

        try {
            Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Medium.ttf");
            // availOfferView has to be looked up here because initViews, called later, attaches
            // its click listener.
            availOfferView = ((TextView) findViewById(R.id.tv_avail_offer));
            availOfferView.setTypeface(mediumFont);
        } catch (Exception e) {
        }
        OfferModel.Offer.OfferDetails offer = null;

        Bundle bnd = getIntent().getExtras();

        if (bnd != null) {
            if (bnd.containsKey("isNavigationFromSP")) {
                navigationFromSp = bnd.getInt("isNavigationFromSP");
            }
        }

        OfferModel offerModel;

        // Source priority: offers of one resort from the database, then a serialized model in the
        // extras, and otherwise all stored offers.
        if (bnd != null && bnd.containsKey("RESORT_ID")) {
            resortId = bnd.getInt("RESORT_ID");

            /*
              Get data from the DB for the given resort id
             */
            offerModel = dataManager.fetchOffersByResortId(resortId);

        } else if (bnd != null && bnd.containsKey("offerModel") && bnd.getSerializable("offerModel") != null) {
            offerModel = (OfferModel) bnd.getSerializable("offerModel");
        } else {

            offerModel = dataManager.fetchAllOffers();
            // When the database holds no offers, a serialized model passed as "offerData" is used
            // instead, if present.
            if (offerModel.data.Offers.size() == 0) {
                if (bnd != null && bnd.containsKey("offerData") && bnd.getSerializable("offerData") != null)
                    offerModel = (OfferModel) bnd.getSerializable("offerData");
            }
        }
        // Must run before the filtering below, which writes into offerTextView and
        // continueBookingView.
        initViews();
        offers = new ArrayList<OfferModel.Offer.OfferDetails>();
        if (offerModel != null && offerModel.data != null && offerModel.data.Offers != null) {
            if (navigationFromSp == 1) {
                for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                    // Matching ignores case, so "special" and "SPECIAL" count as the Special type.
                    if (offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special"))
                        offers.add(offerModel.data.Offers.get(i));
                }
                offerTextView.setText(getString(R.string.sp_offers_available));
                continueBookingView.setText(getString(R.string.sp_choose_offer));
            } else if (navigationFromSp == 2) {
                for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                    if (!offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special"))
                        offers.add(offerModel.data.Offers.get(i));
                }
                offerTextView.setText(getString(R.string.offers_available));
                continueBookingView.setText(getString(R.string.choose_offer));
            } else {
                // With no filtering, the model's own list is used directly instead of a copy.
                offers = offerModel.data.Offers;
                offerTextView.setText(getString(R.string.offers_available));
                continueBookingView.setText(getString(R.string.choose_offer));
            }
        }

        // With no offers, the method stops here: no adapter, no dots and no delayed measurement,
        // so the screen stays empty.
        if (offers == null || offers.size() == 0) {
            return;
        }

        pagerAdapter = new OfferPagerAdapter(this.getSupportFragmentManager(), offers);
        viewPager.setAdapter(pagerAdapter);
        // This listener only sends analytics; dot and background updates come from the listener
        // added in initViews.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                OfferModel.Offer.OfferDetails offerDetails = offers.get(position);
                int totalOffers = offers.size();
                String offerTitle = offerDetails.OfferTitle;
                // A missing expiry date is sent to analytics as an empty string.
                String validTill = offerDetails.ValidTo != null ? offerDetails.ValidTo : "";
                String typeOfOffer = offerDetails.OfferDescription;
                CleverTapAnalytics.trackOfferCard("Card viewed in the carousel",
                        (position + 1), totalOffers, offerTitle, validTill, typeOfOffer);
            }

            public void onPageScrolled(int arg0, float m,
                                       int arg2) {
                Logger.logVerbose(logTag, "onPageScrolled");

            }

            public void onPageScrollStateChanged(int arg0) {
                Logger.logVerbose(logTag, "onPageScrollStateChanged");
            }
        });
        // Clearing first makes addDots create one dot per offer starting from index 0.
        dotViews.clear();
        addDots();

        // Opens the carousel on the offer whose id matches OFFER_ID; if none matches, the first
        // page stays selected.
        if (bnd != null && bnd.containsKey("OFFER_ID")) {
            String offerid = bnd.getString("OFFER_ID");
            for (OfferModel.Offer.OfferDetails offer1 : offers) {
                if (offer1.OfferID.equals(offerid)) {
                    offer = offer1;
                    // setCurrentItem fires onPageSelected on both listeners, which updates
                    // currentPosition, the dots and the background.
                    viewPager.setCurrentItem(offers.indexOf(offer));
                    break;
                }
            }
        }

        // Delayed so that over_view has been laid out and getHeight returns a real value; with a
        // screen height of 1920 and a measured container of 1600, collapsedHeight is 576 and
        // slideDistance becomes 1024.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                params.height = collapsedHeight;
                viewPager.setLayoutParams(params);
                currentFragment = pagerAdapter.getFragment(currentPosition);
                overViewHeight = findViewById(R.id.over_view).getHeight();
                slideDistance = overViewHeight - collapsedHeight;
                Logger.logVerbose("Offer_layout", "-----> " + overViewHeight + " " + collapsedHeight + " " + slideDistance);
                // The bounds check guards the lookup; a blank image URL leaves the background as
                // it was.
                if (currentPosition < offers.size() && !StringUtils.isEmpty(offers.get(currentPosition).offerImage))
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, offers.get(currentPosition).offerImage, AvailOfferActivity.this, R.drawable.offer_splash);
            }
        }, 100);

    }

    /**
     * Looks up the views, sizes the pager from the screen dimensions and installs the close,
     * avail, page-change and drag handlers.
     */
    private void initViews() {
        Logger.logVerbose(logTag, "initUi");
        viewPager = (OfferCustomViewPager) findViewById(R.id.pager);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        offerTextView = (TextView) findViewById(R.id.tv_offer);
        continueBookingView = (TextView) findViewById(R.id.tv_continue_booking);

        try {
            Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Poppins-Light.ttf");
            Typeface mediumFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Poppins-Medium.ttf");
            continueBookingView.setTypeface(mediumFont);
            offerTextView.setTypeface(mediumFont);

        } catch (Exception ex) {
        }

        viewPager.setClipToPadding(false);
        final int width = ((ApplicationClass) getApplicationContext()).getScreenWidth();
        final int height = ((ApplicationClass) getApplicationContext()).getScreenHeight();
        // Side padding of 7% with clipToPadding off lets neighbouring cards peek in; a 1080 px
        // wide screen gives 75 px padding and a 21 px page margin.
        viewPager.setPadding(7 * width / 100, 0, 7 * width / 100, 0);
        viewPager.setPageMargin(2 * width / 100);

        collapsedHeight = 30 * height / 100;
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.logVerbose(logTag, "finish " + logTag);
                finish();
            }
        });

        availOfferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPosition is only advanced by page selection, so the check guards against
                // an index past the list.
                if (offers.size() > currentPosition) {
                    openResortDetail(offers.get(currentPosition).ResortID, offers.get(currentPosition).OfferTitle, offers.get(currentPosition).OfferID, offers.get(currentPosition).PersonTravelling, offers.get(currentPosition).ValidTo);

                    // A missing expiry date is replaced by a fixed placeholder string for this
                    // analytics event.
                    CleverTapAnalytics.trackOfferPosition("Avail Offer Clicked", (currentPosition + 1), offers.get(currentPosition).OfferTitle, offers.get(currentPosition).ValidTo == null ? "2020-00-00" : offers.get(currentPosition).ValidTo);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Logger.logVerbose(logTag, "onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Logger.logVerbose(logTag, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int arg0) {
                Logger.logVerbose(logTag, "onPageSelected=" + arg0);
                selectDot(arg0);
                currentPosition = arg0;
                currentFragment = pagerAdapter.getFragment(arg0);
                // Touches are consumed only if the new page's fragment exists and reports a
                // scrollable list.
                touchEnabled = currentFragment != null && currentFragment.isListScrollable();

                if (arg0 < offers.size() && !StringUtils.isEmpty(offers.get(arg0).offerImage)) {
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, offers.get(arg0).offerImage, AvailOfferActivity.this, R.drawable.offer_splash);
                }

            }

        });
        // Forwards every event to the pager first so horizontal swipes still change pages, then
        // uses the vertical position to resize the pager.
        findViewById(R.id.over_view).setOnTouchListener(new SafeTouchListener() {

            @Override
            protected boolean handleTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                try {
                    viewPager.onTouchEvent(event);
                } catch (IllegalArgumentException ex) {
                    Logger.logError(logTag, ex.toString());
                }
                try {
                    viewPager.onInterceptTouchEvent(event);
                } catch (Exception ex) {
                    Logger.logVerbose("TAG", "" + ex.getMessage());
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int y = (int) event.getY();
                        // Records where the finger sits relative to the pager's top edge so
                        // dragViewPager can keep that gap while resizing. A negative value,
                        // meaning a touch above the pager's top edge, is treated as 0.
                        touchOffset = y - (overViewHeight - params.height);
                        if (touchOffset < 0)
                            touchOffset = 0;
                        Logger.logDebug(logTag, " diff=" + touchOffset);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dragViewPager((int) event.getY());
                        // The fade is based on how far the pager has grown above its collapsed
                        // height.
                        blur(params.height - collapsedHeight);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release threshold is two thirds of the container height; with a 1500 px
                        // container, a pager shorter than 1000 px collapses and a taller one
                        // expands.
                        if (overViewHeight / 1.5 > params.height)
                            slideUpOrDown(AppConstant.SlidePosition.DOWN);
                        else
                            slideUpOrDown(AppConstant.SlidePosition.UP);
                        break;

                    // Other actions, such as ACTION_CANCEL, only log an error and leave the height
                    // where it is.
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                        break;
                }
                return touchEnabled;
            }
        });
    }

    /**
     * Sets the pager height to the container height minus the finger's y, plus touchOffset.
     * Example: container 1500, height 1000 (top at 500), touch at 600 gives offset 100; moving to
     * 700 gives 800 + 100 = 900, so the top sits at 600, still 100 above the finger.
     */
    private void dragViewPager(int moveY) {
        Logger.logVerbose(logTag, "dragViewPager");
        // A y above the container (negative) is ignored.
        if (moveY < 0)
            return;
        int yPosition = overViewHeight - moveY;
        Logger.logDebug(logTag, " yPosition" + yPosition);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // While the pager sits exactly at its collapsed height, a move whose raw distance from the
        // bottom exceeds that height is ignored.
        if (params.height == collapsedHeight && yPosition > params.height)
            return;
        yPosition += touchOffset;
        Logger.logDebug(logTag, " view height = " + yPosition);
        // Heights below collapsedHeight, or at or beyond the full container height, are not
        // applied, so the pager stays inside its range.
        if (yPosition >= collapsedHeight && yPosition < overViewHeight) {
            params.height = yPosition;
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * Animates the pager from its current height to the full or collapsed height and sets the
     * background alpha and touch state to match.
     */
    private void slideUpOrDown(AppConstant.SlidePosition position) {
        Logger.logVerbose(logTag, "slidUpOrDown");
        ViewGroup view = viewPager;
        // A collapsedHeight of 0 leaves the pager untouched.
        if (collapsedHeight == 0)
            return;
        switch (position) {
            case UP:
                int viewHeight = view.getLayoutParams().height;
                CommonUtils.animateHeight(view, viewHeight, overViewHeight).start();
                Logger.logDebug(logTag, "rootHeight");

                // Once expanded, touches are consumed only when the current fragment exists and
                // its list can scroll.
                touchEnabled = currentFragment != null && currentFragment.isListScrollable();
                backgroundImage.setImageAlpha(55);
                Logger.logDebug(logTag, "Alpha = 55");
                break;
            case DOWN:
                viewHeight = view.getLayoutParams().height;
                CommonUtils.animateHeight(view, viewHeight, collapsedHeight).start();
                Logger.logDebug(logTag, "viewHeight");
                // When collapsed, the handler always consumes touches and the background is shown
                // almost fully opaque.
                touchEnabled = true;
                backgroundImage.setImageAlpha(254);
                Logger.logDebug(logTag, "Alpha = 254");
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Starts from the current dot count, so only dots still missing are created. Dot 0 gets the
     * drawable that selectDot uses for the current page, marking the first page as current.
     */
    public void addDots() {
        Logger.logVerbose(logTag, "addDots");
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_dots);

        for (int i = dotViews.size(); i < offers.size(); i++) {
            ImageView img = new ImageView(this);
            img.setPadding(5, 0, 0, 0);
            if (i == 0)
                img.setImageDrawable(getResources().getDrawable(R.drawable.dott));
            else
                img.setImageDrawable(getResources().getDrawable(R.drawable.dott_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(img, params);
            dotViews.add(img);
        }
    }

    /**
     * Relies on dotViews holding at least as many dots as there are offers, which addDots ensures.
     */
    public void selectDot(int position) {
        Logger.logVerbose(logTag, "selectDot");
        Resources res = getResources();
        for (int i = 0; i < offers.size(); i++) {
            Drawable imageDraw = null;
            if (i == position)
                imageDraw = res.getDrawable(R.drawable.dott);
            else
                imageDraw = res.getDrawable(R.drawable.dott_selected);
            dotViews.get(i).setImageDrawable(imageDraw);
        }
    }

    /**
     * Alpha falls linearly with the distance the pager has been dragged above its collapsed height
     * and never goes below 55. With slideDistance 1000, a distance of 500 gives 255 - 130 = 125;
     * from about 770 upward it stays at 55; at 0 it is 255.
     */
    public void blur(int scrolly) {
        Logger.logVerbose(logTag, "blur");
        double temp = (double) (scrolly * 100) / slideDistance;
        int alph = 255 - (int) (temp * 2.6);
        if (alph < 55)
            alph = 55;
        Logger.logDebug(logTag, "Alpha = " + alph);
        backgroundImage.setImageAlpha(alph);
    }


    /**
     * Records the click, then opens the resort detail screen with the offer's data plus this
     * screen's resortId and navigation mode.
     */
    public void openResortDetail(ArrayList<Integer> resortIds, String offerTitle, String offerId, String personsTravelling, String validTill) {
        Logger.logVerbose(logTag, "onButtonClick");

        AnalyticsUtil.trackOfferClick(AppPreferences.getMemberId(AvailOfferActivity.this), AppPreferences.getMembershipId(AvailOfferActivity.this), "Offers", offerTitle, AppPreferences.getContactApartmentType(AvailOfferActivity.this));

        Intent intent = new Intent(AvailOfferActivity.this, OfferResortDetailActivity.class);
        intent.putExtra("RESORT_ID_LIST", resortIds);
        intent.putExtra("OFFER_TITLE", offerTitle);
        intent.putExtra("OFFER_ID", offerId);
        intent.putExtra("MEMBER_LIST", personsTravelling);
        intent.putExtra("valid_till", validTill);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("isNavigationFromSP", navigationFromSp);
        startActivity(intent);
    }

    /**
     * Callback from the list fragment: touches are consumed only while its list is scrolled to the
     * top.
     */
    @Override
    public void onAtTopChanged(boolean isAtTop) {
        Logger.logVerbose(logTag, "setReturnValue");
        touchEnabled = isAtTop;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The false/true pair marks the offers screen as left on pause and shown again on resume.
        ScreenAnalytics.logScreenOffersAvailable(AvailOfferActivity.this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenOffersAvailable(AvailOfferActivity.this, true);
    }
}
