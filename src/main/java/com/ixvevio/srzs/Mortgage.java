package com.ixvevio.srzs;

/**
 * The "按揭贷款计算" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class Mortgage extends pubscreen {
	public Mortgage() {
		c_title = "按揭贷款计算";
	}
}
