/*
 * Connects the Adwo full-screen SDK to the adapter framework for interstitial ads. handle() checks
 * the config interface, activity and config center, starts a timer, sets up the shared AdDisplayer
 * with the ration key and test flag plus any form and type preferences set through the static
 * setters, and then requests an ad. SDK callbacks drive the rest: onReceiveAd starts preloading,
 * onLoadAdComplete reports readiness, and failure or timeout reports a failed request.
 * showInterstitialAd later draws the preloaded ad into a view from the interstitial core, so it
 * depends on handle() having already set displayer and adsMogoConfigInterface.
 */
package byy.qml.android.adp.sdk;

import android.app.Activity;
import android.view.View;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import byy.qml.android.itl.AndroidConfigInterface;
import byy.qml.android.itl.AndroidInterstitialCore;
import byy.qml.android.model.obj.Ration;
import byy.qml.android.util.L;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;
import com.adwo.adsdk.FullScreenAdListener;

import java.lang.ref.WeakReference;

public class AdwoInterstitialAdapter extends AndroidAdapter implements
		FullScreenAdListener {

	/**
	 * This is static, so a preference set through setAdwoDisplayerForm applies to the next
	 * handle() of every instance; while it is null, setDesireAdForm is never called.
	 */
	private static ADWODesireAdForm adwoDisplayerForm;

	private static ADWODesireAdTYPE adwoDisplayerType;

	public enum ADWODesireAdForm {
		ADWO_FS_INTERCEPT, ADWO_FS_ENTRY, ADWO_FS_TRANSPOSITION
	}

	public enum ADWODesireAdTYPE {
		ADWO_FS_TYPE_ALL, ADWO_FS_TYPE_APP_FUN, ADWO_FS_TYPE_NO_APP_FUN
	}

	private AndroidConfigCenter configCenter;

	/**
	 * The interface to obtain information of current activity.<br>
	 * 用来获取当前Activity中信息的接口
	 */
	private AndroidConfigInterface adsMogoConfigInterface;

	private AdDisplayer displayer;

	final int SPLASH_AD_REQUEST = 10;

	public AdwoInterstitialAdapter(
			AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	public static void setAdwoDisplayerForm(ADWODesireAdForm adwoDisplayerForm) {
		AdwoInterstitialAdapter.adwoDisplayerForm = adwoDisplayerForm;
	}

	public static void setAdwoDisplayerType(ADWODesireAdTYPE adwoDisplayerType) {
		AdwoInterstitialAdapter.adwoDisplayerType = adwoDisplayerType;
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;

		L.d("AdsMOGO SDK", "AdWo finish");
	}

	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();

		if (adsMogoConfigInterface == null) {
			return;
		}

		WeakReference<Activity> wrActivity = adsMogoConfigInterface
				.getActivityReference();

		if (wrActivity == null) {
			return;
		}

		Activity activity = wrActivity.get();

		if (activity != null) {
			configCenter = adsMogoConfigInterface.getAndroidConfigCenter();

			if (null == configCenter) {
				return;
			}

			try {
				AdwoAdView.setAggChannelId((byte) 3);

				// Only ad type 128 is served here; any other type reports a failed request at
				// once.
				if (configCenter.getAdType() == 128) {

					// If startFullTimer throws, the ordinary timer is started instead, so
					// requestTimeOut can still end the request.
					try {
						startFullTimer();
					} catch (Exception e) {
						startTimer();
					}
					displayer = AdDisplayer.getInstance(activity);
					displayer.initParems(getRation().key,
							getRation().testmodel, this);
					if (null != adwoDisplayerForm) {
						// Maps the enum to the SDK byte: INTERCEPT gives 0, ENTRY gives 1 and
						// TRANSPOSITION gives 2; for example, ADWO_FS_ENTRY sends 1.
						byte adForm = 0;
						if (adwoDisplayerForm == ADWODesireAdForm.ADWO_FS_ENTRY) {
							adForm = 1;
						} else if (adwoDisplayerForm == ADWODesireAdForm.ADWO_FS_INTERCEPT) {
							adForm = 0;
						} else if (adwoDisplayerForm == ADWODesireAdForm.ADWO_FS_TRANSPOSITION) {
							adForm = 2;
						}
						displayer.setDesireAdForm(adForm);
					}
					if (null != adwoDisplayerType) {
						// Same mapping for type: ALL gives 0, APP_FUN gives 1 and NO_APP_FUN gives
						// 2.
						byte adType = 0;
						if (adwoDisplayerType == ADWODesireAdTYPE.ADWO_FS_TYPE_ALL) {
							adType = 0;
						} else if (adwoDisplayerType == ADWODesireAdTYPE.ADWO_FS_TYPE_APP_FUN) {
							adType = 1;
						} else if (adwoDisplayerType == ADWODesireAdTYPE.ADWO_FS_TYPE_NO_APP_FUN) {
							adType = 2;
						}
						displayer.setDesireAdType(adType);
					}
					displayer.requestFullScreenAd();
					L.d("FullScreenActivity", "onCreate");
					
				} else {
					L.e("AdsMOGO SDK", "nonsupport type");
					sendInterstitialRequestResult(false);
				}
			} catch (Exception e) {
				// Any exception during SDK setup is reported as a failed request instead of being
				// thrown on.
				sendInterstitialRequestResult(false);
			}
		}

	}

	@Override
	public void onAdDismiss() {
		L.i("AdsMOGO SDK", "adwo onAdDismiss");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode errorCode) {
		L.d("AdsMOGO SDK",
				"AdWo failure, code is " + errorCode.getErrorString());
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onLoadAdComplete() {
		L.i("AdsMOGO SDK", "adwo onLoadAdComplete");
		sendReadyed();
	}

	@Override
	public void onReceiveAd() {
		L.d_developer("AdsMOGO SDK", "AdWo onReceiveAd");
		// Receiving the ad only starts preloading; readiness is reported later, from
		// onLoadAdComplete.
		displayer.preLoadFullScreenAd();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AdWo Time out");
		sendInterstitialRequestResult(false);
	}

	/**
	 * Shows the ad only if the activity is alive and not finishing. If the interstitial core is
	 * gone or returns no view, a failed request is reported. If the activity is missing, nothing
	 * is reported.
	 */
	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> wrActivity = adsMogoConfigInterface
				.getActivityReference();

		if (wrActivity != null) {
			Activity activity = wrActivity.get();
			if (activity != null && !activity.isFinishing()) {
				super.showInterstitialAd();
				AndroidInterstitialCore interstitialCore = adsMogoInterstitialCoreReference
						.get();
				if (interstitialCore != null) {
					View view = interstitialCore.onInterstitialGetView();
					if (null != view) {
						displayer.displayFullScreenAd(view);
						sendInterstitialShowSucceed();
						return;
					}
				}
				sendInterstitialRequestResult(false);
			}
		}

	}

}
