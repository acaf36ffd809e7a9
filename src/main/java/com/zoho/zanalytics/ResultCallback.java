package com.zoho.zanalytics;

/**
 * Callback telling whether an operation succeeded or failed.
 */
public interface ResultCallback {
	void onSuccess();
	void onFailure();
}
