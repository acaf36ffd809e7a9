// Stands in for the CleverTap Signed Call SDK's SignedCallActivity (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.clevertap.android.signedcall.models.CallConfig;

/** The call screen: shows the incoming, outgoing or ongoing call fragment for the call it is started with. */
public class SignedCallActivity extends FragmentActivity {

    private static SignedCallActivity instance;

    public static SignedCallActivity getInstance() {
        return instance;
    }

    public static Intent getStartIntent(Context context, CallConfig callConfig) {
        return new Intent(context, SignedCallActivity.class).putExtra("callConfig", callConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            CallConfig callConfig = getIntent().getParcelableExtra("callConfig");
            if (callConfig == null) {
                finish();
                return;
            }
            showScreen(callConfig.getCallDirection(), callConfig);
        }
    }

    void showScreen(String screen, CallConfig callConfig) {
        Fragment fragment;
        if ("incoming".equals(screen)) {
            fragment = new SignedIncomingCallFragment();
        } else if ("outgoing".equals(screen)) {
            fragment = new SignedOutgoingCallFragment();
        } else {
            fragment = new SignedOngoingCallFragment();
        }
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        arguments.putParcelable("callConfig", callConfig);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, screen)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
