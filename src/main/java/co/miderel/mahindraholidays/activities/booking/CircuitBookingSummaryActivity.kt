/*
 * Shows a summary of a multi-resort circuit booking and then books each stay, one at a time,
 * against the server. Stay details arrive as nested bundles in the intent and become
 * BookingDetails entries in a shared static list. A chain of house-rules requests runs over that
 * list before it is shown. On confirm, hold dates, cancellation windows and government rules are
 * checked, and then confirmBooking sends a confirmation or waitlist request for the stay at
 * circuitPosition. handleResponse turns each reply into one result bundle and moves the position
 * on, until the confirmation screen opens or the collected errors are shown.
 */
package co.miderel.mahindraholidays.activities.booking

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.miderel.dailogcalendar1.CalendarDialogActivity
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.activities.ActivityNonMemberTermsConditions
import co.miderel.mahindraholidays.activities.BookingConfirmationActivity
import co.miderel.mahindraholidays.activities.HomeActivity
import co.miderel.mahindraholidays.activities.IntroActivity
import co.miderel.mahindraholidays.adapters.CircuitSummaryAdapter
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel
import co.miderel.mahindraholidays.models.BookingDetails
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel
import co.miderel.mahindraholidays.models.BookingWaitListResponseModel
import co.miderel.mahindraholidays.models.ContractListModel
import co.miderel.mahindraholidays.models.HouseDetailsResponseModel
import co.miderel.mahindraholidays.models.IEFGuestFeeModel
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.ApplicationClass
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.DateUtils2
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics

import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestEncrypted
import com.miderel.volley.ext.RequestManager
import com.google.android.material.snackbar.Snackbar

import core.common.ui.base.BaseActivity
import core.common.utils.NetworkUtils
import core.common.util.StringUtils
import core.common.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements the adapter's hold-date listener, so a tap on a waitlist stay's hold date comes back
 * to onHoldDateClick with that row's index.
 */
class CircuitBookingSummaryActivity : BaseActivity(), CircuitSummaryAdapter.OnHoldDateClickListener {
    /**
     * Counts status 1, code 13 replies for the current stay's confirmation request.
     * handleConfirmRetry resends while it is below 2, and continueBookingFlow sets it back to 0
     * before each new stay.
     */
    private var retryCount = 0
    /**
     * Number of result bundles that carry an "Error occured" key. addBookingResult raises it and
     * hasSuccessfulBookings compares it with the size of bundleList.
     */
    private var errorCount = 0

    /**
     * Fields in the companion are shared by every instance and outlive one activity. onCreate
     * clears the two lists and resets maxItems, but every other field keeps its last value until
     * code here overwrites it.
     */
    companion object {
        /**
         * Holds one result bundle per processed stay, in processing order. A bundle with an "Error
         * occured" key is a failure and any other bundle is a booked or waitlisted stay. All of
         * them are forwarded to the confirmation screen.
         */
        var bundleList: ArrayList<Bundle> = ArrayList()
        /**
         * The stays of the circuit, filled by restoreBookingState and handed to the adapter as the
         * same list object. Its indexes match adapter rows, circuitPosition and selectedIndex.
         */
        var circuitSummaryList: ArrayList<BookingDetails> = ArrayList()
        /**
         * Index of the stay being worked on, used both by the house-rules chain and by the booking
         * chain. getMemberType, getResortId, getBookingRequest and the fee helpers all read the
         * stay at this index.
         */
        private var circuitPosition = 0
        /**
         * Exclusive upper bound of the index loop in restoreBookingState. It is 5 by default, or
         * the number of cached bundles when the screen is opened from the availability calendar.
         */
        private var maxItems = 5
        /**
         * Dependent traveller details. getBookingRequest copies gender, name, email, phone and
         * city from it into the request of any stay whose member type is entry 2 of
         * person_travelling_array.
         */
        private var secondaryExtras: Bundle? = null
        /**
         * Guest traveller details, used the same way for stays whose member type is entry 3 of
         * person_travelling_array. restoreBookingState sets it again from GUEST_DATA for each
         * guest stay.
         */
        private var guestExtras: Bundle? = null
        /**
         * The total days utilized that comes in from the intent extras.
         */
        private var totalDaysUtilized = 0.0
        /**
         * The inventory day balance minus the days utilized. For
         * example, a balance of 10 with 3.5 utilized gives 6.5.
         */
        private var remainingDays = 0.0
        /**
         * Row whose hold date is being picked in the calendar screen. It stays -1 until a row is
         * tapped, and at -1 onActivityResult ignores every result.
         */
        private var selectedIndex = -1
        /**
         * First contract entry from the stored contract list, read for the traveller details of
         * authorised-signatory stays.
         */
        private var contractData: ContractListModel.Data? = null
        /**
         * Root view, used as the anchor of the no-network snackbar in confirmBooking.
         */
        private var layout: ConstraintLayout? = null
        /**
         * Set only by setupRecyclerView, after the house-rules chain ends. validateHoldDates and
         * onActivityResult dereference it with !!, so they rely on that setup having run.
         */
        var recyclerView: RecyclerView? = null
        /**
         * Check-in date of the waitlist stay being edited, as dd/MM/yyyy. onActivityResult uses it
         * as the end of the hold-date warning range.
         */
        private var pageTitle: String? = null
        /**
         * Destination label sent with the circuit analytics event. Each stay bundle that has the
         * destination key overwrites it, so the last such stay wins.
         */
        private var headerText: String? = ""
        /**
         * Resort names joined with a leading " > " separator for the analytics event.
         */
        private var footerText = ""

        /**
         * First stay's check-in and last stay's check-out, as set in validateAndConfirm for the
         * analytics event.
         */
        private var circuitCheckInDate = ""
        private var circuitCheckOutDate = ""

        /**
         * Written by updateBookingDates when a confirmation is recorded after the retries.
         */
        private var currentCheckInDate = ""
        private var currentCheckOutDate = ""
    }

    /**
     * Request for booking
     *
     * @param requestCode - Type of Request
     */
    override fun requestData(requestCode: Int) {
        // The progress dialog stays up through each chain. handleResponse hides it after every
        // house-rules reply. The booking paths hide it when the last result is in, when there is
        // no network, on password expiry and on an ASF-overdue reply.
        showProgress(resources.getString(R.string.please_wait))

        when (requestCode) {
            // Confirmation request for the stay at circuitPosition. getBookingRequest first copies
            // the traveller's details into the model, and the reply comes back through
            // handleResponse with the same code, 15.
            15 -> {
                val model = getBookingRequest() as BookingConfirmationRequestModel
                val request = JsonObjectRequestEncrypted(
                    ApiEndpoints.GET_BOOKING_CONFIRMS, RequestPayloads.requestHeaders(this), model.payload,
                    BookingConfirmationResponseModel::class.java, VolleyErrorListener(this, requestCode),
                    IEncryption<BookingConfirmationResponseModel> { response -> handleResponse(true, requestCode, response) })
                RequestManager.addRequest(request)
            }

            // Waitlist request for the stay at circuitPosition, built the same way. Its reply
            // arrives as code 16.
            16 -> {
                val model = getBookingRequest() as BookingWaitListRequestModel
                val request = JsonObjectRequestEncrypted(
                    ApiEndpoints.GET_BOOKING_WAITLIST, RequestPayloads.requestHeaders(this), model.payload,
                    BookingWaitListResponseModel::class.java, VolleyErrorListener(this, requestCode),
                    IEncryption<BookingWaitListResponseModel> { response -> handleResponse(true, requestCode, response) })
                RequestManager.addRequest(request)
            }

            // House-rules request for the stay at circuitPosition. It sends the member id, the
            // membership id, the person-travelling value for this stay's member type and this
            // stay's resort id, so the position must already point at the right stay.
            61 -> {
                AnalyticsEvents.logHouseRulesRequest(
                    AppPreferences.getMemberId(this), AppPreferences.getMembershipId(
                        this
                    )
                )
                var response = RequestPayloads.personTravellingServicesParams(
                    AppPreferences.getMemberId(this), AppPreferences.getMembershipId(
                        this
                    ), CommonUtils.getPersonTravelValueForLabel(
                        getMemberType(), this
                    ), getResortId()
                )
                val request = JsonObjectRequestEncrypted(
                    ApiEndpoints.HOUSE_RULE, RequestPayloads.requestHeaders(this), response
                        .toString(), HouseDetailsResponseModel::class.java,
                    VolleyErrorListener(this, requestCode),
                    IEncryption<HouseDetailsResponseModel> { response -> handleResponse(true, requestCode, response) })
                RequestManager.addRequest(request)
            }
        }
    }

    /**
     * To validate the booking details for holdDate and showing the confirmation Dialog
     */
    fun validateAndConfirm() {
        // Starts the booking from the first stay. validateHoldDates walks the whole list on its
        // own.
        circuitPosition = 0
        if (!validateHoldDates()) return

        // After the loop the check-in is the first stay's and the check-out is the last stay's, so
        // the analytics event spans the whole circuit. Each stay's resort name is appended after a
        // " > " separator.
        for (bookingDetails in circuitSummaryList){
            circuitCheckInDate = circuitSummaryList[0].checkInDate
            circuitCheckOutDate = bookingDetails.checkOutDate
            footerText = footerText + " > " + bookingDetails.resortMap["RESORT_NAME"]
        }

        // substring(3) drops the leading separator, so " > A > B" is sent as "A > B".
        CleverTapAnalytics.trackCircuitBooking(
            "Confirm Booking Clicked",
            circuitCheckInDate,
            circuitCheckOutDate,
            "Circuit",
            headerText,
            CommonUtils.formatOneDecimal(totalDaysUtilized),
            CommonUtils.formatOneDecimal(remainingDays),
            footerText.substring(3)
        )

        // Lists confirm stays that are already inside their cancellation window. If there are any,
        // the member must accept the debit with OK before the chain starts, and Cancel only closes
        // the dialog.
        val cancellationWarnings = cancellationWarnings
        if (cancellationWarnings.isNotEmpty()) {
            var message =
                "Cancellation Debit will apply on following booking(s) since it falls within the cancellation window: <br/> <br/>"

            for (c in cancellationWarnings) {
                // Names are joined with commas and none follows the last one, so two stays A and B
                // end the message with " A, B".
                val isLast = cancellationWarnings.indexOf(c) == cancellationWarnings.size - 1
                message += " $c"
                if (!isLast) message += ","
            }
            CommonUtils.showOkCancelDialog(message, this,
                { it, which -> showGovRulesAndConfirm() },
                { dialog, which -> dialog.dismiss() }
            )
        } else {
            showGovRulesAndConfirm()
        }
    }

    /**
     * To restore the booking state
     */
    private fun restoreBookingState(extras: Bundle) {
        // Takes the first contract entry only when the stored model and its data list are both
        // present. Otherwise contractData keeps whatever value it had before.
        if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(
                this
            )!!.data != null
        )
            contractData = AppPreferences.getContractListModel(this)!!.data[0]

        // Each stay sits under the key "cirucit resorts data" plus its index. Missing indexes are
        // skipped, so gaps are allowed and the list keeps index order.
        for (i in 0 until maxItems) {
            if (extras.containsKey("cirucit resorts data$i")) {
                val resortBundle = extras.getBundle("cirucit resorts data$i") as Bundle
                val bookingDetails = BookingDetails()
                bookingDetails.mResortId = resortBundle.getInt("RESORT_ID")
                bookingDetails.resortMap = ResortDatabaseHelper.getInstance(this)
                    .getResortDetailInBrief(bookingDetails.mResortId)
                // A confirmation model marks a confirm stay and a waitlist model marks a waitlist
                // stay, with isConfirmOrWait true meaning waitlist. If neither key is present, the
                // flag and both models keep their defaults.
                if (resortBundle.containsKey("bookingConfirmation")) {
                    bookingDetails.isConfirmOrWait = false
                    bookingDetails.mBookingConfirmationRequestModel =
                        resortBundle.getParcelable("bookingConfirmation")
                } else if (resortBundle.containsKey("bookingConfirmationWaitlist")) {
                    bookingDetails.isConfirmOrWait = true
                    bookingDetails.mBookingWaitListRequestModel =
                        resortBundle.getParcelable("bookingConfirmationWaitlist")
                }

                // Analytics dates are used first. If either is still empty, the block below fills
                // both from the request model.
                if (resortBundle.containsKey("CHECK_IN_DATE_ANALYTICS")) bookingDetails.checkInDate =
                    resortBundle.getString("CHECK_IN_DATE_ANALYTICS")

                if (resortBundle.containsKey("cirucit resorts destination")) headerText =
                    resortBundle.getString("cirucit resorts destination")

                if (resortBundle.containsKey("total room")) bookingDetails.totalRoomCount =
                    resortBundle.getInt("total room", 0)

                if (resortBundle.containsKey("total night")) bookingDetails.totalNight =
                    resortBundle.getInt("total night", 0)

                if (resortBundle.containsKey("CHECK_OUT_DATE_ANALYTICS")) bookingDetails.checkOutDate =
                    resortBundle.getString("CHECK_OUT_DATE_ANALYTICS")
                if (resortBundle.containsKey("iefGuestFee")) bookingDetails.mIefGuestFeeModel =
                    resortBundle["iefGuestFee"] as IEFGuestFeeModel

                // The fallback only takes dates from a model that has both check-in and check-out.
                // The confirmation model is tried before the waitlist one, and if neither
                // qualifies the dates stay as read.
                if (StringUtils.isNullOrEmpty(bookingDetails.checkInDate) || StringUtils.isNullOrEmpty(
                        bookingDetails.checkOutDate
                    )
                ) {
                    if (bookingDetails.mBookingConfirmationRequestModel != null && !StringUtils.isNullOrEmpty(
                            bookingDetails.mBookingConfirmationRequestModel!!.checkInDate
                        ) && !StringUtils.isNullOrEmpty(
                            bookingDetails.mBookingConfirmationRequestModel!!.checkOutDate
                        )
                    ) {
                        bookingDetails.checkOutDate =
                            bookingDetails.mBookingConfirmationRequestModel!!.checkOutDate
                        bookingDetails.checkInDate =
                            bookingDetails.mBookingConfirmationRequestModel!!.checkInDate
                    } else if (bookingDetails.mBookingWaitListRequestModel != null && !StringUtils.isNullOrEmpty(
                            bookingDetails.mBookingWaitListRequestModel!!.checkInDate
                        ) && !StringUtils.isNullOrEmpty(
                            bookingDetails.mBookingWaitListRequestModel!!.checkOutDate
                        )
                    ) {
                        bookingDetails.checkOutDate =
                            bookingDetails.mBookingWaitListRequestModel!!.checkOutDate
                        bookingDetails.checkInDate =
                            bookingDetails.mBookingWaitListRequestModel!!.checkInDate
                    }
                }
                // Bundle.getInt gives 0 for a missing key, so absent traveller counts become zero.
                bookingDetails.adultCount = resortBundle.getInt("TOTAL_ADULTS_COUNT")
                bookingDetails.kidsCount = resortBundle.getInt("TOTAL_KIDS_COUNT")
                bookingDetails.infantCount = resortBundle.getInt("TOTAL_INFANTS_COUNT")

                bookingDetails.daysUtilized = resortBundle.getString("utilize")
                bookingDetails.dayRemaining = resortBundle.getString("remain")
                bookingDetails.mMemberType = resortBundle.getString("MEMBER_TYPE")

                // Guest stay: GUEST_DATA is read with !!, so a guest stay without that bundle
                // throws here. Only keys that are present overwrite the traveller fields.
                if (bookingDetails.mMemberType.equals(resources.getStringArray(R.array.person_travelling_array)[3])) {
                    guestExtras = extras.getBundle("GUEST_DATA")!!
                    if (guestExtras!!.containsKey("name")) bookingDetails.mMemberNme =
                        guestExtras!!.getString("name")
                    if (guestExtras!!.containsKey("phone")) bookingDetails.mMemberPhone =
                        guestExtras!!.getString(
                            "phone"
                        )
                    if (guestExtras!!.containsKey("email")) bookingDetails.mMemberMail =
                        guestExtras!!.getString("email")
                    if (guestExtras!!.containsKey("gender")) bookingDetails.mGender =
                        guestExtras!!.getString("gender")
                    if (guestExtras!!.containsKey("KEY_CITY_NAME")) bookingDetails.mCityName =
                        guestExtras!!.getString("KEY_CITY_NAME")
                } else if (bookingDetails.mMemberType.equals(resources.getStringArray(R.array.person_travelling_array)[2])) {
                    // Dependent stay: DIRECT_DEPENDENT_DATA is read with !! and copied in the same
                    // way.
                    secondaryExtras =
                        extras.getBundle("DIRECT_DEPENDENT_DATA")!!
                    if (secondaryExtras!!.containsKey("name")) bookingDetails.mMemberNme =
                        secondaryExtras!!.getString("name")
                    if (secondaryExtras!!.containsKey("phone")) bookingDetails.mMemberPhone =
                        secondaryExtras!!.getString(
                            "phone"
                        )
                    if (secondaryExtras!!.containsKey("email")) bookingDetails.mMemberMail =
                        secondaryExtras!!.getString("email")
                    if (secondaryExtras!!.containsKey("gender")) bookingDetails.mGender =
                        secondaryExtras!!.getString("gender")
                    if (secondaryExtras!!.containsKey("KEY_CITY_NAME")) bookingDetails.mCityName =
                        secondaryExtras!!.getString("KEY_CITY_NAME")
                } else if (bookingDetails.mMemberType.equals(resources.getStringArray(R.array.person_travelling_array)[1])) {
                    // Member type entry 1 uses the member's stored name with blank phone and
                    // email. Gender and city come from the stay bundle itself.
                    bookingDetails.mMemberNme = AppPreferences.getMemberName(
                        this
                    )
                    bookingDetails.mMemberPhone = ""
                    bookingDetails.mMemberMail = ""
                    if (resortBundle.containsKey("gender")) bookingDetails.mGender =
                        resortBundle.getString(
                            "gender"
                        )
                    if (resortBundle.containsKey("KEY_CITY_NAME")) bookingDetails.mCityName =
                        resortBundle.getString(
                            "KEY_CITY_NAME"
                        )
                } else if (bookingDetails.mMemberType.equals(
                        resources.getStringArray(R.array.person_travelling_authrozed_signatory)[0])
                ) {
                    // First authorised signatory: the contract's traveler1 details are used only
                    // for a non-INDIVIDUAL contract whose SalePostedFlag is "true", both compared
                    // ignoring case. Otherwise the traveller fields stay unset.
                    if (contractData != null && !contractData!!.membershipType.equals(
                            "INDIVIDUAL", true
                        ) &&
                        contractData!!.SalePostedFlag.equals("true", true)
                    ) {
                        bookingDetails.mMemberNme = contractData!!.traveler1_Name
                        bookingDetails.mMemberPhone = contractData!!.traveler1_MobileNo
                        bookingDetails.mMemberMail = contractData!!.traveler1_EmailID
                    }
                } else if (bookingDetails.mMemberType.equals(
                        resources.getStringArray(R.array.person_travelling_authrozed_signatory)[1])
                ) {
                    // Second authorised signatory: the same rule, using the traveler2 details.
                    if (contractData != null && !contractData!!.membershipType.equals(
                            "INDIVIDUAL", true
                        ) &&
                        contractData!!.SalePostedFlag.equals("true", true)
                    ) {
                        bookingDetails.mMemberNme = contractData!!.traveler2_Name
                        bookingDetails.mMemberPhone = contractData!!.traveler2_MobileNo
                        bookingDetails.mMemberMail = contractData!!.traveler2_EmailID
                    }
                } else {
                    // Any other member type books for the member, with name, phone and email from
                    // preferences.
                    bookingDetails.mMemberNme = AppPreferences.getMemberName(
                        this
                    )
                    bookingDetails.mMemberPhone = AppPreferences.getMemberPhone(
                        this
                    )
                    bookingDetails.mMemberMail = AppPreferences.getMemberEmail(
                        this
                    )
                    if (resortBundle.containsKey("gender")) bookingDetails.mGender =
                        resortBundle.getString(
                            "gender"
                        )
                    if (resortBundle.containsKey("KEY_CITY_NAME")) bookingDetails.mCityName =
                        resortBundle.getString(
                            "KEY_CITY_NAME"
                        )
                }

                circuitSummaryList.add(bookingDetails)
            }
        }

        // Starts the house-rules chain at the current circuitPosition. Each reply in
        // handleResponse sends the next request until every stay has had one.
        requestData(61)
    }

    private fun setupRecyclerView() {
        // The adapter gets the shared list itself, so changes to a BookingDetails appear after
        // notifyItemChanged. The activity is passed as its hold-date listener.
        recyclerView = findViewById(R.id.rv_Circuit_summary)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = CircuitSummaryAdapter(circuitSummaryList, this, supportFragmentManager,this)
    }

    private fun setupToolbar() {
        // Uses the layout's toolbar as the action bar, with a custom back arrow and the
        // booking-summary title.
        setSupportActionBar(findViewById(R.id.tool_bar))
        val ab = supportActionBar
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.back_arrow)
            ab.setTitle(R.string.booking_summary)
            ab.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * To handle the API response
     *
     * @param status
     * @param requestCode
     * @param responseModel
     */
    override fun handleResponse(status: Boolean, requestCode: Int, responseModel: Any?) {
        // If Activity is DESTROYED no need to go ahead
        if (isDestroyed || isFinishing) return

        // CommonUtils handles an expired password for any request code. The chain stops here with
        // the progress hidden.
        if (CommonUtils.checkPasswordExpired(status, responseModel, this)) {
            hideProgress()
            return
        }

        when (requestCode) {
            // A status 1, code 13 reply triggers a retry. The stage-2 request gets 13, retryCount
            // becomes 1 and the request is resent at stage 3. A second 13 makes retryCount 2, and
            // the stay is then recorded as confirmed.
            15 -> if (status) {
                val model = responseModel as BookingConfirmationResponseModel?
                val b = Bundle()
                if (model != null) {
                    if (model.status == 1 &&
                        model.responseCode == 13
                    ) {
                        retryCount++
                        handleConfirmRetry(model)
                        return
                    } else if (model.status == 1 && model.responseCode == 14 &&
                        model.data.size > 0 &&
                        CommonUtils.hasRestrictedConstraint(model.data)
                    ) {
                        // Restricted-booking reply: the built error message, or the generic server
                        // error when that is empty, is recorded as a failure for this stay.
                        var errorMessage = CommonUtils.buildBookingErrorMessage(model.data, this)
                        if (StringUtils.isNullOrEmpty(errorMessage))
                            errorMessage = getString(R.string.server_error_from_api)
                        b.putString("Error occured", errorMessage)
                        addBookingResult(b)
                    } else if (model.status == 1 && model.responseCode == 14 &&
                        model.data.size > 0 &&
                        CommonUtils.hasPaymentConstraint(model.data)
                    ) {
                        // Payment-constraint reply: handleAsfOverdue shows a dialog and returns
                        // without adding a result, so the chain does not move past this stay.
                        handleAsfOverdue(model)
                        return
                    } else {
                        // Any other reply is a failure. A code 14 reply with data uses the built
                        // message, every other reply uses the server's responseMessage, and an
                        // empty text becomes the generic server error.
                        var errorMessage = ""
                        if (model.status == 1 && model.responseCode == 14 &&
                            model.data.size > 0
                        ) {
                            // ErrorMessage
                            errorMessage = CommonUtils.buildBookingErrorMessage(model.data, this)
                            b.putString("Error occured", errorMessage)
                        } else {
                            errorMessage = model.responseMessage
                            b.putString("Error occured", errorMessage)
                        }
                        if (StringUtils.isNullOrEmpty(errorMessage))
                            errorMessage = getString(R.string.server_error_from_api)
                        b.putString("Error occured", errorMessage)
                        addBookingResult(b)
                    }
                    // Runs after addBookingResult, which may already have sent the next stay's
                    // request. That request's reply only arrives later, so the reset does not
                    // affect it.
                    retryCount = 0
                } else {
                    // A successful call with no parsed body still records a failure, so the chain
                    // keeps moving.
                    b.putString("Error occured", getString(R.string.server_error_from_api))
                    addBookingResult(b)
                }
            } else {
                // A failed call records a generic failure for this stay instead of stopping the
                // chain.
                val b = Bundle()
                b.putString("Error occured", getString(R.string.server_error_from_api))
                addBookingResult(b)
            }
            16 -> if (status) {
                val b = Bundle()
                // getBookingRequest returns the waitlist model that was just sent for this stay,
                // after setting its guest details again.
                val model = getBookingRequest() as BookingWaitListRequestModel
                val waitListResponse = responseModel as BookingWaitListResponseModel
                // Status 1 with code 13 means the stay is waitlisted. The success bundle carries
                // the dates, the request model, the traveller counts, the day figures, the resort,
                // the member type, the hold date and the room grid.
                if (waitListResponse.status == 1 && waitListResponse.responseCode == 13) {
                    CleverTapAnalytics.removeRoomType(null)
                    b.putString("CHECK_IN_DATE", model.checkInDate)
                    b.putString("CHECK_OUT_DATE", model.checkOutDate)
                    b.putParcelable("bookingConfirmationWaitlist", model)

                    b.putString(
                        "TOTAL_ADULTS_COUNT",
                        circuitSummaryList[circuitPosition].adultCount.toString()
                    )
                    b.putString("TOTAL_KIDS_COUNT", circuitSummaryList[circuitPosition].kidsCount.toString())
                    b.putString(
                        "TOTAL_INFANTS_COUNT", circuitSummaryList[circuitPosition].infantCount.toString()
                    )
                    b.putString("utilize", circuitSummaryList[circuitPosition].daysUtilized)
                    b.putString("remain", circuitSummaryList[circuitPosition].dayRemaining)
                    b.putInt("RESORT_ID", circuitSummaryList[circuitPosition].mResortId)
                    b.putString("MEMBER_TYPE", circuitSummaryList[circuitPosition].mMemberType)
                    b.putString("HOLD_DATE", circuitSummaryList[circuitPosition].selectHoldDate)
                    b.putString("room_grid", model.gettRoomGrid())

                    // Contact details are only added for dependent (entry 2) and guest (entry 3)
                    // travellers.
                    if (circuitSummaryList[circuitPosition].mMemberType ==
                        resources.getStringArray(R.array.person_travelling_array)[2] ||
                        circuitSummaryList[circuitPosition].mMemberType ==
                        resources.getStringArray(R.array.person_travelling_array)[3]
                    ) {
                        b.putString("name", circuitSummaryList[circuitPosition].mMemberNme)
                        b.putString("phone", circuitSummaryList[circuitPosition].mMemberPhone)
                        b.putString("email", circuitSummaryList[circuitPosition].mMemberMail)
                    }
                    // The waitlist number comes from the first data entry. With no data the bundle
                    // has no WL_NO and no analytics event is sent.
                    if (waitListResponse.data != null && waitListResponse.data.size > 0) {
                        b.putString(
                            "WL_NO",
                            waitListResponse.data[0].wL_NO
                        )

                        CleverTapAnalytics.trackBookingNights(
                            "Circuit",
                            model.resortId!!,
                            circuitSummaryList[circuitPosition].adultCount.toString(),
                            circuitSummaryList[circuitPosition].kidsCount.toString(),
                            circuitSummaryList[circuitPosition].mMemberType.toString(),
                            model.checkInDate!!,
                            model.checkOutDate!!,
                            waitListResponse.data[0].wL_NO,
                            circuitSummaryList[circuitPosition].totalRoomCount,
                            circuitSummaryList[circuitPosition].totalNight,
                            circuitSummaryList[circuitPosition].daysUtilized.toDouble(),
                            circuitSummaryList[circuitPosition].dayRemaining.toDouble(),
                            "Waitlist Booking with CV",
                            ""
                        )
                    }
                } else if (waitListResponse.status == 1 && waitListResponse.responseCode == 14 && // Restricted Booking Case.
                    waitListResponse.data != null &&
                    waitListResponse.data.size > 0 &&
                    CommonUtils.hasRestrictedWaitListConstraint(waitListResponse.data)
                ) {
                    // Restricted waitlist reply: built message, or the generic server error when
                    // that is empty.
                    var errorMessage = CommonUtils.buildWaitListErrorMessage(waitListResponse.data, this)
                    if (StringUtils.isNullOrEmpty(errorMessage))
                        errorMessage = getString(R.string.server_error_from_api)
                    b.putString("Error occured", errorMessage)
                } else if (waitListResponse.status == 1 && waitListResponse.responseCode == 14 && // Payment Booking Case.
                    waitListResponse.data != null &&
                    waitListResponse.data.size > 0 &&
                    CommonUtils.hasPaymentWaitListConstraint(waitListResponse.data)
                ) {
                    // Payment waitlist reply: if building the message throws, the empty text is
                    // still stored under the error key, so the stay still counts as failed.
                    var errorMessage = ""
                    try {
                        errorMessage = CommonUtils.buildWaitListErrorMessage(waitListResponse.data, this)
                        if (StringUtils.isNullOrEmpty(errorMessage))
                            errorMessage = getString(R.string.server_error_from_api)
                    } catch (e: Exception) {
                        Logger.logVerbose("TAG", "" + e.message)
                    }
                    b.putString("Error occured", errorMessage)
                } else {
                    // Fallback failure: the generic API message, replaced by the built waitlist
                    // message whenever the reply has a data list.
                    var errorMessage = getString(R.string.api_server_error_message)
                    if (waitListResponse.data != null)
                        errorMessage = CommonUtils.buildWaitListErrorMessage(waitListResponse.data, this)
                    b.putString("Error occured", errorMessage)
                    retryCount = 0
                }
                // Every status-true waitlist reply adds exactly one result, success or failure,
                // and then moves the chain on.
                addBookingResult(b)
            } else {
                // A failed waitlist call records a generic failure for this stay.
                val b = Bundle()
                b.putString("Error occured", getString(R.string.server_error_from_api))
                addBookingResult(b)
            }
            61 -> {
                if (status) {
                    val response = responseModel as HouseDetailsResponseModel
                    // House rules are stored only on status 1 with code 0 and non-null rules.
                    // Otherwise the stay keeps none and the chain still advances.
                    if (response.responseCode == 0 && response.status == 1 &&
                        response.data != null &&
                        response.data.HouseRules != null
                    ) {
                        circuitSummaryList[circuitPosition].houseRules = response.data.HouseRules
                    }
                }
                // The next stay's house rules are requested until the position reaches the list
                // size.
                circuitPosition++
                // make next api call
                // Otherwise go ahead
                if (circuitPosition < circuitSummaryList.size) {
                    requestData(61)
                } else {
                    // Add list to Adapter
                    circuitPosition = 0
                    // The list is shown only after every stay has its house-rules reply. A
                    // failed reply also moves the chain on.
                    setupRecyclerView()
                }
                // Hidden after every reply. Each next requestData shows the progress again.
                hideProgress()
            }
        }
    }

    /**
     * To show Government rules message and going ahead to confirm the booking
     */
    fun showGovRulesAndConfirm() {
        // Each confirm attempt starts clean: first stay, no results and no errors, so a second tap
        // does not reuse results from the first.
        circuitPosition = 0
        bundleList.clear()
        errorCount = 0

        var message = ""
        for (bookingDetails in circuitSummaryList) {
            // Collects each resort's government-rule text under its short name as HTML. If any
            // exists, confirmBooking runs only after the dialog's button is tapped.
            val msg = bookingDetails.resortMap["GOVRULE_MSG"]
            if (msg != null && msg.isNotEmpty()) {
                message += bookingDetails.resortMap["RESORT_SHORT_NAME"] + ": <br/>"
                message += msg + "<br/> <br/>"
            }
        }

        if (message.isNotEmpty()) {
            CommonUtils.showSingleButtonHtmlDialog(
                message,
                "ok", this
            ) { dialog, whichButton -> confirmBooking() }
        } else {
            confirmBooking()
        }
    }

    /**
     * To check whether cancellation date is started for particual booking or not
     *
     * @return list of resort name that has cancellation date started
     */
    val cancellationWarnings: List<String?>
        get() {
            // Today's date is reformatted from the timestamp pattern to dd-MM-yyyy before the
            // comparison.
            val resortNames =
                ArrayList<String?>()

            val cDate = DateUtils2.reformatDate(
                DateUtils2.getCurrentTimestamp(),
                "yyyy-MM-dd HH:mm:ss",
                "dd-MM-yyyy"
            )

            // Only confirm stays are checked. A stay is listed when isStartAfterEnd holds for
            // today against the date text shown in its cancellation-policy fragment, so the
            // fragment's view must already exist.
            for (resorts in circuitSummaryList) {
                if (!resorts.isConfirmOrWait && DateUtils2.isStartAfterEnd(
                        cDate, resorts.cancellationPolicyFragment.dateBefore1Text.text
                            .toString(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"
                    )
                ) {
                    resortNames.add(resorts.resortMap["RESORT_SHORT_NAME"])
                }
            }
            return resortNames
        }

    /**
     * @param position - item position
     */
    override fun onHoldDateClick(position: Int) {
        // The calendar's end date is the stay's waitlist check-in. The waitlist model is read with
        // !!, so only waitlist rows can open the calendar.
        selectedIndex = position
        val book = circuitSummaryList[position]
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val intent = Intent(this, CalendarDialogActivity::class.java)
        // The calendar screen gets an empty calendar data list, a title and the member's contract
        // season.
        intent.putExtra("CALENDAR_DATA", ArrayList<Any>())
        intent.putExtra("PAGE_TITLE", getString(R.string.select_hold_date))
        intent.putExtra("USER_CONTRACT`", AppPreferences.getContractSeason(this))
        val calendr = Calendar.getInstance()
        calendr.time =
            DateUtils2.parseDate("yyyy-MM-dd", book.mBookingWaitListRequestModel!!.checkInDate)
        // Saved so onActivityResult can measure the gap from the chosen hold date to the check-in.
        pageTitle = sdf.format(calendr.time)
        intent.putExtra("END_DATE", pageTitle)
        val selectedHoldDate = book.selectHoldDate
        // With no hold date picked yet, the calendar opens on today. Otherwise it opens on the
        // saved hold date.
        if (selectedHoldDate == null) {
            val currentCal = sdf.format(Calendar.getInstance().time)
            intent.putExtra("SELECTED_DATE", currentCal)
        } else {
            intent.putExtra("SELECTED_DATE", selectedHoldDate)
        }
        // Request code 2 is the only code onActivityResult acts on.
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no tapped row is ignored.
        if (selectedIndex < 0) return
        val book = circuitSummaryList[selectedIndex]
        if (requestCode == 2 && data != null && data.extras != null) {
            if (data.extras!!.containsKey("SELECTED_DATE")) {
                val selectedHoldDate = data.extras!!.getString("SELECTED_DATE")
                // The hold date is kept as dd/MM/yyyy. confirmBooking turns it into yyyy-MM-dd for
                // the waitlist request, and clearing holdDateError removes the row's error mark.
                book.selectHoldDate = selectedHoldDate
                book.holdDateError = false

                // Show message for any date with diff <= 15
                var dateList =
                    DateUtils2.getDateStringsInRange(
                        DateUtils2.parseDate(
                            "dd/MM/yyyy",
                            selectedHoldDate
                        ), DateUtils2.parseDate(
                            "dd/MM/yyyy", pageTitle
                        ), "dd/MM/yyyy"
                    )
                // size - 1 < 16 means at most 16 date strings from the hold date through the
                // check-in, and in that case the closeness warning is shown.
                if (dateList.size - 1 < 16) {
                    CommonUtils.showSingleButtonDialog(
                        getString(R.string.choosing_a_hold_date_close_to_your_check_in_date_will_affect),
                        getString(R.string.ok), this
                    )
                }

                // show one more check with book.getHoldDate()
                // Show message for any date with diff <= 15
                dateList = DateUtils2.getDateStringsInRange(
                    DateUtils2.parseDate(
                        "dd/MM/yyyy", book.selectHoldDate
                    ), DateUtils2.parseDate(
                        "dd/MM/yyyy", pageTitle
                    ), "dd/MM/yyyy"
                )
                if (dateList.size - 1 < 16) {
                    CommonUtils.showSingleButtonDialog(
                        getString(R.string.choosing_a_hold_date_close_to_your_check_in_date_will_affect),
                        getString(R.string.ok), this
                    )
                }

                // Redraws only the edited row so it shows the new date without the error mark.
                if (recyclerView!!.adapter != null) {
                    (recyclerView!!.adapter as CircuitSummaryAdapter).notifyItemChanged(selectedIndex)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circuit_booking_summary)
        val extras = intent.extras
        val tvDaysUtilised = findViewById<TextView>(R.id.tvDaysUtilised)
        val tvDaysRemaining = findViewById<TextView>(R.id.tvDaysRemaining)
        layout = findViewById(R.id.root_view)
        // Clears the shared lists so a new instance does not show or book stays left over from an
        // earlier one.
        circuitSummaryList.clear()
        bundleList.clear()
        maxItems = 5
        setupToolbar()
        // From the availability calendar, every cached bundle is copied into the extras under its
        // own key and maxItems becomes the cache size. restoreBookingState reads only keys of the
        // form "cirucit resorts data" plus an index below maxItems.
        if (extras != null && extras.containsKey("fromAvailabilityCalender") &&
            extras.getBoolean("fromAvailabilityCalender")
        ) {
            val bundles =
                (application as ApplicationClass).bundleCache
            for (resortId in bundles.keys) {
                extras.putBundle(resortId, bundles[resortId])
            }
            maxItems = bundles.size
        }

        if (extras != null) {
            // Read here for getBookingRequest. restoreBookingState reads GUEST_DATA and
            // DIRECT_DEPENDENT_DATA again for each guest or dependent stay.
            if (extras.containsKey("DIRECT_DEPENDENT_DATA")) {
                secondaryExtras =
                    extras.getBundle("DIRECT_DEPENDENT_DATA")
            }
            if (extras.containsKey("GUEST_DATA")) {
                guestExtras = extras.getBundle("GUEST_DATA")
            }

            if (extras.containsKey("TOTAL_DAYS_UTILIZED")) {
                totalDaysUtilized = extras.getDouble("TOTAL_DAYS_UTILIZED", 0.00)
                tvDaysUtilised.text = CommonUtils.formatOneDecimal(totalDaysUtilized)
            }
            // If the stored balance is null or not a number, the exception is swallowed and
            // remainingDays is 0.
            var days = 0.0
            try {
                val value = AppPreferences.getInventoryDayBalance(
                    this,
                )
                days = value!!.toDouble()
                days -= totalDaysUtilized
            } catch (ignored: Exception) {
            }
            remainingDays = days
            tvDaysRemaining.text = CommonUtils.formatOneDecimal(remainingDays)

            // Stays are built only when extras exist. Without them the list stays empty and no
            // house-rules request is sent.
            restoreBookingState(extras)
        }
        val tvTermsCondition = findViewById<TextView>(R.id.tv_term)
        // The clickable span runs from the first "Terms" in the text to its end. A click logs the
        // event and then opens the terms screen.
        CommonUtils.setSpannableClick(
            this,
            tvTermsCondition, getString(R.string.by_taping_on_confirm_to_our_terms_conditions)
                .indexOf("Terms"),
            getString(R.string.by_taping_on_confirm_to_our_terms_conditions).length, 1f,
            R.color.fontBlue
        ) {
            AnalyticsUtil.trackTermsAndConditionsLogin(
                AppPreferences.getMemberId(this),
                AppPreferences.getMemberPhone(this)
            )
            startActivity(
                Intent(
                    this,
                    ActivityNonMemberTermsConditions::class.java
                )
            )
        }
        val btBookingConfirm = findViewById<Button>(R.id.btn_booking_confirm)
        // The confirm button starts the whole confirm sequence through validateAndConfirm.
        btBookingConfirm.setOnClickListener {
            validateAndConfirm()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Logger.logVerbose("CircuitBookingSummaryAc", "onOptionsItemSelected")
        // Only the home arrow is handled. Any other item is logged and passed to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> Logger.logError(
                "CircuitBookingSummaryAc",
                getString(R.string.wrong_case_selection)
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // If Session is killed, Go to Intro Activity
        if (!AppPreferences.isUserLoggedIn(this)) {
            val intentPending = Intent(this, IntroActivity::class.java)
            intentPending.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intentPending)
        }
    }

    private fun confirmBooking() {
        // Without a network the chain stops at this stay. Results collected so far stay in
        // bundleList until the next confirm attempt clears them.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(
                layout!!, getString(R.string.no_internet_connection),
                Snackbar.LENGTH_LONG
            ).show()
            hideProgress()
            return
        }

        // Books one stay per call: a waitlist request for waitlist stays, a confirmation request
        // for the rest.
        if (circuitSummaryList[circuitPosition].isConfirmOrWait) { // Wait List
            val calendar = Calendar.getInstance()
            val df = SimpleDateFormat("dd MMM yyyy", Locale.US)
            // Zeroing the time has no effect on the comparison, because "dd MMM yyyy" formats only
            // day, month and year. The hold date is sent only when the check-in is not today.
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            if (!df.format(calendar.time)
                    .equals(
                        DateUtils2.reformatDate(
                            circuitSummaryList[circuitPosition].checkInDate,
                            "yyyy-MM-dd",
                            "dd MMM yyyy"
                        ), true
                    )
            ) { // hold date / solid wait list / regular wait list
                circuitSummaryList[circuitPosition].mBookingWaitListRequestModel!!.holdDate =
                    DateUtils2.reformatDate(
                        circuitSummaryList[circuitPosition].selectHoldDate,
                        "dd/MM/yyyy",
                        "yyyy-MM-dd"
                    )
            }
            // The usage value "2" is set on the waitlist model before it is sent.
            circuitSummaryList[circuitPosition].mBookingWaitListRequestModel!!.setUsageValue("2")
            requestData(16)
        } else { // Confirm Booking
            // Fees and flags are written into the confirmation model before the stage-2 request.
            applyBlockingAndGuestFees()
            circuitSummaryList[circuitPosition].mBookingConfirmationRequestModel!!.setStageID("2")
            requestData(15)
        }
    }

    private fun handleConfirmRetry(model: BookingConfirmationResponseModel) {
        // The stage-3 retry recomputes fees, because applyBlockingAndGuestFees rewrites the same
        // model fields.
        if (retryCount < 2) {
            // Retrying with stage ID 3
            circuitSummaryList[circuitPosition].mBookingConfirmationRequestModel?.setStageID("3")
            applyBlockingAndGuestFees()
            requestData(15)
        } else {
            // Retrying complete and error occurred,add result
            // Update Dates
            try {
                // A failure while copying the dates is only logged, and the stay is still
                // recorded.
                updateBookingDates()
            } catch (e: Exception) {
                Logger.logVerbose("TAG", "" + e.message)
            }

            // After the second code-13 reply the stay is treated as confirmed and the chain
            // continues.
            addConfirmedBooking(model)
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun addConfirmedBooking(model: BookingConfirmationResponseModel) {

        // The success bundle has no "Error occured" key, so it never raises errorCount.
        val b = Bundle()
        val book = circuitSummaryList[circuitPosition]
        val bookingConfirmationRequestModel = book.mBookingConfirmationRequestModel
        b.putString("CHECK_IN_DATE", bookingConfirmationRequestModel!!.checkInDate)
        b.putString("CHECK_OUT_DATE", bookingConfirmationRequestModel.checkOutDate)
        b.putString("room_grid", bookingConfirmationRequestModel.gettRoomGrid())
        b.putBoolean("IS_SPECIAL_OFFER", false)
        // Marks the bundle as a confirmed stay. Waitlist bundles carry
        // "bookingConfirmationWaitlist" instead.
        b.putBoolean("bookingConfirmation", true)

        b.putSerializable(
            "BOOKING_CONFIRMATION_MODEL_DATA",
            bookingConfirmationRequestModel
        )
        b.putString("TOTAL_ADULTS_COUNT", book.adultCount.toString())
        b.putString("TOTAL_KIDS_COUNT", book.kidsCount.toString())
        b.putString("TOTAL_INFANTS_COUNT", book.infantCount.toString())
        b.putString("utilize", book.daysUtilized)
        b.putString("remain", book.dayRemaining)
        b.putSerializable("iefGuestFee", book.mIefGuestFeeModel)
        b.putInt("RESORT_ID", book.mResortId)
        b.putString("MEMBER_TYPE", book.mMemberType)

        // The ASF-overdue flag and amount are passed on as stored on the stay.
        b.putBoolean("ASF_OVERDUE_FLAG", book.mISAsfOverdue)
        b.putString(
            "asfOverdueAmount",
            book.mAsfOverdueAmount
        )

        // Contact and city are added for dependent and guest travellers. GUEST_BUNDLE is set true
        // only for entry 2 of person_travelling_array.
        if (book.mMemberType
            == resources.getStringArray(R.array.person_travelling_array)[2] ||
            book.mMemberType
            == resources.getStringArray(R.array.person_travelling_array)[3]
        ) {
            b.putString("name", book.mMemberNme)
            b.putString("phone", book.mMemberPhone)
            b.putString("email", book.mMemberMail)
            b.putString("KEY_CITY_NAME", book.mCityName)
            if (book.mMemberType
                == resources.getStringArray(R.array.person_travelling_array)[2]
            ) {
                b.putBoolean("GUEST_BUNDLE", true)
            }
        }
        // If data is empty there is no voucher in the bundle. The analytics call below then sends
        // an empty voucher number.
        if (model.data.size > 0) {
            b.putString("VOUCHER_no", model.data[0].cvNumber)
            b.putString("BLOCKED_RELEASE_DATE", model.data[0].blockReleaseDate)
        }
        // Add result to the result list
        bundleList.add(b)

        //////////////////////CLEVER TAP//////////////////////////////////////////////////////////
        CleverTapAnalytics.trackBookingNights(
            "Circuit",
            bookingConfirmationRequestModel.resortId!!,
            book.adultCount.toString(),
            book.kidsCount.toString(),
            book.mMemberType,
            bookingConfirmationRequestModel.checkInDate!!,
            bookingConfirmationRequestModel.checkOutDate!!,
            if (model.data.size > 0) model.data[0].cvNumber else "",
            book.totalRoomCount,
            book.totalNight,
            book.daysUtilized.toDouble(),
            book.dayRemaining.toDouble(),
            "Confirm Booking with CV",
            ""
        )
        // Adds this stay's result to the count and either sends the next stay or finishes.
        continueBookingFlow()
    }

    private fun continueBookingFlow() {
        // The chain ends once there are as many bundles as stays. With three stays, the third
        // result triggers either the confirmation screen or the error dialog.
        if (bundleList.size >= circuitSummaryList.size) { // Last Request
            if (hasSuccessfulBookings()) {
                // Check if At least one success, Proceed OR Show Error
                val i = Intent(this, BookingConfirmationActivity::class.java)
                i.putExtra("cirucit booking", true)
                // Every bundle, failures included, is forwarded under "cirucit resorts data" plus
                // its index.
                for (bundle in bundleList) {
                    i.putExtra(
                        "cirucit resorts data" + bundleList.indexOf(bundle),
                        bundle
                    )
                }
                hideProgress()
                startActivity(i)
                // Finishing keeps the back button from returning to a summary that was already
                // booked.
                finish()
            } else { // Build Error Message && Show
                showBookingErrors()
            }
        } else { // More Requests Remaining
            // Moves to the next stay with a fresh retry count.
            retryCount = 0
            circuitPosition++
            confirmBooking()
        }
    }

    private fun hasSuccessfulBookings(): Boolean {
        // At least one success is needed. Three results with one error gives 1 < 3, which
        // proceeds, while three errors gives 3 < 3, which fails.
        return errorCount < bundleList.size
    }

    /**
     * Builds the message of the failed bookings and shows it
     */
    private fun showBookingErrors() {
        // Lists only failed stays, each as short name then reason, for example a header followed
        // by "A: <br/> <br/>reason".
        var message = ""
        for (b in bundleList) {
            if (b.containsKey("Error occured")) {
                if (message.isEmpty())
                    message =
                        "Failed booking(s) with following reason(s) <br/> <br/>"
                else
                    message += "<br/> <br/>"

                // The short name was put there by addBookingResult when the failure was recorded.
                message += b.getString("RESORT_SHORT_NAME", "")
                message += ": <br/> <br/>" + b.getString("Error occured")
            }
        }

        hideProgress()
        CommonUtils.showSingleButtonDialog(message, getString(R.string.ok), this)
    }

    private fun updateBookingDates() {
        // Copies the current stay's dates only when circuitPosition is inside the list.
        if (circuitSummaryList.size > circuitPosition) {
            val checkInDate = circuitSummaryList[circuitPosition].checkInDate

            currentCheckInDate = checkInDate
            val checkOutDate = circuitSummaryList[circuitPosition].checkOutDate
            currentCheckOutDate = checkOutDate
        }
    }

    private fun handleAsfOverdue(model: BookingConfirmationResponseModel) {
        // Clears the stay's ASF-overdue flag and shows the reply's message. No result is added, so
        // what happens next depends on that dialog.
        circuitSummaryList[circuitPosition].mISAsfOverdue = false
        showConfirmMessage(model)
        hideProgress()
    }

    private fun addBookingResult(bundle: Bundle) {
        // A result is stored only while the position is inside the list, but continueBookingFlow
        // runs either way.
        if (circuitPosition < circuitSummaryList.size) {
            if (bundle.containsKey("Error occured")) {
                // A failure is counted and tagged with the resort's short name for the error
                // dialog.
                errorCount++
                bundle.putString(
                    "RESORT_SHORT_NAME", circuitSummaryList[circuitPosition].resortMap["RESORT_SHORT_NAME"]
                )
            }
            bundleList.add(bundle)
        }
        continueBookingFlow()
    }

    /**
     * Writes blockedFlag, guestFeeAmount and iefAmount into the current stay's confirmation model.
     * With IEF status "N", blockedFlag is "IEFGF" and iefAmount is the stay's totalIEFee.
     * Otherwise iefAmount is "0".
     */
    private fun applyBlockingAndGuestFees() {
        /**** Blocking Fees  */
        if (ResortDatabaseHelper.getInstance(this).getIefStatus(getResortId()) ==
            "N"
        ) {
            circuitSummaryList[circuitPosition].mBookingConfirmationRequestModel!!.blockedFlag = "IEFGF"
        } else {
            // When IEF status is not "N", a guest at an associate or managed resort gets "IEFGF"
            // only if the contract's guest fee applies. Every other case gets an empty flag.
            if ((ResortDatabaseHelper.getInstance(this).getResortType(getResortId())
                        == getString(R.string.associate) ||
                        ResortDatabaseHelper.getInstance(this).getResortType(getResortId())
                        == getString(R.string.managed))
                && getMemberType() == getString(R.string.guest)
            ) {
                // The guest fee counts as applicable unless the first contract entry says "not
                // applicable", compared ignoring case.
                if (!AppPreferences.getContractListModel(this)!!.data[0].guestFee.equals(
                        "not applicable", true
                    )
                ) {
                    // Guest fee applicable
                    circuitSummaryList[circuitPosition].mBookingConfirmationRequestModel!!.blockedFlag = "IEFGF"
                } else {
                    circuitSummaryList[circuitPosition]
                        .mBookingConfirmationRequestModel!!.blockedFlag = ""
                }
            } else {
                circuitSummaryList[circuitPosition]
                    .mBookingConfirmationRequestModel!!.blockedFlag = ""
            }
        }

        /**** Guest Fees  */
        if (getMemberType() == getString(R.string.guest)) {
            // Guests with an applicable fee are charged the stay's totalGuestFee. Everyone else is
            // charged "0".
            if (!AppPreferences.getContractListModel(this)!!.data[0].guestFee.equals(
                    "not applicable", true
                )
            ) { // Guest fee applicable
                circuitSummaryList[circuitPosition]
                    .mBookingConfirmationRequestModel!!.guestFeeAmount =
                    circuitSummaryList[circuitPosition].mIefGuestFeeModel!!.totalGuestFee
            } else { // Guest fee not applicable
                circuitSummaryList[circuitPosition]
                    .mBookingConfirmationRequestModel!!.guestFeeAmount = "0"
            }
        } else { // Other Members
            circuitSummaryList[circuitPosition]
                .mBookingConfirmationRequestModel!!.guestFeeAmount = "0"
        }

        /**** IEF Charges  */
        if (ResortDatabaseHelper.getInstance(this).getIefStatus(getResortId()) == "N") {
            circuitSummaryList[circuitPosition]
                .mBookingConfirmationRequestModel!!.iefAmount =
                circuitSummaryList[circuitPosition].mIefGuestFeeModel!!.totalIEFee
        } else {
            circuitSummaryList[circuitPosition].mBookingConfirmationRequestModel!!.iefAmount = "0"
        }
    }

    /**
     * Returns an empty string when circuitPosition is past the end of the list, so a comparison
     * with a member type fails instead of throwing.
     */
    private fun getMemberType(): String {
        var type = ""
        if (circuitSummaryList.size > circuitPosition) {
            type = circuitSummaryList[circuitPosition].mMemberType
        }
        return type
    }

    /**
     * Returns the request model of the current stay after copying traveller details into it. The
     * callers cast the result, so a stay without the matching model makes that cast throw.
     */
    private fun getBookingRequest(): Any {
        var personTravellingBundle = Bundle()

        val personType = circuitSummaryList[circuitPosition].mMemberType

        // Only dependent and guest stays use a details bundle. Any other type uses an empty
        // Bundle, so all five values passed on are null.
        if (personType == resources.getStringArray(R.array.person_travelling_array)[2]) {
            personTravellingBundle = secondaryExtras!!
        } else if (personType == resources.getStringArray(R.array.person_travelling_array)[3]) {
            personTravellingBundle = guestExtras!!
        }

        if (circuitSummaryList[circuitPosition].isConfirmOrWait) {
            val waitListModel =
                circuitSummaryList[circuitPosition].mBookingWaitListRequestModel
            waitListModel?.setGuestDetails(
                personTravellingBundle.getString("gender"),
                personTravellingBundle.getString("name"),
                personTravellingBundle.getString("email"),
                personTravellingBundle.getString("phone"),
                personTravellingBundle.getString("KEY_CITY_NAME")
            )
            return circuitSummaryList[circuitPosition]
                .mBookingWaitListRequestModel
        } else {
            val bookingConfirmationRequestModel =
                circuitSummaryList[circuitPosition]
                    .mBookingConfirmationRequestModel
            bookingConfirmationRequestModel?.setGuestDetails(
                personTravellingBundle.getString("gender"),
                personTravellingBundle.getString("name"),
                personTravellingBundle.getString("email"),
                personTravellingBundle.getString("phone"),
                personTravellingBundle.getString("KEY_CITY_NAME")
            )
            return circuitSummaryList[circuitPosition]
                .mBookingConfirmationRequestModel
        }
    }

    /**
     * The dialog shows the reply's built message, or the generic server error. OK hides the
     * progress and, when the reply has at most one data entry, goes home with the payment_value
     * extra and FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun showConfirmMessage(model: BookingConfirmationResponseModel) {
        var errorMessage = CommonUtils.buildBookingErrorMessage(
            model.data, this
        )
        if (StringUtils.isNullOrEmpty(errorMessage)) errorMessage = getString(R.string.server_error_from_api)
        CommonUtils.showSingleButtonHtmlDialog(
            errorMessage, resources.getString(R.string.ok), this
        ) { dialogInterface, i ->
            hideProgress()
            if (model.data.size <= 1) {
                val intent = Intent(this@CircuitBookingSummaryActivity, HomeActivity::class.java)
                intent.putExtra("payment_value", "payment_value")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    /**
     * The current stay's resort id as text, or an empty string when circuitPosition is past the
     * end of the list.
     */
    private fun getResortId(): String {
        var resortId = ""
        if (circuitSummaryList.size > circuitPosition) {
            resortId = circuitSummaryList[circuitPosition].mResortId.toString()
        }
        return resortId
    }

    /**
     * Only waitlist stays without a hold date are checked. The first one not checking in today is
     * marked, scrolled into view and reported with a toast, and the method returns false.
     */
    fun validateHoldDates(): Boolean {
        for (book in circuitSummaryList) {
            if (book.isConfirmOrWait) {
                if (book.selectHoldDate == null || book.selectHoldDate!!.isEmpty()) {
                    val calendr = Calendar.getInstance()
                    val dff = SimpleDateFormat("dd MMM yyyy", Locale.US)
                    calendr[Calendar.HOUR] = 0
                    calendr[Calendar.MINUTE] = 0
                    calendr[Calendar.SECOND] = 0
                    calendr[Calendar.HOUR_OF_DAY] = 0
                    if (!dff.format(calendr.time)
                            .equals(
                                DateUtils2.reformatDate(
                                    book.checkInDate,
                                    "yyyy-MM-dd",
                                    "dd MMM yyyy"
                                ), true
                            )
                    ) {
                        (recyclerView!!.adapter as CircuitSummaryAdapter).markHoldDateError(
                            circuitSummaryList.indexOf(book)
                        )
                        recyclerView!!.layoutManager
                            ?.scrollToPosition(circuitSummaryList.indexOf(book))
                        ToastUtils.showToast(this, resources.getString(R.string.selectHoldDateerrror))
                        return false
                    }
                    // A waitlist stay that checks in today needs no hold date, so the later stays
                    // are checked next.
                    continue
                }
            }
        }
        return true
    }
}
