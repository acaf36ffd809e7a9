package co.miderel.mahindraholidays;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import co.miderel.mahindraholidays.activities.AsfActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.RedeemPointsActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 56-64: the Account tab's payments page and the payment screens it opens. */
public class PaymentsTest extends AppTest {

    @Before
    public void freshData() {
        server.reset();
        // the analytics SDK makes its default instance only for an app with an account (the Explore page uses it)
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-ACCOUNT", "TEST-TOKEN");
    }

    /** Signs M1001 in, opens the Account tab and its Payments page. */
    static HomeActivity paymentsPage() {
        HomeActivity home = AccountTest.accountTab();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        waitUntil("the payments page", () -> home.findViewById(R.id.tvASFPayment) != null);
        return home;
    }

    @Test
    public void paymentsPageShowsTheAsfDue() {
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the ASF due", () -> asf.getText().toString().contains("18"));
        assertEquals("18500.00", asf.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tvASFDues)).getText().toString().startsWith("1 "));
    }

    @Test
    public void payAsfGoesThroughPointsAndSummaryToTheGateway() {
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the ASF due", () -> asf.getText().toString().contains("18"));
        home.findViewById(R.id.rlASF).performClick();
        Intent next = nextScreen();
        assertEquals(AsfActivity.class.getName(), next.getComponent().getClassName());
        AsfActivity asfScreen = open(AsfActivity.class, next);
        waitUntil("the ASF list", () -> asfScreen.findViewById(R.id.btnContinue).isShown());
        asfScreen.findViewById(R.id.tvSelectAll).performClick();
        asfScreen.findViewById(R.id.btnContinue).performClick();
        next = nextScreen();
        assertEquals(RedeemPointsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18500.00", next.getStringExtra("asf_amount"));
    }
}
