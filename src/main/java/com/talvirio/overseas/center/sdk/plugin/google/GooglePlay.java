/*
 * Wraps the Google Play Billing client so the SDK can buy one-time (inapp) products and
 * subscriptions, and deliver completed purchases to its own servers. A purchase goes from
 * purchaseInApp or purchaseSubs to inquireCommodity, which looks up the product, then to purchase,
 * which launches the billing flow. The result arrives asynchronously in purListener, which keeps
 * the purchases in mListpurchases and consumes inapp ones; consumeAsync's listener then matches
 * the consumed token and starts PayFKTask. Separately, queryPurchases reads owned purchases into
 * listPurchases, consumes unacknowledged ones through consumeAsyncToken (which posts
 * PayReplenTask), and reschedules the polling timer. Every billing call passes through
 * executeServiceRequest, which needs init to have built mBillingClient first.
 */
package com.talvirio.overseas.center.sdk.plugin.google;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.task.merge.PayFKTask;
import com.talvirio.overseas.center.sdk.task.merge.PayReplenTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GooglePlay {

    /**
     * Host for launchBillingFlow and context for PayFKTask; only init(Activity) and setActivity
     * assign it, so after init(Application) it stays null until setActivity is called.
     */
    private Activity activity;
    private BillingClient mBillingClient;
    /**
     * Set true only when setup returns OK, and false on failed setup or disconnect;
     * executeServiceRequest checks it together with isReady.
     */
    private boolean mIsServiceConnected = false;
    public static final String TYPE_SUBS = BillingClient.SkuType.SUBS;
    public static final String TYPE_INAPP = BillingClient.SkuType.INAPP;
    /**
     * Static, so it holds the type of the most recent purchase started by any instance;
     * purListener reads it to decide whether a returned purchase is consumed.
     */
    public static String type = "";
    /**
     * Purchases from the latest purchase-flow callback; consumeAsync's listener searches it for
     * the consumed token.
     */
    private List<Purchase> mListpurchases;
    /**
     * Purchases from the latest successful queryPurchases; consumeAsyncToken's listener searches
     * it for the consumed token.
     */
    private List<Purchase> listPurchases;
    private static String developerPayload;

    /**
     * Only purchaseInApp sets it; it is dismissed on connection failure, just before the billing
     * flow launches, and when the product lookup fails or comes back empty.
     */
    private Dialog dialog;

    /**
     * Builds the client without an activity, so purchase flows cannot launch until setActivity. A
     * newly built client is not connected yet, so this normally connects and then queries owned
     * inapp purchases, letting unfinished ones be consumed and delivered.
     */
    public void init(Application application) {
        mBillingClient = BillingClient.newBuilder(application).setListener(purListener).enablePendingPurchases().build();
        if (!mBillingClient.isReady()) {
            startConnection(new Runnable() {

                @Override
                public void run() {
                    queryPurchases(TYPE_INAPP); // 请求历史订单
                }
            });
        }
    }

    /**
     * Same as the Application variant, but also records the activity that purchase later uses to
     * launch the billing flow.
     */
    public void init(Activity mActivity) {
        this.activity = mActivity;
        mBillingClient = BillingClient.newBuilder(activity).setListener(purListener).enablePendingPurchases().build();
        if (!mBillingClient.isReady()) {
            startConnection(new Runnable() {

                @Override
                public void run() {
                    queryPurchases(TYPE_INAPP); // 请求历史订单
                }
            });
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * On OK the pending runnable runs once. On failure or disconnect it is dropped and the pay
     * state is reset to 0. Nothing reconnects here; the next executeServiceRequest call starts a
     * new connection.
     */
    private void startConnection(final Runnable runnable) {
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Logger.i("Google服务连接-----ResponseCode------" + responseCode + ";---DebugMessage-----" + billingResult.getDebugMessage());
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.i("---------Google Play 服务连接成功-----------");
                    mIsServiceConnected = true;
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    BaseRegionPay.setPay_state(0);
                    mIsServiceConnected = false;
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.e("---------Google Play 服务连接失败-----------");
                BaseRegionPay.setPay_state(0);
                mIsServiceConnected = false;
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    public void purchaseInApp(String proid, String payload, Dialog d) {
        developerPayload = payload;
        dialog = d;
        type = TYPE_INAPP;
        Logger.e("---------发起内购支付---inapp---------");
        inquireCommodity(TYPE_INAPP, proid,payload);
    }

    /**
     * Sets no dialog, so a dialog left by an earlier inapp call is the one dismissed later.
     * Because type becomes SUBS, purListener will not consume the returned purchase.
     */
    public void purchaseSubs(String proid, String payload) {
        developerPayload = payload;
        type = TYPE_SUBS;
        Logger.e("---------发起订阅支付----subs--------");
        inquireCommodity(TYPE_SUBS, proid,payload);
    }

    private void purchase(final SkuDetails skuDetails, final String developerId) {
        if (mBillingClient == null) {
            BaseRegionPay.setPay_state(0);
            Logger.e("--purchase()-----没有初始化-------mBillingClient == null");
            return;
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (dialog!=null){
                    dialog.dismiss();
                }
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(developerId).setObfuscatedProfileId(developerId).build();
                // The returned code is only logged; the purchase outcome arrives later in
                // purListener.
                BillingResult responseCode = mBillingClient.launchBillingFlow(activity, billingFlowParams);
                Logger.e("Google--purchase()-----responseCode---" + responseCode.getResponseCode() + ";--purchase()-----getDebugMessage---" + responseCode.getDebugMessage());
            }
        });
    }

    /**
     * Queries the inapp purchase history and logs each record's token and payload; it changes no
     * state and delivers nothing.
     */
    public void onCheckBoughtPurchased() {//查询已完成服务列表
        if (mBillingClient == null) {
            Logger.e("-CheckBoughtPurchased()--------没有初始化------------mBillingClient == null");
            return;
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchaseHistoryAsync(TYPE_INAPP, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                        Logger.e("Google--CheckBoughtPurchased--responseCode: " + billingResult.getResponseCode() + "--CheckBoughtPurchased--getDebugMessage: " + billingResult.getDebugMessage());
                        if (purchasesList == null) {
                            Logger.e(" purchasesList == null ");
                        } else {
                            Logger.e(" purchasesList != null ");
                            Logger.e(" purchasesList.size() : " + purchasesList.size());
                        }

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && null != purchasesList) {

                            for (PurchaseHistoryRecord purchasesItem : purchasesList) {
                                String originalJson = purchasesItem.getOriginalJson();
                                Logger.e("onPurchaseHistoryResponse---- OriginalJson---=" + originalJson);
                                String productId = purchasesItem.getSku();
                                String purchaseToken = purchasesItem.getPurchaseToken();
                                String payload = purchasesItem.getDeveloperPayload();
                                Logger.e("----purchaseToken==" + purchaseToken);
                                Logger.e("----payload==" + payload);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 消耗商品
     *
     * @param outToken token
     */
    public void consumeAsync(final String outToken) {

        // Called by purListener for each inapp purchase. After a successful consume, the listener
        // finds the purchase with the same token in mListpurchases and asks PayFKTask to verify it
        // with the stored order number, Google's order id and the purchase JSON.
        if (mBillingClient == null) {
            BaseRegionPay.setPay_state(0);
            Logger.e("-consumeAsync()-------没有初始化----------mBillingClient == null");
            return;
        }
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                Logger.e("消费已购商品---=outToken=" + outToken);
                Logger.e("消费已购商品---=responseCode=" + billingResult.getResponseCode());
                Logger.e("消费已购商品---=getDebugMessage=" + billingResult.getDebugMessage());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.e("消费已购商品成功---");
                    if (null != mListpurchases) {
                        Logger.e("mListpurchases--- : " + mListpurchases.size());

                        // There is no break, so every entry whose token matches triggers its own
                        // payVerify call.
                        for (Purchase purchasesItem : mListpurchases) {
                            //客户购买或恢复商品的唯一购买令牌
                            String token = purchasesItem.getPurchaseToken();
                            Logger.e("token--- : " + token);
                            if (TextUtils.equals(outToken, token)) {
                                Logger.e("-请求发货-");
                                // This is the developerId that purchase set when launching the
                                // flow, i.e. the payload given to purchaseInApp.
                                String accountId = purchasesItem.getAccountIdentifiers().getObfuscatedAccountId();

                                new PayFKTask().payVerify(activity,accountId,purchasesItem.getOrderId(),purchasesItem.getOriginalJson());

                            }
                        }

                    } else {
                        // Reached when a consume succeeds but no purchase-flow result has been
                        // stored, for example for a token not produced by purListener.
                        BaseRegionPay.setPay_state(0);
                        Logger.e("mListpurchases=null---");
                    }

                } else {
                    BaseRegionPay.setPay_state(0);
                    Logger.e("消费已购商品失败---");

                    // A failed consume resets the pay state and restarts the 4421 timer at 60000
                    // ms, the same interval queryPurchases uses when its query fails.
                    TotalManager.getInstance().onCancelTimer();
                    TotalManager.getInstance().onStartTimer(4421, 60000);
                }
            }
        };

        // Params are built now, but executeServiceRequest may defer the consume until a connection
        // succeeds, or drop it if connecting fails.
        final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(outToken).build();
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.consumeAsync(consumeParams, listener);
            }
        });
    }

    /**
     * 查询商品信息
     */
    public void inquireCommodity(final String type, final String skuid, final String orderNo) {
        if (mBillingClient == null) {
            BaseRegionPay.setPay_state(0);
            Logger.e("-inquireCommodity()-----没有初始化--------mBillingClient == null");
            if (dialog!=null){
                dialog.dismiss();
            }
            return;
        }

        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();

                // Only the single requested sku is queried.
                List<String> skuids = new ArrayList<>();

                skuids.add(skuid);

                skuDetailsParamsBuilder.setSkusList(skuids).setType(type);
                mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                Logger.e("查询商品---=responseCode=" + billingResult.getResponseCode() + ";---DebugMessage=" + billingResult.getDebugMessage());
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    // A purchase is launched for each returned detail; with one
                                    // sku requested, at most one flow is normally started.
                                    for (SkuDetails skuDetailItem : skuDetailsList) {
                                        String OriginalJson = skuDetailItem.getOriginalJson();//返回产品原始JSON格式
                                        String subtime = skuDetailItem.getSubscriptionPeriod();//时间周期
                                        Logger.e("查询商品---=OriginalJson=" + OriginalJson);
                                        Logger.e("查询商品---=subscriptionPeriod=" + subtime);

                                        purchase(skuDetailItem, orderNo);//进行购买
                                    }

                                    // An OK response with no products launches nothing; it resets
                                    // state and closes the dialog but, unlike the error branch,
                                    // does not call onPayFailure.
                                    if (skuDetailsList.size() == 0) {
                                        BaseRegionPay.setPay_state(0);
                                        if (dialog!=null){
                                            dialog.dismiss();
                                        }
                                    }

                                } else {
                                    // A failed lookup closes the dialog, reports onPayFailure to
                                    // the SDK listener and resets the pay state.
                                    if (dialog!=null){
                                        dialog.dismiss();
                                    }
                                    IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
                                    if (listener!=null){
                                        listener.onPayFailure();
                                    }
                                    BaseRegionPay.setPay_state(0);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Receives the result of every billing flow started through launchBillingFlow on this client.
     */
    private PurchasesUpdatedListener purListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult,
                                       @Nullable List<Purchase> purchases) {

            Logger.e("Google--onPurchasesUpdated-----DebugMessage=" + billingResult.getDebugMessage() + "; --onPurchasesUpdated-----responseCode=" + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Logger.e("--------- Google购买商品回调成功-----------");
                // Stored before consuming so consumeAsync's listener can find each purchase by
                // token when the consume completes.
                mListpurchases = purchases;
                for (Purchase purchasesItem : purchases) {
                    String originalJson = purchasesItem.getOriginalJson();
                    Logger.e("onPurchasesUpdated---- OriginalJson-----=" + originalJson);
                    // Compares against the static type, so only purchases that arrive while the
                    // last started purchase was inapp are consumed and delivered through
                    // consumeAsync.
                    if (TextUtils.equals(TYPE_INAPP, type)) {
                        consumeAsync(purchasesItem.getPurchaseToken());//消耗商品
                    }
                    try {
                        // Each purchase's JSON is uploaded with the current pay info. Exceptions
                        // are caught per item so one failure does not stop the loop.
                        DataUploadCenter.getInstance().setGooglePayAcc(DataCenter.getInstance().getPayInfoBean(), originalJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Logger.e("--------- Google购买商品回调失败-----------");
                IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
                if (listener!=null){
                    listener.onPayFailure();
                }
                BaseRegionPay.setPay_state(0);
            } else {
                Logger.e("--------- Google购买商品回调错误-----------");
                IXianYuTotalListener listener = DataCenter.getInstance().getXianYuTotalAdapter();
                if (listener!=null){
                    listener.onPayError();
                }
                BaseRegionPay.setPay_state(0);
            }
        }
    };

    /**
     * Reads the client's owned purchases of the given type synchronously once connected. It
     * consumes each unacknowledged purchase through consumeAsyncToken and then restarts the 4421
     * timer. A null result returns without touching the timer.
     */
    public void queryPurchases(final String asynType) {
        if (mBillingClient == null) {
            Logger.e("-queryPurchases()-----没有初始化-------mBillingClient == null");
            return;
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(asynType);
                if (purchasesResult == null) {
                    return;
                }
                int responseCode = purchasesResult.getResponseCode();
                Logger.i("-queryPurchases()-----responseCode-=" + responseCode);
                List<Purchase> mPurchaseList = purchasesResult.getPurchasesList();
                // A null list is only logged here; the check below then sends it to the failure
                // branch and its shorter timer.
                if (mPurchaseList == null) {
                    Logger.e(" mPurchaseList == null ");
                } else {
                    Logger.i(" mPurchaseList != null ; mPurchaseList.size() : " + mPurchaseList.size());
                }
                if (responseCode == BillingClient.BillingResponseCode.OK && mPurchaseList != null) {
                    // Stored so consumeAsyncToken's listener can match each consumed token back to
                    // its purchase.
                    listPurchases = mPurchaseList;
                    for (Iterator iterator = listPurchases.iterator(); iterator.hasNext(); ) {

                        Purchase purchases = (Purchase) iterator.next();
                        String originalJson = purchases.getOriginalJson();
                        String sku = purchases.getSku();
                        String orderId = purchases.getOrderId();

                        String purToken = purchases.getPurchaseToken();
                        AccountIdentifiers accountIdentifiers = purchases.getAccountIdentifiers();
                        String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                        String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();

                        Logger.i("-originalJson----=" + originalJson);
                        Logger.i("-sku----=" + sku);
                        Logger.i("-orderId----=" + orderId);
                        Logger.i("-purToken----=" + purToken);
                        Logger.i("-ObfuscatedAccountId----=" + obfuscatedAccountId);
                        Logger.i("-ObfuscatedProfileId----=" + obfuscatedProfileId);

                        // Only unacknowledged purchases are consumed, so acknowledged ones in the
                        // list are logged but never delivered from here.
                        if (!purchases.isAcknowledged()) {
                            consumeAsyncToken(purToken);
                        }
                    }
                    // Each start is preceded by a cancel. A successful query sets the 600000 ms
                    // interval; a failed or null-list query sets the 60000 ms interval.
                    TotalManager.getInstance().onCancelTimer();
                    TotalManager.getInstance().onStartTimer(4421, 600000);//10分钟循环查询订单专用
                } else {
                    TotalManager.getInstance().onCancelTimer();
                    TotalManager.getInstance().onStartTimer(4421, 60000);//1分钟查询一次订单专用
                }
            }
        });
    }

    /**
     * 消耗商品
     *
     * @param outToken token
     */
    private void consumeAsyncToken(final String outToken) {

        // Recovery path used by queryPurchases. Unlike consumeAsync, it matches against
        // listPurchases, sends a replenishment request instead of PayFKTask, and leaves the pay
        // state and timer untouched.
        if (mBillingClient == null) {
            Logger.e("-consumeAsync()-------没有初始化----------mBillingClient == null");
            return;
        }
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                Logger.e("消费已购商品---=outToken=" + outToken);
                Logger.e("消费已购商品---=responseCode=" + billingResult.getResponseCode());
                Logger.e("消费已购商品---=getDebugMessage=" + billingResult.getDebugMessage());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Logger.e("消费已购商品成功---");
                    if (null != listPurchases) {
                        Logger.e("listPurchases--- : " + listPurchases.size());

                        for (Purchase purchasesItem : listPurchases) {
                            //客户购买或恢复商品的唯一购买令牌
                            String token = purchasesItem.getPurchaseToken();
                            Logger.e("token--- : " + token);
                            if (TextUtils.equals(outToken, token)) {
                                Logger.e("-请求发货-");
                                String obfuscatedAccountId = purchasesItem.getAccountIdentifiers().getObfuscatedAccountId();

                                Map<String, String> params = new HashMap<>();
                                params.put("xyOrderNo", obfuscatedAccountId);
                                params.put("channelOrderNo", purchasesItem.getOrderId());
                                params.put("extension", purchasesItem.getOriginalJson());

                                // A new cached thread pool is created for each delivery, and the
                                // loop stops at the first matching token.
                                PayReplenTask task = new PayReplenTask(Api.mFuseUrl.V2_PAY_REPLENISHMENT, params, null);
                                task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                                break;
                            }
                        }

                    } else {
                        Logger.e("listPurchases=null---");
                    }

                } else {
                    Logger.e("消费已购商品失败---");
                }
            }
        };

        final ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(outToken).build();
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.consumeAsync(consumeParams, listener);
            }
        });
    }

    /**
     * @return response code OK means subscriptions are supported.
     */
    public boolean areSubscriptionsSupported() {
        // Requires init to have run, since mBillingClient is dereferenced without a null check.
        // Any non-OK code is logged and returns false.
        BillingResult responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.d("areSubscriptionsSupported() got an error response: " + responseCode.getResponseCode());
            Logger.d("areSubscriptionsSupported() got an error getDebugMessage: " + responseCode.getDebugMessage());
        }
        return responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }


    /**
     * False before init and after endConnection, since endConnection nulls the client.
     */
    public boolean isReady() {
        return null != mBillingClient && mBillingClient.isReady();
    }

    /**
     * Ends and discards the client only if it is ready; otherwise the client is kept. Once it is
     * null, the guarded methods return early until init runs again.
     */
    public void endConnection() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Runs the request at once when connected; otherwise it starts a connection and runs the
     * request only if setup returns OK. Callers must ensure mBillingClient is non-null, which the
     * public methods do with their early-return checks.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected || mBillingClient.isReady()) {
            runnable.run();
        } else {
            if (!mBillingClient.isReady()) {
                startConnection(runnable);
            }
        }
    }
}
