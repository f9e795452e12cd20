package com.ixvevio.srzs;

/**
 * The "意见反馈" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class UserYjfk extends pubscreen {
	public UserYjfk() {
		c_title = "意见反馈";
	}
}
