/*
 * One-method hook that takes the status as a raw int and returns the result through the callback.
 */
package com.talvirio.gamesdk.inter;

/**
 * 按实名状态发起实名认证，结果经callback返回
 */
public interface IVerifiedListener {
    void doXianyuVerified(int verifiedStatus, IVerifiedCallback callback);
}
