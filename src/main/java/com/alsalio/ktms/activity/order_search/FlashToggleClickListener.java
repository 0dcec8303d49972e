/*
 * Toggles the camera torch on the scan screen, using the activity's flashOn field as its record of
 * the current state. Each tap flips the torch through the CameraManager singleton, changes the
 * label text, label color and icon to match, then stores the new state.
 */
package com.alsalio.ktms.activity.order_search;

import android.graphics.Color;
import android.view.View;

import com.alsalio.ktms.R;
import com.google.zxing.client.android.camera.CameraManager;

class FlashToggleClickListener implements View.OnClickListener {
    final BarcodeScanActivity activity;

    FlashToggleClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.flashOn){
            CameraManager.get().setTorch(false);
            activity.flashText.setText("开灯");
            activity.flashText.setTextColor(Color.WHITE);
            activity.flashIcon.setImageResource(R.mipmap.flash_0);
            activity.flashOn = false;
        }else{
            CameraManager.get().setTorch(true);
            activity.flashText.setText("关灯");
            activity.flashText.setTextColor(activity.getResources().getColor(R.color.ui_green));
            activity.flashIcon.setImageResource(R.mipmap.flash_1);
            activity.flashOn = true;
        }
    }
}
