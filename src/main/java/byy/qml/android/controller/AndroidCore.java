/*
 * Keeps a banner adapter requesting on a fixed schedule. Each run passes the listener to the
 * adapter, calls its handle and schedules the next run, so the rotation repeats until
 * adwoPuseRotate cancels it. startRotate(true) makes the first request at once.
 */
package byy.qml.android.controller;

import android.os.Handler;
import android.os.Looper;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.itl.AndroidCoreListener;

/**
 * Rotates the banner: runs the adapter's request again each rotation interval.<br>
 * 横幅广告的轮换
 */
public class AndroidCore {
	
	/**
	 * Time between two rotations, in milliseconds.
	 */
	public static final long ROTATE_INTERVAL = 30000;
	
	private AndroidAdapter adapter;
	
	private AndroidCoreListener listener;
	
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	private final Runnable rotateRunnable = new Runnable() {
		
		@Override
		public void run() {
			adapter.setAdsMogoCoreListener(listener);
			adapter.handle();
			startRotate(false);
		}
	};
	
	public AndroidCore(AndroidAdapter adapter, AndroidCoreListener listener) {
		this.adapter = adapter;
		this.listener = listener;
		adapter.setAdsMogoCore(this);
	}
	
	/**
	 * Schedules the next rotation, at once or after the rotation interval.
	 */
	public void startRotate(boolean isNow) {
		// Cancelling first keeps at most one pending rotation, however often this is called.
		adwoPuseRotate();
		handler.postDelayed(rotateRunnable, isNow ? 0 : ROTATE_INTERVAL);
	}
	
	/**
	 * Cancels the scheduled rotation.
	 */
	public void adwoPuseRotate() {
		handler.removeCallbacks(rotateRunnable);
	}
}
