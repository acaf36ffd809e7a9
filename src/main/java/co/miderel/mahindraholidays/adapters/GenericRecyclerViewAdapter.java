/*
 * Shows a list whose rows all use one layout resource. The adapter inflates that layout, and a
 * callback supplied by the caller turns each inflated view into a holder and fills it for each
 * position. The adapter reads only the list's size, so the callback must read the item data
 * itself.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.utils.Logger;

import java.util.List;

public class GenericRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final String logTag = GenericRecyclerViewAdapter.class.getSimpleName();
    /**
     * Raw list. Only its size is read here, and a null list counts as zero rows.
     */
    private List items;
    private GenericAdapterCallback<T> callback;
    private int layoutResId;


    public interface GenericAdapterCallback<T>{
        void onBindItem(T holder, int position);
        T createViewHolder(View view);
    }

    public GenericRecyclerViewAdapter(List items, int layoutResId, GenericAdapterCallback<T> genericAdapterCallback) {
        this.layoutResId = layoutResId;
        this.items = items;
        this.callback = genericAdapterCallback;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(T holder, final int position) {
        // Without a callback the call is logged and the holder keeps whatever it last showed.
        if (callback == null) {
            Logger.logError(logTag, "iGenericRecyclerViewAdapterCallBack is null");
            return;
        }
        callback.onBindItem(holder, position);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        // Passing parent with attachToRoot false gives the view the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return callback.createViewHolder(view);
    }
}
