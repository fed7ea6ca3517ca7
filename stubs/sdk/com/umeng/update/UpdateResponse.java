// Stand-in for the Umeng update SDK, which no registry serves: the update check answer, passed
// along opaquely.
package com.umeng.update;

public class UpdateResponse {
}
