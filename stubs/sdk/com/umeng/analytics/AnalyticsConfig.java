// Stand-in for the Umeng analytics SDK, which no registry serves: nothing is collected or sent.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
