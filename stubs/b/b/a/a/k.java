// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import java.util.List;

/** Receives the answer of a SKU details query. */
public interface k {
    void a(g_2 result, List<j> skuDetailsList);
}
