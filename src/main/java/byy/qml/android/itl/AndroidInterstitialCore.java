/*
 * Interstitial adapters report here through AndroidAdapter's send methods, and ask
 * onInterstitialGetView for the view that shows the ad.
 */
package byy.qml.android.itl;

import android.view.View;

/**
 * Shows interstitials and receives their results; the app implements it.<br>
 * 全屏广告的接口
 */
public interface AndroidInterstitialCore {
	
	/**
	 * The view the interstitial is shown in.
	 */
	View onInterstitialGetView();
	
	void onInterstitialRequestResult(boolean isReady);
	
	void onInterstitialShowSucceed();
	
	void onInterstitialCloseed(boolean isAutoClose);
}
