/*
 * Receives the result of a real-name verification through one of three calls.
 */
package com.talvirio.gamesdk.inter;

/**
 * 实名认证结果
 */
public interface IVerifiedCallback {
    void onSuccess();

    void onCancel();

    void isVerified();
}
