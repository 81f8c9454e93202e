/*
 * Asks the update endpoint for the latest version and, if it is newer than the installed version
 * code, offers an update dialog whose confirm button starts the download. Mode 1 is the
 * user-initiated check: it shows a spinner during the request and a toast when nothing newer
 * exists. Any other mode stays silent unless the dialog appears. A failed request yields a null
 * result and is treated like no update.
 */
package com.hj.ssn.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.DetectionSoftUpdateByJson;
import com.hj.ssn.http.HttpJsonAdapter;
import com.hj.ssn.util.DialogUtil;

import java.util.Map;

class UpdateCheckTask extends AsyncTask<Map<String, String>, Void, DetectionSoftUpdateByJson> {

	/**
	 * Package-visible because UpdateConfirmListener starts the download service through it.
	 */
	Context context;
	private int mode;
	private ProgressDialog progressDialog;

	public UpdateCheckTask(Context pContext, int pMode) {
		context = pContext;
		mode = pMode;
		progressDialog = createProgressDialog(pContext);
	}

	public ProgressDialog createProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("检测中...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	@Override
	protected DetectionSoftUpdateByJson doInBackground(Map<String, String>... params) {
		DetectionSoftUpdateByJson result = null;
		try {
			result = HttpJsonAdapter.getInstance().postRequest(context.getString(R.string.api_detection_soft_update),params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(DetectionSoftUpdateByJson result) {
		if (mode == 1)
			progressDialog.dismiss();
		// Versions are compared as integers, so a server ver of "12" against an installed code of
		// 11 shows the dialog, while "11" does not.
		if (result != null && result.getVer()!= null && Integer.parseInt(result.getVer()) > DialogUtil.getVersionCode(context.getApplicationContext())) {
			//显示更新对话框
			String desc = result.getDesc();
			if (desc == null || desc.trim().equals(""))
				desc = context.getResources().getString(R.string.note_apk_down_ing);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.label_soft_update)
					.setMessage(desc)
					.setPositiveButton(R.string.btn_desc_lan_confirm,new UpdateConfirmListener(this, result))
					.setNegativeButton(R.string.btn_desc_lan_cancel, new UpdateCancelListener(this));
			builder.show();
		}else{
			if(mode==1)
				DialogUtil.showToast(context, "已经是最新版本。", Toast.LENGTH_SHORT);
		}

	}

	@Override
	protected void onPreExecute() {
		if (mode == 1)
			progressDialog.show();
	}

}
