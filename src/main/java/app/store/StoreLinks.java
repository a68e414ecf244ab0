package app.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store on this app's page to rate it, or on a search for a frequency generator. */
public final class StoreLinks {

    public static void searchFrequencyGenerator(Context context) {
        // The space in the query is already encoded as %20.
        open(context, "market://search?q=frequency%20generator");
    }

    public static void openRatePage(Context context) {
        // The rate page is this app's own listing, found by its package name.
        open(context, "market://details?id=" + context.getPackageName());
    }

    private static void open(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
