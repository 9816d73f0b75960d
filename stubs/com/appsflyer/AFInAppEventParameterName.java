// Stands in for the AppsFlyer SDK's AFInAppEventParameterName: the parameter names this code logs.
package com.appsflyer;

public interface AFInAppEventParameterName {
    String SUCCESS = "af_success";
    String DESCRIPTION = "af_description";
    String PRICE = "af_price";
    String CUSTOMER_USER_ID = "af_customer_user_id";
    String CONTENT = "af_content";
    String CONTENT_ID = "af_content_id";
    String CONTENT_TYPE = "af_content_type";
    String LEVEL = "af_level";
    String SCORE = "af_score";
    String QUANTITY = "af_quantity";
    String REVENUE = "af_revenue";
    String CURRENCY = "af_currency";
}
