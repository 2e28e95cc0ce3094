package com.Telsalor.rainbow.ads;

/**
 * Where on a screen an ad is placed.
 */
public enum AdPlacements
{
	/**
	 * The only placement: an ad within the screen's content.
	 */
	CONTENT
}
