/*
 * Game-facing SDK operations covering exit, login, logout, purchase, sharing, Twitter posts,
 * AiHelp, lead codes, event uploads, the customer center, account cancellation, rewarded ads and
 * account binding. Single-file share methods take one File plus a title, the list variants take a
 * List of File, and shareText and shareLink take plain strings; getBindState is the only method
 * here that returns a value.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;

import java.io.File;
import java.util.List;

/**
 * <p>SDK插件,与游戏暴露的接口</p>
 */
public interface IOverseasModeListener {


    /**
     * 退出
     */
    void exit();

    /**
     * 登录
     */
    void login();

    /**
     * 登出
     */
    void doLogout();

    /**
     * 支付
     */
    void purchase(XHHDPayParams payParams);

    /**
     * 分享文字
     */
    void shareText(String text, String title);

    /**
     * 分享图片
     */
    void sharePicture(File file, String title);

    /**
     * 分享视频
     */
    void shareVideo(File file, String title);

    /**
     * 分享音频
     */
    void shareAudio(File file, String title);

    /**
     * 分享图片集合
     */
    void sharePictureList(List<File> imageFiles, String title);

    /**
     * 分享视频集合
     */
    void shareVideoList(List<File> videoFiles, String title);

    /**
     * 分享音频集合
     */
    void shareAudioList(List<File> audioFiles, String title);

    /**
     * 分享链接
     */
    void shareLink(String link, String title);

    /**
     * 展示AiHelp
     */
    void onShowElva();

    /**
     * 留资码创建
     */
    void onLeadCodeCreate();

    /**
     * 上传游戏信息接口参数
     */
    void uploadPlayInfo(String eventType, UserExtraData userExtraData);

    /**
     * 客服中心
     */
    void setShowCustomerCenter(boolean show);

    /**
     * 发推文
     */
    void onShareImageTwitter(String text, File file);

    /**
     *
     * @param text 推文文字
     * @param path 推文文件路径
     */
    void onShareTextTwitter(String text, String path);

    /**
     * 注销账号
     */
    void onCancellationAccount();

    /**
     * 加载广告数据
     */
    void loadRewardedAd();

    /**
     * 展示广告
     */
    void showRewardedAd();

    /**
     *  获取绑定状态
     */
    int getBindState();

    /**
     * 绑定cid
     */
    void setCid(String cid);

    /**
     * Supplies the server id, role id, role name and level for AiHelp, all as strings, so a
     * numeric level must be converted to text by the caller.
     */
    void setAiHelpData( String serverId,String roleId,  String roleName, String levelInfo);
}
