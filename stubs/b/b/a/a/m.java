// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import android.os.Bundle;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import java.util.concurrent.Callable;

/** Buy intent request that replaces an old subscription (params.c is its purchase token). */
public class m implements Callable<Bundle> {
    private final d_2 client;
    private final String sku;

    /**
     * params is ignored, so the old purchase token is never sent; Play Billing sends it.
     */
    public m(d_2 client, f_2 params, String sku) {
        this.client = client;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return BillingStore.buyIntent(client.context, sku, BillingClient.SkuType.SUBS);
    }
}
