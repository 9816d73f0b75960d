/*
 * Runs a combined login and registration dialog in a presenter pattern. Creating MainViewPresenter
 * with this view is expected to set presenter through setPresenter. initView reads presenter right
 * after, for the login channels. Two tab buttons switch between the login and register layouts,
 * and the login tab is clicked shortly after construction. Saved accounts from UtilTools fill the
 * username box and a dropdown that can pick or delete entries. The getters pass the box contents
 * to the presenter, which carries out login, registration and channel login.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginChannelAdapter;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.overseas.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.io.Serializable;
import java.util.List;

public class MainDialog extends BaseDialog implements IMainViewListener.View, Serializable,
        AdapterView.OnItemClickListener {
    /**
     * TITLE关闭自定义事件
     */
    private View mTitleClose;

    private RadioButton mLoginButton;
    private RadioButton mRegistButton;

    /**
     * 登陆布局
     */
    private LinearLayout mLoginLayout;
    private EditText mLoginUserName;
    private ImageView mLoginExpand;
    private EditText mLoginPassword;
    private TextView mLoginEntry;
    private TextView mLoginForget;
    private GridView mLoginChannelView;

    /**
     * 注册布局
     */
    private RelativeLayout mRegistLayout;
    private EditText mRegistUserName;
    private EditText mRegistPassword;
    private EditText mRegistRePassword;
    private TextView mRegistProtect;
    private Button mRegistEntry;

    private IMainViewListener.Presenter presenter;

    /**
     * The presenter has to exist before initView, because initView calls presenter.getChannels().
     */
    public MainDialog(Context context) {
        super(context, "xianyu_dialog_main");
        new MainViewPresenter(this);
        initView();
    }

    private void initView() {
        // TitleButton初始化
        this.mTitleClose = getView("pj_main_title_close");
        this.mLoginButton = getView("pj_main_title_login");
        this.mRegistButton = getView("pj_main_title_regist");

        this.mTitleClose.setOnClickListener(mTitleCloseListener);
        this.mLoginButton.setOnClickListener(mLoginButtonListener);
        this.mRegistButton.setOnClickListener(mRegistButtonListener);
        // 登陆布局初始化
        this.mLoginLayout = getView("ll_main_login_page");
        this.mLoginUserName = getView("pj_main_login_username");
        this.mLoginExpand = getView("pj_main_login_expand");
        this.mLoginPassword = getView("pj_main_login_password");
        this.mLoginEntry = getView("pj_main_login_entry");
        this.mLoginForget = getView("pj_main_login_forget");
        this.mLoginChannelView = getView("xianyugame_login_channels");

        this.mLoginEntry.setOnClickListener(mLoginEntryListener);
        this.mLoginForget.setOnClickListener(mLoginForgetListener);
        this.mLoginExpand.setOnClickListener(mLoginExpandListener);
        // 注册布局初始化
        this.mRegistLayout = getView("pj_main_regist_layout");
        this.mRegistUserName = getView("pj_main_regist_username");
        this.mRegistPassword = getView("pj_main_regist_password");
        this.mRegistRePassword = getView("pj_main_regist_repassword");
        this.mRegistProtect = getView("pj_main_regist_protect");
        this.mRegistEntry = getView("pj_main_regist_entry");

        this.mRegistEntry.setOnClickListener(mRegistEntryListener);
        this.mRegistProtect.setOnClickListener(mRegistProtectListener);

        // 延迟点击切换登陆布局。
        mLoginButton.postDelayed(new Runnable() {
            @Override public void run() {
                mLoginButton.performClick();
            }
        }, 50);

        // Initialization of historical account list.
        initData();

        // Each channel cell comes from the presenter's list. A tap arrives in onItemClick with the
        // cell's position.
        LoginChannelAdapter adapter = new LoginChannelAdapter();
        adapter.setChannels(presenter.getChannels());
        mLoginChannelView.setAdapter(adapter);
        mLoginChannelView.setOnItemClickListener(this);

        // The factory may return null, and then no region-specific views are set up.
        BaseRegionMain region = RegionFactory.getRegionMain(this);
        if (region != null) {
            region.initRegionView();
        }
    }

    private void initData() {
        // The first saved account fills the username box, and the expand arrow is shown only when
        // at least one account exists. For example, with saved accounts a and b and a token stored
        // for a, the box shows a and the password box gets the fixed string.
        mHistoryUserNameList = UtilTools.getAccountList();
        if (mHistoryUserNameList.size() > 0) {
            String accID = mHistoryUserNameList.get(0);
            mLoginExpand.setVisibility(View.VISIBLE);
            mLoginUserName.setText(accID);
            // The password box is filled only when a token is stored for this account. Otherwise
            // it stays as the layout left it.
            if (!StringUtils.isEmpty(UtilTools.getTokenByAccount(accID))) {
                mLoginPassword.setText("XHHDSDKPWD");
            }
            mLoginExpand.setVisibility(View.VISIBLE);
        }
        /**
         * 用户名清空 密码也要清空
         */
        mLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when code sets the username to "", as onRemoved does when the
                // last account is deleted, so the password is cleared there too.
                if (StringUtils.isEmpty(s.toString())) {
                    mLoginPassword.setText("");
                }
            }
        });

    }

    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private View.OnClickListener mLoginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The two tab listeners always set opposite visibility, so exactly one of the login
            // and register layouts is shown.
            mLoginLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mRegistButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLoginLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener mLoginEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onLoginUser();
        }
    };

    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onLoginForget();
        }
    };

    /**
     * Set in two places: by the expand toggle, and by the popup's dismiss listener, which covers a
     * popup closed by a touch outside it.
     */
    private boolean isListPopWinShowing = false; // 是否显示下拉列表

    /**
     * Read by initData, the dropdown adapter, the selection handlers and getListAccount. onRemoved
     * replaces it with a freshly loaded list.
     */
    private List<String> mHistoryUserNameList; // 缓存中账号列表

    private ListPopupWindow listpop;

    /**
     * Null-checked so the call is harmless if the password field has not been looked up yet.
     */
    public void cleanPassword() {
        if (mLoginPassword != null) {
            mLoginPassword.setText("");
        }
    }

    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 切换显示状态
            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                // 初始化popwindow
                initListPop();
                listpop.show();
                isListPopWinShowing = true;
                mLoginExpand.setImageResource(
                        ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
            }
        }
    };

    private LoginListAdapter.OnItemClickListener mAdapterTener =
            new LoginListAdapter.OnItemClickListener() {
                @Override
                public void onSelected(int position) {
                    // The position indexes mHistoryUserNameList, which must match the list given
                    // to the adapter in initListPop.
                    String accID = mHistoryUserNameList.get(position);
                    mLoginUserName.setText(accID);
                    String token = UtilTools.getTokenByAccount(accID);
                    /**
                     * 有token时密码框填充占位密码
                     */
                    if (!StringUtils.isEmpty(token)) {
                        mLoginPassword.setText("XHHDSDKPWD");
                    } else {
                        mLoginPassword.setText("");
                    }
                    listpop.dismiss();
                    isListPopWinShowing = false;
                }

                @Override
                public void onRemoved(int position) {
                    // The item is read before removal so it can later be deleted from storage and
                    // compared with the displayed account.
                    String item = mHistoryUserNameList.get(position);

                    mHistoryUserNameList.remove(position);
                    // Deleting the last entry closes the popup, hides the arrow and empties the
                    // username box. Through the text watcher, that also clears the password.
                    if (mHistoryUserNameList.size() == 0) {
                        listpop.dismiss();
                        isListPopWinShowing = false;
                        mLoginExpand.setVisibility(View.GONE);
                        mLoginUserName.setText("");
                    }
                    // The account and its token and xyid are deleted from storage before the list
                    // is reloaded, so the reload no longer contains them.
                    UtilTools.removeAccountFromAccountList(item);
                    UtilTools.removeUserTokenAndXyid(item);

                    // Read after a possible clear, so when the list became empty this is "" and
                    // the switch below does not run.
                    String currentDisplayAccount = mLoginUserName.getText().toString();

                    // 刷新accountid缓存。
                    mHistoryUserNameList = UtilTools.getAccountList();

                    // 如果当前账号被删除，设置账号显示为第一条。
                    if (TextUtils.equals(item, currentDisplayAccount)
                            && mHistoryUserNameList.size() > 0) {
                        String nextAccount = mHistoryUserNameList.get(0);
                        mLoginUserName.setText(nextAccount);
                        if (!StringUtils.isEmpty(UtilTools.getTokenByAccount(nextAccount))) {
                            mLoginPassword.setText("XHHDSDKPWD");
                        } else {
                            mLoginPassword.setText("");
                        }
                    }
                }
            };

    private void initListPop() {
        LoginListAdapter adapter = new LoginListAdapter(mHistoryUserNameList);
        adapter.setItemClickListener(mAdapterTener);

        listpop = new ListPopupWindow(this.mContext);
        listpop.setAdapter(adapter);
        listpop.setAnchorView(mLoginUserName);
        listpop.setModal(false);
        // With more than 3 saved accounts the popup height is fixed at 400 pixels. Otherwise
        // ListPopupWindow's default height is used.
        if (mHistoryUserNameList.size() > 3) {
            listpop.setHeight(400);
        }
        // Restores the expand image and resets the flag whenever the popup closes, however it was
        // closed.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isListPopWinShowing = false;
                mLoginExpand.setImageResource(
                        ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
            }
        });
    }

    private View.OnClickListener mRegistEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onRegistAccount();
        }
    };

    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * i is the channel's position in the grid. The dialog is registered in DataCenter after the
     * presenter is asked to log in with that channel.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        presenter.onItemLogin(i);
        DataCenter.getInstance().setMainDialog(this);
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The login getters return the text untrimmed. If a token exists, the password getter returns
     * the fixed string set above.
     */
    @Override
    public String getLoginAccount() {
        return mLoginUserName.getText().toString();
    }

    @Override
    public String getLoginPwd() {
        return mLoginPassword.getText().toString();
    }

    @Override
    public void cleanLoginPwd() {
    }

    /**
     * The registration getters trim surrounding spaces before the presenter sees the values.
     */
    @Override
    public String getRegistAccount() {
        return mRegistUserName.getText().toString().trim();
    }

    @Override
    public String getRegistPwd() {
        return mRegistPassword.getText().toString().trim();
    }

    @Override
    public String getRegistRePwd() {
        return mRegistRePassword.getText().toString().trim();
    }

    /**
     * Returns the list field itself rather than a copy.
     */
    @Override
    public List<String> getListAccount() {
        return mHistoryUserNameList;
    }
}
