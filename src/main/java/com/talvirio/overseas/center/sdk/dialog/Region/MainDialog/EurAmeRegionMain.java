/*
 * Login strategy for one region that hides the login-mode and other-login rows of its dialog. Each
 * login dispatched through initRegionLogin first marks the session as switching accounts.
 * onCallbackCP reads that flag and reports onSwitchAccountSuccess instead of the base callback,
 * then clears it. onLogin clears the flag and either replays an existing merged id and token to
 * the adapter or resumes from saved state. Saved "loginUserJson" is used first, then
 * "eurameloginjson", and a fresh quick login runs when neither exists.
 */
package com.talvirio.overseas.center.sdk.dialog.Region.MainDialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.XianyuDialog;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.listener.IXianYuTotalListener;
import com.talvirio.overseas.center.sdk.listener.LoginUCListener;
import com.talvirio.overseas.center.sdk.listener.ShowToGuestListener;
import com.talvirio.overseas.center.sdk.plugin.DataUploadCenter;
import com.talvirio.overseas.center.sdk.plugin.TotalManager;
import com.talvirio.overseas.center.sdk.plugin.facebook.FacebookManager;
import com.talvirio.overseas.center.sdk.task.LoginTask;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EurAmeRegionMain extends BaseRegionMain {

  /**
   * Used to look up views in initRegionView and as the dialog passed to the guest-login task in
   * qatest.
   */
  protected BaseDialog dialog;

  public EurAmeRegionMain(BaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public List<LoginChannelBean> initRegionChannels(List<LoginChannelBean> regionChannels) {
    return regionChannels;
  }

  @Override
  public void initFloatView() {

  }

  @Override
  public void initRegionView() {
    // Both views are fetched before either is hidden. Any exception, such as a null view, is only
    // printed, which can leave both rows visible.
    try {
      LinearLayout llLoginMode = dialog.getView("ll_login_mode");
      LinearLayout ll_other_login_way = dialog.getView("ll_other_login_way");
      ll_other_login_way.setVisibility(View.GONE);
      llLoginMode.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initRegionLogin(int loginType, BaseDialog baseDialog) {
    // Both flags are set before dispatch, so every type, even an unknown one, marks the session as
    // switching; onCallbackCP depends on that.
    DataCenter.getInstance().setShowLogining(true);
    DataCenter.getInstance().setIsEurAmeSwicthAccount(true);
    switch (loginType) {
      case 0:
        // google login
        mLoginMode = XianyuType.UCLoginMode.GOOGLE_LOGIN;
        // Signs out first so each Google sign-in starts from a signed-out state.
        TotalManager.getInstance().onGoogleSignOut();
        TotalManager.getInstance().onGoogleSignIn(this, XianyuType.ThirdLoginType.LOGIN);
        break;

      case 1:
        mLoginMode = XianyuType.UCLoginMode.FACEBOOK_LOGIN;

        // Logs out of Facebook first for the same reason before logging in again.
        FacebookManager.getInstance().logout();
        FacebookManager.getInstance().login(this, XianyuType.ThirdLoginType.LOGIN);
        break;

      // Types 2 and 3 both record XIANYU_LOGIN; type 2 resumes saved state, while type 3 runs the
      // guest confirmation flow.
      case 2:
        mLoginMode = XianyuType.UCLoginMode.XIANYU_LOGIN;
        loginOperation();
        break;
      case 3:
        mLoginMode = XianyuType.UCLoginMode.XIANYU_LOGIN;
        qatest();
        break;
    }
  }

  private void qatest() {
    final Activity activity = DataCenter.getInstance().getActivity();
    // Same guest flow as the default region, except the task receives this class's dialog field
    // rather than the dialog argument of initRegionLogin.
    final XianyuDialog guestLoginDialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN, activity.getString(ResourceUtils.getStringId(activity, "xianyugame_login_guest_tip_to")), activity.getString(ResourceUtils.getStringId(activity, "xianyu_login_guest_continue")), new XianyuDialog.XianyuDialogCallback() {
      @Override
      public void onComfirm() {
        // 数据上报，游客登录。
        DataUploadCenter.getInstance().setGuestLoginClick();
        Map<String, String> params = new HashMap<>();
        String baseUrl = Api.mBaseUrl.QUICK_LOGIN;
        // 第一次弹出提示创建游客账户
        DataCenter.getInstance().setShowToGuestListener(showToGuestListener);
        LoginTask task = new LoginTask.Bulider(activity, baseUrl, params, DataCenter.getInstance().getLoginUCListener(), dialog, XianyuType.UCTaskType.LOGIN, "").bulid();
        task.start();
      }
    });
    guestLoginDialog.show();
  }

  /**
   * Resumes own-account login without auto-login. An empty "eurameloginjson" starts a quick login
   * with no parameters; otherwise its token and uid are sent for token verification.
   */
  private void loginOperation() {
    try {
      String str = Ut.getStringParam(DataCenter.getInstance().getActivity(), "eurameloginjson", "");
      Logger.i("autoLogin str empty = " + TextUtils.isEmpty(str));
      if (TextUtils.isEmpty(str)) {
        final Activity activity = DataCenter.getInstance().getActivity();
        Map<String, String> params = new HashMap<>();
        String baseUrl = Api.mBaseUrl.QUICK_LOGIN;
        LoginTask task = new LoginTask.Bulider(activity, baseUrl, params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.LOGIN, "").bulid();
        task.start();
      } else {
        JSONObject jsonObject = new JSONObject(str);
        Map<String, String> params = new HashMap<>();
        params.put("token", jsonObject.optString("token"));
        // The saved key "uid" is sent under the request name "xyid"; missing keys become empty
        // strings through optString.
        params.put("xyid", jsonObject.optString("uid"));
        String baseUrl = Api.mBaseUrl.TOKEN_VERIFY;
        // isAutoLogin(false) is what separates this path from the otherwise identical branch of
        // onLogin, which passes true.
        LoginTask task = new LoginTask.Bulider(DataCenter.getInstance().getActivity(), baseUrl, params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.TOKEN_LOGIN, jsonObject.optString("userName")).isAutoLogin(false).bulid();
        task.start();
      }
    } catch (Exception e) {
      // A malformed saved JSON is only printed, so no login task starts and no callback fires.
      e.printStackTrace();
    }
  }

  // 已登录时直接回调给CP，否则走自动登录
  public void onLogin() {
    try {
      // Clears the switch flag so the later onCallbackCP takes the base path instead of reporting
      // a switch.
      DataCenter.getInstance().setIsEurAmeSwicthAccount(false);
      boolean logined = DataCenter.getInstance().isLogined();
      // The shortcut needs a logged-in state, a non-empty id and token, and an adapter; if any one
      // is missing, auto-login below runs even while logged in.
      if (logined) {
        String xyid = DataCenter.getInstance().getMergeXyid();
        String token = DataCenter.getInstance().getMergeToken();
        if (!TextUtils.isEmpty(xyid) && !TextUtils.isEmpty(token)) {
          IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
          if (xianYuTotalAdapter != null) {
            Logger.d("---已经登录成功,回调给CP---");
            xianYuTotalAdapter.onLoginSuccess(xyid, token);
            return;
          }
        }
      }

      DataCenter.getInstance().setShowLogining(false);
      String extension = Ut.getStringParam(DataCenter.getInstance().getActivity(), "loginUserJson", "");
      Logger.i("autoLogin extension empty = " + StringUtils.isEmpty(extension));
      // Saved "loginUserJson" takes priority, and "eurameloginjson" is consulted only when it is
      // empty.
      if (!StringUtils.isEmpty(extension)) { // 取游戏的扩展字段
        LoginUCListener loginUCListener = DataCenter.getInstance().getLoginUCListener();
        JSONObject jsonObject = new JSONObject(extension);
        // optInt yields 0 when "loginMode" is missing, and that 0 is then compared against the
        // XIANYU_LOGIN value.
        int loginMode = jsonObject.optInt("loginMode");
        // Any mode other than XIANYU_LOGIN is replayed directly, for example a stored Google mode
        // goes to onSuccess with the stored JSON plus "flagLogin" of "1". With no listener nothing
        // happens and there is no fallback.
        if (loginMode != XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()) {
          if (loginUCListener != null) {
            // Writes a shared static before the JSON is built, so other readers of
            // Consts.FLAG_LOGIN see "1" from now on.
            Consts.FLAG_LOGIN = "1";
            jsonObject.put("flagLogin", Consts.FLAG_LOGIN);
            loginUCListener.onSuccess(loginMode, jsonObject.toString(), true);
          }
        } else {
          // Own-account sessions are re-verified by token with auto-login on instead of being
          // replayed.
          Map<String, String> params = new HashMap<>();
          params.put("token", jsonObject.optString("token"));
          params.put("xyid", jsonObject.optString("uid"));
          String baseUrl = Api.mBaseUrl.TOKEN_VERIFY;
          LoginTask task = new LoginTask.Bulider(DataCenter.getInstance().getActivity(), baseUrl, params, loginUCListener, null, XianyuType.UCTaskType.TOKEN_LOGIN, jsonObject.optString("userName")).isAutoLogin(true).bulid();
          task.start();
        }
      } else {
        // Mirrors loginOperation, except that the token-verify task is built with
        // isAutoLogin(true).
        String str = Ut.getStringParam(DataCenter.getInstance().getActivity(), "eurameloginjson", "");
        Logger.i("autoLogin str empty = " + TextUtils.isEmpty(str));
        if (TextUtils.isEmpty(str)) {
          final Activity activity = DataCenter.getInstance().getActivity();
          Map<String, String> params = new HashMap<>();
          String baseUrl = Api.mBaseUrl.QUICK_LOGIN;
          LoginTask task = new LoginTask.Bulider(activity, baseUrl, params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.LOGIN, "").bulid();
          task.start();
        } else {
          JSONObject jsonObject = new JSONObject(str);
          Map<String, String> params = new HashMap<>();
          params.put("token", jsonObject.optString("token"));
          params.put("xyid", jsonObject.optString("uid"));
          String baseUrl = Api.mBaseUrl.TOKEN_VERIFY;
          LoginTask task = new LoginTask.Bulider(DataCenter.getInstance().getActivity(), baseUrl, params, DataCenter.getInstance().getLoginUCListener(), null, XianyuType.UCTaskType.TOKEN_LOGIN, jsonObject.optString("userName")).isAutoLogin(true).bulid();
          task.start();
        }
      }
    } catch (Exception e) {
      // Any exception, including malformed saved JSON, is only printed, so no login starts and no
      // callback reaches the caller.
      e.printStackTrace();
    }
  }

  @Override
  public void onCallbackCP(String xyid, String token) {
    // While the switch flag is set, the result is reported as an account switch instead of going
    // through the inherited callback.
    if (DataCenter.getInstance().issEurAmeSwicthAccount()) {
      Logger.d("---切换账号成功,回调给CP---");
      IXianYuTotalListener xianYuTotalAdapter = DataCenter.getInstance().getXianYuTotalAdapter();
      if (xianYuTotalAdapter != null) {
        xianYuTotalAdapter.onSwitchAccountSuccess(xyid, token);
        // The flag is cleared only when an adapter exists; with no adapter it stays set and the
        // next callback is again treated as a switch.
        DataCenter.getInstance().setIsEurAmeSwicthAccount(false);
      }
    } else {
      super.onCallbackCP(xyid, token);
    }
  }

  @Override
  public void showLoginUI() {

  }

  /**
   * Same guest-credentials prompt as the default region, showing the account and password in the
   * highlight colour.
   */
  private ShowToGuestListener showToGuestListener = new ShowToGuestListener() {
    @Override
    public void show() {
      final Activity activity = DataCenter.getInstance().getActivity();
      String showToGuest = String.format(activity.getString(ResourceUtils.getStringId(activity, "xianyugame_login_guest_tip_show")), "<font color='#D81B60'>" + DataCenter.getInstance().getAccount() + "</font>", "<font color='#D81B60'>" + DataCenter.getInstance().getPassword() + "</font>");
      XianyuDialog showToGuestDialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN, Html.fromHtml(showToGuest), activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm")), false, null);
      showToGuestDialog.show();
    }

  };

}
