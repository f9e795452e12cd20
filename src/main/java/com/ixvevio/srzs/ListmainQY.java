package com.ixvevio.srzs;

/**
 * The "海报模板" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class ListmainQY extends pubscreen {
	public ListmainQY() {
		c_title = "海报模板";
	}
}
