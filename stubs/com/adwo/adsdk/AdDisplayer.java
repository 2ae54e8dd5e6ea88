// Stand-in for the Adwo SDK (an ad service is not rebuilt): no network; it calls no listener itself.
// It keeps what it is given in fields, for a test to read; initParems starts a new record.
package com.adwo.adsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdDisplayer {
	
	private static AdDisplayer instance;
	
	public String pid;
	
	public boolean testMode;
	
	public FullScreenAdListener listener;
	
	public Byte adForm;
	
	public Byte adType;
	
	public boolean requested;
	
	public boolean preloaded;
	
	/**
	 * The placeholder shown for the ad, null while none is shown.
	 */
	public View shown;
	
	public static AdDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new AdDisplayer();
		}
		return instance;
	}
	
	public void initParems(String pid, boolean testMode, FullScreenAdListener listener) {
		this.pid = pid;
		this.testMode = testMode;
		this.listener = listener;
		adForm = null;
		adType = null;
		requested = false;
		preloaded = false;
	}
	
	public void setDesireAdForm(byte adForm) {
		this.adForm = adForm;
	}
	
	public void setDesireAdType(byte adType) {
		this.adType = adType;
	}
	
	public void requestFullScreenAd() {
		requested = true;
	}
	
	public void preLoadFullScreenAd() {
		preloaded = true;
	}
	
	public void displayFullScreenAd(View view) {
		dismissDisplayer();
		if (view instanceof ViewGroup) {
			shown = new View(view.getContext());
			shown.setBackgroundColor(0xFF3F51B5);
			((ViewGroup) view).addView(shown);
		}
	}
	
	public void dismissDisplayer() {
		if (shown != null && shown.getParent() != null) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		shown = null;
	}
}
