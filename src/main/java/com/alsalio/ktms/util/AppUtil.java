/*
 * Static Android helpers that start the package installer for an APK file, decide whether one
 * dotted version string is lower than another, and read the _data column from the first row of a
 * content URI query.
 */
package com.alsalio.ktms.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralretia.util.Validators;

import java.io.File;

public final class AppUtil {
	
	/**
	 * @Description:安装应用程序
	 * @param path
	 */
	public static void installApk(Context context, String path){
		Intent intent = new Intent(Intent.ACTION_VIEW);   
	    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");   
	    // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
	    // activity.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
	    context.startActivity(intent); 
	}
	
	/**
	 * @Description:判断本地版本是否低于远程版本
	 * @param localVersion
	 * @param remoteVersion
	 * @return
	 */
	public static boolean isOlderVersion(String localVersion, String remoteVersion) {
		boolean flag = false;
		// If either side is empty, the result is "not older", so no update is signalled.
		if (Validators.isEmpty(localVersion) || Validators.isEmpty(remoteVersion)) {
			return flag;
		}
		int[] localVer = parseVersion(localVersion);
		int[] localRemote = parseVersion(remoteVersion);
		// Major, then minor, then patch are compared, and the first part that differs decides. For
		// example, 1.2.9 against 1.3.0 reaches the minor comparison and returns true, while equal
		// versions fall through to false.
		if (localVer[0] >= localRemote[0]) {
			if (localVer[0] == localRemote[0]) {
				if (localVer[1] >= localRemote[1]) {
					if (localVer[1] == localRemote[1]) {
						if (localVer[2] >= localRemote[2]) {
							return flag;
						} else {
							return true;
						}
					} else {
						return flag;
					}
				} else {
					return true;
				}
			} else {
				return flag;
			}
		} else {
			return true;
		}
	}
	
	private static int[] parseVersion(String version) {
		int[] ver = new int[3];
		try {
			// If any parse step fails, the exception is printed and the array is returned with the
			// parts set so far; the other parts stay 0.
			String[] vers = version.split("\\.");
			ver[0] = Integer.parseInt(vers[0]);
			// 两段式版本号（如 1.23）的第二段按单个数字拆分
			if (vers.length < 3) {
				// Two-part input such as 1.23 gives {1, 2, 3}. A one-character second part such as
				// 1.5 throws at charAt(1) and leaves {1, 5, 0}.
				ver[1] = Integer.parseInt(vers[1].charAt(0) + "");
				ver[2] = Integer.parseInt(vers[1].charAt(1) + "");
			} else {
				ver[1] = Integer.parseInt(vers[1]);
				ver[2] = Integer.parseInt(vers[2]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ver;
	}
	
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor       = null;
        final String column = "_data";
        final String[] projection = { column };
        try {
            // Returns null when the resolver gives no cursor or the cursor has no rows; only the
            // first row is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) return null;
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            // Runs on every path, including both early returns, so the cursor is always closed.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
