// Stand-in for Google Play Billing (used here because the billing library is not served):
// the in-memory store behind the stand-in client. Empty and unpaid until a test fills it.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import b.b.a.a.j;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Products for sale, owned purchases, and whether the next buy is paid. Tests fill it with
 * addProduct / addPurchase / nextBuyPaid and clear it with reset().
 */
public final class BillingStore {
    private BillingStore() {}

    /** When set, the next buy intent request succeeds (and clears it); otherwise buying fails. */
    public static volatile boolean nextBuyPaid;

    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static final List<Owned> owned = new ArrayList<>();
    private static Owned pending;
    private static int tokenCount;

    private static final class Owned {
        final String skuType;
        final JSONObject json;

        Owned(String skuType, JSONObject json) {
            this.skuType = skuType;
            this.json = json;
        }
    }

    /** Empties the store: no products, no purchases, no pending buy, next buy unpaid. */
    public static synchronized void reset() {
        products.clear();
        owned.clear();
        pending = null;
        tokenCount = 0;
        nextBuyPaid = false;
    }

    /** Adds an in-app product, e.g. ("remove_ads_1", "€1.99", 1990000). */
    public static void addProduct(String sku, String price, long priceMicros) {
        addProduct(sku, BillingClient.SkuType.INAPP, price, priceMicros);
    }

    public static synchronized void addProduct(String sku, String skuType, String price, long priceMicros) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", skuType)
                    .put("price", price)
                    .put("price_amount_micros", priceMicros)
                    .put("skuDetailsToken", "details-" + sku);
            products.put(sku, json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Adds an owned in-app purchase; purchaseState is a Purchase.PurchaseState value. A null token
     * gets a fresh one. Returns the token.
     */
    public static synchronized String addPurchase(String sku, int purchaseState, boolean acknowledged, String token) {
        String purchaseToken = token != null ? token : newToken();
        owned.add(new Owned(BillingClient.SkuType.INAPP, purchaseJson(sku, purchaseState, acknowledged, purchaseToken, null)));
        return purchaseToken;
    }

    /** The owned purchases of that SKU type, in the order they were added. */
    public static synchronized List<Purchase> getPurchases(String skuType) {
        List<Purchase> result = new ArrayList<>();
        for (Owned purchase : owned) {
            if (purchase.skuType.equals(skuType)) {
                result.add(toPurchase(purchase.json.toString()));
            }
        }
        return result;
    }

    /** True while a paid buy waits for ProxyBillingActivity. */
    public static synchronized boolean hasPendingBuy() {
        return pending != null;
    }

    /** SKU details of the asked SKUs of that type that the store sells, in the asked order. */
    public static synchronized List<j> skuDetails(String skuType, List<String> skus) {
        List<j> result = new ArrayList<>();
        if (skus == null) {
            return result;
        }
        for (String sku : skus) {
            JSONObject json = products.get(sku);
            if (json != null && json.optString("type").equals(skuType)) {
                try {
                    result.add(new j(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /**
     * Answers a buy intent request: BILLING_UNAVAILABLE unless nextBuyPaid is set; when it is,
     * clears it, records a pending purchase of sku and answers OK with a BUY_INTENT.
     */
    public static Bundle buyIntent(Context context, String sku, String skuType) {
        Bundle bundle = new Bundle();
        synchronized (BillingStore.class) {
            if (!nextBuyPaid) {
                bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
                bundle.putString("DEBUG_MESSAGE", "Billing is unavailable: the store has no paid buy.");
                return bundle;
            }
            nextBuyPaid = false;
            pending = new Owned(skuType, purchaseJson(sku, Purchase.PurchaseState.PURCHASED, false, newToken(), context.getPackageName()));
        }
        Intent intent = new Intent(context, ProxyBillingActivity.class);
        bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK);
        bundle.putString("DEBUG_MESSAGE", "");
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** Moves the pending buy to the owned purchases; returns its JSON, or null when none. */
    public static synchronized String completePendingBuy() {
        if (pending == null) {
            return null;
        }
        owned.add(pending);
        String json = pending.json.toString();
        pending = null;
        return json;
    }

    /** Marks the owned purchase with that token acknowledged; false when there is none. */
    public static synchronized boolean acknowledge(String token) {
        for (Owned purchase : owned) {
            if (purchase.json.optString("purchaseToken").equals(token)) {
                try {
                    purchase.json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    private static String newToken() {
        tokenCount++;
        return "token-" + tokenCount;
    }

    private static JSONObject purchaseJson(String sku, int state, boolean acknowledged, String token, String packageName) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("purchaseState", state)
                    .put("acknowledged", acknowledged)
                    .put("purchaseToken", token);
            if (packageName != null) {
                json.put("packageName", packageName);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Purchase toPurchase(String json) {
        try {
            return new Purchase(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
