/*
 * Connects the fuse layer that the game talks to with the overseas SDK core. Calls from the game,
 * such as login, purchase, sharing, ads and exit, arrive through an IOverseasModeListener and go
 * on to XoCore or FacebookManager. Results from the SDK come back through a XianYuTotalAdapter and
 * are forwarded to ApiCenterFuse. init() wires the two together. It registers activity lifecycle
 * forwarding, and that lifecycle's onCreate hands the adapter to XoCore. The last purchase's
 * parameters are kept in a field, so that the pay callbacks can report which order they refer to.
 */
package com.talvirio.overseas.center.sdk.middle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.XoSDK;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.PayFKBean;
import com.talvirio.overseas.center.sdk.bean.PayInfoBean;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.dialog.ChannelCustomerDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.facilitators.XianYuTotalAdapter;
import com.talvirio.overseas.center.sdk.facilitators.XoCore;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class AdjoiningCourse {

    /**
     * Parameters of the most recent purchase() call. They are echoed back to pay listeners on
     * success or failure. The field stays null until the first purchase, and each later purchase
     * overwrites it.
     */
    private XHHDPayParams payParams;

    /**
     * Receives every login, pay, share, account-removal, bind, AI-help and ad result from XoCore,
     * which gets this adapter in the lifecycle onCreate below. Each result is relayed to the
     * matching ApiCenterFuse callback.
     */
    private XianYuTotalAdapter xianYuTotalAdapter = new XianYuTotalAdapter() {
        @Override
        public void onLoginSuccess(String s, String s1) {
            // The login state is taken from the stored AuthBean. If none is stored, no result
            // reaches the fuse layer at all, neither success nor failure.
            AuthBean authBean = DataCenter.getInstance().getAuthBean();
            if (authBean != null) {
                UserToken userToken = new UserToken();
                userToken.setSuid(s);
                userToken.setSuc(true);
                userToken.setToken(s1);
                userToken.setState(authBean.getState());
                userToken.setMsg("登录成功");
                ApiCenterFuse.getInstance().setUserToken(userToken);
                ApiCenterFuse.getInstance().setOnVerifyResultCp();
            }
        }

        @Override
        public void onSwitchAccountSuccess(String userId, String session) {
            // An account switch is reported to the game exactly like a fresh login, with the new
            // user id as suid and the session as token.
            onLoginSuccess(userId, session);
        }

        @Override
        public void onLoginFailure(String s, String s1) {
            ApiCenterFuse.getInstance().setOnVerifyFail();
        }

        @Override
        public void onLoginException(String s) {
            ApiCenterFuse.getInstance().setOnVerifyFail();
        }

        @Override
        public void onLogoutSuccess() {
            ApiCenterFuse.getInstance().onLogout();
        }

        @Override
        public void onPaySuccess(PayFKBean payFKBean) {
            // Each registered pay listener receives the parameters saved by the last purchase().
            // An empty or null listener list means nobody is notified.
            List<IPayStateByGone> payState = ApiCenterFuse.getInstance().getPayState();
            if (payState != null && payState.size() > 0) {
                for (IPayStateByGone iPayStateByGone : payState) {
                    iPayStateByGone.getPayResultBySuc(payParams);
                }
            }
        }

        @Override
        public void onPayFailure() {
            super.onPayFailure();
            List<IPayStateByGone> payState = ApiCenterFuse.getInstance().getPayState();
            if (payState != null && payState.size() > 0) {
                for (IPayStateByGone iPayStateByGone : payState) {
                    // The failure is also tagged with the saved purchase parameters, so listeners
                    // can tell which order failed.
                    iPayStateByGone.getPayResultByFailed(payParams);
                }
            }
        }

        @Override
        public void onPayError() {
            super.onPayError();
            List<IPayStateByGone> payState = ApiCenterFuse.getInstance().getPayState();
            if (payState != null && payState.size() > 0) {
                for (IPayStateByGone iPayStateByGone : payState) {
                    // Unlike success and failure, the error path passes null instead of the saved
                    // purchase parameters.
                    iPayStateByGone.getPayResultByErrCatch(null);
                }
            }
        }

        @Override
        public void onFacebookShareSuccess() {
            ApiCenterFuse.getInstance().onShareSuccess();
        }

        @Override
        public void onFacebookShareFailure(String s) {
            ApiCenterFuse.getInstance().onShareFailure();
        }

        @Override
        public void onFacebookShareError() {
            ApiCenterFuse.getInstance().onShareError();
        }

        @Override
        public void onCancellationAccountSuccess() {
            // The removed account is logged out in the SDK: the fuse layer and the game log out too.
            ApiCenterFuse.getInstance().onLogout();
            ApiCenterFuse.getInstance().onCancellationAccountSuccess();
        }

        @Override
        public void onCancellationAccountFailure(String s, String s1) {
            // Both the failure and the error callbacks of account removal map to the same fuse
            // failure callback. Their message arguments are dropped.
            ApiCenterFuse.getInstance().onCancellationAccountFailure();
        }

        @Override
        public void onCancellationAccountError(String s) {
            ApiCenterFuse.getInstance().onCancellationAccountFailure();
        }

        @Override
        public void bindSuccess(int bindType) {
            super.bindSuccess(bindType);
            ApiCenterFuse.getInstance().bindSuccess(bindType);
        }

        /**
         * 接收到AI客服消息回调
         *
         * @param message AI客服消息内容
         */
        @Override
        public void onAIHelpMessageArrived(String message) {
            super.onAIHelpMessageArrived(message);
            ApiCenterFuse.getInstance().onAiHelpMessageArrived(message);
        }

        /**
         * 广告打开成功回调
         */
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            ApiCenterFuse.getInstance().onAdOpened();
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            ApiCenterFuse.getInstance().onAdClosed();
        }

        /**
         * 广告展示失败回调
         */
        @Override
        public void onAdFailedToShow() {
            super.onAdFailedToShow();
            ApiCenterFuse.getInstance().onAdShowFailed();
        }

        /**
         * 广告加载中回调
         */
        @Override
        public void onAdLoading() {
            super.onAdLoading();
            ApiCenterFuse.getInstance().onAdLoading();
        }

        /**
         * 用户获得奖励回调
         */
        @Override
        public void onUserEarnedReward() {
            super.onUserEarnedReward();
            ApiCenterFuse.getInstance().onUserEarnedReward();
        }

        @Override
        public boolean isLogout() {
            // Always answers false when the SDK asks this adapter whether the user is logged out.
            return false;
        }
    };

    /**
     * Receives the game's requests once init() registers it with DataCenterFuse. Each method
     * converts the fuse-layer arguments into the overseas SDK's own beans, or forwards them
     * unchanged.
     */
    private IOverseasModeListener iOverseasModeListener = new IOverseasModeListener() {
        @Override
        public void login() {
            XoCore.getInstance().doLogin();
        }

        @Override
        public void purchase(XHHDPayParams xhhdPayParams) {
            // The parameters are stored before paying so that the asynchronous pay callbacks above
            // can report them back. A second purchase started before the first finishes replaces
            // them.
            payParams = xhhdPayParams;
            PayInfoBean payInfoBean = new PayInfoBean();
            payInfoBean.setCpExtension(xhhdPayParams.getCpExtension());
            payInfoBean.setCpOrderID(xhhdPayParams.getCpOrderId());
            payInfoBean.setCurrency(xhhdPayParams.getCurrency());
            payInfoBean.setMoney(xhhdPayParams.getMoney());
            payInfoBean.setProductID(xhhdPayParams.getProductId());
            payInfoBean.setProductName(xhhdPayParams.getProductName());
            payInfoBean.setRoleID(xhhdPayParams.getRoleId());
            payInfoBean.setRoleName(xhhdPayParams.getRoleName());
            payInfoBean.setServerID(xhhdPayParams.getServerId());
            payInfoBean.setServerName(xhhdPayParams.getServerName());
            XoCore.getInstance().XoPay(payInfoBean);
        }

        @Override
        public void setShowCustomerCenter(boolean bShow) {
            // True opens the channel customer dialog on the activity held by DataCenter. False
            // hands over to XoCore's own customer-center call, which takes no flag.
            if (bShow) {
                new ChannelCustomerDialog(DataCenter.getInstance().getActivity()).show();
            } else {
                XoCore.getInstance().setShowCustomerCenter();
            }
        }

        @Override
        public void setCid(String cid) {
            DataCenter.getInstance().setCid(cid);
        }

        @Override
        public void shareText(String s, String s1) {

        }

        @Override
        public void shareAudio(File file, String s) {

        }

        @Override
        public void doLogout() {
            XoCore.getInstance().doLogout();
        }

        @Override
        public void setAiHelpData(String type, String roleInfo, String language, String key) {
            XoCore.getInstance().setAIHelpData(type, roleInfo, language, key);
        }

        @Override
        public void onShowElva() {
            XoCore.getInstance().onShowElva();
        }

        @Override
        public void uploadPlayInfo(String dataType, UserExtraData userExtraData) {
            // The role fields are copied one by one from the game's UserExtraData into the SDK's
            // RoleInfo, tagged with the event's dataType. No callback is supplied for the upload.
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setDataType(dataType);
            roleInfo.setRoleGameName(userExtraData.getRoleGameName());
            roleInfo.setRoleID(userExtraData.getRoleID());
            roleInfo.setRoleLevel(userExtraData.getRoleLevel());
            roleInfo.setRoleName(userExtraData.getRoleName());
            roleInfo.setRoleVIP(userExtraData.getRoleVIP());
            roleInfo.setServerID(userExtraData.getServerID());
            roleInfo.setServerName(userExtraData.getServerName());
            roleInfo.setProductId(userExtraData.getProductId());
            roleInfo.setProductName(userExtraData.getProductName());
            XoCore.getInstance().uploadPlayInfo(roleInfo, null);
        }

        @Override
        public void onLeadCodeCreate() {
            XoCore.getInstance().onLeadCodeCreate();
        }

        @Override
        public void onCancellationAccount() {
            XoCore.getInstance().onCancellationAccount();
        }

        @Override
        public void loadRewardedAd() {
            XoCore.getInstance().loadRewardedAd();
        }

        @Override
        public void showRewardedAd() {
            XoCore.getInstance().showRewardedAd();
        }

        @Override
        public void onShareTextTwitter(String s, String s1) {
            XoCore.getInstance().onShareTextTwitter(s, s1);
        }

        @Override
        public void onShareImageTwitter(String s, File file) {
            XoCore.getInstance().onShareImageTwitter(s, file);
        }

        @Override
        public void shareLink(String s, String s1) {
            FacebookManager.getInstance().fbShareLink(s);
        }

        @Override
        public void sharePicture(File file, String s) {
            // The picture is first downsampled by decodeFile. If decoding fails, the null result
            // is handed to Facebook as it is.
            FacebookManager.getInstance().fbSharePhoto(decodeFile(file));
        }

        @Override
        public void shareVideo(File file, String s) {
            FacebookManager.getInstance().fbShareVideo(file.getAbsolutePath());
        }

        @Override
        public void shareAudioList(List<File> list, String s) {

        }

        @Override
        public void sharePictureList(List<File> list, String s) {
            // Each file becomes a downsampled bitmap, in list order. Files that fail to decode add
            // null entries. The video argument of the media share is null.
            List<Bitmap> bitmaps = new ArrayList<>();
            for (File file : list) {
                bitmaps.add(decodeFile(file));
            }
            FacebookManager.getInstance().fbShareMedia(bitmaps, null);
        }

        @Override
        public void shareVideoList(List<File> list, String s) {
            // Videos are passed as absolute paths, and the bitmap argument is null, so one
            // fbShareMedia call handles either media kind.
            List<String> stringList = new ArrayList<>();
            for (File file : list) {
                stringList.add(file.getAbsolutePath());
            }
            FacebookManager.getInstance().fbShareMedia(null, stringList);
        }

        @Override
        public void exit() {
            // The SDK's back-press dialog decides whether to quit. Nothing happens here unless the
            // user confirms.
            XoSDK.getInstance().onBackPressed(new XianyuDialog.XianyuDialogCallback() {
                @Override
                public void onComfirm() {
                    // The game's quit callback is wrapped in a try block so that an exception
                    // thrown in it cannot stop the activity from finishing and the process from
                    // exiting.
                    try {
                        ApiCenterFuse.getInstance().onSureQuitResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DataCenter.getInstance().getActivity().finish();
                    // Ends the whole process after the activity is finished, not just the screen.
                    System.exit(0);
                }
            });
        }

        @Override
        public int getBindState() {
            return XoCore.getInstance().getBindState();
        }
    };

    /**
     * 初始化回调
     */
    public void init() {
        // Each lifecycle event first runs the base implementation and then forwards to XoCore with
        // the same arguments.
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onPause() {
                super.onPause();
                XoCore.getInstance().onPause();
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                XoCore.getInstance().onNewIntent(intent);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                XoCore.getInstance().onRestart();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                XoCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onStart() {
                super.onStart();
                XoCore.getInstance().onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
                XoCore.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                XoCore.getInstance().onDestroy();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                XoCore.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onResume() {
                super.onResume();
                XoCore.getInstance().onResume();
            }

            @Override
            public void onCreate() {
                super.onCreate();
                // This is where XoCore receives the result adapter and the activity from
                // DataCenterFuse. Before the game's activity is created, no SDK results can reach
                // the fuse layer.
                XoCore.getInstance().onCreate(null, DataCenterFuse.getInstance().getActivity(), xianYuTotalAdapter);
            }
        });
        // Initialisation is reported as successful right away, before any lifecycle event has
        // reached XoCore. Afterwards the game's requests are routed to the listener above.
        ApiCenterFuse.getInstance().onInitResult(true);
        DataCenterFuse.getInstance().setiOverseasModeListener(iOverseasModeListener);
    }

    /**
     * Decodes an image file into a bitmap whose longer side is reduced to about 600 pixels, using
     * a power-of-two sample size. Any exception is printed and yields null.
     */
    public Bitmap decodeFile(File file) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the width and height into o. No pixels are allocated.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            // Images with both sides at most 600 are decoded at full size. If the size could not
            // be read, outWidth and outHeight are -1, so the scale also stays 1.
            if (o.outHeight > 600 || o.outWidth > 600) {
                // The scale is 2 raised to the rounded number of halvings that bring the longer
                // side to 600. For 2400x1800, log(600/2400)/log(0.5) = 2, so the scale is 4 and
                // the result is 600x450. For a longer side of 1000, the value 0.74 rounds to 1, so
                // the scale is 2 and the result is 500. For 601, the value rounds to 0 and the
                // scale stays 1.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(600 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the first pass has already consumed the previous one.
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
