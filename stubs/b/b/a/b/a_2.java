// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.b;

import android.os.Bundle;
import android.util.Log;
import b.b.a.a.f_2;

/** Logging and bundle helpers of the billing client. */
public final class a_2 {
    private a_2() {}

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The extra params of a buy intent request. */
    public static Bundle a(f_2 params, boolean m, boolean p, String libraryVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        if (p) bundle.putBoolean("enablePendingPurchases", true);
        if (params.a != null) bundle.putString("accountId", params.a);
        if (params.b != null) bundle.putString("developerId", params.b);
        if (params.c != null) bundle.putString("oldSkuPurchaseToken", params.c);
        if (params.d != null) bundle.putString("oldSku", params.d);
        if (params.e != null) bundle.putString("obfuscatedProfileId", params.e);
        if (params.f != 0) bundle.putInt("prorationMode", params.f);
        if (params.h) bundle.putBoolean("vr", true);
        return bundle;
    }

    /** RESPONSE_CODE of a service answer: ERROR (6) when there is no answer, OK (0) when absent. */
    public static int b(Bundle bundle, String tag) {
        if (bundle == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        if (!bundle.containsKey("RESPONSE_CODE")) {
            a(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        return bundle.getInt("RESPONSE_CODE");
    }

    /** DEBUG_MESSAGE of a service answer, "" when absent. */
    public static String a(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }
}
