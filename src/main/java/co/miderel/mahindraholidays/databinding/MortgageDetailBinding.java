/*
 * Holds the two text views of a mortgage detail layout, the mortgage id and the starting-from
 * text, which a subclass looks up and passes in. It declares no bound variables.
 */
package co.miderel.mahindraholidays.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MortgageDetailBinding extends ViewDataBinding {
   
    @NonNull
    public final TextView tvMortgageId;
    @NonNull
    public final TextView tvStartingFrom;

    protected MortgageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMortgageId, TextView tvStartingFrom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMortgageId = tvMortgageId;
        this.tvStartingFrom = tvStartingFrom;
    }


    }
