/*
 * Wraps a Play Billing client for one activity. The constructor builds the client with this object
 * as its purchase listener and starts connecting at once. The store's setup answer sets the shared
 * response code, and the BillingUpdatesListener hears of it only when it is OK. Callers query SKU
 * details with their own listener and pass one returned SkuDetails to initiatePurchaseFlow.
 * Completed purchases come back through onPurchasesUpdated, and each one goes to consumeAsync,
 * whose answer reaches onConsumeFinished along with the same Purchase. destroy ends the
 * connection; a disconnect only resets the code to SERVICE_DISCONNECTED, and nothing here
 * reconnects.
 */
package org.cocos2d.trunk;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Google Play Billing for MainActivity: connects, queries SKU details, launches purchases and consumes them,
 * reporting to a BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * These are the callbacks this manager forwards; each one is called from inside one of the
     * billing client's own callbacks, on whatever thread the client uses.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(BillingResult result, String token, Purchase purchase);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    // SERVICE_DISCONNECTED until the store answers the setup, so no purchase starts before then.
    private int mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // setListener(this) sends every purchase result of this client into onPurchasesUpdated
        // below, which is the only way purchase outcomes reach this class.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The code is stored before the check, so getBillingClientResponseCode also
                // reports setups that failed, not just OK ones.
                mBillingClientResponseCode = billingResult.getResponseCode();
                if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            }
        });
    }

    /**
     * Callers read this to tell OK (0) from SERVICE_DISCONNECTED (-1), which holds before setup
     * answers and after a disconnect, or from any other setup failure.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * What is bought comes from skuDetails alone. The BillingResult of launchBillingFlow is not
     * read, so the outcome arrives only through onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(SkuDetails skuDetails, String sku) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow is dropped here, so the listener hears only of successful
        // lists. For example, a USER_CANCELED answer with null purchases calls nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        }
    }

    public void consumeAsync(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // The lambda captures purchase, so the listener gets back the same Purchase it consumed,
        // together with the store's result and token. Whether a token was already consumed is left
        // to the store's result.
        mBillingClient.consumeAsync(params,
                (result, token) -> mBillingUpdatesListener.onConsumeFinished(result, token, purchase));
    }

    /**
     * Call this only when billing is finished: it ends the store connection, and this manager
     * never builds a new client.
     */
    public void destroy() {
        mBillingClient.endConnection();
    }
}
