// Stand-in for the Adwo SDK (an ad service is not rebuilt): no network; it calls no listener itself.
package com.adwo.adsdk;

public interface FullScreenAdListener {
	
	void onReceiveAd();
	
	void onFailedToReceiveAd(ErrorCode errorCode);
	
	void onLoadAdComplete();
	
	void onAdDismiss();
}
