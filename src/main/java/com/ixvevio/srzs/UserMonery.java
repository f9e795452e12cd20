package com.ixvevio.srzs;

/**
 * The "我的钱包" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class UserMonery extends pubscreen {
	public UserMonery() {
		c_title = "我的钱包";
	}
}
