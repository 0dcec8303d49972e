/*
 * Wraps the system DownloadManager for downloading URLs. enqueue records each job id; the inner
 * receiver handles completion broadcasts for those ids; updateProgress polls the first job's byte
 * counts for display. The id list is the state these three share. The receiver must be registered
 * before a completion can reach the listener, which then gets the downloaded file's URI once the
 * job has succeeded.
 */
package com.alsalio.ktms.util.http;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DefaultDownloader {
	public interface DownloadListener {
		void onDownloadComplete(Uri uri);
	}

	public class DownloaderReceiver extends BroadcastReceiver {

		/**
		 * Gives the receiver access to the enclosing downloader's id list, manager and listener.
		 */
		protected DefaultDownloader owner = DefaultDownloader.this;

		@Override
		@TargetApi(11)
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// 0 is used when the broadcast has no id extra.
				long dlId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				// Completion broadcasts for downloads this instance did not enqueue are ignored.
				if(owner.isDownloading(dlId)) {
					DownloadManager.Query query = new DownloadManager.Query();
				    query.setFilterById(dlId);
				    // Because of the status filter, a failed job returns no rows. The listener is
				    // then not called, and the id stays in the list.
				    query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
				    Cursor cursor = owner.downloadManager.query(query);
				    if(cursor.getCount() <= 0) {
				    	cursor.close();
				    	return;
				    }
				    cursor.close();
					// The id is removed before the listener is notified, so a repeated broadcast
					// for the same job is ignored.
					owner.removeDownload(dlId);
					if(owner.listener != null) {
						// downloadManager is set here, because an id only enters the list after
						// enqueue has assigned the manager.
						Uri uri = owner.downloadManager.getUriForDownloadedFile(dlId);
						owner.listener.onDownloadComplete(uri);
					}
				}
			}
		}
	}

	protected DownloadListener listener;

	protected DownloaderReceiver receiver = new DownloaderReceiver();

	protected Context context;

	private DownloadManager downloadManager;

	private List<Long> downloadIds = new ArrayList<Long>();

	/**
	 * Percentage from 0 to 100 and a size text; updateProgress writes them and callers read them.
	 */
	public int progress = 0;
	public String progressText = "--/--";
	/**
	 * Used for both figures in progressText, with at most two decimals.
	 */
	DecimalFormat decimalFormat = new DecimalFormat(".##");

	/**
	 * Constructor
	 * @param context
	 */
	public DefaultDownloader(Context context) {
		this.context = context;
	}

	@TargetApi(9)
	public void enqueue(String url) {
		// Looked up again on each enqueue. updateProgress treats a null manager as "nothing
		// queued".
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		long dlId = downloadManager.enqueue(request);
		downloadIds.add(dlId);
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@TargetApi(9)
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		if(context != null) {
			// Without a context, nothing is registered.
			context.registerReceiver(receiver, filter);
		}
	}

	public void unregisterReceiver() {
		if(context != null) {
			// Android throws IllegalArgumentException if the receiver was not registered first.
			context.unregisterReceiver(receiver);
		}
	}

	public boolean isDownloading(long id) {
		// The id is boxed to Long, so matching uses Long.equals.
		return downloadIds.contains(id);
	}

	public void removeDownload(long downloadId) {
		// Long.valueOf makes this remove(Object), which removes by value; a primitive long here
		// would not select that overload.
		downloadIds.remove(Long.valueOf(downloadId));   
	}

	/**
	 * 更新进度，只考虑单任务下载
	 * @return
	 */
	public boolean updateProgress() {
		// Returns false when nothing is queued or the first job is gone or has succeeded. Otherwise it
		// refreshes progress and progressText.
		if (downloadManager == null || downloadIds == null || downloadIds.size() == 0) {
			return false;
		}

		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadIds.get(0));	//只有单任务
		Cursor cursor = downloadManager.query(query);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}

		double downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
		double size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		// Failed, paused or pending jobs still return true and refresh the figures.
		int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)); // 下载状态
		if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
			cursor.close();
			return false;
		}
		// With 2621440 of 10485760 bytes, progress is 25 and the text is "2.5MB/10MB". Amounts
		// under 1 MB print without a leading zero, for example ".5MB".
		// While the total size is still unknown (-1 or 0) the previous values stay.
		if (size > 0) {
			// The percentage is truncated, so 99.9 percent shows as 99.
			progress = (int) (100 * downloaded / size);
			progressText = decimalFormat.format(downloaded / 1024 / 1024) + "MB/" + decimalFormat.format(size / 1024 / 1024) + "MB";
		}

		cursor.close();
		return true;
	}

}
