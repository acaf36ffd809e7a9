package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;

import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.OfferResortDetailActivity;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 22-29 (the member's Explore tab and what it opens) and the member's Help tab. */
public class ExploreTest extends AppTest {

    @Before
    public void analyticsAccount() {
        // each test starts from the seed data (one adds reviews and the answers it pages through)
        server.reset();
        // the built app's manifest carries the analytics account; the generated one here does not
        CleverTapAPI.changeCredentials("TEST-000-000-0000", "TEST-token");
        // the image library's own provider (merged into the app's manifest on a build) gives it its context
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** The app keeps its preferences in a static: the member signed in (and the contract chosen) must not outlast the test. */
    @org.junit.After
    public void forgetPreferences() throws ReflectiveOperationException {
        java.lang.reflect.Field preferences = co.miderel.mahindraholidays.utils.AppPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** Signs M1001 in, opens Home and waits for the Explore tab's dashboard to fill. */
    /**
     * Taps "Show all resorts" and opens the list it starts; the tap is repeated while the Explore page's own loading
     * (which shares the search's token retry) swallows it.
     */
    private static ActivityAllResort allResorts(HomeActivity screen) {
        Intent[] next = new Intent[1];
        int[] waits = {0};
        waitUntil("the resort list", () -> {
            for (Intent started; (started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(ActivityAllResort.class.getName())) next[0] = started;
            }
            if (next[0] == null && waits[0]++ % 250 == 0) tap(screen.findViewById(R.id.tv_availbale_resort));
            return next[0] != null;
        });
        return open(ActivityAllResort.class, next[0]);
    }

    @Test
    public void dashboard() {
        HomeActivity screen = home();
        assertEquals("Asha Rao", text(screen, R.id.tv_member_name).trim());
        assertEquals("WHITE - STU", text(screen, R.id.tv_contract_info1));
        // the annual fee falls due next April: not overdue
        assertEquals("4.0 days available", text(screen, R.id.tv_contract_info2));
        assertEquals(server.data.getAsJsonArray("offers").size() + " Offers", text(screen, R.id.tv_offer_info2));
        assertEquals("Show all " + server.data.getAsJsonArray("resorts").size() + " Resorts", text(screen, R.id.tv_availbale_resort));
    }

    @Test
    public void offerCardOpensTheOffersAndAnOffersResort() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.rl_offer));
        Intent next = nextScreenOf(AvailOfferActivity.class);
        AvailOfferActivity offers = open(AvailOfferActivity.class, next);
        // one page an offer, in the server's order, each naming its resort
        ViewGroup pager = offers.findViewById(R.id.pager);
        com.google.gson.JsonArray expected = server.data.getAsJsonArray("offers");
        String first = expected.get(0).getAsJsonObject().get("offerTitle").getAsString();
        String second = expected.get(1).getAsJsonObject().get("offerTitle").getAsString();
        waitUntil("the offer pages", () -> titles(pager).contains(first) && titles(pager).contains(second));
        tap(offers.findViewById(R.id.tv_avail_offer));
        Intent resort = nextScreenOf(OfferResortDetailActivity.class);
        assertEquals(expected.get(0).getAsJsonObject().get("offerTitle").getAsString(), resort.getStringExtra("OFFER_TITLE"));
        // the member types the offer is open to, by their labels
        assertEquals("Member, Co-applicant, Direct dependent", text(open(OfferResortDetailActivity.class, resort), R.id.tv_member_list));
    }

    /** The member pulls both ends of the date slider onto its last day, then its start back to today: the whole range is chosen. */
    @Test
    public void dateSliderPulledBackFromTheLastDay() {
        HomeActivity screen = home();
        View slider = screen.findViewById(R.id.rangebar1);
        layOutOnPhone(slider);
        // the slider's five days lie evenly along its track, 16 dp in from either side
        float first = 16 * slider.getResources().getDisplayMetrics().density, last = slider.getWidth() - first;
        drag(slider, last, last);
        drag(slider, first, last);
        drag(slider, last, first);
        // the range kept for the Explore page (and restored on its next start): today to the last day
        assertEquals("0", co.miderel.mahindraholidays.utils.AppPreferences.getLeftPinIndex(screen));
        assertEquals("4", co.miderel.mahindraholidays.utils.AppPreferences.getRightPinIndex(screen));
    }

    /** A finger put down on the view at one place, moved to another and lifted. */
    private static void drag(View view, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void showAllResortsListsEveryResort() {
        HomeActivity screen = home();
        ActivityAllResort all = allResorts(screen);
        // one row a resort the server found, named as the bundled resort data names it
        RecyclerView rows = all.findViewById(R.id.rv_resorts);
        com.google.gson.JsonArray resorts = server.data.getAsJsonArray("resorts");
        assertEquals(resorts.size(), rows.getAdapter().getItemCount());
        layOut(rows);
        List<String> names = new ArrayList<>();
        for (View name : views(rows, R.id.tv_resort_name)) names.add(((TextView) name).getText().toString());
        for (com.google.gson.JsonElement resort : resorts) assertTrue(names.contains(resort.getAsJsonObject().get("ResortShortname").getAsString()));
    }

    private static List<String> titles(View pager) {
        List<String> titles = new ArrayList<>();
        for (View header : views(pager, R.id.tv_header)) titles.add(((TextView) header).getText().toString());
        return titles;
    }

    @Test
    public void helpTabShowsTheMembersContactAndDialsIt() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.support));
        com.google.gson.JsonObject normal = server.data.getAsJsonObject("support").getAsJsonObject("normalMembers");
        // a WHITE-season studio contract is a normal membership: the member-services desk
        waitUntil("the member-service contact", () -> text(screen, R.id.tvCallTollFree).equals(normal.get("indianNo").getAsString()));
        assertEquals(normal.get("email").getAsString(), text(screen, R.id.tvMail));
        assertEquals(normal.get("outsideNo").getAsString(), text(screen, R.id.supNumberTv));
        tap(screen.findViewById(R.id.tvCallTollFree));
        Intent dial = nextScreen();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = nextScreen();
        assertEquals("tel:" + normal.get("indianNo").getAsString().replace(" ", ""), dial.getData().toString());
        // the e-mail row writes to the address shown
        tap(screen.findViewById(R.id.rlEmail));
        assertEquals("mailto:" + normal.get("email").getAsString(), nextAction(Intent.ACTION_SENDTO).getDataString());
    }

    @Test
    public void helpTabChatSignsTheMemberInBeforeTheChatAnswers() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.support));
        waitUntil("the Help tab", () -> screen.findViewById(R.id.tv_chat_boat) != null);
        // the chat opens after the member's chat token is renewed; it answers that no chat service is here
        tap(screen.findViewById(R.id.tv_chat_boat));
        waitUntil("the chat's answer", () -> "Chat is not available right now".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.calls.contains("renew-token"));
    }

    @Test
    public void resortRowOpensTheResortsDetail() {
        HomeActivity screen = home();
        ActivityAllResort all = allResorts(screen);
        RecyclerView rows = all.findViewById(R.id.rv_resorts);
        layOut(rows);
        tap(views(rows, R.id.root_view).get(2));
        Intent detail = nextScreenOf(ResortDetailActivity.class);
        assertEquals(201, detail.getIntExtra("RESORT_ID", 0));
        ResortDetailActivity resort = open(ResortDetailActivity.class, detail);
        // the resort's name, and its weather as the server computes it for the resort
        waitUntil("the resort's weather", () -> text(resort, R.id.tvSummerTemp).matches("\\d+-\\d+\u00b0C"));
        assertEquals("Palm Shore", text(resort, R.id.resortTitle));
        assertTrue(server.calls.contains("resortTemperature"));
        assertTrue(text(resort, R.id.tvWinterTemp).matches("\\d+-\\d+\u00b0C"));
        // the gallery opens from the toolbar's gallery icon
        tap(resort.findViewById(R.id.imgBoogmark));
        assertEquals(201, nextScreenOf(co.miderel.mahindraholidays.activities.GalleryViewActivity.class).getIntExtra("resortId", 0));
    }

    /** The texts of the views with this id under the group. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** Opens the destination search from the Explore tab and types into it; returns the suggestion list. */
    private static RecyclerView searchFor(HomeActivity screen, String typed) {
        tap(screen.findViewById(R.id.tvDestination));
        waitUntil("the destination search", () -> screen.findViewById(R.id.et_search) != null);
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText(typed);
        RecyclerView suggestions = screen.findViewById(R.id.rv_search_list);
        waitUntil("the suggestions", () -> {
            layOut(suggestions);
            return !texts(suggestions, R.id.tv_place_name).isEmpty();
        });
        return suggestions;
    }

    /** Taps the suggestion row showing this text. */
    private static void pick(RecyclerView suggestions, String name) {
        onPhone(suggestions);
        for (View row : views(suggestions, R.id.root_view)) {
            if (texts(row, R.id.tv_place_name).contains(name)) {
                // a region header takes the tap on its place strip
                tap(row.findViewById(R.id.rlPlace) != null ? row.findViewById(R.id.rlPlace) : row);
                return;
            }
        }
        throw new AssertionError(name + " not among " + texts(suggestions, R.id.tv_place_name));
    }

    /** Taps "Show resorts" and waits for the search result list. */
    private static RecyclerView showResorts(HomeActivity screen) {
        int[] waits = {0};
        waitUntil("the search results", () -> {
            RecyclerView results = screen.findViewById(R.id.rv_search_result_list);
            // the tap is repeated while the Explore page's own loading (sharing the search's token retry) swallows it
            if ((results == null || results.getAdapter() == null) && waits[0]++ % 250 == 0) tap(screen.findViewById(R.id.rlShowResort));
            if (results == null || results.getAdapter() == null) return false;
            layOut(results);
            return !texts(results, R.id.tv_resort_name).isEmpty();
        });
        return screen.findViewById(R.id.rv_search_result_list);
    }

    @Test
    public void searchByStateListsItsResorts() {
        HomeActivity screen = home();
        RecyclerView suggestions = searchFor(screen, "Goa");
        // the state, then its region's resorts
        assertTrue(texts(suggestions, R.id.tv_place_name).containsAll(java.util.Arrays.asList("Goa", "Palm Shore", "Coral Bay")));
        pick(suggestions, "Goa");
        assertEquals("Goa", text(screen, R.id.tvDestination));
        RecyclerView results = showResorts(screen);
        assertTrue(server.calls.contains("getSearchResult"));
        List<String> names = texts(results, R.id.tv_resort_name);
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Palm Shore", "Coral Bay")));
        assertTrue(texts(results, R.id.tv_place_sub_header).toString(), texts(results, R.id.tv_place_sub_header).contains("Resort(s) in Goa"));
        assertEquals("2 Results", text(screen, R.id.tv_place_count_sub_header));
    }

    /** Lays the screen out as a phone shows it (as tap does), so that its lists hold the rows a member sees. */
    private static void onPhone(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
    }

    /** Taps the row at this position of a list, on the first view of the row that takes taps. */
    private static void tapRow(RecyclerView list, int position) {
        waitUntil("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        layOut(list);
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(list.findViewHolderForAdapterPosition(position).itemView));
        while (!views.peek().hasOnClickListeners()) {
            View view = views.poll();
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        tap(views.peek());
    }

    @Test
    public void switchingTheContractShowsTheOtherMembership() {
        // M1002 holds two products and two contracts of this one: the first contract opens Home
        Intent next = signIn("M1002", "Sunrise#2024");
        tapRow(open(co.miderel.mahindraholidays.activities.ProductListActivity.class, next).findViewById(R.id.rv_memberId), 0);
        tapRow(open(co.miderel.mahindraholidays.activities.ContractListActivity.class, nextScreen()).findViewById(R.id.rv_contracts), 0);
        HomeActivity screen = open(HomeActivity.class, nextScreenOf(HomeActivity.class));
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        waitUntil("the first contract's dashboard", () -> text(screen, R.id.tv_contract_info1).equals("RED - 1BR"));
        // its annual fee fell due in November
        assertTrue(text(screen, R.id.tv_contract_info2).endsWith(" days available (account overdue)"));
        assertEquals("C5002", co.miderel.mahindraholidays.utils.AppPreferences.getContractId(app));
        // the contract strip opens the member's contracts; the second one becomes the active contract
        tap(screen.findViewById(R.id.rl_announcement));
        android.widget.PopupWindow contracts = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(contracts.isShowing());
        RecyclerView rows = contracts.getContentView().findViewById(R.id.rv_contracts);
        layOut(rows);
        assertEquals(java.util.Arrays.asList("C5002-", "C5003-"), texts(rows, R.id.tv_member_id));
        tapRow(rows, 1);
        waitUntil("the second contract's dashboard", () -> text(screen, R.id.tv_contract_info1).equals("WHITE - STU"));
        assertTrue(!contracts.isShowing());
        assertEquals("C5003", co.miderel.mahindraholidays.utils.AppPreferences.getContractId(app));
        assertEquals("MS5003", co.miderel.mahindraholidays.utils.AppPreferences.getMembershipId(app));
    }

    /** From the dashboard's "Show all" list, opens the named resort's detail screen and waits for its weather. */
    private ResortDetailActivity resortDetail(String name) {
        HomeActivity screen = home();
        ActivityAllResort all = allResorts(screen);
        RecyclerView rows = all.findViewById(R.id.rv_resorts);
        layOut(rows);
        // one row (and one name) a resort; the list scrolls to it
        int row = texts(rows, R.id.tv_resort_name).indexOf(name);
        View picked = views(rows, R.id.root_view).get(row);
        rows.scrollToPosition(row);
        tap(picked);
        ResortDetailActivity resort = open(ResortDetailActivity.class, nextScreenOf(ResortDetailActivity.class));
        waitUntil("the resort's weather", () -> text(resort, R.id.tvSummerTemp).matches("\\d+-\\d+\u00b0C"));
        return resort;
    }

    @Test
    public void resortShowsTheCommunitysContentAndItsMembersStories() {
        ResortDetailActivity resort = resortDetail("Palm Shore");
        // the About tab's community block names the resort and leads to the community's page for it
        View twc = resort.findViewById(R.id.twc_layout);
        waitUntil("the community block", () -> texts(twc, R.id.layout_booking_hfrp_titleTv).contains("The Wonderful Community"));
        assertEquals("Stories, tips and holidays members share from Palm Shore Beach Resort", texts(twc, R.id.layout_booking_hfrp_detailTv).get(0));
        tap(twc.findViewById(R.id.layout_booking_hfrp_referBtn));
        Intent page = nextScreenOf(co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity.class);
        assertEquals(server.url() + "web/twc?resort_id=201", page.getStringExtra("twc_url"));
        // the Story tab lists the resort's member stories, newest first
        tap(((com.google.android.material.tabs.TabLayout) resort.findViewById(R.id.tabs)).getTabAt(3).view);
        waitUntil("the stories", () -> {
            RecyclerView stories = resort.findViewById(R.id.story_rv);
            return stories != null && stories.getAdapter() != null && stories.getAdapter().getItemCount() == 2;
        });
        RecyclerView stories = resort.findViewById(R.id.story_rv);
        layOut(stories);
        assertEquals(java.util.Arrays.asList("Our first monsoon in Goa", "Sunset kayaking at Candolim"), texts(stories, R.id.story_des));
        assertTrue(server.calls.contains("stories-discussion"));
        // a story opens in the community's in-app page alone, signed for the member with a fresh token
        tap(views(stories, R.id.story_parent).get(0));
        Intent story = nextScreen();
        assertEquals(co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity.class.getName(), story.getComponent().getClassName());
        String url = story.getStringExtra("twc_url");
        assertTrue(url, url.startsWith(co.miderel.mahindraholidays.utils.AppConfigLoader.clubMSelectUrl + "Mobile?token="));
        assertTrue(url, url.contains("&memberid=M1001&contractid=C5001&cardid=201&"));
        assertTrue(url, url.endsWith("&type=community&dest=" + server.url() + "web/community/story/1&redirect_type=1"));
    }

    /**
     * A tapped push of this type: the analytics service posts it (with a small icon, or a device refuses it) and the
     * tap opens its link (the notification in the first path segment) in the app; the system hands it to the screen
     * that takes it. Returns the screen that one opens.
     */
    private static Intent push(String type) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String info = core.common.util.Base64Utils.encode("{\"notificationType\":\"" + type + "\",\"redirectionType\":\"true\"}");
        android.net.Uri link = new android.net.Uri.Builder().scheme("resortapp").authority("payload").appendPath("notificationInfo_" + info).build();
        android.os.Bundle payload = new android.os.Bundle();
        payload.putString("wzrk_pn", "true");
        payload.putString("wzrk_cid", "101"); // the channel the app creates for its pushes
        payload.putString("nm", type);
        payload.putString("wzrk_dl", link.toString());
        CleverTapAPI.createNotification(app, payload);
        org.robolectric.shadows.ShadowNotificationManager posted = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class));
        waitUntil("the posted push", () -> posted.size() > 0);
        android.app.Notification push = posted.getAllNotifications().get(0);
        assertTrue(push.getSmallIcon() != null && push.getSmallIcon().getResId() != 0);
        Intent tap = org.robolectric.Shadows.shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(co.miderel.mahindraholidays.activities.SplashActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        org.robolectric.Robolectric.buildActivity(co.miderel.mahindraholidays.activities.SplashActivity.class, tap).setup();
        return nextScreenOf(HomeActivity.class);
    }

    @Test
    public void clubMSelectPushOpensTheMembersPrivileges() {
        home();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        waitUntil("the member's Club M Select data", () -> co.miderel.mahindraholidays.utils.AppPreferences.getClubMSelectData(app) != null);
        // the member taps a Club M Select push: Home opens the Club M Select page with the member's data
        open(HomeActivity.class, push("clubmSelect"));
        co.miderel.mahindraholidays.activities.ClubMSelectActivity select = open(co.miderel.mahindraholidays.activities.ClubMSelectActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ClubMSelectActivity.class));
        assertEquals("Club M Select", text(select, R.id.tv_title));
        assertEquals("Privileges on cruises, dining and experiences for Purple members", text(select, R.id.tv_description));
        RecyclerView categories = select.findViewById(R.id.rv_club_m_select);
        layOut(categories);
        assertEquals(java.util.Arrays.asList("Cruises", "Gourmet Dining"), texts(categories, R.id.tv_header));
        // "explore all" of the cruises opens their offers page
        tap(views(categories, R.id.tv_explore_all).get(0));
        Intent offers = nextAction(Intent.ACTION_VIEW);
        assertEquals(server.url() + "web/club-m-select/cruise?member=M1001", offers.getDataString());
    }

    @Test
    public void searchWithoutAMatchSaysSoAndClearingBringsTheListBack() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.tvDestination));
        waitUntil("the destination search", () -> screen.findViewById(R.id.et_search) != null);
        RecyclerView suggestions = screen.findViewById(R.id.rv_search_list);
        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("Atlantis");
        layOut(suggestions);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_matching_results_found).getVisibility());
        assertEquals(0, suggestions.getAdapter().getItemCount());
        // the clear button empties the field: the regions and their resorts come back
        tap(screen.findViewById(R.id.iv_clear_search));
        waitUntil("the full list", () -> {
            layOut(suggestions);
            return texts(suggestions, R.id.tv_place_name).containsAll(java.util.Arrays.asList("Pine Ridge", "Palm Shore", "Lagoon Island"));
        });
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_matching_results_found).getVisibility());
    }

    @Test
    public void aMemberWithOneContractGetsNoContractChoice() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.rl_announcement));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || !popup.isShowing());
        assertEquals("C5001", co.miderel.mahindraholidays.utils.AppPreferences.getContractId(org.robolectric.RuntimeEnvironment.getApplication()));
    }

    @Test
    public void resortWithoutStoriesSaysSo() {
        ResortDetailActivity resort = resortDetail("Cedar Valley");
        tap(((com.google.android.material.tabs.TabLayout) resort.findViewById(R.id.tabs)).getTabAt(3).view);
        waitUntil("the stories' answer", () -> {
            RecyclerView stories = resort.findViewById(R.id.story_rv);
            return stories != null && stories.getAdapter() != null;
        });
        assertEquals(0, ((RecyclerView) resort.findViewById(R.id.story_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, resort.findViewById(R.id.tvNoStoryFound).getVisibility());
    }

    @Test
    public void calendarsOfferEntryListsTheResortsOffers() {
        ResortDetailActivity resort = resortDetail("Palm Shore");
        tap(resort.findViewById(R.id.btn_confirm));
        co.miderel.mahindraholidays.activities.AvailabilityCalendar calendar = open(co.miderel.mahindraholidays.activities.AvailabilityCalendar.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.AvailabilityCalendar.class));
        View table = calendar.findViewById(R.id.table);
        waitUntil("the availability grid", () -> { layOut(table); return !views(table, R.id.tv_status).isEmpty(); });
        // the offers entry lists "No offer" and the server's offer at Palm Shore to choose from
        tap(calendar.findViewById(R.id.rl_offer));
        RecyclerView offers = popup().getContentView().findViewById(R.id.rv_contracts);
        layOut(offers);
        assertEquals(java.util.Arrays.asList("No offer", "Monsoon getaway"), texts(offers, R.id.tv_product_name));
    }

    /** The view of the resort page's tab fragment of this class. */
    private static View tab(ResortDetailActivity resort, Class<?> fragment) {
        for (androidx.fragment.app.Fragment shown : resort.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(shown)) return shown.getView();
        }
        return null;
    }

    @Test
    public void thingsToDoListsTheResortsOffersByCategory() {
        ResortDetailActivity resort = resortDetail("Palm Shore");
        tap(((com.google.android.material.tabs.TabLayout) resort.findViewById(R.id.tabs)).getTabAt(1).view);
        waitUntil("the offers' categories", () -> {
            View things = tab(resort, co.miderel.mahindraholidays.Fragments.ResortThingsToDoFragment.class);
            return things != null && ((ViewGroup) things.findViewById(R.id.chipsCategory)).getChildCount() > 0;
        });
        View things = tab(resort, co.miderel.mahindraholidays.Fragments.ResortThingsToDoFragment.class);
        ViewGroup chips = things.findViewById(R.id.chipsCategory);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) categories.add(((TextView) chips.getChildAt(i)).getText().toString());
        // the server's three offers on sale at Palm Shore, each in its category
        assertEquals(java.util.Arrays.asList("All", "Dining", "Water", "Wellness"), categories);
        RecyclerView offers = things.findViewById(R.id.recycler_view_activity);
        assertEquals(3, offers.getAdapter().getItemCount());
        tap(chips.getChildAt(2));
        assertEquals(1, offers.getAdapter().getItemCount());
    }

    /** Taps the resort's Reviews tab and waits until its list holds this many rows; returns the tab's page. */
    private static View reviewsTab(ResortDetailActivity resort, int rows) {
        tap(((com.google.android.material.tabs.TabLayout) resort.findViewById(R.id.tabs)).getTabAt(4).view);
        waitUntil(rows + " reviews", () -> {
            View reviews = tab(resort, co.miderel.mahindraholidays.Fragments.ResortDetailReviewsFragment.class);
            RecyclerView list = reviews == null ? null : reviews.findViewById(R.id.recycleView);
            return list != null && list.getAdapter().getItemCount() == rows;
        });
        return tab(resort, co.miderel.mahindraholidays.Fragments.ResortDetailReviewsFragment.class);
    }

    @Test
    public void reviewTabShowsTheResortsReviews() {
        com.google.gson.JsonObject review = new com.google.gson.JsonObject();
        review.addProperty("MemberID", "M1001");
        review.addProperty("resortId", "201");
        review.addProperty("reviewTitle", "Sunsets from the pool");
        review.addProperty("reviewDescription", "A quiet beach and a warm staff.");
        review.addProperty("timeStamp", "1767225600");
        server.data.getAsJsonArray("reviews").add(review);
        ResortDetailActivity resort = resortDetail("Palm Shore");
        View reviews = reviewsTab(resort, 1);
        RecyclerView list = reviews.findViewById(R.id.recycleView);
        layOut(list);
        assertEquals(java.util.Arrays.asList("Sunsets from the pool"), texts(list, R.id.tvTitle));
        assertEquals(java.util.Arrays.asList("A quiet beach and a warm staff."), texts(list, R.id.tvDesc));
        assertEquals(java.util.Arrays.asList("- Asha Rao"), texts(list, R.id.tvUserName));
        assertEquals(View.GONE, reviews.findViewById(R.id.tvNoReviewFound).getVisibility());
    }

    @Test
    public void cruiseResortsBookNowOpensItsPartnersPageSignedForTheMember() {
        // Lagoon Island is a cruise property since the bundled resort data: the app takes it in at sign-in
        ResortDetailActivity resort = resortDetail("Lagoon Island");
        assertEquals("Book now", text(resort, R.id.btn_confirm));
        tap(resort.findViewById(R.id.btn_confirm));
        Intent page = nextScreenOf(co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity.class);
        String url = page.getStringExtra("cruise_url");
        String prefix = server.url() + "web/iexp/cruise/301/";
        assertTrue(url, url.startsWith(prefix));
        // the sign-on names the member, with a hash over the member and the time
        com.google.gson.JsonObject signOn = com.google.gson.JsonParser.parseString(core.common.util.Base64Utils.decode(url.substring(prefix.length()))).getAsJsonObject();
        assertEquals("M1001", signOn.get("memberId").getAsString());
        assertEquals(co.miderel.mahindraholidays.utils.CommonUtils.sha256Hex("memberId|M1001|" + signOn.get("timestamp").getAsString() + "|"
                + co.miderel.mahindraholidays.utils.AppConfigLoader.exprienceZoneStaticHashKey), signOn.get("hash").getAsString());
        co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity web = open(co.miderel.mahindraholidays.activities.ClubMSelectWebViewActivity.class, page);
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals(url, org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl());
        // a link the member taps on the page: the app loads it itself, so the WebView is told not to load it again
        android.webkit.WebResourceRequest link = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(server.url() + "web/iexp/cruise/301/cabins"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        assertTrue(org.robolectric.Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link.getUrl().toString(), org.robolectric.Shadows.shadowOf(view).getLastLoadedUrl());
    }

    /**
     * The season chart a member opens from Explore downloads under the chart's own name from its address, and once
     * the member closes it no longer listens for finished downloads.
     */
    @Test
    public void seasonChartDownloadsUnderItsNameAndStopsListeningWhenClosed() {
        HomeActivity screen = home();
        tap(screen.findViewById(R.id.season_chart_layout));
        Intent chart = nextScreenOf(co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity.class);
        assertEquals(server.url() + "web/season-chart", chart.getStringExtra("PDF_URL"));
        org.robolectric.android.controller.ActivityController<co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity> controller =
                org.robolectric.Robolectric.buildActivity(co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity.class, chart).setup();
        co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity details = controller.get();
        // (the layout the build declares gives the download button no picture, so no size to tap: it is clicked)
        details.findViewById(ViewIds.btnDnld).performClick();
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf(
                (android.app.DownloadManager) details.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        android.app.DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 100; id++) request = downloads.getRequest(id);
        assertEquals("CM_/_season/season-chart.pdf", org.robolectric.Shadows.shadowOf(request).getTitle().toString());
        // the member goes back: the screen is destroyed and its download listener goes with it
        details.onBackPressed();
        controller.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertTrue(!receiver.getBroadcastReceiver().getClass().getName().startsWith(co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity.class.getName()));
        }
    }

    /** The Palm Shore reviews of members, one a day back from the newest, and the server's answer to the reviews' requests. */
    private static void seedReviews(int count) {
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject review = new com.google.gson.JsonObject();
            review.addProperty("MemberID", "M1001");
            review.addProperty("resortId", "201");
            review.addProperty("reviewTitle", "Stay " + (i + 1));
            review.addProperty("reviewDescription", "A quiet beach and a warm staff.");
            review.addProperty("timeStamp", String.valueOf(1767225600L - i * 86400L));
            server.data.getAsJsonArray("reviews").add(review);
        }
    }

    /** Whether a request for reviews went out since the server had this many calls, and its answer came (the "please wait" closed). */
    private static boolean answered(int calls) {
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return server.calls.lastIndexOf("getresortreviews") >= calls && wait != null && !wait.isShowing();
    }

    /**
     * The member pulls the list down and lets go: the layout shows its spinner and tells its listener (the layout's
     * own animation, which ends in that call, and the header's expanded state, which enables the pull, do not come here).
     */
    private static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The reviews list, scrolled to its end as the member swipes, until it holds this many rows. */
    private static void scrollReviewsTo(RecyclerView list, int rows) {
        waitUntil(rows + " reviews", () -> {
            onPhone(list);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /**
     * The server fails on a page of reviews and on a pull-to-refresh of them: the spinner stops, and once the server
     * answers again the member's scrolling loads the next pages, added to the list.
     */
    @Test
    public void reviewsPageOnAfterAFailedPageAndAFailedRefresh() throws ReflectiveOperationException {
        seedReviews(21);
        ResortDetailActivity resort = resortDetail("Palm Shore");
        View reviews = reviewsTab(resort, 10);
        RecyclerView list = reviews.findViewById(R.id.recycleView);
        // a review the server cannot read (no time) makes it fail on every request for the resort's reviews
        com.google.gson.JsonObject unreadable = new com.google.gson.JsonObject();
        unreadable.addProperty("resortId", "201");
        server.data.getAsJsonArray("reviews").add(unreadable);
        int calls = server.calls.size();
        onPhone(list);
        list.scrollBy(0, 100000);
        waitUntil("the failed page", () -> answered(calls));
        server.data.getAsJsonArray("reviews").remove(unreadable);
        scrollReviewsTo(list, 20);
        // the member pulls the list down: the refresh fails and its spinner stops
        server.data.getAsJsonArray("reviews").add(unreadable);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = reviews.findViewById(R.id.swipeRefreshLayout);
        int before = server.calls.size();
        pull(swipe);
        waitUntil("the failed refresh", () -> answered(before));
        assertTrue(!swipe.isRefreshing());
        // the next page after it is added to the 20 reviews shown
        server.data.getAsJsonArray("reviews").remove(unreadable);
        scrollReviewsTo(list, 21);
    }

    /** The first load of the reviews fails: the list stays for the member to pull down again, and the pull shows them. */
    @Test
    public void reviewsPullAgainAfterAFailedFirstLoad() throws ReflectiveOperationException {
        seedReviews(1);
        com.google.gson.JsonObject unreadable = new com.google.gson.JsonObject();
        unreadable.addProperty("resortId", "201");
        server.data.getAsJsonArray("reviews").add(unreadable);
        ResortDetailActivity resort = resortDetail("Palm Shore");
        int calls = server.calls.size();
        View reviews = reviewsTab(resort, 0);
        waitUntil("the failed first load", () -> answered(calls));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = reviews.findViewById(R.id.swipeRefreshLayout);
        assertEquals(View.VISIBLE, swipe.getVisibility());
        server.data.getAsJsonArray("reviews").remove(unreadable);
        pull(swipe);
        RecyclerView list = reviews.findViewById(R.id.recycleView);
        waitUntil("the review", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, reviews.findViewById(R.id.tvNoReviewFound).getVisibility());
    }

    /** An inbox message as the analytics service hands it over: its link carries a notification of this type and redirection. */
    private static com.clevertap.android.sdk.inbox.CTInboxMessage inboxMessage(String type, String redirectionType) throws org.json.JSONException {
        String info = core.common.util.Base64Utils.encode("{\"notificationType\":\"" + type + "\",\"redirectionType\":\"" + redirectionType + "\"}");
        return new com.clevertap.android.sdk.inbox.CTInboxMessage(new org.json.JSONObject("{\"_id\":\"m1\",\"msg\":{\"type\":\"simple\",\"content\":[{\"action\":"
                + "{\"url\":{\"android\":{\"text\":\"resortapp://payload&notificationInfo_" + info + "\"}}}}]}}"));
    }

    @Test
    public void inboxMessagesOpenTheScreensTheirPushesOpen() throws org.json.JSONException {
        home();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] types = {"asfDue", "offersPage", "memberFeedback"};
        Class<?>[] screens = {co.miderel.mahindraholidays.activities.AsfActivity.class, AvailOfferActivity.class,
                co.miderel.mahindraholidays.activities.FeedbackActivity.class};
        for (int i = 0; i < types.length; i++) {
            // a message that opens its own screen: Home opens it as for a tapped push of the type
            CleverTapAPI.getDefaultInstance(app).messageDidClick(null, inboxMessage(types[i], "false"), new android.os.Bundle(), null, true);
            open(HomeActivity.class, nextScreenOf(HomeActivity.class));
            Intent opened = nextScreenOf(screens[i]);
            if (screens[i] != AvailOfferActivity.class) continue;
            // the offers page shows the offers Home stored, the server's first one first, with its description
            com.google.gson.JsonObject first = server.data.getAsJsonArray("offers").get(0).getAsJsonObject();
            View pager = open(AvailOfferActivity.class, opened).findViewById(R.id.pager);
            waitUntil("the offer", () -> titles(pager).contains(first.get("offerTitle").getAsString()));
            assertTrue(texts(pager, R.id.tv_details).contains(first.get("OfferDescription").getAsString()));
        }
    }

    @Test
    public void experienceBannerOpensTheCuratedExperiences() throws org.json.JSONException {
        HomeActivity screen = home();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        waitUntil("the experience zone data", () -> co.miderel.mahindraholidays.utils.AppPreferences.getExperienceZone(app) != null);
        RecyclerView banners = campaignBanners(screen);
        // the first banner, Curated Experiences, opens the experience zone page with the data the app stored
        tap(banner(banners, 0));
        co.miderel.mahindraholidays.activities.ExperienceZoneActivity zone = open(co.miderel.mahindraholidays.activities.ExperienceZoneActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ExperienceZoneActivity.class));
        com.google.gson.JsonObject seeded = server.data.getAsJsonObject("experienceZone");
        assertEquals(seeded.get("bannerTitle").getAsString(), text(zone, R.id.tv_title));
        assertEquals(seeded.get("bannerDescription").getAsString(), text(zone, R.id.tv_description));
        RecyclerView zones = zone.findViewById(R.id.rv_experience_zone);
        layOut(zones);
        assertEquals(java.util.Arrays.asList("Wildlife Safaris", "Goan Kitchen Workshop"), texts(zones, R.id.tv_experiencezone_name));
        // an experience opens its page, signed for the member
        tap(views(zones, R.id.root_view).get(1));
        Intent page = nextAction(Intent.ACTION_VIEW);
        assertTrue(page.getDataString(), page.getDataString().startsWith(server.url() + "web/experience-zone/goan-kitchen/"));
    }

    @Test
    public void clubMSelectBannerOpensTheMembersPrivileges() throws org.json.JSONException {
        HomeActivity screen = home();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        waitUntil("the member's Club M Select data", () -> co.miderel.mahindraholidays.utils.AppPreferences.getClubMSelectData(app) != null);
        // the second banner opens Club M Select for the signed-in member (one with a membership number)
        tap(banner(campaignBanners(screen), 1));
        co.miderel.mahindraholidays.activities.ClubMSelectActivity select = open(co.miderel.mahindraholidays.activities.ClubMSelectActivity.class,
                nextScreenOf(co.miderel.mahindraholidays.activities.ClubMSelectActivity.class));
        assertEquals("Club M Select", text(select, R.id.tv_title));
    }

    /** The member taps an inbox message (redirecting in the app): the Explore page loads its campaign banners, laid out. */
    private static RecyclerView campaignBanners(HomeActivity screen) throws org.json.JSONException {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.clevertap.android.sdk.inbox.CTInboxMessage message = inboxMessage("exprienceZone", "true");
        RecyclerView banners = screen.findViewById(R.id.rv_community_banner);
        int campaign = server.data.getAsJsonObject("campaignBanners").getAsJsonArray("campaign").size();
        int[] waits = {0};
        waitUntil("the campaign banners", () -> {
            // tapped again while Home's own select-service calls hold the token retry the banners share
            if (waits[0]++ % 250 == 0) CleverTapAPI.getDefaultInstance(app).messageDidClick(null, message, new android.os.Bundle(), null, true);
            return banners.getAdapter() != null && banners.getAdapter().getItemCount() == campaign;
        });
        layOut(banners);
        return banners;
    }

    /** The banner at this position, the list scrolled to it as a member swipes. */
    private static View banner(RecyclerView banners, int position) {
        banners.scrollToPosition(position);
        onPhone(banners);
        return banners.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root_view);
    }

    /** The app keeps its member-data loader in a static, with the screen that first asked: one left by an earlier test must not serve this one. */
    @Before
    public void forgetMemberDataLoader() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = MemberDataRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
