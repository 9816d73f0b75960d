/*
 * Fills a list with country phone-code rows taken from its own copy of the caller's list, and
 * setAllLocale replaces that copy and refreshes the view. Each row shows the display name, "+" and
 * the phone code, and the upper-cased country in parentheses. A row whose rankCode is non-empty
 * also shows that code as a section label with a divider above it. Each row's background depends
 * on whether the next row has a rankCode, so bindView looks one position ahead, and the last row
 * always gets the bottom drawable.
 */
package com.talvirio.overseas.center.sdk.widget.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeListAdapter extends BaseAdapter{

    /**
     * Holds copies of the elements passed in, so later changes to the caller's list show only
     * after setAllLocale.
     */
    private List<CountryCodeBean.CountryPhoneCodeBean> AllLocale=new ArrayList<>();
    /**
     * Used to look up view ids and drawables by name inside ViewHolder.
     */
    private Activity context;

    public CountryCodeListAdapter(Activity context, List<CountryCodeBean.CountryPhoneCodeBean> list) {
        this.context=context;
        AllLocale.addAll(list);
    }

    public void setAllLocale(List<CountryCodeBean.CountryPhoneCodeBean>List){
        AllLocale.clear();
        AllLocale.addAll(List);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return AllLocale.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond the size returns null; a negative one would throw from get.
        if (position<AllLocale.size())
            return AllLocale.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with a null parent, so layout_ attributes on the item's root
            // view are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_choice_country_code_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows keep their old visibility and background, so bindView sets both on
            // every path.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bindView(position);
        return convertView;
    }

    private class ViewHolder {

        private  LinearLayout mLinearChoiceContent;
        private View mview;
        private  TextView mTextViewCountryName;
        private  TextView mTextViewCountryCode;
        private  TextView mTextViewcode;
        private  TextView mTextViewLast;
        private  LinearLayout mLinearLayoutLast;
        public ViewHolder(View view) {
            mLinearChoiceContent= (LinearLayout) view.findViewById(ResourceUtils.getId(context, "ll_choice_content"));
            mview = view.findViewById(ResourceUtils.getId(context, "vv_quarantine"));
            mTextViewCountryName=(TextView)view.findViewById(ResourceUtils.getId(context, "tv_item_country_name"));
            mTextViewCountryCode=(TextView)view.findViewById(ResourceUtils.getId(context, "tv_item_country_code"));
            mTextViewcode=(TextView)view.findViewById(ResourceUtils.getId(context, "tv_item_country_code_name"));
            mTextViewLast=(TextView)view.findViewById(ResourceUtils.getId(context, "tv_item_last"));
            mLinearLayoutLast=(LinearLayout)view.findViewById(ResourceUtils.getId(context, "ll_item_last"));
        }

        public void bindView(int position) {
            final CountryCodeBean.CountryPhoneCodeBean countryPhoneCodeBean= AllLocale.get(position);
            mTextViewCountryName.setText(countryPhoneCodeBean.getDisplayCountry());
            // The country is upper-cased for the badge, so "us" is shown as "(US)".
            String country=countryPhoneCodeBean.getCountry().toUpperCase();
            mTextViewCountryCode.setText("+"+countryPhoneCodeBean.getPhoneCountryCode());
            mTextViewcode.setText("("+country+")");
            String rankCode= countryPhoneCodeBean.getRankCode();
            // An empty rankCode means the row is not a section start, so the label and divider are
            // hidden.
            if (TextUtils.isEmpty(rankCode)){
                mLinearLayoutLast.setVisibility(android.view.View.GONE);
                mview.setVisibility(android.view.View.GONE);
                // The background is white when the next row also has no rankCode, and the bottom
                // drawable when the next row starts a section, closing this section off; for rows
                // [A, Ab, B] with rank codes on A and B, row Ab gets the drawable.
                if (position+1<AllLocale.size()){
                    if (TextUtils.isEmpty(AllLocale.get(position+1).getRankCode())){
                        mLinearChoiceContent.setBackgroundColor(Color.parseColor("#ffffff"));
                    }else {
                        mLinearChoiceContent.setBackgroundResource(ResourceUtils.getDrawableId(context, "xianyu_item_choicebottom_backg"));
                    }
                }
            }else {
                Logger.e("VISIBLE--rankCode-- : "+rankCode);
                mLinearLayoutLast.setVisibility(android.view.View.VISIBLE);
                mview.setVisibility(android.view.View.VISIBLE);
                mTextViewLast.setText(rankCode);
                if (position+1<AllLocale.size()){
                    if (TextUtils.isEmpty(AllLocale.get(position+1).getRankCode())){
                        mLinearChoiceContent.setBackgroundColor(Color.parseColor("#ffffff"));
                    }else {
                        mLinearChoiceContent.setBackgroundResource(ResourceUtils.getDrawableId(context, "xianyu_item_choicebottom_backg"));
                    }
                }
                // The first row has nothing above it, so its divider stays hidden even when it has
                // a label.
                if (position==0)
                    mview.setVisibility(android.view.View.GONE);
            }
            // The last row always ends with the bottom drawable, replacing any background chosen
            // above.
            if (position==AllLocale.size()-1)
                mLinearChoiceContent.setBackgroundResource(ResourceUtils.getDrawableId(context, "xianyu_item_choicebottom_backg"));
        }

    }
}
