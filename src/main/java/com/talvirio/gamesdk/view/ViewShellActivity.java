/*
 * Hosts a web page in a full-screen activity whose layout is built in code: a title bar with a
 * centered title and a right-aligned close button, a thin divider, and a container that receives a
 * WebFragment for the URL in the launch intent. The extras decide the mode. When the PURCHASE
 * extra holds the value "purchase", onCreate reads the payment parameters and sets a fixed title.
 * In that mode onDestroy starts an order-state query with those parameters and calls
 * setPayConduct(false) on XPay.
 */
package com.talvirio.gamesdk.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

public class ViewShellActivity extends FragmentActivity {

    /**
     * Intent extra keys read in onCreate; PURCHASE is both a key and the value that marks a
     * payment launch.
     */
    public static final String WEB_URL = "web_url";
    public static final String PURCHASE = "purchase";
    public static final String XHHD_PAY_PARAMS = "XHHDPayParams";
    public static final String TITLE = "title";
    /**
     * Holds the PURCHASE extra; onCreate and onDestroy treat the launch as a payment only when it
     * equals the PURCHASE constant.
     */
    private String paytype;
    /**
     * Read only in payment mode, otherwise null; onDestroy hands it to the order-state query.
     */
    private XHHDPayParams param;
    private FrameLayout frameLayout;
    private TextView titleText;
    private Button butclose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; the layout supplies its own title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before anything else because it assigns frameLayout, titleText and butclose, which
        // the rest of onCreate dereferences.
        setContentView(getShellContentView());

        Intent intent = getIntent();
        paytype = intent.getStringExtra(ViewShellActivity.PURCHASE);
        if (TextUtils.equals(ViewShellActivity.PURCHASE, paytype)) {
            param = (XHHDPayParams) intent.getSerializableExtra(ViewShellActivity.XHHD_PAY_PARAMS);
        }
        final String url = intent.getStringExtra(ViewShellActivity.WEB_URL);
        final String title = intent.getStringExtra(ViewShellActivity.TITLE);


        // Without a URL there is nothing to show. Finishing still leads to onDestroy, so a payment
        // launch with no URL still starts the order-state query.
        if (TextUtils.isEmpty(url)) {
            XHHDLogger.getInstance().d("url为空，直接关闭页面");
            finish();
            return;
        }

        WebFragment webFragment = WebFragment.newInstance();
        webFragment.setWebUrl(url);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The container id set in getShellContentView lets the fragment manager find the view that
        // holds the fragment.
        transaction.replace(frameLayout.getId(), webFragment);
        transaction.commit();

        // Payment mode ignores any TITLE extra; otherwise the title stays blank when that extra is
        // missing or empty.
        if (TextUtils.equals(ViewShellActivity.PURCHASE, paytype)) {
            titleText.setText("支付");
        } else if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        butclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 获取布局视图
     */
    private View getShellContentView() {


        // Children are stacked in addView order inside a vertical white LinearLayout: a 46dp title
        // bar, the divider, then the fragment container filling the rest.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);

        FrameLayout frameLayout_title = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(46));
        frameLayout_title.setLayoutParams(layoutParams1);

        titleText = new TextView(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        titleText.setTextSize(15);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setLayoutParams(layoutParams2);


        butclose = new Button(this);
        // Spans the bar's full height at its right edge; the FrameLayout lets it share the row
        // with the centered title.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(dip2px(100), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.gravity = Gravity.RIGHT;
        butclose.setGravity(Gravity.CENTER);
        butclose.setBackgroundColor(Color.parseColor("#fed72a"));
        butclose.setText("关闭");
        butclose.setTextColor(Color.parseColor("#D81B60"));
        butclose.setTextSize(15);
        butclose.setLayoutParams(layoutParams3);

        frameLayout_title.addView(titleText);
        frameLayout_title.addView(butclose);
        linearLayout.addView(frameLayout_title);

        View view = new View(this);
        // dip2px rounds, so this 0.5dp divider is (0.5*1+0.5)=1px at density 1.0 and
        // (0.5*3+0.5)=2px at density 3.0.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px((float) 0.5));
        view.setLayoutParams(layoutParams4);
        view.setBackgroundColor(Color.parseColor("#000000"));
        linearLayout.addView(view);

        frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        // Gives the container an id so replace() in onCreate can locate it.
        frameLayout.setId(114);
        linearLayout.addView(frameLayout);

        return linearLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only in payment mode; the query gets the params read in onCreate.
        if (TextUtils.equals(ViewShellActivity.PURCHASE, paytype)) {
            //开启上报订单状态
            OrderStateQueryTask task = new OrderStateQueryTask();
            task.start(param);
            XPay.getInstance().setPayConduct(false);
        }
    }

    /**
     * Converts dp to pixels, rounded to nearest: 46dp at density 2.0 gives 46*2+0.5=92.5, cast to
     * 92.
     */
    protected int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
