/*
 * Stand-in written for this project for Firebase Dynamic Links (only served version 18.0.0 resolves
 * every link through Google Play services, which this host lacks, so it fails on every launch).
 * It resolves long-form links locally: an Intent whose data carries a "link" query parameter
 * (https://<domain>/?link=<deep link>&...) gives that deep link; an Intent without one gives no link
 * (null), as the real one does. Short links would need the link service and are not resolved.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
