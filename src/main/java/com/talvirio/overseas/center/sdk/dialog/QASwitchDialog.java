/*
 * Shows a combined login and register dialog. The account field is prefilled from stored login
 * history, and the password field shows a fixed string whenever a token is stored for that
 * account. The login and register-entry clicks set two DataCenter flags and then hand off to the
 * presenter, which reads the fields back through the getters of IMainViewListener.View. The
 * presenter field is assigned only in setPresenter, so those click handlers depend on it having
 * been called first. A ListPopupWindow anchored under the account field lists the history, and
 * isListPopWinShowing decides whether an arrow click opens or closes it.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.overseas.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.List;

public class QASwitchDialog extends BaseDialog implements IMainViewListener.View {
    private IMainViewListener.Presenter presenter;
    private ListPopupWindow listpop;
    private Button but_login, but_qa_register_entry, but_tourists, but_qa_login, but_qa_register;
    private EditText et_username, et_password, ed_qa_register_account, ed_qa_register_password;
    private ImageView iv_expand;
    private List<String> mHistoryUserNameList;
    /**
     * Mirrors whether listpop is open. It is set when the popup is shown and cleared on dismiss,
     * both in the dismiss listener and directly in the click handlers.
     */
    private boolean isListPopWinShowing = false;
    /**
     * Only one of these two containers is meant to be visible at a time; the but_qa_login and
     * but_qa_register handlers swap them.
     */
    private LinearLayout ll_qa_loginview, ll_qa_registerview;

    public QASwitchDialog(Context context) {
        super(context, "xianyu_qaswitch_dialog");
        new MainViewPresenter(this);
        // The order matters: initData reads et_username, et_password and iv_expand and attaches
        // listeners to the buttons, all of which initView has to find first.
        initView();
        initData();
    }

    private void initView() {
        et_username = getView("ed_qa_login_username");
        et_password = getView("ed_qa_login_password");
        iv_expand = getView("iv_qa_login_expand");
        but_login = getView("but_qa_login_entry");
        but_tourists = getView("but_qa_tourists");

        but_qa_login = getView("but_qa_login");
        ll_qa_loginview = getView("ll_qa_loginview");
        ll_qa_registerview = getView("ll_qa_registerview");

        but_qa_register = getView("but_qa_register");
        but_qa_register_entry = getView("but_qa_register_entry");
        ed_qa_register_account = getView("ed_qa_register_account");
        ed_qa_register_password = getView("ed_qa_register_password");

    }


    private void initData() {
        //  获取历史登录的用户
        mHistoryUserNameList = UtilTools.getAccountList();
        // With an empty history both fields keep whatever the layout gives them.
        if (mHistoryUserNameList.size() > 0) {
            //  取最上面一条数据
            String topUserName = mHistoryUserNameList.get(0);
            et_username.setText(topUserName);
            String topPassword = UtilTools.getTokenByAccount(topUserName);
            if (!StringUtils.isEmpty(topPassword)) {
                // The token itself never goes into the field. The fixed string is written only
                // when a token exists, so an empty password field means nothing is stored for that
                // account.
                et_password.setText("XHHDSDKPWD");
            }
        }
        //  点击箭头，弹出列表popuWindow
        iv_expand.setOnClickListener(mLoginExpandListener);

        //  点击登录按钮
        but_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了登录按钮，显示过loading
                DataCenter.getInstance().setShowLogining(true);
                // Both flags are set before the presenter is called, so they are already in place
                // when onLoginUser runs.
                DataCenter.getInstance().setIsEurAmeSwicthAccount(true);
                presenter.onLoginUser();
            }
        });

        //  点击游客按钮
        but_tourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getRegionMain returns null the region login step is skipped, but the dialog
                // is still recorded in DataCenter below.
                BaseRegionMain baseRegionMain = RegionFactory.getRegionMain(QASwitchDialog.this);
                if (null != baseRegionMain) {
                    baseRegionMain.initRegionLogin(3, QASwitchDialog.this);
                }
                //  记录当前弹出的dialog
                DataCenter.getInstance().setMainDialog(QASwitchDialog.this);
            }
        });

        //点击登录按钮
        but_qa_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_qa_registerview.setVisibility(View.GONE);
                ll_qa_loginview.setVisibility(View.VISIBLE);
            }
        });

        //点击注册按钮
        but_qa_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_qa_loginview.setVisibility(View.GONE);
                ll_qa_registerview.setVisibility(View.VISIBLE);
            }
        });

        //点击注册带登录按钮
        but_qa_register_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了注册完后进入的按钮，显示过loading
                DataCenter.getInstance().setShowLogining(true);
                DataCenter.getInstance().setIsEurAmeSwicthAccount(true);
                presenter.onRegistAccount();
            }
        });

    }

    /**
     * Builds a fresh popup over mHistoryUserNameList. The adapter's positions index that same
     * list, which is what lets onSelected turn a position back into an account name.
     */
    private void initListPop() {
        LoginListAdapter adapter = new LoginListAdapter(mHistoryUserNameList);
        //  设置列表子条目点击事件监听
        adapter.setItemClickListener(mAdapterTener);
        listpop = new ListPopupWindow(mContext);
        listpop.setAdapter(adapter);
        listpop.setAnchorView(et_username);
        listpop.setModal(false);

        //  当历史登录数据超过3个时，固定显示高度，才有滚动效果
        if (mHistoryUserNameList.size() > 3) {
            // setHeight takes pixels. With three or fewer accounts the popup keeps its default
            // height; with five accounts it is 400 px tall and scrolls.
            listpop.setHeight(400);
        }
        //  PopWindow消失监听方法
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //  ListPopupWindow消失时，将上拉箭头换成下拉箭头
                iv_expand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
                // Dismissal by any route, including the item click below, resets both the arrow
                // image and the flag here.
                isListPopWinShowing = false;
            }
        });
    }

    /**
     * 设置账号输入框的展开按钮点击事件
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 控制listPop显示与消失的效果
             */

            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                // The popup is rebuilt from the current history list each time it opens.
                initListPop();
                listpop.show();
                isListPopWinShowing = true;
                //  ListPopupWindow显示时，将下拉箭头换成上拉箭头
                iv_expand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
            }
        }
    };

    /**
     * listPop中每一列item的点击监听
     */
    private LoginListAdapter.OnItemClickListener mAdapterTener = new LoginListAdapter.OnItemClickListener() {
        // Example: choosing position 1 of ["a", "b"] puts "b" in the account field. The password
        // field then gets the fixed string or is cleared, depending on whether a token is stored
        // for "b".
        @Override
        public void onSelected(int position) {
            //  1、获取点击条目的对应的数据
            String userName = mHistoryUserNameList.get(position);
            //  2、要为界面账号输入框添加数据
            et_username.setText(userName);
            //  3、为密码框设置数据，如果该账号存有密码，则回显“XHHDSDKPWD”
            String token = UtilTools.getTokenByAccount(userName);
            if (!StringUtils.isEmpty(token)) {
                et_password.setText("XHHDSDKPWD");
            } else {
                // Clearing is needed because the field may still hold the fixed string left from a
                // previously chosen account.
                et_password.setText("");
            }
            //  将ListPopWindow关闭
            listpop.dismiss();
            // The dismiss listener also clears the showing flag; it is cleared here as well.
            isListPopWinShowing = false;
        }

        // Removal is not handled here, so the history list is left unchanged.
        @Override
        public void onRemoved(int position) {
        }
    };

    @Override
    public String getLoginAccount() {
        // These getters trim surrounding whitespace, so " bob " reaches the presenter as "bob".
        return et_username.getText().toString().trim();
    }

    @Override
    public String getLoginPwd() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void cleanLoginPwd() {
        // Besides emptying the field, this makes it focusable again so the user can type a new
        // password.
        et_password.setText("");
        et_password.setFocusable(true);
    }

    @Override
    public String getRegistAccount() {
        return ed_qa_register_account.getText().toString().trim();
    }

    @Override
    public String getRegistPwd() {
        return ed_qa_register_password.getText().toString().trim();
    }

    @Override
    public String getRegistRePwd() {
        return ed_qa_register_password.getText().toString().trim();
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<String> getListAccount() {
        // Returns the dialog's own list object, so any change a caller makes to it appears the
        // next time the popup is built.
        return mHistoryUserNameList;
    }
}
