// Stands in for Google Play Billing's BillingClient (the 3.x API). The stand-in Play store answers unpaid: the
// connection comes up, details come back for every requested id, and a billing flow ends USER_CANCELED with no
// purchase. Only test code switches it to paid (paid is package-private: set from a test in this package); then a
// flow delivers a purchase whose obfuscated ids are the ones passed in BillingFlowParams, and it stays owned (listed
// by queryPurchases) until consumed. Every answer reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    static boolean paid;
    // The Play account's purchases, shared by every client: those not yet consumed, and all ever made.
    static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    static final List<Purchase> history = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Any feature name counts as supported once connected, unlike the library, which answers per
     * feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            // Details hold only id, type, the id as title and, for subscriptions, a P1M period;
            // unlike the library's details, they carry no price.
            details.add(new SkuDetails(json("productId", sku, "type", params.type, "title", sku,
                    "subscriptionPeriod", SkuType.SUBS.equals(params.type) ? "P1M" : null)));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), ready ? details : null));
    }

    /**
     * The activity is ignored and no purchase screen is shown, unlike the library's flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }
        Random random = new Random();
        Purchase purchase = new Purchase(json("orderId", String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)),
                "packageName", context.getPackageName(), "productId", params.skuDetails.getSku(),
                "purchaseTime", System.currentTimeMillis(), "purchaseState", 0, "purchaseToken", UUID.randomUUID().toString(),
                "obfuscatedAccountId", params.obfuscatedAccountId, "obfuscatedProfileId", params.obfuscatedProfileId,
                "acknowledged", false), params.skuDetails.getType());
        owned.add(purchase);
        history.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken)) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.skuType.equals(skuType)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), purchases);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : history) {
            if (purchase.skuType.equals(skuType)) {
                records.add(new PurchaseHistoryRecord(purchase.json));
            }
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), ready ? records : null));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : code == BillingResponseCode.USER_CANCELED
                ? "stand-in Play store: not paid" : "stand-in Play store: response " + code);
    }

    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return new JSONObject(map);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener or without enablePendingPurchases, where the library's build
         * throws IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
