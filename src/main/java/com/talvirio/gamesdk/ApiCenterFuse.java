/*
 * Acts as the process-wide hub between the game, channel plugins and the game's callback
 * listeners: a lazily created singleton that holds the current Application, Activity, user token
 * and developer parameters, and passes each Application and Activity lifecycle event on to
 * registered listener lists. The expected order is onAppAttachBaseContext, which loads channel
 * configuration and DevelopInfo and refills applicationListeners, then onAppCreate, which loads
 * plugins and starts the one-time AuthInitializeTask, then init from the game's Activity, which
 * stores the Activity and runs environment checks. After verification, setOnVerifyResultCp or
 * setOnVerifyFail relays the login outcome to the game and merge-login listeners, and logout paths
 * clear the token and pause the online-time report. Application, Activity, DevelopInfo and uid are
 * also copied into DataCenterFuse so other classes can read them.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.inter.IActivityLifeCycleListener;
import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.inter.IFunctionProcessListener;
import com.talvirio.gamesdk.inter.IMergeLoginListener;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.plugin.loader.PluginManager;
import com.talvirio.gamesdk.plugin.oaid.helpers.DevicesIDsHelper;
import com.talvirio.gamesdk.plugin.tools.SimulatorTool;
import com.talvirio.gamesdk.service.ReportService;
import com.talvirio.gamesdk.service.TimeReportServiceConnection;
import com.talvirio.gamesdk.task.auth.AuthTaskV2;
import com.talvirio.gamesdk.task.init.AuthInitializeTask;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.SignCheckUt;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.GameExitDialog;
import com.talvirio.gamesdk.view.GameToastDialog;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.view.UpdateDialog;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.plugin_framework.InitDataConfig;

import java.util.ArrayList;
import java.util.List;

public class ApiCenterFuse {
	/**
	 * Process-wide flag set by onAppCreate; once true, later onAppCreate calls skip the initialize
	 * request. Overseas mode sets it early, so no AuthInitializeTask starts in that mode.
	 */
	public static boolean isInited = false ;

	/**
	 * Marker substring searched for in the domain URL by init().
	 */
	private final String SDK_TEST = "sdktest";
	/**
	 * Null until setUserToken; getToken replaces null with a placeholder, and onLogout and
	 * onSwitchAccount reset it to null.
	 */
	private UserToken mUserToken = null ;
	private  IVerifiedListener mVerifiedListener ;

	private  String sdkUserId = null ;

	private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
	private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	//读取手机情况
	private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
	/**
	 * Set by SimulatorTool in onAppCreate only when DataCenterFuse enables the check, and read by
	 * init() to show the blocking emulator dialog.
	 */
	private boolean isSimulator = false ;
	/**
	 * Built in onAppAttachBaseContext from channel parameters; getSdkParams dereferences it, so
	 * that call needs onAppAttachBaseContext to have run first.
	 */
	private DevelopInfo mDevelopInfo;
	private IActivationDialogListener activationDialogListener;
	public IActivationDialogListener getActivationDialogListener() {
		return activationDialogListener;
	}

	public void setActivationDialogListener(IActivationDialogListener activationDialogListener) {
		this.activationDialogListener = activationDialogListener;
	}

	/**
	 * Connection to ReportService bound after a successful login; non-null means a binding is held
	 * on the stored Activity, and unbindService releases it.
	 */
	private TimeReportServiceConnection timeReportServiceConnection ;
	/**
	 * 主线程Handler
	 */
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 *  集合是CP的回调监听
	 */
	private final  List<IFunctionProcessListener> listeners = new ArrayList<>();
	/**
	 * Receives every Activity lifecycle and input event the game passes on; entries come only
	 * through setActivityLifeCycle, which drops null and duplicates.
	 */
	private final List<IActivityLifeCycleListener> activityCallbacks = new ArrayList<>() ;

    /**
     * Cleared and refilled by ChannelFactory in onAppAttachBaseContext, so Application callbacks
     * reach only listeners registered during the latest attach.
     */
    private final List<IApplicationListener> applicationListeners = new ArrayList<>() ;

	/**
	 * 融合登录监听集合
	 */
	private final List<IMergeLoginListener> listVerifyListener = new ArrayList<>() ;

	/**
	 * Ignores null and an already registered listener, so each merge-login listener hears a login
	 * result once.
	 */
	public void setMergeLoginListener(MergeLoginImpl mergeLoginlistener) {
		if (mergeLoginlistener != null && !listVerifyListener.contains(mergeLoginlistener)) {
			listVerifyListener.add(mergeLoginlistener);
		}
	}

	/**
	 * 获取传入sdk的参数
	 * @return
	 */
	public XhhdParams getSdkParams() {
		// Throws NullPointerException if called before onAppAttachBaseContext has created
		// mDevelopInfo.
		return mDevelopInfo.developInfo;
	}

	public void setVerifiedListener(IVerifiedListener listener) {
		mVerifiedListener = listener ;
	}

	public IVerifiedListener getVerifiedListener() {
		return mVerifiedListener ;
	}

	public void setActivityLifeCycle(IActivityLifeCycleListener callback) {
		if (callback != null && !activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback) ;
		}
	}
	/**
	 * Created lazily by setPayState, so getPayState returns null until the first registration.
	 */
	private List<IPayStateByGone> paystateListeners;

	public void setPayState(IPayStateByGone iPayStateListener) {
		if (paystateListeners == null) {
			paystateListeners = new ArrayList<>();
		}
		// The list is created before the null check, so passing null still leaves an empty list
		// rather than null.
		if (!paystateListeners.contains(iPayStateListener) && iPayStateListener != null) {
			paystateListeners.add(iPayStateListener);
		}
	}

	public List<IPayStateByGone> getPayState() {
		return paystateListeners;
	}

	private static volatile ApiCenterFuse instance;

	/**
	 * Double-checked locking; the volatile field makes a fully built instance visible to threads
	 * that see it non-null outside the lock.
	 */
	public static ApiCenterFuse getInstance() {
		if (instance == null) {
			synchronized (ApiCenterFuse.class) {
				if (instance == null) {
					instance = new ApiCenterFuse();
				}
			}
		}
		return instance;
	}
	private Activity activity ;
	private Application application ;

	public Application getApplication() {
		return application;
	}

	public String getSdkUserId(){
		return sdkUserId;
	}

	public void setSdkUserId(String SdkUserId){
		sdkUserId = SdkUserId;
	}

	public UserToken getToken() {
		// Never returns null: with no token stored it logs an error, stores a placeholder with
		// user id 0, suid "0" and others "VIP1", and returns it; later calls reuse that
		// placeholder until setUserToken or a logout replaces it.
		if (mUserToken == null) {
			XHHDLogger.getInstance().e("error : request getUToken is NULL");
			// 如果获取不到时，则返回0,作为调试使用
			mUserToken = new UserToken();
			mUserToken.setUserId(0);
			mUserToken.setSuid("0");
			mUserToken.setOthers("VIP1");
			return mUserToken;
		}
		return mUserToken;
	}

	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private ApiCenterFuse() {

	}
	public void setUserToken(UserToken mUserToken){
		this.mUserToken = mUserToken;
	}
	/**
	 * 判断是否已经登录
	 *
	 * @return
	 */
	public boolean isLogin() {
		// Goes through getToken, so it does not throw before login; the answer then depends on
		// isSuc of the placeholder token.
		return getToken().isSuc();
	}

	// 这个是Application 回调里面的
    public void onAppCreate(Application application) {
		// Records in CheckSelfUtil that the Application onCreate hook ran.
		CheckSelfUtil.getInstance().setOnCreateApplication();
		this.application = application;
		DataCenterFuse.getInstance().setApplication(application);
		// Iterates the listeners collected in onAppAttachBaseContext; the list is empty if that
		// hook never ran.
		for (IApplicationListener listener : applicationListeners) {
		    XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppCreate() - ");
		    listener.onAppCreate();
		}

		// When ChannelFactory reports support for plugin 1, the XUser and XPay plugins load here;
		// in overseas mode isInited is set at once, so the initialize request below is skipped,
		// and the overseas listener receives the current channel id.
		if (ChannelFactory.getInstance().isSupportPlugin(1)) {
			XUser.loadPluginInstance();
			XPay.loadPluginInstance();
			if (DataCenterFuse.getInstance().isOverseasMode()){
				isInited = true;
				IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
				if (null !=iOverseasModeListener){
					iOverseasModeListener.setCid(DataCenterFuse.getInstance().getCurrChannels());
				}
			}


		} else {			
			// Without that support, overseas mode also skips the initialize request; otherwise
			// PluginManager loads plugins from the Application.
			if (DataCenterFuse.getInstance().isOverseasMode()){
				isInited = true;
			}else {
				PluginManager.getInstance().loadPlugin(application);//加载插件
			}
		}
		// The emulator check runs only when enabled; otherwise isSimulator keeps its default
		// false.
		if (DataCenterFuse.getInstance().isOpenSimulator()) {
			SimulatorTool simulatorTool = new SimulatorTool();
			boolean simulator = simulatorTool.simulator(application);
			isSimulator = simulator;
			XHHDLogger.getInstance().e("是否为模拟器:" + simulator);
		}
		// Starts the initialize request at most once per process; the flag is set right after
		// starting, before any result is known.
		if (isInited == false) {
			XHHDLogger.getInstance().i("请求初始化接口...");
			// Above API level 28 the OAID is fetched first; its callback stores the id in
			// DataCenterFuse and then posts AuthInitializeTask to the main thread. On older levels
			// the task starts at once.
			if (Build.VERSION.SDK_INT > 28) {
				XHHDLogger.getInstance().i("当前为android10，先获取oaid再初始化");
				DevicesIDsHelper devicesIDsHelper = new DevicesIDsHelper(new DevicesIDsHelper.AppIdsUpdater() {
					@Override
					public void onIdsAvalid(@NonNull String ids) {
						DataCenterFuse.getInstance().setOaid(ids);
						runOnMainThread(new Runnable() {
							@Override
							public void run() {
								new AuthInitializeTask().start();
							}
						});
					}
				});
				devicesIDsHelper.getOaid(application);
			} else {
				new AuthInitializeTask().start();
			}
			isInited = true;
		}
    }

    /**
     * Must run before onAppCreate: it loads the channel configuration, builds mDevelopInfo and
     * lets ChannelFactory refill applicationListeners, which the later Application hooks iterate.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
		CheckSelfUtil.getInstance().setAttachBaseContextApplication();
		// Cleared first so a repeated attach does not register each channel listener twice.
		applicationListeners.clear();
		this.application = application;
		DataCenterFuse.getInstance().setApplication(application);
		XHHDLogger.getInstance().setTesting(4086, 1, "onAppAttachBaseContext() - ");
		ChannelFactory.getInstance().loadPluginConfigsInfo(base);
		XhhdParams sdkParams = ChannelFactory.getInstance().getSdkParams(base);
		mDevelopInfo = new DevelopInfo(sdkParams);
		DataCenterFuse.getInstance().setDevelopInfo(mDevelopInfo);
		ChannelFactory.getInstance().doApplicationCallBack(application, applicationListeners);
    }
    
    /**
     * Passes the event to each Application listener; the memory and configuration hooks below
     * follow the same pattern.
     */
    public void onAppTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAPPTerminate() - ");
            listener.onAppTerminate();
        }
    }

    public void onAppTrimMemory(int level) {
        for (IApplicationListener listener : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppTrimMemory() - ");
            listener.onAppTrimMemory(level);
        }
    }
    
    public void onAppLowMemory() {
        for (IApplicationListener listener : applicationListeners) {
        	XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppLowMemory() - ");
            listener.onAppLowMemory();
        }
    }
    
    /**
     * The application argument is not passed on; listeners receive only the new configuration.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onProxyConfigurationChanged() - ");
            listener.onAppConfigurationChanged(newConfig);
        }
    }

    /**
     * Kept for callers; always returns null.
     */
    @Deprecated
    public Bundle getMetaData() {
		return null;
    }

	/**
	 * 自己初始化SDK
	 * @param activity
	 */
	public final void init(Activity activity, final GameUnionProcessListener iFunctionProcessListener) {
		// Appends the game's listener unless it is already present, so calling init twice does not
		// duplicate callbacks; the failure results from initXianyuData reach it.
		if (!listeners.contains(iFunctionProcessListener)) {
			listeners.add(iFunctionProcessListener);
		}
		initXianyuData(activity);
	}

	/**
	 * 将监听插入到集合最前面
	 */
	public void setProcessListener(final GameUnionProcessListener iProcessListener) {
		// Inserted at index 0 so this listener hears each event before those added by init.
		if (!listeners.contains(iProcessListener)){
			listeners.add(0, iProcessListener);
		}
	}

	/**
	 * 校验并保存activity后进行初始化
	 */
	private void initXianyuData(Activity activity) {
		// Both null checks report failure through onInitResult(false) to the listeners already
		// registered and return before the Activity is stored.
		if (application == null){
			XHHDLogger.getInstance().e("application不能为空");
			onInitResult(false);
			return;
		}
		if (activity == null) {
			XHHDLogger.getInstance().e("activity不能为空");
			onInitResult(false);
			return;
		}
		// Stored here and in DataCenterFuse; the dialogs, permission requests and service binding
		// below all use this Activity.
		this.activity  = activity ;
		DataCenterFuse.getInstance().setActivity(activity);
		CheckSelfUtil.getInstance().setInit();

		// A failure in XUser init is only logged; the finally block still runs the environment
		// checks in init().
		try {
			XUser.getInstance().init();
		} catch (Exception e) {
			XHHDLogger.getInstance().e("application android:name is error."+e.toString());
		}finally{
			init();
		}
	}

	/**
	 * Shows at most one of three notices, checked in this order: test server, signature mismatch,
	 * emulator. The last two use showAlertDialog, which ends the process when dismissed, while the
	 * test-server notice only closes itself.
	 */
	private void init() {
		try {
			// A domain containing the test marker takes the first branch, so the signature and
			// emulator checks are skipped in that case.
			if (DataCenterFuse.getInstance().getDomainUrl().contains(SDK_TEST)) {
				StringBuilder sb= new StringBuilder();
				sb.append("* URL is test \n");
				sb.append("* 当前使用的是测试服 *\n");
				sb.append("* 是否为模拟器: "+isSimulator);
				XHHDLogger.getInstance().setTesting(4086, 4, sb.toString());
				new GameToastDialog(activity) .setPositiveButtons(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sb.setLength(0);
								dialog.dismiss();
							}
						})
						.setMsg(sb.toString()).shows();
			}else if (DataCenterFuse.getInstance().isOpenSignCheck()
					&& !SignCheckUt.checkEqual(application, "55:E9:20:12:14:0C:11:FB:9B:38:A9:48:F6:AB:B4:BC:18:51:A4:6F")) {
				// Reached only when DataCenterFuse enables the signature check and
				// SignCheckUt.checkEqual reports no match against the fixed string passed to it.
				XHHDLogger.getInstance().setTesting(4086, 4, "签名不正确,请前往官方渠道下载正版游戏");
				showAlertDialog("* 签名不正确 *", "* 请前往官方渠道下载正版游戏 *");
			}else if (isSimulator) {
				XHHDLogger.getInstance().setTesting(4086, 4, "当前使用的是模拟器");
				showAlertDialog("* 模拟器 *", "* 当前使用的是模拟器，请使用手机 *");
			}
		} catch (Exception e) {
			// Any exception, for example from a null domain URL, is logged, the remaining checks
			// are abandoned and no init failure is reported.
			XHHDLogger.getInstance().setTesting(4086, 1, "Init URL is exception." + e.toString());
		}
	}

	/**
	 * Not cancelable, so the only way out is the button, which finishes the stored Activity and
	 * exits the process with status 0.
	 */
	private void showAlertDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				XHHDLogger.getInstance().e("知道了,关闭游戏");
				activity.finish();
				System.exit(0);
			}
		});

		builder.setCancelable(false);
		builder.show();
	}

    /**
     * Notifies merge-login listeners first, then each game listener with the same fixed failure
     * message.
     */
    public void setOnVerifyFail() {
    	XHHDLogger.getInstance().i("- 融合login失败 -");
		for (IMergeLoginListener iMergeLoginListener : listVerifyListener) {
			iMergeLoginListener.onLoginFail();
		}
		for (IFunctionProcessListener iFunctionProcessListener : listeners) {
			iFunctionProcessListener.onLoginFailure("登录失败");
		}
    }
	/**
	 * 验证后叫CP回调结果
	 */
	public void setOnVerifyResultCp() {
		// Needs mUserToken set through setUserToken beforehand. Game listeners receive suid and
		// token first, then merge-login listeners get the whole token, and only then is the uid
		// saved and the report service bound.
		for (IFunctionProcessListener iFunctionProcessListener : listeners) {
			iFunctionProcessListener.onLoginSuccess(mUserToken.getSuid(), mUserToken.getToken());
			XHHDLogger.getInstance().d("======onVerifyResultCP 回调====== ");
		}
		for (IMergeLoginListener iMergeLoginListener : listVerifyListener) {
			iMergeLoginListener.onLoginResult(mUserToken);
		}
		DataCenterFuse.getInstance().setUid(mUserToken.getSuid());
		startConnectionService() ;
	}

	private void startConnectionService() {
		// The report interval defaults to 5 and is replaced by the initialize response's
		// onlineReport value when present, so "10" gives 10; it travels to ReportService as the
		// report_time extra.
		int onlineTime = 5 ;
		InitalizeBean setDate = DataCenterFuse.getInstance().getInitalizeBean();
		if (setDate != null && !TextUtils.isEmpty(setDate.getOnlineReport())) {
			String onLineString = setDate.getOnlineReport();
			onlineTime = Integer.valueOf(onLineString);
		}
		Intent mIntent = new Intent(activity, ReportService.class);
		mIntent.putExtra("report_time",onlineTime);
		// Releases any earlier binding first, so repeated logins keep a single connection.
		unbindService();
		timeReportServiceConnection = new TimeReportServiceConnection();
		activity.bindService(mIntent, timeReportServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindService() {
		// Calls onCancel on the connection before unbinding and then clears the field, so a second
		// call does nothing.
		if (timeReportServiceConnection != null) {
			timeReportServiceConnection.onCancel();
			activity.unbindService(timeReportServiceConnection);
			timeReportServiceConnection = null;
		}
	}

	/**
	 * The pause and resume helpers leave the binding in place, and both do nothing when no service
	 * is bound.
	 */
	private void onCancelTimeRiport() {
		if (timeReportServiceConnection != null) {
			timeReportServiceConnection.onCancel();
		}
	}
	 
	private void onStartTimeRiport() {
		if (timeReportServiceConnection != null) {
			timeReportServiceConnection.onStartTime();
		}
	}

	/**
	 * 申请尚未授予的权限
	 */
	public void permissions(boolean isOpenSign) {
		// Runtime permission requests exist only from API 23; on older levels this method does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = null ;
			// With isOpenSign true, external storage write and read and phone state are
			// considered, otherwise only phone state; each is added only if not yet granted, and
			// nothing is requested when all are granted.
			if (isOpenSign) {
				List<String> permissionlist = new ArrayList<>();
				if (ActivityCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					//权限还未申请
					permissionlist.add(WRITE_EXTERNAL_STORAGE);
				}
				if (ActivityCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					//权限还未申请
					permissionlist.add(READ_EXTERNAL_STORAGE);
				}
				if (ActivityCompat.checkSelfPermission(activity, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					//权限还未申请
					permissionlist.add(READ_PHONE_STATE);
				}
				if (permissionlist.size() > 0) {
					permissions = new String[permissionlist.size()];
					permissionlist.toArray(permissions);
				}
			}else{
				if (ActivityCompat.checkSelfPermission(activity, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					//权限还未申请
					permissions = new String[]{READ_PHONE_STATE};
				}
			}

			if (permissions != null && permissions.length > 0) {
				// Request code 1313 comes back in the Activity's onRequestPermissionsResult, which
				// the game can pass to onRequestPermissionsResult here.
				ActivityCompat.requestPermissions(activity, permissions, 1313);
			}
		}
	}

	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		} else if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Posts after delayMillis milliseconds, so 500 runs the runnable about half a second later on
	 * the main thread.
	 */
	public void runOnMainThread(Runnable runnable, int delayMillis) {
		if (mainThreadHandler != null) {
			mainThreadHandler.postDelayed(runnable, delayMillis);
		} else if(activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * 暴露给CP的初始化结果
	 */
	public void onInitResult(boolean isSucc) {
		// Every game listener receives the same result with an empty message.
		for (IFunctionProcessListener iFunctionProcessListener : listeners) {
			iFunctionProcessListener.onInitCallBack(isSucc, "");
		}
		XHHDLogger.getInstance().i("***渠道 onInitResult 结果"+ isSucc);
	}

	public final void onChannelLoginResult(String code) {
		// Delegates with "0" as the second argument.
		onChannelLoginResult(code,"0");
	}

	/**
	 * 渠道登录中接口特有的
	 * 验证
	 * @param code
	 */
	public final void onChannelLoginResult(String code,String jsonStr) {
		XHHDLogger.getInstance().setTesting(4086,1,"经过验证SDK方法："+ "nLoginResult(string result)");
		// Starts a new AuthTaskV2 with the channel code on each call.
		AuthTaskV2 verifyTask = new AuthTaskV2();
		verifyTask.start(code);
	}

	/**
	 * Clears the token and uid, pauses the online report without unbinding, and reports sign-out
	 * to each game listener; the deprecated overload and onLogout repeat these steps.
	 */
	public void onSwitchAccount() {
		mUserToken = null;
		DataCenterFuse.getInstance().setUid(null);
		onCancelTimeRiport();
		for (IFunctionProcessListener listener : listeners) {
			listener.onSignOutSuccess();
		}
	}
	@Deprecated
	public void onSwitchAccount(String extension) {
		mUserToken = null;
		DataCenterFuse.getInstance().setUid(null);
		onCancelTimeRiport();
		for (IFunctionProcessListener listener : listeners) {
			listener.onSignOutSuccess();
		}
	}

	public void onLogout() {
		mUserToken = null;
		DataCenterFuse.getInstance().setUid(null);
		onCancelTimeRiport();
		for (IFunctionProcessListener listener : listeners) {
			listener.onSignOutSuccess();
		}
	}

	/**
	 * These event relays pass the call to the game's listeners in list order, with listeners added
	 * through setProcessListener first.
	 */
	public void onShareSuccess() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onShareSuccess();
		}
	}
	public void onShareFailure() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onShareFailure();
		}
	}
	public void onShareError () {
		for (IFunctionProcessListener listener : listeners) {
			listener.onShareError();
		}
	}

	public void onCancellationAccountSuccess() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onCancellationAccountSuccess();
		}
	}
	public void onCancellationAccountFailure() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onCancellationAccountFailure();
		}
	}

	public void bindSuccess(int bindState) {
		for (IFunctionProcessListener listener : listeners) {
			listener.bindSuccess(bindState);
		}
	}

	/**
	 * Empty body: a cancelled quit produces no callback.
	 */
	public void onCancelQuitResult() {

	}

	public void onAiHelpMessageArrived(String unReadMessageCount) {
		for (IFunctionProcessListener listener : listeners) {
			listener.onAiHelpMessageArrived(unReadMessageCount);
		}

	}
	public void onAdOpened() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onAdOpened();
		}
	}
	public void onAdClosed() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onAdClosed();
		}
	}
	public void onAdShowFailed() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onAdShowFailed();
		}
	}

	public void onAdLoading() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onAdLoading();
		}
	}

	public void onUserEarnedReward() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onUserEarnedReward();
		}
	}


	public int getBindState(){
		// Returns 0 when no overseas listener is registered, otherwise that listener's bind state.
		IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();
		if (null != iOverseasModeListener ){
			return iOverseasModeListener.getBindState();
		}
		return 0;
	}

	public void showFloatView() {
		// Passes the call to merge-login listeners; with none registered nothing happens.
		if (listVerifyListener !=null && !listVerifyListener.isEmpty()){
			for (IMergeLoginListener iMergeLoginListener: listVerifyListener) {
				iMergeLoginListener.showFloatView();
			}
		}
	}
	public void hideFloatView() {
		if (listVerifyListener !=null && !listVerifyListener.isEmpty()){
			for (IMergeLoginListener iMergeLoginListener: listVerifyListener) {
				iMergeLoginListener.hideFloatView();
			}
		}
	}

	public void onSureQuitResult() {
		for (IFunctionProcessListener listener : listeners) {
			listener.onSureQuitResult();
		}
	}

    //选择性 调用
    public void exitGame(Activity activity, final View.OnClickListener onE) {
		// Puts the game's handler on the positive button and a plain dismiss on the negative one.
		GameExitDialog gameExitDialog = new GameExitDialog(activity);
		gameExitDialog.setPositiveOnClickListener(onE);
		gameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameExitDialog.dismiss();
			}
		});
	}

	/**
	 * Each Activity hook below logs and then forwards to activityCallbacks in registration order.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		XHHDLogger.getInstance().d("onRequestPermissionsResult()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		XHHDLogger.getInstance().d("onKeyDown()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onKeyDown(keyCode, event);
			}
		}
	}

    public void dispatchTouchEvent(MotionEvent event) {
        XHHDLogger.getInstance().d("dispatchTouchEvent()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.dispatchTouchEvent(event);
			}
		}
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		XHHDLogger.getInstance().d("onActivityResult()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onBackPressed() {
        XHHDLogger.getInstance().d("onBackPressed()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onBackPressed();
			}
		}
    }

	public void attachBaseContext(Context newBase) {
		// attachBaseContext, onCreate, onStart and onResume record their step in CheckSelfUtil
		// before forwarding.
		CheckSelfUtil.getInstance().setAttachBaseContext();
        XHHDLogger.getInstance().d("attachBaseContext()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.attachBaseContext(newBase);
			}
		}
	}

    /**
     * The Bundle is not passed on; listeners get onCreate() with no arguments.
     */
    public void onCreate(Bundle savedInstanceState) {
		CheckSelfUtil.getInstance().setOnCreate();
        XHHDLogger.getInstance().d("onCreate()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onCreate();
			}
		}
    }
	public void onStart() {
		CheckSelfUtil.getInstance().setOnStart();
		XHHDLogger.getInstance().d("onStart()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onStart();
			}
		}
	}

    public void onPause() {
        XHHDLogger.getInstance().d("onPause()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onPause();
			}
		}
    }

    public void onResume() {
		CheckSelfUtil.getInstance().setOnResume();
		XHHDLogger.getInstance().d("onResume()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onResume();
			}
		}
    }

    public void onNewIntent(Intent intent) {
        XHHDLogger.getInstance().d("onNewIntent()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onNewIntent(intent);
			}
		}
    }

	public void onStop() {
		XHHDLogger.getInstance().d("onStop()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onStop();
			}
		}
	}

	public void onDestroy() {
		XHHDLogger.getInstance().d("onDestroy()");
		// Releases the report-service binding before listeners see onDestroy, while the stored
		// Activity can still unbind.
		unbindService();
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onDestroy();
			}
		}
	}

	public void onRestart() {
		XHHDLogger.getInstance().d("onRestart()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onRestart();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		XHHDLogger.getInstance().d("onConfigurationChanged()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onConfigurationChanged(newConfig);
			}
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		XHHDLogger.getInstance().d("onSaveInstanceState()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.onSaveInstanceState(outState);
			}
		}
	}

	@Deprecated
	public void onAppTerminate(Application application){}

	/**
	 * The parameter is an Activity despite its name and is handed unchanged to each listener.
	 */
	public void launchActivityOnCreate(Activity savedInstanceState) {
		XHHDLogger.getInstance().d("launchActivityOnCreate()");
		if (activityCallbacks != null && activityCallbacks.size() > 0) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.launchActivityOnCreate(savedInstanceState);
			}
		}
	}

	public void launchSplashListener(final Activity activity, final SplashActivityListener listener ) {
		XHHDLogger.getInstance().d("launchSplashListener()");
		// With no lifecycle listeners registered the splash listener succeeds at once; otherwise
		// the listeners receive it and decide when it completes.
		if (activityCallbacks != null && activityCallbacks.size() > 0) {
			for (IActivityLifeCycleListener alistener : activityCallbacks) {
				alistener.launchSplashListener(activity, listener);
			}
		} else if (listener != null) {
			listener.onSuccess();
		}
	}

	public void launchActivityOnNewIntent(Intent intent) {
		XHHDLogger.getInstance().d("launchActivityOnNewIntent()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.launchActivityOnNewIntent(intent);
			}
		}
	}

	public void launchActivityOnResume() {
		XHHDLogger.getInstance().d("launchActivityOnResume()");
		if (activityCallbacks != null) {
			for (IActivityLifeCycleListener listener : activityCallbacks) {
				listener.launchActivityOnResume();
			}
		}
	}

	/**
	 * 判断是否支持指定的支付方法
	 * @param payMethodName
	 * @return
	 */
	public boolean isPaySupport(MethodName.Pay payMethodName) {
		// XPay's answer is logged and returned unchanged.
		boolean flag = XPay.getInstance().isSupport(payMethodName);
		XHHDLogger.getInstance().d("-----------isPaySupport flag()-----------" + flag);
		return flag;
	}

	// 游戏里面的 Application 的名字
	public String getApplicationName() {
		// Returns null when the package lookup throws, or when the app declares no custom
		// Application class, since ApplicationInfo.className is then null.
		String className = null;
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			ApplicationInfo info = packageInfo.applicationInfo;
			className = info.className;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return className;
	}

    public void queryPayResult(final XHHDPayParams pResult) {
		// Starts a new OrderStateQueryTask for the given order on each call.
		OrderStateQueryTask orderStateQueryTask = new OrderStateQueryTask();
		orderStateQueryTask.start(pResult);
    }

    /**
     * The account actions below pass straight to the XUser singleton.
     */
    public void login() {
        XUser.getInstance().login();
    }

    public void switchLogin() {
        XUser.getInstance().switchLogin();
    }

	public void logout() {
        XUser.getInstance().logout();
	}

    public void logEvent(String event, UserExtraData userExtraData) {
        XUser.getInstance().logEvent(event, userExtraData);
    }

    public void exit() {
 		// Records exit in CheckSelfUtil before XUser handles it.
 		CheckSelfUtil.getInstance().setExit();
        XUser.getInstance().exit();
    }

    public void onUserAgreed(boolean isAgreed) {
        XUser.getInstance().onUserAgreed(isAgreed);
    }
    public void openDialog(InitalizeBean setdate) {
        // Needs a non-null update block in setdate; the dialog opens on the Activity held by
        // DataCenterFuse with the update log and download URL.
        InitalizeBean.UpdateData updateData = setdate.getUpdateData();
        new UpdateDialog(DataCenterFuse.getInstance().getActivity(),
                updateData.getUpdateLog(), updateData.getDownloadUrl()).show();
    }
    
    public boolean isInitDataValid(InitDataConfig initDataConfig) {
    	// True only for a non-null config whose appid, appkey, cid and getChannelSYID value are
    	// all non-empty per StringUtil.isStringEmpty; an empty cid alone gives false.
    	boolean ret = true;
    	if (initDataConfig == null) {
    		ret = false;
    	}else if (StringUtil.isStringEmpty(initDataConfig.getAppid())
    			|| StringUtil.isStringEmpty(initDataConfig.getAppkey())
    			|| StringUtil.isStringEmpty(initDataConfig.getCid())
    			|| StringUtil.isStringEmpty(initDataConfig.getChannelSYID())) {
    		ret = false;
    	}
    	return ret;
    }
}
