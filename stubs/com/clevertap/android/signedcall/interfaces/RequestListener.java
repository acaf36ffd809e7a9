// Stands in for the CleverTap Signed Call SDK's RequestListener (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.exception.BaseException;

public interface RequestListener<T> {

    void onSuccess(T result);

    void onFailure(BaseException exception);
}
