/*
 * Display helpers: one fixed avatar background resource, and a label for a Unix timestamp in
 * seconds that reads today, yesterday, or month-day.
 */
package com.alsalio.ktms.util.display;

import android.text.format.DateUtils;

import com.alsalio.ktms.R;
import com.ralretia.util.DateFormatter;

import java.util.Calendar;

public class DateUtil {
	
	/**
	 * 用于处理头像的资源
	 */
	public static int getAvatarRes(int index) {
		// Every index returns the same drawable.
		switch (index) {
		default:
			return R.drawable.avartar_bg_blue_light;
		}
	}

	/**
	 * 处理返回日期，当天显示为今天，前一天显示为昨天
	 */
	public static String formatDate (int timeStamp) {
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		int todayStart = (int) (now.getTimeInMillis()/1000);
		// One day before today's midnight gives the start of yesterday.
		now.setTimeInMillis(now.getTimeInMillis() - DateUtils.DAY_IN_MILLIS);
		int yesterdayStart = (int) (now.getTimeInMillis()/1000);
		
		// Later times today and any future time both give 今天. For example, a stamp 10 hours after
		// midnight shows as today, and one 10 hours before midnight shows as yesterday.
		if (timeStamp >= todayStart) {
			return "今天";
		} else if (timeStamp >= yesterdayStart && timeStamp < todayStart) {
			return "昨天";
		} else {//按格式显示 月-日
			// The seconds are widened to long before multiplying by 1000, so the millisecond value
			// does not overflow int.
			return DateFormatter.formatMillis((long)timeStamp * 1000, "MM-dd");
		}	
	}
	
}
