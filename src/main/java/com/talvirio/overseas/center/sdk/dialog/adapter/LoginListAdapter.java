/*
 * Shows saved account names in a drop-down list. Each row offers a select tap and a delete icon.
 * Deleting removes the entry from the adapter's own copy and redraws, then reports the position to
 * the listener; tapping the row reports onSelected. setData swaps the whole list, and getView
 * reuses rows through a tagged ViewHolder.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginListAdapter extends BaseAdapter {

    private List<String> loginList;
    private OnItemClickListener itemClickListener;

    public LoginListAdapter(List<String> loginList) {
        // The constructor copies the entries into a new list, so removals here do not touch the
        // caller's list.
        this.loginList = new ArrayList<>();
        this.loginList.addAll(loginList);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<String> list) {
        this.loginList.clear();
        this.loginList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removing shifts later entries down by one. For example, removing 1 from [a, b, c] leaves [a,
     * c].
     */
    public void removeItem(int position) {
        loginList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return loginList.size();
    }

    @Override
    public Object getItem(int position) {
        return loginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(),"xianyugame_login_drop_down_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(position);
        return convertView;
    }

    /**
     * Callbacks for the row taps. Neither is called if no listener has been set.
     */
    public interface OnItemClickListener {
        void onSelected(int position);

        void onRemoved(int position);
    }

    private class ViewHolder {
        public TextView accountName;
        public ImageView deleteIcon;
        private LinearLayout mLinearLayout;

        public ViewHolder(View view) {
            mLinearLayout = view.findViewById(ResourceUtils.getId(view.getContext(), "ll_login_user_list_item"));
            accountName = view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_username"));
            deleteIcon = view.findViewById(ResourceUtils.getId(view.getContext(), "iv_login_delete_icon"));
        }

        /**
         * The click handlers capture the position given at bind time. notifyDataSetChanged rebinds
         * the visible rows, so each handler is replaced with the new index after a removal.
         */
        private void bindView(final int position) {
            String account = loginList.get(position);
            accountName.setText(account);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed before onRemoved runs. The listener therefore gets the
                    // old index, which already points to the next entry: after deleting index 1
                    // from [a, b, c], index 1 is c.
                    removeItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onRemoved(position);
                    }
                }
            });
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSelected(position);
                    }
                }
            });
        }
    }

}
