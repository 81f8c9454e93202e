package com.hj.ssn.activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener{
    
    final OwnerHolder owner;
    
    ShowDialogClickListener(OwnerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stored first so the id is already set when showDialog(1) runs.
        owner.activity.clickedViewId = v.getId();
        owner.activity.showDialog(1);
    }

}
