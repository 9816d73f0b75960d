package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserExtraData;

/**
 * 帐号的初始化、注销、登入登出等接口
 */

public abstract class IUser extends IPlugin {

    /**
     * Plugin type number for the account plugin; distinct from IPay (2) and IShare (4). exit and
     * exitGameOnExit are separate abstract hooks, so an implementation has to provide both.
     * showAccountCenter reports through its return value whether an account center exists.
     */
    public static final int PLUGIN_TYPE = 1;

    /**
     * @Description: 合作方SDK初始化接口
     */ 
    public abstract void init();
   
    /**
     * @Description: 若合作方有账号中心，可由此进入显示
     * @return  是否支持账号中心
     */ 
    public abstract boolean showAccountCenter();
        
    /**
     * @Description: 合作方SDK游戏登陆接口
     */ 
    public abstract void login();

    /**
     * @Description: 合作方切换SDK登陆账号接口
     */ 
    public abstract void switchLogin();

    /**
     * @Description: 合作方SDK自定义渠道登陆接口 
     * @param extendJson 自定义登陆渠道参数
     */ 
    public abstract void loginCustom(String extendJson);

    /**
     * @Description: 合作方SDK游戏登出接口
     */ 
    public abstract void logout();
         
    /**
     * @Description: 合作方用户游戏信息上报接口
     * @param extraData 用户游戏信息 
     */ 
    public abstract void submitExtraData(UserExtraData extraData);

    /**
     * @Description: 游戏要退出游戏时调用
     */
    public abstract void exitGameOnExit();

    /**
     * @Description: 合作方SDK游戏退出接口
     */ 
    public abstract void exit();
    
    /**
     * @Description: 合作方用户账号实名注册
     */ 
    public abstract void realNameRegister();

    /**
     * @Description: 查询渠道用户的防沉迷信息
     */ 
    public abstract void queryAntiAddiction();

    /**
     * @Description: 合作方用户跳转到客服页面
     */ 
    public abstract void onCustomerCenter();

    /**
     * @Description: 用户是否同意协议
     */ 
    public abstract void onUserAgreed(boolean isAgree);
}
