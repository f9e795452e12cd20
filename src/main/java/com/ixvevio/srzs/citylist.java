package com.ixvevio.srzs;

/**
 * The "选择城市" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class citylist extends pubscreen {
	public citylist() {
		c_title = "选择城市";
	}
}
