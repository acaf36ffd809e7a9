/*
 * Binds a list of contract records to RecyclerView rows. Each row's divider is coloured by the
 * season text, the day balance is shown to one decimal, and row taps are forwarded as positions to
 * a ContractClickListener. The constructor used decides the mode. The Activity constructor picks
 * the pre-home row layout and takes the Activity as listener. The Fragment constructor picks the
 * standard row layout, takes the Fragment as listener and sets an initially checked row.
 * onCreateViewHolder reads that mode to inflate rows, and onBindViewHolder reads the shared list,
 * selection and bottom-line flag to fill them.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An extension of RecyclerView.Adapter which
 * provides the logic to build (item) views
 * for the (contract) data set.
 */
public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ContractViewHolder> {

    /**
     * Callback interface for communicating (contract-item) click events.
     */
    public interface ContractClickListener {

        /**
         * Invoked when a contract item is clicked.
         *
         * @param position the position of the clicked item
         */
        void onContractClick(int position);
    }

    /**
     * Holds the views of one contract row, looked up once per inflated row so that binding only
     * has to set their contents.
     */
    public class ContractViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup rootLayout;
        private final TextView memberIdText;
        private final TextView productNameText;
        private final TextView apartmentTypeText;
        private final TextView daysText;
        private final View divider;
        private final View bottomLine;
        private final ConstraintLayout contractLayout;
        private final ImageView checkImage;

        ContractViewHolder(View view) {
            super(view);
            rootLayout = (ViewGroup) view.findViewById(R.id.root_view);
            divider = view.findViewById(R.id.view);
            memberIdText = (TextView) view.findViewById(R.id.tv_member_id);
            productNameText = (TextView) view.findViewById(R.id.tv_product_name);
            apartmentTypeText = (TextView) view.findViewById(R.id.tv_info3);
            daysText = (TextView) view.findViewById(R.id.tv_info_days);
            contractLayout = (ConstraintLayout) view.findViewById(R.id.rl_contract);
            bottomLine = view.findViewById(R.id.view_bottom_line);
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
            // The light font is read from the adapter's context each time a holder is created. Any
            // failure is swallowed, including a null context after a constructor returned early,
            // so the row keeps its default typeface.
            try {
                Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf");
                productNameText.setTypeface(font);
                apartmentTypeText.setTypeface(font);
                daysText.setTypeface(font);
                memberIdText.setTypeface(font);
            } catch (Exception e) {
            }

        }
    }

    private final String logTag = MyPicsAdapter.class.getSimpleName();
    private Context context;
    /**
     * Starts as an empty list so that getItemCount returns 0 when a constructor returns early on a
     * null list.
     */
    private List<ContractListModel.Data> contracts = new ArrayList<>();
    private ContractClickListener listener;
    /**
     * -1 means no row shows the check mark; only the Fragment constructor sets another value.
     */
    private int selectedPosition = -1;
    /**
     * When true, rows get a white background, zero-margin layout params and a bottom line on every
     * row except the last.
     */
    private boolean showBottomLine;

    /**
     * Pre-home mode. On a null list it returns before setting any field, leaving the empty list, a
     * null context and isPreHome false.
     */
    public ContractListAdapter(android.app.Activity context, ArrayList<ContractListModel.Data> contracts, boolean showBottomLine) {
        Logger.logVerbose(logTag, "ContractListRecyclerAdapter");
        if (contracts == null) return;
        this.isPreHome = true;
        this.contracts = contracts;
        this.showBottomLine = showBottomLine;
        this.context = context;
        // The listener is taken only when the Activity implements ContractClickListener; otherwise
        // it stays null and row taps do nothing.
        if (context instanceof ContractClickListener) {
            this.listener = (ContractClickListener) context;
        }
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        final ContractListModel.Data contract = contracts.get(position);
        // Checks run by substring in the order Red, White, Purple, so a season text containing
        // both "Red" and "White" gets the red drawable. A null or any other season falls back to
        // blue.
        if (contract.ContractSeason != null && contract.ContractSeason.contains("Red")) {
            holder.divider.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_rounded_rectangle));
        } else if (contract.ContractSeason != null && contract.ContractSeason.contains("White")) {
            holder.divider.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_rounded_rectangle));
        } else if (contract.ContractSeason != null && contract.ContractSeason.contains("Purple")) {
            holder.divider.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.purple_rounded_rectangle));
        } else {
            holder.divider.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_rounded_rectangle));
        }
        // With selectedPosition at -1 the check is hidden on every row; setting GONE in the else
        // branch also clears a check left on a recycled holder.
        if (selectedPosition != -1 && position == selectedPosition) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }

        String days = contract.InventoryDayBalance;
        // Expects a numeric string: "3" becomes "3.0" and "2.46" becomes "2.5". An empty balance
        // leaves just a space before the days label.
        if (!StringUtils.isEmpty(days)) {
            days = String.format(Locale.US, "%.1f", Double.parseDouble(days));
        } else {
            days = "";
        }

        holder.memberIdText.setText(contract.ContractID + "-");
        holder.productNameText.setText(contract.ContractSeason + "-");
        if (contract.ContactApartmentType != null) {
            holder.apartmentTypeText.setText(contract.ContactApartmentType);
        } else {
            holder.apartmentTypeText.setText("");
        }
        holder.daysText.setText(days + " " + context.getResources().getString(R.string.days_text));
        // The position captured here is the one bound at this moment, and it is what the listener
        // receives.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onContractClick(position);
                }
            }
        });

        if (showBottomLine) {
            holder.contractLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Replaces the row's layout params with wrap-content and zero margins, dropping any
            // margins set by the inflated layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.contractLayout.setLayoutParams(params);

            try {
                // Make sure this is not the last contract row item
                if (position >= contracts.size() - 1) return;

                // With three contracts, positions 0 and 1 reach this line and show the bottom
                // line, while position 2 returns just above.
                holder.bottomLine.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.logError("Exception", e.toString());
            }

        }
    }

    /**
     * Field initialisers run before either constructor body, so the value a constructor assigns is
     * the one onCreateViewHolder sees.
     */
    private boolean isPreHome = false;

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        // True selects the pre-home row layout. Inflating with the parent but attachToRoot false
        // gives the view the parent's layout params without adding it.
        View itemView = isPreHome ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contract_list_pre_home_layout, parent, false) : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contract_list_row, parent, false);
        return new ContractViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        return contracts.size();
    }


    /**
     * Standard mode. On a null list it returns early like the Activity constructor. Otherwise it
     * also stores the initially checked position and takes the Fragment, not the Activity, as
     * listener.
     */
    public ContractListAdapter(Fragment fragment, android.app.Activity context, List<ContractListModel.Data> contracts, boolean showBottomLine, int defaultSelectedPosition) {
        Logger.logVerbose(logTag, "ContractListRecyclerAdapter");
        if (contracts == null) return;
        this.isPreHome = false;
        this.contracts = contracts;
        this.context = context;
        this.showBottomLine = showBottomLine;
        this.selectedPosition = defaultSelectedPosition;
        if (fragment instanceof ContractClickListener) {
            this.listener = (ContractClickListener) fragment;
        }
    }
}
