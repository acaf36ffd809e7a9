/*
 * Builds a mailto intent with an optional subject and body and hands it to the system. Every entry
 * point ends in composeEmail, and nothing is reported back to the caller.
 */
package common.core.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app with a new message.
 */
public class EmailUtils {

    /**
     * subject and body may be null.
     */
    public static void composeEmail(Context context, String email, String subject, String body) {
        // A null context or address returns without doing anything, so the caller is not told.
        if (context == null || email == null) {
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to mail handlers. The address is
        // appended exactly as given.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No mail app: nothing to open.
        }
    }

    /**
     * Another name for composeEmail.
     */
    public static void openEmailComposer(Context context, String email, String subject, String body) {
        composeEmail(context, email, subject, body);
    }

    /**
     * Another name for composeEmail. It opens the mail app and does not send anything itself.
     */
    public static void sendEmail(Context context, String email, String subject, String body) {
        composeEmail(context, email, subject, body);
    }
}
