/*
 * Receives Firebase Cloud Messaging callbacks as a messaging service. Each new registration token
 * goes to AppsFlyer as the uninstall-tracking token. Incoming messages and server-side deletions
 * are only written to the error log. The class holds no state of its own, and each callback first
 * runs the superclass handler and then acts on its argument alone.
 */
package com.talvirio.overseas.center.sdk.plugin;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvirio.common.Logger;

/**
 * 用于FirebaseMessagingService的接口二次实现
 */
public class AFNewFirebaseManager extends FirebaseMessagingService {

    /**
     * 获取Token
     *
     * @param s
     */
    @Override
    public void onNewToken(String s) {
        // The base handler runs before the token is used. The same string s is both logged and
        // handed to AppsFlyer, so the logged value is exactly the one set for uninstall tracking.
        super.onNewToken(s);
        Logger.e("--AFNewFirebaseManager-- s : " + s);

        /**
         * 设置卸载跟踪令牌
         *
         * 对tokens的设置就是为了追踪用户的卸载状况
         */
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
    }

    /**
     * 收到消息时打印消息内容
     *
     * @param message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // The sender is logged first. The data map is printed only when it has at least one entry,
        // so an empty payload produces no data line.
        Logger.e("From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Logger.e("Message data payload: " + message.getData());
        }

        Logger.e("Message  CollapseKey: " + message.getCollapseKey());
        Logger.e("Message  MessageId: " + message.getMessageId());
        Logger.e("Message  MessageType: " + message.getMessageType());
        Logger.e("Message  To: " + message.getTo());

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // This block runs only when the message carries a notification payload, so data-only
            // messages skip all nine notification lines; each line reads getNotification() again.
            Logger.e("Message Notification Body: " + message.getNotification().getBody());
            Logger.e("Message Notification Tag: " + message.getNotification().getTag());
            Logger.e("Message Notification Title: " + message.getNotification().getTitle());
            Logger.e("Message Notification BodyLocalizationKey: " + message.getNotification().getBodyLocalizationKey());
            Logger.e("Message Notification ClickAction: " + message.getNotification().getClickAction());
            Logger.e("Message Notification Color: " + message.getNotification().getColor());
            Logger.e("Message Notification Icon: " + message.getNotification().getIcon());
            Logger.e("Message Notification Sound: " + message.getNotification().getSound());
            Logger.e("Message Notification Link: " + message.getNotification().getLink());
        }
    }

    /**
     * 消息被删除时回调
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // This callback only logs; no state is reset or resynced when the server reports dropped
        // messages.
        Logger.e("- onDeletedMessages -");
    }

}
