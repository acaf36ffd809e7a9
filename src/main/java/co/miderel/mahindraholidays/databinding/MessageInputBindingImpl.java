/*
 * Binds a message-entry layout that has no bound variables. It resolves the root LinearLayout, the
 * character counter and the text field from the view tree, and otherwise only tracks a single
 * dirty flag between invalidation and the binding pass.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.miderel.mahindraholidays.R;

public class MessageInputBindingImpl extends AbstractMessageInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are found by view id, while slot 0 is the root located through its binding
     * tag, giving the 3 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRemainingCharacter, 1);
        sViewsWithIds.put(R.id.etMessage, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public MessageInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on the root once the view has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value, so setting a variable on this layout
        // always reports success.
        return true;

    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; the pass only clears the flag so that hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor calls this, so hasPendingBindings is true until the first pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
