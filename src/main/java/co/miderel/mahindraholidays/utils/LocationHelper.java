/*
 * A one-shot location lookup that checks permission, scans every enabled provider's cached fix,
 * and otherwise asks the network provider for one fresh fix delivered on the main thread.
 */
package co.miderel.mahindraholidays.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Gets the device location once: the last known fix if there is one, otherwise the next network
 * fix. Without a location permission nothing is reported.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onLocation(Location location);
    }

    private final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(final LocationCallback callback) {
        // Either fine or coarse permission is enough. With neither, the callback is never called,
        // so callers get no failure signal.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the most recent fix by time across providers, not the most accurate one.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            callback.onLocation(best);
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The main looper makes the callback run on the UI thread.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, callback::onLocation, Looper.getMainLooper());
        }
    }
}
