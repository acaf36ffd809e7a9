/*
 * Computes short hashes of the running app's signing certificates. getAppSignatureHashes looks up
 * every signature of the current package and passes each to computeHash, which runs SHA-256 over
 * "packageName signature", keeps the first 9 bytes and turns them into an 11-character Base64
 * string. The result list holds one entry per signature that hashed, and is empty if the package
 * lookup fails.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends ContextWrapper so that getPackageName and getPackageManager are answered by the Context
 * given to the constructor.
 */
public class AppSignatureHelper extends ContextWrapper {
    public static final String logTag = AppSignatureHelper.class.getSimpleName();

    public AppSignatureHelper(Context base) {
        super(base);
    }

    /**
     * Get all the app signatures for the current package
     */
    public ArrayList<String> getAppSignatureHashes() {
        // Get all package signatures for the current package
        ArrayList<String> appHashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // The GET_SIGNATURES flag is what makes packageInfo.signatures filled in for the loop
            // below.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for(Signature signature : signatures){
                // Each certificate is hashed on its own with the same package name, so an app with
                // two signatures yields two entries.
                String hashSig = computeHash(packageName, signature.toCharsString());
                // computeHash returns null only when SHA-256 is unavailable; such entries are left
                // out of the list instead of being stored as null.
                if(hashSig != null){
                    appHashes.add(String.format("%s", hashSig));
                }
            }

        } catch (PackageManager.NameNotFoundException ignored) {
            // On this path the method still returns the list, which is empty at this point.
            Log.e(logTag, "Unable to find package to obtain hash.", ignored);
        }
        return appHashes;
    }

    private static String computeHash(String packageName, String signature) {
        // The hashed text is the package name, a single space, then the signature as a hex
        // character string.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated to the first 9 bytes
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            // encode into Base64
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            // 9 bytes is 72 bits, and Base64 without padding turns that into exactly 72 / 6 = 12
            // characters, so this keeps the first 11 of those 12.
            base64Hash = base64Hash.substring(0, 11);
            return base64Hash;
        } catch (NoSuchAlgorithmException ignored) {
            Log.e(logTag, "hash:NoSuchAlgorithm", ignored);
        }
        // Reached only when the SHA-256 digest could not be created.
        return null;
    }

}
