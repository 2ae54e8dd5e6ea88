package byy.qml.android.util;

/**
 * Settings shared by the adapters.<br>
 * 适配器共用的设置
 */
public class AndroidUtil {
	
	/**
	 * When set, Adwo's splash cache folder is cleared after Adwo's error 35. False until a caller
	 * sets it.
	 */
	public static boolean isAdwoSplashSD = false;
}
