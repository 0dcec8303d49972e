/*
 * Shows short messages through one reused custom toast along the bottom of the screen. Any message
 * that arrives within three seconds of the last one shown is dropped.
 */
package com.alsalio.ktms.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.ktms.R;

public class ToastUtil {

	private static Toast toast;
	
	static boolean showing = false;
	
	/**
	 * Created when the class loads, so the first use must be on a thread with a Looper, normally
	 * the main thread.
	 */
	private static Handler handler = new Handler();
	
	public static void show(Context context, String message) {
		View view;
		// The view and toast are built from the first caller's context and reused on every later
		// call.
		if(toast==null) {
			view = LayoutInflater.from(context).inflate(R.layout.my_toast2, null);
			toast = new Toast(context);
			toast.setView(view);
	        toast.setDuration(Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		}else {
			view = toast.getView();
		}

        if(!showing) {
        	showing = true;
        	((TextView) view.findViewById(R.id.message)).setText(message);
	        toast.show();
	        // ToastResetTask clears the flag after 3000 ms. Messages that arrive before then are
	        // discarded, not queued.
	        handler.postDelayed(new ToastResetTask(), 3000);
        }
	}

}
