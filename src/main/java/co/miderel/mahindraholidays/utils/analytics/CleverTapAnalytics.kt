/*
 * Builds analytics events and sends them to the CleverTap SDK through one process-wide singleton.
 * initialize must run first, because it stores the Context that the lazily created SDK instance,
 * the AppPreferences reads and the ResortDatabaseHelper name lookups all need. loadMemberData and
 * trackSuccessfulLogin fill the cached member fields that most track methods copy into their
 * events. setApartmentType, updateSliderDates, setRoomTypeCount, removeRoomType and
 * setStrSourceEnabled hold more state that later events read. Each track method builds a fresh
 * HashMap, turns date strings into values through parseDate, parseDateWithFormat or DateUtils2,
 * and pushes the map only when the SDK instance is non-null.
 */
package co.miderel.mahindraholidays.utils.analytics

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel
import co.miderel.mahindraholidays.models.SearchResortsModel
import co.miderel.mahindraholidays.models.SeasonDateModel
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.DateUtils2
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import com.clevertap.android.sdk.CleverTapAPI
import core.common.util.StringUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The object keeps a Context in mContext for as long as the process lives, and this annotation
 * turns off lint's static-field-leak check for that field.
 */
@SuppressLint("StaticFieldLeak")
object CleverTapAnalytics {
    /**
     * These cached member identifiers stay empty strings until loadMemberData runs, so events sent
     * before then carry empty values. trackSuccessfulLogin can also replace memberId, and the new
     * value stays until loadMemberData reads the preferences again.
     */
    private var memberId = ""
    private var currentSeason = ""
    private var membershipId = ""
    private var contractId = ""

    /**
     * Only trackBookingNights reads this flag. While it is true, that event's source is the
     * constant STR instead of the stored R method value. The flag stays set across events until it
     * is called again with false.
     */
    @JvmStatic
    fun setStrSourceEnabled(strSourceEnabled: Boolean){
        this.strSourceEnabled = strSourceEnabled
    }

    /**
     * Builds the search event with guest counts, stay dates and member data. Banner Message is
     * added only for a non-null, non-empty errorMessage, so the key is absent rather than empty
     * when there is no error.
     */
    @JvmStatic
    fun trackResortSearchMemberType(
        eventName: String,
        fromDate: String?,
        toDate: String?,
        resort_selected: String,
        adult: Int,
        child: Int,
        memberType: String,
        errorMessage: String?
    ) {
        val eventMap = HashMap<String, Any?>()
        if (!errorMessage.isNullOrEmpty())
            eventMap["Banner Message"] = errorMessage

        eventMap["Member ID"] = memberId
        eventMap["membershipId"] = membershipId
        eventMap["Apartment Type"] = apartmentType
        eventMap["Current Season"] = currentSeason
        // parseDate returns NA for a null or empty date. For a present date, the separator in the
        // string picks the pattern, so the dd/MM/yyyy argument applies only to strings with
        // neither a dash nor a slash.
        eventMap["Check-in Date"] = parseDate(fromDate, "dd/MM/yyyy")
        eventMap["Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        eventMap["Resort Selected"] = resort_selected
        eventMap["Number of Adults"] = adult
        eventMap["Number of Children"] = child
        // Member Type is lowercased with the device's default locale before sending, unlike
        // trackRoomPoints and trackGuestDetails, which send it as given.
        eventMap["Member Type"] = memberType.lowercase(Locale.getDefault())
        // pushEvent runs only when the lazily created SDK instance is non-null. Otherwise the safe
        // call skips it and the built map is dropped without any error or log.
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Sends the five search-filter checkbox states as raw booleans, together with the selected
     * resort and the cached member, season and apartment fields. No dates or guest counts are
     * included.
     */
    @JvmStatic
    fun trackSearchFilters(
        eventName: String,
        resort_selected: String,
        checkBoxTerrain: Boolean,
        checkBoxRegion: Boolean,
        chkAllResorts: Boolean,
        checkBoxLocation: Boolean,
        checkBoxName: Boolean
    ) {
        val eventMap = HashMap<String, Any?>()

        eventMap["Member ID"] = memberId
        eventMap["membershipId"] = membershipId
        eventMap["Apartment Type"] = apartmentType
        eventMap["Current Season"] = currentSeason
        eventMap["Resort Selected"] = resort_selected
        eventMap["Search resort by terrain selected"] = checkBoxTerrain
        eventMap["Search resort by region selected"] = checkBoxRegion
        eventMap["All Available Resorts selected"] = chkAllResorts
        eventMap["Search resort by Location"] = checkBoxLocation
        eventMap["Search resort by name"] = checkBoxName
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Builds the room-suggestion event. The suggested room type comes from the first
     * SeasonDateModel only, and creditPoints is sent as the Float given under Point Consumed.
     */
    @JvmStatic
    fun trackRoomSuggestion(
        eventName: String,
        fromDate: String,
        toDate: String,
        listOfDays: ArrayList<SeasonDateModel>,
        resort_selected: String,
        adult: Int,
        child: Int,
        memberType: String,
        numberOfNights: Int,
        creditPoints: Float
    ) {
        val eventMap = HashMap<String, Any?>()

        var roomType = ""
        var mFromDate = fromDate
        var mToDate = toDate
        // With at least one day, roomType is taken from listOfDays[0] and both dates pass through
        // unchanged. With no days and a blank fromDate (empty or only spaces), both dates are
        // forced to empty, so parseDate gives NA for each, even when toDate held a value. With no
        // days and a non-blank fromDate, roomType stays empty.
        if (listOfDays.size > 0) {
            roomType = listOfDays[0].roomType
        } else if (mFromDate.isBlank()) {
            mFromDate = ""
            mToDate = ""
        }
        eventMap["Member ID"] = memberId
        eventMap["membershipId"] = membershipId
        eventMap["Apartment Type"] = apartmentType
        eventMap["Current Season"] = currentSeason
        eventMap["Check-in Date"] = parseDate(mFromDate, "dd/MM/yyyy")
        eventMap["Check-out Date"] = parseDate(mToDate, "dd/MM/yyyy")
        eventMap["Resort Selected"] = resort_selected
        eventMap["Number of Adults"] = adult
        eventMap["Number of Children"] = child
        // Member Type is lowercased with the default locale, the same as in the search event.
        eventMap["Member Type"] = memberType.lowercase(Locale.getDefault())
        eventMap["Number of Nights"] = numberOfNights
        eventMap["Room Type suggested"] = roomType
        eventMap["Point Consumed"] = creditPoints
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Builds the guest-details event. It stores the member under the key memberId, not Member ID,
     * and it parses the dates directly through DateUtils2 with yyyy-MM-dd. So a null or empty date
     * is handed to DateUtils2 as is and is not replaced by NA. Nullable numbers are stored as
     * null.
     */
    @JvmStatic
    fun trackGuestDetails(
        eventName: String,
        numberofAdults: Int?,
        resortSelected: String?,
        numberofChild: Int?,
        nights: Int?,
        point: Double?,
        memberType: String?,
        fromDate: String?,
        toDate: String?,
        roomType: String?,
        guestName: String?,
        relationship: String?,
        emailId: String?,
        dateOfBirth: String?,
        anniversary: String?,
        mobileNumber: String?
    ) {
        val eventMap = HashMap<String, Any?>()
        eventMap["memberId"] = memberId
        eventMap["Current Season"] = currentSeason
        eventMap["Check-in Date"] = DateUtils2.parseDateWithPattern(fromDate, "yyyy-MM-dd")
        eventMap["Check-out Date"] = DateUtils2.parseDateWithPattern(toDate, "yyyy-MM-dd")
        eventMap["Resort Selected"] = resortSelected
        eventMap["Number of Adults"] = numberofAdults
        eventMap["Number of Children"] = numberofChild
        eventMap["Member Type"] = memberType
        eventMap["Number of Nights"] = nights
        // Room Type suggested is left out entirely for a null roomType, so the key is either
        // present with a value or absent.
        if (roomType!=null)
        eventMap["Room Type suggested"] = roomType
        eventMap["Point Consumed"] = point
        eventMap["Name"] = guestName
        eventMap["Relationship"] = relationship
        eventMap["E Mail ID"] = emailId
        eventMap["Date of Birth"] = dateOfBirth
        // This runs after Relationship is written and may add Anniversary and Mobile Number. It
        // never removes or overwrites the keys set above.
        addRelationDetails(eventMap, relationship, anniversary, mobileNumber)
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    // Only a father gets an anniversary; father, mother and spouse get a mobile number.
    private fun addRelationDetails(dataMap: HashMap<String, Any?>, relationship: String?, anniversary: String?, mobileNumber: String?) {
        // String?.equals with ignoreCase treats a null relationship as unequal to every literal,
        // so a null relationship adds nothing. The anniversary is parsed as MM-dd-yyyy, an order
        // different from the yyyy-MM-dd guest dates.
        if (relationship.equals("Father", ignoreCase = true)) {
            dataMap["Anniversary"] = DateUtils2.parseDateWithPattern(anniversary, "MM-dd-yyyy")
            dataMap["Mobile Number"] = mobileNumber
        } else if (relationship.equals("Mother", ignoreCase = true) || relationship.equals("Spouse", ignoreCase = true)) {
            dataMap["Mobile Number"] = mobileNumber
        }
    }

    /**
     * Builds the search-result event. It sends the result count, the names of up to three resorts
     * looked up by id in ResortDatabaseHelper, refusal details and the eligibility filter. Two try
     * blocks catch and log any exception, so a failing step leaves out only the keys it had not
     * yet written, and the event is still pushed.
     */
    @JvmStatic
    fun  trackSearchResult(
        eventName: String,
        fromDate: String?,
        toDate: String?,
        resort_selected: String,
        adult: Int,
        child: Int,
        memberType: String,
        listResorts: ArrayList<SearchResortsModel.Resorts>?,
        isRefused: Boolean?,
        refusalCause: String?,
        redirectionUrl: String?,
        resortFilter: String?,
        bookingType: String,
        resort_id: String?,
        inEligibilityReason: String
    ) {
        // A null isRefused counts as false, so the refusal branch further down runs only for an
        // explicit true.
        var isRefused = isRefused ?: false
        val eventMap = HashMap<String, Any?>()
        // Ineligibility Reason is set from the argument first when it is non-empty. It can be
        // overwritten with Higher Season below when the first resort has a non-null
        // refusal_reason.
        if (inEligibilityReason.isNotEmpty())
            eventMap["Ineligibility Reason"] = inEligibilityReason

        // A null list reports 0 available resorts, and an empty list also reports 0 through its
        // size. Whether Refused is written in all three branches, so the key is present in every
        // event.
        if (listResorts == null) {
            eventMap["Whether Refused"] = isRefused
            eventMap["Available Resorts"] = 0
        } else {
            eventMap["Available Resorts"] = listResorts.size
            if (listResorts.isNotEmpty()) {
                eventMap["Whether Refused"] = isRefused
                try {
                    // Each get(i) needs that index to exist. With one or two resorts, the next get
                    // throws IndexOutOfBoundsException, the catch logs it, and the remaining names
                    // are skipped. For example, a list of two results yields First and Second
                    // Resort Shown but no Third.
                    listResorts.let {
                        if (it.get(0) != null) {
                            // The resort name comes from the local resort database by resortid,
                            // through the singleton helper built from the stored mContext.
                            eventMap["First Resort Shown"] = ResortDatabaseHelper.getInstance(mContext)
                                .getResortName(it.get(0).resortid)
                            if (it.get(0).refusal_reason != null)
                                eventMap["Ineligibility Reason"] = "Higher Season"
                        }
                        if (it.get(1) != null) {
                            eventMap["Second Resort Shown"] = ResortDatabaseHelper.getInstance(mContext)
                                .getResortName(it.get(1).resortid)
                        }
                        if (it.get(2) != null) {
                            eventMap["Third Resort Shown"] = ResortDatabaseHelper.getInstance(mContext)
                                .getResortName(it.get(2).resortid)
                        }
                    }
                } catch (e: Exception) {
                    Logger.logVerbose("TAG", "" + e.message)
                }
            } else {
                eventMap["Whether Refused"] = isRefused
            }
        }
        // The common member fields are written after the resort-list block, so they are present
        // even when that block stopped early on an exception.
        eventMap["Member ID"] = memberId
        eventMap["Membership ID"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Apartment Type"] = apartmentType
        eventMap["Current Season"] = currentSeason
        eventMap["Booking Type"] = bookingType
        // Both dates go through parseDate, so a missing date becomes NA and a dashed string is
        // read as yyyy-MM-dd despite the dd/MM/yyyy argument.
        eventMap["Check-in Date"] = parseDate(fromDate, "dd/MM/yyyy")
        eventMap["Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        // Resort Selected is added only for a non-empty name. The refusal branch below also uses
        // this name to look up the resort id.
        if (resort_selected.isNotEmpty())
            eventMap["Resort Selected"] = resort_selected
        try {
            if (isRefused) {
                // A null refusalCause throws at this !!, and the catch then leaves out Refusal
                // Cause, redirectionUrl and Resort ID together. The Resort ID comes from a lookup
                // by resort_selected, so a null lookup result throws at the later !!, after
                // Refusal Cause and redirectionUrl are already written.
                eventMap["Refusal Cause"] = refusalCause!!
                eventMap["redirectionUrl"] = redirectionUrl
                val resortId = ResortDatabaseHelper.getInstance(mContext).getResortIdByName(resort_selected)?.toInt()
                eventMap["Resort ID"] = resortId!!
            } else {
                // On the non-refused path, Resort ID is the caller's resort_id string. It is added
                // only when StringUtils.isEmpty does not report it empty, so it is sent as text,
                // not as an Int.
                if (!StringUtils.isEmpty(resort_id))
                    eventMap["Resort ID"] = resort_id
            }
        } catch (e: Exception) {
            Logger.logVerbose("TAG", "" + e.message)
        }
        // Eligibility Filter is included only for a non-null, non-empty resortFilter.
        if (!resortFilter.isNullOrEmpty())
            eventMap["Eligibility Filter"] = resortFilter
        eventMap["Number of Children"] = child
        eventMap["Number of Adults"] = adult
        // Member Type is lowercased last, after all optional keys. Since keys are unique, the
        // order of writes does not affect the event except where a key is written twice.
        eventMap["Member Type"] = memberType.lowercase(Locale.getDefault())
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Sends the payment-type choice with the three cached identifiers. The key spellings differ
     * between methods (Membership Id, Membership ID, membershipId) and are sent exactly as
     * written, so changing one changes the event data the SDK receives.
     */
    @JvmStatic
    fun trackPaymentTypeMember(eventName: String, fullPaymentApplicable: String) {
        val eventMap = HashMap<String, Any?>()
        eventMap["Member ID"] = memberId
        eventMap["Membership Id"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Payment Type"] = fullPaymentApplicable
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Sends the dues summary. The nullable amounts and counts are stored as null when absent
     * rather than being left out.
     */
    @JvmStatic
    fun trackDuesSummary(eventName: String, totalAmountToPay: Double?, totalDuesTillNow: Int?, creditPoints: Double?) {
        val eventMap = HashMap<String, Any?>()
        eventMap["Member ID"] = memberId
        eventMap["Membership Id"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Current Season"] = currentSeason
        eventMap["Total Number of Dues"] = totalDuesTillNow
        eventMap["Total Amount of Dues"] = totalAmountToPay
        eventMap["Referral Point Available"] = creditPoints
        eventMap["Apartment Type"] = apartmentType
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Builds the payment-transaction event with the common transaction fields, then adds counts
     * that depend on which method was paid.
     */
    @JvmStatic
    fun trackPaymentTransaction(
        eventName: String,
        RefrenceID: String,
        method: String?,
        Refence: String?,
        amount: Double?,
        isPaymentSuccess: String?,
        asfDue: String?,
        emiDue: String?,
        asfSelected: String?,
        emiSelected: String?
    ) {
        val eventMap = HashMap<String, Any?>()
        eventMap["Member ID"] = memberId
        eventMap["Membership Id"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Transaction ID"] = RefrenceID
        eventMap["Status"] = isPaymentSuccess
        eventMap["Payment Reference Number"] = Refence
        eventMap["Transaction Amount"] = amount
        // Only the exact strings EMI, ASF and ADV_ASF add extra keys and Payment Towards. Any
        // other method, including null, sends only the common fields. For EMI and ASF, the
        // selected count is also sent as the paid count.
        when (method) {
            "EMI" -> {
                eventMap["Number of EMI Due"] = emiDue
                eventMap["Number of EMI Selected"] = emiSelected
                eventMap["Number of EMI Paid"] = emiSelected
                eventMap["Payment Towards"] = method
            }
            "ASF" -> {
                eventMap["Number of ASF Due"] = asfDue
                eventMap["Number of ASF Selected"] = asfSelected
                eventMap["Number of ASF Paid"] = asfSelected
                eventMap["Payment Towards"] = method
            }
            "ADV_ASF" -> {
                eventMap["Number of Advance ASF selected"] = asfSelected
                eventMap["Payment Towards"] = method
            }
        }
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * Sends an offering-card tap, with the tab recorded as Category Name and the card title as
     * given.
     */
    @JvmStatic
    fun trackOfferingCard(eventName: String, tabName: String, cardTitle: String) {
        val eventMap = HashMap<String, Any?>()
        eventMap["Member ID"] = memberId
        eventMap["Membership Id"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Category Name"] = tabName
        eventMap["Offering Card Title"] = cardTitle
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    @JvmStatic
    fun trackAmountDue(eventName: String, creditPoints: Double?, amount: Double?) {
        val eventMap = HashMap<String, Any?>()
        eventMap["Member ID"] = memberId
        eventMap["Membership Id"] = membershipId
        eventMap["Contract Id"] = contractId
        eventMap["Total GST Arrears Amount Pending"] = amount
        eventMap["Total Amount To Be Paid"] = creditPoints
        clevertapDefaultInstance?.pushEvent(eventName, eventMap)
    }

    /**
     * apartmentType holds the value written by setApartmentType, a short code or the raw name. It
     * is empty until that extension is called.
     */
    private var apartmentType = ""
    /**
     * The slider range from updateSliderDates. Both dates are null before the first call and after
     * a call with a missing bound, and the slider helpers then add no keys.
     */
    private var sliderStartDate: Date? = null
    private var sliderEndDate: Date? = null
    /**
     * Returned in place of a date when the input string is null or empty, by both parseDate and
     * parseDateWithFormat.
     */
    private val fallbackValue = "NA"
    /**
     * Set only by initialize. Reading it earlier throws UninitializedPropertyAccessException, and
     * the SDK instance, preference reads and resort-database lookups in this object all read it.
     */
    @JvmStatic
    lateinit var mContext: Context
        private set

    /**
     * Defaults to false, so trackBookingNights uses the stored R method for source until
     * setStrSourceEnabled(true) is called.
     */
    private var strSourceEnabled = false

    /**
     * Stores the Context only if the WeakReference still holds one. If it has been cleared,
     * nothing happens and mContext stays uninitialized. Call it before the first event, because
     * the first read of clevertapDefaultInstance creates the SDK instance from mContext.
     */
    @JvmStatic
    fun initialize(weakReference: WeakReference<Context>) {
        weakReference.get()?.let {
            mContext = it
            // Registers a notification channel with maximum importance through the SDK helper,
            // then sets SDK logging to debug level. Both run only when the Context was still
            // available.
            CleverTapAPI.createNotificationChannel(
                it,
                "101",
                "My Channel",
                "Channel Description",
                NotificationManager.IMPORTANCE_MAX,
                true
            )
            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG)
        }
    }

    /**
     * Created on first access and cached by lazy for the rest of the process. If
     * getDefaultInstance returns null at that moment, null is cached, and every later push through
     * this property is skipped.
     */
    val clevertapDefaultInstance: CleverTapAPI? by lazy {
        CleverTapAPI.getDefaultInstance(mContext)
    }

    /**
     * When the cached instance is null, this enables a push option on the SDK and calls
     * getDefaultInstance again. The result is returned but not stored, so the track methods, which
     * read clevertapDefaultInstance, still see the cached value.
     */
    fun getCleverTapInstance(): CleverTapAPI? {
        val api = clevertapDefaultInstance
        return if (api == null) {
            CleverTapAPI.enableXiaomiPushOn(2)
            CleverTapAPI.getDefaultInstance(mContext)
        } else api
    }

    /**
     * Copies the member identifiers from AppPreferences into the cached fields. Events read only
     * these copies, so call this after initialize and again whenever the stored member data
     * changes.
     */
    fun loadMemberData() {
        memberId = AppPreferences.getMemberId(mContext)
        currentSeason = AppPreferences.getContractSeason(mContext).toString()
        membershipId = AppPreferences.getMembershipId(mContext).toString()
        contractId = AppPreferences.getContractId(mContext)
    }

    // Known apartment names are stored as short codes, anything else as given.
    fun String.setApartmentType() {
        val aptType = this.trim()
        apartmentType = when {
            aptType.equals("One Bedroom", ignoreCase = true) -> "1BR"
            aptType.equals("Two Bedroom", ignoreCase = true) -> "2BR"
            aptType.equals("Studio", ignoreCase = true) -> "STU"
            else -> this
        }
    }

    /**
     * Passes the same identity under both Identity and memberID to onUserLogin. A null identity
     * still calls onUserLogin, with an empty profile map.
     */
    fun loginWithIdentity(identity: String?) {
        val profileUpdate = HashMap<String, Any?>()
        if (identity != null) {
            profileUpdate["Identity"] = identity
            profileUpdate["memberID"] = identity
        }
        clevertapDefaultInstance?.onUserLogin(profileUpdate)
    }

    /**
     * Passes Email to onUserLogin when it is non-null. A null email still triggers onUserLogin
     * with an empty map.
     */
    fun loginWithEmail(email: String?) {
        val profileUpdate = HashMap<String, Any?>()
        if (email != null) {
            profileUpdate["Email"] = email
        }
        clevertapDefaultInstance?.onUserLogin(profileUpdate)
    }

    /**
     * Sends only the three cached identifiers, with no season or apartment data.
     */
    @JvmStatic
    fun trackMemberBasic(eventName: String) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["Membership Id"] = membershipId
        eventInfo["Contract Id"] = contractId
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Sends the member, season and apartment fields. The membership id goes under the lowercase
     * key membershipId.
     */
    @JvmStatic
    fun trackMemberSeason(eventName: String) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        eventInfo["Apartment Type"] = apartmentType
        eventInfo["Current Season"] = currentSeason
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Pushes the event with an empty attribute map, so no member fields are attached.
     */
    @JvmStatic
    fun trackEvent(eventName: String) {
        clevertapDefaultInstance?.pushEvent(eventName, HashMap<String, Any?>())
    }

    /**
     * Uses a fixed event name and sends only the url and error text, with no member fields.
     */
    @JvmStatic
    fun trackApiFailure(url: String, error: String) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Url"] = url
        eventInfo["error"] = error
        clevertapDefaultInstance?.pushEvent("Api Request Failure", eventInfo)
    }

    /**
     * State and Terrain are added only when non-null. The resort name and id are always sent and
     * are taken from the caller, not looked up.
     */
    @JvmStatic
    fun trackResortDetails(eventName: String, resortName: String, ResortId: Int, resortState: String?, enviromentTerrian: String?) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Resort Name"] = resortName
        eventInfo["Resort ID"] = ResortId
        resortState?.let { eventInfo["State"] = it }
        enviromentTerrian?.let { eventInfo["Terrain"] = it }
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Days Available is the caller's string, and source names where the event came from. The
     * cached season and apartment fields are included.
     */
    @JvmStatic
    fun trackDaysAvailable(eventName: String, daySize: String, Source: String) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["Contract Id"] = contractId
        eventInfo["Apartment Type"] = apartmentType
        eventInfo["Current Season"] = currentSeason
        eventInfo["Days Available"] = daySize
        eventInfo["source"] = Source
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Records a tab tap with the three cached identifiers, using the key Membership ID.
     */
    @JvmStatic
    fun trackTab(eventName: String, selectedMenu: String) {
        val memberTapData = HashMap<String, Any?>()
        memberTapData["Member ID"] = memberId
        memberTapData["Membership ID"] = membershipId
        memberTapData["Contract Id"] = contractId
        memberTapData["Tab"] = selectedMenu
        clevertapDefaultInstance?.pushEvent(eventName, memberTapData)
    }

    /**
     * Records a season-screen tab, adding the cached season and apartment type.
     */
    @JvmStatic
    fun trackSeasonTab(eventName: String, tab: String) {
        val memberTapData = HashMap<String, Any?>()
        memberTapData["Member ID"] = memberId
        memberTapData["Membership Id"] = membershipId
        memberTapData["Contract Id"] = contractId
        memberTapData["Current Season"] = currentSeason
        memberTapData["Apartment Type"] = apartmentType
        memberTapData["Tab"] = tab
        clevertapDefaultInstance?.pushEvent(eventName, memberTapData)
    }

    /**
     * Records a category choice under Category Name.
     */
    @JvmStatic
    fun trackCategory(eventName: String, selectedMenu: String) {
        val memberTapData = HashMap<String, Any?>()
        memberTapData["Member ID"] = memberId
        memberTapData["Membership Id"] = membershipId
        memberTapData["Contract Id"] = contractId
        memberTapData["Category Name"] = selectedMenu
        clevertapDefaultInstance?.pushEvent(eventName, memberTapData)
    }

    /**
     * The cached season goes under the key Season, not Current Season. Nullable strings such as
     * the amount and button position are sent as null when absent.
     */
    @JvmStatic
    fun trackButtonPosition(eventName: String, daysAvailable: String?, paymentDue: String?, dueDate: String?, amount: String?, value: String, buttonPossition:String?) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["Contract Id"] = contractId
        eventInfo["Season"] = currentSeason
        eventInfo["Apartment Type"] = apartmentType
        eventInfo["Days Available"] = daysAvailable
        eventInfo["Whether Payement Due"] = paymentDue
        eventInfo["Last Holiday Day"] = dueDate
        eventInfo["Price"] = amount
        eventInfo["Button Position"] = buttonPossition
        eventInfo["source"] = value
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Sends tier information as the caller's strings, without converting the points to numbers.
     */
    @JvmStatic
    fun trackTierDetails(eventName: String, selectedMenu: String, currentLevel: String, points: String, availablePoints: String) {
        val tierTapInfo = HashMap<String, Any?>()
        tierTapInfo["Member ID"] = memberId
        tierTapInfo["Membership ID"] = membershipId
        tierTapInfo["Contract Id"] = contractId
        tierTapInfo["Tab"] = selectedMenu
        tierTapInfo["Current Tier"] = currentLevel
        tierTapInfo["HFRP Balance Points"] = points
        tierTapInfo["Points Earned In Current Year"] = availablePoints
        clevertapDefaultInstance?.pushEvent(eventName, tierTapInfo)
    }

    /**
     * Records an HFRP card tap with the tab, card name, points string and category.
     */
    @JvmStatic
    fun trackHfrpCard(eventName: String, tabName: String, cardTitle: String, points: String, categoryName: String) {
        val hfrpData = HashMap<String, Any?>()
        hfrpData["Member ID"] = memberId
        hfrpData["Membership ID"] = membershipId
        hfrpData["Contract Id"] = contractId
        hfrpData["Tab"] = tabName
        hfrpData["Card Name"] = cardTitle
        hfrpData["Points"] = points
        hfrpData["Category"] = categoryName
        clevertapDefaultInstance?.pushEvent(eventName, hfrpData)
    }

    /**
     * Builds the upgrade-status event, with Payment Towards fixed to Upgrade. The currentSeason
     * parameter shadows the cached field, so the value sent under Current Season is the caller's,
     * and it may be null.
     */
    @JvmStatic
    fun trackUpgradeStatus(
        eventName: String?,
        tab: String?,
        currentSeason: String?,
        currentTenure: String?,
        apartment: String?,
        membershipType: String?,
        productTenure: String?,
        TypeOfPackage: String?,
        DownPaymentamount: String?,
        yearlyFees: String?,
        EmiAmount: String?,
        noofNights: String?,
        Priority: String?,
        DpInPercentage: String?,
        earnestAmount: String?,
        numberOfEmi: String?,
        duesPurchased: String?,
        points: String?,
        TotalCost: String?,
        selectedASF: String?,
        upGradeOfferEligibilty: String?,
        nearestProduct: String?,
        amountPaid: String?,
        productTenurePurchased: String?,
        IsUpGrded: String?,
        selectedASFNor: String?
    ) {
        val mapData = HashMap<String, Any?>()
        mapData["Member ID"] = memberId
        mapData["Membership ID"] = membershipId
        mapData["Contract Id"] = contractId
        mapData["Tab"] = tab
        mapData["Current Season"] = currentSeason
        mapData["Current Tenure"] = currentTenure
        mapData["Apartment"] = apartment
        mapData["Product"] = membershipType
        mapData["Tenure"] = productTenure
        mapData["Starting at just"] = TypeOfPackage
        mapData["Down Payment starts at"] = DownPaymentamount
        mapData["Annual Subscription Fees"] = yearlyFees
        mapData["EMI starts at"] = EmiAmount
        mapData["Regular Nights eligible in year"] = noofNights
        mapData["Show More Upgrade Options"] = Priority
        mapData["Down Payment Percentage"] = DpInPercentage
        mapData["Down Payment Amount"] = earnestAmount
        mapData["EMI Tenure"] = numberOfEmi
        mapData["EMI Amount"] = duesPurchased
        mapData["Total Down Payment Payable"] = points
        mapData["Future ASF"] = TotalCost
        mapData["Upgrade Offer Eligibility"] = selectedASF
        mapData["Status"] = upGradeOfferEligibilty
        mapData["Failed Reason"] = nearestProduct
        mapData["Redeem Referral Points"] = amountPaid
        mapData["Upgraded To"] = IsUpGrded
        mapData["Carry Forward Nights"] = productTenurePurchased
        mapData["Complimentary Nights"] = selectedASFNor
        // Constant value, not taken from any argument, so every upgrade-status event carries the
        // same Payment Towards.
        mapData["Payment Towards"] = "Upgrade"

        clevertapDefaultInstance?.pushEvent(eventName, mapData)
    }

    /**
     * Like trackUpgradeStatus, currentSeason here is the parameter, not the cached field. The
     * price figures arrive as Float and are sent as numbers, and redeemReferralPoints is sent as
     * an Int.
     */
    @JvmStatic
    fun trackUpgradePayment(
        eventName: String?,
        tab: String?,
        currentSeason: String?,
        currentTenure: String?,
        apartment: String?,
        product: String?,
        productTenure: String?,
        startingAt: Float,
        downPaymentStartsAt: Float,
        annualFees: Float,
        emiStartsAt: Float,
        regularNights: String?,
        showMoreUpgradeOptions: String?,
        downPaymentPercentage: String?,
        downPaymentAmount: String?,
        emiTenure: String?,
        emiAmount: String?,
        totalDownPayment: Float,
        futureAsf: Float,
        upgradeOfferEligibility: String?,
        redeemReferralPoints: Int
    ) {
        val mapData = HashMap<String, Any?>()
        mapData["Member ID"] = memberId
        mapData["Membership ID"] = membershipId
        mapData["Contract Id"] = contractId
        mapData["Tab"] = tab
        mapData["Current Season"] = currentSeason
        mapData["Current Tenure"] = currentTenure
        mapData["Apartment"] = apartment
        mapData["Product"] = product
        mapData["Tenure"] = productTenure
        mapData["Starting at just"] = startingAt
        mapData["Down Payment starts at"] = downPaymentStartsAt
        mapData["Annual Subscription Fees"] = annualFees
        mapData["EMI starts at"] = emiStartsAt
        mapData["Regular Nights eligible in year"] = regularNights
        mapData["Show More Upgrade Options"] = showMoreUpgradeOptions
        mapData["Down Payment Percentage"] = downPaymentPercentage
        mapData["Down Payment Amount"] = downPaymentAmount
        mapData["EMI Tenure"] = emiTenure
        mapData["EMI Amount"] = emiAmount
        mapData["Total Down Payment Payable"] = totalDownPayment
        mapData["Future ASF"] = futureAsf
        mapData["Upgrade Offer Eligibility"] = upgradeOfferEligibility
        mapData["Redeem Referral Points"] = redeemReferralPoints
        clevertapDefaultInstance?.pushEvent(eventName, mapData)
    }

    /**
     * The upgrade-offer event takes non-null Strings and Floats, so every key is present. The
     * cached season is again shadowed by the currentSeason parameter.
     */
    @JvmStatic
    fun trackUpgradeOfferDetails(
        eventName: String,
        tab: String,
        currentSeason: String,
        currentTenure: String,
        apartment: String,
        membershipType: String,
        productTenure: String,
        TypeOfPackage: Float,
        Downpayamount: Float,
        yearlyFees: Float,
        EmiAmount: Float,
        noofNights: String,
        Priority: String,
        DpInPercentage: String,
        earnestAmount: String,
        numberOfEmi: String,
        duesPurchased: String,
        nearestProduct: Int
    ) {
        val mapData = HashMap<String, Any?>()
        mapData["Member ID"] = memberId
        mapData["Membership ID"] = membershipId
        mapData["Contract Id"] = contractId
        mapData["Tab"] = tab
        mapData["Current Season"] = currentSeason
        mapData["Current Tenure"] = currentTenure
        mapData["Apartment"] = apartment
        mapData["Product"] = membershipType
        mapData["Tenure"] = productTenure
        mapData["Starting at just"] = TypeOfPackage
        mapData["Down Payment starts at"] = Downpayamount
        mapData["Annual Subscription Fees"] = yearlyFees
        mapData["EMI starts at"] = EmiAmount
        mapData["Regular Nights eligible in year"] = noofNights
        mapData["Show More Upgrade Options"] = Priority
        mapData["Down Payment Percentage"] = DpInPercentage
        mapData["Down Payment Amount"] = earnestAmount
        mapData["EMI Tenure"] = numberOfEmi
        mapData["EMI Amount"] = duesPurchased
        mapData["Redeem Referral Points"] = nearestProduct
        clevertapDefaultInstance?.pushEvent(eventName, mapData)
    }

    /**
     * Sends the upgrade-summary subset of the offer fields. Here too, Current Season is the
     * caller's value.
     */
    @JvmStatic
    fun trackUpgradeSummary(
        eventName: String,
        tab: String,
        currentSeason: String,
        currentTenure: String,
        apartment: String,
        membershipType: String,
        productTenure: String,
        TypeOfPackage: Float,
        Downpayamount: Float,
        yearlyFees: Float,
        EmiAmount: Float,
        noofNights: String,
        Priority: String
    ) {
        val mapData = HashMap<String, Any?>()
        mapData["Member ID"] = memberId
        mapData["Membership ID"] = membershipId
        mapData["Contract Id"] = contractId
        mapData["Tab"] = tab
        mapData["Current Season"] = currentSeason
        mapData["Current Tenure"] = currentTenure
        mapData["Apartment"] = apartment
        mapData["Product"] = membershipType
        mapData["Tenure"] = productTenure
        mapData["Starting at just"] = TypeOfPackage
        mapData["Down Payment starts at"] = Downpayamount
        mapData["Annual Subscription Fees"] = yearlyFees
        mapData["EMI starts at"] = EmiAmount
        mapData["Regular Nights eligible in year"] = noofNights
        mapData["Show More Upgrade Options"] = Priority
        clevertapDefaultInstance?.pushEvent(eventName, mapData)
    }

    /**
     * Uses a fixed event name. bannerTapData is sent as the banner position and redirectionUrl as
     * the redirection type.
     */
    @JvmStatic
    fun trackBannerClick(bannerTapData: Int, redirectionUrl: String, bannerName: String) {
        val bannerTapInfo = HashMap<String, Any?>()
        bannerTapInfo["Member ID"] = memberId
        bannerTapInfo["Membership Id"] = membershipId
        bannerTapInfo["Contract Id"] = contractId
        bannerTapInfo["Current Season"] = currentSeason
        bannerTapInfo["Contract Id"] = contractId
        bannerTapInfo["Apartment Type"] = apartmentType
        bannerTapInfo["Banner Position"] = bannerTapData
        bannerTapInfo["Banner Redirection Type"] = redirectionUrl
        bannerTapInfo["Banner Name"] = bannerName
        clevertapDefaultInstance?.pushEvent("App Campaign Banner Click", bannerTapInfo)
    }

    /**
     * Records where a resort was opened from. resortId and resortName may be null and are sent as
     * null.
     */
    @JvmStatic
    fun trackResortSource(eventName: String, resortId: Int?, resortName: String?, source:String) {
        val resortTapInfo = HashMap<String, Any?>()
        resortTapInfo["Member ID"] = memberId
        resortTapInfo["membershipId"] = membershipId
        resortTapInfo["Contract Id"] = contractId
        resortTapInfo["Current Season"] = currentSeason
        resortTapInfo["Apartment Type"] = apartmentType
        resortTapInfo["resortId"] = resortId
        resortTapInfo["Resort Name"] = resortName
        resortTapInfo["source"] = source
        clevertapDefaultInstance?.pushEvent(eventName, resortTapInfo)
    }

    /**
     * Starts from a copy of roomTypeCounts, so each selected room type appears as its own key with
     * its count. Later fixed keys with the same name would overwrite such an entry. The two dates
     * are passed different patterns, but parseDate chooses by separator, so the patterns matter
     * only for strings with neither separator.
     */
    @JvmStatic
    fun trackOfferSectionClick(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: OfferForAvailabilityCalendarModel?, waitListSelected: Boolean, sectionType:String) {
        val offerClickInfo = HashMap<String, Any?>(roomTypeCounts)
        offerClickInfo["Member ID"] = memberId
        offerClickInfo["membershipId"] = membershipId
        addSliderDates(offerClickInfo)
        offerClickInfo["resortId"] = resortIdd
        offerClickInfo["Resort Name"] = resort
        offerClickInfo["Total Rooms"] = totalRoomCount
        offerClickInfo["Total Number of Nights"] = days
        offerClickInfo["Total Number of Days Utilised"] = totalRoomUsed
        offerClickInfo["Total Number of Days Remaining"] = totalRoomRemaining
        offerClickInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        offerClickInfo["Selected Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        offerClickInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        // getOfferTitle turns a null offer or title into No Offer Selected, so this key is always
        // present.
        offerClickInfo["Offer Selected"] = getOfferTitle(offerSelected)
        // source is the stored R method when one exists. getRMethod is read once for the check and
        // again for the value.
        if (AppPreferences.getRMethod(mContext) != null)
            offerClickInfo["source"] = AppPreferences.getRMethod(mContext)
        // Type is added only for a non-empty sectionType.
        if (sectionType.isNotEmpty())
            offerClickInfo["Type"] = sectionType
        clevertapDefaultInstance?.pushEvent(eventName, offerClickInfo)
    }

    /**
     * Sends the same attributes as trackOfferSectionClick, without source and Type. It also starts
     * from a copy of the room-type counts.
     */
    @JvmStatic
    fun trackOfferCalendarClick(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: OfferForAvailabilityCalendarModel?, waitListSelected: Boolean) {
        val offerClickInfo = HashMap<String, Any?>(roomTypeCounts)
        offerClickInfo["Member ID"] = memberId
        offerClickInfo["membershipId"] = membershipId
        addSliderDates(offerClickInfo)
        offerClickInfo["resortId"] = resortIdd
        offerClickInfo["Resort Name"] = resort
        offerClickInfo["Total Rooms"] = totalRoomCount
        offerClickInfo["Total Number of Nights"] = days
        offerClickInfo["Total Number of Days Utilised"] = totalRoomUsed
        offerClickInfo["Total Number of Days Remaining"] = totalRoomRemaining
        offerClickInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        offerClickInfo["Selected Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        offerClickInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        offerClickInfo["Offer Selected"] = getOfferTitle(offerSelected)
        clevertapDefaultInstance?.pushEvent(eventName, offerClickInfo)
    }

    /**
     * Identical attribute set to trackOfferCalendarClick, sent under the caller's event name.
     */
    @JvmStatic
    fun trackOfferCalendarSelected(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: OfferForAvailabilityCalendarModel?, waitListSelected: Boolean) {
        val offerClickInfo = HashMap<String, Any?>(roomTypeCounts)
        offerClickInfo["Member ID"] = memberId
        offerClickInfo["membershipId"] = membershipId
        addSliderDates(offerClickInfo)
        offerClickInfo["resortId"] = resortIdd
        offerClickInfo["Resort Name"] = resort
        offerClickInfo["Total Rooms"] = totalRoomCount
        offerClickInfo["Total Number of Nights"] = days
        offerClickInfo["Total Number of Days Utilised"] = totalRoomUsed
        offerClickInfo["Total Number of Days Remaining"] = totalRoomRemaining
        offerClickInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        offerClickInfo["Selected Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        offerClickInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        offerClickInfo["Offer Selected"] = getOfferTitle(offerSelected)
        clevertapDefaultInstance?.pushEvent(eventName, offerClickInfo)
    }

    /**
     * Uses addSliderRange and calls DateUtils2 directly. So null or empty dates are not turned
     * into NA, and each field uses a fixed pattern instead of one chosen by separator. Offer
     * Selected is the raw offerTitle and may be null.
     */
    @JvmStatic
    fun trackDateSelection(eventName: String, totalRoomCount: Int?, resort: String?, resortIdd: Int?, days: Int?, totalRoomUsed: Double?, totalRoomRemaining: Double?, selectedFromDate: String?, toDate: String?, offerTitle: String?, waitListSelected: Boolean) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        addSliderRange(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = DateUtils2.parseDateWithPattern(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = DateUtils2.parseDateWithPattern(toDate, "dd/MM/yyyy")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Offer Selected"] = offerTitle
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Offer Selected is added only when both the offer and its title are non-null. Otherwise the
     * key is absent, not No Offer Selected as in the calendar events.
     */
    @JvmStatic
    fun trackDateSelectionWithOffer(eventName: String, totalRoomCount: Int?, resort: String?, resortIdd: Int?, days: Int?, totalRoomUsed: Double?, totalRoomRemaining: Double?, selectedFromDate: String?, toDate: String?, offerSelected: OfferForAvailabilityCalendarModel?, waitListSelected: Boolean) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        addSliderRange(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = DateUtils2.parseDateWithPattern(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = DateUtils2.parseDateWithPattern(toDate, "dd/MM/yyyy")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        offerSelected?.offerTitle?.let { eventInfo["Offer Selected"] = it }
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Turns the waitlist flag into the Yes or No text used by every Whether Any Waitlist attribute
     * in this object.
     */
    private fun convertBooleanToYesOrNo(isWaitListSelected: Boolean): String {
        val messageToBeDisplayed = if (isWaitListSelected) {
            "Yes"
        } else {
            "No"
        }
        return messageToBeDisplayed
    }

    /**
     * Returns No Offer Selected when either the offer or its title is null.
     */
    private fun getOfferTitle(offer: OfferForAvailabilityCalendarModel?): String {
        return offer?.offerTitle ?: "No Offer Selected"
    }

    /**
     * Sends the tier, balance, yearly points and selected tab as the caller's strings.
     */
    @JvmStatic
    fun trackTierStatus(eventName: String, currentTier: String, hfrpBalancePoints: String, pointsEarnedInCurrentYear: String, selectedTab: String) {
        val tierTapInfo = HashMap<String, Any?>()
        tierTapInfo["Member ID"] = memberId
        tierTapInfo["Membership ID"] = membershipId
        tierTapInfo["Contract Id"] = contractId
        tierTapInfo["Current Tier"] = currentTier
        tierTapInfo["HFRP Balance Points"] = hfrpBalancePoints
        tierTapInfo["Points Earned In Current Year"] = pointsEarnedInCurrentYear
        tierTapInfo["Selected Tab"] = selectedTab
        clevertapDefaultInstance?.pushEvent(eventName, tierTapInfo)
    }

    @JvmStatic
    fun trackTierPoints(eventName: String, selectedMenu: String, currentLevel: String, points: String) {
        val tierTapInfo = HashMap<String, Any?>()
        tierTapInfo["Member ID"] = memberId
        tierTapInfo["Membership ID"] = membershipId
        tierTapInfo["Contract Id"] = contractId
        tierTapInfo["Current Tier"] = selectedMenu
        tierTapInfo["HFRP Balance Points"] = currentLevel
        tierTapInfo["Points Earned In Current Year"] = points
        clevertapDefaultInstance?.pushEvent(eventName, tierTapInfo)
    }

    /**
     * Sends the tier summary without a tab, using the same keys as trackTierStatus.
     */
    @JvmStatic
    fun trackTierSummary(eventName: String, currentTier: String, hfrpBalancePoints: String, pointsEarnedInCurrentYear: String) {
        val tierTapInfo = HashMap<String, Any?>()
        tierTapInfo["Member ID"] = memberId
        tierTapInfo["Membership ID"] = membershipId
        tierTapInfo["Contract Id"] = contractId
        tierTapInfo["Current Tier"] = currentTier
        tierTapInfo["HFRP Balance Points"] = hfrpBalancePoints
        tierTapInfo["Points Earned In Current Year"] = pointsEarnedInCurrentYear
        clevertapDefaultInstance?.pushEvent(eventName, tierTapInfo)
    }

    @JvmStatic
    fun trackPointsRedeem(eventName: String, dueDate: Double?, referalValue: Double?, selectedPoints: Double?) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["Membership Id"] = membershipId
        eventInfo["Contract Id"] = contractId
        eventInfo["Total Points"] = referalValue
        eventInfo["Redeemed Points"] = selectedPoints
        eventInfo["Total Amount To Be Paid"] = dueDate
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Records a tap on an alternate resort, with its list position and guest counts. The dates go
     * through parseDate, so missing ones become NA.
     */
    @JvmStatic
    fun trackResortAlternate(eventName: String, dateSelected_from: String?, dateSelected_to: String?, resort_id: String, resort_name: String, adult: Int, child: Int, position: Int) {
        val searchDetails = HashMap<String, Any?>()
        searchDetails["Member ID"] = memberId
        searchDetails["membershipId"] = membershipId
        searchDetails["resortId"] = resort_id
        searchDetails["Resort Name"] = resort_name
        searchDetails["Number of Adults"] = adult
        searchDetails["Number of Children"] = child
        searchDetails["Alternate Resort Position"] = position
        searchDetails["Current Season"] = currentSeason
        searchDetails["Apartment Type"] = apartmentType
        searchDetails["Selected Check-in Date"] = parseDate(dateSelected_from, "dd/MM/yyyy")
        searchDetails["Selected Check-out Date"] = parseDate(dateSelected_to, "dd/MM/yyyy")
        clevertapDefaultInstance?.pushEvent(eventName, searchDetails)
    }

    /**
     * The check-in and check-out dates use parseDateWithFormat with a 12-hour timestamp pattern.
     * An empty value becomes NA, and a present value must match that pattern, since no separator
     * check is made.
     */
    @JvmStatic
    fun trackBookingCheckin(eventName: String, bookingType: String?, memberType: String?, adults: Int?, children: Int?, bookingId: String?, resortId: Int?, resortName: String?, checkinDate: String?, checkOutDate: String?) {
        val bookingTapInfo1 = HashMap<String, Any?>()
        bookingTapInfo1["Member ID"] = memberId
        bookingTapInfo1["Membership Id"] = membershipId
        bookingTapInfo1["Contract Id"] = contractId
        bookingTapInfo1["Booking Type"] = bookingType
        bookingTapInfo1["Member Type"] = memberType
        bookingTapInfo1["Number of Adults"] = adults
        bookingTapInfo1["Number of Children"] = children
        bookingTapInfo1["Booking Id"] = bookingId
        bookingTapInfo1["resortId"] = resortId
        bookingTapInfo1["Resort Name"] = resortName
        bookingTapInfo1["Check-in Date"] = parseDateWithFormat(checkinDate, "MM/dd/yyyy hh:mm:ss a")
        bookingTapInfo1["Check-out Date"] = parseDateWithFormat(checkOutDate, "MM/dd/yyyy hh:mm:ss a")
        clevertapDefaultInstance?.pushEvent(eventName, bookingTapInfo1)
    }

    /**
     * The booking confirmation carries the same dates as trackBookingCheckin, plus travel and
     * preference fields. The two booleans may be null and are sent as null.
     */
    @JvmStatic
    fun trackBookingConfirm(
        eventName: String,
        bookingType: String?,
        memberType: String?,
        adults: Int?,
        children: Int?,
        bookingId: String?,
        resortId: Int?,
        resortName: String?,
        checkInDate: String?,
        checkOutDate: String?,
        travellingFrom: String?,
        modeOfTransport: String?,
        arrivalTime: String?,
        differentlyAbled: Boolean?,
        groupSelected: Boolean?,
        food: String?,
        occasion: String?,
        comment: String?
    ) {
        val bookingInfo = HashMap<String, Any?>()
        bookingInfo["Member ID"] = memberId
        bookingInfo["Membership Id"] = membershipId
        bookingInfo["Contract Id"] = contractId
        bookingInfo["Booking Type"] = bookingType
        bookingInfo["Member Type"] = memberType
        bookingInfo["Number of Adults"] = adults
        bookingInfo["Number of Children"] = children
        bookingInfo["Booking Id"] = bookingId
        bookingInfo["resortId"] = resortId
        bookingInfo["Resort Name"] = resortName
        bookingInfo["Check-in Date"] = parseDateWithFormat(checkInDate, "MM/dd/yyyy hh:mm:ss a")
        bookingInfo["Check-out Date"] = parseDateWithFormat(checkOutDate, "MM/dd/yyyy hh:mm:ss a")
        bookingInfo["Travelling From"] = travellingFrom
        bookingInfo["Mode Of Transport"] = modeOfTransport
        bookingInfo["Estimated Time Of Arrival"] = arrivalTime
        bookingInfo["Differently Able Option Selected"] = differentlyAbled
        bookingInfo["Group Selected"] = groupSelected
        bookingInfo["food"] = food
        bookingInfo["Occasion"] = occasion
        bookingInfo["Comment"] = comment
        clevertapDefaultInstance?.pushEvent(eventName, bookingInfo)
    }

    /**
     * Sends the payment type and the total amount. Both are nullable and stored as null when
     * absent.
     */
    @JvmStatic
    fun trackPaymentType(eventName: String, totalAmountPaid: Double?, isFullPayment: String?) {
        val ptInfo = HashMap<String, Any?>()
        ptInfo["Member ID"] = memberId
        ptInfo["Membership Id"] = membershipId
        ptInfo["Contract Id"] = contractId
        ptInfo["Payment Type"] = isFullPayment
        ptInfo["Total Amount To Be Paid"] = totalAmountPaid
        clevertapDefaultInstance?.pushEvent(eventName, ptInfo)
    }

    @JvmStatic
    fun trackPaymentBreakdown(eventName: String, totalAmountToPay: Double?, fullBalnceAccepted: String?, totalDues: Int?, trn: Double?, gstVal: Double?, taxesApplied: Double?) {
        val tptInfo = HashMap<String, Any?>()
        tptInfo["Member ID"] = memberId
        tptInfo["Membership Id"] = membershipId
        tptInfo["Contract Id"] = contractId
        tptInfo["Payment Type"] = fullBalnceAccepted
        tptInfo["Selected Dues Count"] = totalDues
        tptInfo["Discount/Rebate"] = trn
        tptInfo["Late Fee"] = gstVal
        tptInfo["HFRP points"] = taxesApplied
        tptInfo["Total Amount To Be Paid"] = totalAmountToPay
        clevertapDefaultInstance?.pushEvent(eventName, tptInfo)
    }

    /**
     * Agreed is the raw boolean, and the source string is stored under Payment Type.
     */
    @JvmStatic
    fun trackAgreement(eventName: String, isDone: Boolean, source: String) {
        val agreementInfo = HashMap<String, Any?>()
        agreementInfo["Member ID"] = memberId
        agreementInfo["Membership Id"] = membershipId
        agreementInfo["Contract Id"] = contractId
        agreementInfo["Agreed"] = isDone
        agreementInfo["Payment Type"] = source
        clevertapDefaultInstance?.pushEvent(eventName, agreementInfo)
    }

    /**
     * Always uses the fixed event name Confirm Cancellation Clicked. The dates are not parsed:
     * each string gets a literal 12:00:00 AM suffix and is sent as text. Member Type is lowercased
     * only when non-null.
     */
    @JvmStatic
    fun trackCancellation(resort_name: String?, resort_id: Int?, adult: Int?, child: Int?, memberType: String?, booking_from: String?, booking_to: String?, cv_number: String?, stayDays: String?, daysRemaining: String?, availableDays: String?, leftDays: String?, currentCredit: String?, net_credit: String?, bookingType: String?, Description: String?, Whichtab: String?) {
        val cancellationInfo = HashMap<String, Any?>()
        cancellationInfo["Member ID"] = memberId
        cancellationInfo["Membership Id"] = membershipId
        cancellationInfo["Contract Id"] = contractId
        cancellationInfo["Current Season"] = currentSeason
        cancellationInfo["Apartment Type"] = apartmentType
        cancellationInfo["resortId"] = resort_id
        cancellationInfo["Resort Name"] = resort_name
        cancellationInfo["Number of Adults"] = adult
        cancellationInfo["Number of Children"] = child
        cancellationInfo["Member Type"] = memberType?.lowercase(Locale.getDefault())
        cancellationInfo["Check-in Date"] = booking_from + " 12:00:00 AM"
        cancellationInfo["Check-out Date"] = booking_to + " 12:00:00 AM"
        cancellationInfo["CVNumber"] = cv_number
        // The six day-balance keys are left out only for a Blocked Booking, compared ignoring
        // case. A null bookingType compares as unequal, so those keys are included.
        if (!bookingType.equals("Blocked Booking", ignoreCase = true)) {
            cancellationInfo["Days utilised in the booking"] = stayDays
            cancellationInfo["Days remaining to check-in"] = daysRemaining
            cancellationInfo["Days credit after cancellation"] = availableDays
            cancellationInfo["Days lost after cancellation"] = leftDays
            cancellationInfo["Current days available"] = currentCredit
            cancellationInfo["Days after cancellation"] = net_credit
        }
        cancellationInfo["Booking Type"] = bookingType
        cancellationInfo["Reason for Cancellation"] = Description
        cancellationInfo["source"]=Whichtab
        clevertapDefaultInstance?.pushEvent("Confirm Cancellation Clicked", cancellationInfo)
    }

    /**
     * Records a circuit check-in. The single date goes through parseDate, and the resort circuit
     * is passed through as given.
     */
    @JvmStatic
    fun trackCircuitCheckin(eventName: String, checkInDate: String?, bookingType: String?, resortCircuit: String?) {
        val circuitCheckinInfo = HashMap<String, Any?>()
        circuitCheckinInfo["Member ID"] = memberId
        circuitCheckinInfo["Membership ID"] = membershipId
        circuitCheckinInfo["Contract Id"] = contractId
        circuitCheckinInfo["Apartment Type"] = apartmentType
        circuitCheckinInfo["Current Season"] = currentSeason
        circuitCheckinInfo["Booking Type"] = bookingType
        circuitCheckinInfo["Resort Circuit"] = resortCircuit
        circuitCheckinInfo["Circuit Check-in Date"] = parseDate(checkInDate, "dd/MM/yyyy")
        clevertapDefaultInstance?.pushEvent(eventName, circuitCheckinInfo)
    }

    /**
     * No member fields are attached. SocialUserName is added only for a non-null id1, and a null
     * id is sent as the literal text NO UserId Found.
     */
    fun trackResourceNotFound(id: String?, id1: String?) {
        val exceptionInfo = HashMap<String, Any?>()
        if (id1 != null) {
            exceptionInfo["SocialUserName"] = id1
        }
        exceptionInfo["SocialUserId"] = if (id == null) "NO UserId Found" else id
        clevertapDefaultInstance?.pushEvent("Resource Not Found Exception", exceptionInfo)
    }

    /**
     * The validity date uses the 12-hour timestamp pattern through parseDateWithFormat, so an
     * empty string becomes NA.
     */
    @JvmStatic
    fun trackMembershipValidity(eventName: String, membership_valid_date: String) {
        val eventInfo = HashMap<String, Any?>()
        eventInfo["Member ID"] = memberId
        eventInfo["Membership Id"] = membershipId
        eventInfo["Contract Id"] = contractId
        eventInfo["Membership Valid Till"] = parseDateWithFormat(membership_valid_date, "MM/dd/yyyy hh:mm:ss a")
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * childCount is sent as Number of Kid and kidCount as Number of Infant, alongside the adult
     * count and cached member data.
     */
    @JvmStatic
    fun trackGuestCount(eventName: String, adultCount: Int, childCount: Int, kidCount: Int) {
        val guestInfo = HashMap<String, Any?>()
        guestInfo["Member ID"] = memberId
        guestInfo["membershipId"] = membershipId
        guestInfo["Apartment Type"] = apartmentType
        guestInfo["Current Season"] = currentSeason
        guestInfo["Number of Adults"] = adultCount
        guestInfo["Number of Kid"] = childCount
        guestInfo["Number of Infant"] = kidCount
        clevertapDefaultInstance?.pushEvent(eventName, guestInfo)
    }

    /**
     * Sends profile data as an event, not as a profile update. Date of Birth is passed as a Date
     * object, not parsed from text.
     */
    @JvmStatic
    fun trackUserProfile(eventName: String, city: String?, birth_date: Date?, email_id: String?) {
        val profileInfo = HashMap<String, Any?>()
        profileInfo["Location"] = city
        profileInfo["Date of Birth"] = birth_date
        profileInfo["Email"] = email_id
        clevertapDefaultInstance?.pushEvent(eventName, profileInfo)
    }

    /**
     * Sends the city, birth year and contact string, with no member identifiers.
     */
    @JvmStatic
    fun trackUserDemographics(eventName: String, City: String, year: Int, phoneEmail: String) {
        val demographicInfo = HashMap<String, Any?>()
        demographicInfo["Location"] = City
        demographicInfo["Birth Year"] = year
        demographicInfo["Email"] = phoneEmail
        clevertapDefaultInstance?.pushEvent(eventName, demographicInfo)
    }

    /**
     * Sends only the selected menu, with no member identifiers.
     */
    @JvmStatic
    fun trackSelectedMenu(eventName: String, selectedMenu: String) {
        val menuInfo = HashMap<String, Any?>()
        menuInfo["Selected Menu"] = selectedMenu
        clevertapDefaultInstance?.pushEvent(eventName, menuInfo)
    }

    /**
     * Sends the selected menu with the full set of cached member, season and apartment fields.
     */
    @JvmStatic
    fun trackMemberMenu(eventName: String, selectedMenu: String) {
        val memberMenuInfo = HashMap<String, Any?>()
        memberMenuInfo["Member ID"] = memberId
        memberMenuInfo["Membership Id"] = membershipId
        memberMenuInfo["Contract Id"] = contractId
        memberMenuInfo["Current Season"] = currentSeason
        memberMenuInfo["Apartment Type"] = apartmentType
        memberMenuInfo["Selected Menu"] = selectedMenu
        clevertapDefaultInstance?.pushEvent(eventName, memberMenuInfo)
    }

    /**
     * Sends only the CV number under the key CVNumber.
     */
    @JvmStatic
    fun trackCvNumber(eventName: String, cvNumber: String) {
        val cvInfo = HashMap<String, Any?>()
        cvInfo["CVNumber"] = cvNumber
        clevertapDefaultInstance?.pushEvent(eventName, cvInfo)
    }

    /**
     * A non-blank memberID_Encrypted replaces the cached memberId, which then goes into all later
     * events until loadMemberData runs again. selectedMenu must be non-null, because the !! throws
     * before anything is pushed.
     */
    fun trackSuccessfulLogin(selectedMenu: String?, memberID_Encrypted: String?) {
        if (!memberID_Encrypted.isNullOrBlank()) {
            memberId = memberID_Encrypted
        }
        val loginInfo = HashMap<String, Any?>()
        loginInfo["Login Type"] = selectedMenu!!
        loginInfo["Member ID"] = memberId
        // Login Time is the device's current time, taken as a Date when the event is built.
        val calendarInfo = Calendar.getInstance()
        loginInfo["Login Time"] = calendarInfo.time
        clevertapDefaultInstance?.pushEvent("Successful Login", loginInfo)
    }

    /**
     * Uses a fixed event name. The resort and story data come straight from the caller.
     */
    @JvmStatic
    fun trackStoryClick(resortName: String, storyTitle: String, resortId: Int) {
        val memberData = HashMap<String, Any?>()
        memberData["Member ID"] = memberId
        memberData["Membership Id"] = membershipId
        memberData["Contract Id"] = contractId
        memberData["Current Season"] = currentSeason
        memberData["Apartment Type"] = apartmentType
        memberData["Resort Name"] = resortName
        memberData["Story Title"] = storyTitle
        memberData["resortId"] = resortId
        clevertapDefaultInstance?.pushEvent("Stroies From Resort Details Clicked", memberData)
    }

    /**
     * The slider dates come from the last updateSliderDates call and are left out while null. The
     * resort text goes under the key resort.
     */
    @JvmStatic
    fun trackResortEvent(eventName: String, addressresort: String, recoResortIDs: Int) {
        val resortInfo = HashMap<String, Any?>()
        resortInfo["Member ID"] = memberId
        resortInfo["membershipId"] = membershipId
        addSliderDates(resortInfo)
        resortInfo["resortId"] = recoResortIDs
        resortInfo["resort"] = addressresort
        clevertapDefaultInstance?.pushEvent(eventName, resortInfo)
    }

    /**
     * Valid Till goes through parseDate, so a null or empty validTill becomes NA.
     */
    @JvmStatic
    fun trackResortOfferValidity(eventName: String, resortName: String, resortId: Int, offerSelected: String, validTill: String?) {
        val resortInfo = HashMap<String, Any?>()
        resortInfo["Member ID"] = memberId
        resortInfo["membershipId"] = membershipId
        addSliderDates(resortInfo)
        resortInfo["resortId"] = resortId
        resortInfo["resort"] = resortName
        resortInfo["Offer Selected"] = offerSelected
        resortInfo["Valid Till"] = parseDate(validTill, "yyyy-MM-dd")
        clevertapDefaultInstance?.pushEvent(eventName, resortInfo)
    }

    /**
     * Records a room choice with its type, quantity and selected date, plus the current slider
     * range.
     */
    @JvmStatic
    fun trackRoomSelection(eventName: String, resortName: String, resortId: Int, roomListResult: String, numberTxt: Int, selectedFromDate: String?) {
        val roomSelectionInfo = HashMap<String, Any?>()
        roomSelectionInfo["Member ID"] = memberId
        roomSelectionInfo["membershipId"] = membershipId
        addSliderDates(roomSelectionInfo)
        roomSelectionInfo["resortId"] = resortId
        roomSelectionInfo["Resort Name"] = resortName
        roomSelectionInfo["RoomType"] = roomListResult
        roomSelectionInfo["No Of Room"] = numberTxt
        roomSelectionInfo["Selected Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        clevertapDefaultInstance?.pushEvent(eventName, roomSelectionInfo)
    }

    /**
     * Recomputes the shared slider range. Each later event that calls addSliderDates or
     * addSliderRange reports this range until the next call.
     */
    @JvmStatic
    fun updateSliderDates(startDate: String?, endDate: String?) {
        calculateSliderDates(startDate, endDate)
    }

    /**
     * Books an offer, using the same room-type copy and stay fields as the calendar events, plus
     * Booking Type. Both dates are passed yyyy-MM-dd, but parseDate still decides by separator.
     */
    @JvmStatic
    fun trackOfferBooking(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String, waitListSelected: Boolean, bookingType:String) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        addSliderDates(eventInfo)
        eventInfo["Booking Type"] = bookingType
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Offer Selected"] = offerSelected
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * A null recoSelected is sent as No Offer Selected, the same text getOfferTitle uses. The
     * slider range is not included here.
     */
    @JvmStatic
    fun trackOfferValidTill(eventName: String, recoResortIDs: Int, addressresort: String, recoSelected: String?, date_selected: String?) {
        val validTillInfo = HashMap<String, Any?>()
        validTillInfo["Member ID"] = memberId
        validTillInfo["membershipId"] = membershipId
        validTillInfo["resortId"] = recoResortIDs
        validTillInfo["resort"] = addressresort
        if (recoSelected == null)
            validTillInfo["Offer Selected"] = "No Offer Selected"
        else validTillInfo["Offer Selected"] = recoSelected
        validTillInfo["Valid Till"] = parseDate(date_selected, "yyyy-MM-dd")
        clevertapDefaultInstance?.pushEvent(eventName, validTillInfo)
    }

    /**
     * Offer Selected comes from getOfferTitle, so a missing offer is reported as No Offer
     * Selected.
     */
    @JvmStatic
    fun trackOfferSimple(eventName: String, addressresort: String, recoResortIDs: Int, recoSelected: OfferForAvailabilityCalendarModel?) {
        val simpleOfferInfo = HashMap<String, Any?>()
        simpleOfferInfo["Member ID"] = memberId
        simpleOfferInfo["membershipId"] = membershipId
        addSliderDates(simpleOfferInfo)
        simpleOfferInfo["resortId"] = recoResortIDs
        simpleOfferInfo["resort"] = addressresort
        simpleOfferInfo["Offer Selected"] = getOfferTitle(recoSelected)
        clevertapDefaultInstance?.pushEvent(eventName, simpleOfferInfo)
    }

    /**
     * Records the tapped offer's position in its list and its validity date. No slider range is
     * attached.
     */
    @JvmStatic
    fun trackOfferPosition(eventName: String, adapterPosition: Int, offerSelected: String, date_selected: String) {
        val offerPositionInfo = HashMap<String, Any?>()
        offerPositionInfo["Member ID"] = memberId
        offerPositionInfo["membershipId"] = membershipId
        offerPositionInfo["Offer Selected"] = offerSelected
        offerPositionInfo["Offer Position"] = adapterPosition
        offerPositionInfo["Valid Till"] = parseDate(date_selected, "yyyy-MM-dd")
        clevertapDefaultInstance?.pushEvent(eventName, offerPositionInfo)
    }

    /**
     * Sends the resort with the current slider range and no offer data.
     */
    @JvmStatic
    fun trackResortOffer(eventName: String, addressresort: String, recoResortIDs: Int) {
        val resortOfferInfo = HashMap<String, Any?>()
        resortOfferInfo["Member ID"] = memberId
        resortOfferInfo["membershipId"] = membershipId
        addSliderDates(resortOfferInfo)
        resortOfferInfo["resortId"] = recoResortIDs
        resortOfferInfo["Resort Name"] = addressresort
        clevertapDefaultInstance?.pushEvent(eventName, resortOfferInfo)
    }

    /**
     * The recommended names and ids arrive as single strings and are sent as given. The clicked
     * resort's id and name are separate keys.
     */
    @JvmStatic
    fun trackRecoClick(eventName: String, resortName: String, resortId: Int, reco_names: String, reco_ids: String, clicked_position: String) {
        val recoClickInfo = HashMap<String, Any?>()
        recoClickInfo["Member ID"] = memberId
        recoClickInfo["membershipId"] = membershipId
        addSliderDates(recoClickInfo)
        recoClickInfo["Reco Clicked ID"] = resortId
        recoClickInfo["Resort Clicked Name"] = resortName
        recoClickInfo["Reco Resort Names"] = reco_names
        recoClickInfo["Reco Resort IDs"] = reco_ids
        recoClickInfo["Reco Clicked Position"] = clicked_position
        clevertapDefaultInstance?.pushEvent(eventName, recoClickInfo)
    }

    /**
     * Looks up three names with three separate database calls, one per id. No try block wraps
     * them, so an exception from a lookup propagates to the caller before the push.
     */
    @JvmStatic
    fun trackThreeResorts(eventName: String, id: Int, id1: Int, id2: Int) {
        val resortInfo = HashMap<String, Any?>()
        resortInfo["Member ID"] = memberId
        resortInfo["membershipId"] = membershipId
        addSliderDates(resortInfo)
        resortInfo["First Resort ID"] = id
        resortInfo["Second Resort ID"] = id1
        resortInfo["Third Resort ID"] = id2
        val firstResortName = ResortDatabaseHelper.getInstance(mContext).getResortName(id)
        resortInfo["First Resort Name"] = firstResortName
        val secondResortName = ResortDatabaseHelper.getInstance(mContext).getResortName(id1)
        resortInfo["Second Resort Name"] = secondResortName
        val thirdResortName = ResortDatabaseHelper.getInstance(mContext).getResortName(id2)
        resortInfo["Third Resort Name"] = thirdResortName
        clevertapDefaultInstance?.pushEvent(eventName, resortInfo)
    }

    /**
     * Sends the same three-name lookup as trackSearchResult, without refusal data. A null or empty
     * list sends only the member fields, and a shorter list stops at its last element through the
     * caught IndexOutOfBoundsException.
     */
    @JvmStatic
    fun trackFirstResortsShown(eventName: String, listResorts: ArrayList<SearchResortsModel.Resorts>?) {
        val firstResortInfo = HashMap<String, Any?>()
        if (listResorts != null && !listResorts.isEmpty()) {
            try {
                if (listResorts.get(0) != null) {
                    val firstResort = ResortDatabaseHelper.getInstance(mContext).getResortName(listResorts.get(0).resortid)
                    firstResortInfo["First Resort Shown"] = firstResort
                }
                if (listResorts.get(1) != null) {
                    val firstResort = ResortDatabaseHelper.getInstance(mContext).getResortName(listResorts.get(1).resortid)
                    firstResortInfo["Second Resort Shown"] = firstResort
                }
                if (listResorts.get(2) != null) {
                    val firstResort = ResortDatabaseHelper.getInstance(mContext).getResortName(listResorts.get(2).resortid)
                    firstResortInfo["Third Resort Shown"] = firstResort
                }
            } catch (e: Exception) {
                Logger.logVerbose("TAG", "" + e.message)
            }
        }
        firstResortInfo["Member ID"] = memberId
        firstResortInfo["membershipId"] = membershipId
        firstResortInfo["Apartment Type"] = apartmentType
        firstResortInfo["Current Season"] = currentSeason
        clevertapDefaultInstance?.pushEvent(eventName, firstResortInfo)
    }

    /**
     * Waitlist event with the standard offer attributes. waitListSelected becomes Yes or No.
     */
    @JvmStatic
    fun trackOfferWaitlist(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String, waitListSelected: Boolean) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        addSliderDates(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Offer Selected"] = offerSelected
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Confirmation event with the same attributes as trackOfferWaitlist.
     */
    @JvmStatic
    fun trackOfferConfirmed(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String, waitListSelected: Boolean) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        addSliderDates(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Offer Selected"] = offerSelected
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Same as trackOfferConfirmed, plus the exception message as given.
     */
    @JvmStatic
    fun trackOfferException(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String, waitListSelected: Boolean, exceptionMsg: String) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        addSliderDates(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Offer Selected"] = offerSelected
        eventInfo["Exception Message"] = exceptionMsg
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Hold event. The stay dates are passed yyyy-MM-dd and the hold date dd/MM/yyyy, but parseDate
     * still picks the pattern by separator.
     */
    @JvmStatic
    fun trackHoldDate(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String, waitListSelected: Boolean, holdDate: String?) {
        val eventInfo = HashMap<String, Any?>(roomTypeCounts)
        eventInfo["Member ID"] = memberId
        eventInfo["membershipId"] = membershipId
        addSliderDates(eventInfo)
        eventInfo["resortId"] = resortIdd
        eventInfo["Resort Name"] = resort
        eventInfo["Total Rooms"] = totalRoomCount
        eventInfo["Total Number of Nights"] = days
        eventInfo["Total Number of Days Utilised"] = totalRoomUsed
        eventInfo["Total Number of Days Remaining"] = totalRoomRemaining
        eventInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        eventInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        eventInfo["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        eventInfo["Selected Hold Date"] = parseDate(holdDate, "dd/MM/yyyy")
        eventInfo["Offer Selected"] = offerSelected
        clevertapDefaultInstance?.pushEvent(eventName, eventInfo)
    }

    /**
     * Option Selected is added only for a non-null string.
     */
    @JvmStatic
    fun trackOptionSelected(eventName: String, string: String?) {
        val optionInfo = HashMap<String, Any?>()
        optionInfo["Member ID"] = memberId
        optionInfo["membershipId"] = membershipId
        optionInfo["Apartment Type"] = apartmentType
        optionInfo["Current Season"] = currentSeason
        string?.let { optionInfo["Option Selected"] = it }
        clevertapDefaultInstance?.pushEvent(eventName, optionInfo)
    }

    /**
     * Sends one nullable amount under Total Amount To Be Paid, with the three cached identifiers.
     */
    @JvmStatic
    fun trackAmountToPay(eventName: String, dueDate: Double?) {
        val amountInfo = HashMap<String, Any?>()
        amountInfo["Member ID"] = memberId
        amountInfo["Membership Id"] = membershipId
        amountInfo["Contract Id"] = contractId
        amountInfo["Total Amount To Be Paid"] = dueDate
        clevertapDefaultInstance?.pushEvent(eventName, amountInfo)
    }

    /**
     * Sends the offer-detail attributes without the waitlist flag, starting from a copy of the
     * room-type counts.
     */
    @JvmStatic
    fun trackOfferDetails(eventName: String, totalRoomCount: Int, resort: String, resortIdd: Int, days: Int, totalRoomUsed: Double, totalRoomRemaining: Double, selectedFromDate: String?, toDate: String?, offerSelected: String) {
        val offerDetailsInfo = HashMap<String, Any?>(roomTypeCounts)
        offerDetailsInfo["Member ID"] = memberId
        offerDetailsInfo["membershipId"] = membershipId
        addSliderDates(offerDetailsInfo)
        offerDetailsInfo["resortId"] = resortIdd
        offerDetailsInfo["Resort Name"] = resort
        offerDetailsInfo["Total Rooms"] = totalRoomCount
        offerDetailsInfo["Total Number of Nights"] = days
        offerDetailsInfo["Total Number of Days Utilised"] = totalRoomUsed
        offerDetailsInfo["Total Number of Days Remaining"] = totalRoomRemaining
        offerDetailsInfo["Selected Check-in Date"] = parseDate(selectedFromDate, "yyyy-MM-dd")
        offerDetailsInfo["Selected Check-out Date"] = parseDate(toDate, "yyyy-MM-dd")
        offerDetailsInfo["Offer Selected"] = offerSelected
        clevertapDefaultInstance?.pushEvent(eventName, offerDetailsInfo)
    }

    /**
     * index becomes Circuit Resort Sequence. The days utilised and remaining arrive as strings
     * here, unlike the Double values in the offer events.
     */
    @JvmStatic
    fun trackCircuitBooking(eventName: String, booking_date_from: String?, booking_date_to: String?, bookingType: String?, resortCircuit: String?, total: String?, remaining: String?, index: String?) {
        val circuitBookingInfo = HashMap<String, Any?>()
        circuitBookingInfo["Member ID"] = memberId
        circuitBookingInfo["Membership ID"] = membershipId
        circuitBookingInfo["Contract Id"] = contractId
        circuitBookingInfo["Apartment Type"] = apartmentType
        circuitBookingInfo["Current Season"] = currentSeason
        circuitBookingInfo["Total Number of Days Utilised"] = total
        circuitBookingInfo["Total Number of Days Remaining"] = remaining
        circuitBookingInfo["Booking Type"] = bookingType
        circuitBookingInfo["Resort Circuit"] = resortCircuit
        circuitBookingInfo["Circuit Resort Sequence"] = index
        circuitBookingInfo["Circuit Check-in Date"] = parseDate(booking_date_from, "dd/MM/yyyy")
        circuitBookingInfo["Circuit Check-out Date"] = parseDate(booking_date_to, "dd/MM/yyyy")
        clevertapDefaultInstance?.pushEvent(eventName, circuitBookingInfo)
    }

    /**
     * Overwrites the count for a room type instead of adding to it. The offer and hold events copy
     * this map, so each entry appears in them as a room-type key.
     */
    @JvmStatic
    fun setRoomTypeCount(OnlyRoomType: String, quantity: Int) {
        roomTypeCounts[OnlyRoomType] = quantity
    }

    /**
     * Decrements one room type and removes the key when its count would fall below one: a count of
     * 3 becomes 2, and a count of 1 is removed. An unknown type changes nothing. A null category
     * clears all counts, unless the map is already empty, in which case the early return applies
     * first.
     */
    fun removeRoomType(category: String?) {
        if (roomTypeCounts.isEmpty()) return
        category?.let {
            if (roomTypeCounts.containsKey(it)) {
                // This cast holds because setRoomTypeCount stores only Int values.
                val value = roomTypeCounts[it] as Int
                if (value > 1) {
                    roomTypeCounts[it] = value - 1
                } else {
                    roomTypeCounts.remove(it)
                }
            }
        } ?: roomTypeCounts.clear()
    }

    /**
     * Uses the given pattern as is, with no separator check. It returns NA for null or empty input
     * and otherwise whatever DateUtils2 returns, which is why the return type is Any.
     */
    private fun parseDateWithFormat(dateString: String?, format: String): Any {
        return if (dateString.isNullOrEmpty()) fallbackValue else DateUtils2.parseDateWithPattern(dateString, format)
    }

    // The separator decides the pattern; the given format is only used when there is none.
    private fun parseDate(dateString: String?, format: String): Any {
        // The dash test runs first, so a string with both separators is read as yyyy-MM-dd. Only a
        // string with neither separator uses the format argument.
        if (!dateString.isNullOrEmpty()) {
            if (dateString.contains("-")) {
                return DateUtils2.parseDateWithPattern(dateString, "yyyy-MM-dd")
            }
            if (dateString.contains("/")) {
                return DateUtils2.parseDateWithPattern(dateString, "dd/MM/yyyy")
            }
            return DateUtils2.parseDateWithPattern(dateString, format)
        }
        return fallbackValue
    }

    /**
     * Maps a room type name to its Int count. Only setRoomTypeCount and removeRoomType change it,
     * and events read it through copies, so a push never changes it.
     */
    private val roomTypeCounts = HashMap<String, Any>()

    /**
     * Turns two day-and-month strings into a range in the current year. If either bound is null or
     * empty, both stored dates are reset to null, and later events drop their slider keys.
     */
    private fun calculateSliderDates(startDateStr: String?, endDateStr: String?) {
        if (startDateStr.isNullOrEmpty() || endDateStr.isNullOrEmpty()) {
            sliderStartDate = null
            sliderEndDate = null
            return
        }

        // The strings carry no year, so the parsed dates get the current year set on them below.
        val dateFormat = "dd MMM"
        val parsedStartDate = DateUtils2.parseDateWithPattern(startDateStr, dateFormat)
        val parsedEndDate = DateUtils2.parseDateWithPattern(endDateStr, dateFormat)
        // If the formatted current year is null or empty, 0 is used as the year.
        val currentYear = DateUtils2.getCurrentTimestampFormatted("yyyy")?.takeIf { !StringUtils.isEmpty(it) }?.toInt() ?: 0

        val startCal = Calendar.getInstance().apply {
            time = parsedStartDate
            set(Calendar.YEAR, currentYear)
        }
        val endCal = Calendar.getInstance().apply {
            time = parsedEndDate
            set(Calendar.YEAR, currentYear)
        }

        // A range wrapping past December ends in the following year.
        if (startCal[Calendar.MONTH] > endCal[Calendar.MONTH]) {
            // For a December start and a January end, month 11 is greater than 0, so the end moves
            // to the next year. Equal months never move, even when the end day is earlier than the
            // start day.
            endCal[Calendar.YEAR] = currentYear + 1
        }

        sliderStartDate = startCal.time
        sliderEndDate = endCal.time
    }

    /**
     * Writes only the non-null slider dates, so a reset range adds no slider keys at all.
     */
    private fun addSliderDates(dataMap: HashMap<String, Any?>) {
        sliderStartDate?.let { dataMap["Slider Start Date"] = it }
        sliderEndDate?.let { dataMap["Slider End Date"] = it }
    }

    /**
     * Writes the same two keys from the same fields as addSliderDates. The date-selection events
     * use this one.
     */
    private fun addSliderRange(dataMap: HashMap<String, Any?>) {
        sliderStartDate?.let { dataMap["Slider Start Date"] = it }
        sliderEndDate?.let { dataMap["Slider End Date"] = it }
    }

    /**
     * Member ID is the caller's userId here, not the cached memberId.
     */
    @JvmStatic
    fun trackProductPurchase(eventName: String, userId: String, productType: String, productId: String) {
        val paymentInfo = HashMap<String, Any?>()
        paymentInfo["Member ID"] = userId
        paymentInfo["Membership Id"] = membershipId
        paymentInfo["Product ID"] = productId
        paymentInfo["Product Type"] = productType
        clevertapDefaultInstance?.pushEvent(eventName, paymentInfo)
    }

    /**
     * Maps 0 to 3 to colour names, and any other value gives an empty string.
     */
    fun getColorName(color: Int) = when (color) {
        0 -> "Purple"
        1 -> "Red"
        2 -> "White"
        3 -> "Blue"
        else -> ""
    }

    /**
     * Builds the booking-nights event. resortId arrives as a String and is converted with toInt
     * for the name lookup, so a non-numeric value throws NumberFormatException, which this method
     * does not catch. The adult and child counts stay strings.
     */
    @JvmStatic
    fun trackBookingNights(
        bookingType: String,
        resortId: String,
        noOfAdults: String,
        noOfChildren: String,
        memberType: String,
        checkInDateValue: String,
        checkOutDateValue: String,
        cvNumber: String,
        numberOfRooms: Int,
        numberOfNights: Int,
        daysUtilised: Double,
        daysRemaining: Double,
        eventName: String,
        choice: String
    ) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["membershipId"] = membershipId
        data["Contract Id"] = contractId
        data["Current Season"] = currentSeason
        data["Apartment Type"] = apartmentType
        data["resortId"] = resortId
        data["Booking Type"] = bookingType
        data["Resort Name"] = ResortDatabaseHelper.getInstance(mContext).getResortName(resortId.toInt())
        data["Number of Adults"] = noOfAdults
        data["Number of Children"] = noOfChildren
        data["memberType"] = memberType
        data["Check-in Date"] = parseDate(checkInDateValue, "dd/MM/yyyy")
        data["Check-out Date"] = parseDate(checkOutDateValue, "dd/MM/yyyy")
        data["cvNumber"] = cvNumber
        data["number of rooms"] = numberOfRooms
        data["number of nights"] = numberOfNights
        data["total number of days Utilised"] = daysUtilised
        data["total number of days Remaining"] = daysRemaining

        // Choice is added only when it is not the empty string.
        if (choice != "") {
            data["Choice"] = choice
        }

        // STR mode takes priority over the stored R method. With the flag off and no stored
        // method, source is left out.
        if (strSourceEnabled)
            data["source"] = "STR"
        else if (AppPreferences.getRMethod(mContext) != null)
            data["source"] = AppPreferences.getRMethod(mContext)

        // The slider dates are written last, after the booking fields, and only when they are
        // non-null.
        addSliderDates(data)
        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * putAll gives the same room-type copy that the constructor gives elsewhere. No stay dates are
     * sent, only the counts and the offer name.
     */
    @JvmStatic
    fun trackHoldOffer(
        eventName: String,
        ResortName: String,
        Resortid: Int,
        totalRoomsCount: Int,
        totalRoomsUsed: Double,
        totalRoomRemains: Double,
        totalNights: Int,
        offerSlider: String,
        waitListSelected: Boolean
    ) {
        val data = HashMap<String, Any?>()
        data.putAll(roomTypeCounts)

        data["Member ID"] = memberId
        data["membershipId"] = membershipId

        addSliderDates(data)
        data["resortId"] = Resortid
        data["Resort Name"] = ResortName
        data["Total Rooms"] = totalRoomsCount
        data["Total Number of Nights"] = totalNights
        data["Total Number of Days Utilised"] = totalRoomsUsed
        data["Total Number of Days Remaining"] = totalRoomRemains
        data["Whether Any Waitlist"] = convertBooleanToYesOrNo(waitListSelected)
        data["Offer Selected"] = offerSlider

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Carries the same fields as trackButtonPosition, with Button Name instead of Button Position.
     * The cached season is again under Season.
     */
    @JvmStatic
    fun trackDaysButton(
        eventName: String,
        daysAvailable: String?,
        paymentDue: String?,
        dueDate: String?,
        amount: String?,
        source: String,
        buttonName: String?
    ) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Contract Id"] = contractId
        data["Season"] = currentSeason
        data["Apartment Type"] = apartmentType
        data["Days Available"] = daysAvailable
        data["Whether Payement Due"] = paymentDue
        data["Last Holiday Day"] = dueDate
        data["Price"] = amount
        data["Button Name"] = buttonName

        data["source"] = source

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the card title, which may be null, with the three cached identifiers.
     */
    @JvmStatic
    fun trackCardTitle(eventName: String, title: String?) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["Card Title"] = title

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Overdue totals, sent as null when absent, together with the cached season and apartment
     * type.
     */
    @JvmStatic
    fun trackOverdues(eventName: String, totalOverdueAmount: Double?, totalOverdues: Int?) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["Current Season"] = currentSeason
        data["Total Number of OverDues"] = totalOverdues
        data["Total Amount of OverDues"] = totalOverdueAmount
        data["Apartment Type"] = apartmentType

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the five cached member fields and nothing else.
     */
    @JvmStatic
    fun trackSeasonEvent(eventName: String) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["Current Season"] = currentSeason
        data["Apartment Type"] = apartmentType

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Loyalty event with the caller's point and tier strings under the keys shown.
     */
    @JvmStatic
    fun trackLoyaltyPoints(
        eventName: String,
        offeringCard: String,
        points: String,
        expiryDate: String,
        currentTier: String,
        futurePoint: String,
        pointAccumulated: String
    ) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership ID"] = membershipId
        data["Contract Id"] = contractId
        data["Tab"] = offeringCard
        data["Point in Processing"] = points
        data["Expires on"] = expiryDate
        data["Current Tier"] = currentTier
        data["HFRP Balance Points"] = futurePoint
        data["Points Earned In Current Year"] = pointAccumulated

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Records utilised points with the current tier and balances, all as strings.
     */
    @JvmStatic
    fun trackPointsUtilised(
        eventName: String,
        tabName: String,
        pointUsed: String,
        levelName: String,
        hdfcBalance: String,
        pointAccumulated: String
    ) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership ID"] = membershipId
        data["Contract Id"] = contractId
        data["Tab"] = tabName
        data["Points Utilised"] = pointUsed
        data["Current Tier"] = levelName
        data["HFRP Balance Points"] = hdfcBalance
        data["Points Earned In Current Year"] = pointAccumulated

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the referral counts and tier data, all as caller-supplied strings.
     */
    @JvmStatic
    fun trackReferralStatus(
        eventName: String,
        tabName: String,
        successfulReferrals: String,
        referralsInProgress: String,
        totalReferrals: String,
        currentLevelName: String,
        remainPoints: String,
        pointsAccumulated: String
    ) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership ID"] = membershipId
        data["Contract Id"] = contractId
        data["Tab"] = tabName
        data["Successful Referrals"] = successfulReferrals
        data["Referrals In Progress"] = referralsInProgress
        data["Referrals Expired"] = totalReferrals
        data["Current Tier"] = currentLevelName
        data["HFRP Balance Points"] = remainPoints
        data["Points Earned In Current Year"] = pointsAccumulated

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the referral form entries as typed, under the keys written below, with the form
     * status.
     */
    @JvmStatic
    fun trackReferralForm(
        eventName: String,
        offeringCard: String,
        name: String,
        code: String,
        number: String,
        city: String,
        marital: String,
        profession: String,
        email: String,
        status: String
    ) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership ID"] = membershipId
        data["Contract Id"] = contractId
        data["Tab"] = offeringCard
        data["Name"] = name
        data["Country Code"] = code
        data["Mobile Number"] = number
        data["City"] = city
        data["Marital Status"] = marital
        data["Profession"] = profession
        data["Email"] = email
        data["Status"] = status

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the number of activities selected and the pre-purchase flow label. Both may be null.
     */
    @JvmStatic
    fun trackActivitySelection(eventName: String, itemcount: Int?, prePurchaseFlow: String?) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId

        data["Total Activities Selected"] = itemcount
        data["PrePurchase Flow"] = prePurchaseFlow
        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the package count and the total amount. Both may be null.
     */
    @JvmStatic
    fun trackActivityAmount(eventName: String, selectedPackageCount: Int?, totalAmount: Double?) {

        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["Total Activities Selected"] = selectedPackageCount
        data["Total Amount To Be Paid"] = totalAmount
        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Selected Date goes through parseDateWithFormat with dd/MM/yyyy, so a dashed value is not
     * detected as another pattern, and an empty value becomes NA.
     */
    @JvmStatic
    fun trackActivityBooking(eventName: String, id: Int, activityName: String?, selectedDate: String?, reviews: Int?, bookingsThisMonth: Int?, activityType: String?, categoryName: String?, prePurchaseFlow: String?, resortId: Int?, resortName: String?) {

        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId

        data["Activity Id"] = id
        data["Activity Name"] = activityName
        data["Booking This Month"] = bookingsThisMonth
        data["Selected Date"] = parseDateWithFormat(selectedDate, "dd/MM/yyyy")
        data["Reviews"] = reviews
        data["resortId"] = resortId
        data["Resort Name"] = resortName
        data["Activity Type"] = activityType
        data["Category Name"] = categoryName
        data["PrePurchase Flow"] = prePurchaseFlow
        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Attendance event with the same activity fields as trackActivityBooking, but with guest
     * counts instead of a date.
     */
    @JvmStatic
    fun trackActivityAttendance(eventName: String, id: Int, activityName: String?, adults: Int?, children: Int?, reviews: Int?, bookingsThisMonth: Int?, activityType: String?, categoryName: String?, prePurchaseFlow: String?, resortId: Int?, resortName: String?) {

        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId

        data["Activity Id"] = id
        data["Activity Name"] = activityName
        data["Booking This Month"] = bookingsThisMonth
        data["Number of Adults"] = adults
        data["Number of Children"] = children
        data["Reviews"] = reviews
        data["resortId"] = resortId
        data["Resort Name"] = resortName
        data["Activity Type"] = activityType
        data["Category Name"] = categoryName
        data["PrePurchase Flow"] = prePurchaseFlow
        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Review event with the shared activity fields and no date or guest counts.
     */
    @JvmStatic
    fun trackActivityReviews(eventName: String, id: Int, activityName: String?, reviews: Int?, bookingsThisMonth: Int?, activityType: String?, categoryName: String?, prePurchaseFlow: String?, resortId: Int?, resortName: String?) {

        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId

        data["Activity Id"] = id
        data["Activity Name"] = activityName
        data["Booking This Month"] = bookingsThisMonth
        data["Reviews"] = reviews
        data["resortId"] = resortId
        data["Resort Name"] = resortName
        data["Activity Type"] = activityType
        data["Category Name"] = categoryName
        data["PrePurchase Flow"] = prePurchaseFlow

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Transaction Date and Time is the device time when the event is built, and Payment Towards is
     * fixed to Pre-Purchase. The type goes under the key pre purchase type.
     */
    @JvmStatic
    fun trackPrePurchasePayment(eventName: String, voucherid: String?, amount: Double?, transactionId: String?, status: String, type: String, category: String?) {

        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId

        data["Transaction ID"] = transactionId
        data["Transaction Date and Time"] = Calendar.getInstance().time
        data["Transaction Amount"] = amount
        data["Activity Voucher Number"] = voucherid
        data["status"] = status
        data.put("pre purchase type",type)
        data["Category"] = category
        data["Payment Towards"] = "Pre-Purchase"

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Reads Member ID from AppPreferences at call time instead of the cached field, so it does not
     * reflect a memberId set by trackSuccessfulLogin. The invoice date uses yyyy-MM-dd, and the
     * due and discount dates use MM/dd/yyyy. Each becomes NA when empty.
     */
    @JvmStatic
    fun trackAsfPayment(
        eventName: String,
        asfYear: String?,
        dueDate: String?,
        invoiceNumber: String?,
        invoiceDate: String?,
        status: String?,
        amount: Double?,
        lateFee: Double?,
        advanceAmount: Double?,
        discount: Double?,
        discountValidDate: String?,
        total: Double?
    ) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = AppPreferences.getMemberId(mContext)
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["ASF Year"] = asfYear
        data["Invoice Number"] = invoiceNumber
        data["ASF Invoice Date"] = parseDateWithFormat(invoiceDate, "yyyy-MM-dd")
        data["ASF Due Date"] = parseDateWithFormat(dueDate, "MM/dd/yyyy")
        data["Current Status"] = status
        data["ASF Invoice Amount"] = amount
        data["Late Fee Applied"] = lateFee
        data["Advance Amount Applied"] = advanceAmount
        data["Discount Applied"] = discount
        data["Discount Valid Date"] = parseDateWithFormat(discountValidDate, "MM/dd/yyyy")
        data["ASF Net Amount"] = total

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Sends the EMI summary amounts and the selected count. Each is nullable and sent as null when
     * absent.
     */
    @JvmStatic
    fun trackEmiSummary(eventName: String, totalAmount: Double?, interestBenefit: Double?, foreclosureDiscount: Double?, gstArrears: Double?, emiCount: Int?) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["Selected EMI Count"] = emiCount
        data["Interest Benefit"] = interestBenefit
        data["Foreclosure Discount"] = foreclosureDiscount
        data["GST Arrears"] = gstArrears
        data["Total Amount To Be Paid"] = totalAmount

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * The installment date uses yyyy-MM-dd through parseDateWithFormat. The three amounts are
     * non-null Doubles, so they are always present.
     */
    @JvmStatic
    fun trackEmiInstallment(eventName: String, installmentNumber: Int?, installmentDate: String?, status: String?, payableAmount: Double, gstApplied: Double,
                            netAmount: Double
    ) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["Membership Id"] = membershipId
        data["Contract Id"] = contractId
        data["EMI Installment Number"] = installmentNumber
        data["EMI Installment Date"] = parseDateWithFormat(installmentDate, "yyyy-MM-dd")
        data["Current Status"] = status
        data["EMI Payable Amount"] = payableAmount
        data["GST Applied"] = gstApplied
        data["EMI Net Amount"] = netAmount

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Uses a fixed event name, with the status, the cached member under memberId, and the resort
     * id.
     */
    @JvmStatic
    fun trackCalendarAvailabilityFailure(status: String, resortId: Int, action: String) {
        val data = HashMap<String, Any?>()

        data["status"] = status
        data["memberId"] = memberId
        data["resortId"] = resortId

        clevertapDefaultInstance?.pushEvent("Calender Availiblity Api failure", data)
    }

    /**
     * Uses a fixed event name with only the status attached.
     */
    @JvmStatic
    fun trackDatabaseCopied(status: String) {
        val data = HashMap<String, Any?>()
        data["status"] = status

        clevertapDefaultInstance?.pushEvent("DataBase Copied successfully", data)
    }

    /**
     * A separate fixed event name, also carrying only the status.
     */
    @JvmStatic
    fun trackDbCopied(status: String) {
        val data = HashMap<String, Any?>()
        data["status"] = status

        clevertapDefaultInstance?.pushEvent("db Copied successfully", data)
    }

    /**
     * Records the configuration request url under a fixed event name.
     */
    @JvmStatic
    fun trackConfigInitiated(url: String) {
        val data = HashMap<String, Any?>()

        data["Url"] = url

        clevertapDefaultInstance?.pushEvent("Configuration Api initiated", data)
    }

    /**
     * Records the configuration response status under a fixed event name.
     */
    @JvmStatic
    fun trackConfigResponse(status: String) {
        val data = HashMap<String, Any?>()
        data["status"] = status

        clevertapDefaultInstance?.pushEvent("Configuration Api Response", data)
    }

    /**
     * Records the status when authentication starts, under a fixed event name.
     */
    @JvmStatic
    fun trackAuthInitiated(status: String) {
        val data = HashMap<String, Any?>()
        data["status"] = status

        clevertapDefaultInstance?.pushEvent("Authentication Api initiated", data)
    }

    /**
     * Records the authentication response status, under a fixed event name.
     */
    @JvmStatic
    fun trackAuthResponse(status: String) {
        val data = HashMap<String, Any?>()
        data["status"] = status

        clevertapDefaultInstance?.pushEvent("Auth Api Response", data)
    }

    /**
     * Valid Till is sent as the raw string, not parsed, unlike the other Valid Till attributes in
     * this object.
     */
    @JvmStatic
    fun trackOfferCard(eventName: String, cardPosition: Int, offersLoaded: Int, offerName: String, validTill: String, offerDescription: String) {
        val data = HashMap<String, Any?>()

        data["Member ID"] = memberId
        data["membershipId"] = membershipId
        data["Card Position"] = cardPosition
        data["Number of offers loaded"] = offersLoaded
        data["Offer Name"] = offerName
        data["Valid Till"] = validTill
        data["Offer Description"] = offerDescription

        clevertapDefaultInstance?.pushEvent(eventName, data)
    }

    /**
     * Works like trackRoomSuggestion, but the room type comes from the caller, and Member Type is
     * sent as given without lowercasing.
     */
    @JvmStatic
    fun trackRoomPoints(eventName: String, fromDate: String?, toDate: String?, resortSelected: String, adult: Int, child: Int, memberType: String, numberOfNights: Int, roomType: String, creditPoints: Float) {

        val searchDetails = HashMap<String, Any?>()

        searchDetails["Member ID"] = memberId
        searchDetails["membershipId"] = membershipId
        searchDetails["Apartment Type"] = apartmentType
        searchDetails["Current Season"] = currentSeason
        searchDetails["Check-in Date"] = parseDate(fromDate, "dd/MM/yyyy")
        searchDetails["Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        searchDetails["Resort Selected"] = resortSelected
        searchDetails["Number of Adults"] = adult
        searchDetails["Number of Children"] = child
        searchDetails["Member Type"] = memberType
        searchDetails["Number of Nights"] = numberOfNights
        searchDetails["Room Type suggested"] = roomType
        searchDetails["Point Consumed"] = creditPoints

        clevertapDefaultInstance?.pushEvent(eventName, searchDetails)
    }

    /**
     * Uses a fixed event name with only the redirection url attached.
     */
    @JvmStatic
    fun trackStoriesBookNow(redirectionUrl: String) {
        val data = HashMap<String, Any?>()
        data["redirectionUrl"] = redirectionUrl

        clevertapDefaultInstance?.pushEvent("In-App Stories Book Now Clicked", data)
    }

    /**
     * Sends the cached member fields and the two dates through parseDate, so missing dates become
     * NA.
     */
    @JvmStatic
    fun trackDateRangeEvent(eventName: String, fromDate: String?, toDate: String?) {

        val searchDetails = HashMap<String, Any?>()
        searchDetails["Member ID"] = memberId
        searchDetails["membershipId"] = membershipId
        searchDetails["Apartment Type"] = apartmentType
        searchDetails["Current Season"] = currentSeason
        searchDetails["Check-in Date"] = parseDate(fromDate, "dd/MM/yyyy")
        searchDetails["Check-out Date"] = parseDate(toDate, "dd/MM/yyyy")
        clevertapDefaultInstance?.pushEvent(eventName, searchDetails)
    }

    /**
     * Uses a fixed event name. The source string and the five cached member fields are attached.
     */
    @JvmStatic
    fun trackUpgradeClicked(source: String) {
        val data = HashMap<String, Any?>()
        data["Member ID"] = memberId
        data["membershipId"] = membershipId
        data["Contract Id"] = contractId
        data["Current Season"] = currentSeason
        data["Apartment Type"] = apartmentType
        data["source"] = source

        clevertapDefaultInstance?.pushEvent("Membership Upgrade Clicked", data)
    }
}
