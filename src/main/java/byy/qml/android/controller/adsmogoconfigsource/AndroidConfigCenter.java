/*
 * Holds the ad type and view that adapters read through AndroidConfigInterface; both stay 0 and
 * null until the setters run.
 */
package byy.qml.android.controller.adsmogoconfigsource;

import android.view.View;

/**
 * Data and resources the adapters need.<br>
 * 兼容器所需要的数据和资源
 */
public class AndroidConfigCenter {
	
	/**
	 * 2 banner, 128 interstitial.
	 */
	private int adType;
	
	/**
	 * The view the splash is shown in.
	 */
	private View view;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
