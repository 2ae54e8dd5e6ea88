// Stand-in for the Adwo SDK (an ad service is not rebuilt): no network; it calls no listener itself.
package com.adwo.adsdk;

public class ErrorCode {
	
	private int code;
	
	private String text;
	
	public ErrorCode(int code, String text) {
		this.code = code;
		this.text = text;
	}
	
	public int getErrorCode() {
		return code;
	}
	
	public String getErrorString() {
		return text;
	}
	
	@Override
	public String toString() {
		return code + " " + text;
	}
}
