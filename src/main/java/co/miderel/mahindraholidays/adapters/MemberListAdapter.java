/*
 * Lists either member IDs or product names as tappable rows, reporting the tapped position to a
 * MemberSelectionListener. The first constructor sets up member mode with a list of member
 * details; the second sets up product mode, where useProductList selects product binding and the
 * listener must be a SelectMemberIdActivity. The mode is fixed at construction: each instance
 * holds only one of the two lists, and the other stays null.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.SelectMemberIdActivity;
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder>{

    private static final String TAG = "f3";
    /**
     * Raw List because it only ever holds MobileNumberMemberDetailsModel.Data, which
     * onBindViewHolder casts back on each read.
     */
    private List members;
    private ArrayList<ProductDynamicTypeModel.ProductDetail> productDetails;
    /**
     * Defaults to false, so the member constructor always binds member rows.
     */
    private boolean useProductList;
    private MemberSelectionListener listener;
    public interface MemberSelectionListener {
        public void onMemberSelected(int position);
        public void onProductSelected(int position);
    }

    public MemberListAdapter(ArrayList<MobileNumberMemberDetailsModel.Data> members, MemberSelectionListener listener) {
        this.members = members;
        this.listener = listener;
    }

    public MemberListAdapter(ArrayList<ProductDynamicTypeModel.ProductDetail> productDetails, SelectMemberIdActivity listener, boolean useProductList) {
        this.productDetails = productDetails;
        this.useProductList = useProductList;
        this.listener = listener;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private TextView memberId;
        private ViewGroup rootView;

        public MemberViewHolder(View view) {
            super(view);
            memberId = (TextView) view.findViewById(R.id.tv_member_id);
            rootView = (ViewGroup) view.findViewById(R.id.root_view);
        }
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        // Each branch captures the bind-time position and sends it to the matching callback, so
        // the caller looks up the row in the list it passed in.
        if (useProductList) {
            holder.memberId.setText(productDetails.get(position).getProductName());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProductSelected(position);
                }
            });
        } else {
            MobileNumberMemberDetailsModel.Data memberDetail = (MobileNumberMemberDetailsModel.Data) members.get(position);
            holder.memberId.setText(memberDetail.MemberID);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMemberSelected(position);
                }
            });
        }
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View memberListRowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_row, parent, false);
        return new MemberViewHolder(memberListRowItem);
    }

    @Override
    public int getItemCount() {
        // Logged on each call; RecyclerView calls this often during layout and scrolling.
        Logger.logVerbose(TAG, "getItemCount");

        // Product mode counts the products whenever a product list was given, including 0 or 1.
        if (productDetails != null) {
            return productDetails.size();
        }
        return members.size();
    }
}
