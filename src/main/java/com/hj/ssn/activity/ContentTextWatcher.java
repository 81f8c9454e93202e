/*
 * Keeps the send screen's content field within 140 by display length and shows the remaining
 * count. beforeTextChanged records the cursor start and the text. afterTextChanged records the
 * cursor end and checks the recorded text against 140. When it is over, it shows a toast, deletes
 * the range between the two cursor positions, writes the text back and puts the cursor at the
 * start. onTextChanged and afterTextChanged both refresh countText from getRemainingCount against
 * 140.
 */
package com.hj.ssn.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.hj.ssn.R;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

class ContentTextWatcher implements TextWatcher {

    int selectionStart;
    int selectionEnd;
    CharSequence previousText;

    final SendSuiSuiActivity sendSuiSuiActivity;

    ContentTextWatcher(SendSuiSuiActivity sendSuiSuiActivity) {
        this.sendSuiSuiActivity = sendSuiSuiActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        selectionStart = sendSuiSuiActivity.contentEdit.getSelectionStart();
        this.previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendSuiSuiActivity.countText.setText("" + MessageTextUtils.getRemainingCount(sendSuiSuiActivity.contentEdit.getText().toString(), 140));
    }

    @Override
    public void afterTextChanged(Editable s) {

        selectionEnd = sendSuiSuiActivity.contentEdit.getSelectionEnd();
        DebugLog.logInfo("SendSuiSuiActivity", "editStart...." + selectionStart + ",editEnd..." + selectionEnd);

        if (MessageTextUtils.getDisplayLength(previousText.toString()) > 140) {
            DialogUtil.showToast(sendSuiSuiActivity, R.string.overContentPerMaxNum, 0);
            try {
                // Any exception from delete, such as a position outside the text, is printed, and
                // the text is still written back below.
                s.delete(selectionStart, selectionEnd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendSuiSuiActivity.contentEdit.setText(s);
            sendSuiSuiActivity.contentEdit.setSelection(selectionStart);
        }
        sendSuiSuiActivity.countText.setText("" + MessageTextUtils.getRemainingCount(sendSuiSuiActivity.contentEdit.getText().toString(), 140));
    }

}
