package com.ixvevio.srzs;

/**
 * The "修改资料" screen, which the first commit starts but does not hold: a plain screen that shows
 * its title and the extras it was handed (see pubscreen).
 */
public class UserUpdate extends pubscreen {
	public UserUpdate() {
		c_title = "修改资料";
	}
}
