package b.c.b.b.d.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store: b() on this app's page to rate it, a() on a search for a frequency generator. */
public final class e_2 {

    public static void a(Context context) {
        open(context, "market://search?q=frequency%20generator");
    }

    public static void b(Context context) {
        open(context, "market://details?id=" + context.getPackageName());
    }

    private static void open(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
