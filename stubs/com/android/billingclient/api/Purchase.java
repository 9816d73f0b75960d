// Stands in for Google Play Billing's Purchase: a purchase as the Play store's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public class Purchase {
    final JSONObject json;
    final String skuType;

    Purchase(JSONObject json, String skuType) {
        this.json = json;
        this.skuType = skuType;
    }

    public String getOriginalJson() {
        return json.toString();
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    /**
     * A missing "acknowledged" field reads as false here, whereas Play Billing's Purchase defaults
     * it to true.
     */
    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(json.optString("obfuscatedAccountId", null), json.optString("obfuscatedProfileId", null));
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
