/*
 * Tests the Adwo interstitial adapter. start links Caller as the interstitial core and calls
 * handle, and each test then triggers the shared AdDisplayer's listener by hand. getInstance keeps
 * a single displayer and initParems resets its fields, so after start the fields describe the
 * latest request. The @After method clears the static form and type so that one test's choice does
 * not carry into the next.
 */
package byy.qml.android.adp.sdk;

import static byy.qml.android.adp.sdk.Caller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.adp.sdk.AdwoInterstitialAdapter.ADWODesireAdForm;
import byy.qml.android.adp.sdk.AdwoInterstitialAdapter.ADWODesireAdTYPE;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.ErrorCode;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdwoInterstitialAdapterTest {
	
	private AdDisplayer displayer;
	
	/**
	 * Hands the adapter the caller's interstitial core and requests, as the caller does.
	 */
	private AdwoInterstitialAdapter start(Caller caller) {
		AdwoInterstitialAdapter adapter = new AdwoInterstitialAdapter(caller, caller.ration);
		adapter.setAdsMogoInterstitialCore(caller);
		adapter.handle();
		displayer = AdDisplayer.getInstance(caller.activity);
		return adapter;
	}
	
	@After
	public void resetFormAndType() {
		AdwoInterstitialAdapter.setAdwoDisplayerForm(null);
		AdwoInterstitialAdapter.setAdwoDisplayerType(null);
	}
	
	@Test
	public void requestPreloadsAndReportsReady() {
		Caller caller = new Caller(128);
		start(caller);
		assertEquals("adwo-id", displayer.pid);
		assertTrue(displayer.testMode);
		assertTrue(displayer.requested);
		// A received ad only leads to a preload and no report. Readiness is reported once loading
		// completes, and the later time-out adds nothing.
		displayer.listener.onReceiveAd();
		assertTrue(displayer.preloaded);
		assertTrue(caller.events.isEmpty());
		displayer.listener.onLoadAdComplete();
		idle(AndroidAdapter.FULL_TIME_OUT);
		assertEquals(Arrays.asList("ready true"), caller.events);
	}
	
	@Test
	public void failureTimeOutAndOtherTypeReportNotReady() {
		Caller failed = new Caller(128);
		start(failed);
		displayer.listener.onFailedToReceiveAd(new ErrorCode(1, "no ad"));
		Caller silent = new Caller(128);
		start(silent);
		Caller otherType = new Caller(2);
		start(otherType);
		idle(AndroidAdapter.FULL_TIME_OUT);
		// A failure, a request with no answer within FULL_TIME_OUT, and a config ad type of 2 each
		// report not ready exactly once.
		for (Caller caller : Arrays.asList(failed, silent, otherType)) {
			assertEquals(Arrays.asList("ready false"), caller.events);
		}
	}
	
	@Test
	public void showUsesTheCoresViewAndCloseIsReported() {
		Caller caller = new Caller(128);
		AdwoInterstitialAdapter adapter = start(caller);
		displayer.listener.onLoadAdComplete();
		adapter.showInterstitialAd();
		assertSame(displayer.shown, caller.layout.getChildAt(0));
		displayer.listener.onAdDismiss();
		// The null view and then the finishing activity, tried in turn, give one ready false
		// between them, after the shown and closed reports.
		caller.interstitialView = null;
		adapter.showInterstitialAd();
		caller.activity.finish();
		adapter.showInterstitialAd();
		assertEquals(Arrays.asList("ready true", "shown", "closed false", "ready false"), caller.events);
	}
	
	@Test
	public void formAndTypeAreSentAsMappedBytesOnlyWhenSet() {
		Caller caller = new Caller(128);
		start(caller);
		assertNull(displayer.adForm);
		assertNull(displayer.adType);
		ADWODesireAdForm[] forms = {ADWODesireAdForm.ADWO_FS_INTERCEPT, ADWODesireAdForm.ADWO_FS_ENTRY,
				ADWODesireAdForm.ADWO_FS_TRANSPOSITION};
		ADWODesireAdTYPE[] types = {ADWODesireAdTYPE.ADWO_FS_TYPE_ALL, ADWODesireAdTYPE.ADWO_FS_TYPE_APP_FUN,
				ADWODesireAdTYPE.ADWO_FS_TYPE_NO_APP_FUN};
		// Index i picks the i-th listed form and type and expects byte i on the displayer, so the
		// listed values map to 0, 1 and 2. With neither set, no byte is sent.
		for (byte i = 0; i < 3; i++) {
			AdwoInterstitialAdapter.setAdwoDisplayerForm(forms[i]);
			AdwoInterstitialAdapter.setAdwoDisplayerType(types[i]);
			start(caller);
			assertEquals(Byte.valueOf(i), displayer.adForm);
			assertEquals(Byte.valueOf(i), displayer.adType);
		}
	}
}
