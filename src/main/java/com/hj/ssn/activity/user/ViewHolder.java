/*
 * Caches the child views of one inflated user list row, so UserListAdapter.getView can rebind
 * without findViewById. owner is the adapter that created it.
 */
package com.hj.ssn.activity.user;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final UserListAdapter owner;

    public ViewHolder(UserListAdapter owner) {
        this.owner = owner;
    }

    public ImageView avatar;
    public TextView nameText;
    public TextView descriptionText;
    public Button actionButton;
    public ImageView levelIcon;
}
