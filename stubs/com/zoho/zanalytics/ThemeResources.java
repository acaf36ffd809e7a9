// Stands in for the Zoho ZAnalytics SDK's ThemeResources (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** The model of the scrolling content binding; it carries no values of its own. */
public class ThemeResources {
}
