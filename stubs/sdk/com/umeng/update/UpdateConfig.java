// Stand-in for the Umeng update SDK, which no registry serves: its settings; nothing to set here.
package com.umeng.update;

public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
