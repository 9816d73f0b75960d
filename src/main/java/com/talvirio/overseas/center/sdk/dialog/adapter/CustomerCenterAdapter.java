/*
 * Fills a ListView with customer-center rows, each showing an icon, a title, an optional name and
 * an arrow from a CustomerCenterBean. The adapter keeps its own list, filled by the constructor
 * and refilled by setList. getView reuses row views through a tagged ViewHolder, which reads the
 * current list entry for the position being shown.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.CustomerCenterBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerCenterAdapter extends BaseAdapter {
    /**
     * The adapter's own list; the constructor and setList copy entries into it, so later changes
     * to the caller's list do not show up until setList is called.
     */
    private List<CustomerCenterBean> list = new ArrayList<>();
    private Context context;

    public CustomerCenterAdapter(Context context, List<CustomerCenterBean> list) {
        this.context = context;
        this.list.addAll(list);
    }

    /**
     * Clears and refills the copy, then asks the ListView to redraw. Passing an empty list leaves
     * zero rows.
     */
    public void setList(List<CustomerCenterBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and gets a holder stored as its tag; a recycled row reuses that
        // tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils
                    .getLayoutId(parent.getContext(), "xianyu_item_customer_setup"), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindView(position);
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon_title, arrow;
        private TextView title_text, name;

        public ViewHolder(View convertView) {
            // Resource ids are looked up by name through the adapter's context, not the row
            // view's.
            icon_title = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "iv_setup_icon_title"));
            title_text = (TextView) convertView.findViewById(ResourceUtils.getId(context, "tv_setup_title_text"));
            name = (TextView) convertView.findViewById(ResourceUtils.getId(context, "tv_setup_name"));
            arrow = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "iv_setup_arrow"));
        }

        public void bindView(int position) {
            CustomerCenterBean bean = list.get(position);
            icon_title.setImageResource(bean.getIcon_title_id());
            title_text.setText(bean.getTitle_text());
            // The title shows only when the name is empty or null. For example, a bean with name
            // "abc" hides the title and shows "abc". Both branches set visibility because a
            // recycled row may carry the other state.
            if (TextUtils.isEmpty(bean.getName())) {
                title_text.setVisibility(View.VISIBLE);
            } else {
                title_text.setVisibility(View.GONE);
            }
            name.setText(bean.getName());
            arrow.setImageResource(bean.getArrow_id());
        }
    }
}
