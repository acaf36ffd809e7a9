// Stands in for the Zoho ZAnalytics SDK's SdkHolder (the SDK is not served by any registry); the analytics and crash-reporting service is not rebuilt.
package com.zoho.zanalytics;

import java.util.Map;

/** The running SDK instance; nothing in this build starts one, so sdk stays null unless a host sets it. */
final class SdkHolder {

    static Sdk sdk;
    static ShakeState shakeState;

    private SdkHolder() {
    }

    /** The SDK core with the transports it reports through. */
    abstract static class Sdk extends AnalyticsHandler {

        Transport requestHandler;
        Transport requestClient;
        Transport networkClient;
        Object appSettings;
        Object requestCallback;
        Object requestConfig;

        abstract String getAppKey();
    }

    /** Sends one request to the analytics server and returns its reply, or null when there is none. */
    interface Transport {

        String send(String url, String method, Object body, Map<String, String> headers, Object settings);

        void sendRequest(String url, String method, StringWrapper response, Map<String, String> headers, Object settings);
    }
}
