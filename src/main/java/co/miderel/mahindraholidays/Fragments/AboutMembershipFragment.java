/*
 * Builds the membership screen shown to non-members: a collapsing app bar with a header that
 * changes per tab, an auto-scrolling strip of offer images, and a ViewPager of four child tabs
 * (overview, benefits, offers, testimonials). onViewCreated binds the views and creates the tabs,
 * then either sends request 93 or replays a cached model. onDataResponse stores the model, pushes
 * its parts into the tab fragments, loads the header images, starts the image timer and caches the
 * model; onPageSelected pushes the same stored model into whichever tab becomes visible. When the
 * request fails with nothing cached, a ConfigLoader is scheduled, and a maintenance result
 * replaces the whole task with InfoBannerActivity. The fragments list, currentPage, aboutModel and
 * offersLoaded are shared by the listeners, the response handler and the tab callbacks.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityJoinClub;
import co.miderel.mahindraholidays.activities.ActivityNonMemberExplore;
import co.miderel.mahindraholidays.activities.InfoBannerActivity;
import co.miderel.mahindraholidays.adapters.SlidingImagePagerAdapter;
import co.miderel.mahindraholidays.adapters.TabFragmentAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.nonMember.AboutMideRelModel;
import co.miderel.mahindraholidays.models.nonMember.OfferModel2;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives app bar offset changes, tab and header touches, header clicks, the about-data response
 * and configuration callbacks, and routes each to the tab fragment at the current page.
 */
public class AboutMembershipFragment extends BaseFragment implements View.OnClickListener, ConfigLoader.ConfigCallback {

    /** The pager auto scroll. */
    private static ViewPager autoScrollPager;

    /** The Constant TAG. */
    private static final String TAG = AboutMembershipFragment.class.getSimpleName();

    /** The offers, overview and benefits headers. */
    private RelativeLayout offersHeader, overviewHeader, benefitsHeader;

    /** The offers, overview and benefits header images. */
    private ImageView offersImage, overviewImage, benefitsImage;

    /** The app bar layout. */
    private AppBarLayout appBarLayout;

    /** The app bar state. */
    public AppBarStateChangeListener.State appBarState;

    /** The view pager. */
    private ViewPager viewPager;

    /** The root layout. */
    private View rootLayout;

    /** The member name. */
    private String memberName;

    /** The about model. */
    private AboutMideRelModel aboutModel;

    /** The join button. */
    private Button joinButton;

    /** The fragments. */
    private List<Fragment> fragments = new ArrayList<>();

    /** The offers loaded. */
    private boolean offersLoaded = false;

    /** The current page. */
    private int currentPage = 0;

    /** The slide index. */
    private int slideIndex = 0;

    /** The slide count. */
    private int slideCount = 0;

    /** The offer image urls. */
    private ArrayList<String> offerImageUrls = new ArrayList<>();

    /** The context. */
    private Context context;

    /**
     * Created only on the failure path of onDataResponse and kept so onMaintenanceConfig can
     * remove the pending ConfigLoader runnable.
     */
    private Handler handler;
    private Runnable refreshRunnable;

    /** The auto scroll timer. */
    private Timer autoScrollTimer;

    /**
     * Forwards app bar state changes to the current tab fragment.
     */
    AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
            // The current tab is notified before appBarState is stored, so a tab selected later is
            // replayed this same state.
            if (fragments.get(currentPage) instanceof AppBarStateAware) {
                ((AppBarStateAware) fragments.get(currentPage)).onOffsetChanged(appBarLayout, state);
            }
            appBarState = state;
        }

        @Override
        public void onValueChanged(int value) {
            // Nothing is done with the value beyond logging it.
            Logger.logDebug(TAG, "onValueChanged " + value);
        }
    };

    /**
     * Interface for tab fragments that react to touches on the tabs or the offers header.
     */
    public interface PlayerControl {
        /**
         * Called when the tab strip is touched.
         */
        void pause();

        /**
         * Called when the offers header image is touched.
         */
        void stop();
    }

    /**
     * Interface for App Bar State Aware.
     */
    public interface AppBarStateAware {
        /**
         * Called with the app bar and its current state.
         *
         * @param appBarLayout the app bar layout
         * @param appBarState  the app bar state
         */
        void onOffsetChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State appBarState);
    }

    /**
     * To get Video with ID from URL
     *
     * @param youtubeUrl the youtube url
     * @return the video id, or an empty string
     */
    private String getVideoId(String youtubeUrl) {
        // Returns the last path segment, e.g. "a/b/XYZ" gives "XYZ". Because split drops trailing
        // empty parts, "a/b/" gives "b", and "/" splits to an empty array and gives "". A query
        // string stays part of the returned id.
        if (!StringUtils.isNullOrEmpty(youtubeUrl)) {
            String[] parts = youtubeUrl.split("/");
            if (parts.length > 0) {
                return parts[parts.length - 1];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * To get Thumbnail URL
     *
     * @param youtubeUrl the youtube url
     * @return the thumbnail url, or an empty string
     */
    private String getYoutubeThumbnailUrl(String youtubeUrl) {
        if (!StringUtils.isNullOrEmpty(youtubeUrl)) {
            String[] parts = youtubeUrl.split("/");
            if (parts.length > 0) {
                // Uses the same last-segment rule as getVideoId and puts that id into a fixed
                // thumbnail address pattern.
                return "http://i1.ytimg.com/vi/" + parts[parts.length - 1] + "/hqdefault.jpg";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Bind views.
     *
     * @param fragmentView the fragment view
     */
    private void bindViews(View fragmentView) {
        TextView toolbarTitleTv = (TextView) fragmentView.findViewById(R.id.toolbarTitleTv);
        toolbarTitleTv.setText(getString(R.string.membership));
        appBarLayout = (AppBarLayout) fragmentView.findViewById(R.id.appbar);
        rootLayout = fragmentView.findViewById(R.id.aboutRootRl);
        offersHeader = (RelativeLayout) fragmentView.findViewById(R.id.exploreOffersHeader);
        overviewHeader = (RelativeLayout) fragmentView.findViewById(R.id.exploreOverviewHeader);
        benefitsHeader = (RelativeLayout) fragmentView.findViewById(R.id.exploreBenefitsHeader);
        offersImage = (ImageView) fragmentView.findViewById(R.id.exploreHeaderOffersIv);
        overviewImage = (ImageView) fragmentView.findViewById(R.id.exploreHeaderOvreviewIv);
        benefitsImage = (ImageView) fragmentView.findViewById(R.id.exploreHeaderBenefitsIv);
        joinButton = (Button) fragmentView.findViewById(R.id.btn_join_the_club);
        ImageView joinClubBtnImage = (ImageView) fragmentView.findViewById(R.id.exploreHeaderJoinClubBtn);
        Button viewPackagesBtn = (Button) fragmentView.findViewById(R.id.exploreHeaderViewPlanBtn);
        // Read here and passed on in onClick when the view-packages button opens the explore
        // screen; a missing argument becomes "".
        if (getArguments() != null) {
            memberName = getArguments().getString("MEMBER_NAME", "");
        } else {
            memberName = "";
        }
        autoScrollPager =  fragmentView.findViewById(R.id.pager_auto_scroll);

        // The join-club image and view-packages button may be absent from the layout, so they are
        // wired only when found.
        if (joinClubBtnImage != null) {
            joinClubBtnImage.setOnClickListener(this);
        }
        if (viewPackagesBtn != null) {
            viewPackagesBtn.setOnClickListener(this);
        }
        benefitsHeader.setOnClickListener(this);
        // Keeping the image and play icon non-clickable lets taps fall through to benefitsHeader,
        // whose onClick opens the video.
        benefitsImage.setClickable(false);
        View benefitsPlayIconImage = fragmentView.findViewById(R.id.exploreHeaderBefitsPlayIv);
        if (benefitsPlayIconImage != null) {
            benefitsPlayIconImage.setClickable(false);
        }
        // setupViewPager sets header visibility, so the three header layouts must already be bound
        // above.
        viewPager = (ViewPager) fragmentView.findViewById(R.id.viewPager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        TabLayout tabLayout = (TabLayout) fragmentView.findViewById(R.id.tabs);
        if (viewPager != null && tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
        // Give every tab an equal share of the tab strip once it is laid out
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs 100 ms after binding so the tab views exist. The tab strip is taken as the
            // TabLayout's first child, and four tabs are assumed, one for each fragment; each one
            // gets weight 1 so the four share the width equally.
            if (tabLayout == null) return;

            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

            View tab1 = slidingTabStrip.getChildAt(0);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tab1.getLayoutParams();
            layoutParams1.weight = 1;
            tab1.setLayoutParams(layoutParams1);

            View tab2 = slidingTabStrip.getChildAt(1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tab1.getLayoutParams();
            layoutParams2.weight = 1;
            tab2.setLayoutParams(layoutParams2);

            View tab3 = slidingTabStrip.getChildAt(2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tab1.getLayoutParams();
            layoutParams3.weight = 1;
            tab3.setLayoutParams(layoutParams3);

            View tab4 = slidingTabStrip.getChildAt(3);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) tab1.getLayoutParams();
            layoutParams4.weight = 1;
            tab4.setLayoutParams(layoutParams4);
        }, 100);

        // This bottom button opens the join screen without the dialog extra that the header button
        // in onClick adds.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), ActivityJoinClub.class));
            }
        });
        if (tabLayout != null) {
            // Only ACTION_DOWN pauses the current tab if it implements PlayerControl; every other
            // action, including moves and lifts, logs an error. Returning false leaves the touch
            // unconsumed so tab selection still works.
            tabLayout.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (fragments.get(currentPage) instanceof PlayerControl) {
                            ((PlayerControl) fragments.get(currentPage)).pause();
                        }
                        break;
                    default:
                        Logger.logError("", getString(R.string.wrong_case_selection));
                        break;
                }
                return false;
            });
        }
        // A touch down on the offers header image tells a PlayerControl tab to stop; returning
        // false lets the touch continue.
        offersImage.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (fragments.get(currentPage) instanceof PlayerControl) {
                        ((PlayerControl) fragments.get(currentPage)).stop();
                    }
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
            return false;
        });
    }

    /**
     * Resets the app bar behaviour offset to the top.
     */
    private void collapseAppBar() {
        // The cast requires the app bar's parent to be a CoordinatorLayout; a null behavior leaves
        // the offset unchanged.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehaviour = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (appBarLayoutBehaviour != null) {
            // An offset of 0 puts the app bar back at its unscrolled position.
            appBarLayoutBehaviour.setTopAndBottomOffset(0);
        }
    }

    /**
     * To start auto scrolling
     */
    private void startAutoScroll() {
        // slideCount is taken each time the timer starts, so it matches the list the strip adapter
        // was last given.
        if (null != offerImageUrls) {
            slideCount = offerImageUrls.size();
        }
        // The Handler is bound to the looper of the thread that calls this method; the Timer ticks
        // on its own thread, so each page change is posted back through this handler.
        final Handler handler = new Handler();
        final Runnable scrollRunnable = () -> {
            // Wraps before moving: with 3 images the pages go 0, 1, 2, then slideIndex reaches 3,
            // is reset, and page 0 shows again. With no images slideIndex stays 0 and page 0 is
            // requested on each tick.
            if (slideIndex == slideCount) {
                slideIndex = 0;
            }
            if (null != autoScrollPager) {
                autoScrollPager.setCurrentItem(slideIndex++, true);
            }
        };

        // Cancelling the previous timer keeps a single ticker running when a second response
        // restarts the strip.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
        Timer timer = new Timer();
        autoScrollTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(scrollRunnable);
            }
        }, 3 * 1000, 3 * 1000);
    }

    /**
     * Setup view pager.
     *
     * @param viewPager the view pager
     */
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());

        final String overviewTitle = getResources().getString(R.string.overview);
        final String benefitsTitle = getResources().getString(R.string.benefits);
        final String offersTitle = getResources().getString(R.string.offers_text);
        final String testimonialsTitle = getResources().getString(R.string.testimonials);
        fragments.add(new NonMemberOverviewFragment());
        fragments.add(new NonMemberExploreBenefitsFragment());
        fragments.add(new NonMemberExploreOfferFragment());
        fragments.add(new NonMemberExploreTestimonialFragment());

        adapter.addFragment(fragments.get(0), overviewTitle);
        adapter.addFragment(fragments.get(1), benefitsTitle);
        adapter.addFragment(fragments.get(2), offersTitle);
        adapter.addFragment(fragments.get(3), testimonialsTitle);

        viewPager.setAdapter(adapter);
        // The "offer" argument opens the pager on the offers tab and shows its header; with no
        // arguments, or the flag false, the overview header shows. The page change listener is
        // added only later.
        if (getArguments() != null) {
            if (getArguments().getBoolean("offer", false)) {
                viewPager.setCurrentItem(2);
                offersHeader.setVisibility(View.VISIBLE);
                overviewHeader.setVisibility(View.GONE);
            } else {
                offersHeader.setVisibility(View.GONE);
                overviewHeader.setVisibility(View.VISIBLE);
            }
        } else {
            offersHeader.setVisibility(View.GONE);
            overviewHeader.setVisibility(View.VISIBLE);
        }

        // The benefits header is shown only by onPageSelected for tab 1.
        benefitsHeader.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                Logger.logVerbose(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated before the switch, so the touch listeners and
                // appBarListener already address the new tab.
                currentPage = position;
                // Each case shows only the header for its tab, pushes any stored model data into
                // the tab, logs the tab to analytics, resets the app bar, and shows the join
                // button only on tabs 0 and 1.
                switch (position) {
                    case 0:
                        offersHeader.setVisibility(View.GONE);
                        overviewHeader.setVisibility(View.VISIBLE);
                        benefitsHeader.setVisibility(View.GONE);
                        if (aboutModel != null && aboutModel.getData() != null) {
                            ((NonMemberOverviewFragment) fragments.get(0)).showOverview(aboutModel.getData().getOverview(), aboutModel.getData().getRoomTypeDetails());
                        }
                        CleverTapAnalytics.trackSelectedMenu("Prospect Menu Of About Membership Selected", getResources().getString(R.string.overview));
                        if (appBarLayout != null) {
                            appBarLayout.scrollTo(0, 0);
                        }
                        collapseAppBar();
                        joinButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        offersHeader.setVisibility(View.GONE);
                        overviewHeader.setVisibility(View.GONE);
                        benefitsHeader.setVisibility(View.VISIBLE);
                        if (aboutModel != null && aboutModel.getData() != null && aboutModel.getData().getBenefits() != null) {
                            ((NonMemberExploreBenefitsFragment) fragments.get(1)).setBenefits(aboutModel.getData().getBenefits().getBenefitsList());
                        }
                        CleverTapAnalytics.trackSelectedMenu("Prospect Menu Of About Membership Selected", getResources().getString(R.string.benefits));
                        appBarLayout.scrollTo(0, 0);
                        collapseAppBar();
                        joinButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        offersHeader.setVisibility(View.VISIBLE);
                        overviewHeader.setVisibility(View.GONE);
                        benefitsHeader.setVisibility(View.GONE);
                        // The offers list is pushed only after getOfferList2 has set offersLoaded.
                        if (aboutModel != null && aboutModel.getData() != null && aboutModel.getData().getOfferDetails() != null && offersLoaded) {
                            ((NonMemberExploreOfferFragment) fragments.get(2)).showOffers(aboutModel.getData().getOfferDetails().getOfferList());
                        }
                        CleverTapAnalytics.trackSelectedMenu("Prospect Menu Of About Membership Selected", getResources().getString(R.string.offers_text));
                        appBarLayout.scrollTo(0, 0);
                        collapseAppBar();
                        joinButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        offersHeader.setVisibility(View.GONE);
                        overviewHeader.setVisibility(View.GONE);
                        benefitsHeader.setVisibility(View.GONE);
                        ((NonMemberExploreTestimonialFragment) fragments.get(3)).loadIfEmpty();
                        // The cast requires the testimonials fragment to implement
                        // AppBarStateAware. After 100 ms it is given the last stored app bar
                        // state, since it may not have received offset events while it was
                        // off-screen.
                        final  AppBarStateAware appBarStateAware = (AppBarStateAware) fragments.get(3);
                        new Handler(Looper.getMainLooper()).postDelayed(()->{
                            if(appBarStateAware!=null){
                                appBarStateAware.onOffsetChanged(appBarLayout, appBarState);
                            }
                        }, 100);
                        CleverTapAnalytics.trackSelectedMenu("Prospect Menu Of About Membership Selected", getResources().getString(R.string.testimonials));
                        if (appBarLayout != null) {
                            appBarLayout.scrollTo(0, 0);
                        }
                        collapseAppBar();
                        joinButton.setVisibility(View.GONE);
                        break;
                    default:
                        Logger.logError("", getString(R.string.wrong_case_selection));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.logVerbose(TAG, "onPageScrollStateChanged");
            }
        });
    }

    /**
     * Gets the current page index.
     *
     * @return the current page index
     */
    public int getCurrentPageIndex() {
        // Reads the pager directly rather than currentPage.
        return viewPager.getCurrentItem();
    }

    /**
     * Request about data.
     *
     * @param requestCode the request code
     */
    @Override
    public void requestAboutData(int requestCode) {
        // Only request code 93 is handled. The encrypted request sends request headers and an
        // empty body; success re-enters onDataResponse as (true, 93, model), and errors go to
        // VolleyErrorListener with this fragment and the code.
        switch (requestCode) {
            case 93:
                AnalyticsEvents.logAboutUsRequest(CommonUtils.getDeviceId(context));
                JsonObjectRequestEncrypted<AboutMideRelModel> request = new JsonObjectRequestEncrypted<>(ApiEndpoints.NON_MEMBER_ABOUT_MIDEREL,
                        RequestPayloads.requestHeaders(context), "", AboutMideRelModel.class, new
                        VolleyErrorListener(this, requestCode),
                        (IEncryption<AboutMideRelModel>) response -> onDataResponse(true, 93, response));
                RequestManager.addRequest(request);
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {
        // A null model means no maintenance and nothing happens.
        if(configurationSettingUrlsModels != null) {
            // Removes the pending ConfigLoader runnable before leaving the screen.
            if(handler!=null && refreshRunnable!=null){
                handler.removeCallbacks(refreshRunnable);
            }
            Intent intent = new Intent(requireContext(), InfoBannerActivity.class);
            // Extra keys are spelled exactly as they must be read back, including "discription".
            intent.putExtra("discription", configurationSettingUrlsModels.description);
            intent.putExtra("message", configurationSettingUrlsModels.message);
            intent.putExtra("title", configurationSettingUrlsModels.title);
            intent.putExtra("isImageType", configurationSettingUrlsModels.isImageType);
            intent.putExtra("background", configurationSettingUrlsModels.background);
            intent.putExtra("errorIcon", configurationSettingUrlsModels.error_image);

            // NEW_TASK with CLEAR_TASK clears the existing task, so the banner becomes the only
            // activity and back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {

    }

    @Override
    public void onDataResponse(boolean success, int requestCode, Object object) {
        // A response that arrives after the host activity is gone or finishing is dropped before
        // any view is touched.
        if (getBaseActivity() == null || getBaseActivity().isDestroyed() || getBaseActivity().isFinishing()) {
            return;
        }
        // An expired password is handled by CommonUtils; only the progress dialog is closed here.
        if (CommonUtils.checkPasswordExpired(success, object, getActivity())) {
            getBaseActivity().hideProgressDialog();
            return;
        }
        String failureMessage = "";
        if (success) {
            switch (requestCode) {
                case 93:
                    this.aboutModel = (AboutMideRelModel) object;
                    if (aboutModel != null && aboutModel.getData() != null) {
                        AnalyticsEvents.logAboutUsSuccess(CommonUtils.getDeviceId(context));
                        // Tabs 1 to 3 get the offers list, but only once getOfferList2 has set
                        // offersLoaded.
                        if (viewPager.getCurrentItem() > 0) {
                            if (offersLoaded && aboutModel.getData().getOfferDetails() != null) {
                                ((NonMemberExploreOfferFragment) fragments.get(2)).showOffers(aboutModel.getData().getOfferDetails().getOfferList());
                            }
                        }
                        // The overview is pushed when tab 0 or 1 is current; tab 0 otherwise gets
                        // it from onPageSelected.
                        if (viewPager.getCurrentItem() <= 1) {
                            if (aboutModel.getData().getOverview() != null) {
                                ((NonMemberOverviewFragment) fragments.get(0)).showOverview(aboutModel.getData().getOverview(), aboutModel.getData().getRoomTypeDetails());
                            }
                        }
                        // Benefits are pushed whatever the current tab is.
                        if (aboutModel.getData().getBenefits() != null) {
                            ((NonMemberExploreBenefitsFragment) fragments.get(1)).setBenefits(aboutModel.getData().getBenefits().getBenefitsList());
                        }
                        if (aboutModel.getData().getOverview() != null) {
                            ImageLoader.getInstance().displayImageWithPlaceholder(overviewImage, aboutModel.getData().getOverview().getImage(), context, R.drawable.resort1);
                        }
                        if (aboutModel.getData().getOfferDetails() != null) {
                            ImageLoader.getInstance().displayImageWithPlaceholder(offersImage, aboutModel.getData().getOfferDetails().getImageURL(), context, R.drawable.resort1);
                        }
                        if (aboutModel.getData().getBenefits() != null) {
                            // The benefits header shows the video thumbnail derived from the video
                            // address, with the same placeholder as the other headers.
                            ImageLoader.getInstance().displayImageWithPlaceholder(benefitsImage, getYoutubeThumbnailUrl(aboutModel.getData().getBenefits().getVideo()), context, R.drawable.resort1);
                        }
                        if (aboutModel.getData().getOfferDetails() != null) {
                            // The strip's list is replaced with the new response's list, a new
                            // adapter is set, and startAutoScroll restarts the timer so slideCount
                            // matches the new list.
                            offerImageUrls = aboutModel.getData().getOfferDetails().getMultipleImageURL();
                            if (null != autoScrollPager) {
                                autoScrollPager.setAdapter(new SlidingImagePagerAdapter(context, offerImageUrls));
                            }
                            startAutoScroll();
                        }
                        // The model is stored so the offline path and the failure branch below can
                        // replay it.
                        AppPreferences.setAboutModel(context, aboutModel);
                    } else {
                        AnalyticsEvents.logAboutUsFailure(CommonUtils.getDeviceId(context), aboutModel != null ? aboutModel.responseMessage : failureMessage);
                    }
                    // Only code 93 closes the dialog; any other code just logs.
                    getBaseActivity().hideProgressDialog();
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
        } else {
            // Fall back to the cached model, otherwise check the configuration
            this.aboutModel = AppPreferences.getAboutModel(context);
            // The cached model is replayed through the success branch, which fills the tabs,
            // caches it again and closes the dialog; the cached data is non-null, so this
            // recursion goes one level deep.
            if (aboutModel != null && aboutModel.getData() != null) {
                onDataResponse(true, 93, aboutModel);
            } else {
                // With no cache, a ConfigLoader is created on the main looper 1 ms later with this
                // fragment as its callback; the handler and runnable are kept so
                // onMaintenanceConfig can cancel them.
                refreshRunnable = () -> new ConfigLoader(requireContext(), this);
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(refreshRunnable, 1);
                getBaseActivity().hideProgressDialog();
            }
        }
    }

    /**
     * Show no internet snackbar.
     */
    public void showNoInternetSnackbar() {
        // rootLayout is set in bindViews, so this may only be called after the view exists.
        Snackbar.make(rootLayout,
                getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Code 35 passes the "OK_CLICKED" string to the offers tab as its DOB text; a result
            // without that extra changes nothing.
            case 35:
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("OK_CLICKED")) {
                        String dobText = bundle.getString("OK_CLICKED");
                        ((NonMemberExploreOfferFragment) fragments.get(2)).setDobText(dobText);
                    }
                }
                break;
            case 101:
                // Code 101 is passed to the testimonials tab only when a RESORT_ID extra is
                // present.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("RESORT_ID")) {
                    fragments.get(3).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exploreHeaderJoinClubBtn:
                CleverTapAnalytics.trackEvent("Prospect Join The Club Clicked");
                Intent intent = new Intent(getBaseActivity(), ActivityJoinClub.class);
                // This extra is what sets the header button apart from the bottom join button,
                // which starts the same screen without it.
                intent.putExtra("NavigateASDialog", true);
                startActivity(intent);
                break;
            case R.id.exploreHeaderViewPlanBtn:
                CleverTapAnalytics.trackEvent("Prospect View Resorts Button Clicked");
                Intent exploreIntent = new Intent(getBaseActivity(), ActivityNonMemberExplore.class);
                exploreIntent.putExtra("MEMBER_NAME", memberName);
                startActivity(exploreIntent);
                break;
            case R.id.exploreBenefitsHeader:
                // Nothing happens unless the model has benefits with a non-empty video address.
                if (aboutModel != null && aboutModel.getData() != null && aboutModel.getData().getBenefits() != null) {
                    String youtubeUrl = aboutModel.getData().getBenefits().getVideo();
                    if (!StringUtils.isNullOrEmpty(youtubeUrl)) {
                        String vid = getVideoId(youtubeUrl);
                        // Prefer the YouTube app, otherwise open the video in a browser
                        try {
                            // The YouTube app scheme is tried first with full-screen and
                            // finish-on-end extras. If no app resolves it, or starting it throws
                            // ActivityNotFoundException, the same id opens on the YouTube watch
                            // page in a browser.
                            Intent intentvideo = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + vid));
                            intentvideo.putExtra("force_fullscreen", true);
                            intentvideo.putExtra("finish_on_ended", true);
                            if (CommonUtils.isIntentResolvable(getBaseActivity(), intentvideo)) {
                                startActivity(intentvideo);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + vid)));
                            }
                        } catch (ActivityNotFoundException ex1) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + vid)));
                        }
                    }
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_non_member_explore, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed in onPause and added back in onResume, so tabs get no app bar
        // callbacks while the screen is paused.
        appBarLayout.removeOnOffsetChangedListener(appBarListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // appBarLayout is bound in onViewCreated, which runs before onResume.
        appBarLayout.addOnOffsetChangedListener(appBarListener);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here means no tick reaches the image strip after the view is
        // destroyed.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is kept for the network request, image loading and preference calls made
        // from later callbacks.
        context = getContext();
        bindViews(view);
        // Online, a progress dialog is shown and request 93 is sent. Offline, a cached model is
        // replayed into onDataResponse after 150 ms; with no cache, nothing loads and no dialog is
        // shown.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getBaseActivity().showProgressDialog(getResources().getString(R.string.please_wait));
            requestAboutData(93);
        } else {
            this.aboutModel = AppPreferences.getAboutModel(getContext());
            if (aboutModel != null && aboutModel.getData() != null) {
                new Handler().postDelayed(() -> onDataResponse(true, 93, aboutModel), 150);
            }
        }
    }

    /**
     * Gets offer list from Offers tab
     *
     * @return the offer list, or null if not loaded
     */
    public ArrayList<OfferModel2> getOfferList2() {
        // Calling this sets offersLoaded, even when it returns null, so later responses and tab
        // selections push offers into tab 2.
        offersLoaded = true;
        if (aboutModel != null && aboutModel.getData() != null && aboutModel.getData().getOfferDetails() != null) {
            return aboutModel.getData().getOfferDetails().getOfferList();
        }
        return null;
    }

    /**
     * Is app bar locked boolean.
     *
     * @return the boolean
     */
    public boolean isAppBarLocked() {
        // Always returns false; the app bar is never reported as locked.
        return false;
    }
}
