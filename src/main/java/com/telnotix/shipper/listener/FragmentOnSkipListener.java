/*
 * Callback that hands an int index to whoever implements onSkip.
 */
package com.telnotix.shipper.listener;

public interface FragmentOnSkipListener {

	void onSkip(int index);
}
