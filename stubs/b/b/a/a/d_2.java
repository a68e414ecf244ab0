// Stand-in for Google Play Billing (used here because the billing library is not served).
package b.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import b.b.a.b.a_2;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;

/** The billing client, served by the in-memory BillingStore. */
public class d_2 extends BillingClient {
    private static final String TAG = "BillingClient";
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(d_2::daemon);
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(d_2::daemon);

    /** Holds the purchases-updated listener. */
    public final e_2 d;
    /** Subscriptions supported. */
    public boolean j = true;
    /** Subscription update supported. */
    public boolean k = true;
    /** Extra params for the buy intent supported. */
    public boolean l = true;
    public boolean m = false;
    /** Pending purchases enabled. */
    public boolean p;
    /** Library version. */
    public String b_4 = "2.0.3";
    /** Child-directed and under-age-of-consent flags. */
    public int f = 0;
    public int g = 0;
    /** Account name. */
    public String r = null;
    /** Receives ProxyBillingActivity's result and reports it to the purchases-updated listener. */
    public final ResultReceiver s;

    final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public d_2(Context context, PurchasesUpdatedListener listener, boolean enablePendingPurchases) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.d = new e_2(listener);
        this.p = enablePendingPurchases;
        this.s = new ResultReceiver(main) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                onBuyResult(resultCode, data);
            }
        };
    }

    private static Thread daemon(Runnable r) {
        Thread thread = new Thread(r, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    /** Posts r to the main looper. */
    void post(Runnable r) {
        main.post(r);
    }

    @Override
    public boolean a() {
        return isReady();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** The client's current result: OK when ready, else SERVICE_DISCONNECTED. */
    public g_2 b() {
        return ready ? u.m : u.n;
    }

    /** Reports a failed result to the purchases-updated listener, on the main looper. */
    public void a(final g_2 result) {
        final PurchasesUpdatedListener listener = d.a();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onPurchasesUpdated(result, null);
        } else {
            post(() -> listener.onPurchasesUpdated(result, null));
        }
    }

    /**
     * Runs task on a background thread; if it has not finished after timeoutMillis it is
     * cancelled and onTimeout (when non-null) is posted to the main looper.
     */
    public Future<?> a(Callable<?> task, long timeoutMillis, final Runnable onTimeout) {
        final Future<?> future = WORKERS.submit(task);
        TIMER.schedule(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    post(onTimeout);
                }
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
        return future;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        // Ready is set at once and OK is posted on every call, so this stub never reports a failed
        // setup and never calls onBillingServiceDisconnected. The real client first binds to the
        // Play Store billing service and can fail.
        ready = true;
        post(() -> listener.onBillingSetupFinished(u.m));
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Purchases come from the in-memory BillingStore, unlike the real client, which asks the
        // Play Store.
        if (!ready) {
            return new Purchase.PurchasesResult(u.n, null);
        }
        return new Purchase.PurchasesResult(u.m, BillingStore.getPurchases(skuType));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final g_2 result;
        if (!ready) {
            result = u.n;
        } else if (BillingStore.acknowledge(params.getPurchaseToken())) {
            result = u.m;
        } else {
            result = new g_2(BillingResponseCode.ITEM_NOT_OWNED, "Purchase token not found.");
        }
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private void onBuyResult(int resultCode, Bundle data) {
        PurchasesUpdatedListener listener = d.a();
        if (resultCode != BillingResponseCode.OK) {
            listener.onPurchasesUpdated(new g_2(resultCode, a_2.a(data, TAG)), null);
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> jsons = data == null ? null : data.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (jsons != null) {
            try {
                for (String json : jsons) {
                    purchases.add(new Purchase(json));
                }
            } catch (JSONException e) {
                a_2.b(TAG, "Got an exception trying to decode the purchase: " + e);
                listener.onPurchasesUpdated(new g_2(BillingResponseCode.ERROR, "Invalid purchase data."), null);
                return;
            }
        }
        listener.onPurchasesUpdated(u.m, purchases);
    }
}
