/*
 * Scans a barcode with the camera and opens OrderSearchActivity with the decoded text as its key
 * extra. onCreate checks the camera and its permission, then initialises CameraManager. onResume
 * opens the camera at once if the preview surface exists, or otherwise waits for surfaceCreated,
 * and prepares the beep. CaptureActivityHandler reports results through ScanResultHandler, which
 * resolves the activity on each message. onPause stops decoding, turns off the torch, closes the
 * camera and finishes, so leaving the screen always ends the scan.
 */
package com.alsalio.ktms.activity.order_search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.decoding.CaptureActivityHandler;
import com.google.zxing.client.android.decoding.InactivityTimer;
import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.widget.dialog.ButtonDialog;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.registry.RegistryRef;

import java.io.IOException;
import java.util.Vector;

/**
 * 单号扫描页.
 * 
 */
public class BarcodeScanActivity extends KBaseActivity implements SurfaceHolder.Callback {

	/**
	 * Tracks whether the preview surface exists. The camera opens either from onResume or from
	 * surfaceCreated, depending on this flag.
	 */
	private boolean hasSurface;
	/**
	 * Set in onResume and true only when the ringer is in normal mode.
	 */
	private boolean playBeep;
	private boolean vibrateOnScan;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private ViewfinderView viewfinderView;
	
	TextView flashText;
	ImageView flashIcon;
	
	private CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private String scanResult;
	/**
	 * Flash state shared with the toggle listener. onPause resets it to off, together with its
	 * label and icon.
	 */
	boolean flashOn;
	ButtonDialog alertDialog;

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		initPermission();

		// This must run before CameraManager.get() is used in initCamera and onPause.
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		initViews();
		setStatusBar(Color.BLACK, false);
	}
	
	/**
	 * Hides the flash control on devices without a flash. It builds a dialog, whose button runs
	 * ScanStopClickListener, when the camera feature or its permission is missing.
	 */
	private boolean initPermission(){
		boolean permission = false;
		if(!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
			findViewById(R.id.flash_layout).setVisibility(View.GONE);
		}

		PackageManager pckMan = getPackageManager();
		if (pckMan.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				&& pckMan.checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			permission = true;
		}else{
			//引导用户开启权限
			alertDialog = new ButtonDialog(this, false);
			alertDialog.setTitle("扫描暂不可用");
			alertDialog.setMessage("快货运使用相机的权限被关闭，请到系统“设置”界面开启。");
			alertDialog.setRightButton("确定", new ScanStopClickListener(this));
		}
		
		return permission;
	}

	private void initViews() {
		flashText = (TextView) findViewById(R.id.flash_text);
		flashIcon = (ImageView) findViewById(R.id.flash_icon);

		findViewById(R.id.left_button).setOnClickListener(new ScanFinishClickListener(this));
		findViewById(R.id.flash_layout).setOnClickListener(new FlashToggleClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now. Otherwise this activity
		// registers as the holder callback and surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes turn the beep off for this resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrateOnScan = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(alertDialog != null){
			alertDialog.dismiss();
		}
		
		if (captureHandler != null) {
			// Decoding is stopped before the camera driver closes below. Nulling the handler lets
			// initCamera create a fresh one.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().setTorch(false);
		flashOn = false;
		flashText.setText("开灯");
		flashText.setTextColor(Color.WHITE);
		flashIcon.setImageResource(R.mipmap.flash_0);

		CameraManager.get().closeDriver();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the timer and the beep player; the camera is already closed in onPause.
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Static, so it keeps no implicit reference to the activity. When resolve() gives null, the
	 * message is dropped.
	 */
	private static class ScanResultHandler extends RegistryRef implements CaptureActivityHandler.Listener {

		public ScanResultHandler(IdentifiedCallback<?> target) {
			super(target);
		}

		@Override
		public void onMessage(int msg, Object... params) {
			BarcodeScanActivity activity = (BarcodeScanActivity) resolve();
			if(activity != null){
				switch (msg) {
					case 1: {
						// Message 1 needs the result and its bitmap. Message 4 needs an Intent
						// returned with RESULT_OK before finishing. Message 5 needs a URL opened
						// with ACTION_VIEW. Too few params are ignored.
						if(params != null && params.length > 1){
							activity.handleDecodeResult((com.google.zxing.Result) params[0], (Bitmap) params[1]);
						}
					}
					break;
					case 4:{
						if(params != null && params.length > 0){
							activity.setResult(Activity.RESULT_OK, (Intent)params[0]);
							activity.finish();
						}
					}
					break;
					case 5:{
						if (params != null && params.length > 0){
							// 打开浏览器
							String url = (String) params[0];
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							activity.startActivity(intent);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Runs on each decode. It resets the inactivity timer, beeps and vibrates, and finishes in
	 * both cases. Empty text shows a retry toast instead of opening the search.
	 */
	void handleDecodeResult(com.google.zxing.Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String result = obj.getText();
		if (result.equals("")) {
			showToastOnUiThread("扫码失败，请再试一次");
			finish();
		} else {
			scanResult = result;
			startActivity(new Intent(this, OrderSearchActivity.class)
					.putExtra("key", scanResult));
			finish();
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening the driver throws, the method returns without a capture handler, so
			// nothing is decoded.
			CameraManager.get().openDriver(surfaceHolder, this.getWindowManager().getDefaultDisplay().getRotation());
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// At most one handler is created per opening. If building it fails, a toast is shown and
		// the activity finishes.
		if (captureHandler == null) {
			try {
				captureHandler = new CaptureActivityHandler(viewfinderView,
						decodeFormats, characterSet, new ScanResultHandler(this));
			} catch (Exception e) {
				showToastOnUiThread("您的相机无法使用，请手动输入");
				finish();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
		// missing surface.
		hasSurface = false;
	}

	private void initBeepSound() {
		// The player is created once and kept across resumes. It is not created while playBeep is
		// false.
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream so the volume keys control the beep
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The asset descriptor is closed once the player has its data source. The 0.1
				// volume keeps the beep quiet.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Without a prepared player, a scan only vibrates.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateOnScan) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}
}
