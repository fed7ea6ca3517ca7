// Stand-in for the JPush push SDK, which no registry serves: the tag/alias result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
