package com.ixvevio.srzs;

/**
 * The invitation editor, which the first commit starts but does not hold: loads c_cur_url
 * (see pubwebscreen).
 */
public class webeditmain extends pubwebscreen {
	public webeditmain() {
		c_title = "请帖编辑";
	}
}
