/*
 * Drives the Account tab's Payments page and the payment screens it opens under Robolectric,
 * against a test server whose JSON (`server.data`) each test edits before acting and reads back
 * afterwards to check what the app sent. Most tests build on a chain of helpers: `paymentsPage`
 * leads to `asfScreen`, then `asfGateway`. On the loan side, `emiScreen` leads to `emiTerms`, and
 * `planList` leads to `mandatePage`. Each helper asserts the next screen's class and hands on the
 * opened activity or its intent. Gateway outcomes are set on the server with `markPaid` or
 * `markDeclined` before `redirect` sends the browser back. The app's next screen is then taken
 * with `nextAppScreen`. Fixture indices are fixed: `dues[0]` is the annual fee, appended
 * instalments start at index 3, and the first payment created in a test is `payments[0]`.
 */
package co.miderel.mahindraholidays;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import co.miderel.mahindraholidays.activities.ActivityMangePlanList;
import co.miderel.mahindraholidays.activities.AsfActivity;
import co.miderel.mahindraholidays.activities.AsfPaymentSummaryActivity;
import co.miderel.mahindraholidays.activities.AutoDebitSuccessActivity;
import co.miderel.mahindraholidays.activities.AutoDebitTermsConditionActivity;
import co.miderel.mahindraholidays.activities.CMWebBrowserActivity;
import co.miderel.mahindraholidays.activities.EMIActivity;
import co.miderel.mahindraholidays.activities.EmiAutoDebitOptionScreen;
import co.miderel.mahindraholidays.activities.EmiPaymentSummaryActivity;
import co.miderel.mahindraholidays.activities.EmiTermsAndCondition;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.OnboardCongratulationActivity;
import co.miderel.mahindraholidays.activities.PaymentFailedActivity;
import co.miderel.mahindraholidays.activities.PaymentHistoryActivity;
import co.miderel.mahindraholidays.activities.PaymentSuccessActivity;
import co.miderel.mahindraholidays.activities.RedeemPointsActivity;
import co.miderel.mahindraholidays.cloudcherry.CloudCherryWebViewActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 56-64: the Account tab's payments page and the payment screens it opens. */
public class PaymentsTest extends AppTest {

    @Before
    public void freshData() {
        // Every helper below mutates the shared server data and assumes fresh fixture indices, so
        // the data is reset before each test.
        server.reset();
        // the analytics SDK makes its default instance only for an app with an account (the Explore page uses it)
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-ACCOUNT", "TEST-TOKEN");
    }

    /** Signs M1001 in, opens the Account tab and its Payments page. */
    static HomeActivity paymentsPage() {
        // Signs the member in and opens the Account tab before moving on to Payments.
        return paymentsPage(AccountTest.accountTab());
    }

    /** Opens the Payments page of the Account tab shown. */
    static HomeActivity paymentsPage(HomeActivity home) {
        // The page is reached by selecting the Account item, then tab position 2 of the Account
        // tab's TabLayout.
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // the Explore page takes the screen back when Home's first reshape-demand answer arrives (Home stores it then):
        // tap Account and Payments again until that answer is in and the page stands
        waitUntil("the payments page", () -> {
            // Each pass reselects Account only if it has lost selection, so a pass that finds the
            // page already shown taps nothing.
            if (nav.getSelectedItemId() != R.id.account) tap(nav.findViewById(R.id.account));
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            // The TabLayout is null until the Account page is inflated, so the tab tap waits for a
            // later pass.
            if (tabs != null && tabs.getSelectedTabPosition() != 2) tap(tabs.getTabAt(2).view);
            // The page counts as standing only when the ASF amount view exists and Home has stored
            // its reshape-demand model; without the second check the Explore page could still
            // replace it afterwards.
            return home.findViewById(R.id.tvASFPayment) != null && co.miderel.mahindraholidays.utils.AppPreferences.getReshapeDemandModel(home) != null;
        });
        return home;
    }

    /** The next screen of the app, past system dialogs (a permission request) started on the way. */
    static Intent nextAppScreen() {
        // Intents with no component are implicit ones, such as a permission request, and are
        // skipped. The loop assumes an explicit app screen follows, because it pulls intents until
        // one has a component.
        Intent next = nextScreen();
        while (next.getComponent() == null) next = nextScreen();
        return next;
    }

    /**
     * The fixture's fee is 18500, so the ASF amount reads "18500.00" with two decimals, and the
     * dues label starts with the single due count "1 ".
     */
    @Test
    public void paymentsPageShowsTheAsfDue() {
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the ASF due", () -> asf.getText().toString().contains("18"));
        assertEquals("18500.00", asf.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tvASFDues)).getText().toString().startsWith("1 "));
    }

    @Test
    public void asfPaidAtTheGatewayOpensTheSuccessPage() throws Exception {
        Intent gateway = asfGateway();
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        String url = gateway.getStringExtra("url");
        // unpaid, the gateway page leads nowhere: the browser stays
        assertTrue(page(url).contains("is not complete"));
        // `payments[0]` is the pending payment that `asfGateway` created and checked, so its
        // transaction id is the one the gateway URL ends with.
        String txn = server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("transactionId").getAsString();
        server.markPaid(txn);
        // The redirect runs only after the server marks the payment paid, which is why the browser
        // now moves on instead of staying as it did for the unpaid page.
        redirect(browser, url);
        Intent next = nextAppScreen();
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen receives the transaction id in its "refer_number" extra and shows it
        // as the reference number.
        assertEquals(txn, next.getStringExtra("refer_number"));
        PaymentSuccessActivity receipt = open(PaymentSuccessActivity.class, next);
        TextView reference = receipt.findViewById(R.id.tvPaymentRefNumber);
        waitUntil("the receipt", () -> txn.equals(reference.getText().toString()));
        // The receipt shows the amount the app asked for, 18500 less 5% (925), which is 17575,
        // printed with one decimal here rather than two.
        assertEquals("17575.0", ((TextView) receipt.findViewById(R.id.tvAmountPaidINR)).getText().toString());
        // the discounted amount the app asked for settled the whole fee on the server
        assertTrue(server.data.getAsJsonArray("dues").get(0).getAsJsonObject().get("paid").getAsBoolean());
    }

    /** After a paid fee the app opens its survey: one picture of the survey page that fails to load leaves it open. */
    @Test
    public void surveyAfterAPaymentStaysOpenWhenAPictureOfItsPageFails() throws Exception {
        // Pays the fee exactly as the gateway test does, then follows the success screen to the
        // survey activity it starts.
        Intent gateway = asfGateway();
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        server.markPaid(server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("transactionId").getAsString());
        redirect(browser, gateway.getStringExtra("url"));
        open(PaymentSuccessActivity.class, nextAppScreen());
        CloudCherryWebViewActivity survey = open(CloudCherryWebViewActivity.class, nextScreenOf(CloudCherryWebViewActivity.class));
        android.webkit.WebView web = survey.findViewById(R.id.webView);
        // The survey page's last loaded URL is the base of the failing picture's URL: the same
        // scheme and host, with its path replaced by "/logo.png".
        String page = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        // the page itself loads; a picture on it answers 404
        android.webkit.WebResourceRequest picture = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(page).buildUpon().path("/logo.png").build(); }
            // Returning false here makes the request a sub-resource of the page rather than the
            // page itself, which is the case under test.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // The client is handed an HTTP 404 for the picture, then told the page finished loading;
        // the survey activity must not finish on that error.
        client.onReceivedHttpError(web, picture, new android.webkit.WebResourceResponse("image/png", "utf-8", 404, "Not Found", java.util.Collections.emptyMap(), null));
        client.onPageFinished(web, page);
        assertFalse("the survey closed", survey.isFinishing());
    }

    /** Job 64: a new member the onboarding (React) sent to pay: after the payment, the onboarding screen with the EMI due and its next steps. */
    @Test
    public void paymentOfANewMemberLeadsToTheOnboardingScreen() throws Exception {
        // The overdue instalment of 12000 is what the onboarding screen later shows as the EMI
        // still due.
        addOverdueEmi();
        // the React onboarding stores its congratulation status before the member pays
        co.miderel.mahindraholidays.utils.AppPreferences.setCongratsScreenStatus(org.robolectric.RuntimeEnvironment.getApplication(), "congrats");
        Intent gateway = asfGateway();
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        server.markPaid(server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("transactionId").getAsString());
        redirect(browser, gateway.getStringExtra("url"));
        PaymentSuccessActivity receipt = open(PaymentSuccessActivity.class, nextAppScreen());
        // Closing the receipt with its cancel icon is what starts the next screen.
        tap(receipt.findViewById(R.id.imgCancel));
        Intent next = nextAppScreen();
        assertEquals(OnboardCongratulationActivity.class.getName(), next.getComponent().getClassName());
        OnboardCongratulationActivity onboarding = open(OnboardCongratulationActivity.class, next);
        // The due label ends with "12000.0", the single overdue instalment added by
        // `addOverdueEmi`.
        TextView due = onboarding.findViewById(R.id.price_tv);
        // the first instalments still due
        waitUntil("the EMI due", () -> due.getText().toString().endsWith("12000.0"));
        // The EMI card opens the EMI screen, and the explore button opens Home.
        tap(onboarding.findViewById(R.id.emi_card));
        assertEquals(EMIActivity.class.getName(), nextAppScreen().getComponent().getClassName());
        tap(onboarding.findViewById(R.id.btn_exlpore_now));
        assertEquals(HomeActivity.class.getName(), nextAppScreen().getComponent().getClassName());
    }

    @Test
    public void pointsCoveringTheFeePayItWithoutTheGateway() {
        // M1001 earned 20000 points by a referral who became a member
        com.google.gson.JsonObject referral = new com.google.gson.JsonObject();
        // A converted referral gives M1001 20000 points, more than the 17575 discounted fee, so
        // the points alone can cover it.
        referral.addProperty("MemberID", "M1001");
        referral.addProperty("ReferralName", "Anil Joshi");
        referral.addProperty("ReferralStatus", "Converted");
        referral.addProperty("points", 20000);
        server.data.getAsJsonArray("referrals").add(referral);
        // Continue on the ASF screen leads to the redeem-points screen with the discounted amount.
        tap(asfScreen().findViewById(R.id.btnContinue));
        RedeemPointsActivity points = open(RedeemPointsActivity.class, nextAppScreen());
        TextView toPay = points.findViewById(R.id.tvTotalAmountPaid);
        // With 20000 points against 17575, the amount left to pay drops to "0.00".
        waitUntil("the points redeemed", () -> "0.00".equals(toPay.getText().toString()));
        tap(points.findViewById(R.id.btnContinue));
        AsfPaymentSummaryActivity summary = open(AsfPaymentSummaryActivity.class, nextAppScreen());
        // the fee, the points taken off it and what is left to pay
        assertEquals("17575.00", ((TextView) summary.findViewById(R.id.tvAsfAmount)).getText().toString());
        // Only 17575 of the 20000 points are used: the amount the fee needs, not the whole
        // balance.
        assertEquals("17575", ((TextView) summary.findViewById(R.id.tvReferralPoints)).getText().toString());
        assertEquals("0.00", ((TextView) summary.findViewById(R.id.tvTotalAmount)).getText().toString());
        // Paying a zero balance goes straight to the server; no gateway intent is awaited here.
        tap(summary.findViewById(R.id.btnPay));
        // the points paid the discounted fee, with no gateway
        com.google.gson.JsonObject fee = server.data.getAsJsonArray("dues").get(0).getAsJsonObject();
        // The fee is settled without any `markPaid` call, which shows that the points redemption
        // alone paid it.
        waitUntil("the fee paid by points", () -> fee.get("paid").getAsBoolean());
        // The redemption checked is the second entry of the redemptions array, at index 1, and it
        // records 17575 points for M1001.
        com.google.gson.JsonObject redemption = server.data.getAsJsonArray("redemptions").get(1).getAsJsonObject();
        assertEquals("M1001", redemption.get("MemberID").getAsString());
        assertEquals(17575, redemption.get("points").getAsInt());
        // `String.valueOf` turns a missing dialog message into "null" instead of throwing, so the
        // wait simply keeps polling until the confirmation appears.
        waitUntil("the confirmation", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("points have paid"));
        // Confirming the dialog returns the member to Home.
        tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(HomeActivity.class.getName(), nextAppScreen().getComponent().getClassName());
    }

    @Test
    public void nextYearsFeeIsOfferedInAdvanceOnceEveryFeeIsPaid() {
        // M1001 paid this year's fee (due April 2027)
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("paid", true);
        // With `dues[0]` marked paid before the page loads, no current fee is due and the page
        // offers the following year's fee in advance.
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        // The advance fee shows in full, 18500.00, with no early-payment discount taken off.
        waitUntil("the advance fee", () -> "18500.00".equals(asf.getText().toString()));
        // The dues label combines the advance-fee string with the following year.
        assertEquals(home.getString(R.string.asf_advance) + " - 2028", ((TextView) home.findViewById(R.id.tvASFDues)).getText().toString());
        tap(home.findViewById(R.id.rlASF));
        AsfActivity asfScreen = open(AsfActivity.class, nextScreenOf(AsfActivity.class));
        androidx.recyclerview.widget.RecyclerView list = asfScreen.findViewById(R.id.recycleView);
        // The list is laid out again on each pass because its rows exist only after the adapter
        // has been filled and a layout has run.
        waitUntil("the advance fee listed", () -> {
            layOut(list);
            return !views(list, R.id.tv_asf_year).isEmpty();
        });
        // The first row's year label uses the ASF heading string with the following year, and its
        // amount prints with one decimal.
        assertEquals(asfScreen.getString(R.string.asf_upper) + " - 2028", ((TextView) views(list, R.id.tv_asf_year).get(0)).getText().toString());
        assertEquals("18500.0", ((TextView) views(list, R.id.tv_due_amount).get(0)).getText().toString());
    }

    @Test
    public void paymentHistoryListsThePaidFee() {
        // a paid annual fee of M1001 and one still pending, and a paid EMI
        for (String status : new String[]{"Paid", "Pending", "EMI"}) {
            // Three payments for C5001 at 18500: "TXN-Paid" is a paid ASF payment, "TXN-Pending" a
            // pending ASF payment, and "TXN-EMI" a paid EMI payment.
            com.google.gson.JsonObject payment = new com.google.gson.JsonObject();
            payment.addProperty("transactionId", "TXN-" + status);
            payment.addProperty("MemberID", "M1001");
            payment.addProperty("ContractID", "C5001");
            // Only the "EMI" pass gets mode EMI, and only the "Pending" pass gets status Pending;
            // the rest are paid ASF payments.
            payment.addProperty("mode", status.equals("EMI") ? "EMI" : "ASF");
            payment.addProperty("amount", 18500.0);
            payment.addProperty("status", status.equals("Pending") ? "Pending" : "Paid");
            payment.addProperty("paid", "2026-04-02T10:00:00");
            server.data.getAsJsonArray("payments").add(payment);
        }
        HomeActivity home = paymentsPage();
        // The history button on the Payments page opens the history screen.
        tap(home.findViewById(R.id.btnHistory));
        Intent next = nextAppScreen();
        assertEquals(PaymentHistoryActivity.class.getName(), next.getComponent().getClassName());
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rvPaymentHistory);
        // the EMI tab first
        waitUntil("the EMI payments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The EMI tab is shown first, so its single paid EMI is the first row once the list is
        // laid out.
        layOut(list);
        assertEquals("18500.0", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        // A payment with status Paid is displayed as "Success".
        assertEquals("Success", ((TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        TabLayout tabs = history.findViewById(R.id.tabLayout);
        // Tab 1 holds the ASF payments; switching reloads the same RecyclerView's adapter.
        tap(tabs.getTabAt(1).view);
        waitUntil("the ASF payments", () -> list.getAdapter().getItemCount() > 0);
        // Only one ASF row appears, so the pending ASF payment is left out of the history.
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays the list out again at fixed 1000x2000 bounds so the rows from the new adapter exist
        // as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        android.view.View row = list.getChildAt(0);
        // The date view shows only the date part of the stored timestamp, without its time.
        assertEquals("2026-04-02", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("TXN-Paid", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void asfInvoiceInfoDownloadsTheInvoice() throws Exception {
        // Opens the ASF screen and lays out its list so that `getChildAt` returns real rows.
        AsfActivity asfScreen = asfScreen();
        androidx.recyclerview.widget.RecyclerView list = asfScreen.findViewById(R.id.recycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // the invoice's row (past the list's header) opens its details
        android.view.View row = list.getChildAt(0);
        // The first child is the list header, so the search starts at index 1 and walks on until a
        // row carries the info icon.
        for (int i = 1; row.findViewById(R.id.iv_info) == null; i++) row = list.getChildAt(i);
        // The discount's last day shown on the row matches the fee's due day.
        assertEquals(asfScreen.getString(R.string.valid_upto) + " 1 Apr 2027", ((TextView) row.findViewById(R.id.tv_discount_valid_date)).getText().toString());
        tap(row.findViewById(R.id.iv_info));
        // the details pop up over the screen (a window of their own)
        android.view.View info = null;
        // The invoice details open in a window of their own, so the search runs over every view
        // the window manager holds rather than the activity's tree.
        for (android.view.View window : ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(asfScreen.getWindowManager())).getViews()) {
            if (window.findViewById(R.id.tvDownloadAsfInvoice) != null) info = window;
        }
        // Total 18500.00, a 5% discount of 925.00, and 18500 − 925 = 17575.00 net.
        assertEquals("18500.00", ((TextView) info.findViewById(R.id.tvTotalInvoiceAmount)).getText().toString());
        assertEquals("925.00", ((TextView) info.findViewById(R.id.tvDiscountApplicableAmount)).getText().toString());
        assertEquals("17575.00", ((TextView) info.findViewById(R.id.tvNetPaybleASFAmount)).getText().toString());
        tap(info.findViewById(R.id.tvDownloadAsfInvoice));
        // The download is queued with the platform DownloadManager, whose Robolectric shadow
        // records requests instead of fetching them.
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf(
                (android.app.DownloadManager) asfScreen.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        waitUntil("the invoice download", () -> downloads.getRequestCount() > 0);
        android.app.DownloadManager.Request request = null;
        // Request ids are not known to the test, so ids are tried from 0 upward; the earlier wait
        // ensures at least one request exists.
        for (long id = 0; request == null; id++) request = downloads.getRequest(id);
        String file = org.robolectric.Shadows.shadowOf(request).getUri().toString();
        // the PDF the download fetches is the invoice of the fee due
        String pdf = page(file);
        // The test fetches the request's URI itself and checks that it gets a PDF for the due
        // invoice D1 at the full amount.
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("ASF invoice D1 of 2027"));
        assertTrue(pdf.contains("Amount 18500.0"));
    }

    /** The member picks an auto-debit option and accepts its terms (showing the given text): the bank's mandate page's screen. */
    private static Intent mandatePage(ActivityMangePlanList plans, Intent optionsIntent, EmiAutoDebitOptionScreen options, int option, String termsShown) {
        // Tapping an option only sets the options screen's result; `receiveResult` then delivers
        // that result to the plan list, which starts the terms screen.
        tap(options.findViewById(option));
        org.robolectric.shadows.ShadowActivity chosen = org.robolectric.Shadows.shadowOf(options);
        org.robolectric.Shadows.shadowOf(plans).receiveResult(optionsIntent, chosen.getResultCode(), chosen.getResultIntent());
        Intent next = nextAppScreen();
        assertEquals(AutoDebitTermsConditionActivity.class.getName(), next.getComponent().getClassName());
        AutoDebitTermsConditionActivity terms = open(AutoDebitTermsConditionActivity.class, next);
        TextView termsText = terms.findViewById(R.id.tvTermsConditions);
        // Waits until the terms text for the chosen plan (the fee or an instalment) has loaded
        // before ticking and accepting it.
        waitUntil("the e-NACH terms", () -> termsText.getText().toString().contains(termsShown));
        tap(terms.findViewById(R.id.radioButtonTerms));
        // Accept is tapped only after the radio button is ticked, and leads to the bank's mandate
        // page in the in-app browser.
        tap(terms.findViewById(R.id.btnAccept));
        next = nextAppScreen();
        assertEquals(CMWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void asfAutoDebitIsSetUpThroughTermsAndTheBankMandate() throws Exception {
        // The row reading the "hassle-free payment" title means no mandate is active yet, so the
        // plan can be activated.
        ActivityMangePlanList plans = planList(R.string.hassle_free_payment_with);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        tap(list.getChildAt(0).findViewById(R.id.tvActivateByPaying));
        // the annual fee is offered e-NACH only
        Intent optionsIntent = nextAppScreen();
        assertEquals(EmiAutoDebitOptionScreen.class.getName(), optionsIntent.getComponent().getClassName());
        EmiAutoDebitOptionScreen options = open(EmiAutoDebitOptionScreen.class, optionsIntent);
        // The card option is hidden for the fee, leaving e-NACH as the way to set up this
        // auto-debit.
        assertEquals(android.view.View.GONE, options.findViewById(R.id.cc).getVisibility());
        Intent next = mandatePage(plans, optionsIntent, options, R.id.e_nach, "annual subscription fee is debited");
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, next);
        String url = next.getStringExtra("url");
        // the bank's mandate page: pending until the bank approves it
        assertTrue(page(url).contains("is not complete"));
        // The mandate is stored as the first payment, with mode ENACH, pending until `markPaid`
        // approves it.
        com.google.gson.JsonObject mandate = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("ENACH", mandate.get("mode").getAsString());
        server.markPaid(mandate.get("transactionId").getAsString());
        redirect(browser, url);
        next = nextAppScreen();
        assertEquals(AutoDebitSuccessActivity.class.getName(), next.getComponent().getClassName());
        AutoDebitSuccessActivity done = open(AutoDebitSuccessActivity.class, next);
        assertEquals(done.getString(R.string.account_auto_debit_success), ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        // Once the mandate is approved and the browser redirected, the server's contract records
        // ASF auto-debit as "2".
        assertEquals("2", server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().get("asfAutoDebit").getAsString());
    }

    @Test
    public void emiAutoDebitMandateDeclinedIsTriedAgainWithTheOtherGateway() throws Exception {
        // this year's fee paid; two instalments of M1001's loan still to come
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("paid", true);
        // With the fee paid and two future instalments added, the only plan left to activate is
        // the loan's EMI auto-debit.
        addFutureEmis();
        ActivityMangePlanList plans = planList(R.string.hassle_free_payment_with);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        TextView activate = list.getChildAt(0).findViewById(R.id.tvDeactivatedStatus);
        // The row's status text reads "Activate now" while no EMI mandate exists.
        assertEquals("Activate now", activate.getText().toString());
        tap(activate);
        // e-NACH through PayU
        Intent optionsIntent = nextAppScreen();
        EmiAutoDebitOptionScreen options = open(EmiAutoDebitOptionScreen.class, optionsIntent);
        // Picks the first gateway's e-NACH option; the terms for instalments say each EMI is
        // debited.
        Intent next = mandatePage(plans, optionsIntent, options, R.id.ll_payu_enach, "Each EMI is debited");
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, next);
        // the bank declines the mandate
        com.google.gson.JsonObject mandate = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        // `markDeclined` returns true here, confirming the pending mandate was found and declined
        // before the browser is redirected.
        assertTrue(server.markDeclined(mandate.get("transactionId").getAsString()));
        redirect(browser, next.getStringExtra("url"));
        next = nextAppScreen();
        assertEquals(PaymentFailedActivity.class.getName(), next.getComponent().getClassName());
        PaymentFailedActivity failed = open(PaymentFailedActivity.class, next);
        // the other gateway is offered: ICICI
        assertEquals(android.view.View.GONE, failed.findViewById(R.id.ll_payu_enach).getVisibility());
        tap(failed.findViewById(R.id.ll_icici_enach));
        assertEquals(AutoDebitTermsConditionActivity.class.getName(), nextAppScreen().getComponent().getClassName());
        // a new mandate of the same mortgage waits for the bank
        com.google.gson.JsonObject retry = server.data.getAsJsonArray("payments").get(1).getAsJsonObject();
        // The retry creates a second payment record, pending on the same contract C5001.
        assertEquals("Pending", retry.get("status").getAsString());
        assertEquals("C5001", retry.get("ContractID").getAsString());
        // The contract gains no "autoDebit" key while the retry waits for the bank.
        assertFalse(server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().has("autoDebit"));
    }

    @Test
    public void emiAutoDebitByUpiIsSetUpForTheLoanChosen() {
        // this year's fee paid; two instalments of M1001's loan still to come
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("paid", true);
        // Adds due-ids D20 and D50 at `dues[3]` and `dues[4]`, after the fixture's three dues.
        addFutureEmis();
        HomeActivity home = AccountTest.accountTab();
        // signed in, M1001 takes a second membership, on a loan of its own with an instalment due in 30 days
        com.google.gson.JsonObject contract = server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().deepCopy();
        contract.addProperty("ContractID", "C5009");
        server.member("M1001").getAsJsonArray("contracts").add(contract);
        // `dues[3]` is the D20 instalment just added; its copy becomes D30 for C5009, due 30 days
        // from today.
        com.google.gson.JsonObject emi = server.data.getAsJsonArray("dues").get(3).getAsJsonObject().deepCopy();
        emi.addProperty("dueId", "D30");
        emi.addProperty("ContractID", "C5009");
        emi.addProperty("dueDate", java.time.LocalDate.now().plusDays(30).toString());
        server.data.getAsJsonArray("dues").add(emi);
        // The Payments page is opened from the same signed-in Home, after the server already holds
        // the second contract.
        ActivityMangePlanList plans = planList(paymentsPage(home), R.string.hassle_free_payment_with);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        // One plan row per contract: C5001 and C5009.
        assertEquals(2, list.getAdapter().getItemCount());
        // the second loan by UPI
        tap(list.getChildAt(1).findViewById(R.id.tvDeactivatedStatus));
        Intent optionsIntent = nextAppScreen();
        EmiAutoDebitOptionScreen options = open(EmiAutoDebitOptionScreen.class, optionsIntent);
        tap(options.findViewById(R.id.upi));
        org.robolectric.shadows.ShadowActivity chosen = org.robolectric.Shadows.shadowOf(options);
        // Delivers the UPI choice from the options screen back to the plan list, which then opens
        // the auto-debit terms.
        org.robolectric.Shadows.shadowOf(plans).receiveResult(optionsIntent, chosen.getResultCode(), chosen.getResultIntent());
        assertEquals(AutoDebitTermsConditionActivity.class.getName(), nextAppScreen().getComponent().getClassName());
        // the mandate waiting for the bank is the second loan's
        assertEquals("C5009", server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("ContractID").getAsString());
    }

    @Test
    public void emiAutoDebitIsSetUpOnAPhoneInHindi() {
        // this year's fee paid; two instalments of M1001's loan still to come
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("paid", true);
        addFutureEmis();
        ActivityMangePlanList plans = planList(R.string.hassle_free_payment_with);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        // the phone's language is Hindi
        java.util.Locale language = java.util.Locale.getDefault();
        // The Hindi locale is set only around the tap, and the `finally` block restores the
        // previous default so later tests do not inherit it.
        java.util.Locale.setDefault(new java.util.Locale("hi", "IN"));
        try {
            tap(list.getChildAt(0).findViewById(R.id.tvDeactivatedStatus));
        } finally {
            java.util.Locale.setDefault(language);
        }
        // the mandate starts with the next instalment: the auto-debit options open
        assertEquals(EmiAutoDebitOptionScreen.class.getName(), nextAppScreen().getComponent().getClassName());
    }

    @Test
    public void asfAutoDebitIsStoppedFromManagePlans() {
        // M1001 pays the annual fee by an active e-NACH mandate (mode 2)
        com.google.gson.JsonObject contract = server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject();
        // Sets ASF auto-debit mode "2" on the live contract, which the plan list offers to
        // deactivate under the "manage" title.
        contract.addProperty("asfAutoDebit", "2");
        ActivityMangePlanList plans = planList(R.string.manage);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        // Only the ASF plan is listed, since the fixture has no future instalments here.
        assertEquals(1, list.getAdapter().getItemCount());
        // The secondary deactivate control asks for confirmation in a dialog rather than acting at
        // once.
        tap(list.getChildAt(0).findViewById(R.id.tvDeactivateSecondary));
        // asked to confirm, yes
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The newest dialog is the confirmation, identified by its deactivate-ASF title.
        assertEquals(plans.getString(R.string.deactivate_asf_confirmation), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        tap(confirm.findViewById(R.id.tv_yes));
        Intent next = nextAppScreen();
        assertEquals(AutoDebitSuccessActivity.class.getName(), next.getComponent().getClassName());
        AutoDebitSuccessActivity done = open(AutoDebitSuccessActivity.class, next);
        // The success screen reports the deactivation with its own title text.
        assertEquals("Your ASF auto-debit has been deactivated", ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        // The contract object fetched before the tap no longer has the key, so the assertion
        // relies on the server editing that same object.
        assertFalse(contract.has("asfAutoDebit"));
    }

    @Test
    public void overdueEmiPaidThroughSummaryAndTermsToTheGateway() {
        // `emiScreen` sets up one overdue instalment of 12000, and `emiTerms` selects it and
        // reaches the payment terms.
        EmiTermsAndCondition terms = emiTerms(emiScreen());
        tap(terms.findViewById(R.id.radioButtonTerms));
        tap(terms.findViewById(R.id.btnAccept));
        Intent next = nextAppScreen();
        // the gateway page of a pending payment of the instalment
        assertEquals(CMWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        com.google.gson.JsonObject payment = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        // The first payment is the instalment's: mode EMI, pending, for the single 12000
        // instalment.
        assertEquals("EMI", payment.get("mode").getAsString());
        assertEquals("Pending", payment.get("status").getAsString());
        assertEquals(12000.0, payment.get("amount").getAsDouble(), 0.001);
        // The gateway URL ends with that payment's transaction id.
        assertTrue(next.getStringExtra("url").endsWith(payment.get("transactionId").getAsString()));
    }

    @Test
    public void foreclosingTheLoanTakesTheDiscountOffAndSettlesEveryInstalment() throws Exception {
        // Only the two future instalments are added here, with no overdue one, so the EMI list
        // holds exactly two.
        addFutureEmis();
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the dues", () -> asf.getText().toString().contains("18"));
        tap(home.findViewById(R.id.rlEMI));
        EMIActivity emiScreen = open(EMIActivity.class, nextScreenOf(EMIActivity.class));
        androidx.recyclerview.widget.RecyclerView list = emiScreen.findViewById(R.id.recycleView);
        // Waits until both instalments are listed before selecting all of them.
        waitUntil("the instalments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // every instalment still to come: the loan is foreclosed, 5% off its principal
        tap(emiScreen.findViewById(R.id.tvSelectAll));
        tap(emiScreen.findViewById(R.id.btnContinue));
        EmiPaymentSummaryActivity summary = open(EmiPaymentSummaryActivity.class, nextScreenOf(EmiPaymentSummaryActivity.class));
        // Choosing every remaining instalment forecloses the loan: 2 × 12000 = 24000, and 5% of
        // that is a 1200.00 discount.
        assertEquals("1200.00", ((TextView) summary.findViewById(R.id.tvDiscount)).getText().toString());
        // The total is 24000 − 1200 = 22800.00.
        assertEquals("22800.00", ((TextView) summary.findViewById(R.id.tvTotalAmount)).getText().toString());
        tap(summary.findViewById(R.id.btnPay));
        EmiTermsAndCondition terms = open(EmiTermsAndCondition.class, nextScreenOf(EmiTermsAndCondition.class));
        TextView termsText = terms.findViewById(R.id.tvTermsConditions);
        waitUntil("the payment terms", () -> termsText.getText().toString().contains("oldest instalments"));
        tap(terms.findViewById(R.id.radioButtonTerms));
        tap(terms.findViewById(R.id.btnAccept));
        // Only the browser intent is consumed; the page is not opened, since payment is marked
        // directly on the server.
        nextScreenOf(CMWebBrowserActivity.class);
        com.google.gson.JsonObject payment = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals(22800.0, payment.get("amount").getAsDouble(), 0.001);
        // Marking the one 22800 payment paid settles both instalments, `dues[3]` and `dues[4]`,
        // without any redirect.
        server.markPaid(payment.get("transactionId").getAsString());
        // the discounted amount settles both instalments
        for (int i = 3; i < 5; i++) assertTrue(server.data.getAsJsonArray("dues").get(i).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void emiPaymentDeclinedByTheBankOpensTheFailurePage() throws Exception {
        // Reaches the gateway for the single overdue instalment, as in the summary-and-terms test.
        EmiTermsAndCondition terms = emiTerms(emiScreen());
        tap(terms.findViewById(R.id.radioButtonTerms));
        tap(terms.findViewById(R.id.btnAccept));
        Intent gateway = nextAppScreen();
        CMWebBrowserActivity browser = open(CMWebBrowserActivity.class, gateway);
        String txn = server.data.getAsJsonArray("payments").get(0).getAsJsonObject().get("transactionId").getAsString();
        // The bank's decline is set on the server before the browser's redirect, so the redirect
        // leads to the failure page.
        assertTrue(server.markDeclined(txn));
        redirect(browser, gateway.getStringExtra("url"));
        Intent next = nextAppScreen();
        assertEquals(PaymentFailedActivity.class.getName(), next.getComponent().getClassName());
        PaymentFailedActivity failed = open(PaymentFailedActivity.class, next);
        // The failure page shows the transaction id as its invoice number, along with the decline
        // message.
        assertEquals(txn, ((TextView) failed.findViewById(R.id.tvInvoiceNumber)).getText().toString());
        // `dues[3]` is the overdue instalment added by `addOverdueEmi`; after the decline it still
        // reads unpaid.
        assertEquals("Payment declined by the bank", ((TextView) failed.findViewById(R.id.tv_message)).getText().toString());
        // the instalment stays due
        assertFalse(server.data.getAsJsonArray("dues").get(3).getAsJsonObject().get("paid").getAsBoolean());
    }

    @Test
    public void emiPaymentNeedsAnInstalmentChosenAndTheTermsAccepted() {
        // Starts with nothing selected on the EMI list.
        EMIActivity emiScreen = emiScreen();
        // nothing chosen: Continue asks for a choice and stays on the list
        tap(emiScreen.findViewById(R.id.btnContinue));
        // With no instalment chosen, Continue starts no summary screen and instead shows the
        // select-payment message.
        assertNoScreenStarted(EmiPaymentSummaryActivity.class);
        assertTrue(shows(emiScreen.getWindow().getDecorView(), emiScreen.getString(R.string.select_payment)));
        // `emiTerms` then selects all, checks the totals and reaches the terms screen.
        EmiTermsAndCondition terms = emiTerms(emiScreen);
        // the terms not ticked: Accept asks for them and opens no payment
        tap(terms.findViewById(R.id.btnAccept));
        // Accept with the box unticked starts no browser and shows the terms message.
        assertNoScreenStarted(CMWebBrowserActivity.class);
        assertTrue(shows(terms.getWindow().getDecorView(), terms.getString(R.string.termsCondtionMsg)));
        // No payment record is created on the server when the terms are not accepted.
        assertEquals(0, server.data.getAsJsonArray("payments").size());
    }

    /** Adds the last two instalments of M1001's membership loan, due in 20 and 50 days. */
    private static void addFutureEmis() {
        // Due dates are set relative to today, so the instalments stay in the future whenever the
        // test runs; their due-ids are "D20" and "D50".
        for (int days : new int[]{20, 50}) {
            com.google.gson.JsonObject emi = new com.google.gson.JsonObject();
            emi.addProperty("dueId", "D" + days);
            emi.addProperty("MemberID", "M1001");
            emi.addProperty("ContractID", "C5001");
            emi.addProperty("type", "EMI");
            emi.addProperty("amount", 12000.0);
            emi.addProperty("dueDate", java.time.LocalDate.now().plusDays(days).toString());
            emi.addProperty("paid", false);
            server.data.getAsJsonArray("dues").add(emi);
        }
    }

    /** Adds an instalment of M1001's membership loan ten days overdue. */
    private static void addOverdueEmi() {
        // The instalment is due 10 days ago, so the app counts it as overdue; its due-id is "D9".
        com.google.gson.JsonObject emi = new com.google.gson.JsonObject();
        emi.addProperty("dueId", "D9");
        emi.addProperty("MemberID", "M1001");
        emi.addProperty("ContractID", "C5001");
        emi.addProperty("type", "EMI");
        emi.addProperty("amount", 12000.0);
        emi.addProperty("dueDate", java.time.LocalDate.now().minusDays(10).toString());
        emi.addProperty("paid", false);
        server.data.getAsJsonArray("dues").add(emi);
    }

    /** Adds an overdue instalment of M1001's membership loan and opens its EMI screen from the payments page. */
    private static EMIActivity emiScreen() {
        // The instalment lands at `dues[3]`, after the fixture's three dues.
        addOverdueEmi();
        // the fee is overdue too
        server.data.getAsJsonArray("dues").get(0).getAsJsonObject().addProperty("dueDate", java.time.LocalDate.now().minusDays(5).toString());
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        waitUntil("the dues", () -> asf.getText().toString().contains("18"));
        // the EMI card shows what the loan's contract owes and its overdue instalments
        TextView emiCard = home.findViewById(R.id.tvEMIPayment);
        // The EMI card shows the single overdue instalment's 12000.00.
        waitUntil("the EMI due", () -> "12000.00".equals(emiCard.getText().toString()));
        // The EMI dues label counts one overdue instalment.
        assertEquals("1 " + home.getString(R.string.overdues), ((TextView) home.findViewById(R.id.tvEmiDues)).getText().toString());
        tap(home.findViewById(R.id.rlEMI));
        Intent next = nextAppScreen();
        assertEquals(EMIActivity.class.getName(), next.getComponent().getClassName());
        EMIActivity emiScreen = open(EMIActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = emiScreen.findViewById(R.id.recycleView);
        waitUntil("the instalments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Only the overdue instalment is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        return emiScreen;
    }

    /** Chooses every instalment, goes on through the summary to the payment terms and waits for them. */
    private static EmiTermsAndCondition emiTerms(EMIActivity emiScreen) {
        // Selecting all of the single overdue instalment gives a total of 12000.0, with one
        // decimal on this screen.
        tap(emiScreen.findViewById(R.id.tvSelectAll));
        assertEquals("12000.0", ((TextView) emiScreen.findViewById(R.id.tvTotalAmountPaid)).getText().toString());
        tap(emiScreen.findViewById(R.id.btnContinue));
        Intent next = nextAppScreen();
        assertEquals(EmiPaymentSummaryActivity.class.getName(), next.getComponent().getClassName());
        EmiPaymentSummaryActivity summary = open(EmiPaymentSummaryActivity.class, next);
        // The summary shows the same 12000 with two decimals, with no discount taken off for an
        // overdue instalment.
        assertEquals("12000.00", ((TextView) summary.findViewById(R.id.tvTotalAmount)).getText().toString());
        tap(summary.findViewById(R.id.btnPay));
        next = nextAppScreen();
        assertEquals(EmiTermsAndCondition.class.getName(), next.getComponent().getClassName());
        EmiTermsAndCondition terms = open(EmiTermsAndCondition.class, next);
        TextView termsText = terms.findViewById(R.id.tvTermsConditions);
        // Waits for the terms text to load, since Accept is checked against it by the callers.
        waitUntil("the payment terms", () -> termsText.getText().toString().contains("oldest instalments"));
        return terms;
    }

    /** True when a text view under the view shows the text (a snackbar's message, ...). */
    private static boolean shows(android.view.View view, String text) {
        // A match needs the whole text to be equal, not just to contain the string.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Recurses depth-first through view groups and returns on the first match; a leaf that
        // does not match returns false.
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** After the main looper settles (a snackbar shown), no screen of the class was started. */
    private static void assertNoScreenStarted(Class<?> screen) {
        // Idling the main looper first lets any posted work, such as a screen start, run before
        // the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Drains every started intent, so those intents are no longer available to later
        // `nextScreen` calls.
        for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity()) {
            assertFalse(started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** The payments page's auto-debit row, once it reads the title given, opens the plan list (its list laid out). */
    private static ActivityMangePlanList planList(int title) {
        // Uses the Payments page of a freshly signed-in member.
        return planList(paymentsPage(), title);
    }

    /** The same, from the Payments page shown. */
    private static ActivityMangePlanList planList(HomeActivity home, int title) {
        TextView titleView = home.findViewById(R.id.tvAutoDebitTitle);
        // The row's title tells which state the plans are in: the "hassle-free" title when none is
        // active, the "manage" title when one is.
        waitUntil("the auto-debit plans", () -> home.getString(title).equals(titleView.getText().toString()));
        tap(home.findViewById(R.id.rlAutoDebit));
        Intent next = nextAppScreen();
        assertEquals(ActivityMangePlanList.class.getName(), next.getComponent().getClassName());
        ActivityMangePlanList plans = open(ActivityMangePlanList.class, next);
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rvPlanList);
        // Measures with zero (unspecified) specs and lays out at fixed 1000x2000 bounds, so the
        // rows exist as children for `getChildAt`.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return plans;
    }

    /** Opens the ASF screen of M1001 from the payments page, its invoices listed. */
    private static AsfActivity asfScreen() {
        // `asfScreen` is the base that the invoice, points and gateway flows all start from.
        HomeActivity home = paymentsPage();
        TextView asf = home.findViewById(R.id.tvASFPayment);
        // the due and its discount's last day (the earliest of the fee's and its offers')
        waitUntil("the ASF due", () -> asf.getText().toString().contains("18") && text(home, R.id.tv_Aereer_valid_till).endsWith("1 Apr 2027"));
        tap(home.findViewById(R.id.rlASF));
        Intent next = nextAppScreen();
        assertEquals(AsfActivity.class.getName(), next.getComponent().getClassName());
        AsfActivity asfScreen = open(AsfActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = asfScreen.findViewById(R.id.recycleView);
        // Returns once the ASF list has at least one item; rows are not laid out here.
        waitUntil("the ASF list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return asfScreen;
    }

    /** Pays the ASF of M1001 from the payments page up to the gateway; returns the browser's intent. */
    private static Intent asfGateway() {
        // Every due invoice comes preselected, so no selection tap is needed before Continue.
        AsfActivity asfScreen = asfScreen();
        // every due invoice comes selected, with the 5% discount for paying before its due date
        assertEquals("17575.00", ((TextView) asfScreen.findViewById(R.id.tvTotalAmountPaid)).getText().toString());
        tap(asfScreen.findViewById(R.id.btnContinue));
        Intent next = nextAppScreen();
        assertEquals(RedeemPointsActivity.class.getName(), next.getComponent().getClassName());
        // The points screen receives the discounted amount as a string extra.
        assertEquals("17575.00", next.getStringExtra("asf_amount"));
        RedeemPointsActivity points = open(RedeemPointsActivity.class, next);
        // Continuing with no points redeemed leaves the full 17575 to pay at the gateway.
        tap(points.findViewById(R.id.btnContinue));
        next = nextAppScreen();
        assertEquals(AsfPaymentSummaryActivity.class.getName(), next.getComponent().getClassName());
        AsfPaymentSummaryActivity summary = open(AsfPaymentSummaryActivity.class, next);
        tap(summary.findViewById(R.id.btnPay));
        next = nextAppScreen();
        // the gateway page of a pending payment of the fee
        assertEquals(CMWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The first payment created is pending at 17575, and the gateway URL ends with its
        // transaction id, which callers use to mark it paid or declined.
        com.google.gson.JsonObject payment = server.data.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("Pending", payment.get("status").getAsString());
        assertEquals(17575.0, payment.get("amount").getAsDouble(), 0.001);
        assertTrue(next.getStringExtra("url").endsWith(payment.get("transactionId").getAsString()));
        return next;
    }
}
