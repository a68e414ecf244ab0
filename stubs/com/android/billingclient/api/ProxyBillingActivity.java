// Stand-in for Google Play Billing (used here because the billing library is not served).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import java.util.ArrayList;

/**
 * Completes the store's pending buy and sends the client's "result_receiver" OK with the purchase
 * JSON in "INAPP_PURCHASE_DATA_LIST"; with no pending buy it sends USER_CANCELED. Then finishes.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        // Unlike the library's activity, no purchase screen opens; the store answers at once.
        String json = BillingStore.completePendingBuy();
        Bundle result = new Bundle();
        int code;
        if (json != null) {
            code = BillingClient.BillingResponseCode.OK;
            ArrayList<String> purchases = new ArrayList<>();
            purchases.add(json);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        } else {
            code = BillingClient.BillingResponseCode.USER_CANCELED;
            result.putString("DEBUG_MESSAGE", "No buy is pending in the store.");
        }
        result.putInt("RESPONSE_CODE", code);
        if (receiver != null) {
            receiver.send(code, result);
        }
        finish();
    }
}
