package com.ixvevio.srzs;

/**
 * The "朋友圈文案" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class Pyqmain extends pubscreen {
	public Pyqmain() {
		c_title = "朋友圈文案";
	}
}
