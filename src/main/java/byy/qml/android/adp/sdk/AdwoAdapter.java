package byy.qml.android.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import byy.qml.android.adp.AndroidAdapter;
import byy.qml.android.controller.AndroidCore;
import byy.qml.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import byy.qml.android.itl.AndroidConfigInterface;
import byy.qml.android.model.obj.Ration;
import byy.qml.android.util.L;

import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdStatusListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;

import java.lang.ref.WeakReference;

/**
 * Adapter to deal adwo banner SDK.<br>
 * 处理Adwo Banner SDK适配器
 * 
 *
 */
public class AdwoAdapter extends AndroidAdapter implements AdListener, AdStatusListener{
	
	/**
	 * Activity reference.<br>
	 * 当前Activity引用
	 */
	private Activity activity;
	
	/**
	 * The banner ad view.<br>
	 * Banner广告视图
	 */
	private AdwoAdView adView;
	
	/**
	 * The interface to obtain information of current activity.<br>
	 * 用来获取当前Activity中信息的接口
	 */
	private AndroidConfigInterface adsMogoConfigInterface;
	
	/**
	 * The AndroidConfigCenter which contains data and resource for adapter.<br>
	 * 包含兼容器所需要数据和资源的AndroidConfigCenter
	 */
	private AndroidConfigCenter configCenter;
	
	/**
	 * Set only by finish(); onAdStopRequesting checks it so that a stop callback arriving after
	 * finish does not pause rotation.
	 */
	private boolean isClear = false;

	final int SPLASH_AD_REQUEST = 10;

	/**
	 * Constructor<br>
	 * 构造方法
	 * 
	 * @param adsMogoConfigInterface
	 * @param ration
	 */
	public AdwoAdapter(AndroidConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Sub class has to complete the click action of this ration.<br>
	 * If there is no Ration defined by the click action of your ad network, return the Ration object passed from the parent.
	 * <br>
	 * 子类需要完成该广告的点击动作<br>
	 * 如果广告商没有点击事件的概念,直接返回父类传递过来的Ration对象
	 */
	@Override
	public Ration click() {
		return getRation();
	}
	
	/**
	 * Sub class has to release all resources when the display time of the ad is over no matter what the ad is.
	 * <br>
	 * 当广告显示时间过完或者广告因什么事件不在显示,子类的release方法
	 * 需要释放所有相关资源
	 */
	@Override
	public void finish() {
		adsMogoCoreListener = null;
		adView = null;
		// Together with the null listener above, this makes every later SDK callback a no-op for
		// this instance.
		isClear = true;
		
		L.d("AdsMOGO SDK", "AdWo finish");
	}

	/**
	 * Sub class has to execute the wrapped class that represent the ration and its necessary data.
	 * <br>
	 * 执行该广告商的代码<br>
	 * 子类需要完成对应广告的AdView初始化，并且添加到布局中
	 */
	@Override
	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		
		if (adsMogoConfigInterface==null) {
			return;
		}
		
		WeakReference<Activity> wrActivity = adsMogoConfigInterface.getActivityReference();
	    
	    if (wrActivity==null) {
			return;
		}
	    
	    activity = wrActivity.get();
	    
	    if (activity != null) {
	    	configCenter = adsMogoConfigInterface.getAndroidConfigCenter();
	    	
	    	if (null == configCenter) {
	    		return;
	    	}
	    	
	    	try {
	    		AdwoAdView.setAggChannelId((byte)3);
	    		
	    		if (configCenter.getAdType() == 2) {
					
					// The timer starts before any view is built, so requestTimeOut can still
					// report a failure if the SDK never calls back.
					startTimer();
					
					// When getIsOtherSizes is false, no view is created and the request is
					// reported as failed with whatever adView currently holds.
					if (!adsMogoConfigInterface.getIsOtherSizes()) {
						sendResult(false, adView);
					} else {
						adView = new AdwoAdView(activity, getRation().key, getRation().testmodel, 0);
						adView.setListener(this);
						adView.setStatusListener(this);
						RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						adsMogoConfigInterface.addMogoView(adView, adParams);
					}
					
				} else {
					L.e("AdsMOGO SDK", "nonsupport type");
					sendResult(false, null);
				}
			} catch (Exception e) {
				// Any exception while building or attaching the view is reported as a failed
				// request rather than propagated.
				sendResult(false, adView);
			}
	    }
	}

	@Override
	public void onAdResumeRequesting() {
		
		L.d("AdsMOGO SDK", "adwo onAdResumeRequesting");
		
		AndroidCore androidCore = adsMogoCoreReference.get();
		
		if(androidCore != null) {
			androidCore.startRotate(false);
		}
	}

	@Override
	public void onAdStopRequesting() {
		
		if (!isClear) {
			L.d("AdsMOGO SDK", "adwo onAdStopRequesting");
			
			AndroidCore androidCore = adsMogoCoreReference.get();
			
			if(androidCore != null) {
				androidCore.adwoPuseRotate();
			}
		}
		
	}

	public void onFailedToReceiveAd(AdwoAdView adView, ErrorCode errorCode) {
		
		L.d("AdsMOGO SDK", "AdWo failure, code is " + errorCode.getErrorString());
		
		shoutdownTimer();
		
		// activity is non-null here because the listeners are only registered in handle after
		// activity has been checked.
		if (activity.isFinishing()) {
			return;
		}

		// This reports the adapter's own view field, not the view passed in by the SDK.
		sendResult(false, this.adView);
	}

	public void onReceiveAd(AdwoAdView adView) {
		
		L.d_developer("AdsMOGO SDK", "AdWo onReceiveAd Success");
		
		shoutdownTimer();
		
		if (activity.isFinishing()) {
			return;
		}
		
		sendResult(true, adView);
	}
	
	/**
	 * The timer is stopped first and the listener is cleared after reporting, so at most one
	 * result reaches it. Any later success, failure or timeout is dropped.
	 */
	private void sendResult(boolean res, final ViewGroup adView) {
		shoutdownTimer();
		
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		if (adsMogoCoreListener == null) {
			return;
		}
		if (!res) {
			adsMogoCoreListener.requestAdFail(adView);
		} else {
			adsMogoCoreListener.requestAdSuccess(adView, 33);
		}
		
		adsMogoCoreListener = null;
	}

	@Override
	public void requestTimeOut() {
		
		L.e("AdsMOGO SDK", "AdWo Time out");
		sendResult(false, this.adView);
	}
}
