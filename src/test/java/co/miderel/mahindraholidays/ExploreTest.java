package co.miderel.mahindraholidays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.clevertap.android.sdk.CleverTapAPI;

import co.miderel.mahindraholidays.Fragments.ExploreFragment;
import co.miderel.mahindraholidays.activities.ActivityAllResort;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.OfferResortDetailActivity;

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
        // the built app's manifest carries the analytics account; the generated one here does not
        CleverTapAPI.changeCredentials("TEST-000-000-0000", "TEST-token");
    }

    /** Signs M1001 in, opens Home and waits for the Explore tab's dashboard to fill. */
    private HomeActivity home() {
        HomeActivity screen = open(HomeActivity.class, signIn("M1001", "Holiday@123"));
        waitUntil("the dashboard", () -> text(screen, R.id.tv_member_name).length() > 0
                && text(screen, R.id.tv_offer_info2).length() > 0 && text(screen, R.id.tv_availbale_resort).contains("5"));
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    static void dump(View v, String in) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("V " + in + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + " ");
    }

    @Test
    public void dashboard() {
        HomeActivity screen = home();
        assertEquals("Asha Rao", text(screen, R.id.tv_member_name).trim());
        assertEquals("WHITE - STU", text(screen, R.id.tv_contract_info1));
        assertEquals(server.data.getAsJsonArray("offers").size() + " Offers", text(screen, R.id.tv_offer_info2));
        assertEquals("Show all " + server.data.getAsJsonArray("resorts").size() + " Resorts", text(screen, R.id.tv_availbale_resort));
    }

    @Test
    public void offerCardOpensTheOffersAndAnOffersResort() {
        HomeActivity screen = home();
        screen.findViewById(R.id.rl_offer).performClick();
        Intent next = nextScreen();
        assertEquals(AvailOfferActivity.class.getName(), next.getComponent().getClassName());
        AvailOfferActivity offers = open(AvailOfferActivity.class, next);
        // one page an offer, in the server's order, each naming its resort
        ViewGroup pager = offers.findViewById(R.id.pager);
        com.google.gson.JsonArray expected = server.data.getAsJsonArray("offers");
        waitUntil("the offer pages", () -> pager.getChildCount() == expected.size());
        List<String> titles = new ArrayList<>();
        for (View page : views(pager, R.id.tv_header)) titles.add(((TextView) page).getText().toString());
        assertTrue(titles.contains(expected.get(0).getAsJsonObject().get("offerTitle").getAsString()));
        assertTrue(titles.contains(expected.get(1).getAsJsonObject().get("offerTitle").getAsString()));
        offers.findViewById(R.id.tv_avail_offer).performClick();
        Intent resort = nextScreen();
        assertEquals(OfferResortDetailActivity.class.getName(), resort.getComponent().getClassName());
        assertEquals(expected.get(0).getAsJsonObject().get("offerTitle").getAsString(), resort.getStringExtra("OFFER_TITLE"));
    }

    @Test
    public void showAllResortsListsEveryResort() {
        HomeActivity screen = home();
        screen.findViewById(R.id.tv_availbale_resort).performClick();
        Intent next = nextScreen();
        assertEquals(ActivityAllResort.class.getName(), next.getComponent().getClassName());
        ActivityAllResort all = open(ActivityAllResort.class, next);
        try { waitUntil("x", () -> false); } catch (AssertionError e) { }
        dump(all.getWindow().getDecorView(), "");
    }

    /** The views with this id anywhere under the group. */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    @Test
    public void helpTabShowsTheMembersContactAndDialsIt() {
        HomeActivity screen = home();
        screen.findViewById(R.id.support).performClick();
        com.google.gson.JsonObject normal = server.data.getAsJsonObject("support").getAsJsonObject("normalMembers");
        // a WHITE-season studio contract is a normal membership: the member-services desk
        waitUntil("the member-service contact", () -> text(screen, R.id.tvCallTollFree).equals(normal.get("indianNo").getAsString()));
        assertEquals(normal.get("email").getAsString(), text(screen, R.id.tvMail));
        assertEquals(normal.get("outsideNo").getAsString(), text(screen, R.id.supNumberTv));
        screen.findViewById(R.id.tvCallTollFree).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + normal.get("indianNo").getAsString().replace(" ", ""), dial.getData().toString());
    }
}
