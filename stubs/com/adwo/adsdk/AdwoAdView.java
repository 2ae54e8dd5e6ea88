// Stand-in for the Adwo SDK (an ad service is not rebuilt): no network; it calls no listener itself.
// It keeps what it is given in fields, for a test to read.
package com.adwo.adsdk;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdwoAdView extends RelativeLayout {
	
	public static byte aggChannelId;
	
	public final String pid;
	
	public final boolean testMode;
	
	public final int refreshInterval;
	
	public AdListener listener;
	
	public AdStatusListener statusListener;
	
	public AdwoAdView(Context context, String pid, boolean testMode, int refreshInterval) {
		super(context);
		this.pid = pid;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
	}
	
	public static void setAggChannelId(byte id) {
		aggChannelId = id;
	}
	
	public void setListener(AdListener listener) {
		this.listener = listener;
	}
	
	public void setStatusListener(AdStatusListener statusListener) {
		this.statusListener = statusListener;
	}
}
