/*
 * Tests the Adwo splash adapter. start puts Caller's layout into the config center as the splash
 * view, sets Caller as the listener and calls handle. The tests then trigger the shared
 * AdDisplayer's listener by hand. They cover a full show, the failure and time-out paths, and
 * cache clearing after error 35.
 */
package byy.qml.android.adp.sdk;

import static byy.qml.android.adp.sdk.Caller.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.util.AndroidUtil;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.ErrorCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdwoSplashAdapterTest {
	
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	
	private AdDisplayer displayer;
	
	/**
	 * Gives the config center the caller's layout to show the splash in and requests.
	 */
	private AdwoSplashAdapter start(Caller caller, AdwoSplashAdapter adapter) {
		caller.configCenter.setView(caller.layout);
		adapter.setAdsMogoCoreListener(caller);
		adapter.handle();
		displayer = AdDisplayer.getInstance(caller.activity);
		return adapter;
	}
	
	private AdwoSplashAdapter start(Caller caller) {
		return start(caller, new AdwoSplashAdapter(caller, caller.ration));
	}
	
	@Test
	public void showReportsSuccessOnceThenPlayEnd() {
		Caller caller = new Caller(0);
		AdwoSplashAdapter adapter = start(caller);
		assertEquals("adwo-id", displayer.pid);
		assertTrue(displayer.testMode);
		// The splash request is expected to carry form 1 and type 2 without any setter being
		// called.
		assertEquals(Byte.valueOf((byte) 1), displayer.adForm);
		assertEquals(Byte.valueOf((byte) 2), displayer.adType);
		assertTrue(displayer.requested);
		displayer.listener.onReceiveAd();
		assertTrue(displayer.preloaded);
		displayer.listener.onLoadAdComplete();
		// A second load-complete must add no second success report.
		displayer.listener.onLoadAdComplete();
		assertSame(displayer.shown, caller.layout.getChildAt(0));
		displayer.listener.onAdDismiss();
		idle(AndroidAdapter.SPLASH_TIME_OUT);
		assertEquals(Arrays.asList("success 33", "playEnd"), caller.events);
		// The success is reported with a null view, and finish takes the shown splash out of the
		// layout.
		assertNull(caller.adView);
		adapter.finish();
		assertEquals(0, caller.layout.getChildCount());
	}
	
	@Test
	public void failuresReportOnceAndTimeOutEndsThePlay() {
		Caller failed = new Caller(0);
		start(failed);
		displayer.listener.onFailedToReceiveAd(new ErrorCode(1, "no ad"));
		displayer.listener.onFailedToReceiveAd(new ErrorCode(1, "no ad"));
		Caller noView = new Caller(0);
		start(noView);
		// Clearing the view after the request but before load-complete makes the show fail, and it
		// is reported as fail.
		noView.configCenter.setView(null);
		displayer.listener.onLoadAdComplete();
		Caller silent = new Caller(0);
		start(silent);
		// This one idle fires the time-outs of all three requests. Failed and noView have already
		// reported, so only silent gets ErrorPlayEnd. The callbacks after it reach silent's
		// adapter, whose listener was set last, and add nothing.
		idle(AndroidAdapter.SPLASH_TIME_OUT);
		displayer.listener.onReceiveAd();
		displayer.listener.onLoadAdComplete();
		displayer.listener.onFailedToReceiveAd(new ErrorCode(1, "late"));
		displayer.listener.onAdDismiss();
		assertEquals(Arrays.asList("fail"), failed.events);
		assertEquals(Arrays.asList("fail"), noView.events);
		assertEquals(Arrays.asList("ErrorPlayEnd"), silent.events);
	}
	
	@Test
	public void error35ClearsTheCacheOnANewThreadWhenSet() throws Exception {
		final List<File> asked = Collections.synchronizedList(new ArrayList<File>());
		final Thread[] deleter = new Thread[1];
		final CountDownLatch deleted = new CountDownLatch(1);
		Caller caller = new Caller(0);
		AdwoSplashAdapter adapter = start(caller, new AdwoSplashAdapter(caller, caller.ration) {
			
			@Override
			public void DeleteFile(File dirFile) {
				asked.add(dirFile);
				deleter[0] = Thread.currentThread();
				deleted.countDown();
			}
		});
		// Error 35 clears nothing while isAdwoSplashSD is false, and other codes clear nothing
		// while it is true. Only the last call asks DeleteFile, for the fixed cache folder and on
		// a thread other than the test's.
		adapter.onFailedToReceiveAd(new ErrorCode(35, "cache"));
		AndroidUtil.isAdwoSplashSD = true;
		try {
			adapter.onFailedToReceiveAd(new ErrorCode(1, "no ad"));
			adapter.onFailedToReceiveAd(new ErrorCode(35, "cache"));
		} finally {
			// Reset in finally because the flag is static and would otherwise carry into later
			// tests.
			AndroidUtil.isAdwoSplashSD = false;
		}
		assertTrue(deleted.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(new File("/sdcard/adwo/entryad")), asked);
		assertNotSame(Thread.currentThread(), deleter[0]);
		
		// The real DeleteFile must remove a nested tree holding files and an empty folder, remove
		// a single file and cope with a missing path, leaving the temporary root empty.
		File tree = temp.newFolder("tree");
		new File(tree, "a/b").mkdirs();
		new File(tree, "a/b/ad.jpg").createNewFile();
		new File(tree, "a/ad.txt").createNewFile();
		new File(tree, "empty").mkdirs();
		File single = temp.newFile("single");
		File missing = new File(temp.getRoot(), "missing");
		AdwoSplashAdapter real = new AdwoSplashAdapter(caller, caller.ration);
		real.DeleteFile(tree);
		real.DeleteFile(single);
		real.DeleteFile(missing);
		assertFalse(tree.exists());
		assertFalse(single.exists());
		assertEquals(0, temp.getRoot().list().length);
	}
}
