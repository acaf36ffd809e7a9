package co.miderel.mahindraholidays;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import co.miderel.mahindraholidays.activities.ActivityChangePassword;
import co.miderel.mahindraholidays.activities.ActivityChildDetailsEdit;
import co.miderel.mahindraholidays.activities.ActivityPersonalDetails;
import co.miderel.mahindraholidays.activities.ActivityReviewsSubmit;
import co.miderel.mahindraholidays.activities.OTPMobileNumberActivity;
import co.miderel.mahindraholidays.activities.ActivityUserProfile;
import co.miderel.mahindraholidays.activities.ActivityUserReviews;
import co.miderel.mahindraholidays.activities.ChangePaymentPlanActivity;
import co.miderel.mahindraholidays.activities.ContestActivity;
import co.miderel.mahindraholidays.activities.MRTabRequestedServicesActivity;
import co.miderel.mahindraholidays.activities.MembershipActivity;
import co.miderel.mahindraholidays.activities.ReactActivityUpgrade;
import co.miderel.mahindraholidays.activities.RedeemActivity;
import co.miderel.mahindraholidays.activities.RedemptionHistoryActivity;
import co.miderel.mahindraholidays.activities.UpdateAccountDetailsActivity;
import co.miderel.mahindraholidays.activities.UpdateCoApplicantTempActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.activities.ReferAndEarnDetailActivity;
import co.miderel.mahindraholidays.activities.ReferralStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 65-72: the Account tab's profile and refer-and-earn pages, the help tab's account requests, and what they open. */
public class AccountTest extends AppTest {

    @Before
    public void freshData() {
        server.reset();
        // the analytics SDK makes its default instance only for an app with an account (the Explore page uses it)
        com.clevertap.android.sdk.CleverTapAPI.changeCredentials("TEST-ACCOUNT", "TEST-TOKEN");
    }

    /** Signs M1001 in and opens the Account tab's profile page. */
    static HomeActivity accountTab() {
        return accountTab("M1001", "Holiday@123");
    }

    /** Signs a member in and opens the Account tab's profile page (M1003 has the referral points). */
    private static HomeActivity accountTab(String memberId, String password) {
        Intent homeIntent = signIn(memberId, password);
        // the in-app review prompt, which Home may open over the tab, was shown already
        ((co.miderel.mahindraholidays.utils.ApplicationClass) org.robolectric.RuntimeEnvironment.getApplication()).appReviewShown = true;
        HomeActivity home = open(HomeActivity.class, homeIntent);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // the Explore page may still switch back to itself while its data arrives: tap Account again then
        waitUntil("the profile page", () -> {
            if (tabs.getSelectedItemId() != R.id.account) tap(tabs.findViewById(R.id.account));
            return home.findViewById(R.id.tvChangePassword) != null;
        });
        return home;
    }

    /**
     * Taps an entry of the profile page and returns the screen the app starts for it (past system dialogs); the
     * Explore page may take the tab back meanwhile: then Account is tapped again and the entry of the new page.
     */
    private static Intent tapProfileEntry(HomeActivity home, int entry) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        android.view.View[] tapped = new android.view.View[1];
        Intent[] started = new Intent[1];
        waitUntil("the screen of the entry", () -> {
            Intent next;
            while ((next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) started[0] = next;
            }
            if (started[0] != null) return true;
            if (tabs.getSelectedItemId() != R.id.account) tap(tabs.findViewById(R.id.account));
            android.view.View view = home.findViewById(entry);
            if (view != null && view != tapped[0]) {
                tapped[0] = view;
                tap(view);
            }
            return false;
        });
        return started[0];
    }

    private static ActivityChangePassword changePasswordScreen() {
        HomeActivity home = accountTab();
        tap(home.findViewById(R.id.tvChangePassword));
        Intent next = nextScreen();
        assertEquals(ActivityChangePassword.class.getName(), next.getComponent().getClassName());
        ActivityChangePassword screen = open(ActivityChangePassword.class, next);
        // no error before the member submits
        assertEquals("", text(screen, R.id.tv_error_message));
        return screen;
    }

    private static void fill(ActivityChangePassword screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(confirm);
        tap(screen.findViewById(R.id.btnSubmit));
    }

    @Test
    public void changePasswordWithTheCurrentOneLetsTheNewOneSignIn() {
        ActivityChangePassword screen = changePasswordScreen();
        fill(screen, "Holiday@123", "Seaside#2025", "Seaside#2025");
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // the next sign-in takes the new password
        assertEquals(HomeActivity.class.getName(), signIn("M1001", "Seaside#2025").getComponent().getClassName());
    }

    @Test
    public void changePasswordRejectsAWrongCurrentPasswordAndBadNewOnes() {
        ActivityChangePassword screen = changePasswordScreen();
        TextView error = screen.findViewById(R.id.tv_error_message);
        fill(screen, "", "Seaside#2025", "Seaside#2025");
        assertEquals(screen.getString(R.string.account_enter_current_password), error.getText().toString());
        fill(screen, "Holiday@123", "seaside", "seaside");
        assertEquals(screen.getString(R.string.please_enter_a_valid_password), error.getText().toString());
        fill(screen, "Holiday@123", "Seaside#2025", "Seaside#2026");
        assertEquals(screen.getString(R.string.account_passwords_do_not_match), error.getText().toString());
        assertFalse(server.calls.contains("resetpassword"));
        // the server checks the current password
        fill(screen, "Wrong@1234", "Seaside#2025", "Seaside#2025");
        waitUntil("the server's answer", () -> server.calls.contains("resetpassword"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // the password stays: the member still signs in with it
        assertEquals(HomeActivity.class.getName(), signIn("M1001", "Holiday@123").getComponent().getClassName());
    }

    @Test
    public void personalAndFamilyShowsTheMemberAndFamily() {
        HomeActivity home = accountTab();
        tap(home.findViewById(R.id.tvPersonalFamily));
        Intent next = nextScreen();
        while (next.getComponent() == null) next = nextScreen(); // past a permission request
        assertEquals(ActivityUserProfile.class.getName(), next.getComponent().getClassName());
        ActivityUserProfile profile = open(ActivityUserProfile.class, next);
        TextView email = profile.findViewById(R.id.tv_user_email);
        waitUntil("the profile", () -> email.getText().toString().contains("@"));
        assertEquals("asha.rao@example.com", email.getText().toString());
        assertEquals("9800000001", ((TextView) profile.findViewById(R.id.tv_user_mobile)).getText().toString());
    }

    /** Job 65: personal details edited from the profile; a wrong e-mail is refused, the change saved with the OTP sent to the member's mobile. */
    @Test
    public void personalDetailsAreSavedWithTheOtpSentToTheMobile() {
        // a married member: the anniversary, after the birth date, goes with the change
        server.member("M1001").addProperty("AnniversaryDate", "2010-11-20");
        server.member("M1001").addProperty("WhatsappOptin", "Yes");
        ActivityUserProfile profile = profilePage();
        tap(profile.findViewById(R.id.tvPersonalDetails));
        ActivityPersonalDetails details = open(ActivityPersonalDetails.class, nextScreenOf(ActivityPersonalDetails.class));
        EditText door = details.findViewById(R.id.et_door);
        TextView anniversary = details.findViewById(R.id.et_aniverssary_date);
        waitUntil("the details", () -> "12".equals(door.getText().toString()) && "2010-11-20".equals(anniversary.getText().toString()));
        // the contract list answered (WhatsApp on): M1001's sale (2019) is over a year old, so e-mail and mobile stay open
        waitUntil("the contract list", () -> details.findViewById(R.id.tv_whts_app_off).getVisibility() == android.view.View.GONE);
        ((EditText) details.findViewById(R.id.et_alt_ph_no)).setText("9800000091");
        EditText emailField = details.findViewById(R.id.et_email_id);
        emailField.setText("asha.rao.example.com");
        tap(details.findViewById(R.id.btn_updated_changes));
        // shown once a message an earlier screen showed is over
        waitUntil("the e-mail message", () -> details.getString(R.string.please_enter_a_valid_email_id).equals(snackbar(details)));
        assertTrue(emailField.isEnabled() && details.findViewById(R.id.et_user_mobile_number).isEnabled());
        emailField.setText("asha.r@example.com");
        door.setText("14");
        tap(details.findViewById(R.id.btn_updated_changes));
        OTPMobileNumberActivity otp = open(OTPMobileNumberActivity.class, nextScreenOf(OTPMobileNumberActivity.class));
        waitUntil("the OTP", () -> !server.otp("9800000001").isEmpty());
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server.otp("9800000001"));
        tap(otp.findViewById(R.id.btn_submit));
        waitUntil("the details saved", otp::isFinishing);
        com.google.gson.JsonObject member = server.member("M1001");
        assertEquals("asha.r@example.com", member.get("EmailID").getAsString());
        assertEquals("14", member.getAsJsonObject("Address").get("DoorNo").getAsString());
        assertEquals("9800000091", member.get("AlternateMobile").getAsString());
    }

    /** Job 65: a sale a year and a half old leaves e-mail and mobile open, as the lock's one-year date says. */
    @Test
    public void contactDetailsOpenOneYearAfterTheSale() {
        String sale = java.time.LocalDate.now().minusMonths(18).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().addProperty("SalePostedDate", sale + " 10:00:00 AM");
        server.member("M1001").addProperty("WhatsappOptin", "Yes");
        ActivityUserProfile profile = profilePage();
        tap(profile.findViewById(R.id.tvPersonalDetails));
        ActivityPersonalDetails details = open(ActivityPersonalDetails.class, nextScreenOf(ActivityPersonalDetails.class));
        waitUntil("the contract list", () -> details.findViewById(R.id.tv_whts_app_off).getVisibility() == android.view.View.GONE);
        // the sale date is checked right after: a lock shows its overlay over the e-mail
        int[] turns = {0};
        waitUntil("the sale date checked", () -> details.findViewById(R.id.emailRestriction).isShown() || ++turns[0] > 50);
        assertTrue(details.findViewById(R.id.et_email_id).isEnabled() && details.findViewById(R.id.et_user_mobile_number).isEnabled());
    }

    /** Job 65: a child's name changed and saved while its field still has the cursor is saved as typed. */
    @Test
    public void childsNameTypedAndSavedAtOnceIsKept() {
        ActivityUserProfile profile = profilePage();
        tap(profile.findViewById(R.id.tvChildrenDetails));
        ActivityChildDetailsEdit children = open(ActivityChildDetailsEdit.class, nextScreenOf(ActivityChildDetailsEdit.class));
        androidx.recyclerview.widget.RecyclerView list = children.findViewById(R.id.rvChildren);
        // a child's fields carry the row's position as their id; the name comes first
        EditText name = (EditText) views(row(list, 0), 0).get(0);
        assertEquals("Meera Rao", name.getText().toString());
        // the member puts the cursor in the name (Robolectric keeps an activity's focused view apart from the window's)
        name.requestFocus();
        Shadows.shadowOf(children).setCurrentFocus(name);
        name.setText("Meera Devi Rao");
        tap(row(list, 1).findViewById(R.id.btn_updated_changes));
        waitUntil("the children saved", children::isFinishing);
        assertEquals("Meera Devi Rao", server.member("M1001").getAsJsonArray("children").get(0).getAsJsonObject().get("ChildName").getAsString());
    }

    /** Signs M1001 in and opens the Account tab's personal and family page once it shows the member's profile. */
    private static ActivityUserProfile profilePage() {
        HomeActivity home = accountTab();
        tap(home.findViewById(R.id.tvPersonalFamily));
        ActivityUserProfile profile = open(ActivityUserProfile.class, nextScreenOf(ActivityUserProfile.class));
        TextView email = profile.findViewById(R.id.tv_user_email);
        waitUntil("the profile", () -> email.getText().toString().contains("@"));
        return profile;
    }

    /** Signs M1003 in and opens the Account tab's refer and earn page. */
    private static HomeActivity referPage() {
        HomeActivity home = accountTab("M1003", "Monsoon!77");
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // the Explore page may still take the screen back: tap Account and Refer and earn again then
        waitUntil("the refer and earn page", () -> {
            if (nav.getSelectedItemId() != R.id.account) tap(nav.findViewById(R.id.account));
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            if (tabs != null && tabs.getSelectedTabPosition() != 1) tap(tabs.getTabAt(1).view);
            return home.findViewById(R.id.btnReferAndEarn) != null;
        });
        return home;
    }

    @Test
    public void referAFriendAndSeeTheReferralTracked() {
        HomeActivity home = referPage();
        // the page shows the points to use (5000 of the referral who became a member, less 1500 redeemed) and the ways to use them
        waitUntil("the points earned", () -> ((TextView) home.findViewById(R.id.tv_refer_points)).getText().length() > 0);
        assertEquals("3500", ((TextView) home.findViewById(R.id.tv_refer_points)).getText().toString());
        assertEquals(3, ((android.widget.LinearLayout) home.findViewById(R.id.linearSubscriptions)).getChildCount());
        tap(home.findViewById(R.id.btnReferAndEarn));
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.rlFriend));
        Intent next = nextScreen();
        assertEquals(ReferAndEarnDetailActivity.class.getName(), next.getComponent().getClassName());
        ReferAndEarnDetailActivity detail = open(ReferAndEarnDetailActivity.class, next);
        ((EditText) detail.findViewById(R.id.et_name)).setText("Rohan Kulkarni");
        ((EditText) detail.findViewById(R.id.et_mobile_number)).setText("9844444444");
        ((EditText) detail.findViewById(R.id.et_city)).setText("Nashik");
        tap(detail.findViewById(R.id.btnSubmit));
        waitUntil("the referral to be sent", detail::isFinishing);
        assertEquals("Thank you, Rohan Kulkarni has been referred", ShadowToast.getTextOfLatestToast());
        // the referral status page lists it beside the earlier one
        tap(home.findViewById(R.id.tvReferralStatus));
        next = nextScreen();
        assertEquals(ReferralStatusActivity.class.getName(), next.getComponent().getClassName());
        ReferralStatusActivity status = open(ReferralStatusActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = status.findViewById(R.id.recycleView);
        waitUntil("the referrals", () -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(1).findViewById(R.id.tv_person_name);
        assertEquals("Rohan Kulkarni", name.getText().toString());
        assertEquals("Referred", ((TextView) list.getChildAt(1).findViewById(R.id.tv_appointment_status)).getText().toString());
    }

    /** The help tab's "update account details", once the tab holds its request categories. */
    private static UpdateAccountDetailsActivity updateAccountDetails() {
        HomeActivity home = accountTab();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        Intent[] started = new Intent[1];
        waitUntil("the request categories", () -> {
            if (nav.getSelectedItemId() != R.id.support) tap(nav.findViewById(R.id.support));
            android.view.View request = home.findViewById(R.id.tvRequestService);
            if (request == null) return false;
            tap(request);
            started[0] = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getSerializableExtra("mrTabStaticData") != null;
        });
        assertEquals(UpdateAccountDetailsActivity.class.getName(), started[0].getComponent().getClassName());
        return open(UpdateAccountDetailsActivity.class, started[0]);
    }

    /** Lays a list out and returns its row at position. */
    private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void raiseAnAccountRequestAndTrackIt() {
        UpdateAccountDetailsActivity categories = updateAccountDetails();
        androidx.recyclerview.widget.RecyclerView list = categories.findViewById(R.id.mRaiseARequestRecyclerView);
        // the payment request still in process hides its category: booking and others remain
        waitUntil("the categories without a request in process", () -> list.getAdapter().getItemCount() == 2);
        android.view.View others = row(list, 1);
        assertEquals("Other account requests", ((TextView) others.findViewById(R.id.tv_update_profile)).getText().toString());
        tap(others.findViewById(R.id.root_view));
        Intent next = nextScreen();
        assertEquals(ChangePaymentPlanActivity.class.getName(), next.getComponent().getClassName());
        ChangePaymentPlanActivity form = open(ChangePaymentPlanActivity.class, next);
        ((EditText) form.findViewById(R.id.etMessage)).setText("Please correct the spelling of my surname.");
        tap(form.findViewById(R.id.btn_submit_request));
        waitUntil("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        next = nextScreen();
        assertEquals(MRTabRequestedServicesActivity.class.getName(), next.getComponent().getClassName());
        MRTabRequestedServicesActivity requests = open(MRTabRequestedServicesActivity.class, next);
        androidx.recyclerview.widget.RecyclerView raised = requests.findViewById(R.id.rvRequestedService);
        waitUntil("the requests", () -> raised.getAdapter() != null && raised.getAdapter().getItemCount() == 2);
        android.view.View first = row(raised, 0);
        assertEquals("IN-PROCESS", ((TextView) first.findViewById(R.id.tv_feedback_status)).getText().toString());
        assertEquals("Please correct the spelling of my surname.", ((TextView) first.findViewById(R.id.tv_request_description)).getText().toString());
        assertEquals("Other account requests", ((TextView) first.findViewById(R.id.req_type)).getText().toString());
    }

    @Test
    public void membershipDetailsShowTheHolidayDays() {
        HomeActivity home = accountTab();
        Intent next = tapProfileEntry(home, R.id.tvMembershipDetails);
        assertEquals(MembershipActivity.class.getName(), next.getComponent().getClassName());
        MembershipActivity membership = open(MembershipActivity.class, next);
        TextView entitlement = membership.findViewById(R.id.tvInventoryEntitlement);
        waitUntil("the membership", () -> entitlement.getText().length() > 0);
        // C5001 gives 7 days a year; the stay at Palm Shore in February takes 3 (the May one is over)
        assertEquals("7", entitlement.getText().toString());
        assertEquals("3", ((TextView) membership.findViewById(R.id.tvBookedBlocked)).getText().toString());
        assertEquals("4", ((TextView) membership.findViewById(R.id.tvLapsing)).getText().toString());
        assertEquals("0", ((TextView) membership.findViewById(R.id.tvCancelled)).getText().toString());
    }

    @Test
    public void reviewsPostedListsTheMembersReviews() {
        HomeActivity home = accountTab();
        Intent next = tapProfileEntry(home, R.id.tvReviewsPosted);
        assertEquals(ActivityUserReviews.class.getName(), next.getComponent().getClassName());
        ActivityUserReviews reviews = open(ActivityUserReviews.class, next);
        androidx.recyclerview.widget.RecyclerView list = reviews.findViewById(R.id.rvReviews);
        waitUntil("the reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        android.view.View review = row(list, 0);
        assertEquals("Misty mornings in the hills", ((TextView) review.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Quiet rooms, a warm staff and walks through the pines.", ((TextView) review.findViewById(R.id.tvDesc)).getText().toString());
    }

    /** Opens the Bookings tab's past holidays from their header and taps this entry of the past stay's row; returns Home. */
    private static HomeActivity tapPastStayEntry(int entry) {
        HomeActivity home = ManageBookingsTest.bookingsTab();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.rv_booking);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (views(list.getChildAt(i), R.id.tv_header_text_past_un_expend).stream().anyMatch(android.view.View::isShown)) {
                tap(views(list.getChildAt(i), R.id.rltMain).get(0));
            }
        }
        waitUntil("the past stays", () -> {
            layOut(list);
            return views(list, entry).stream().anyMatch(android.view.View::isShown);
        });
        tap(views(list, entry).stream().filter(android.view.View::isShown).findFirst().get());
        return home;
    }

    /** Job 67: a review written for a past stay from the Bookings tab's row reaches the member's reviews. */
    @Test
    public void reviewOfAPastStayIsPosted() {
        // a stay at Palm Shore in March, with no review or photo yet
        seedStay("70003", "2026-03-02", "2026-03-05");
        tapPastStayEntry(R.id.rl_submit_review);
        ActivityReviewsSubmit review = open(ActivityReviewsSubmit.class, nextScreenOf(ActivityReviewsSubmit.class));
        ((android.widget.RatingBar) review.findViewById(R.id.rbFood)).setRating(4);
        ((EditText) review.findViewById(R.id.et_review_title)).setText("Sea breeze and seafood");
        ((EditText) review.findViewById(R.id.et_review_description)).setText("The fish curry at the resort was the best we had in Goa.");
        tap(review.findViewById(R.id.btnSubmit));
        waitUntil("the review posted", review::isFinishing);
        com.google.gson.JsonObject posted = server.data.getAsJsonArray("reviews").get(1).getAsJsonObject();
        assertEquals("70003", posted.get("bookingId").getAsString());
        assertEquals("201", posted.get("resortId").getAsString());
        assertEquals("Sea breeze and seafood", posted.get("reviewTitle").getAsString());
        assertEquals(4, posted.get("foodRating").getAsInt());
    }

    /** Job 67: a photo added to a past stay from the Bookings tab's row, picked from the photo library, is kept with that stay. */
    @Test
    public void photoOfAPastStayIsAdded() {
        seedStay("70003", "2026-03-02", "2026-03-05");
        addPhotoFrom(R.id.rl_upload_moment);
    }

    /** Job 67: once the stay's review is posted, its row's own "Add a photo" keeps the photo with that stay too. */
    @Test
    public void photoOfAReviewedPastStayIsAdded() {
        seedStay("70003", "2026-03-02", "2026-03-05");
        com.google.gson.JsonObject review = server.data.getAsJsonArray("reviews").get(0).getAsJsonObject().deepCopy();
        review.addProperty("bookingId", "70003");
        server.data.getAsJsonArray("reviews").add(review);
        addPhotoFrom(R.id.ll_only_upload);
    }

    /** Taps this entry of the past stay 70003's row, picks a photo from the library and checks it is kept with the stay. */
    private static void addPhotoFrom(int entry) {
        // a device's id, which the upload sends (Robolectric's is null), and a device's type of a .jpg
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2c9a71e04d3b68");
        Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        HomeActivity home = tapPastStayEntry(entry);
        androidx.appcompat.app.AlertDialog sources = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView options = sources.getListView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent picker = nextScreen();
        // the photo library hands back the picked photo
        java.io.File photo = new java.io.File(home.getCacheDir(), "beach.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(home).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        waitUntil("the photo kept with the stay", () -> server.calls.contains("addimage") && server.data.getAsJsonArray("pictures").toString().contains("70003"));
        com.google.gson.JsonObject kept = null;
        for (com.google.gson.JsonElement item : server.data.getAsJsonArray("pictures")) {
            if ("70003".equals(item.getAsJsonObject().get("bookingId").getAsString())) kept = item.getAsJsonObject();
        }
        assertEquals("201", kept.get("resortId").getAsString());
        assertTrue(server.media.get(kept.getAsJsonArray("images").get(0).getAsString()).length > 0);
        // the member's profile photo stays as it was
        assertEquals("", server.member("M1001").get("ImageURL").getAsString());
    }

    @Test
    public void myMembershipOpensTheUpgradeHostWithTheMembersPoints() {
        HomeActivity home = accountTab("M1003", "Monsoon!77");
        Intent next = tapProfileEntry(home, R.id.tvMyMembership);
        assertEquals(ReactActivityUpgrade.class.getName(), next.getComponent().getClassName());
        assertEquals("MyMembership", next.getStringExtra("comingFrom"));
        // 5000 points of a referral who became a member, less 1500 redeemed
        assertEquals("3500", next.getStringExtra("totalPoints"));
        assertTrue(server.data.getAsJsonArray("tokens").contains(new com.google.gson.JsonPrimitive(next.getStringExtra("hfrpToken"))));
    }

    @Test
    public void redemptionHistoryListsThePointsRedeemed() {
        accountTab("M1003", "Monsoon!77");
        // nothing in the app opens the redeem screen (RedeemActivity); it is opened as the launcher would
        RedeemActivity redeem = open(RedeemActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RedeemActivity.class));
        tap(redeem.findViewById(R.id.tv_history));
        Intent next = nextScreen();
        assertEquals(RedemptionHistoryActivity.class.getName(), next.getComponent().getClassName());
        RedemptionHistoryActivity history = open(RedemptionHistoryActivity.class, next);
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recycleView);
        waitUntil("the redemptions", () -> list.getAdapter().getItemCount() == 1);
        android.view.View first = row(list, 0);
        assertEquals("Annual subscription fee", ((TextView) first.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("\u20B91500", ((TextView) first.findViewById(R.id.tv_redeem_points)).getText().toString());
        assertEquals("2026-10-02", ((TextView) first.findViewById(R.id.tv_date_of_redemption)).getText().toString());
    }

    @Test
    public void referAndEarnScreenShowsThePointsOfItsReferralsRequest() {
        accountTab("M1003", "Monsoon!77");
        // nothing in the app opens this screen or sends its referrals request (30): it is opened as the launcher would, the request sent as its code does
        co.miderel.mahindraholidays.activities.ReferAndEarnActivity refer = open(co.miderel.mahindraholidays.activities.ReferAndEarnActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), co.miderel.mahindraholidays.activities.ReferAndEarnActivity.class));
        refer.callApi(30);
        // 5000 points of a referral who became a member, less 1500 redeemed, and the ways to use them
        waitUntil("the points earned", () -> "3500".equals(text(refer, R.id.tv_refer_points)));
        assertEquals(3, ((android.widget.LinearLayout) refer.findViewById(R.id.linearSubscriptions)).getChildCount());
    }

    @Test
    public void theReferralProgrammesRecordsCanBePassedOnSerialized() throws Exception {
        co.miderel.mahindraholidays.models.hfrp.allReacord.GetAllRecordsHFRPModel records = new com.google.gson.Gson().fromJson(
                "{\"success\":true,\"data\":{\"tripcount\":1,\"HfrpDetails\":{\"Trip\":[{\"id\":7,\"HfrpPoints\":\"5000\",\"inclusive\":[\"Breakfast\"]}],"
                        + "\"Voucher\":[{\"name\":\"Spa\"}]}}}", co.miderel.mahindraholidays.models.hfrp.allReacord.GetAllRecordsHFRPModel.class);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(records);
        }
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
            records = (co.miderel.mahindraholidays.models.hfrp.allReacord.GetAllRecordsHFRPModel) in.readObject();
        }
        assertEquals("5000", records.getData().getHfrpDetails().getTrip().get(0).getHfrpPoints());
    }

    @Test
    public void contestsListTheRunningContestsAndReferFromOne() {
        HomeActivity home = accountTab();
        String token = tapProfileEntry(home, R.id.tvMyMembership).getStringExtra("hfrpToken");
        // the Contests banner of the loyalty pages (LoyaltyBannerPagerAdapter, which no screen shows) opens this intent
        Intent contests = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContestActivity.class);
        contests.putExtra("hfrpToken", token);
        contests.putExtra("fromadapter", false);
        ContestActivity screen = open(ContestActivity.class, contests);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rv_contestList);
        waitUntil("the contests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Contests", ((TextView) screen.findViewById(R.id.tvHeaderContest)).getText().toString());
        android.view.View contest = row(list, 0);
        assertEquals("Refer three friends by 31 January", ((TextView) contest.findViewById(R.id.tvHeader)).getText().toString());
        tap(contest.findViewById(R.id.btnRefer));
        Intent next = nextScreen();
        assertEquals(ReferAndEarnDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("referral", 0));
    }

    @Test
    public void referringNeedsANameAndMobileAndNotSomeoneReferredAlready() {
        HomeActivity home = referPage();
        tap(home.findViewById(R.id.btnReferAndEarn));
        tap(popup().getContentView().findViewById(R.id.rlFamily));
        ReferAndEarnDetailActivity detail = open(ReferAndEarnDetailActivity.class, nextScreen());
        EditText name = detail.findViewById(R.id.et_name);
        EditText mobile = detail.findViewById(R.id.et_mobile_number);
        tap(detail.findViewById(R.id.btnSubmit));
        assertEquals(detail.getString(R.string.account_enter_name), snackbar(detail));
        name.setText("Kavita Menon");
        mobile.setText("98333");
        tap(detail.findViewById(R.id.btnSubmit));
        waitUntil("the mobile number's message", () -> detail.getString(R.string.account_enter_mobile).equals(snackbar(detail)));
        assertFalse(server.calls.contains("sendReferDetails_Sec"));
        // Kavita became a member through an earlier referral: the server turns the referral down
        mobile.setText("9833333333");
        tap(detail.findViewById(R.id.btnSubmit));
        waitUntil("the server's answer", () -> "This person has been referred already".equals(snackbar(detail)));
        assertFalse(detail.isFinishing());
        assertEquals(1, server.data.getAsJsonArray("referrals").size());
    }

    @Test
    public void backingOutOfTheBirthDatePickerKeepsTheUsersDetails() {
        signIn("M1001", "Holiday@123");
        // nothing in the app opens the user details screen: it is opened as the launcher would, for User 1
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), co.miderel.mahindraholidays.activities.ActivityAuthSignatoryUserDetails.class);
        intent.putExtra("COMING_FROM", "5052");
        co.miderel.mahindraholidays.activities.ActivityAuthSignatoryUserDetails details = open(co.miderel.mahindraholidays.activities.ActivityAuthSignatoryUserDetails.class, intent);
        String birthDate = text(details, R.id.et_dob);
        tap(details.findViewById(R.id.et_dob));
        Intent asked = nextScreenOf(co.miderel.mahindraholidays.activities.DatePickerActvity.class);
        co.miderel.mahindraholidays.activities.DatePickerActvity picker = open(co.miderel.mahindraholidays.activities.DatePickerActvity.class, asked);
        tap(picker.findViewById(R.id.btn_cancel));
        Shadows.shadowOf(details).receiveResult(asked, android.app.Activity.RESULT_CANCELED, Shadows.shadowOf(picker).getResultIntent());
        assertFalse(details.isFinishing());
        assertEquals(birthDate, text(details, R.id.et_dob));
    }

    @Test
    public void anAccountRequestNeedsADescription() {
        UpdateAccountDetailsActivity categories = updateAccountDetails();
        androidx.recyclerview.widget.RecyclerView list = categories.findViewById(R.id.mRaiseARequestRecyclerView);
        waitUntil("the categories", () -> list.getAdapter().getItemCount() == 2);
        tap(row(list, 1).findViewById(R.id.root_view));
        ChangePaymentPlanActivity form = open(ChangePaymentPlanActivity.class, nextScreen());
        ((EditText) form.findViewById(R.id.etMessage)).setText("Name");
        tap(form.findViewById(R.id.btn_submit_request));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(server.calls.contains("saveData"));
        assertEquals(1, server.data.getAsJsonArray("accountRequests").size());
    }

    /** The help tab's request to add a co-applicant, once M1001's contract allows one and the tab offers it. */
    private static UpdateCoApplicantTempActivity coApplicantRequest() {
        server.member("M1001").getAsJsonArray("contracts").get(0).getAsJsonObject().addProperty("CoApplicantEligible", true);
        server.data.getAsJsonObject("support").getAsJsonArray("raiseARequest").add(com.google.gson.JsonParser.parseString(
                "{\"catName\": \"updatecoapplicant\", \"catTitle\": \"Add a co-applicant\", \"catKey\": \"updatecoapplicant\","
                        + " \"updatecoapplicant\": [{\"catName\": \"updatecoapplicant\"}]}"));
        UpdateAccountDetailsActivity categories = updateAccountDetails();
        androidx.recyclerview.widget.RecyclerView list = categories.findViewById(R.id.mRaiseARequestRecyclerView);
        waitUntil("the categories", () -> list.getAdapter().getItemCount() == 3);
        tap(row(list, 2).findViewById(R.id.root_view));
        return open(UpdateCoApplicantTempActivity.class, nextScreenOf(UpdateCoApplicantTempActivity.class));
    }

    /** A co-applicant request whose photo id the camera app did not save (the phone's storage was full) is not reported as sent. */
    @Test
    public void aCoApplicantRequestWithAPhotoTheCameraDidNotSaveIsNotReportedAsSent() {
        // as on a device, a file holding no picture decodes to none
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        UpdateCoApplicantTempActivity screen = coApplicantRequest();
        ManageBookingsTest.photograph(screen, row(screen.findViewById(R.id.rv_existing_co_applicant), 1).findViewById(R.id.rl_existing_objection_letter), true);
        ManageBookingsTest.photograph(screen, row(screen.findViewById(R.id.rv_existing_co_applicant), 2).findViewById(R.id.rl_existing_objection_letter), false);
        tap(screen.findViewById(R.id.btn_updated_changes));
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil("the answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != progress);
        android.app.Dialog answer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the request was reported as sent", answer instanceof android.app.AlertDialog);
        assertEquals(screen.getString(R.string.server_error_from_api), Shadows.shadowOf((android.app.AlertDialog) answer).getMessage().toString());
        assertFalse(server.calls.contains("saveData"));
    }
}
