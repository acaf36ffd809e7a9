/*
 * Lets a caller obtain a BindingHolder on demand through getValue.
 */
package com.zoho.zanalytics;

public interface ValueProvider {
    BindingHolder getValue();
}
