/*
 * Marker interface with no methods; BasePresenter bounds its view type by it.
 */
package com.talvirio.overseas.center.sdk.common;

public interface BaseView {

}
