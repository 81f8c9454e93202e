/*
 * Sends a post from the compose screen in the background and reports the outcome. sendType picks
 * the request: 2 and 3 post the form fields, and 1 posts them too or, when an attachment with data
 * is present, sends a multipart request with the FormFile array in params[1]; all go to the same
 * URL. The reply is read as an integer code where any positive value is success and -6 marks a
 * request that threw.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.bean.FormFile;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class SendSuiSuiTask extends AsyncTask<Object, Void, String> {

    SendSuiSuiTask(SendSuiSuiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Object... params)
    {
        String result = "";
        try
        {
            // Any other sendType sends nothing and returns the empty string, which parses to code
            // 0 and matches no case later, so no toast appears.
            switch(activity.sendType)
            {
            default:
                break;
            case 2:
                result = HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), (Map<String, String>)params[0]);
                break;

            case 3:
                result = HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), (Map<String, String>)params[0]);
                break;

            case 1:
                if(activity.attachment == null || activity.attachment.getData() == null)
                    result = HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), (Map<String, String>)params[0]);
                else
                    result = HttpClient.postMultipart(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), (Map<String, String>)params[0], (FormFile[])params[1]);
                break;

            }
        }
        catch(Exception e)
        {
            // -6 is the local marker for a thrown request; onPostExecute tests for it before the
            // per-type switch.
            result = "-6";
            e.printStackTrace();
        }
        return result;
    }

	@Override
    protected void onPreExecute() {
        // The activity must have created progressDialog already; this task only shows and
        // dismisses it.
        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        activity.progressDialog.dismiss();
        DebugLog.logInfo("SendSuiSuiActivity", (new StringBuilder("upload...image...")).append(result).toString());
        int code;
        try
        {
            code = Integer.parseInt(result);
        }
        catch(NumberFormatException e)
        {
            // A reply that is not a number (an error page, an empty body) counts as 0, a failure.
            code = 0;
        }
        // Tested first so a network failure gets the generic toast whatever the send type.
        if(code == -6)
        {
            DialogUtil.showToast(activity, R.string.net_error, 0);
            return;
        }
        switch(activity.sendType)
        {
        case 2:
            if(code > 0)
            {
                DialogUtil.showToast(activity, R.string.forward_ss_ok, 0);
                activity.finishWithSendType();
                return;
            }
            // Codes from -5 up to 0 show the failure toast; codes below -6 show nothing and the
            // screen stays open.
            if(code > -6 && code <= 0)
                DialogUtil.showToast(activity, R.string.forward_ss_fail, 0);
            break;

        case 3:
            if(code > 0)
            {
                DialogUtil.showToast(activity, R.string.comment_ss_ok, 0);
                // A comment closes with result 1 instead of going through finishWithSendType.
                activity.finishWithResult(1);
                return;
            }
            if(code > -6 && code <= 0)
                DialogUtil.showToast(activity, R.string.comment_ss_fail, 0);
            break;

        case 1:
            if(code > 0)
            {
                DialogUtil.showToast(activity, R.string.send_ss_ok, 0);
                // needConfirm is cleared and the stored draft overwritten with empty strings
                // before the screen finishes.
                activity.needConfirm = false;
                AccountUtil.writeSsDraft("", "", activity);
                activity.finishWithSendType();
                return;
            }
            if(code > -6 && code <= 0)
                DialogUtil.showToast(activity, R.string.send_ss_fail, 0);
            break;

        }
    }

    final SendSuiSuiActivity activity;
}
