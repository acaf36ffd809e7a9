/*
 * Shows a popup of sort options for either a list of service requests or a list of complaints, and
 * reorders that list when an option is tapped. Each constructor reads its list from the adapter,
 * hides the options that don't apply to the mode, and shows the popup at once. onClick either
 * sorts the stored list in place with a model comparator or uses filter to build a new list with
 * one status first. It hands the result to the same adapter, dismisses the popup, and asks the
 * host activity to scroll to the top, so the context must be that activity.
 */
package co.miderel.mahindraholidays.utils.network;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.CompaintRaisedActivity;
import co.miderel.mahindraholidays.activities.MRTabRequestedServicesActivity;
import co.miderel.mahindraholidays.adapters.FeedbackRequestAdapter;
import co.miderel.mahindraholidays.adapters.RequestsAdapter;
import co.miderel.mahindraholidays.models.FeedBackRequestModelParent;
import co.miderel.mahindraholidays.models.mrTab.RequestServiceModel;
import co.miderel.mahindraholidays.utils.CommonUtils;

import com.facebook.internal.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays a popup for sorting requests ascending / descending and bringing requests of a given status to the top.
 */
public class SortPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Context context;

    private View popupContent;

    private RequestsAdapter serviceAdapter;

    /**
     * Read from serviceAdapter.getRequests(), not from the list argument. Sorting mutates this
     * list in place, and the same object goes back to the adapter.
     */
    private ArrayList<RequestServiceModel.ServiceRequest> serviceRequests;

    private FeedbackRequestAdapter complaintsAdapter;

    private ArrayList<FeedBackRequestModelParent> complaints;

    /**
     * Decides which options are visible and, in onClick, which list an option acts on.
     */
    private final  boolean serviceMode;

    private Map<String, Boolean> statusMap = new HashMap<>();
    private Map<String, Boolean> leaveMap =  new HashMap<>();


    /**
     * Builds the popup and shows it immediately, so creating the object is enough. A null adapter
     * leaves serviceRequests null; in service mode every option then only dismisses.
     */
    public SortPopup(Context context, View anchorView, ArrayList<RequestServiceModel.ServiceRequest> serviceRequests, RequestsAdapter serviceAdapter, boolean isServiceMode) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        this.serviceAdapter = serviceAdapter;
        if (serviceAdapter != null) {
            this.serviceRequests = this.serviceAdapter.getRequests();
        }
        this.serviceMode = isServiceMode;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupContent = inflater.inflate(R.layout.mr_tab_sort_by_layout, null);

        TextView tv_accending = (TextView) popupContent.findViewById(R.id.tv_accending);
        TextView tv_decending = (TextView) popupContent.findViewById(R.id.tv_decending);
        TextView tv_open = (TextView) popupContent.findViewById(R.id.tv_open);
        TextView tv_closed = (TextView) popupContent.findViewById(R.id.tv_closed);
        TextView tv_resolved = (TextView) popupContent.findViewById(R.id.tv_resolved);
        TextView tv_in_process = (TextView) popupContent.findViewById(R.id.tv_in_process);
        
        tv_accending.setOnClickListener(this);
        tv_decending.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_closed.setOnClickListener(this);
        tv_resolved.setOnClickListener(this);
        tv_in_process.setOnClickListener(this);

        // In service mode the in-process option replaces open and closed; otherwise open and
        // closed show and in-process is hidden. Ascending, descending and resolved stay visible in
        // both modes.
        if (isServiceMode){
            tv_in_process.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
            tv_closed.setVisibility(View.GONE);
        }else{
            tv_in_process.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
            tv_closed.setVisibility(View.VISIBLE);
        }
        showPopup(anchorView);
    }

    // Returns the elements matching the predicate first, followed by all the others.
    public static <T> Collection<T> filter(Collection<T> target, Utility.Predicate<T> predicate) {
        // A stable partition: both groups keep their original order and target is not changed. For
        // [A open, B closed, C open] with an open test the result is [A, C, B]. The result is an
        // ArrayList, which the casts in onClick rely on.
        Collection<T> result = new ArrayList<T>();
        Collection<T> tempTarget = new ArrayList<T>(target);
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
                // remove drops the first equal element from the copy, so what remains after the
                // loop is the non-matching elements in their original order.
                tempTarget.remove(element);
            }
        }
        result.addAll(tempTarget);
        return result;
    }

    /**
     * Mirrors the service constructor, but the list comes from
     * complaintsAdapter.getFeedbackList(). A null adapter leaves complaints null, so no option
     * changes anything.
     */
    public SortPopup(Context context, View anchorView, ArrayList<FeedBackRequestModelParent> complaints, FeedbackRequestAdapter complaintsAdapter, boolean isServiceMode) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        this.complaintsAdapter = complaintsAdapter;
        if (complaintsAdapter != null) {
            this.complaints = this.complaintsAdapter.getFeedbackList();
        }
        this.serviceMode = isServiceMode;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupContent = inflater.inflate(R.layout.mr_tab_sort_by_layout, null);

        TextView tv_accending = (TextView) popupContent.findViewById(R.id.tv_accending);
        TextView tv_decending = (TextView) popupContent.findViewById(R.id.tv_decending);
        TextView tv_open = (TextView) popupContent.findViewById(R.id.tv_open);
        TextView tv_closed = (TextView) popupContent.findViewById(R.id.tv_closed);
        TextView tv_resolved = (TextView) popupContent.findViewById(R.id.tv_resolved);
        TextView tv_in_process = (TextView) popupContent.findViewById(R.id.tv_in_process);

        tv_accending.setOnClickListener(this);
        tv_decending.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_closed.setOnClickListener(this);
        tv_resolved.setOnClickListener(this);
        tv_in_process.setOnClickListener(this);

        if (isServiceMode){
            tv_in_process.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
            tv_closed.setVisibility(View.GONE);
        }else{
            tv_in_process.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
            tv_closed.setVisibility(View.VISIBLE);
        }
        showPopup(anchorView);
    }

    private void showPopup(View anchorView) {


        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A transparent background together with outside touch lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(popupContent);
        // Measuring first gives getMeasuredWidth a value before layout. That width becomes the x
        // offset, and y is taken from the point returned by CommonUtils.getNavigationBarHeight.
        popupContent.measure(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        int popupWidth = popupContent.getMeasuredWidth();

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupWidth, CommonUtils.getNavigationBarHeight(context).y);
    }

    void dismiss() {
        // Does nothing when the popup is already closed, so each onClick branch can call it
        // unconditionally.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every option needs at least two elements before it touches a list. Shorter lists are
        // left as they are, and the popup still closes.
        switch (v.getId()) {
            case R.id.tv_accending:{
                // The complaint branch runs whenever the service condition fails, guarded only by
                // complaints, which stays null for an instance made by the service constructor.
                if (serviceMode && serviceRequests != null && serviceRequests.size() > 1){
                    // Sorting in place means serviceRequests keeps this order for later options,
                    // and the same list object is handed back to the adapter.
                    Collections.sort(serviceRequests,new RequestServiceModel.ServiceReqComparators());
                    serviceAdapter.setRequests(serviceRequests);
                }else if (complaints != null && complaints.size() > 1) {
                    Collections.sort(complaints, new FeedBackRequestModelParent.ComplainReqComparators());
                    complaintsAdapter.updateFeedbackList(complaints);
                }
                SortPopup.this.dismiss();
                break;
            }
            case R.id.tv_in_process:{
                if (serviceMode && serviceRequests != null && serviceRequests.size() > 1){
                    // This option moves requests whose status is "Open" in any letter case to the
                    // front. filter returns a new list, so serviceRequests keeps its earlier
                    // order.
                    Collection<RequestServiceModel.ServiceRequest> map = filter(serviceRequests, new Utility.Predicate<RequestServiceModel.ServiceRequest>() {
                        @Override
                        public boolean apply(RequestServiceModel.ServiceRequest criteria) {
                            return criteria.getStatus().equalsIgnoreCase("Open");
                        }
                    });

                    serviceAdapter.setRequests((ArrayList<RequestServiceModel.ServiceRequest>) map);
                }
                SortPopup.this.dismiss();
                break;
            }
            case R.id.tv_closed:{
                // The closed option acts only on complaints; in service mode it is hidden and
                // would only dismiss.
                if (!serviceMode){
                    if (complaints != null && complaints.size() > 1) {
                        Collection<FeedBackRequestModelParent> map = filter(complaints, new Utility.Predicate<FeedBackRequestModelParent>() {
                            @Override
                            public boolean apply(final FeedBackRequestModelParent criteria) {
                                return criteria.status.equalsIgnoreCase("Closed");
                            }
                        });

                        complaintsAdapter.updateFeedbackList((ArrayList<FeedBackRequestModelParent>) map);
                    }
                }
                SortPopup.this.dismiss();

                break;
            }
            case R.id.tv_open:{
                if (!serviceMode){
                    if (complaints != null && complaints.size() > 1) {
                        Collection<FeedBackRequestModelParent> map = filter(complaints, new Utility.Predicate<FeedBackRequestModelParent>() {
                            @Override
                            public boolean apply(final FeedBackRequestModelParent criteria) {
                                // The status is compared with a string resource rather than a
                                // literal, so the match uses whatever text that resource resolves
                                // to for the current configuration.
                                return criteria.status.equalsIgnoreCase(context.getString(R.string.open));
                            }
                        });
                        complaintsAdapter.updateFeedbackList((ArrayList<FeedBackRequestModelParent>) map);
                    }
                }
                SortPopup.this.dismiss();
                break;
            }

            case R.id.tv_decending:{
                if (serviceMode && serviceRequests != null && serviceRequests.size() > 1){
                    // Same in-place rules as the ascending option, using the descending
                    // comparators instead.
                    Collections.sort(serviceRequests,new RequestServiceModel.ServiceReqDecComparators());
                    serviceAdapter.setRequests(serviceRequests);
                } else if (complaints != null && complaints.size() > 1) {
                    Collections.sort(complaints, new FeedBackRequestModelParent.ComplainReqDecComparators());
                    complaintsAdapter.updateFeedbackList(complaints);
                }
                SortPopup.this.dismiss();
                break;
            }
            case R.id.tv_resolved:{
                // Resolved is the only status option shown in both modes, so it has a branch for
                // each list.
                if (serviceMode && serviceRequests != null && serviceRequests.size() > 1){
                    Collection<RequestServiceModel.ServiceRequest> map = filter(serviceRequests, new Utility.Predicate<RequestServiceModel.ServiceRequest>() {
                        @Override
                        public boolean apply(RequestServiceModel.ServiceRequest criteria) {
                            return criteria.getStatus().equalsIgnoreCase("Resolved");
                        }
                    });

                    serviceAdapter.setRequests((ArrayList<RequestServiceModel.ServiceRequest>) map);
                } else if (complaints != null && complaints.size() > 1) {
                    Collection<FeedBackRequestModelParent> map = filter(complaints, new Utility.Predicate<FeedBackRequestModelParent>() {
                        @Override
                        public boolean apply(final FeedBackRequestModelParent criteria) {
                            return criteria.status.equalsIgnoreCase("Resolved");
                        }
                    });

                    complaintsAdapter.updateFeedbackList((ArrayList<FeedBackRequestModelParent>) map);
                }
                SortPopup.this.dismiss();
                break;
            }
            // Unknown ids change no list but still reach the scroll step below.
            default:
                break;
        }



        // Runs after every click, including the default case. With complaint mode and a list, the
        // context is cast to CompaintRaisedActivity; otherwise, if service requests exist, to
        // MRTabRequestedServicesActivity. A context of any other type makes the cast throw
        // ClassCastException.
        if (!this.serviceMode && complaints != null){
            ((CompaintRaisedActivity)context).scrollToTop();
        }else if (serviceRequests != null){
            ((MRTabRequestedServicesActivity)context).scrollToTop();
        }
    }
}
