/*
 * Saves the displayed image in two stages. In the background it reads the local file named by
 * params[0] fully into memory, publishing percent progress to a horizontal progress dialog, and
 * writes the bytes under StoragePaths.cameraPath with a name taken from the URL in params[1]. Back
 * on the UI thread it copies that written file into AppConfig.imageDir under a name built from the
 * current time, then reports the folder or an error in a toast.
 */
package com.hj.ssn.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

class SaveImageTask extends AsyncTask<String, Integer, String> {

    SaveImageTask(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String imagePath = null;
        try
        {
            File file = new File(params[0]);

            // The buffer is sized from the file length up front, and each 512-byte chunk is copied
            // in at offset readCount.
            int length = (int)file.length();
            InputStream inputStream = new FileInputStream(file);
            byte imgByte[] = null;
            int readCount = 0;
            if(length != -1)
            {
                imgByte = new byte[length];
                byte tempBytes[] = new byte[512];
                int count;
                while((count = inputStream.read(tempBytes)) > 0)
                {
                    System.arraycopy(tempBytes, 0, imgByte, readCount, count);
                    readCount += count;
                    // Percent is bytes read over the total, so 1024 of 4096 bytes gives 25.
                    int per = (int)((float)readCount / (float)length * 100F);
                    publishProgress(new Integer[] {
                        Integer.valueOf(per)
                    });
                }
            }
            inputStream.close();
            imagePath = FileUtil.writeFile(StoragePaths.cameraPath, FileUtil.getFileName(params[1]), imgByte).getPath();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return imagePath;
    }

	@Override
    protected void onPreExecute() {
        // The dialog is kept on the activity so onProgressUpdate and onPostExecute, both on the UI
        // thread, reach the same instance.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(1);
        activity.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        activity.progressDialog.setProgress(values[0].intValue());
    }

    @Override
    protected void onPostExecute(String imagePath) {
        activity.progressDialog.dismiss();
        try
        {
            // The copy's name is the current month, day, hour, minute and second in MMddHHmmss
            // form, with .jpg added below.
            String imageName = DateUtil.format(new Date(), "MMddHHmmss");
            String newImagePath = (new StringBuilder(String.valueOf(AppConfig.imageDir))).append("/").append(imageName).append(".jpg").toString();
            DebugLog.logInfo("ImageActivity", imagePath);
            DebugLog.logInfo("ImageActivity", newImagePath);
            FileUtil.copyFile(new File(imagePath), new File(newImagePath));
        }
        catch(Exception e)
        {
            // Nothing was saved (imagePath is null or the copy failed): the user is told so.
            e.printStackTrace();
            DialogUtil.showToast(activity, R.string.status_error, 0);
            return;
        }
        // The %s in save_ok is filled by plain text replacement with the folder path, not by
        // string formatting.
        DialogUtil.showToast(activity, activity.getString(R.string.save_ok).replace("%s", AppConfig.imageDir), 0);
    }

    final ImageActivity activity;
}
