/*
 * Shows a fixed terms-and-conditions text for the member referral offer, on a screen whose toolbar
 * Up arrow closes it. onCreate inflates the layout, makes the layout's toolbar the support action
 * bar, and then copies the termsText field into the tvTerms view. Tapping the Up arrow reaches
 * onOptionsItemSelected, which calls finish(). onResume and onPause report the screen to
 * ScreenAnalytics with true and false respectively, so each time the screen is shown and hidden it
 * is bracketed by a pair of calls. The two service callbacks inherited from BaseActivity are
 * empty, and nothing in this class starts such work itself.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import core.common.ui.base.BaseActivity;

/**
 * Holds no state besides the terms string, so recreating the activity, for example after a
 * configuration change, rebuilds the same screen from the same text without reading anything from
 * savedInstanceState.
 */
public class ActivityReferTermsConditionActivity extends BaseActivity {

    String termsText = "Terms & Conditions\n" +
            "\n" +
            "1.This is an offer by Sunvista Vacations Ltd (‘Sunvista Leisure’).\n" +
            "2.This offer is exclusively for the existing Members who have fulfilled the below mentioned Eligibility Criteria.\n" +
            "3.This Offer will run from\u00a05th April to 30th June 2016\u00a0(both days inclusive). The duration of Offer can be curtailed or extended as deemed necessary and in its sole discretion by ‘Sunvista Leisure’ without issuing any prior notice.\n" +
            "\n" +
            "Member‘s Eligibility Criteria\n" +
            "1.Member should not have any outstanding dues/ raised any cancellation requests/ retention process/ issues raised by the Member pending with respect of the ‘Sunvista Leisure Membership’.\n" +
            "2.The Member for getting the Reward has to refer any person/s for Sunvista Leisure membership (Referral/s).\n" +
            "3.3. The Referral has to successfully sign-up the “Sunvista Leisure Application Form” and is required to pay the down payment and further pay as per the payment plans opted by him/her.\n" +
            "4.In case, if the Referral Member Withdraws and / or cancels the “Sunvista Leisure Membership” purchased and / or has made any request for cancellation which is pending with “Sunvista Leisure”, in which case the member would be dis-entitled from getting the Rewards as stated in this offer hereinafter.\n" +
            "\n" +
            "Rewards:\n" +
            "Any Member who has successfully satisfied the above eligibility criteria is entitled to\u00a0opt\u00a0any one of Rewards as stated hereunder and no two prizes can be clubbed. A Member qualifying for the highestReward\u00a0shall not be considered for any other offers.\n" +
            "1.One Referral:\u00a07500 referral points\n" +
            "2.Two Referrals:\u00a022500 referral points\n" +
            "3.Three Referrals:\u00a035000 referral points\n" +
            "4.Four Referrals or more:\u00a015000 referral points per referral\n" +
            "The Rewards will be delivered to the Eligible Members within 60 days of conveying his/her options in respect of the Reward as hereinafter provided.\u00a0\n" +
            "\n" +
            "Process for claiming Redemption of Points\n" +
            "1.The Member can redeem only referral points against\n" +
            "1.Annual Subscription Fee (ASF) or\n" +
            "2.Resort Credit Voucher (RCV) or\n" +
            "3.Jet Privilege Miles or\n" +
            "4.PVR Vouchers or\n" +
            "5.Sponsorship of education of 3 Nanhi Kalis or\n" +
            "6.Tanishq/ Joyalukkas Vouchers\n" +
            "Note:\u00a01 point= 1 INR\n" +
            "2.The terms and conditions stated in the RCV will be applicable and Members are bound by the terms stated in the RCV\n" +
            "3.Minimum Redemption amount at one time = 5000 points (except for RCVs/ ASF/ Sponsorship of education of 3 Nanhi Kalis)\n" +
            "4.The Member can visit\u00a0www.sunvista.example\u00a0for detailed process relating to the claiming of the points.\n" +
            "\n" +
            "\n" +
            "Reward: Sponsoring education of Nanhi Kali: One Referral\n" +
            "1.Sunvista Leisure will provide the funding and sponsor for Scheme under name “Nanhi Kali” on behalf of Eligible Members who have opted for sponsoring the education under the Scheme “Nanhi Kali”.\n" +
            "2.Eligible Members will receive updates on progress of Nanhi Kali sponsored on their behalf by Sunvista Leisure.\n" +
            "3.Sunvista Leisure will sponsor an amount of Rs 3000/- per Nanhi Kali on behalf of an eligible Member. The sponsored amount will be used for children studying under Grade 1 to 5. The eligible member will receive intimation from Nanhi Kali in respect of sponsorship on the email provided by the member to Sunvista Leisure.\n" +
            "4.More details relating to the same can be obtained from the website\u00a0www.nanhikali.org.\n" +
            "5.The Members cannot claim any tax benefit under the above stated Scheme.\n" +
            "\n" +
            "Process for claiming Tanishq/ Joyalukkas Gift Vouchers:\n" +
            "6.The Member will be provided with Tanishq/ Joyalukkas Gift Vouchers (GV) as per their eligibility and the terms and conditions stated in the said Vouchers are applicable.\n" +
            "7.Members are bound by the detailed Terms stated in the GV.\n" +
            "8.“Sunvista Leisure” does not make any representation with respect to Quality/manufacturing issues relating to the Rewards offered by Tanishq/ Joyalukkas and shall not be held liable towards any issue/s raised with respect to the quality of the Rewards which will have to be raised with respective manufacturers/service providers of the Product/service.\n" +
            "\n" +
            "Reward: iPhone 5 S (16 GB): 20000 HFRP Points\n" +
            "9.iPhone 5 S available as reward will be – ‘Apple iPhone 5 S (16 GB) Space Grey’. In case, if the particular model/colour is not available, Sunvista Leisure shall be entitled to provide a similar product prevailing in the Market.\n" +
            "\n" +
            "Reward: iPad Mini 2 (16 GB): 20000 HFRP Points\n" +
            "10.iPad Mini2 available as reward will be – ‘Apple iPad Mini 2 (16 GB)’. In case, if the particular model is not available, Sunvista Leisure shall be entitled to provide a similar product prevailing in the Market.\n" +
            "\n" +
            "Reward: Apple Watch* or iPhone 6 (16 GB): 35000 HFRP Points\n" +
            "11.The Watch available as reward will be – ‘Apple Watch Sport 42 mm Space Grey Aluminum Case with Sport Band Smartwatch’. In case, if the particular model/colour is not available, Sunvista Leisure shall be entitled to provide a similar product prevailing in the Market.\n" +
            "\n" +
            "Reward: iPhone 6S (16 GB): 40000 HFRP Points\n" +
            "12.iPhone 6S available as reward will be – ‘Apple iPhone 6S (16 GB)’. In case, if the particular model/colour is not available, Sunvista Leisure shall be entitled to provide a similar product prevailing in the Market.\n" +
            "\n" +
            "Relating to Rewards mentioned herein above, it is stated that Sunvista Leisure does not make any representation with respect to Quality/manufacturing issues relating to the Rewards offered by Apple and shall not be held liable towards any issue/s raised with respect to the quality of the Reward which will have to be raised with respective manufacturers/service providers of the Product/service.\u00a0\n" +
            "Reward: Cruise holiday: Cruise for a Family: 150000 HFRP Points\n" +
            "Three (3) nights 4 Days Cruise to Singapore (max 3 Pax, 2 Adults & 1 Child)\u00a0\n" +
            "Eligibility: 150000 HFRP Points from 5th April 2016 till 30th June 2016\n" +
            "oDuration of vacation sponsored by Sunvista Vacations is 3 nights & 4 days. Any extension of the vacation beyond 3 nights will be borne by the passenger. \n" +
            "oAir Fare Charges:\u00a0Sunvista Vacations shall provide Economy return airfare\u00a0ONLY\u00a0for the mentioned cities - Delhi, Mumbai, Chennai, and Bangalore.\n" +
            "oAll eligible members are required to follow the Fixed days for availing \"Bangkok holiday\" as mentioned below:\n" +
            "Sept 2016: 11th to 14th\n" +
            "Oct 2016: 30th to Nov 2016: 3rd\n" +
            "\n" +
            "Vacation inclusions: \n" +
            "\uF0B7Boarding Ex. Mumbai/ Delhi/ Chennai/ Kolkata\n" +
            "\uF0B74 Day & 3 Night cruise holiday\n" +
            "\uF0B7Destinations: Singapore-Penang - Langkawi - Singapore\n" +
            "\uF0B7Taxes, fees and port expenses all inclusive\n" +
            "\uF0B7Meals onboard at buffet restaurants\n" +
            "\uF0B7Generic entertainment programs on the cruise\n" +
            "\uF0B7Valid for 2A+1C (Below 12 yrs)\n" +
            "\n" +
            "Exclusions: \n" +
            "\uF0B7Food and beverage (room service) orders apart from above buffet meals\n" +
            "\uF0B7Massage Centre/ Beauty Salon / Late night show\n" +
            "\uF0B7Optional shore excursions (Malaysian visa required if pax needs to enter Malaysian city)\n" +
            "\uF0B7Any meal or snack at other restaurant other than specified above will be chargeable\n" +
            "\uF0B7All Personal Expense\n" +
            "\uF0B7Medical Services\n" +
            "\uF0B7Service tax\n" +
            "\uF0B7Travel insurance\n" +
            "\uF0B7Other incidental costs towards gratuities, any fees imposed by any relevant government or municipal authorities and other expenses of a personal nature which are the sole responsibility of the Purchaser.\n" +
            "\n" +
            "Reward: Venice holiday: Couple holiday to Venice: 180000 HFRP Points\n" +
            "Three (3) nights 4 Days Holiday to Venice (max 2 Pax)\u00a0\n" +
            "Eligibility: 180000 HFRP Points from 5th April 2016 till 30th June 2016\n" +
            "oDuration of vacation sponsored by Sunvista Vacations is 3 nights & 4 days. Any extension of the vacation beyond 3 nights will be borne by the passenger.\n" +
            "oAir Fare Charges:\u00a0Sunvista Vacations shall provide Economy return airfare\u00a0ONLY\u00a0for the mentioned cities - Delhi, Mumbai, Chennai, and Bangalore.\n" +
            "oAll eligible members are required to follow the Fixed dates for availing \"Venice holiday\" as mentioned below:\n" +
            "September 2016\n" +
            "October 2016\n" +
            "\n" +
            "Vacation inclusions:\n" +
            "\uF0B7Stay in a 4 Star property\n" +
            "\uF0B73 nights hotel accommodation\n" +
            "\uF0B7Breakfast daily\n" +
            "\uF0B7Murano, Burano, Torcello tour on seat in coach basis\n" +
            "\uF0B7Return Airport transfers on seat in coach basis.\n" +
            "\uF0B7Tentative Economy Class Airfare Ex-Mumbai/ Delhi/ Chennai/ Kolkata\n" +
            "\n" +
            "Exclusions:\n" +
            "\uF0B7Visa\n" +
            "\uF0B7Any service not explicitly mentioned under inclusions\n" +
            "\uF0B7Other incidental costs towards gratuities, any fees imposed by any relevant government or municipal authorities and other expenses of a personal nature which are the sole responsibility of the Purchaser\n" +
            "\n" +
            "Reward: Switzerland holiday: Couple holiday to Switzerland : 180000 HFRP Points\n" +
            "Three (3) nights 4 Days Holiday to Venice (max 2 Pax)\u00a0\n" +
            "Eligibility: 180000 HFRP Points from 5th April 2016 till 30th June 2016\n" +
            "oDuration of vacation sponsored by Sunvista Vacations is 3 nights & 4 days. Any extension of the vacation beyond 3 nights will be borne by the passenger.\n" +
            "oAir Fare Charges:\u00a0Sunvista Leisure shall provide Economy return airfare\u00a0ONLY\u00a0for the mentioned cities - Ex Delhi, Mumbai, Chennai, and Bangalore.\n" +
            "oAll eligible members are required to follow the Fixed months for availing \"Switzerland holiday\" as mentioned below:\n" +
            "\uF0B7September 2016\n" +
            "\uF0B7October 2016\n" +
            "\n" +
            "Vacation inclusions:\n" +
            "\uF0B7Stay in a 4 Star property\n" +
            "\uF0B7Boarding Ex. Mumbai/ Delhi/ Chennai/ Kolkata\n" +
            "\uF0B702 nights‘ accommodation in Interlaken\n" +
            "\uF0B702 nights‘ accommodation in Lucerne\n" +
            "\uF0B7Daily breakfast except day 01\n" +
            "\uF0B7Sector fee from Lucerne - Zurich Airport in 2nd Class\n" +
            "\uF0B704 days Regular Swiss Travel Pass\n" +
            "\uF0B7Excursion to Jungfraujoch valid with a Swiss Pass\n" +
            "\uF0B7Excursion to Pilatus valid with a Swiss Pass\n" +
            "\n" +
            "Exclusions:\n" +
            "\uF0B7Visa\n" +
            "\uF0B7Any service not explicitly mentioned under inclusions\n" +
            "\uF0B7Other incidental costs towards gratuities, any fees imposed by any relevant government or municipal authorities and other expenses of a personal nature which are the sole responsibility of the Purchaser.\n" +
            "\n" +
            "\n" +
            "Declaration of the results & Exercising of Option:\n" +
            "Eligible Members will be informed by Sunvista Leisure vide e-mail sent to the Member’s registered e-mail id with Sunvista Leisure and the member shall adhere to the conditions mentioned in the said email for conveying the Option. Once option of Reward conveyed to Sunvista Leisure, the eligible member cannot change the option further and no request will be entertained by Sunvista Leisure in that behalf.\u00a0\n" +
            "\n" +
            "Other Terms:\n" +
            "1.“Sunvista Leisure” reserves the right to alter, change, or modify the terms and conditions of the Offer or postpone or cancel the Offer at its sole discretion at any time during the period of the Offer without issuing any prior notice and without being liable in any manner.\n" +
            "2.All employees and direct dependents of the employees of “Sunvista Leisure” and the employees of group companies are not entitled to participate in the contest.\n" +
            "3.“Sunvista Leisure” reserves the right to use the Member ’s photograph, image, name and the like for any post-Promotion publicity material and in advertising, marketing or promotional material in any media by any means throughout the world for any purpose connected with the products/services of “Sunvista Leisure”. “Sunvista Leisure” shall not be required to pay for any additional compensation or provide prior notice to the Member and by agreeing to the terms of the Offer, all Member consent to the same.\n" +
            "4.“Sunvista Leisure” (except in accordance with applicable laws) shall not be liable for any losses, taxes, liabilities or inconvenience suffered by any Member/Referral as a result of these terms and conditions of this Offer or accepting the Reward.\n" +
            "5.All the Members agree to abide by the decision of the “Sunvista Leisure” which shall be final, conclusive and binding on Members/Referral.\n" +
            "6.Participation will be construed as an acceptance of these terms and conditions stipulated herein and of any terms and conditions already announced as these.\n" +
            "7.Rewards are non-transferable and not exchangeable for cash, credit or any other item. Adequate documentation (KYC documents) should be provided as requested by “Sunvista Leisure”.\n" +
            "8.The Member/Referral undertakes to indemnify and keep “Sunvista Leisure” harmless and indemnified against any loss, damage, claims, costs and expenses which may be incurred or suffered by “Sunvista Leisure” due to breach of any of the terms and conditions herein contained.\n" +
            "9.Any disputes, differences and/or any other matters in relation to and arising out of this Promotion and, or pertaining to these terms and conditions shall be referred to Arbitration under the Arbitration & Conciliation Act, 1996. The venue of arbitration shall be Mumbai. The Offer shall be governed by and construed in accordance with applicable laws in India and will be subject to exclusive jurisdiction of the courts at Mumbai alone. The arbitration shall be conducted by a sole arbitrator to be appointed by “Sunvista Leisure”.\n" +
            "10.“Sunvista Leisure” also reserves the right to cancel this Offer at any stage without any liability whatsoever to the Member/Referral.\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the superclass chain finishes its setup before a content
        // view is attached.
        super.onCreate(savedInstanceState);
        // Inflating the layout must come before every findViewById below; before this call both
        // the toolbar lookup and the tvTerms lookup would return null.
        setContentView(R.layout.activity_terms_condition_refer);

        // Runs after setContentView because it looks up termsToolbar in the layout that was just
        // inflated.
        setupToolbar();

        // The cast assumes the view with id tvTerms is a TextView or a subclass of it; a view of a
        // different type under that id would throw ClassCastException here.
        TextView tv = (TextView) findViewById(R.id.tvTerms);
        // If the layout has no tvTerms view, the screen simply stays blank instead of crashing
        // with a NullPointerException.
        if (tv != null){
            // The text is set once, at creation; nothing in this class changes it afterwards.
            tv.setText(termsText);
        }
    }

    /**
     * Makes the layout's Toolbar act as the action bar and turns on its Up button, so that
     * onOptionsItemSelected receives android.R.id.home when the button is tapped.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.termsToolbar);
        // Must come before getSupportActionBar, because that call returns the bar wrapping
        // whichever toolbar was set here.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; the guard then leaves the toolbar without its title
        // or Up arrow rather than crashing.
        if (actionBar != null){
            // Replaces the default Up icon with the app's back_arrow drawable; the icon is only
            // visible because setDisplayHomeAsUpEnabled is called below.
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            // The title comes from a string resource, so it follows the device's locale and is not
            // taken from the first line of termsText.
            actionBar.setTitle(R.string.termsConditions);
            // Without this call the Up button stays hidden and the only way back is the system
            // Back action.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Returns true when the tap was consumed here, and otherwise returns whatever the superclass
     * handling returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that the home case can leave the switch and report the item as handled
        // without assigning the flag again.
        boolean isHandled = true;
        // Example: tapping the toolbar's back arrow delivers id android.R.id.home, finish() runs,
        // and true is returned. Any other id, such as a menu item added by a superclass, takes the
        // default branch and returns the superclass's result.
        switch(item.getItemId()) {
                // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes this activity, so the user returns to whichever screen started it; no
                // result is set for the caller.
                finish();
                break;
            default:
                // Logs an error with the wrong_case_selection message every time an id other than
                // home arrives, and then still passes the item on, so the logging never blocks the
                // handling.
                Logger.logError("", getString(R.string.wrong_case_selection));
                // Lets the superclass handle ids this screen does not know about; isHandled takes
                // that result in place of its initial true.
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    /**
     * Left empty, so any response delivered to this screen through the BaseActivity callback is
     * ignored whatever its taskID or success flag.
     */
    @Override
    public void onServiceResponse(boolean serviceSuccess, int taskID, Object response) {

    }

    /**
     * Also empty, so a reported task error produces no message and no change on this screen.
     */
    @Override
    public void onTaskError(int taskID) {

    }

    @Override
    protected void onPause() {
        // The superclass onPause runs before the analytics call, keeping the lifecycle chain in
        // its usual order.
        super.onPause();
        // Passes false to mark the screen as leaving view; together with the true passed in
        // onResume, each resume-and-pause cycle of the activity produces one true call followed by
        // one false call.
        ScreenAnalytics.logScreenMemberReferTermConditions(this, false);
    }

    @Override
    protected void onResume() {
        // The superclass onResume runs first, so the activity is fully resumed before it is
        // reported as visible.
        super.onResume();
        // Passes true to mark the screen as shown. This runs on every return to the screen, for
        // example when coming back from another app, and not only on first creation, so a single
        // visit to the screen can be reported several times.
        ScreenAnalytics.logScreenMemberReferTermConditions(this, true);
    }
}
