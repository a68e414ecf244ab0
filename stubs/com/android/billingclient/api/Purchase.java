// Stand-in for Google Play Billing (used here because the billing library is not served).
package com.android.billingclient.api;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase over its JSON (productId, purchaseState, acknowledged, purchaseToken). */
public class Purchase {

    public static final class PurchaseState {
        private PurchaseState() {}

        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final JSONObject json;

    /**
     * Takes only the purchase JSON, whereas Play Billing's constructor also takes the purchase
     * signature; this stub keeps no signature and has no getter for one.
     */
    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public int getPurchaseState() {
        int state = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        if (state == PurchaseState.PURCHASED || state == PurchaseState.PENDING) {
            return state;
        }
        return PurchaseState.UNSPECIFIED_STATE;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The answer of queryPurchases: a result and, when OK, the owned purchases. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
