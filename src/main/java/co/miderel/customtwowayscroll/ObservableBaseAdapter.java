/*
 * Gives grid adapters observer bookkeeping by handing registration and change notification to one
 * DataSetObservable, so subclasses only need to call notifyDataSetChanged after changing their
 * data.
 */
package co.miderel.customtwowayscroll;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableBaseAdapter implements GridAdapter {

	private final DataSetObservable observable = new DataSetObservable();

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
