package co.miderel.mahindraholidays;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import co.miderel.mahindraholidays.activities.AsfActivity;
import co.miderel.mahindraholidays.activities.AsfPaymentSummaryActivity;
import co.miderel.mahindraholidays.activities.CMWebBrowserActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.PaymentHistoryActivity;
import co.miderel.mahindraholidays.activities.PaymentSuccessActivity;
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
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // the Explore page may still take the screen back while its data arrives: tap Account and Payments again then
        waitUntil("the payments page", () -> {
            if (nav.getSelectedItemId() != R.id.account) nav.setSelectedItemId(R.id.account);
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            if (tabs != null && tabs.getSelectedTabPosition() != 2) tabs.getTabAt(2).select();
            return home.findViewById(R.id.tvASFPayment) != null;
        });
        return home;
    }

    /** The next screen of the app, past system dialogs (a permission request) started on the way. */
    static Intent nextAppScreen() {
        Intent next = nextScreen();
        while (next.getComponent() == null) next = nextScreen();
        return next;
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
        Intent gateway = asfGateway();
        assertEquals(CMWebBrowserActivity.class.getName(), gateway.getComponent().getClassName());
    }

    @Test
    public void asfPaidAtTheGatewayOpensTheSuccessPage() throws Exception {
        Intent gateway = asfGateway();
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        android.webkit.WebView web = browser.findViewById(R.id.webView);
        String url = gateway.getStringExtra("url");
        // unpaid, the gateway page leads nowhere: the browser stays
        assertTrue(page(url).contains("is not complete"));
        String txn = server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("transactionId").getAsString();
        server.markPaid(txn);
        String html = page(url);
        String redirect = html.substring(html.indexOf("url=") + 4, html.indexOf('"', html.indexOf("url=")));
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        Intent next = nextAppScreen();
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(txn, next.getStringExtra("refer_number"));
        PaymentSuccessActivity receipt = open(PaymentSuccessActivity.class, next);
        TextView reference = receipt.findViewById(R.id.tvPaymentRefNumber);
        waitUntil("the receipt", () -> txn.equals(reference.getText().toString()));
        assertEquals("17575.0", ((TextView) receipt.findViewById(R.id.tvAmountPaidINR)).getText().toString());
        // the payment settled the fee on the server: only the discount's worth stays due
        assertEquals(925.0, server.data.getAsJsonArray("dues").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void paymentHistoryListsThePaidFee() {
        // a paid annual fee of M1001 and one still pending
        for (String status : new String[]{"Paid", "Pending"}) {
            com.google.gson.JsonObject payment = new com.google.gson.JsonObject();
            payment.addProperty("transactionId", "TXN-" + status);
            payment.addProperty("MemberID", "M1001");
            payment.addProperty("ContractID", "C5001");
            payment.addProperty("mode", "ASF");
            payment.addProperty("amount", 18500.0);
            payment.addProperty("status", status);
            payment.addProperty("paid", "2026-04-02T10:00:00");
            server.data.getAsJsonArray("payments").add(payment);
        }
        HomeActivity home = paymentsPage();
        home.findViewById(R.id.btnHistory).performClick();
        Intent next = nextAppScreen();
        assertEquals(PaymentHistoryActivity.class.getName(), next.getComponent().getClassName());
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, next);
        TabLayout tabs = history.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rvPaymentHistory);
        waitUntil("the ASF payments", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        android.view.View row = list.getChildAt(0);
        assertEquals("2026-04-02", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("TXN-Paid", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** What the gateway page at the address shows (the browser's part). */
    private static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Pays the ASF of M1001 from the payments page up to the gateway; returns the browser's intent. */
    private static Intent asfGateway() {
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the ASF due", () -> asf.getText().toString().contains("18"));
        home.findViewById(R.id.rlASF).performClick();
        Intent next = nextAppScreen();
        assertEquals(AsfActivity.class.getName(), next.getComponent().getClassName());
        AsfActivity asfScreen = open(AsfActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = asfScreen.findViewById(R.id.recycleView);
        waitUntil("the ASF list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // every due invoice comes selected, with the 5% discount for paying before its due date
        assertEquals("17575.00", ((TextView) asfScreen.findViewById(R.id.tvTotalAmountPaid)).getText().toString());
        asfScreen.findViewById(R.id.btnContinue).performClick();
        next = nextAppScreen();
        assertEquals(RedeemPointsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("17575.00", next.getStringExtra("asf_amount"));
        RedeemPointsActivity points = open(RedeemPointsActivity.class, next);
        points.findViewById(R.id.btnContinue).performClick();
        next = nextAppScreen();
        assertEquals(AsfPaymentSummaryActivity.class.getName(), next.getComponent().getClassName());
        AsfPaymentSummaryActivity summary = open(AsfPaymentSummaryActivity.class, next);
        summary.findViewById(R.id.btnPay).performClick();
        next = nextAppScreen();
        // the gateway page of a pending payment of the fee
        assertEquals(CMWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        com.google.gson.JsonObject payment = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("Pending", payment.get("status").getAsString());
        assertEquals(17575.0, payment.get("amount").getAsDouble(), 0.001);
        assertTrue(next.getStringExtra("url").endsWith(payment.get("transactionId").getAsString()));
        return next;
    }
}
