/*
 * Lists only the Package-type pre-purchase activities passed in its arguments and opens a details
 * screen for a tapped one. onCreate copies the activity list, the contactless model, the resort
 * and booking ids and two origin flags out of the arguments. onCreateView filters the list and
 * binds the adapter, or shows a not-found text when nothing is left. A tap forwards the filtered
 * list, reordered, with the same argument values to PrePurchaseDetailsActivity.
 */
package co.miderel.mahindraholidays.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter2
import co.miderel.mahindraholidays.interfaces.ActivityClickListener
import co.miderel.mahindraholidays.models.PrePurchaseListModel
import co.miderel.mahindraholidays.models.prePurchase.ContaclessPrepurchaseResponse
import core.common.ui.base.BaseActivity

/**
 * A simple [Fragment] subclass.
 * Use the [PrePurchaseActivityListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PrePurchaseActivityListFragment : Fragment(), ActivityClickListener {
    private lateinit var adapter: PrePurchaseAdapter2
    private lateinit var rootView: View
    /**
     * The unfiltered list from the arguments; it stays null when the key is absent.
     */
    private var activityList: ArrayList<PrePurchaseListModel.PrePurchaseDetails>? = null
    /**
     * The filtered list that the adapter shows and that onActivityClick copies; it is assigned in
     * filterPackageActivities.
     */
    private lateinit var packageActivities: ArrayList<PrePurchaseListModel.PrePurchaseDetails>
    private val activityListKey = "activity_list"
    /**
     * Bundle.getInt returns 0 for a missing key, so once arguments exist these ids become 0 rather
     * than null.
     */
    private var resortId: Int? = null
    private var bookingId: Int? = null
    private var isFromBookedFragment = false
    private var isFromBookingConfirmation = false
    /**
     * Set in onAttach; the host must be a BaseActivity or the cast throws. The adapter is built
     * with it.
     */
    private lateinit var hostActivity: BaseActivity
    private var contactlessResponse: ContaclessPrepurchaseResponse? = null
    
    companion object {
        /**
         * The caller's bundle must use the keys read in onCreate. The same keys are passed on
         * again when a row is tapped.
         */
        fun newInstance(args: Bundle): PrePurchaseActivityListFragment {
            return PrePurchaseActivityListFragment().apply { arguments = args }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.getSerializable(activityListKey) != null) {
                // Copied only when the key holds a value; the unchecked cast assumes the caller
                // stored this list type.
                activityList = it.getSerializable(activityListKey) as ArrayList<PrePurchaseListModel.PrePurchaseDetails>
            }
        }
        arguments?.let {
            if (it.getSerializable("CONTACTLESS_PREPURCHASE_MODEL") != null) {
                contactlessResponse = it.getSerializable("CONTACTLESS_PREPURCHASE_MODEL") as ContaclessPrepurchaseResponse
            }
        }
        arguments?.let {
            resortId = it.getInt("RESORT_ID")
            bookingId = it.getInt("BOOKING_ID_PREPURCHASE")
            isFromBookedFragment = it.getBoolean("is_activity_list_from_booked_fragment", false)
            isFromBookingConfirmation = it.getBoolean("isComingFromBookingConfirmation", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_prepurchase_package, container, false)
        
        // Must run before setupRecyclerView, which builds the adapter from packageActivities.
        filterPackageActivities()
        setupRecyclerView()
        
        return rootView
    }
    
    private fun filterPackageActivities() {
        // Only include activities where type is "Package"
        activityList?.let { allActivities ->
            packageActivities = ArrayList()
            for (activity in allActivities) {
                // An exact, case-sensitive match; "package" or any other spelling is dropped.
                if (activity.type.equals("Package")) {
                    packageActivities.add(activity)
                }
            }
        }
    }
    
    private fun setupRecyclerView() {
        // The adapter is always created, so onResume can refresh it, but it is attached to the
        // list only when it has items.
        adapter = PrePurchaseAdapter2(hostActivity, packageActivities, this)
        
        // Show/hide views based on whether we have package activities
        if (packageActivities.isNotEmpty()) {
            rootView.findViewById<RecyclerView>(ViewIds.recyclerViewlist)
                .setAdapter(adapter)
            rootView.findViewById<RecyclerView>(ViewIds.recyclerViewlist)
                .setVisibility(View.VISIBLE)
            rootView.findViewById<TextView>(ViewIds.tv_data_not_found)
                .setVisibility(View.GONE)
        } else {
            rootView.findViewById<RecyclerView>(ViewIds.recyclerViewlist)
                .setVisibility(View.GONE)
            rootView.findViewById<TextView>(ViewIds.tv_data_not_found)
                .setVisibility(View.VISIBLE)
        }
    }
    
    override fun onActivityClick(view: View, position: Int) {
        val intent = Intent(context, PrePurchaseDetailsActivity::class.java)
        
        // Create a modified list where the selected activity is moved to the end
        val modifiedList = ArrayList<PrePurchaseListModel.PrePurchaseDetails>(packageActivities)
        // For [A, B, C] and position 0, the copy becomes [B, C, A]. A single-item list is passed
        // on unchanged.
        if (modifiedList.size > 1) {  // Only rearrange if there's more than one item
            val selectedActivity = modifiedList[position]
            modifiedList.removeAt(position)
            modifiedList.add(selectedActivity)
        }
        
        // These extras reuse the argument keys, so the details screen gets the same resort,
        // booking and origin context.
        intent.putExtra("Pre Purchae Flow", "My Bookings")
        intent.putExtra("prepurchaseActivityList", modifiedList)
        intent.putExtra("RESORT_ID", resortId)
        intent.putExtra("BOOKING_ID_PREPURCHASE", bookingId)
        intent.putExtra("is_activity_list_from_booked_fragment", isFromBookedFragment)
        intent.putExtra("isComingFromBookingConfirmation", isFromBookingConfirmation)
        intent.putExtra("CONTACTLESS_PREPURCHASE_MODEL", contactlessResponse)
        startActivity(intent)
    }
    
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows when the user returns from the details screen.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view.
        clearViewCache()
    }
}
