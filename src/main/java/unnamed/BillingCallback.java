package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Events of a BillingListener, one per step of a Google Play purchase.
 */
public interface BillingCallback {

    /** The connection to Google Play is up; products can be queried and bought. */
    void onConnected();

    /** Google Play reports new or changed purchases; the list is never empty. */
    void onPurchasesUpdated(List<Purchase> purchases);

    /** A consume request finished; result carries the response code. */
    void onConsumeFinished(String purchaseToken, BillingResult result);

    /** An acknowledge request finished; result carries the response code. */
    void onAcknowledgeFinished(BillingResult result);

    /** Connecting, querying or buying failed with a Play Billing response code. */
    void onPurchaseFailed(int responseCode, String debugMessage);

    /** The user left the purchase dialog without buying. */
    void onPurchaseCanceled();
}
