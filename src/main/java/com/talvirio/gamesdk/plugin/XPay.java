/*
 * Takes a game's purchase request, checks it, and passes it to an order task that uses a pay
 * plugin loaded by channel. pay() checks for overseas mode, a payment already in progress, login
 * state and the parameters. doPay then picks a real-name step from the init data, doVerifiedPay
 * may run a limit query, and doPayTask(data) checks the token before getOrderID starts
 * OrderTaskV2. The busy flag isPayConduct is shared by all of these steps. loadPluginInstance must
 * run first, or isSupport returns false and onPay does nothing.
 */
package com.talvirio.gamesdk.plugin;

import android.widget.Toast;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.constants.XhhdType;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.inter.IVerifiedListener;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.task.pay.OrderTask;
import com.talvirio.gamesdk.task.pay.OrderTaskV2;
import com.talvirio.gamesdk.task.pay.QueryLimitTask;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * 类名：XPay
 * 描述：主要包括获取XPay的实例
 * 
 */
public class XPay implements OrderTask.OnPay{

	/**
	 * Busy flag that makes pay() drop a new request while one is in progress. Every branch in this
	 * class that rejects a request clears it, and setPayConduct lets callers clear it too.
	 */
	private boolean isPayConduct = false;
	/**
	 * Static, so all instances share it. It is set only by loadPluginInstance, and each call
	 * replaces the previous plugin.
	 */
	private static IPay payPlugin = null;
	private static volatile XPay instance = null;
	private String xyOrderNo;

	public void setXyOrderNo(String xyOrderNo) {
		this.xyOrderNo = xyOrderNo;
	}

	public String getXyOrderNo() {
		return xyOrderNo;
	}

	/**
	 * Double-checked locking on a volatile field, so that concurrent first calls get the same
	 * shared instance.
	 */
	public static XPay getInstance() {
		if (instance == null) {
			synchronized (XPay.class) {
				if (instance == null) {
					instance = new XPay();
				}
			}
		}
		return instance;
	}

	public XPay() {
		super();

	}

	public void init() {

	}

	public void setPayConduct(boolean isConductpay) {
		this.isPayConduct = isConductpay;
	}

	/**
	 * 描述：支付方法接口 传入相应的参数进行支付
	 * 
	 * @param data
	 *            包含相关支付参数信息
	 */
	private void executePayTast(final XHHDPayParams data) {
		try {
			XHHDLogger.getInstance().setTesting(
					4086, 3,
					"-----------XianyuPay pay()-----------");
			// Exceptions from starting the task are only logged, so isPayConduct stays true after
			// such a failure.
			new OrderTaskV2().start(data, XPay.payPlugin);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(
					4086, 4, "# "+e.toString());
		}
	}

	/**
	 * 动态加载支付插件
	 * 
	 * @return 根据支付插件获取对应的支付实例返回。
	 */
	public static IPay loadPluginInstance() {

		XHHDLogger.getInstance().e("-------loadPluginInstance--------");
		XPay.payPlugin = (IPay) ChannelFactory.getInstance()
				.loadChannelPlugin(2);
		return XPay.payPlugin;
	}

	/**
	 * 判断是否支持某种接口功能
	 * 
	 * @param pay
	 * @return
	 */
	public boolean isSupport(MethodName.Pay pay) {

		if (payPlugin == null) {
			return false;
		}
		XHHDLogger.getInstance().d("XianyuPay method :" + pay);
		// The enum constant's toString() is the method name the plugin is asked about.
		return payPlugin.isSupportMethod(pay.toString());
	}

	public void pay(XHHDPayParams params){

		// 如果调用SDK海外支付模式
		if(DataCenterFuse.getInstance().isOverseasMode() && !isSupport(MethodName.Pay.pay)){

			// In overseas mode, a plugin that lacks pay support hands the purchase to the overseas
			// listener. This return comes before the busy flag is touched. If no listener is
			// registered, the request is dropped.
			IOverseasModeListener iOverseasModeListener = DataCenterFuse.getInstance().getiOverseasModeListener();

			if (iOverseasModeListener!=null)
				iOverseasModeListener.purchase(params);
			return;
		}

		if (isPayConduct){
			XHHDLogger.getInstance().d("-正在支付中-");
			return;
		}
		// The flag is set before the login and parameter checks, so each early return below must
		// clear it again.
		isPayConduct = true;

		if (!ApiCenterFuse.getInstance().isLogin()) {
			isPayConduct = false;
			Toast.makeText(DataCenterFuse.getInstance().getActivity(),"请先登录账号", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// 对参数判断 提交订单到服务器进行下单
		if (params != null) {
			// Order id and product id must be non-empty, and money must parse to a positive
			// number.
			if (StringUtil.isStringEmpty(params.getCpOrderId())
					|| isInvalidMoney(params.getMoney())
					|| StringUtil.isStringEmpty(params.getProductId())) {
				isPayConduct = false;
				Toast.makeText(DataCenterFuse.getInstance().getActivity(), "调用支付失败，参数非法",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only logged; the result does not change the flow.
			XHHDLogger.getInstance().d(
					"XianyuPay is :"
							+ ApiCenterFuse
							.getInstance()
							.isPaySupport(
									MethodName.Pay.pay));
			doPay(params);
		} else {
			isPayConduct = false;
			XHHDLogger.getInstance().d("----------XHHDPayParams 为空----------");
		}
	}

	/**
	 * "6.0" gives false. "0", "-1", "abc" (NumberFormatException) and null (NullPointerException)
	 * all give true.
	 */
	private static boolean isInvalidMoney(String money) {
		try {
			return Float.parseFloat(money) <= 0;
		} catch (RuntimeException e) {
			return true;
		}
	}

	private void doPay(XHHDPayParams params) {
		InitalizeBean initalizeBean = DataCenterFuse.getInstance().getInitalizeBean();
		// Without init data, the real-name step is skipped and the request goes straight to the
		// token check.
		if (initalizeBean != null){
			doPayTask(initalizeBean,params);
		}else {
			doPayTask(params);
			XHHDLogger.getInstance().e("初始化失败，支付前无法获取实名信息");
		}
	}

	private void doPayTask(final InitalizeBean bean,final XHHDPayParams data) {
		final int verifiedStatus = bean.getVerifiedStatus();
		// Only these three statuses go through the verified listener. Success, cancel and
		// already-verified all continue to doVerifiedPay, so cancelling real-name still pays.
		if (verifiedStatus == XhhdType.VerifyStatus.FORCE_PAY_VERIFY.getValue()
				|| verifiedStatus == XhhdType.VerifyStatus.PAY_VERIFY.getValue()
				|| verifiedStatus == XhhdType.VerifyStatus.LOGIN_PAY_VERIFY.getValue()){

			IVerifiedListener verifiedListener =  ApiCenterFuse.getInstance().getVerifiedListener();

			if (verifiedListener != null){
				verifiedListener.doXianyuVerified(bean.getVerifiedStatus(), new IVerifiedCallback() {

					@Override
					public void onSuccess() {
						XHHDLogger.getInstance().setTesting(0,1,"实名成功，进行支付");
						doVerifiedPay(verifiedStatus, data);
					}

					@Override
					public void onCancel() {
						XHHDLogger.getInstance().setTesting(0,1,
								"PAY_VERIFY，LOGIN_PAY_VERIFY取消实名，进行支付");
						doVerifiedPay(verifiedStatus, data);
					}

					@Override
					public void isVerified() {
						XHHDLogger.getInstance().setTesting(0,1,
								"当前为已实名状态，直接支付");
						doVerifiedPay(verifiedStatus, data);
					}
				});
			}else {
				doVerifiedPay(verifiedStatus, data);
			}
		}else {
			doVerifiedPay(verifiedStatus, data);
		}
	}


	private void doVerifiedPay( int verifiedStatus,final XHHDPayParams data) {

		// MUST_VERIFY first runs a limit query, and payment continues only if the query succeeds.
		if (verifiedStatus == XhhdType.VerifyStatus.MUST_VERIFY.getValue()){

			QueryLimitTask task = new QueryLimitTask();
			task.start(data, new IXhhdListener() {

				@Override
				public void onSuccess(String msg) {
					doPayTask(data);
				}

				@Override
				public void onFailure(String code, final String msg) {
					// On failure, the flag is cleared and the message is toasted on the main
					// thread, whatever thread the task reports on.
					ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							isPayConduct = false;
							Toast.makeText(DataCenterFuse.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});

		}else {
			doPayTask(data);
		}
	}


	private void doPayTask(XHHDPayParams data) {
		try {
			UserToken token = ApiCenterFuse.getInstance().getToken();
			// The token must exist and report success. Otherwise the flag is cleared and payment
			// stops.
			if (token != null && token.isSuc()  && data != null) {
				getOrderID(data);

			} else {
				isPayConduct = false;
				XHHDLogger.getInstance().e(
						"The user now not logined. the token is null");
			}
		} catch (Exception e) {
			isPayConduct = false;
			e.printStackTrace();
		}
	}

	private void getOrderID(XHHDPayParams data) {
		// Sets the flag again, since this is also reached from task callbacks, and then starts the
		// order task.
		isPayConduct = true;
		executePayTast(data);
	}

	/* (non-Javadoc)
	 * @see com.talvirio.gamesdk.task.pay.OrderTask.OnPay#onPay(com.talvirio.gamesdk.bean.XHHDPayParams)
	 */
	@Override
	public void onPay(XHHDPayParams data) {
		// Callback through OrderTask.OnPay that forwards the order to the loaded plugin. It is
		// ignored if no plugin is loaded.
		if (payPlugin != null){
			payPlugin.pay(data);
		}
	}
}
