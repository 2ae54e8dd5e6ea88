// Stand-in for the Adwo SDK (an ad service is not rebuilt): no network; it calls no listener itself.
package com.adwo.adsdk;

public interface AdStatusListener {
	
	void onAdResumeRequesting();
	
	void onAdStopRequesting();
}
