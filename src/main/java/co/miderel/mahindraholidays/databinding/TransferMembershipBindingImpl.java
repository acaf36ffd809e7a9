/*
 * Builds the transfer-membership binding and copies the model's category texts into the screen.
 * setTransferMembership stores the model, sets bit 0x1 and asks for a rebind. executeBindings
 * snapshots and clears the flags, reads the model once when bit 0x1 or the invalidate bit 0x2 is
 * set, and writes the header, six descriptions and HTML-rendered footer. No nested bindings or
 * observed fields are involved.
 */
package co.miderel.mahindraholidays.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

public class TransferMembershipBindingImpl extends TransferMembershipBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Id-only views take slots 9–20. Slots 0–8 hold the root and the eight text views that
        // executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.toolbar, 9);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.tvTitle, 10);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.scroll_view, 11);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.gd_start, 12);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.gd_end, 13);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_one, 14);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_two, 15);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_three, 16);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_four, 17);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_five, 18);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.dot_six, 19);
        sViewsWithIds.put(co.miderel.mahindraholidays.R.id.btn_nearest_branches, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TransferMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots: 9 located by binding tag and 12 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TransferMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so only the setter and invalidateAll mark the binding dirty.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // The RelativeLayout root is held privately.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags on the root and the eight bound text views. The title, found by
        // id, keeps its tag.
        this.rootLayout.setTag(null);
        this.desc3Text.setTag(null);
        this.desc5Text.setTag(null);
        this.desc6Text.setTag(null);
        this.desc4Text.setTag(null);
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
                // 0x2 is the invalidate bit. Combined with the model bit 0x1 it forms the 0x3 mask
                // checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is accepted; any other id returns false.
        if (17 == variableId) {
            setTransferMembership((RaiseRequestModel.TransferOMemberShip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransferMembership(@Nullable RaiseRequestModel.TransferOMemberShip TransferMembership) {
        this.mTransferMembership = TransferMembership;
        synchronized(this) {
            // For example, the flags go from 0 to 0x1, and 0x1 & 0x3 = 1, so the next pass
            // rewrites the texts.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 17. The views themselves are updated later, when the
        // requested rebind runs.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a setter running during the pass leaves a
        // new bit behind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transferMembershipCatFooter = null;
        java.lang.String transferMembershipCatHeader = null;
        java.lang.String transferMembershipCatDesc1 = null;
        java.lang.String transferMembershipCatDesc6 = null;
        java.lang.String transferMembershipCatDesc5 = null;
        java.lang.String transferMembershipCatDesc4 = null;
        java.lang.String transferMembershipCatDesc3 = null;
        java.lang.String transferMembershipCatDesc2 = null;
        android.text.Spanned transferMembershipCatFooterFromHtml = null;
        // The field is read once, so every text in this pass comes from the same model instance.
        co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel.TransferOMemberShip transferMembership = mTransferMembership;

        // 0x3 covers both the model bit and the invalidate bit, so the first pass after
        // construction also writes the texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, all texts stay null and the views are written with null.
                if (transferMembership != null) {
                    // read transferMembership.catFooter
                    transferMembershipCatFooter = transferMembership.catFooter;
                    // read transferMembership.catHeader
                    transferMembershipCatHeader = transferMembership.catHeader;
                    // read transferMembership.catDesc1
                    transferMembershipCatDesc1 = transferMembership.catDesc1;
                    // read transferMembership.catDesc6
                    transferMembershipCatDesc6 = transferMembership.catDesc6;
                    // read transferMembership.catDesc5
                    transferMembershipCatDesc5 = transferMembership.catDesc5;
                    // read transferMembership.catDesc4
                    transferMembershipCatDesc4 = transferMembership.catDesc4;
                    // read transferMembership.catDesc3
                    transferMembershipCatDesc3 = transferMembership.catDesc3;
                    // read transferMembership.catDesc2
                    transferMembershipCatDesc2 = transferMembership.catDesc2;
                }


                // read Html.fromHtml(transferMembership.catFooter)
                transferMembershipCatFooterFromHtml = android.text.Html.fromHtml(transferMembershipCatFooter);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The six descriptions and the header are set as plain strings.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc3Text, transferMembershipCatDesc3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc5Text, transferMembershipCatDesc5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc6Text, transferMembershipCatDesc6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc4Text, transferMembershipCatDesc4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc1Text, transferMembershipCatDesc1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc2Text, transferMembershipCatDesc2);
            // The footer is the Spanned result of Html.fromHtml, so markup in catFooter is
            // rendered.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, transferMembershipCatFooterFromHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, transferMembershipCatHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transferMembership
        flag 1 (0x2L): null
    flag mapping end*/
}
