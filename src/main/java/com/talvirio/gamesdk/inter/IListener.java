/*
 * Callback for an operation that ends in success or failure, either with or without a message.
 */
package com.talvirio.gamesdk.inter;

public interface IListener {
    void onSuccess();

    void onSuccess(String msg);

    void onFailure();

    void onFailure(String reason, String extral);
}
