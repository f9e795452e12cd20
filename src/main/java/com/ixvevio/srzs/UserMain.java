package com.ixvevio.srzs;

/**
 * The "我的" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class UserMain extends pubscreen {
	public UserMain() {
		c_title = "我的";
	}
}
