/*
 * Base for presenters that keeps the given view in mView and shows short toasts on DataCenter's
 * current activity.
 */
package com.talvirio.overseas.center.sdk.common;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

public class BasePresenter<T extends BaseView>{
    protected T mView;

    public BasePresenter(T view) {
        this.mView = view;
    }

    /**
     * msg names a string resource, and the toast shows that resource's localized text rather than
     * msg itself.
     */
    protected void showToast(String msg){
        Activity mContext = DataCenter.getInstance().getActivity();
        Toast.makeText(mContext, mContext.getText(ResourceUtils.getStringId(mContext, msg)), Toast.LENGTH_SHORT).show();
    }
}
