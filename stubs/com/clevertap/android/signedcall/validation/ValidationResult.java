// Stands in for the CleverTap Signed Call SDK's ValidationResult (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.validation;

import com.clevertap.android.signedcall.exception.BaseException;

public class ValidationResult {

    private final BaseException baseException;

    ValidationResult(BaseException baseException) {
        this.baseException = baseException;
    }

    public boolean isSuccess() {
        return baseException == null;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
