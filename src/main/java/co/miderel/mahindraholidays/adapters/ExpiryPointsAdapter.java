/*
 * Lists point balances with their expiry dates, one row per HfrpPointsBalance, and formats each
 * balance through AmountFormatter. Rows are inflated with the inflater built from the second
 * constructor context, not from the parent view.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.hfrp.HfrpPointsBalance;
import co.miderel.mahindraholidays.utils.AmountFormatter;

import java.util.List;

public class ExpiryPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<HfrpPointsBalance> items;


    public ExpiryPointsAdapter(Context context, Context inflaterContext, List<HfrpPointsBalance> items) {
        // The inflater is built once from inflaterContext, and onCreateViewHolder uses it for
        // every row.
        inflater = LayoutInflater.from(inflaterContext);
        this.items = items;

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpiryPointsViewHolder viewHolder = (ExpiryPointsViewHolder) holder;
        AmountFormatter formatter = new AmountFormatter();
        // Each field is written only when it is present, so a null date or balance leaves that
        // view's text unchanged.
        if (items != null && items.get(position).getmHFRPExpiryDate() != null) {
            viewHolder.dateView.setText(items.get(position).getmHFRPExpiryDate());
        }

        if (items != null && items.get(position).getmHFRPBal() != null) {
            // The row text is ": " plus the formatted balance plus " Points"; if formatAmount
            // returns "1,500", the view shows ": 1,500 Points".
            viewHolder.pointView.setText(": " + formatter.formatAmount(items.get(position).getmHFRPBal()) + " Points");
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpiryPointsViewHolder expiryPointsViewHolder;
        View view = inflater.inflate(R.layout.adapter_expire_this_years_list, parent, false);
        expiryPointsViewHolder = new ExpiryPointsViewHolder(view);
        return expiryPointsViewHolder;
    }

    /**
     * Holds the date and points views of adapter_expire_this_years_list.
     */
    public class ExpiryPointsViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView pointView;

        public ExpiryPointsViewHolder(View v) {
            super(v);
            dateView = v.findViewById(R.id.dateText);
            pointView = v.findViewById(R.id.pointText);
        }
    }

}
