package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * CP调用purchase时传入的支付参数
 */
public class PayParams extends XHHDPayParams {
}
