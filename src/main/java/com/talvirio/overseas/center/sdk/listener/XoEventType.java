package com.talvirio.overseas.center.sdk.listener;

/**
 * 上传 事件类型
 *
 */
public interface XoEventType {
    //创角
    String CREATE_ROLE = "create_role";
    //角色进入登录界面
    String ENTER_CREATE_UI = "enter_create_ui";
    //第一次点击开始游戏
    String FIRST_CLICK_START_GAME = "first_click_start_game";
    //输入姓名、选择性别（如有选择）后点击创建角色
    String ENTER_GAME = "enter_game";
    //退出游戏按钮界面上弹
    String EXIT_GAME = "exit_game";
    //本地删库
    String REMOVE_GAME = "remove_game";
    //拉取游戏资源
    String PULL_RESOURCE = "pull_resource";
    //游戏教程结束
    String TUTORIAL_COMPIETED = "tutorial_completed";
    //基于手机号或邮箱的帐号解压
    String DECOMPRESSION_ACC = "decompression_acc";
    //首话剧情播放完毕
    String CG_END = "cg_end";
    //打开新手礼包界面
    String NEWCOMER_PACKAGE = "newcomer_package";
    //首次充值
    String FIRST_RECHARGE = "first_recharge";
    //点击领取首充奖励
    String FIRST_RECHARGE_REWARD = "first_recharge_reward";
    //角色等级到达10级
    String VIP1 = "vip_1";
    //角色等级到达3级
    String LEVEL_3 = "level_3";
    //角色等级到达5级
    String LEVEL_5 = "level_5";
    //多次充值
    String MULTIPLE_RECHARGES = "multiple_recharges";
    //等级提升时发送
    String LEVEL_UP = "level_up";
    //周卡
    String WEEK_CARD = "week_card";
    //月卡
    String MONTH_CARD = "month_card";
    //年卡
    String YEAR_CARD = "year_card";
    //进入选服时发送
    String GETINTO_SELECT_SERVER = "getinto_select_server";
    //选服时发送
    String SELECT_SERVER = "select_server";
    //活动基金
    String ACTIVITY_FUND = "activity_fund";
    //注册成功进入游戏时上传
    String LOGGED_ON_DAY_0 = "logged_on_day_0";
    //注册后第二天登陆游戏时上传
    String LOGGED_ON_DAY_1 = "logged_on_day_1";
    //注册后第三天登陆游戏时上传
    String LOGGED_ON_DAY_2 = "logged_on_day_2";
    //注册后第四天登陆游戏时上传
    String LOGGED_ON_DAY_3 = "logged_on_day_3";
    //注册后第五天登陆游戏时上传
    String LOGGED_ON_DAY_4 = "logged_on_day_4";
    //注册后第六天登陆游戏时上传
    String LOGGED_ON_DAY_5 = "logged_on_day_5";
    //注册后第七天登陆游戏时上传
    String LOGGED_ON_DAY_6 = "logged_on_day_6";
    //上划频道进入首页，向服务器发送更多事件
    String HOT_MORE_ACC = "hot_more_acc";
    //点击聊天后上传
    String OPEN_CHAT_UI = "open_chat_ui";
    //消耗钻石购买道具时上传
    String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
}
