/*
 * Pay result callback with separate calls for success, failure and a caught exception.
 */
package com.talvirio.gamesdk.verify.interfaces;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 支付结果回调。失败时可能收到null
 */
public interface IPayStateByGone {

    void getPayResultBySuc(XHHDPayParams params);

    void getPayResultByFailed(Object params);

    void getPayResultByErrCatch(Exception e);
}
