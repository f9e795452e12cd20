package com.ixvevio.srzs;

/**
 * The "九宫格" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainJGG extends pubscreen {
	public ListmainJGG() {
		c_title = "九宫格";
	}
}
