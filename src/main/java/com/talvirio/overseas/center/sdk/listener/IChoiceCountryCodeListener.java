/*
 * Callback that receives a chosen country phone-code entry.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;

public interface IChoiceCountryCodeListener {
    void onClickBack(CountryCodeBean.CountryPhoneCodeBean countryPhoneCodeBean);
}
