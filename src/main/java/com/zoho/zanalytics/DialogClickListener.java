/*
 * Ignores dialog button clicks; onClick has an empty body.
 */
package com.zoho.zanalytics;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
