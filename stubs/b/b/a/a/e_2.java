// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import com.android.billingclient.api.PurchasesUpdatedListener;

/** Holds the client's purchases-updated listener; a() returns it. */
public class e_2 {
    private final PurchasesUpdatedListener listener;

    e_2(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public PurchasesUpdatedListener a() {
        return listener;
    }
}
