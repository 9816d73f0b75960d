/*
 * Lists ManageToolBean entries, each with a number starting at 1 and a name chosen by the type
 * field. Type picks one of four name getters in bindView, with 4 as the default. setType does not
 * refresh the list, so the type should be set before setList or followed by notifyDataSetChanged.
 * setList copies the given elements into the adapter's own list and refreshes the view.
 */
package com.talvirio.overseas.center.sdk.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.bean.ManageToolBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageToolAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds copies of the elements; the caller's list itself is not kept.
     */
    private List<ManageToolBean> list = new ArrayList<>();
    // 1:AppsFlyer  2:Facebook  3:Firebase  4:闲娱
    private int type = 4;

    public ManageToolAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ManageToolBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here; the new type appears the next time rows are bound, for example
     * after setList.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so a position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The adapter's own context is used to inflate the row, not the parent's context.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "xianyu_adapter_manage_toolfloat_item"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindView(position);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_manage_content;
        private TextView tv_manage_number;

        public ViewHolder(View view) {
            tv_manage_content = (TextView) view.findViewById(ResourceUtils.getId(context, "tv_manage_content"));
            tv_manage_number = (TextView) view.findViewById(ResourceUtils.getId(context, "tv_manage_number"));
        }

        public void bindView(int position) {
            ManageToolBean manageToolBean = list.get(position);
            // Types 1 to 4 match the mapping on the field; any other value leaves the content text
            // as it was, which on a recycled row is the text of an earlier item.
            switch (type) {
                case 1:
                    tv_manage_content.setText(manageToolBean.getAppsFlyerMaageName());
                    Logger.d("打点：" + manageToolBean.getAppsFlyerMaageName());
                    break;
                case 2:
                    tv_manage_content.setText(manageToolBean.getFacebookMaageName());
                    Logger.d("打点：" + manageToolBean.getFacebookMaageName());
                    break;
                case 3:
                    tv_manage_content.setText(manageToolBean.getFirebaseMaageName());
                    Logger.d("打点：" + manageToolBean.getFirebaseMaageName());
                    break;
                case 4:
                    tv_manage_content.setText(manageToolBean.getXianyuMaageName());
                    Logger.d("打点：" + manageToolBean.getXianyuMaageName());
                    break;
            }
            // Numbers start at 1, so position 0 shows "1".
            tv_manage_number.setText(String.valueOf(position + 1));
        }
    }
}
