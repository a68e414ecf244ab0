// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/** Shared billing results. */
public final class u {
    private u() {}

    public static final g_2 c = new g_2(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    public static final g_2 g = new g_2(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final g_2 h = new g_2(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final g_2 k = new g_2(BillingResponseCode.DEVELOPER_ERROR, "SKU can't be null.");
    public static final g_2 l = new g_2(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be null.");
    public static final g_2 m = new g_2(BillingResponseCode.OK, "");
    public static final g_2 n = new g_2(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final g_2 o = new g_2(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final g_2 p = new g_2(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final g_2 q = new g_2(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscription update.");
}
