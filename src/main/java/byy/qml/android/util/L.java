/*
 * Static wrappers over android.util.Log that pass the tag and message straight through;
 * d_developer logs at debug level, as d does.
 */
package byy.qml.android.util;

import android.util.Log;

/**
 * Log helper on android.util.Log.<br>
 * 日志工具
 */
public class L {
	
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
	
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
	
	/**
	 * Debug output meant for the developer of the app.
	 */
	public static void d_developer(String tag, String msg) {
		Log.d(tag, msg);
	}
}
