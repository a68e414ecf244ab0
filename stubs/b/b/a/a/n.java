// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import android.os.Bundle;

/** Buy intent request with extra params: the stand-in asks the store as the plain request does. */
public class n extends p {
    /**
     * apiVersion and extraParams are ignored, unlike Play Billing.
     */
    public n(d_2 client, int apiVersion, String sku, String skuType, Bundle extraParams) {
        super(client, sku, skuType);
    }
}
