package com.ixvevio.srzs;

/**
 * The "定制视频" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainDZSP extends pubscreen {
	public ListmainDZSP() {
		c_title = "定制视频";
	}
}
