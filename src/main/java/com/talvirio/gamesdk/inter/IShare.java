package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.ShareParams;

import java.io.File;
import java.util.List;

/**
 * Sdk的分享接口
 */

public abstract class IShare extends IPlugin {

    /**
     * Plugin type number for sharing; distinct from IUser (1) and IPay (2). In every share method
     * below, the second parameter is a share target type. IOverseasModeListener's share methods
     * take a title in that position instead, so values must not be passed straight across.
     */
    public static final int PLUGIN_TYPE = 4;

    /**
     * @Title: share
     * @Description: 分享
     * @param shareParams
     * @return void  
     */ 
    public abstract void share(ShareParams shareParams);


    /**
     * @Title: shareText
     * @Description: 文字分享
     * @param content 分享的文字内容
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void shareText(String content,String shareType);

    /**
     * @Title: sharePicture
     * @Description: 图片分享
     * @param file 分享的图片文件
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void sharePicture(File file, String shareType);

    /**
     * @Title: shareVideo
     * @Description: 视频分享
     * @param file 分享的视频文件
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void shareVideo(File file, String shareType);

    /**
     * @Title: shareAudio
     * @Description: 音频分享
     * @param file 分享的音频文件
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void shareAudio(File file, String shareType);

    /**
     * @Title: sharePictureList
     * @Description: 以ImagesList的形式分享多张图片的列表
     * @param files 分享的图片文件列表
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void sharePictureList(List<File> files, String shareType);

    /**
     * @Title: shareVideoList
     * @Description: 以VideoList的形式分享多个视频的列表
     * @param files 分享的视频列表
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void shareVideoList(List<File> files, String shareType);

    /**
     * @Title: shareAudioList
     * @Description: 以AudioList的形式分享多个音频的列表
     * @param files 音频列表
     * @param shareType 分享的朋友圈|微信好友等
     * @return void  
     */ 
    public abstract void shareAudioList(List<File> files, String shareType);
   
}
