// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import com.android.billingclient.api.BillingResult;

/** A billing result built by the client code; a() returns a fresh builder. */
public class g_2 extends BillingResult {
    g_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public static f a() {
        return new f();
    }
}
