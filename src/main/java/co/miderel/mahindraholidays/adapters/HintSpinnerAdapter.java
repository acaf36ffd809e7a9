package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a SpinnerAdapter and inserts a non-selectable prompt at position 0; every real item is
 * shifted down by one.
 */
public class HintSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	protected SpinnerAdapter wrappedAdapter;
	protected Context context;
	protected int promptLayoutId;
	protected int dropDownPromptLayoutId;
	
	protected LayoutInflater inflater;
	
	
	
	/**
	 * Creates a HintSpinnerAdapter with a given wrapped adapter and prompt
	 * layout and no separate dropdown prompt layout, so no prompt is
	 * displayed in the dropdown list.
	 * 
	 * @param wrappedAdapter the adapter providing the real items
	 * @param promptLayoutId A layout resource id for the prompt.
	 * @param context A context
	 */
	public HintSpinnerAdapter(SpinnerAdapter wrappedAdapter, int promptLayoutId, Context context) {
		// A dropdown layout id of -1 means no prompt appears in the dropdown; getDropDownView then
		// returns an empty View.
		this(wrappedAdapter, promptLayoutId, -1, context);
	}
	
	/**
	 * Creates a HintSpinnerAdapter with a given wrapped adapter and prompt
	 * layout and a separate dropdown prompt layout.
	 * 
	 * @param wrappedAdapter the adapter providing the real items
	 * @param promptLayoutId A layout resource id.
	 * @param dropDownPromptLayoutId A layout resource id for the prompt in the dropdown list.
	 * Pass {@code -1} here, if no prompt should be displayed in the dropdown list.
	 * @param context A context
	 */
	public HintSpinnerAdapter(SpinnerAdapter wrappedAdapter, int promptLayoutId, int dropDownPromptLayoutId, Context context) {
		this.wrappedAdapter = wrappedAdapter;
		this.context = context;
		
		this.promptLayoutId = promptLayoutId;
		this.dropDownPromptLayoutId = dropDownPromptLayoutId;
		
		inflater = LayoutInflater.from(context);
	}

	
/*
	 "Convenience methods":
	 
	The following methods are called by fabricating a new view.
	Override these, if you use/inflate a different layout for your prompt.
	*/
	
	/**
	 * Creates the prompt View that should be displayed in the normal case.
	 * If you have your own layout, override this and don't call {@code super}.
	 * @param parent Passed in {@code getView()}
	 * @return A prompt View
	 */
	protected View createPrompt(ViewGroup parent) {
		return inflater.inflate(promptLayoutId, parent, false);
	}
	
	/**
	 * Creates the prompt View that should be displayed in the drop down menu.
	 * If you have your own layout, override this and don't call {@code super}.
	 * @param parent Passed in {@code getDropDownView()}
	 * @return A prompt View
	 */
	protected View createDropDownPrompt(ViewGroup parent) {
		return inflater.inflate(dropDownPromptLayoutId, parent, false);
	}
	
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		if(position == 0)
			return createPrompt(parent);

		// null is passed instead of convertView, because a recycled prompt view could otherwise be
		// handed to the wrapped adapter as if it were one of its own views. Nothing is recycled as
		// a result.
		return wrappedAdapter.getView(position-1, null, parent);
	}

	
	@Override
	public int getCount() {
		int count = wrappedAdapter.getCount();
		
		// An empty wrapped adapter gives zero rows with no prompt. Otherwise the count is one more
		// than the wrapped count, for example 3 items give 4 rows.
		return count == 0 ? 0 : 1 + count;
	}

	@Override
	public Object getItem(final int position) {
		return position == 0 ? null : wrappedAdapter.getItem(position - 1);
	}

	@Override
	public long getItemId(final int position) {
		// The prompt's id is -1, because position 0 minus 1 gives -1.
		return position >= 1 ? wrappedAdapter.getItemId(position - 1) : position - 1;
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Only the prompt row is disabled, so it cannot be picked from the dropdown.
		return position == 0 ? false : true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {
		wrappedAdapter.registerDataSetObserver(arg0);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {
		wrappedAdapter.unregisterDataSetObserver(arg0);
	}

	/**
	 * A single view type is reported even though prompt and item views differ. This is workable
	 * only because convertView is never reused in getView.
	 */
	@Override
	public int getItemViewType(final int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
		if (position == 0) {
			// An empty View keeps position 0 present in the dropdown without showing any prompt
			// content.
			return dropDownPromptLayoutId == -1 ? new View(context) : createDropDownPrompt(parent);
		}
		
		return wrappedAdapter.getDropDownView(position - 1, null, parent);
	}
	
}
