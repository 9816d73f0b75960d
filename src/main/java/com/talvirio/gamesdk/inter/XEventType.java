/*
 * String constants naming analytics events; interface fields are implicitly public static final,
 * so callers pass the values, such as "level_up", as the event type. Values do not always match
 * constant names: LANDED_TOTAL_7DAYS holds "logged_in_7_days" and GETINTO_SELSER holds
 * "getinto_select_server", so anything matching incoming event strings must use the values.
 */
package com.talvirio.gamesdk.inter;

public interface XEventType {

    /** 注册 */
    String REGISTER="register";

    /** 登录 */
    String LOGIN="login";

    /** 创建角色 */
    String CREATE_ROLE="create_role";

    /** 升级 */
    String LEVEL_UP="level_up";

    /** 消耗虚拟币 */
    String SPEND_VIRTUAL_CURRENCY="spend_virtual_currency";

    /** 发起购买 */
    String INITIATE_CHECKOUT="initiate_checkout";

    /** 购买完成 */
    String PURCHASE="purchase";

    /** vip1 */
    String VIP1="vip_1";

    /** 月卡购买 */
    String MONTH_CARD="month_card";

    /** 周卡购买 */
    String WEEK_CARD="week_card";

    /** 取消支付 */
    String CANCEL_PAYMENT="cancel_payment";

    /** 成长基金 */
    String ACTIVITY_FUND="activity_fund";

    /** 新手礼包 */
    String NEWCOMER_PACKAGE="newcomer_package";

    /** 累计登录7天 */
    String LANDED_TOTAL_7DAYS="logged_in_7_days";

    /** 打开 chat 窗口 */
    String OPEN_CHAT_UI="open_chat_ui";

    /** 多次充值 */
    String MULTIPLE_RECHARGES="multiple_recharges";

    /** 游戏卸载 */
    String REMOVE_GAME="remove_game";

    /** 进入游戏 */
    String ENTER_GAME="enter_game";

    /** 第一次点击开始游戏 */
    String FIRST_CLICK_START_GAME="first_click_start_game";

    /** 退出游戏 */
    String EXIT_GAME="exit_game";

    /** 进入创建角色界面 */
    String ENTER_CREATE_UI="enter_create_ui";

    /** 拉取资源 */
    String PULL_RESOURCE="pull_resource";

    /** 在游戏中教程全部完成 */
    String TUTORIAL_COMPLETED="tutorial_completed";

    /** 在游戏中达到3级 */
    String LEVEL_3="level_3";

    /** 首充 */
    String FIRST_RECHARGE="first_recharge";

    /** 解压缩账号 */
    String DECOMPRESSION_ACC="decompression_acc";

    /** 进入选服界面 */
    String GETINTO_SELSER="getinto_select_server";

    /** 点击更多热门账号 */
    String HOT_MORE_ACC="hot_more_acc";

    /** 选择服务器 */
    String SELECT_SERVER="select_server";

    /** 在游戏中达到5级 */
    String LEVEL_5="level_5";

    /** 首充奖励 */
    String FIRST_RECHARGE_REWARD="first_recharge_reward";

    /** logged_on_day_0~6 */
    String LOGGED_ON_DAY_0="logged_on_day_0";
    /**
     * Each value in this interface is distinct, so an event string maps back to exactly one
     * constant.
     */
    String LOGGED_ON_DAY_1="logged_on_day_1";
    String LOGGED_ON_DAY_2="logged_on_day_2";
    String LOGGED_ON_DAY_3="logged_on_day_3";
    String LOGGED_ON_DAY_4="logged_on_day_4";
    String LOGGED_ON_DAY_5="logged_on_day_5";
    String LOGGED_ON_DAY_6="logged_on_day_6";
    String CG_END="cg_end";

    /** 子包下载完成 */
    String SUB_DOWN_COMPLETE="sub_down_complete";


}
