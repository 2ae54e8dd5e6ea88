/*
 * Base class for the ad-network adapters. It keeps the mediation entry, weak links to the app's
 * config, to the banner rotation core and to the interstitial core, and a single request time-out.
 * A subclass starts the timer that fits its kind of ad when it makes a request. It reports an
 * interstitial's results through the send methods, and each of them first cancels the pending
 * time-out. The timer posts to the main looper, so requestTimeOut runs on the main thread. That
 * call is virtual, so it reaches a subclass's override; the base version only cancels the timer.
 */
package byy.qml.android.adp;

import android.os.Handler;
import android.os.Looper;

import byy.qml.android.controller.AndroidCore;
import byy.qml.android.itl.AndroidConfigInterface;
import byy.qml.android.itl.AndroidCoreListener;
import byy.qml.android.itl.AndroidInterstitialCore;
import byy.qml.android.model.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * Base of the adapters of the ad networks.<br>
 * 广告商适配器的基类
 */
public abstract class AndroidAdapter {
	
	/**
	 * Time-outs of a banner, an interstitial and a splash request, in milliseconds.
	 */
	public static final long BANNER_TIME_OUT = 15000;
	
	public static final long FULL_TIME_OUT = 30000;
	
	public static final long SPLASH_TIME_OUT = 5000;
	
	protected WeakReference<AndroidConfigInterface> adsMogoConfigInterfaceReference;
	
	/**
	 * Starts as an empty reference, so get() gives null until setAdsMogoCore runs; AndroidCore's
	 * constructor calls that setter.
	 */
	protected WeakReference<AndroidCore> adsMogoCoreReference = new WeakReference<AndroidCore>(null);
	
	/**
	 * Empty until setAdsMogoInterstitialCore runs. Until then, or once the app's object is
	 * collected, the send methods below report nothing.
	 */
	protected WeakReference<AndroidInterstitialCore> adsMogoInterstitialCoreReference = new WeakReference<AndroidInterstitialCore>(null);
	
	protected AndroidCoreListener adsMogoCoreListener;
	
	private Ration ration;
	
	private final Handler timerHandler = new Handler(Looper.getMainLooper());
	
	private final Runnable timeOutRunnable = new Runnable() {
		
		@Override
		public void run() {
			requestTimeOut();
		}
	};
	
	public AndroidAdapter(AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<AndroidConfigInterface>(adsMogoConfigInterface);
		this.ration = ration;
	}
	
	public Ration getRation() {
		return ration;
	}
	
	public abstract void handle();
	
	public abstract void finish();
	
	public abstract Ration click();
	
	public void setAdsMogoCoreListener(AndroidCoreListener adsMogoCoreListener) {
		this.adsMogoCoreListener = adsMogoCoreListener;
	}
	
	public void setAdsMogoCore(AndroidCore adsMogoCore) {
		adsMogoCoreReference = new WeakReference<AndroidCore>(adsMogoCore);
	}
	
	public void setAdsMogoInterstitialCore(AndroidInterstitialCore adsMogoInterstitialCore) {
		adsMogoInterstitialCoreReference = new WeakReference<AndroidInterstitialCore>(adsMogoInterstitialCore);
	}
	
	protected void startTimer() {
		startTimer(BANNER_TIME_OUT);
	}
	
	protected void startFullTimer() {
		startTimer(FULL_TIME_OUT);
	}
	
	protected void startSplashTimer() {
		startTimer(SPLASH_TIME_OUT);
	}
	
	/**
	 * Removing the pending run first keeps at most one time-out. For example, a 30000 ms full
	 * timer started at 0 and replaced by a banner timer at 10000 ms fires once, at 25000 ms.
	 */
	private void startTimer(long timeOut) {
		shoutdownTimer();
		timerHandler.postDelayed(timeOutRunnable, timeOut);
	}
	
	protected void shoutdownTimer() {
		timerHandler.removeCallbacks(timeOutRunnable);
	}
	
	/**
	 * Called when the request's time-out runs out.
	 */
	public void requestTimeOut() {
		shoutdownTimer();
	}
	
	public void showInterstitialAd() {
		shoutdownTimer();
	}
	
	protected void sendInterstitialRequestResult(boolean isReady) {
		shoutdownTimer();
		AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference.get();
		if (interstitialCore != null) {
			interstitialCore.onInterstitialRequestResult(isReady);
		}
	}
	
	protected void sendInterstitialShowSucceed() {
		shoutdownTimer();
		AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference.get();
		if (interstitialCore != null) {
			interstitialCore.onInterstitialShowSucceed();
		}
	}
	
	protected void sendInterstitialCloseed(boolean isAutoClose) {
		shoutdownTimer();
		AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference.get();
		if (interstitialCore != null) {
			interstitialCore.onInterstitialCloseed(isAutoClose);
		}
	}
}
