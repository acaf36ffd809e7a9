/*
 * Checks and requests runtime permissions for an Activity or a Fragment. The request helpers strip
 * WRITE_EXTERNAL_STORAGE on newer Android versions before asking, and the network helper requests
 * only the permissions not yet granted, under request code 2004.
 */
package co.miderel.mahindraholidays.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    // This is used to check whether a list of permissions is already granted or not.
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns false at the first permission that is not granted; an empty argument list gives
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // This is used to check permission only.
    private static ArrayList<String> getMissingNetworkPermissions(Context context) {
        ArrayList<String> missedPermission = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missedPermission.add(permission);
            }
        }
        return missedPermission;
    }

    // This is used to request a permission.
    public static void requestNetworkPermissions(Activity activity) {
        ArrayList<String> missedPermission = getMissingNetworkPermissions(activity);
        if (missedPermission.size() > 0) {
            String[] permissions = new String[missedPermission.size()];
            int index = 0;
            for (String permission : missedPermission) {
                permissions[index] = permission;
                index++;
            }
            // Results arrive in the activity's onRequestPermissionsResult with code 2004; nothing
            // is requested when everything is already granted.
            ActivityCompat.requestPermissions(activity, permissions, 2004);
        }
    }

    public static void requestPermissions(final Activity activity, int requestCode, String... permissions) {
        // The test is strictly above Q (API 30+), while requestFragmentPermissions starts
        // filtering at Q itself (API 29); matching ignores case, and if every permission is
        // filtered out an empty array is still passed on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Android 11 and above
            List<String> modifiedPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                if (!permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    modifiedPermissions.add(permission);
            }
            permissions = modifiedPermissions.toArray(new String[0]);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static void requestFragmentPermissions(final Fragment fragment, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and above
            List<String> modifiedPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                if (!permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    modifiedPermissions.add(permission);
            }
            permissions = modifiedPermissions.toArray(new String[0]);

        }
        // Uses the fragment's own request, so the result is delivered to that fragment's
        // onRequestPermissionsResult.
        fragment.requestPermissions(permissions, requestCode);
    }
}
