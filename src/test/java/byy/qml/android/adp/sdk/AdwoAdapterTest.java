/*
 * Tests the Adwo banner adapter under Robolectric, driven by AndroidCore as it is in the app. Each
 * test triggers the ad view's listeners by hand and advances the main looper with idle to fire
 * time-outs and rotations. Every Caller records the reports it receives in events, and the
 * assertions compare those lists.
 */
package byy.qml.android.adp.sdk;

import static byy.qml.android.adp.sdk.Caller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.controller.AndroidCore;

import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdwoAdapterTest {
	
	/**
	 * Joins the adapter and the core as the README does and starts the rotation.
	 */
	private AdwoAdapter start(Caller caller) {
		AdwoAdapter adapter = new AdwoAdapter(caller, caller.ration);
		new AndroidCore(adapter, caller).startRotate(true);
		// Runs the rotation posted with no delay, so the first request has been made by the time
		// start returns.
		idle(0);
		return adapter;
	}
	
	private AdwoAdView view(Caller caller) {
		// Caller.addMogoView clears the layout before adding, so child 0 is the newest ad view.
		return (AdwoAdView) caller.layout.getChildAt(0);
	}
	
	@Test
	public void requestShowsCentredViewAndReportsSuccessOnce() {
		Caller caller = new Caller(2);
		AdwoAdapter adapter = start(caller);
		AdwoAdView view = view(caller);
		assertEquals(1, caller.layout.getChildCount());
		assertEquals("adwo-id", view.pid);
		assertTrue(view.testMode);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) view.getLayoutParams())
				.getRules()[RelativeLayout.CENTER_IN_PARENT]);
		// A success, then a late failure, then the full banner time-out must still give one
		// success report: the success cancels the time-out and the later failure is dropped.
		view.listener.onReceiveAd(view);
		view.listener.onFailedToReceiveAd(view, new ErrorCode(1, "late"));
		idle(AndroidAdapter.BANNER_TIME_OUT);
		assertEquals(Arrays.asList("success 33"), caller.events);
		assertSame(view, caller.adView);
		assertSame(caller.ration, adapter.click());
	}
	
	@Test
	public void failuresReportFailOnceAndNothingWhileFinishing() {
		Caller failed = new Caller(2);
		start(failed);
		AdwoAdView view = view(failed);
		view.listener.onFailedToReceiveAd(view, new ErrorCode(1, "no ad"));
		view.listener.onFailedToReceiveAd(view, new ErrorCode(1, "no ad"));
		Caller silent = new Caller(2);
		start(silent);
		Caller otherType = new Caller(128);
		start(otherType);
		Caller noOtherSizes = new Caller(2);
		noOtherSizes.isOtherSizes = false;
		start(noOtherSizes);
		Caller finishing = new Caller(2);
		start(finishing);
		finishing.activity.finish();
		idle(AndroidAdapter.BANNER_TIME_OUT);
		// A failure, a request that just times out, a config ad type of 128 and a layout without
		// other sizes each end in exactly one fail. The finishing activity gets no report at all.
		for (Caller caller : Arrays.asList(failed, silent, otherType, noOtherSizes)) {
			assertEquals(Arrays.asList("fail"), caller.events);
		}
		assertEquals(Collections.emptyList(), finishing.events);
	}
	
	@Test
	public void rotationPausesResumesAndIgnoresStopAfterFinish() {
		Caller caller = new Caller(2);
		AdwoAdapter adapter = start(caller);
		AdwoAdView first = view(caller);
		first.listener.onReceiveAd(first);
		idle(AndroidCore.ROTATE_INTERVAL);
		AdwoAdView second = view(caller);
		assertNotSame(first, second);
		// Stopping halts the rotation, so after two intervals the same view is still shown.
		// Resuming brings a new view within one interval. After finish, a stop no longer pauses
		// the rotation.
		second.statusListener.onAdStopRequesting();
		idle(2 * AndroidCore.ROTATE_INTERVAL);
		assertSame(second, view(caller));
		second.statusListener.onAdResumeRequesting();
		idle(AndroidCore.ROTATE_INTERVAL);
		AdwoAdView third = view(caller);
		assertNotSame(second, third);
		adapter.finish();
		third.statusListener.onAdStopRequesting();
		idle(AndroidCore.ROTATE_INTERVAL);
		assertNotSame(third, view(caller));
	}
}
