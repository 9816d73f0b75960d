/*
 * Fills a ListView with login channels, each showing a background icon, a name and a "hot" badge
 * from a LoginChannelBean. setChannels adds entries to the internal list and triggers a redraw.
 * getView reuses row views through a tagged ViewHolder that binds the entry at the given position.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.overseas.center.sdk.bean.LoginChannelBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginChannelAdapter extends BaseAdapter {

    private List<LoginChannelBean> channels;

    public LoginChannelAdapter() {
        channels = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public LoginChannelBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    /**
     * Appends rather than replaces. Calling it twice with the same three channels gives six rows.
     */
    public void setChannels(List<LoginChannelBean> channelList) {
        channels.addAll(channelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row takes its holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId(parent.getContext(), "xianyugame_login_channel_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(position);
        return convertView;
    }

    private class ViewHolder {
        public ImageView channelIcon;
        public ImageView hotIcon;
        public TextView channelName;

        public ViewHolder(View view) {
            channelIcon = view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_icon"));
            hotIcon = view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_hot_icon"));
            channelName = view.findViewById(ResourceUtils.getId(view.getContext(), "xianyugame_login_channel_tile"));
        }

        private void bindView(int position) {
            LoginChannelBean item = channels.get(position);
            channelIcon.setBackgroundResource(item.getBgId());
            channelName.setText(item.getChannelName());
            // The badge is set both ways because a recycled row may still show the previous row's
            // badge state.
            if(item.isHot()) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
        }
    }

}
