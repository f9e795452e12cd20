package com.ixvevio.srzs;

/**
 * The "海报拼图" screen: the collage editor (PhotoPTView) in mode 4, which its callers start with
 * PhotoPTView's extras and c_in_fs 4.
 */
public class HBPTView extends PhotoPTView {
}
