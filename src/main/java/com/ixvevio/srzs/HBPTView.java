package com.ixvevio.srzs;

/**
 * The "海报拼图" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class HBPTView extends pubscreen {
	public HBPTView() {
		c_title = "海报拼图";
	}
}
