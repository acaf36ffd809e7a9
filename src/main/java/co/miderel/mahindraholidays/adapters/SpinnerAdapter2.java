/*
 * Backs a spinner with a list of strings, inflating one text row per item. Converted views are
 * reused through a holder kept in each view's tag. setItems swaps the list and tells the spinner
 * to redraw. Items are exposed only as text: getItem gives null and every id is 0.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;

import java.util.ArrayList;

public class SpinnerAdapter2 extends BaseAdapter {

    private ArrayList<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    public SpinnerAdapter2(Context context, ArrayList<String> items) {
        // The initial empty list is replaced by the caller's list, held by reference.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SpinnerViewHolder holder;
        // A fresh view stores its holder in its tag, so a recycled convertView finds its TextView
        // without a lookup.
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            view = inflater.inflate(R.layout.inflate_spinner, null);
            holder.textView = view.findViewById(R.id.inflateSpinnerTv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpinnerViewHolder) view.getTag();
        }
        // With an empty list the view is returned without setting text.
        if (!items.isEmpty()) {
            holder.textView.setText(items.get(position));
        }
        return view;
    }

    static class SpinnerViewHolder {
        TextView textView;
    }
}
