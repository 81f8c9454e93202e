/*
 * Posts a delete request for the home list and refreshes the list on success. doInBackground
 * returns "1" only when the reply parses as JSON with a result field equal to "1". It returns null
 * for any other reply, a missing field or an exception. onPostExecute calls refresh on the
 * activity for a non-null result and shows a failure toast otherwise.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

import org.json.JSONObject;

class HomeDeleteTask extends AsyncTask<Map<String, String>, Void, String>{
    
    final HomeListActivity homeListActivity;
    
    HomeDeleteTask(HomeListActivity activity)
    {
        homeListActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        try {
            String resultStr = HttpClient.post(MessageTextUtils.getIngListUrl(
                    homeListActivity.getString(R.string.singleListUrl)), params[0]);
            JSONObject result = new JSONObject(resultStr);

            // getString throws when "result" is missing, which lands in the catch and makes the
            // task return null.
            String results = result.getString("result");
            if (results.equals("1")) {
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    };

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            DialogUtil.showToast(homeListActivity,"删除成功。",0);
            //这里进行界面刷新动作
            homeListActivity.refresh();
        } else {
            DialogUtil.showToast(homeListActivity,"删除失败,请稍后重试。",0);
        }
    }

}
