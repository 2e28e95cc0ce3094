package com.Telsalor.rainbow;

/**
 * Told which item of a list was tapped.
 */
public interface OnItemClickListener
{
	/**
	 * itemIndex is the tapped item's position in the list.
	 */
	void onItemClick( int itemIndex );
}
