/*
 * Inserts an emoji when an item is tapped. The tapped position indexes the static emojiIds list,
 * and the id looks up its name in emojiNamesById. Both values are then passed to insertEmojiTag on
 * the send screen.
 */
package com.hj.ssn.activity;

import android.view.View;
import android.widget.AdapterView;

class SendSuiSuiItemClickListener implements AdapterView.OnItemClickListener {
    
    final SendSuiSuiActivity sendSuiSuiActivity;

    SendSuiSuiItemClickListener(SendSuiSuiActivity sendSuiSuiActivity)
    {
        this.sendSuiSuiActivity = sendSuiSuiActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int emoji_id = SendSuiSuiActivity.emojiIds.get(position).intValue();
        String emoji_name = SendSuiSuiActivity.emojiNamesById.get(emoji_id);

        sendSuiSuiActivity.insertEmojiTag(emoji_id, emoji_name);
    }

}
