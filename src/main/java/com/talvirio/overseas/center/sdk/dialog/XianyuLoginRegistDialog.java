/*
 * Shows a login and registration dialog with two swipeable pages, login at index 0 and register at
 * index 1, kept in step with two radio tabs and two link views. Field values are read back through
 * the IMainViewListener.View getters, while the login, register and forgot-password buttons only
 * forward to the presenter. A history of saved account names loaded from UtilTools prefills the
 * login page and feeds a drop-down under the name field, from which entries can be picked or
 * removed; removal also deletes the stored account and its token. Setup order matters: views are
 * found before listeners are attached, and the region hook runs last on the inflated login page.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.overseas.center.sdk.dialog.adapter.LoginRegisViewPagerAdapter;
import com.talvirio.overseas.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.overseas.center.sdk.listener.IMainViewListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class XianyuLoginRegistDialog extends BaseDialog implements IMainViewListener.View {

    /**
     * Set only through setPresenter; every button handler dereferences it, so it has to be set
     * before the first tap.
     */
    private IMainViewListener.Presenter presenter;
    
    private Button mButtonRegist;
    private Button mButtonCancel;
    private Button mButtonLogin;
    private Button mButtonForgetPassword;

    private RadioButton mButtonRegistView;
    private RadioButton mButtonLoginView;

    private EditText ed_login_name;
    private EditText ed_login_password;

    private View loginView;
    private View regisView;

    private ImageView mLoginExpand;

    private EditText ed_regist_username;
    private EditText ed_regist_password;
    private EditText ed_regist_repassword;

    private ViewPager mViewPager;

    private View view_login_link, view_regist_link;

    /**
     * Account names in the order UtilTools returns them; index 0 is the default login name.
     * Replaced by a freshly loaded list after each removal.
     */
    private List<String> mHistoryUserNameList;

    /**
     * Rebuilt on every opening of the drop-down; null until the first opening.
     */
    private android.widget.ListPopupWindow listpop;

    /**
     * Tracks whether the drop-down is open, since the expand icon toggles it; cleared by the
     * dismiss callback, the item handlers and the expand listener.
     */
    private boolean isListPopWinShowing = false;

    public XianyuLoginRegistDialog(Context context) {
        super(context, "xianyu_dialog_main");

        // The presenter is constructed with this view; the presenter field itself is filled only
        // by setPresenter.
        new MainViewPresenter(this);

        // initView must run first: initData attaches listeners to the views it finds, and the
        // region hook needs loginView.
        initView();
        initData();

        // A region-specific helper may adjust the login page; when the factory returns null the
        // dialog is used as built.
        BaseRegionMain regionMain = RegionFactory.getRegionMain(this, loginView);
        if (regionMain != null) {
            regionMain.initLoginRegist();
        }
    }

    private void initView() {
        mViewPager = getView("xianyu_viewpager");
        view_login_link = getView("view_login_link");
        view_regist_link = getView("view_regist_link");

        mButtonCancel = getView("but_button_cancel");

        mButtonLoginView = getView("but_main_view_login");
        mButtonRegistView = getView("but_main_view_reglist");

        // Page order here sets the indices the tabs and onPageSelected rely on: 0 login, 1
        // register.
        List<View> list = new ArrayList<View>();

        // The pages are inflated without a parent, so their fields are found with getView on each
        // page rather than on the dialog.
        loginView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "xianyu_login_page"), null);
        regisView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "xianyu_regist_page"), null);
        list.add(loginView);
        list.add(regisView);

        LoginRegisViewPagerAdapter ca = new LoginRegisViewPagerAdapter(list);

        mViewPager.setAdapter(ca);

        initLoginView();
        initRegistView();
    }

    private void initLoginView() {
        mButtonLogin = getView(loginView, "but_main_login_entry");
        ed_login_name = getView(loginView, "ed_main_login_username");
        ed_login_password = getView(loginView, "ed_main_login_password");
        mButtonForgetPassword = getView(loginView, "but_forget_password");

        mLoginExpand = getView(loginView, "ed_main_login_expand");
    }

    private void initRegistView() {
        mButtonRegist = getView(regisView, "but_main_regist_entry");
        ed_regist_username = getView(regisView, "ed_main_regist_username");
        ed_regist_password = getView(regisView, "ed_main_regist_password");
        ed_regist_repassword = getView(regisView, "ed_main_regist_repassword"); //确认密码
    }

    private void initData() {

        mHistoryUserNameList = UtilTools.getAccountList();

        //设置viewpager的切换事件监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Only indices 0 and 1 exist, matching the two pages; each shows its own link view
                // and checks its own tab.
                if (arg0 == 0) {
                    view_login_link.setVisibility(View.VISIBLE);
                    view_regist_link.setVisibility(View.GONE);

                    mButtonLoginView.setChecked(true);
                    mButtonRegistView.setChecked(false);

                } else if (arg0 == 1) {
                    view_login_link.setVisibility(View.GONE);
                    view_regist_link.setVisibility(View.VISIBLE);

                    mButtonLoginView.setChecked(false);
                    mButtonRegistView.setChecked(true);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mButtonLoginView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

        mButtonRegistView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        mButtonLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onLoginUser();
            }
        });

        // Prefills the first saved account; if a token is stored for it, the password field is
        // filled with a fixed literal.
        if (mHistoryUserNameList.size() > 0) {
            //mHistoryUserNameList为account，显示默认值应该返回token
            String account = mHistoryUserNameList.get(0);

            ed_login_name.setText(account);
            if (!StringUtils.isEmpty(UtilTools.getTokenByAccount(account))) {
                ed_login_password.setText("XHHDSDKPWD");
            }
        }

        mButtonRegist.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                presenter.onRegistAccount();
            }
        });

        mButtonForgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onLoginForget();
            }
        });

        mLoginExpand.setOnClickListener(mLoginExpandListener);
    }

    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap while open closes the list; otherwise it opens and the icon switches to the
            // collapse image, which the dismiss callback switches back.
            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                // A new popup is built each time it opens, from the current history list.
                initListPop();
                listpop.show();
                isListPopWinShowing = true;
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_collapse_large_holo_light"));
            }
        }
    };

    private void initListPop() {

        final LoginListAdapter adapter = new LoginListAdapter(mHistoryUserNameList);
        adapter.setItemClickListener(mAdapterTener);

        listpop = new android.widget.ListPopupWindow(mContext);

        listpop.setAdapter(adapter);
        listpop.setAnchorView(ed_login_name);
        listpop.setModal(false);

        // With more than three entries the list is capped at 400 pixels high; shorter lists keep
        // the default height.
        if (mHistoryUserNameList.size() > 3) {
            listpop.setHeight(400);
        }
        // Runs on each dismissal, so the icon and flag are reset however the list is closed.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "xianyu_expand_large_holo_light"));
                isListPopWinShowing = false;
            }
        });
    }

    private com.talvirio.overseas.center.sdk.dialog.adapter.LoginListAdapter.OnItemClickListener mAdapterTener = new LoginListAdapter.OnItemClickListener() {

        @Override
        public void onSelected(int pos) {
            // Choosing an entry fills the name; the password gets the fixed literal when a token
            // is stored for that name and is cleared otherwise, so a previous choice's literal
            // does not linger.
            String userName = mHistoryUserNameList.get(pos);

            ed_login_name.setText(userName);
            if (!StringUtils.isEmpty(UtilTools.getTokenByAccount(userName))) {
                ed_login_password.setText("XHHDSDKPWD");
            } else {
                ed_login_password.setText("");
            }

            listpop.dismiss();
            isListPopWinShowing = false;
        }

        @Override
        public void onRemoved(int pos) {
            // The name is read before removal so it can be deleted from storage and compared with
            // the shown name afterwards.
            String removedAccount = mHistoryUserNameList.get(pos);
            mHistoryUserNameList.remove(pos);

            //处理历史列表空了的时候的状态
            if (mHistoryUserNameList.size() == 0) {
                listpop.dismiss();
                isListPopWinShowing = false;
                mLoginExpand.setVisibility(View.GONE);
                ed_login_name.setText("");
                ed_login_password.setText("");
            }

            // Storage is updated after the in-memory removal; the list is then reloaded from
            // storage, replacing the edited one.
            UtilTools.removeAccountFromAccountList(removedAccount);
            UtilTools.removeUserTokenAndXyid(removedAccount);

            // If the removed account was the one on screen, the next saved account takes its
            // place, with the same token rule for the password. Example: removing a from [a, b]
            // while a is shown leaves b in the name field.
            String showingData = ed_login_name.getText().toString();
            mHistoryUserNameList = UtilTools.getAccountList();

            if (TextUtils.equals(removedAccount, showingData)) {
                if (mHistoryUserNameList.size() > 0) {
                    ed_login_name.setText(mHistoryUserNameList.get(0));
                    if (!StringUtils.isEmpty(UtilTools.getTokenByAccount(mHistoryUserNameList.get(0)))) {
                        ed_login_password.setText("XHHDSDKPWD");
                    } else {
                        ed_login_password.setText("");
                    }
                }
            }
        }
    };

    @Override
    public String getLoginAccount() {
        // Trimmed, so surrounding spaces never reach the presenter.
        return ed_login_name.getText().toString().trim();
    }

    @Override
    public String getLoginPwd() {
        // Trimmed like the name; when a stored token exists this returns the fixed literal set
        // above rather than typed text.
        return ed_login_password.getText().toString().trim();
    }

    @Override
    public void cleanLoginPwd() {
        // Clears the password and makes the field focusable again.
        ed_login_password.setText("");
        ed_login_password.setFocusable(true);
    }

    @Override
    public String getRegistAccount() {
        return ed_regist_username.getText().toString().trim();
    }

    @Override
    public String getRegistPwd() {
        return ed_regist_password.getText().toString().trim();
    }

    @Override
    public String getRegistRePwd() {
        return ed_regist_repassword.getText().toString().trim();
    }

    @Override
    public List<String> getListAccount() {
        // Returns the live history list, not a copy; it is replaced after each removal, so callers
        // should not hold on to it.
        return mHistoryUserNameList;
    }

    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        this.presenter = presenter;
    }
}
