/*
 * Binds a list of CountryCode entries to item_country rows showing flag, name and formatted dial
 * code, and reports a tap on a row to the listener with the requestCode given at construction. The
 * list is stored by reference, so a caller can change it in place and call notifyDataSetChanged
 * for the rows to follow, as the picker dialog does when filtering.
 */
package co.miderel.mahindraholidays.utils.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.CountryCode;

import java.util.List;

/**
 * Display list of countries loaded from the json file
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private Context context;
    private List<CountryCode> countries;

    private CountryPickerDialog.OnCountrySelectedListener listener;
    /**
     * Passed back unchanged with every selection so the receiver can tell which picker the tap
     * came from.
     */
    private final int requestCode;

    /**
     * Takes following parameter
     *
     * @param context
     * @param countries
     * @param listener
     */
    public CountryAdapter(Context context, List<CountryCode> countries, CountryPickerDialog.OnCountrySelectedListener listener, int requestCode) {
        this.context = context;
        this.countries = countries;
        this.listener = listener;
        this.requestCode = requestCode;

    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final CountryCode country = countries.get(position);

        holder.titleView.setText(country.getName());
        holder.codeView.setText(country.getDial_code());
        // The text shown is the dial_code string resource formatted with the country's dial code
        // as its argument.
        holder.codeView.setText(context.getString(R.string.dial_code, country.getDial_code()));
        holder.flagView.setImageResource(country.loadFlagByCode(context));
        // A fresh listener is set on each bind, so a recycled row reports the country now bound to
        // it, captured in the final local above.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCountrySelected(country, requestCode);
            }
        });
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets values and never
     * searches the layout again.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {

        private ImageView flagView;
        private TextView titleView;
        private TextView codeView;
        private RelativeLayout rootLayout;

        CountryViewHolder(View view) {
            super(view);
            flagView = view.findViewById(R.id.image_country_flag);
            titleView = view.findViewById(R.id.text_country_title);
            rootLayout = view.findViewById(R.id.rootView);
            codeView = view.findViewById(R.id.text_country_code);
        }
    }
}
