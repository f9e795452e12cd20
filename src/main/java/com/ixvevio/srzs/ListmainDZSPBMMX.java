package com.ixvevio.srzs;

/**
 * The "视频制作" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainDZSPBMMX extends pubscreen {
	public ListmainDZSPBMMX() {
		c_title = "视频制作";
	}
}
