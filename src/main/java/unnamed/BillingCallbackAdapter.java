package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * BillingCallback with nothing to do by default, so a screen overrides only the events it uses.
 * Each event also reaches the shorter names the screens use for it (onConnected also calls
 * onBillingReady, onPurchaseFailed calls onError, onPurchaseCanceled calls onPurchaseCancelled and
 * onCancelled, onConsumeFinished calls onConsumed, onAcknowledgeFinished calls onAcknowledged).
 */
public abstract class BillingCallbackAdapter implements BillingCallback {

    @Override
    public void onConnected() {
        onBillingReady();
    }

    /** Same event as {@link #onConnected()}. */
    public void onBillingReady() {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
    }

    @Override
    public void onConsumeFinished(String purchaseToken, BillingResult result) {
        onConsumed(purchaseToken, result);
    }

    /** Same event as {@link #onConsumeFinished(String, BillingResult)}. */
    public void onConsumed(String purchaseToken, BillingResult result) {
    }

    @Override
    public void onAcknowledgeFinished(BillingResult result) {
        onAcknowledged(result);
    }

    /** Same event as {@link #onAcknowledgeFinished(BillingResult)}. */
    public void onAcknowledged(BillingResult result) {
    }

    @Override
    public void onPurchaseFailed(int responseCode, String debugMessage) {
        onError(responseCode, debugMessage);
    }

    /** Same event as {@link #onPurchaseFailed(int, String)}. */
    public void onError(int responseCode, String debugMessage) {
    }

    @Override
    public void onPurchaseCanceled() {
        onPurchaseCancelled();
    }

    /** Same event as {@link #onPurchaseCanceled()}. */
    public void onPurchaseCancelled() {
        onCancelled();
    }

    /** Same event as {@link #onPurchaseCanceled()}. */
    public void onCancelled() {
    }
}
