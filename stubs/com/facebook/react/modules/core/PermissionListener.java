// Stand-in for React Native's PermissionListener (com.facebook.react:react-android, not served by Maven Central).
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
