/*
 * Shared logic for a region's user center: message dialogs, the abstract hooks each region fills
 * in, and binding a Google or Facebook account to the signed-in game account. A subclass such as
 * EurAmeRegionCenter sets bindState, then starts a third-party sign-in with itself as the
 * ReadProfileListener. A successful profile read flows into reqBind2, which builds the request
 * from DataCenter's merge id and token and runs a BindTask. When that task reports success, the
 * callback notifies the game's listener, records the bind in DataCenter, updates the dialog if it
 * is the Europe-America customer dialog, and flags the upload center. Cancel and error show a
 * failure toast and change no state.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter;

import android.content.Context;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.AuthBean;
import com.talvirio.overseas.center.sdk.bean.BindUserBean;
import com.talvirio.overseas.center.sdk.bean.ExtUserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.EurAmeCustomerDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.BaseRegion;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.ReadProfileListener;
import com.talvirio.overseas.center.sdk.listener.UCRefreshListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.task.merge.BindTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRegionCenter extends BaseRegion implements ReadProfileListener {
	/**
	 * Login mode value of the bind in progress. A subclass must set it before starting sign-in,
	 * because onReadProfileSuccess passes it on unchanged as the bind mode; it starts at 0 and is
	 * not reset after a bind.
	 */
	public int bindState = 0;
	/**
	 * Dialog that a successful bind refreshes; only an EurAmeCustomerDialog receives those calls,
	 * and any other type or null is skipped.
	 */
	protected BaseDialog dialog;

	public void showWarnDialog(Context context, String content) {
		showWarnDialog(context, content, null);
	}

	/**
	 * Here content is a string resource name looked up through ResourceUtils, not display text;
	 * the button label uses the confirm resource.
	 */
	public void showWarnDialog(Context context, String content, XianyuDialog.XianyuDialogCallback callback) {
		XianyuDialog xianyuDialog = new XianyuDialog(context, XianyuDialog.DialogType.WARN,
				context.getString(ResourceUtils.getStringId(context, content)),
				context.getString(ResourceUtils.getStringId(context, "xianyugame_text_confirm")), callback);
		xianyuDialog.show();
	}

	/**
	 * Unlike showWarnDialog, content is shown as given without a resource lookup, and no callback
	 * is attached.
	 */
	public void showDialog(Context context, String content) {
		XianyuDialog xianyuDialog = new XianyuDialog(context, XianyuDialog.DialogType.WARN,
				content,context.getString(ResourceUtils.getStringId(context, "xianyugame_text_confirm")),  null);
		xianyuDialog.show();
	}

	/**
	 * 填充数据
	 */
	public abstract void initRegionData();

	/**
	 * 填充UI
	 */
	public abstract void initRegionView();

	/**
	 * 更新绑定信息
	 */
	public abstract void updateRegionBindInfo(String regionBindData);

	/**
	 * 登录回调
	 */
	public abstract void regionLoginCallback(String regionLoginData);

	/**
	 * 	Line绑定
	 */
	public void bindLine() {

	}
	
	/**
	 * 	推特绑定
	 */
	public void bindTwitter() {

	}


	/**
	 * google,Facebook获取用户信息成功回调
	 */
	@Override
	public void onReadProfileSuccess(ExtUserBean userBean, String accessToken) {
		// The bind mode comes from the field, not from the profile, so it must already match the
		// provider that just signed in.
		reqBind2(userBean, accessToken, bindState);
	}

	/**
	 * google,Facebook获取用户信息取消回调
	 */
	@Override
	public void onReadProfileCancel() {
		// The toast text is resolved against the activity held in DataCenter, not against the
		// dialog's context.
		Toast.makeText(DataCenter.getInstance().getActivity(), ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
	}

	/**
	 * google,Facebook获取用户信息失败回调
	 */
	@Override
	public void onReadProfileError(FacebookException exception) {
		Logger.e("绑定失败,onReadProfileError:" + exception.getMessage());
		Toast.makeText(DataCenter.getInstance().getActivity(), ResourceUtils.getValueStringByResId(DataCenter.getInstance().getActivity(), "xianyugame_toast_bind_fail"), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 请求绑定  老绑定
	 * @param userBean
	 * @param accessToken
	 * @param bindMode
	 */
	public void reqBind(final ExtUserBean userBean, final String accessToken, final int bindMode) {
		// Any exception while building or starting the task is printed and swallowed, so the
		// caller gets no signal of failure.
		try {
			Map<String, String> params = new HashMap<>();
			params.put("extension", accessToken);
			params.put("checkUpdate", "0");
			// This variant sends the current id and token; reqBind2 sends the merge id and token
			// instead.
			params.put("xyid", DataCenter.getInstance().getXyid());
			params.put("token", DataCenter.getInstance().getToken());

			BindTask bindTask = new BindTask(DataCenter.getInstance().getActivity(), params, bindMode, new UCRefreshListener() {
				@Override
				public void onRefreshUI() {
					// 绑定成功
					String showName = userBean.getExtName();
					// Example: a provider that returns an empty name makes the stored and logged
					// name the localized bind-success text.
					if (StringUtils.isEmpty(showName)) {
						showName = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success"));
					}
					IXianYuTotalListener adapter = DataCenter.getInstance().getXianYuTotalAdapter();
					if (adapter != null) {
						adapter.bindSuccess(bindMode);
					}
					// Modes other than Google and Facebook still notify the listener and store the
					// record, but skip the dialog and upload flags.
					if (bindMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
						if(dialog !=null && dialog instanceof EurAmeCustomerDialog){
							((EurAmeCustomerDialog)dialog).bindGoogleSucc();
						}
						DataUploadCenter.getInstance().setBindGoogle();
					} else if (bindMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
						if(dialog != null && dialog instanceof EurAmeCustomerDialog){
							((EurAmeCustomerDialog)dialog).bindFacebookSucc();
						}
						DataUploadCenter.getInstance().setBindFaceBook();
					}
					Logger.e("绑定成功showName = " + showName);
					BindUserBean bindUserBean = DataCenter.getInstance().getBindUserBean();
					// The single bind record is reused or created, then overwritten with this
					// provider's mode, token, id and name, so a later bind replaces an earlier
					// one.
					if (bindUserBean == null) {
						bindUserBean = new BindUserBean();
					}
					bindUserBean.setBindState(String.valueOf(bindMode));
					bindUserBean.setChannelAccessToken(userBean.getExtToken());
					bindUserBean.setChannelUserId(userBean.getExtUid());
					bindUserBean.setChannelUserName(showName);
					DataCenter.getInstance().setBindUserBean(bindUserBean);
				}
			});
			bindTask.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求绑定
	 * @param userBean
	 * @param accessToken
	 * @param bindMode
	 */
	public void reqBind2(final ExtUserBean userBean, final String accessToken, final int bindMode) {
		// Same request as reqBind except for where the id and token come from; this is the path
		// onReadProfileSuccess uses.
		try {
			Map<String, String> params = new HashMap<>();
			params.put("extension", accessToken);
			params.put("checkUpdate", "0");
			params.put("xyid", DataCenter.getInstance().getMergeXyid());
			params.put("token", DataCenter.getInstance().getMergeToken());

			BindTask bindTask = new BindTask(DataCenter.getInstance().getActivity(), params, bindMode, new UCRefreshListener() {
				@Override
				public void onRefreshUI() {
					// 绑定成功
					String showName = userBean.getExtName();
					if (StringUtils.isEmpty(showName)) {
						showName = DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(DataCenter.getInstance().getActivity(), "xianyugame_uc_bind_success"));
					}
					IXianYuTotalListener adapter = DataCenter.getInstance().getXianYuTotalAdapter();
					if (adapter != null) {
						adapter.bindSuccess(bindMode);
					}
					// Unlike reqBind, this appends to the auth bean's bind list instead of
					// replacing one record. Each success adds an entry, with no check for an
					// existing one of the same type. It is stored first: the dialog below reads
					// the bound name back from it.
					AuthBean.BindListBean bindListBean = new AuthBean.BindListBean();
					bindListBean.setType(bindMode);
					bindListBean.setName(showName);
					bindListBean.setUserId(userBean.getExtUid());

                    // The auth bean is read, extended and written back; a null list is replaced by
                    // a new one before the add.
                    AuthBean authBean = DataCenter.getInstance().getAuthBean();
                    List<AuthBean.BindListBean> bindList = authBean.getBindList();
                    if (bindList == null) {
                        bindList = new ArrayList<>();
                    }
                    bindList.add(bindListBean);
                    authBean.setBindList(bindList);
                    DataCenter.getInstance().setAuthBean(authBean);
					if (bindMode == XianyuType.UCLoginMode.GOOGLE_LOGIN.getValue()) {
						if(dialog !=null && dialog instanceof EurAmeCustomerDialog){
							((EurAmeCustomerDialog)dialog).bindGoogleSucc();
						}
						DataUploadCenter.getInstance().setBindGoogle();
					} else if (bindMode == XianyuType.UCLoginMode.FACEBOOK_LOGIN.getValue()) {
						if(dialog != null && dialog instanceof EurAmeCustomerDialog){
							((EurAmeCustomerDialog)dialog).bindFacebookSucc();
						}
						DataUploadCenter.getInstance().setBindFaceBook();
					}
					Logger.e("绑定成功showName = " + showName);
				}
			});
			bindTask.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
