/*
 * Binds one booking summary card per BookingDetails in a RecyclerView: resort and member text,
 * styled check-in and check-out dates, guest counts, a per-night room list, fee cards, a hold-date
 * chip and a cancellation-policy fragment. onBindViewHolder fills the plain views, then hands the
 * room grid string to the holder's bindRoomGrid and the fee data to bindFeeSections, and ends with
 * bindCancellationFragment. The holder keeps the views and fragment it added on the last bind, so
 * each rebind removes them before adding new ones. The shared showHoldDate flag is reset at the
 * start of each bind and decides whether the hold-date chip is shown. Hold-date taps go to the
 * OnHoldDateClickListener, and markHoldDateError flags a row and rebinds it so the chip turns red.
 */
package co.miderel.mahindraholidays.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.Fragments.CancellationPolicyFragment
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.IefGuestChargesDialog
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel
import co.miderel.mahindraholidays.models.BookingDetails
import co.miderel.mahindraholidays.models.ContractListModel
import co.miderel.mahindraholidays.models.GridModel
import co.miderel.mahindraholidays.models.IEFGuestFeeModel
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.DateUtils2
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper
import co.miderel.mahindraholidays.utils.ImageLoader
import core.common.util.StringUtils
import core.common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Takes the booking list, a Context for strings and colors, the FragmentManager that hosts each
 * row's cancellation-policy fragment, and the listener called when a row's hold date is tapped.
 */
class CircuitSummaryAdapter(private val itemList: List<BookingDetails>,
                            private val mContext: Context,
                            private val supportFragment: FragmentManager,
                            private val clickEvent: OnHoldDateClickListener
)
    : RecyclerView.Adapter<CircuitSummaryAdapter.BookingViewHolder>() {

    companion object {
        /**
         * This sits in the companion object, so it is shared by every adapter instance and every
         * row. It is set back to true at the start of every bind, so it only applies to the row
         * being bound.
         */
        private var showHoldDate = true
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Called with the adapter position that was bound when the chip's listener was set, so the
     * receiver can find the matching BookingDetails in its own list.
     */
    interface OnHoldDateClickListener {
        fun onHoldDateClick(position: Int)
    }

    /**
     * Any exception from the room-grid parse is caught here and only sets a local error flag, so
     * one bad row does not stop the rest of the card from binding.
     */
    override fun onBindViewHolder(bookingViewHolder: BookingViewHolder, position: Int) {
        val details = itemList[position]
        showHoldDate = true
        bookingViewHolder.headingName.text = details.resortMap["RESORT_NAME"]
        bookingViewHolder.cityName.text = details.resortMap["RESORT_CITY"]
        try {
            // daysUtilized is parsed as a Double; if the parse or the formatting throws, the field
            // shows "0.0" and binding goes on.
            bookingViewHolder.daysUtilised.text = CommonUtils.formatOneDecimal(details.daysUtilized.toDouble())
        } catch (e: Exception) {
            bookingViewHolder.daysUtilised.text = "0.0"
        }

        // The date is converted from yyyy-MM-dd to dd MMM yyyy and placed on a second line under
        // the localized label.
        val checkInText = SpannableString(mContext.getString(R.string.check_in_text) + "\n" + DateUtils2.reformatDate(details.checkInDate, "yyyy-MM-dd", "dd MMM yyyy"))

        // The color span and the size span below cover everything from offset 9 to the end of the
        // text, so characters before offset 9 keep the TextView's own style.
        checkInText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.fontPrimary80)), 9, checkInText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkInText.setSpan(AbsoluteSizeSpan(14, true), 9, checkInText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val checkOutText = SpannableString(mContext.getString(R.string.check_out_text) + "\n" + DateUtils2.reformatDate(details.checkOutDate, "yyyy-MM-dd", "dd MMM yyyy"))
        // Same styling as check-in, but both spans start at offset 10 instead of 9.
        checkOutText.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.fontPrimary80)), 10, checkOutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkOutText.setSpan(AbsoluteSizeSpan(14, true), 10, checkOutText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        bookingViewHolder.bookingRowOne.text = details.mMemberType
        bookingViewHolder.bookingRowTwo.text = details.mMemberNme
        bookingViewHolder.bookingRowFour.text = details.mMemberMail
        bookingViewHolder.bookingRowThree.text = details.mMemberPhone

        bookingViewHolder.checkInDate.text = checkInText
        bookingViewHolder.checkOutDate.text = checkOutText
        bookingViewHolder.userTextOne.text = details.adultCount.toString()
        bookingViewHolder.description.text = details.houseRules

        // A count above zero gets the selected icon. Zero or negative counts get the plain icon,
        // and the number is still shown.
        if (details.kidsCount > 0) {
            bookingViewHolder.userTextTwo.text = details.kidsCount.toString()
            bookingViewHolder.userImageTwo.setImageResource(R.drawable.selected_kids)
        } else {
            bookingViewHolder.userTextTwo.text = details.kidsCount.toString()
            bookingViewHolder.userImageTwo.setImageResource(R.drawable.kids)
        }

        if (details.infantCount > 0) {
            bookingViewHolder.userTextThree.text = details.infantCount.toString()
            bookingViewHolder.userImageThree.setImageResource(R.drawable.selected_infants)
        } else {
            bookingViewHolder.userTextThree.text = details.infantCount.toString()
            bookingViewHolder.userImageThree.setImageResource(R.drawable.infants)
        }
        bookingViewHolder.userTextThree.text = details.infantCount.toString()
        ImageLoader.getInstance()
                .displayResortImage(bookingViewHolder.userImage,
                        details.mResortId,
                        mContext,
                        R.drawable.default_event_image)

        // Set when parsing the room grid throws. The expand toggle below reads it, so a row whose
        // grid failed cannot be expanded and shows a toast instead.
        var error = false
        try {
            // Wait-list bookings read the grid from the wait-list request model, and confirmed
            // ones from the confirmation request model. Whichever model does not apply is never
            // touched here.
            if (details.isConfirmOrWait) {
                bookingViewHolder.bindRoomGrid(details.mBookingWaitListRequestModel.gettRoomGrid())
            } else {
                bookingViewHolder.bindRoomGrid(details.mBookingConfirmationRequestModel.gettRoomGrid())
            }

        } catch (e: Exception) {
            Logger.logDebug("CircuitSummaryAdapter", "Grid is not parceable")
            error = true
        }


        // Toggles the details by comparing the label text with the expand string. Any other label,
        // or an error row, falls into the else branch.
        bookingViewHolder.expandText.setOnClickListener {

            // Expands only when the label currently reads the expand string and the grid parsed;
            // both conditions must hold.
            if (bookingViewHolder.expandText.text == mContext.resources.getString(R.string.expand_n_details) && !error) {
                bookingViewHolder.checkInLayout.visibility = View.VISIBLE
                bookingViewHolder.countLayout.visibility = View.VISIBLE
                bookingViewHolder.expandText.text = mContext.resources.getString(R.string.hide_n_details)
                bookingViewHolder.acTextLayout.visibility = View.VISIBLE
            } else {
                // An error row never collapses or expands; every tap only shows the toast.
                if (!error) {
                    bookingViewHolder.checkInLayout.visibility = View.GONE
                    bookingViewHolder.countLayout.visibility = View.GONE
                    bookingViewHolder.expandText.text = mContext.resources.getString(R.string.expand_n_details)
                    bookingViewHolder.acTextLayout.visibility = View.GONE
                } else {
                    ToastUtils.showToast(mContext, mContext.resources.getString(R.string.something_went_wrong))
                }
            }
        }

        // Runs after bindRoomGrid, which makes rl_checkin visible, so every bound row starts with
        // the check-in details collapsed.
        bookingViewHolder.checkInLayout.visibility = View.GONE

        // Confirmed bookings get the fee cards. Wait-list bookings skip them and instead check
        // whether check-in is today, which hides the hold-date chip.
        when {
            !details.isConfirmOrWait ->
                bookingViewHolder.bindFeeSections(details.mResortId, details.mMemberType,
                        details.mIefGuestFeeModel, details.mBookingConfirmationRequestModel)
            else -> {
                val calander = Calendar.getInstance()
                // Formats with Locale.US, as DateUtils2 does for the other side of the comparison,
                // so both produce the same month text.
                val reservationDate = SimpleDateFormat("dd MMM yyyy", Locale.US)
                // Only the date part is formatted below, so zeroing the time fields does not
                // change the output; the value is still today's date.
                calander.set(Calendar.HOUR, 0)
                calander.set(Calendar.MINUTE, 0)
                calander.set(Calendar.SECOND, 0)
                calander.set(Calendar.HOUR_OF_DAY, 0)
                val CurrentDate = reservationDate.format(calander.time)
                // Compared case-insensitively. When the reformatted check-in date equals today's
                // date text, the shared flag turns off and the chip stays hidden for this row.
                if (CurrentDate.equals(DateUtils2.reformatDate(details.checkInDate, "yyyy-MM-dd", "dd MMM yyyy"), true)) {
                    showHoldDate = false
                }
            }
        }

        // Hidden first on every bind, so a recycled holder never keeps a chip from a row that
        // should not show one.
        bookingViewHolder.holdDateLayout.visibility = View.GONE
        if (showHoldDate) {
            // Only wait-list bookings show the chip; confirmed bookings leave it hidden even when
            // showHoldDate is still true.
            if (details.isConfirmOrWait) {
                bookingViewHolder.holdDateLayout.visibility = View.VISIBLE
                // With no saved hold date, the chip keeps whatever text the layout or an earlier
                // bind left in it.
                if (details.selectHoldDate != null && details.selectHoldDate!!.isNotEmpty()) {
                    val holdCalendar = Calendar.getInstance()
                    // The saved value is read as dd/MM/yyyy and shown as a short weekday, day
                    // number and month abbreviation, all in upper case.
                    holdCalendar.time = DateUtils2.parseDate("dd/MM/yyyy", details.selectHoldDate!!)
                    bookingViewHolder.holdDateText.text = SimpleDateFormat("E, d MMM", Locale.US).format(holdCalendar.time)
                            .uppercase(Locale.ROOT)
                    bookingViewHolder.holdDateText.background = ContextCompat.getDrawable(mContext, R.drawable.oval_drawable_white)
                    bookingViewHolder.holdDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_icon, 0, 0, 0)
                }
                // Captures the position from this bind; a later notifyItemChanged rebinds the row
                // and sets a fresh listener.
                bookingViewHolder.holdDateText.setOnClickListener {
                    clickEvent.onHoldDateClick(position)
                }

                // Decides the final background and icon even when a hold date was just set above.
                // Red marks a row flagged by markHoldDateError; every other case gets the white
                // oval and the calendar icon.
                if (details.holdDateError) {
                    bookingViewHolder.holdDateText.background = ContextCompat.getDrawable(mContext, R.drawable.oval_drawable_red_holddate)
                    bookingViewHolder.holdDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_red_1, 0, 0, 0)
                } else {
                    bookingViewHolder.holdDateText.background = ContextCompat.getDrawable(mContext, R.drawable.oval_drawable_white)
                    bookingViewHolder.holdDateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.calender_icon, 0, 0, 0)
                }

            }

        }

        // Must come last, because it places the new container below acTextLayout and uses the same
        // position to pick the fragment's arguments.
        bindCancellationFragment(position, bookingViewHolder)
    }

    /**
     * Each bind adds a new FrameLayout and a new fragment under acTextLayout, replacing the ones
     * added by the previous bind of the same holder.
     */
    fun bindCancellationFragment(position: Int, bookingViewHolder: BookingViewHolder) {
        // A fresh container with a generated id is needed for each bind, because the fragment
        // transaction below adds the fragment to a container by its id.
        val set = ConstraintSet()
        val cancelLayout = FrameLayout(mContext)
        cancelLayout.id = View.generateViewId()
        // Removes the container left by this holder's previous bind, so recycled rows do not stack
        // cancellation sections.
        bookingViewHolder.cancelLayout?.let { bookingViewHolder.rootView.removeView(it) }
        bookingViewHolder.cancelLayout = cancelLayout
        bookingViewHolder.rootView.addView(cancelLayout)

        // Copies the root's current constraints so that applying the set only adds the three new
        // connections and keeps the existing layout.
        set.clone(bookingViewHolder.rootView)
        // Places the container directly under acTextLayout and stretches it across the root, start
        // to end.
        set.connect(cancelLayout.id, ConstraintSet.TOP, bookingViewHolder.acTextLayout.id, ConstraintSet.BOTTOM, 0)
        set.connect(cancelLayout.id, ConstraintSet.START, bookingViewHolder.rootView.id, ConstraintSet.START, 0)
        set.connect(cancelLayout.id, ConstraintSet.END, bookingViewHolder.rootView.id, ConstraintSet.END, 0)
        set.applyTo(bookingViewHolder.rootView)

        val details = itemList[position]
        // The fragment receives the check-in date as an ISO-style timestamp built from the stored
        // yyyy-MM-dd value.
        val checkInDate = DateUtils2.reformatDate(details.checkInDate, "yyyy-MM-dd",
                "yyyy-MM-dd'T'HH:mm:ss")

        val cancelTransaction = supportFragment.beginTransaction()
        val cancelFragment : CancellationPolicyFragment

        // Resorts that the local database marks as holiday resorts always use the fixed profile id
        // "3". Other resorts take creProfileMasterID from the wait-list or confirmation model,
        // matching isConfirmOrWait.
        if (ResortDatabaseHelper.getInstance(mContext)
                        .isHolidayResort(details.mResortId.toString())){
            cancelFragment = CancellationPolicyFragment
                    .newOfferInstance(checkInDate, "3", false, true)

        } else {
            cancelFragment =
                if (details.isConfirmOrWait) {
                    CancellationPolicyFragment
                            .newOfferInstance(checkInDate, details.mBookingWaitListRequestModel.creProfileMasterID, false, true)
                } else {
                    CancellationPolicyFragment
                            .newOfferInstance(checkInDate, details.mBookingConfirmationRequestModel.creProfileMasterID, false, true)
                }
        }

        // The old fragment is removed in the same transaction that adds the new one, so both
        // changes are applied together on commit.
        bookingViewHolder.cancelFragment?.let { cancelTransaction.remove(it) }
        bookingViewHolder.cancelFragment = cancelFragment
        cancelTransaction.add(cancelLayout.id, cancelFragment)
        cancelTransaction.hide(cancelFragment)
        cancelTransaction.show(cancelFragment)
        // commit schedules the transaction instead of running it at once, so the fragment is
        // attached to the container some time after this method returns.
        cancelTransaction.commit()

        // Stores the fragment on the booking so code holding the list can reach the row's current
        // cancellation-policy fragment.
        details.cancellationPolicyFragment = cancelFragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircuitSummaryAdapter.BookingViewHolder {
        // Inflated against the parent for correct layout params but not attached, since
        // RecyclerView attaches the holder's view itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_circuit_booking_summary, parent, false)
        return BookingViewHolder(v)
    }

    /**
     * Looks up every view once at creation and also tracks the views and fragment added during
     * binding, so the next bind of this holder can remove them.
     */
    class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val context: Context = itemView.context
        val userImage: ImageView = itemView.findViewById(R.id.iv_user_image)
        val headingName: TextView = itemView.findViewById(R.id.tv_heading_name)
        val cityName: TextView = itemView.findViewById(R.id.tv_city_name)
        val daysUtilised: TextView = itemView.findViewById(R.id.tvDaysUtilised)
        val checkInDate: TextView = itemView.findViewById(R.id.tv_check_in_date)
        val checkOutDate: TextView = itemView.findViewById(R.id.tv_check_out_date)
        val expandText: TextView = itemView.findViewById(R.id.tv_expand_details)
        val bookingSummary: LinearLayout = itemView.findViewById(R.id.linearBookingSummary)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.root_view)
        private val dateTwo: TextView = itemView.findViewById(R.id.tv_date_two)
        private val dateTwoDay: TextView = itemView.findViewById(R.id.tv_date_two_day)
        val bookingRowOne: TextView = itemView.findViewById(R.id.tv_br11)
        val bookingRowTwo: TextView = itemView.findViewById(R.id.tv_br22)
        val bookingRowThree: TextView = itemView.findViewById(R.id.tv_br33)
        val bookingRowFour: TextView = itemView.findViewById(R.id.br44)
        val userTextOne: TextView = itemView.findViewById(R.id.tv_user_text_one)
        val userTextTwo: TextView = itemView.findViewById(R.id.tv_user_text_two)
        val userTextThree: TextView = itemView.findViewById(R.id.tv_user_text_three)
        val userImageTwo: ImageView = itemView.findViewById(R.id.iv_user_two)
        val userImageThree: ImageView = itemView.findViewById(R.id.iv_user_three)
        val checkInLayout: RelativeLayout = itemView.findViewById(R.id.rl_checkin)
        private val guestFeeDetails: LinearLayout = itemView.findViewById(R.id.ll_guestFeeDetails)
        val acTextLayout: LinearLayout = itemView.findViewById(R.id.lnr_ac_txt)
        private val iefDetails: LinearLayout = itemView.findViewById(R.id.ll_iefDetails)
        private val iefFeeLayout: ConstraintLayout = itemView.findViewById(R.id.layout_ief_fee)
        private val guestLayout: ConstraintLayout = itemView.findViewById(R.id.layout_guest)
        val description: TextView = itemView.findViewById(R.id.tvDesc)
        private val cancellationPolicy: FrameLayout = itemView.findViewById(R.id.cancellation_policy)
        val holdDateLayout: RelativeLayout = itemView.findViewById(R.id.relativeHoldDate)
        val holdDateText: TextView = itemView.findViewById(R.id.tvHoldDate)
        val countLayout: RelativeLayout = itemView.findViewById(R.id.rl_count_layout)
        /**
         * Set by the adapter's bindCancellationFragment. It holds the container from the last
         * bind, or null before the first bind.
         */
        var cancelLayout: FrameLayout? = null
        /**
         * The fragment added on the last bind; it is removed in the next bind's transaction.
         */
        var cancelFragment: CancellationPolicyFragment? = null
        /**
         * Night rows this holder added to bookingSummary; bindRoomGrid clears them before adding
         * new ones.
         */
        private val nightViews = ArrayList<View>()

        /**
         * Builds one night row. position is 1-based: the first row hides top_view, and the label
         * reads the localized night word followed by the number.
         */
        private fun addCheckInView(date: String, room: String, position: Int): View {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val checkInView = vi.inflate(R.layout.booking_summary_checkin_view, rootView, false)
            val nightText = checkInView.findViewById<TextView>(R.id.tv_night)
            val dateText = checkInView.findViewById<TextView>(R.id.tv_date)
            val dateDayText = checkInView.findViewById<TextView>(R.id.tv_date_day)
            val roomText = checkInView.findViewById<TextView>(R.id.tv_br)
            nightText.text = "${context.resources.getString(R.string.night)} $position"

            dateText.text = date
            // date must already be in dd MMM yyyy; it is turned into the full weekday name for the
            // second line.
            dateDayText.text = DateUtils2.reformatDate(date, "dd MMM yyyy", "EEEE")
            roomText.text = room
            if (position == 1) {
                checkInView.findViewById<View>(R.id.top_view).visibility = View.INVISIBLE
            } else {
                checkInView.findViewById<View>(R.id.top_view).visibility = View.VISIBLE
            }
            return checkInView
        }

        /**
         * Decides two cards separately. The guest fee card appears only for guest members whose
         * contract allows it, and the IEF card appears only when the resort's IEF status is "N"
         * and the booking has no offer.
         */
        fun bindFeeSections(resortId: Int, memberType: String, mIefGuestFeeModel: IEFGuestFeeModel,
                            bookingConfirmationRequestModel: BookingConfirmationRequestModel) {

            val iefDetailsLayout: CardView = itemView.findViewById(R.id.CardViewIefPayment)
            val gfLayout: CardView = itemView.findViewById(R.id.CardViewGfPayment)
            when {
                // The member type is compared with the localized guest string, so the comparison
                // follows the app's current language.
                memberType == itemView.context.resources.getString(R.string.guest) -> {
                    val contractListModel = AppPreferences.getContractListModel(itemView.context) as ContractListModel
                    // Reads the first contract in the stored contract list and expects that list
                    // to hold at least one entry. Its guestFee is compared case-insensitively, so
                    // any casing of "not applicable" hides the guest cards.
                    if (!contractListModel.data[0].guestFee.equals("not applicable", true)) {
                        gfLayout.visibility = View.VISIBLE
                        guestLayout.visibility = View.VISIBLE
                        bindGuestFee(mIefGuestFeeModel.totalGuestFee,
                                itemView.context.getString(R.string.guest_charges),
                                itemView.context.getString(R.string.gf_description_for_managed_resorts) + itemView.context.getString(R.string.payable_text_gf),
                                mIefGuestFeeModel,
                                bookingConfirmationRequestModel)
                    } else {
                        gfLayout.visibility = View.GONE
                        guestLayout.visibility = View.GONE
                    }


                }
                else -> {
                    gfLayout.visibility = View.GONE
                    guestLayout.visibility = View.GONE
                }
            }

            // Uses infix and instead of &&, so the offerID check runs even when the status is not
            // "N". Both conditions must hold to show the IEF cards.
            if ((ResortDatabaseHelper.getInstance(itemView.context).getIefStatus(resortId.toString()) == "N")
                    and StringUtils.isEmpty(bookingConfirmationRequestModel.offerID)) {
                iefFeeLayout.visibility = View.VISIBLE

                iefDetailsLayout.visibility = View.VISIBLE
                bindIefFee(mIefGuestFeeModel.totalIEFee,
                        itemView.context.getString(R.string.international_exchange_fees_ief),
                        itemView.context.getString(R.string.ief_is_applicable_for_managed_resorts) +
                                itemView.context.getString(R.string.payable_text_gf),
                        mIefGuestFeeModel,
                        bookingConfirmationRequestModel)
            }

            else {
                iefFeeLayout.visibility = View.GONE
                iefDetailsLayout.visibility = View.GONE
            }

        }

        /**
         * Throws when the grid string has one character or when an entry has fewer than four
         * comma-separated fields. onBindViewHolder catches it and marks the row as an error.
         */
        @Throws(IndexOutOfBoundsException::class)
        fun bindRoomGrid(roomGrid: String?) {
            // Clears the night rows left by the previous bind before anything else, so a null or
            // empty grid leaves no rows at all.
            for (nightView in nightViews) bookingSummary.removeView(nightView)
            nightViews.clear()
            if (roomGrid != null && roomGrid.isNotEmpty()) {
                var checkOutDate: String? = null
                val layout = itemView.findViewById<View>(R.id.rl_checkin)
                layout.visibility = View.VISIBLE
                val gridList = ArrayList<GridModel>()
                // Drops the first and last characters of the string and splits the rest on the
                // literal "|", since quoting keeps it from being read as regex alternation.
                val grids = roomGrid.substring(1, roomGrid.length - 1)
                val gridss = grids.split(Pattern.quote("|").toRegex()).toTypedArray()
                for (grid in gridss) {
                    val gridData = grid.split(",").toTypedArray()
                    // Fields 0 and 3 are joined with a space to form the date value; fields 1 and
                    // 2 go to GridModel as given.
                    val date = gridData[0] + " " + gridData[3]
                    gridList.add(GridModel(date, gridData[1], gridData[2]))
                }
                if (gridList.size == 0)
                    return
                val roomshiftdateList = ArrayList<GridModel>()
                var checkInDate = ""
                // Joins entries whose checkInDate equals the previous entry's by appending the
                // room type to the last row. For example, three entries whose first two share a
                // date give two rows, and the first row holds both room types run together.
                for (i in gridList.indices) {
                    if (checkInDate == gridList[i].checkInDate) {
                        roomshiftdateList[roomshiftdateList.size - 1].roomType = roomshiftdateList[roomshiftdateList.size - 1].roomType + gridList[i].roomType
                    } else {
                        roomshiftdateList.add(gridList[i])
                    }
                    checkInDate = gridList[i].checkInDate
                }

                var index = 0
                for (booked in roomshiftdateList) {
                    index++
                    checkOutDate = DateUtils2.reformatDate(booked.checkInDate, "yyyy-MM-dd", "dd MMM yyyy")
                    // Rows are appended to bookingSummary every time this runs; the rows added by
                    // the previous bind of this holder are removed at the start of bindRoomGrid.
                    val nightView = addCheckInView(checkOutDate, booked.roomType, index)
                    nightViews.add(nightView)
                    bookingSummary.addView(nightView)
                }
                val dateIncremented = checkOutDate
                // Uses the date of the last night, so the second date shown is the day after that
                // night.
                room_date_two(dateIncremented)
            }
        }

        /**
         * Shows the last night's date plus one day, as the date and as a full weekday name; a null
         * input is passed straight to DateUtils2.
         */
        private fun room_date_two(dateIncremented: String?) {
            dateTwo.text = DateUtils2.addDaysInDate("dd MMM yyyy", dateIncremented, 1)
            dateTwoDay.text = DateUtils2.shiftAndFormatDate(dateIncremented, "dd MMM yyyy", "EEEE", 1)
        }

        /**
         * The tap listener on the amount is always set, but the texts change only when
         * totalGuestFee is non-null. A null total leaves whatever text the layout or an earlier
         * bind put there.
         */
        fun bindGuestFee(totalGuestFee: String?, title: String, description: String,
                         iefGuestFeeModel: IEFGuestFeeModel,
                         mBookingConfirmationRequestModel: BookingConfirmationRequestModel) {
            val guestFeeTitle = guestLayout.findViewById<TextView>(R.id.ief_layout_tvTitle)
            val guestFeeAmount = guestLayout.findViewById<TextView>(R.id.ief_layout_tvFees)
            val payNow = guestLayout.findViewById<TextView>(R.id.iefBtnPayNow)
            // The pay-now button is hidden each time, so the summary card shows the fee without
            // offering payment.
            payNow.visibility = View.GONE
            val guestfeeDesc = guestLayout.findViewById<TextView>(R.id.ief_layout_tvDescription)
            // false opens the dialog in guest-charge mode, while bindIefFee passes true for the
            // IEF mode.
            guestFeeAmount.setOnClickListener { showFeeDialog(false, iefGuestFeeModel, mBookingConfirmationRequestModel) }
            totalGuestFee?.let {
                guestFeeTitle.text = title
                // Formats the amount as the currency symbol, a space and the value exactly as
                // given, with no numeric formatting.
                val fees = String.format("%s %s", itemView.context.getString(R.string.INR_symbol), totalGuestFee)
                guestFeeAmount.text = fees
                guestfeeDesc.text = description

            }
        }

        /**
         * Same pattern as bindGuestFee on the IEF layout: the listener is always set, texts change
         * only when the total is non-null, and the pay-now button stays hidden.
         */
        fun bindIefFee(totalIefFee: String?, title: String, description: String,
                       iefGuestFeeModel: IEFGuestFeeModel,
                       mBookingConfirmationRequestModel: BookingConfirmationRequestModel) {
            val iefFeeTitle = iefFeeLayout.findViewById<TextView>(R.id.ief_layout_tvTitle)
            val iefFeeAmount = iefFeeLayout.findViewById<TextView>(R.id.ief_layout_tvFees)
            val payNow = iefFeeLayout.findViewById<TextView>(R.id.iefBtnPayNow)
            payNow.visibility = View.GONE
            val iefFeeDesc = iefFeeLayout.findViewById<TextView>(R.id.ief_layout_tvDescription)
            iefFeeAmount.setOnClickListener { showFeeDialog(true, iefGuestFeeModel, mBookingConfirmationRequestModel) }
            totalIefFee?.let {
                iefFeeTitle.text = title
                val ief = String.format("%s %s", itemView.context.getString(R.string.INR_symbol), totalIefFee)
                iefFeeAmount.text = ief
                iefFeeDesc.text = description
                payNow.setOnClickListener { }
            }
        }

        /**
         * Builds a new dialog for every tap; showIfNotShowing is called on that new instance.
         */
        private fun showFeeDialog(isIefFee: Boolean, iefGuestFeeModel: IEFGuestFeeModel,
                                  mBookingConfirmationRequestModel: BookingConfirmationRequestModel) {
            val dialog = IefGuestChargesDialog(itemView.context,
                    R.style.MaterialDialogSheet, isIefFee,
                    mBookingConfirmationRequestModel, iefGuestFeeModel)
            dialog.showIfNotShowing()
        }
    }
    /**
     * Sets the row's error flag and asks RecyclerView to rebind it, so onBindViewHolder draws the
     * chip with the red background and icon.
     */
    fun markHoldDateError(position: Int){
        itemList[position].holdDateError = true
        notifyItemChanged(position)
    }
}
