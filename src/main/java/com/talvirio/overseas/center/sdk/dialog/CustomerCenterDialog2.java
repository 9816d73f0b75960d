/*
 * Shows a user-center dialog whose rows come from the presenter for the current region. From it
 * the user can bind, unbind or change account details, or log out. The constructor creates the
 * presenter, which hands itself back through setPresenter, then fetches the region center, builds
 * the views and fills the list. Row clicks are dispatched by the row's type string to either the
 * presenter or the region center. Results come back through the View callbacks, which patch one
 * row's name in place, reload the whole list, or hide the bind reminder.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.CustomerCenterBean;
import com.talvirio.overseas.center.sdk.bean.UserBean;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.RegionFactory;
import com.talvirio.overseas.center.sdk.dialog.adapter.CustomerCenterAdapter;
import com.talvirio.overseas.center.sdk.dialog.presenter.CustomerCenterPresenter;
import com.talvirio.overseas.center.sdk.listener.ICustomerCenterInter;

import java.util.List;

/**
 * UC 新的个人中心
 */
public class CustomerCenterDialog2 extends BaseDialog implements ICustomerCenterInter.View {

    private BaseRegionCenter regionCenter;
    private ListView  listView;
    private LinearLayout ll_remind;//绑定账号提示
    private List<CustomerCenterBean> list;
    private CustomerCenterAdapter adapter;
    private CustomerCenterPresenter presenter;
    /**
     * Order matters: initData calls presenter.getList with regionCenter and uses listView and
     * ll_remind, so presenter, regionCenter and initView must all be in place first.
     */
    public CustomerCenterDialog2(Context context) {
        super(context, "xianyu_dialog_customer2");
        // 通过 setPresenter 回调赋值 presenter
        new CustomerCenterPresenter(this);
        regionCenter = RegionFactory.getRegionUserCenter(this);
        initView();
        initData();
    }
    private  void initView(){
        listView = getView("lv_customer_set_up");
        //返回按钮
        getView("xianyugame_id_tv_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //注销
        getView("xianyugame_id_button_switch").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogout();
            }
        });
        ((TextView)getView("xianyugame_id_tv_account")).setText(DataCenter.getInstance().getUCShowName());
        ll_remind = getView("ll_remind");
        ((TextView)getView("tv_guest_tip")).setMovementMethod(new ScrollingMovementMethod());
    }
    private void initData() {
        list = presenter.getList(regionCenter);
        adapter = new CustomerCenterAdapter(mContext,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // The bind reminder shows only under XIANYU_LOGIN when the account is not yet bound; any
        // other mode, or a bound account, hides it.
        if (DataCenter.getInstance().getCurrLoginMode() == XianyuType.UCLoginMode.XIANYU_LOGIN.getValue()&&!DataCenter.getInstance().isBind()){
            ll_remind.setVisibility(View.VISIBLE);
        }else {
            ll_remind.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned by a field initializer, which runs before the constructor body, so it is ready when
     * initData attaches it. A type matching no case does nothing; getType must not return null,
     * since a switch on a String dereferences it.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CustomerCenterBean bean = (CustomerCenterBean) adapter.getItem(position);
            switch (bean.getType()) {
                case "google":
                    presenter.bindGoogle();
                    break;
                case "facebook":
                    presenter.bindFacebook();
                    break;
                case "twitter":
                    // Twitter and Line binding go through the region center rather than the
                    // presenter.
                    regionCenter.bindTwitter();
                    break;
                case "line":
                    regionCenter.bindLine();
                    break;
                case "mobile":
                    presenter.unbindMobile();
                    break;
                case "email":
                    presenter.unbindEmail();
                    break;
                case "pwd":
                    presenter.changePwd();
                    break;
            }
        }
    };

    @Override
    public void setBinding(Boolean login) {

    }

    @Override
    public void bindMobileSucc() {
        // Copies the saved mobile number into the mobile row; with no current user the list is
        // left as it is.
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null){
            updateData(currUserBean.getMobile(),"mobile");
        }
    }

    @Override
    public void untieEmailSucc() {
        // Email unbinding reloads the whole list instead of patching one row.
        refreshListUI();
    }

    @Override
    public void bindEmailSucc() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        if (currUserBean != null){
            updateData(currUserBean.getEmail(),"email");
        }
    }

    /**
     * Only the first row whose type equals type is renamed, and then the loop stops; with no match
     * the adapter is not touched. For example, updateData(number, "mobile") renames just the
     * mobile row and pushes the list to the adapter.
     */
    private void updateData(String name,String type){
        for (int i = 0; i < list.size(); i++) {
            CustomerCenterBean bean = list.get(i);
            if (TextUtils.equals(bean.getType(),type)){
                bean.setName(name);
                list.set(i,bean);
                adapter.setList(list);
                break;
            }
        }
    }

    @Override
    public void changBindUI() {
        ll_remind.setVisibility(View.GONE);
    }

    @Override
    public void refreshListUI() {
        // Replaces the field with a fresh list so that later updateData calls edit what the
        // adapter now shows.
        list = presenter.getList(regionCenter);
        adapter.setList(list);
    }

    @Override
    public void setPresenter(ICustomerCenterInter.Presenter presenter) {
        // Because of the cast, any presenter other than a CustomerCenterPresenter throws
        // ClassCastException.
        this.presenter = (CustomerCenterPresenter) presenter;
    }


    //退出登录
    private  void onLogout() {
        presenter.onLogout();
    }
}
