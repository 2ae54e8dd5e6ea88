/*
 * Implemented by the app so that adapters can reach its activity, its config center and its
 * layout. The activity comes as a weak reference, so its get() may give null.
 */
package byy.qml.android.itl;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import byy.qml.android.controller.adsmogoconfigsource.AndroidConfigCenter;

import java.lang.ref.WeakReference;

/**
 * The interface to obtain information of current activity; the app implements it.<br>
 * 用来获取当前Activity中信息的接口
 */
public interface AndroidConfigInterface {
	
	WeakReference<Activity> getActivityReference();
	
	AndroidConfigCenter getAndroidConfigCenter();
	
	/**
	 * Whether the app's layout takes a banner of the network's own size.
	 */
	boolean getIsOtherSizes();
	
	/**
	 * Puts the ad view into the app's layout.
	 */
	void addMogoView(View view, RelativeLayout.LayoutParams params);
}
