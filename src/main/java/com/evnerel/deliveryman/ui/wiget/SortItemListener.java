/*
 * Receives taps from a SortItemView, passing the tapped row itself.
 */
package com.evnerel.deliveryman.ui.wiget;

public interface SortItemListener {
	void onAddressClick(SortItemView v);
	void onOperatorClick(SortItemView v);
}
