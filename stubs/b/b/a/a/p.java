// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import android.os.Bundle;
import com.android.billingclient.api.BillingStore;
import java.util.concurrent.Callable;

/** Plain buy intent request. */
public class p implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;
    private final String skuType;

    public p(d_2 client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return BillingStore.buyIntent(client.context, sku, skuType);
    }
}
