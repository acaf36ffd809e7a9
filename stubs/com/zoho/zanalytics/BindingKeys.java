// Stands in for the Zoho ZAnalytics SDK's BindingKeys (its generated data-binding BR ids) (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** Variable and property ids of the library's bindings; 0 stands for "all properties". */
public final class BindingKeys {

    public static final int _all = 0;
    public static final int all = 0;
    public static final int a = 1;
    public static final int arrowDrawable = 2;
    public static final int blurDrawable = 3;
    public static final int clearDrawable = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g = 7;
    public static final int handler = 8;
    public static final int k = 9;
    public static final int maskIcon = 10;
    public static final int model = 11;
    public static final int scribbleDrawable = 12;
    public static final int viewModel = 13;

    private BindingKeys() {
    }
}
