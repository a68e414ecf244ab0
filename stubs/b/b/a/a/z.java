// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import com.android.billingclient.api.BillingStore;
import java.util.List;
import java.util.concurrent.Callable;

/** SKU details query: looks the SKUs up in the store and answers the listener on the main looper. */
public class z implements Callable<Void> {
    private final d_2 client;
    private final String skuType;
    private final List<String> skus;
    private final k listener;

    public z(d_2 client, String skuType, List<String> skus, String unused, k listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final List<j> details = BillingStore.skuDetails(skuType, skus);
        client.post(() -> {
            if (details.isEmpty()) {
                listener.a(u.c, null);
            } else {
                listener.a(u.m, details);
            }
        });
        return null;
    }
}
