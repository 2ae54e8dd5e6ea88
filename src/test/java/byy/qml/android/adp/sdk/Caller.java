/*
 * Acts as the app in the adapter tests. One object is the config interface, the banner and splash
 * listener, and the interstitial core at once, over a Robolectric activity and a RelativeLayout.
 * Each Caller starts with ration key adwo-id and test mode on, and takes its ad type from the
 * constructor. Tests change isOtherSizes or interstitialView to reach other paths, then compare
 * events.
 */
package byy.qml.android.adp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import byy.qml.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import byy.qml.android.itl.AndroidConfigInterface;
import byy.qml.android.itl.AndroidCoreListener;
import byy.qml.android.itl.AndroidInterstitialCore;
import byy.qml.android.model.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/**
 * The app's part in the tests: an activity with a layout, and the listeners, which write down
 * what they are told.
 */
class Caller implements AndroidConfigInterface, AndroidCoreListener, AndroidInterstitialCore {
	
	/**
	 * Built through setup, so the activity has been created, started and resumed before any
	 * adapter sees it.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	
	final RelativeLayout layout = new RelativeLayout(activity);
	
	final AndroidConfigCenter configCenter = new AndroidConfigCenter();
	
	final Ration ration = new Ration();
	
	final List<String> events = new ArrayList<String>();
	
	boolean isOtherSizes = true;
	
	View interstitialView = layout;
	
	/**
	 * The view of the last requestAdSuccess or requestAdFail.
	 */
	ViewGroup adView;
	
	Caller(int adType) {
		configCenter.setAdType(adType);
		ration.key = "adwo-id";
		ration.testmodel = true;
	}
	
	/**
	 * Advances the main looper by the given milliseconds.
	 */
	static void idle(long millis) {
		// Runs every main-looper task due within the time, including the adapters' time-outs and
		// AndroidCore's rotations, because both post to the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}
	
	public WeakReference<Activity> getActivityReference() {
		return new WeakReference<Activity>(activity);
	}
	
	public AndroidConfigCenter getAndroidConfigCenter() {
		return configCenter;
	}
	
	public boolean getIsOtherSizes() {
		return isOtherSizes;
	}
	
	public void addMogoView(View view, RelativeLayout.LayoutParams params) {
		// Clearing first keeps the newest ad view as the layout's only child, which the tests read
		// as child 0.
		layout.removeAllViews();
		layout.addView(view, params);
	}
	
	public void requestAdSuccess(ViewGroup adView, int type) {
		this.adView = adView;
		// Records the type as text, so a success of type 33 is logged as "success 33".
		events.add("success " + type);
	}
	
	public void requestAdFail(ViewGroup adView) {
		this.adView = adView;
		events.add("fail");
	}
	
	public void playEnd() {
		events.add("playEnd");
	}
	
	public void ErrorPlayEnd() {
		events.add("ErrorPlayEnd");
	}
	
	public View onInterstitialGetView() {
		return interstitialView;
	}
	
	public void onInterstitialRequestResult(boolean isReady) {
		events.add("ready " + isReady);
	}
	
	public void onInterstitialShowSucceed() {
		events.add("shown");
	}
	
	public void onInterstitialCloseed(boolean isAutoClose) {
		events.add("closed " + isAutoClose);
	}
}
