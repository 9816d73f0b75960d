/*
 * View type that receives its presenter of type T through setPresenter.
 */
package com.talvirio.overseas.center.sdk.common;

public interface BaseView2<T> extends BaseView {

    void setPresenter(T presenter);

}
