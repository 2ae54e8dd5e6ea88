/*
 * Banner and splash adapters report here: requestAdSuccess or requestAdFail for a request, then
 * playEnd or ErrorPlayEnd when a splash ends.
 */
package byy.qml.android.itl;

import android.view.ViewGroup;

/**
 * Receives the result of a banner or splash request; the app implements it.<br>
 * 接收横幅和开屏广告请求结果的接口
 */
public interface AndroidCoreListener {
	
	void requestAdSuccess(ViewGroup adView, int type);
	
	void requestAdFail(ViewGroup adView);
	
	/**
	 * The splash has been shown to its end.
	 */
	void playEnd();
	
	/**
	 * The splash ended without being shown.
	 */
	void ErrorPlayEnd();
}
