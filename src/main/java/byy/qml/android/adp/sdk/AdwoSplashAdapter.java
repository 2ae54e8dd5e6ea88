/*
 * Plays an Adwo full-screen ad as a splash screen. handle() starts the splash timer, gets the
 * shared AdDisplayer, sets fixed form and type bytes and requests an ad. onReceiveAd then preloads
 * it, onLoadAdComplete shows it in the config center's view and reports success, and onAdDismiss
 * reports the end of play. isResultSent and the nulling of adsMogoCoreListener work together so
 * that a request reports only once. A failure with one error code can also start a background
 * delete of a cache directory.
 */
package byy.qml.android.adp.sdk;

import android.app.Activity;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import byy.qml.android.itl.AndroidConfigInterface;
import byy.qml.android.model.obj.Ration;
import byy.qml.android.util.AndroidUtil;
import byy.qml.android.util.L;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.ErrorCode;
import com.adwo.adsdk.FullScreenAdListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdwoSplashAdapter extends AndroidAdapter implements FullScreenAdListener {
	private Activity activity;
	private AndroidConfigCenter configCenter;
	private AdDisplayer displayer;
	private AndroidConfigInterface adsMogoConfigInterface;
	/**
	 * Stops one request from reporting both success and failure; handle() resets it so a reused
	 * adapter can report again.
	 */
	boolean isResultSent = false;
	
	public AdwoSplashAdapter(AndroidConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "adwoSplash finish");
		
		// Dismisses the displayer before dropping the reference, so the SDK's full-screen view is
		// closed as well.
		if(displayer != null) {
			displayer.dismissDisplayer();
			displayer = null;
		}
		
		if(adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
		
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adwo splash handle");
		try {
			isResultSent = false;
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			
			if (adsMogoConfigInterface == null) {
				return;
			}

			WeakReference<Activity> wrActivity = adsMogoConfigInterface.getActivityReference();

			if (wrActivity == null) {
				return;
			}

			activity = wrActivity.get();

			if (activity != null) {
				configCenter = adsMogoConfigInterface.getAndroidConfigCenter();

				if (null == configCenter) {
					return;
				}
				
				// The timer starts before the request, so requestTimeOut can end a request whose
				// callbacks never arrive.
				startSplashTimer();
				
				displayer = AdDisplayer.getInstance(activity);
				displayer.initParems(getRation().key, getRation().testmodel, this);
				displayer.setDesireAdForm((byte)1);
				displayer.setDesireAdType((byte)2);
				displayer.requestFullScreenAd();
			}
		} catch (Exception e) {
			// Any setup exception stops the timer, reports failure with a null view and drops the
			// listener.
			L.e("AdsMOGO SDK", "adwo splash err" + e);
			shoutdownTimer();
			if(adsMogoCoreListener != null) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}
	}
	
	/**
	 * Method of clearing SD card caches.<br>
	 * 清除SD卡上的缓存方法
	 * 
	 * @param dirFile
	 */
	public void DeleteFile(File dirFile) {
		// Deletes recursively: a file is removed directly, and a directory is emptied depth-first
		// and then removed. A directory that lists as null or empty is deleted at once. A missing
		// path is ignored, and the results of delete are not checked.
		if (dirFile.exists()) {
			if (dirFile.isFile()) {
				dirFile.delete();
			} else if (dirFile.isDirectory()) {
				File files[] = dirFile.listFiles();
				if (files == null) {
					dirFile.delete();
					return ;
				} else if (files.length == 0){
					dirFile.delete();
					return ;
				}
				else {
					for (int i = 0; i < files.length; i++) {
						DeleteFile(files[i]);
					}
					dirFile.delete();
				}
			}
		}
	}


	public void onAdDismiss() {

		L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
		
		if(adsMogoCoreListener != null) {
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
		
	}

	public void onFailedToReceiveAd(ErrorCode errorCode) {

		L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: " +errorCode);

		if(!isResultSent) {
			sendResult(false);
			isResultSent = true;
		}
		
		// The cleanup runs only for this error code and only when AndroidUtil.isAdwoSplashSD is
		// set. It runs on a new thread, so the disk work stays off the callback thread.
		if (errorCode.getErrorCode() == 35) {
			if (AndroidUtil.isAdwoSplashSD) {
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						L.d("AdsMOGO SDK", "delete  adwo splash  ad");
						File rootFile = new File("/sdcard/adwo/entryad");
						DeleteFile(rootFile);
					}
				});
				thread.start();
			}
		}
	}

	public void onLoadAdComplete() {
		L.d_developer("AdsMOGO SDK", "adwo splash onLoadAdComplete");
		shoutdownTimer();
		
		// The ad is shown only when both the displayer and a target view exist; otherwise the load
		// counts as a failure.
		if(displayer != null && configCenter.getView() != null) {
			displayer.displayFullScreenAd(configCenter.getView());
			if(!isResultSent) {
				sendResult(true);
				isResultSent = true;
			}
		} else {
			// isResultSent is not set here, but sendResult(false) clears the listener, so repeated
			// calls report nothing more.
			if(!isResultSent) {
				sendResult(false);
			}
		}

	}
	
	

	public void onReceiveAd() {
		L.i("AdsMOGO SDK", "adwo splash onReceiveAd");
		if (displayer != null) {
			displayer.preLoadFullScreenAd();
		}
	}
	
	/**
	 * Success keeps the listener so that onAdDismiss can call playEnd later. Failure clears it, so
	 * no later callback reaches the listener.
	 */
	public void sendResult(boolean res) {

		shoutdownTimer();

		if (null != adsMogoCoreListener) {
			if (res) {
				adsMogoCoreListener.requestAdSuccess(null, 33);
			} else {
				adsMogoCoreListener.requestAdFail(null);
				adsMogoCoreListener = null;
			}
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdWo splash Time out");
		// On timeout the displayer is dismissed and the listener gets ErrorPlayEnd before being
		// dropped, so no later SDK callback reaches it; late callbacks skip the null displayer.
		if(null != displayer) {
			displayer.dismissDisplayer();
			displayer = null;
		}
		try {
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception exception) {
			L.e("AdsMOGO SDK", "AdWo splash " + exception.getMessage());
		}
		adsMogoCoreListener = null;
	}
}
