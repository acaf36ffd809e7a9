/*
 * Abstract holder that exposes a TouchView and its ViewDataBinding through two getters, which
 * subclasses supply.
 */
package com.zoho.zanalytics;

import androidx.databinding.ViewDataBinding;

public abstract class BindingHolder {
   public abstract TouchView getTouchView();

   public abstract ViewDataBinding getBinding();
}
