/*
 * Backs the fan or following ListView with UserFansOrAByXml rows, each drawn as avatar, user-type
 * icon, name, status text and an action button. Each inflated row keeps a ViewHolder as its tag,
 * so view lookups happen only once per row view. The button's look comes from the row's
 * friendType. Its tag holds the row position for a FanItemClickListener built with this adapter.
 * addItems appends more rows to the same list and refreshes the view.
 */
package com.hj.ssn.activity.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Button;

import com.hj.ssn.R;
import com.hj.ssn.bean.UserFansOrAByXml;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.ImageLoader;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssn.util.SkinManager;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    /**
     * Held by reference, so addItems also grows the list the caller passed in.
     */
    private List<UserFansOrAByXml> items;

    Context context;

    private ImageLoader imageLoader;

    /**
     * Passed with the row position to ImageLoader when each avatar is loaded.
     */
    private ListView listView;
 
    private int listType;

    public UserListAdapter(Context context,
                           List<UserFansOrAByXml> data, int listType,
                           ListView listView) {
        this.context = context;
        this.items = data;
        this.listType = listType;
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
    }

    public void addItems(List<UserFansOrAByXml> data) {
        // items must not be null here. notifyDataSetChanged makes the ListView query getCount and
        // getView again.
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return MessageTextUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever rows are inserted before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so only new rows inflate and
        // look up views.
        if (convertView == null) {
            holder = new ViewHolder(this);
            LayoutInflater inflater = LayoutInflater
                    .from(SkinManager.getSkinContext((Activity) context));
            // With a null root, the item layout's own root layout params are ignored and the
            // ListView supplies its defaults.
            convertView = inflater.inflate(R.layout.item_user_list, null);

            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.user_list_item_avatar);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.userIcon);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.user_list_item_name_text);
            holder.descriptionText = (TextView) convertView
                    .findViewById(R.id.user_list_item_description_text);

            holder.actionButton = (Button) convertView
                    .findViewById(R.id.user_list_item_action_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final UserFansOrAByXml entity = items.get(position);
        if (entity != null) {
            imageLoader.loadImage(listView, holder.avatar,
                    entity.getUserFaceUrl(), position, R.drawable.default_useravatar);

            DialogUtil.setUserTypeIcon(holder.levelIcon, entity.getUserType(), context);

            holder.nameText.setText(entity.getUserName());
            if (MessageTextUtils.isBlank(entity.getUserIng())) {
                // Clears text a recycled row may still show from an earlier user.
                holder.descriptionText.setText("");
            } else {
                holder.descriptionText.setText(entity.getUserIng());
            }

            // Visibility and enabled state are set on every bind because a recycled row keeps
            // whatever the last row left.
            holder.actionButton.setVisibility(View.VISIBLE);

            // Example: "1" or "0" draws the follow background and text_follow. "-2", set by
            // ToggleFollowTask after a follow, falls to the else branch and draws the cancel
            // background and text_followed.
            int firendType = Integer.parseInt(entity.getFriendType());
            holder.actionButton.setEnabled(true);
            if (firendType == 1) {
                holder.actionButton
                        .setBackgroundResource(R.drawable.user_follow_bg);
                holder.actionButton.setText(R.string.text_follow);
            } else if (firendType == 0) {
                holder.actionButton
                        .setBackgroundResource(R.drawable.user_follow_bg);
                holder.actionButton.setText(R.string.text_follow);
            } else {
                holder.actionButton
                        .setBackgroundResource(R.drawable.user_follow_cancel_bg);
                holder.actionButton
                        .setText(R.string.text_followed);
            }

            // The position tag lets the click handler find this row, and it is rewritten on each
            // bind because the view is reused.
            holder.actionButton.setTag(position);

            holder.actionButton.setOnClickListener(new FanItemClickListener(this));
        }

        return convertView;
    }
}
