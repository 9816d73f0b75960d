/*
 * Shows the phone country code list from DataCenter, with a column of letters that jumps the list
 * to each letter's section. Tapping a row hands that row's bean to the listener and closes the
 * screen; the back view only closes it. If there is still no code table after an attempt to build
 * one, the activity finishes before any layout is set.
 */
package com.talvirio.overseas.center.sdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.listener.IChoiceCountryCodeListener;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.overseas.center.sdk.utils.SDKTools;
import com.talvirio.overseas.center.sdk.widget.adapter.CountryCodeListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 选择国家区号：选中后回调 DataCenter 的 IChoiceCountryCodeListener 并关闭。
 */
public class ChoiceCountryCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CountryCodeBean bean = DataCenter.getInstance().getAllLocale();
        if (bean == null) {
            // 区号表由初始化线程生成，尚未生成时在此生成
            SDKTools.onISOCountry();
            bean = DataCenter.getInstance().getAllLocale();
        }
        // Still null means building the table produced nothing, so there is nothing to show.
        if (bean == null) {
            finish();
            return;
        }
        setContentView(ResourceUtils.getLayoutId(this, "xianyugame_activity_choice_country_code"));
        final List<CountryCodeBean.CountryPhoneCodeBean> list = bean.getListPhoneCodeBean();
        final ListView listView = findViewById(ResourceUtils.getId(this, "lv_choice_country_code"));
        listView.setAdapter(new CountryCodeListAdapter(this, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one registered after the screen opened is
                // still used; the screen closes whether or not a listener exists.
                IChoiceCountryCodeListener listener = DataCenter.getInstance().getIChoiceCountryCodeListener();
                if (listener != null) {
                    listener.onClickBack(list.get(position));
                }
                finish();
            }
        });
        findViewById(ResourceUtils.getId(this, "xianyugame_id_choice_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 字母索引：mapplace 中的位置从1开始
        LinearLayout letters = findViewById(ResourceUtils.getId(this, "ll_choice_letters"));
        final Map<String, Integer> mapplace = bean.getMapplace();
        // Adds one TextView per letter; zero height with weight 1 gives each letter an equal share
        // of the column's height.
        for (final String letter : bean.getLetters()) {
            TextView textView = new TextView(this);
            textView.setText(letter);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the 1-based place to the list's 0-based position: a letter mapped
                    // to 12 selects row 11.
                    listView.setSelection(mapplace.get(letter) - 1);
                }
            });
            letters.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
