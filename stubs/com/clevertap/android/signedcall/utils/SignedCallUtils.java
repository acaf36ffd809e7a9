// Stands in for the CleverTap Signed Call SDK's SignedCallUtils (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallFactory;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.services.IncomingCallNotificationHandler;

import java.net.InetAddress;

import org.json.JSONObject;

/**
 * Static helpers used around a call: permission, push and SDK-level checks; connectivity and
 * bandwidth checks that share one lookup of the active network's capabilities, giving false on a
 * null context or no active network; audio routing that picks a matching communication device on
 * Android 12 and later and otherwise only toggles the speakerphone; a delayed post to the main
 * thread; stored flags and session reset through SCStorageHelper; and notification, logo and ping
 * helpers. Bandwidth is judged with the context held by DataStore, not one passed in.
 */
public final class SignedCallUtils {

    /** Below this downstream bandwidth a VoIP call is refused. */
    private static final int MIN_BANDWIDTH_KBPS = 100;

    private SignedCallUtils() {
    }

    /** A pulsing fade for labels that wait on the call. */
    public static Animation getAlphaAnimator() {
        Animation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void delayedHandler(int delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void keepSignallingSocketConnectionOpen(Context context, boolean keepOpen) {
        SCStorageHelper.putBoolean(context, "keepSignallingSocketOpened", keepOpen);
    }

    public static boolean hasInternetAccess(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkBandwidthGood() {
        NetworkCapabilities capabilities = activeCapabilities(DataStore.getInstance().getAppContext());
        return capabilities != null && capabilities.getLinkDownstreamBandwidthKbps() >= MIN_BANDWIDTH_KBPS;
    }

    private static NetworkCapabilities activeCapabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    public static void setCommunicationDevice(Context context, int deviceType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (AudioDeviceInfo device : audioManager.getAvailableCommunicationDevices()) {
                if (device.getType() == deviceType) {
                    audioManager.setCommunicationDevice(device);
                    return;
                }
            }
        } else {
            audioManager.setSpeakerphoneOn(deviceType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        }
    }

    /** The server dropped the session: start over with the cached init configuration. */
    public static void resetSession(Context context) {
        SCStorageHelper.remove(context, "activeSession");
        SignedCallAPI.getInstance().reinitializeSdk(context);
    }

    /** The caller cancelled before the call screen was up: the incoming notification goes away. */
    public static void callCancelled(Context context) {
        dismissIncomingCallNotification(context);
        DataStore.getInstance().setClientBusyOnVoIP(false);
    }

    public static boolean isExistingVoipCallIdSame(JSONObject callPayload, CallConfig existingCallConfig) {
        if (existingCallConfig == null || existingCallConfig.getCallId() == null) {
            return false;
        }
        String callId = callPayload.optString("call", callPayload.optString("callId", null));
        return existingCallConfig.getCallId().equals(callId);
    }

    public static boolean isDeviceAndApplicationTargetsAbove(Context context, int apiLevel) {
        return Build.VERSION.SDK_INT > apiLevel && context.getApplicationInfo().targetSdkVersion > apiLevel;
    }

    public static boolean isPushPermissionGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Seconds since the epoch. */
    public static int getNow() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Sets up the signalling socket for the session; with no VoIP server in this build it stays unconnected. */
    public static void connectToSigSock(Context context, SignedCallSessionConfig sessionConfig) {
        SignedCallFactory.initSignallingConnectionStrategy(context, sessionConfig.canPersistSocketConnection());
        SignedCallFactory.initSigSockHandler();
        SignedCallAPI.getLogger().debug("[SignedCall]", "No signalling server in this build, the socket stays unconnected");
    }

    public static void preloadBrandLogo(Context context, SignedCallSessionConfig sessionConfig) {
        SignedCallScreenBranding branding = sessionConfig == null ? null : sessionConfig.getBranding();
        if (branding != null && branding.getLogoUrl() != null) {
            Glide.with(context.getApplicationContext()).load(branding.getLogoUrl()).preload();
        }
    }

    public static void dismissIncomingCallNotification(Context context) {
        if (context != null) {
            IncomingCallNotificationHandler.getInstance(context).removeNotification("incoming");
        }
    }

    /** Round-trip time to the host in milliseconds, or null when it does not answer. */
    public static String ping(String host) {
        try {
            long start = System.nanoTime();
            if (InetAddress.getByName(host).isReachable(2000)) {
                return String.valueOf((System.nanoTime() - start) / 1000000);
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "ping failed: " + e.getLocalizedMessage());
        }
        return null;
    }
}
