// Stands in for the AppsFlyer SDK's AFInAppEventType: the event names this code logs.
package com.appsflyer;

public interface AFInAppEventType {
    String LOGIN = "af_login";
    String COMPLETE_REGISTRATION = "af_complete_registration";
    String LEVEL_ACHIEVED = "af_level_achieved";
    String ADD_PAYMENT_INFO = "af_add_payment_info";
    String TUTORIAL_COMPLETION = "af_tutorial_completion";
    String INITIATED_CHECKOUT = "af_initiated_checkout";
    String PURCHASE = "af_purchase";
}
