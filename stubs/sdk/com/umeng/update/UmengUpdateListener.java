// Stand-in for the Umeng update SDK, which no registry serves: the update check result callback.
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
