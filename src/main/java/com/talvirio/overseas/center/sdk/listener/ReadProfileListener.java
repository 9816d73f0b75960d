/*
 * Callbacks for a profile read: success passes the ExtUserBean plus the raw profile JSON, cancel
 * carries no data, and errors carry a FacebookException.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.facebook.FacebookException;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;

/**
 * title:调用者可能会传递一个自定义的ReadProfileListener监听onSuccess,不用来处理中心操作，直接返回给调用者自己处理。<br>
 *
 */
public interface ReadProfileListener  {

    void onReadProfileSuccess(ExtUserBean user, String profileJSON);

    void onReadProfileCancel();

    void onReadProfileError(FacebookException error);
}
