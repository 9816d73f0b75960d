/*
 * Routes the game's account actions (init, login, switch account, account center, consent, logout,
 * exit and event reports) to one of three back ends: a channel plugin kept in the static
 * userPlugin, a listener registered for overseas mode, or the built-in SDK behind PluginManager.
 * Most actions first ask isSupport, which is false whenever no channel plugin is loaded. A false
 * answer sends the action to the overseas listener in overseas mode, and to PluginManager
 * otherwise. loadPluginInstance has to run before init for the channel path to be used at all.
 * Event reports go to a lazily created DataReportTask and then to the channel plugin with a
 * numeric data type.
 */
package com.talvirio.gamesdk.plugin;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.plugin.loader.PluginManager;
import com.talvirio.gamesdk.task.report.DataReportTask;
import com.talvirio.gamesdk.utils.TimeUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XhhdSharedPreferencess;
import com.talvirio.gamesdk.view.ExitDialog;

public class XUser {
    /**
     * Minimum gap between two exit calls forwarded to the channel plugin, in the units
     * TimeUtils.getCurrentTimeInLong returns; a closer second call is dropped.
     */
    private static final int EXIT_INVAL_TIME = 1000;
    /**
     * Created on first use by logEvent or getDataReportTask, then reused for every later report.
     */
    private DataReportTask dataReportTask;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private volatile static XUser instance;
    /**
     * Time of the last channel exit that was forwarded; starting at 0 lets the first exit through
     * for any current time of 1000 or more.
     */
    private long lastExitTime = 0;

    private XUser() {}

    public static XUser getInstance() {
        if (instance == null) {
            synchronized (XUser.class) {
                if (instance == null) {
                    instance = new XUser();
                }
            }
        }
        return instance;
    }
    /**
     * Static and shared by the singleton; null means no channel plugin, and every method below
     * checks for that.
     */
    private static IUser userPlugin;

    public static IUser loadPluginInstance() {
        XHHDLogger.getInstance().e("-------loadPluginInstance--------");

        // If the factory returns null, userPlugin stays null and all actions take their fallback
        // paths.
        userPlugin = (IUser) ChannelFactory.getInstance().loadChannelPlugin(1);
        return userPlugin;
    }

    public void init() {
        XHHDLogger.getInstance().e("-------userPlugin--------"+userPlugin);
        // Without a channel plugin, init still reports success to ApiCenterFuse; only in domestic
        // mode is the built-in SDK initialised first.
        if (userPlugin == null) {
        	if(DataCenterFuse.getInstance().isOverseasMode() == false){
        		// 直接初始化渠道
        		PluginManager.getInstance().initPluginSdk();
        	}
        	ApiCenterFuse.getInstance().onInitResult(true);
            return;
        }

        // On this path onInitResult is not called here.
        userPlugin.init();
    }

    public boolean isSupport(MethodName methodName){
        return isSupport(methodName.toString());
    }

    public boolean isSupport(String methodName){
        // No plugin means nothing is supported, which pushes every caller onto its fallback
        // branch.
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        // A failed self-check shows a toast with code 102 and aborts the login before any back end
        // is touched.
        boolean checkSdkInvokeStatus = CheckSelfUtil.getInstance().checkSdkInvokeStatus();
        if(!checkSdkInvokeStatus){
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败(102)", Toast.LENGTH_LONG).show();
            return;
        };
    	
    	// Overseas mode without channel login hands login to the listener; with no listener
    	// registered the call does nothing.
    	if(DataCenterFuse.getInstance().isOverseasMode() && !isSupport(MethodName.login)){
    		IOverseasModeListener ioml = DataCenterFuse.getInstance().getiOverseasModeListener();
    		if(ioml != null){
    			ioml.login();
    		}
    		return;
    	}
    	
        // Domestic fallback: PluginManager's login itself does nothing until the plugin is loaded
        // and initialised.
        if(!isSupport(MethodName.login)){
            XHHDLogger.getInstance().d("-----------user login() fake-----------");
            // 登录sdk
            PluginManager.getInstance().doLoginSdk();
        }else{
            XHHDLogger.getInstance().d("-----------user login() channel login-----------");
            userPlugin.login();
        }
    }

    public void switchLogin() {
        if(!isSupport(MethodName.switchLogin)){
            XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
            // Clearing the saved auto-login user JSON stops the next login from silently reusing
            // the old account; a failed write is only printed and the switch is still announced.
            try {
                XhhdSharedPreferencess.saveSharedPreferences(DataCenterFuse.getInstance().getActivity(), "automatic_login_UserJson", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiCenterFuse.getInstance().onSwitchAccount();
        }else{
            if (userPlugin == null) {
                return;
            }
            XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
            userPlugin.switchLogin();
        }

    }

    public void onCustomerCenter(){
    	// The overseas fallback calls setShowCustomerCenter(false) rather than opening a center.
    	if(DataCenterFuse.getInstance().isOverseasMode() && !isSupport(MethodName.showAccountCenter)){
    		IOverseasModeListener ioml = DataCenterFuse.getInstance().getiOverseasModeListener();
    		if(ioml != null){
    			ioml.setShowCustomerCenter(false);
    		}
    		return;
    	}
    	
        if (userPlugin == null) {
            return;
        }
        XHHDLogger.getInstance().d("-----------user onCustomerCenter()-----------");
        userPlugin.onCustomerCenter();
    }


    public void onUserAgreed(boolean isAgreed){
        // Without a channel plugin the consent result is dropped.
        if (userPlugin == null) {
            return;
        }
        XHHDLogger.getInstance().d("-----------user onUserAgreed()-----------");
        userPlugin.onUserAgreed(isAgreed);
    }

    public void logout() {
    	// Same order as login: overseas listener first, then the built-in SDK, then the channel
    	// plugin.
    	if(DataCenterFuse.getInstance().isOverseasMode() && !isSupport(MethodName.logout)){
    		IOverseasModeListener ioml = DataCenterFuse.getInstance().getiOverseasModeListener();
    		if(ioml != null){
    			ioml.doLogout();
    		}
    		return;
    	}
    	
        if(!isSupport(MethodName.logout)){
            // 登出sdk
            PluginManager.getInstance().doLogoutSdk();
        }else{
            if (userPlugin == null) {
                return;
            }
            XHHDLogger.getInstance().d("-----------user logout()-----------");
            userPlugin.logout();
        }

    }

    public void logEvent(String dotType, UserExtraData data) {
        // A null data or a null or empty dotType drops the event with only a log line.
        if (data == null) {
            XHHDLogger.getInstance().d("---UserExtraData 为空，无法上报---");
            return;
        } else if (TextUtils.isEmpty(dotType)) {
            XHHDLogger.getInstance().d("---dotType 为空，无法上报---");
            return;
        }
        // The event name is written into the caller's object before branching, so both the
        // listener and the report task see it.
        data.setEventName(dotType);//action string
        
        // In overseas mode only the listener gets the event; DataReportTask and the channel plugin
        // are skipped.
        if(DataCenterFuse.getInstance().isOverseasMode()){
        	IOverseasModeListener ioml = DataCenterFuse.getInstance().getiOverseasModeListener();
    		if(ioml != null){
    			ioml.uploadPlayInfo(dotType, data);
    		}
        	return;
        }
        try {
            // The report goes out first; any exception from it is caught below and also skips the
            // channel submission.
            if (dataReportTask == null) {
                dataReportTask = new DataReportTask();
            }
            dataReportTask.logEvent(dotType, data);

            if(userPlugin == null) {
                return;
            }
            // parseDotType changes data in place and returns the same object.
            UserExtraData ued = parseDotType(dotType, data);
            userPlugin.submitExtraData(ued);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-step mapping from event name to channel data type: for example "level_up" gives dt 3,
     * then setDataType(4). The six known names map to types 1 to 6; any other name leaves dt at -1
     * and the data type untouched.
     */
    private UserExtraData parseDotType(String dotType, UserExtraData data) {
        int dt = -1;
        switch (dotType) {
            case "select_server": {
                dt = 0;
                break;
            }
            case "create_role": {
                dt = 1;
                break;
            }
            case "enter_game": {
                dt = 2;
                break;
            }
            case "level_up": {
                dt = 3;
                break;
            }
            case "exit_game": {
                dt = 4;
                break;
            }
            case "tutorial_completed": {
                dt = 5;
                break;
            }
        }
        switch (dt) {
            case 0: {
                data.setDataType(1);
                break;
            }
            case 1: {
                data.setDataType(2);
                break;
            }
            case 2: {
                data.setDataType(3);
                break;
            }
            case 3: {
                data.setDataType(4);
                break;
            }
            case 4: {
                data.setDataType(5);
                break;
            }
            case 5: {
                data.setDataType(6);
                break;
            }
        }
        return data;
    }

    public DataReportTask getDataReportTask() {
        // Shares the same instance that logEvent uses, creating it if no report has been sent yet.
        if (dataReportTask == null) {
            dataReportTask = new DataReportTask();
        }
        return dataReportTask;
    }

    public void exit(){
    	// The destroy pop-up wins over every other path: it shows ExitDialog and nothing else is
    	// called.
    	boolean isDestroyPopUp = DataCenterFuse.getInstance().isDestroyPopUp;
    	if(isDestroyPopUp){
    		ExitDialog ed = new ExitDialog(DataCenterFuse.getInstance().getActivity(), null);
    		ed.show();
    		return;
    	}
    	
    	if(DataCenterFuse.getInstance().isOverseasMode() && !isSupport(MethodName.exit)){
    		IOverseasModeListener ioml = DataCenterFuse.getInstance().getiOverseasModeListener();
    		if(ioml != null){
    			ioml.exit();
    		}
    		return;
    	}
    	
    	// Domestic fallback: PluginManager.exit does nothing until the plugin is loaded and
    	// initialised.
    	if(!isSupport(MethodName.exit)){
    		XHHDLogger.getInstance().d("-----------user exit()-----------");
    		PluginManager.getInstance().exit();
    	}else{
    		// Throttle example: last forwarded at 5000, a call at 5600 gives 600 < 1000 and is
    		// dropped; a call at 6200 is forwarded and becomes the new lastExitTime. Dropped calls
    		// leave lastExitTime unchanged.
    		long currentTime = TimeUtils.getCurrentTimeInLong();
            if (userPlugin == null) {
                return;
            }
            if (currentTime - lastExitTime < EXIT_INVAL_TIME){
                return;
            }
            lastExitTime = currentTime;
            XHHDLogger.getInstance().d("-----------user exit()-----------");
            userPlugin.exit();
    	}
    	
    }

}
