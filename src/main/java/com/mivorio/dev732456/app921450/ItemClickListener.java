/*
 * Callback that receives the index of a clicked item.
 */
package com.mivorio.dev732456.app921450;

public interface ItemClickListener {

	void onItemClick(int index);
}
