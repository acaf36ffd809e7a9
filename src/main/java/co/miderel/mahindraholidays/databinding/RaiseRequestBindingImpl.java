/*
 * Builds the raise-request binding, including the nested comment-section binding, and copies the
 * request's category texts into the screen. setRequest stores the model and sets a dirty bit. A
 * change in the nested binding sets a different bit. executeBindings rewrites the five text views
 * only for request or invalidate bits, and then always lets the nested binding run its own pending
 * work. hasPendingBindings and invalidateAll both take the nested binding into account.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

public class RaiseRequestBindingImpl extends RaiseRequestBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 17 binding slots. The include lives inside the view in slot 1, and its
        // binding, inflated from lay_comment_section_mr_tab, goes into slot 7.
        sIncludes = new IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"lay_comment_section_mr_tab"},
            new int[] {7},
            new int[] {co.miderel.mahindraholidays.R.layout.lay_comment_section_mr_tab});
        // Id-only views take slots 8–16. Slots 0–6 are the root layouts and the text views written
        // by executeBindings, plus the include slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.toolbar, 8);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvTitle, 9);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.gd_start, 10);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.gd_end, 11);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_one, 12);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_two, 13);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_three, 14);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.btn_submit_request, 15);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.btn_submit_equest, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public RaiseRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RaiseRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the comment-section binding is observed as local
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (co.miderel.mahindraholidays.databinding.AbstractMessageInputBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // The inner constraint layout in slot 1 is held privately. It is also the parent of the
        // include.
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.linearRoot.setTag(null);
        this.desc3Text.setTag(null);
        this.desc1Text.setTag(null);
        this.desc2Text.setTag(null);
        this.footerText.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all bit 0x4. The nested binding is invalidated too, so both
                // refresh on the next pass.
                mDirtyFlags = 0x4L;
        }
        commentSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work owed by the nested binding counts as pending here as well.
        if (commentSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 13 returns false, meaning the variable does not belong to this layout.
        if (13 == variableId) {
            setRequest((RaiseRequestModel.RequestForRCi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequest(@Nullable RaiseRequestModel.RequestForRCi Request) {
        this.mRequest = Request;
        synchronized(this) {
            // Marks 0x2. Together with 0x4 it forms the 0x6 mask that executeBindings checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the comment-section binding registered by the local field count of
            // 1.
            case 0 :
                return onChangeCommentSection((co.miderel.mahindraholidays.databinding.AbstractMessageInputBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentSection(co.miderel.mahindraholidays.databinding.AbstractMessageInputBinding CommentSection, int fieldId) {
        // Field id 0 reports that the whole nested binding changed. It sets 0x1, which the 0x6
        // mask does not include, so the texts here are left alone and only executeBindingsOn runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a concurrent setter schedules a new pass
        // rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestCatDesc2 = null;
        java.lang.String requestCatDesc1 = null;
        java.lang.String requestCatDesc3 = null;
        java.lang.String requestCatFooter = null;
        java.lang.String requestCatHeader = null;
        android.text.Spanned requestCatFooterFromHtml = null;
        co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel.RequestForRCi request = mRequest;

        // For example, after setRequest the flags are 0x2, and 0x2 & 0x6 = 2, so the texts are
        // rewritten. If only the comment section changed, the flags are 0x1, 0x1 & 0x6 = 0, and
        // the texts are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no request, every text stays null.
                if (request != null) {
                    // read request.catDesc2
                    requestCatDesc2 = request.catDesc2;
                    // read request.catDesc1
                    requestCatDesc1 = request.catDesc1;
                    // read request.catDesc3
                    requestCatDesc3 = request.catDesc3;
                    // read request.catFooter
                    requestCatFooter = request.catFooter;
                    // read request.catHeader
                    requestCatHeader = request.catHeader;
                }


                // read Html.fromHtml(request.catFooter)
                requestCatFooterFromHtml = android.text.Html.fromHtml(requestCatFooter);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc3Text, requestCatDesc3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc1Text, requestCatDesc1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc2Text, requestCatDesc2);
            // The footer receives the Spanned result of Html.fromHtml, so markup in catFooter is
            // rendered rather than shown as raw tags. The other texts are set as plain strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, requestCatFooterFromHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, requestCatHeader);
        }
        // Runs on every pass, whatever bits were set, so pending work in the comment section is
        // carried out together with this binding.
        executeBindingsOn(commentSection);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentSection
        flag 1 (0x2L): request
        flag 2 (0x4L): null
    flag mapping end*/
}
