/*
 * Builds a view intent for an app's store listing. It prefers the market URI in the Play Store
 * package and falls back to the web listing when no activity can handle that.
 */
package com.torsano.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreIntentHelper {

    public static final Intent buildPlayStoreIntent(StoreIntentHelper helper, Context context, String applicationId) {
        Uri market = Uri.parse("market://details").buildUpon().appendQueryParameter("id", applicationId).build();
        Uri web = Uri.parse("http://play.google.com/store/apps/details").buildUpon().appendQueryParameter("id", applicationId).build();
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
        rateAppIntent.setData(market);
        rateAppIntent.setPackage("com.android.vending");
        // resolveActivity returns null when no installed activity matches, for example when the
        // store package is absent. The fallback intent names no package, so any app that can view
        // the web URI can take it.
        if (rateAppIntent.resolveActivity(context.getPackageManager()) == null) {
            rateAppIntent = new Intent(Intent.ACTION_VIEW);
            rateAppIntent.setData(web);
        }
        // setFlags replaces, rather than adds to, any flags already on the intent.
        rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return rateAppIntent;
    }
}
