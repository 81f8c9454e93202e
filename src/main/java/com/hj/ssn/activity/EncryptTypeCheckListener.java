/*
 * Keeps the send screen's mainInputEncryptType in step with the checked radio of its encryption
 * group. The checked id is compared with the ids of encryptRadios in order.
 */
package com.hj.ssn.activity;

import android.widget.RadioGroup;

import com.hj.ssn.util.DebugLog;

/**
 * Maps the three encryption radios to mainInputEncryptType: the first gives 1, the second 0 and the third
 * -1.
 */
class EncryptTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    final SendSuiSuiActivity sendSuiSuiActivity;

    EncryptTypeCheckListener(SendSuiSuiActivity sendSuiSuiActivity)
    {
        this.sendSuiSuiActivity = sendSuiSuiActivity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        
        // Any other checked id leaves mainInputEncryptType unchanged.
        if(checkedId == sendSuiSuiActivity.encryptRadios[0].getId())
        {
            sendSuiSuiActivity.mainInputEncryptType = 1;
        }else if(checkedId == sendSuiSuiActivity.encryptRadios[1].getId())
        {
            sendSuiSuiActivity.mainInputEncryptType = 0;
        }else if(checkedId == sendSuiSuiActivity.encryptRadios[2].getId())
        {
            sendSuiSuiActivity.mainInputEncryptType = -1;
        }
        
        // Logs after every change, including an unmatched id, so the value logged may be the one
        // set earlier.
        DebugLog.logInfo("SendSuiSuiActivity", " checkedId is :" + checkedId + ", encryptType is " + sendSuiSuiActivity.mainInputEncryptType);
    }

}
