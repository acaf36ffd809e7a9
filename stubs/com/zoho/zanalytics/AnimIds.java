// Stands in for the Zoho ZAnalytics SDK's AnimIds (its animation resource ids) (the SDK is not served by any registry); the library's resources are not shipped in this build, and the ones missing read as 0 (no resource).
package com.zoho.zanalytics;

public final class AnimIds {

    public static final int janalytics_shake = 0;

    private AnimIds() {
    }
}
