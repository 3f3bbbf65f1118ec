package unnamed;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * One screen's connection to Google Play Billing (billing 4.0.0): connects, buys products,
 * acknowledges or consumes purchases, and reports every step to a BillingCallback. Nothing is
 * bought without Google Play: where the store is missing the connection fails and the callback
 * hears onPurchaseFailed.
 */
public class BillingListener implements PurchasesUpdatedListener {

    private Activity activity;
    private BillingCallback callback;
    private BillingClient client;

    public BillingListener(Activity activity, BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.client = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Connects to Google Play; the callback hears onConnected, and then onReady runs if given.
     */
    public void connect(final Runnable onReady) {
        if (client == null) {
            return;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (callback == null) {
                    return;
                }
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onConnected();
                    if (onReady != null) {
                        onReady.run();
                    }
                } else {
                    callback.onPurchaseFailed(result.getResponseCode(), result.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next connect() call reconnects.
            }
        });
    }

    /**
     * Looks the product up and, once Google Play knows it, opens its purchase dialog.
     *
     * @param type BillingClient.SkuType: "inapp" or "subs"
     */
    public void queryProduct(String sku, String type) {
        launchPurchase(sku, type);
    }

    /**
     * Opens the purchase dialog of one product; the outcome arrives in onPurchasesUpdated, or as
     * onPurchaseCanceled / onPurchaseFailed.
     *
     * @param type BillingClient.SkuType: "inapp" or "subs"
     */
    public void launchPurchase(String sku, String type) {
        if (client == null || sku == null) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku))
                .setType(type)
                .build();
        client.querySkuDetailsAsync(params, (result, details) -> {
            if (callback == null) {
                return;
            }
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || details == null || details.isEmpty()) {
                callback.onPurchaseFailed(result.getResponseCode(), result.getDebugMessage());
                return;
            }
            SkuDetails skuDetails = details.get(0);
            BillingResult launch = client.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                callback.onPurchaseFailed(launch.getResponseCode(), launch.getDebugMessage());
            }
        });
    }

    /**
     * Acknowledges a bought subscription or non-consumable product; the callback hears
     * onAcknowledgeFinished. The developer payload is not sent: billing 4 no longer takes one.
     */
    public void acknowledgePurchase(String purchaseToken, String developerPayload) {
        if (client == null) {
            return;
        }
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                result -> {
                    if (callback != null) {
                        callback.onAcknowledgeFinished(result);
                    }
                });
    }

    /**
     * Consumes a bought product so that it can be bought again; the callback hears
     * onConsumeFinished. The developer payload is not sent: billing 4 no longer takes one.
     */
    public void consumePurchase(String purchaseToken, String developerPayload) {
        if (client == null) {
            return;
        }
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (result, token) -> {
                    if (callback != null) {
                        callback.onConsumeFinished(token, result);
                    }
                });
    }

    /**
     * Closes the connection to Google Play; connect() opens it again.
     */
    public void disconnect() {
        if (client != null) {
            client.endConnection();
        }
    }

    /**
     * Closes the connection and lets go of the screen and its callback.
     */
    public void release() {
        disconnect();
        client = null;
        callback = null;
        activity = null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (callback == null) {
            return;
        }
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            callback.onPurchasesUpdated(purchases);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            callback.onPurchaseCanceled();
        } else if (code != BillingClient.BillingResponseCode.OK) {
            callback.onPurchaseFailed(code, result.getDebugMessage());
        }
    }
}
