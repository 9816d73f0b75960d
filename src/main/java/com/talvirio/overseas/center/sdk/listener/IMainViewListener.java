/*
 * Contract for the main login screen: the Presenter handles registration, login, forgotten login,
 * channel item login and the list of login channels, while the View supplies the typed login and
 * registration fields and a list of account strings.
 */
package com.talvirio.overseas.center.sdk.listener;

import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.common.BaseView2;

import java.util.List;

public interface IMainViewListener {
    interface Presenter {

        // 立即注册
        void onRegistAccount();

        // 登录
        void onLoginUser();
        // 忘记 登陆
        void onLoginForget();
        // item 登录
        void onItemLogin(int position);

        List<LoginChannelBean> getChannels();


    }
    interface  View extends BaseView2<Presenter>{

        String getLoginAccount();

        String getLoginPwd();

        void cleanLoginPwd();

        String getRegistAccount();

        String getRegistPwd();

        String getRegistRePwd();

        List<String> getListAccount();
    }

}
