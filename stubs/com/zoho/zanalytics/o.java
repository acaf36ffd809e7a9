// Stands in for the Zoho ZAnalytics SDK's generated DataBinderMapperImpl (obfuscated as o) (the SDK is not served by any registry).
package com.zoho.zanalytics;

/** The library's data-binding mapper under its obfuscated name; the repo's ZanalyticsDataBinderMapper is it. */
public class o extends ZanalyticsDataBinderMapper {
}
