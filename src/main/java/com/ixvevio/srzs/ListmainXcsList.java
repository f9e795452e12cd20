package com.ixvevio.srzs;

/**
 * The "相册" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainXcsList extends pubscreen {
	public ListmainXcsList() {
		c_title = "相册";
	}
}
