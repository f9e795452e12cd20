package com.ixvevio.srzs;

/**
 * The "个性化推荐设置" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class Usertjset extends pubscreen {
	public Usertjset() {
		c_title = "个性化推荐设置";
	}
}
