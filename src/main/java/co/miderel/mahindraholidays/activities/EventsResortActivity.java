/*
 * Shows a resort's events as a horizontal pager over a background picture, where the pager's
 * height can be dragged between a collapsed and an expanded size. onCreate reads the event list
 * and title from the intent, builds the toolbar and pager, and after a short delay jumps to the
 * page whose title matches, collapses the pager and measures the overlay view. A touch listener on
 * that overlay forwards each event to the pager, resizes it on drag through dragViewPager, fades
 * the background through blurBackground and snaps it on release through slideUpOrDown. Page
 * changes swap the background image and bind the play button to that page's video, while
 * touchEnabled, shared with the fragment callback, decides whether the overlay consumes touches.
 */
package co.miderel.mahindraholidays.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import co.miderel.mahindraholidays.Fragments.ThingsToDoFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ViewPagerEventAdapter;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives onTopStateChanged from the shown fragments through ScrollStateListener, which feeds
 * touchEnabled.
 */
public class EventsResortActivity extends BaseActivity implements ThingsToDoFragment.ScrollStateListener {

    private final String TAG = LoginActivity.class.getSimpleName();
    private ViewPager viewPager;
    private ImageView backgroundImage;
    private String resortTitle;
    private ViewPagerEventAdapter pagerAdapter;
    private List<ThingsToDoModel> eventList = new ArrayList<>();
    private int selectedIndex;
    private ThingsToDoFragment currentFragment;
    /**
     * fullHeight starts at 1200 and is replaced by the overlay's measured height in the delayed
     * block of onCreate; dragDiff is the finger's offset captured on ACTION_DOWN and added to
     * every later drag height.
     */
    private int fullHeight = 1200, dragDiff;
    /**
     * minHeight is overwritten in initUi with a share of the screen height, and maxDrag becomes
     * fullHeight minus minHeight once fullHeight is measured; blurBackground divides by maxDrag.
     */
    private int minHeight = 350, maxDrag = 900;
    /**
     * Returned by the overlay's touch listener: when false, the overlay does not consume the
     * event, so Android can offer the gesture to other views.
     */
    private boolean touchEnabled = true;
    /**
     * Height given to the background image by the delayed runnable in initUi, set to 70% of the
     * screen height.
     */
    private int coverHeight;
    private ImageView playButton;
    /**
     * Last page reported by onPageSelected; stays 0 until a selection event fires, and the delayed
     * runnable in onCreate reads it to fetch the current fragment.
     */
    private int currentPosition;

    /**
     * Fires the play button's click when the touch falls inside the box computed from the button's
     * screen position and its size.
     */
    private void checkPlayButtonTouch(MotionEvent event) {
        // The overlay listener calls this on ACTION_DOWN so that a press over the button still
        // triggers it even though the event is handled by the overlay. The comparisons are strict,
        // so a touch exactly on an edge does not count.
        int playButtonHeight = playButton.getHeight();
        int playButtonWidth = playButton.getWidth();
        int[] location = new int[2];
        // Raw event coordinates are screen-based, so the button's position is taken on screen
        // rather than relative to its parent.
        playButton.getLocationOnScreen(location);
        if (event.getRawX() > location[0] && event.getRawX() < (location[0] + playButtonWidth)
                && event.getRawY() > location[1] && event.getRawY() < (location[1] + playButtonHeight)) {
            playButton.callOnClick();
        }
    }

    /**
     * Turns a finger y coordinate into a new pager height: the height is fullHeight minus y plus
     * dragDiff, applied only inside [minHeight, fullHeight). With fullHeight 1200, dragDiff 150
     * and y 400 the height becomes 1200 - 400 + 150 = 950.
     */
    private void dragViewPager(int yPosition) {
        Logger.logVerbose(TAG, "dragViewPager");
        // A finger dragged above the overlay's top edge gives a negative y and is ignored.
        if (yPosition < 0) return;
        yPosition = fullHeight - yPosition;
        Logger.logDebug(TAG, " yPosition" + yPosition);
        ViewGroup.LayoutParams layoutparams = viewPager.getLayoutParams();
        // While the pager is fully collapsed, a drag that would make it taller than its current
        // height before dragDiff is added is dropped.
        if (layoutparams.height == minHeight && yPosition > layoutparams.height)
            return;
        yPosition = yPosition + dragDiff;
        Logger.logDebug(TAG, " view height = " + yPosition);
        if (yPosition >= minHeight && yPosition < fullHeight) {
            layoutparams.height = yPosition;
            viewPager.setLayoutParams(layoutparams);
        }
    }

    /**
     * Returns the text after the last slash, used as the video id: "a/b/c" gives "c". String.split
     * drops trailing empty pieces, so "a/b/" gives "b", and "/" splits into an empty array, which
     * the length check turns into "". Null or empty input also gives "".
     */
    private String lastPathSegment(String url) {
        String finalUrl = "";
        if (!StringUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split.length > 0) {
                finalUrl = split[split.length - 1];
            }
        }
        return finalUrl;
    }

    /**
     * Must run before the adapter is created in onCreate, because it assigns viewPager,
     * backgroundImage and playButton.
     */
    private void initUi() {
        Logger.logVerbose(TAG, "initUi");
        viewPager = (ViewPager) findViewById(R.id.pager);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        playButton = (ImageView) findViewById(R.id.imgPlay);
        // Padding without clipping lets the neighbouring pages peek in at both sides. On a
        // 1080-pixel-wide screen each side gets 1080 * 7 / 100 = 75 pixels and the page margin is
        // 21.
        viewPager.setClipToPadding(false);
        int screenWidth = ((ApplicationClass) getApplicationContext()).getScreenWidth();
        viewPager.setPadding(screenWidth * 7 / 100, 0, screenWidth * 7 / 100, 0);
        viewPager.setPageMargin(screenWidth * 2 / 100);


        int screenHeight = ((ApplicationClass) getApplicationContext()).getScreenHeight();
        // On a 1920-pixel-tall screen minHeight becomes 480 and coverHeight 1344.
        minHeight = screenHeight * 25 / 100;
        coverHeight = screenHeight * 70 / 100;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.logDebug(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                if (eventList != null && eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
                    playVideo((eventList.get(position)).getActivityDbModel().getVideoUrl(), (eventList.get(position)).getActivityDbModel().isVideoExist());
                } else if (eventList != null && eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                    playVideo((eventList.get(position)).getFoodFestivalDbModel().getVideoUrl(), (eventList.get(position)).getFoodFestivalDbModel().isVideoExist());
                } else if (eventList != null && eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                    playVideo((eventList.get(position)).getPlaceToVisitDBModel().getVideoUrl(), (eventList.get(position)).getPlaceToVisitDBModel().isVideoExist());
                } else {
                    playButton.setVisibility(View.GONE);
                }
                Logger.logVerbose(TAG, "onPageSelected=" + position);
                currentPosition = position;
                currentFragment = pagerAdapter.getFragment(position);
                // selectedIndex mirrors the page last chosen; calling setCurrentItem only when it
                // differs keeps the pager and that field in step.
                if (selectedIndex != position) {
                    viewPager.setCurrentItem(position);
                    selectedIndex = position;
                }
                if (eventList!=null&&eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getFoodFestivalDbModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getFoodFestivalDbModel().getVideoUrl()) : eventList.get(position).getFoodFestivalDbModel().getImageUrl(), EventsResortActivity.this, R.drawable.default_event_image);
                } else if (eventList!=null&&eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getActivityDbModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getActivityDbModel().getVideoUrl()) : eventList.get(position).getActivityDbModel().getImageUrl(), EventsResortActivity.this, R.drawable.default_event_image);
                } else if (eventList!=null&&eventList.get(position) != null && eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                    ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getPlaceToVisitDBModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getPlaceToVisitDBModel().getVideoUrl()) : eventList.get(position).getPlaceToVisitDBModel().getImage(), EventsResortActivity.this, R.drawable.default_event_image);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {
                    findViewById(R.id.over_view).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            /**
                             * Pass to children too first(for scrolling)
                             */
                            try {
                                // The pager sees every touch first, so horizontal swipes still
                                // change pages while the same gesture resizes it vertically.
                                // Exceptions from it are logged and do not stop the resize logic.
                                viewPager.onTouchEvent(event);
                            } catch (Exception e) {
                                Logger.logError(TAG, e.toString());
                            }


                            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    // The gap between the finger and the pager height; if the
                                    // finger lies above that height, fullHeight is added. With y
                                    // 500 and height 350 the gap is 150; with y 200 and height 350
                                    // it becomes 1200 - 150 = 1050.
                                    dragDiff = (int) event.getY() - layoutParams.height;
                                    if (dragDiff < 0) {
                                        dragDiff = fullHeight + dragDiff;
                                    }
                                    checkPlayButtonTouch(event);
                                    Logger.logDebug(TAG, " diff=" + dragDiff);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    dragViewPager((int) event.getY());
                                    // The background fades in step with how far the pager stands
                                    // above its collapsed height.
                                    blurBackground(layoutParams.height - minHeight);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // On release the pager snaps by a two-thirds threshold: with
                                    // fullHeight 1200 the threshold is 800, so a height of 700
                                    // collapses and 900 expands.
                                    if ( (double) fullHeight/ 1.5 > layoutParams.height) {
                                        slideUpOrDown(AppConstant.SlidePosition.DOWN);
                                    } else {
                                        slideUpOrDown(AppConstant.SlidePosition.UP);
                                    }

                                    break;
                                default:
                                    Logger.logError(TAG, getString(R.string.wrong_case_selection));
                            }
                            return touchEnabled;
                        }

                    });
                }
            }

        });

        // Until the pager first settles or the delayed setup in onCreate runs, the overlay
        // consumes every touch without acting on it.
        findViewById(R.id.over_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The background is resized 100 ms later rather than at once, so the change happens after
        // the current setup work.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.view.ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
                layoutParams.height = coverHeight;
                backgroundImage.setLayoutParams(layoutParams);
            }
        }, 100);
    }

    /**
     * Shows the play button and binds it to the video id when videoExist is true, and otherwise
     * hides the button and clears its listener, so a page without video never keeps the previous
     * page's handler.
     */
    private void playVideo(String videoUrl, boolean videoExist) {
        if (videoExist) {
            if (playButton != null)
                playButton.setVisibility(View.VISIBLE);
            final String videoId = lastPathSegment(videoUrl);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First asks for the YouTube scheme with full-screen extras; if no activity
                    // handles it, the same id is opened as a web watch page.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
                        intent.putExtra("force_fullscreen", true);
                        intent.putExtra("finish_on_ended", true);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.youtube.com/watch?v=" + videoId));
                        startActivity(intent);
                    }
                }
            });

        } else {
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(null);

        }
    }

    /**
     * Needs resortTitle, so onCreate calls it only after the extras have been read; a null title
     * is passed on unchanged.
     */
    private void setUpToolBar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resortTitle);
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Deprecated
    @Override
    public void loadData(int page) {
    }

    /**
     * Animates the pager to fullHeight or minHeight and sets the background alpha to match the end
     * state. A minHeight of 0 skips the whole call.
     */
    private void slideUpOrDown(AppConstant.SlidePosition slidePosition) {
        Logger.logVerbose(TAG, "slidUpOrDown");
        if (minHeight == 0) {
            return;
        }
        switch (slidePosition) {
            case UP:
                CommonUtils.animateHeight(viewPager, viewPager.getLayoutParams().height, fullHeight).start();
                Logger.logDebug(TAG, "rootHeight");
                // Once expanded, the overlay keeps consuming touches only if the current fragment
                // reports a scrollable list; with no fragment yet it stops consuming them.
                touchEnabled = currentFragment != null && currentFragment.isListScrollable();
                // 55 matches the lowest alpha blurBackground allows, so the fully expanded state
                // looks like the end of a drag.
                backgroundImage.setImageAlpha(55);
                Logger.logDebug(TAG, "Alpha = " + 55);
                break;
            case DOWN:
                CommonUtils.animateHeight(viewPager, viewPager.getLayoutParams().height, minHeight).start();
                Logger.logDebug(TAG, "viewHeight");
                touchEnabled = true;
                // Collapsed restores the background to almost full opacity.
                backgroundImage.setImageAlpha(254);
                Logger.logDebug(TAG, "Alpha = " + 254);
                break;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        // Extras are read only when both RESORT_ID and EVENT_LIST are present; otherwise eventList
        // stays empty and title stays null.
        setContentView(R.layout.activity_events_resort);
        String title = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("RESORT_ID") && extras.containsKey("EVENT_LIST")) {
                int resortId = extras.getInt("RESORT_ID");
                title = extras.getString("ITEM_TITLE");
                eventList = (List<ThingsToDoModel>) extras.getSerializable("EVENT_LIST");
                ResortDatabaseHelper mResortDatabaseHelper = ResortDatabaseHelper.getInstance(this);
                // The toolbar shows the resort's short name looked up by id, not the event title.
                resortTitle = mResortDatabaseHelper.getResortShortNameById(resortId);
            }

        }

        setUpToolBar();

        initUi();
        pagerAdapter = new ViewPagerEventAdapter(getSupportFragmentManager(), eventList);
        viewPager.setAdapter(pagerAdapter);
        // Without a title, the page search, collapse and fullHeight measurement below never run,
        // so fullHeight and maxDrag keep their starting values.
        if (title != null) {
            final String searchTitle = title;
            // Runs 100 ms later, after the adapter has been set; the first event whose trimmed
            // title equals the trimmed search title is chosen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = -1;

                    for (int i = 0; i < eventList.size(); i++) {
                        ThingsToDoModel resortItems = eventList.get(i);
                        if (searchTitle.trim().equals(resortItems.getTitle().trim())) {
                            position = i;
                            break;
                        }
                    }

                    // Nothing to show when no event carries the given title
                    if (position < 0) {
                        return;
                    }

                    selectedIndex = position;
                    // A position within the adapter's count is kept; otherwise it is replaced by
                    // the count.
                    if (pagerAdapter.getCount() > position) {
                        Logger.logError(TAG, "no data");
                    } else {
                        position = pagerAdapter.getCount();
                    }

                    viewPager.setCurrentItem(position);


                    // The pager already shows page 0, so selecting it does not fire
                    // onPageSelected; the play button for the first event is therefore set up
                    // here.
                    if (position == 0) {
                        if (eventList != null && eventList.get(0) != null && eventList.get(0).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
                            playVideo((eventList.get(0)).getActivityDbModel().getVideoUrl(), (eventList.get(0)).getActivityDbModel().isVideoExist());
                        } else if (eventList != null && eventList.get(0) != null && eventList.get(0).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                            playVideo((eventList.get(0)).getFoodFestivalDbModel().getVideoUrl(), (eventList.get(0)).getFoodFestivalDbModel().isVideoExist());
                        } else if (eventList != null && eventList.get(0) != null && eventList.get(0).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                            playVideo((eventList.get(0)).getPlaceToVisitDBModel().getVideoUrl(), (eventList.get(0)).getPlaceToVisitDBModel().isVideoExist());
                        } else {
                            playButton.setVisibility(View.GONE);
                        }

                    }

                    if (eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                        ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getFoodFestivalDbModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getFoodFestivalDbModel().getVideoUrl()) : eventList.get(position).getFoodFestivalDbModel().getImageUrl(), EventsResortActivity.this, R.drawable.default_event_image);
                    } else if (eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
                        ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getActivityDbModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getActivityDbModel().getVideoUrl()) : eventList.get(position).getActivityDbModel().getImageUrl(), EventsResortActivity.this, R.drawable.default_event_image);
                    } else if (eventList.get(position).getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                        ImageLoader.getInstance().displayImageWithPlaceholder(backgroundImage, eventList.get(position).getPlaceToVisitDBModel().isVideoExist() ? CommonUtils.getYoutubeThumbnail(eventList.get(position).getPlaceToVisitDBModel().getVideoUrl()) : eventList.get(position).getPlaceToVisitDBModel().getImage(), EventsResortActivity.this, R.drawable.default_event_image);
                    }
                    // The pager starts collapsed at minHeight.
                    ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                    layoutParams.height = minHeight;
                    viewPager.setLayoutParams(layoutParams);

                    final View view = findViewById(R.id.over_view);
                    if (view!=null){
                    // fullHeight becomes the overlay's measured height, so drag limits follow the
                    // real screen. With an overlay of 1600 and minHeight 480, maxDrag becomes
                    // 1120.
                    fullHeight = view.getHeight();
                    }
                    // maxDrag is taken from fullHeight once it holds the overlay's measured height.
                    maxDrag = fullHeight - minHeight;
                    // The fragment is looked up 50 ms later, by which time the adapter can return
                    // the one at currentPosition.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            currentFragment = pagerAdapter.getFragment(currentPosition);
                        }
                    }, 50);

                    // For index 0 no page scroll occurs, so the idle-state callback that installs
                    // the drag listener would not run; the same listener is installed here
                    // instead.
                    if (selectedIndex == 0) {
                        view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                /**
                                 * Pass to children too first(for scrolling)
                                 */
                                try {
                                    viewPager.onTouchEvent(event);
                                } catch (Exception e) {
                                    Logger.logError(TAG, e.toString());
                                }

                                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        dragDiff = (int) event.getY() - layoutParams.height;
                                        if (dragDiff < 0) {
                                            dragDiff = fullHeight + dragDiff;
                                        }
                                        checkPlayButtonTouch(event);
                                        Logger.logDebug(TAG, " diff=" + dragDiff);
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        dragViewPager((int) event.getY());
                                        blurBackground(layoutParams.height - minHeight);
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        if ((double) fullHeight/ 1.5 > layoutParams.height) {
                                            slideUpOrDown(AppConstant.SlidePosition.DOWN);
                                        } else {
                                            slideUpOrDown(AppConstant.SlidePosition.UP);
                                        }

                                        break;
                                    default:
                                        Logger.logError(TAG, getString(R.string.wrong_case_selection));
                                }
                                return touchEnabled;
                            }

                        });
                    }
                }
            }, 100);
        }

    }

    @Deprecated
    @Override
    public void onUiUpdate(boolean isListScrollable, int position, Object object) {

    }

    /**
     * Maps the drag offset to an image alpha between 55 and 255: offset is turned into a
     * percentage of maxDrag, and each percent takes 2.6 off 255. With offset 450 and maxDrag 900
     * the percentage is 50 and the alpha is 255 - 130 = 125; 77 percent or more gives 55.
     */
    public void blurBackground(int offset) {
        Logger.logVerbose(TAG, "blur");
        double alpha = (double) (offset * 100) / maxDrag;
        int setAlpha = 255 - (int) (alpha * 2.6);
        if (setAlpha < 55) {
            setAlpha = 55;
        }
        Logger.logDebug(TAG, "Alpha = " + setAlpha);
        backgroundImage.setImageAlpha(setAlpha);
    }

    @Override
    public void onTopStateChanged(boolean atTop) {
        Logger.logVerbose(TAG, "setReturnValue");
        touchEnabled = atTop;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        // The toolbar's up arrow closes the screen; any other item is logged and passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.logDebug(TAG, "finish = " + TAG);
                finish();
                return true;
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));

                break;
        }

        return super.onOptionsItemSelected(item);
    }

   

    /**
     * Screen analytics are logged with false on pause and true on resume, choosing the member or
     * non-member event by login state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AppPreferences.isUserLoggedIn(this)) {
            ScreenAnalytics.logScreenResortDetailActivities(this, false);
        } else {
            ScreenAnalytics.logScreenResortDetailActivitiesNonMember(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.isUserLoggedIn(this)) {
            ScreenAnalytics.logScreenResortDetailActivities(this, true);
        } else {
            ScreenAnalytics.logScreenResortDetailActivitiesNonMember(this, true);
        }
    }

}
