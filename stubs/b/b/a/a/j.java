// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** SKU details over their JSON (productId, type, price, price_amount_micros, skuDetailsToken). */
public class j {
    public final JSONObject b;

    public j(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** The price in micros. */
    public long a() {
        return b.optLong("price_amount_micros");
    }

    /** The SKU's package name, "" when absent. */
    public String b() {
        return b.optString("packageName");
    }

    /** The SKU details token, "" when absent. */
    public String c() {
        return b.optString("skuDetailsToken");
    }
}
