/*
 * Collects the picker options in a builder and launches ImageSelectorActivity with them. The
 * chosen paths come back in the result under SELECT_RESULT. The builder's defaults (multi-select,
 * preview on, no limit) are the same as those the activity falls back to when an extra is missing.
 */
package com.ixvevio.imgselect.utils;

import android.app.Activity;

import com.ixvevio.imgselect.ImageSelectorActivity;

/**
 * 图片选择：ImageSelector.builder()...start(activity, requestCode)，
 * 选中的图片路径在 onActivityResult 的 Intent 中，名为 "select_result"（ArrayList<String>）
 */
public class ImageSelector {
    /**
     * ImageSelectorActivity.returnResult writes this key, and callers read it in onActivityResult.
     */
    public static final String SELECT_RESULT = "select_result";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean isSingle = false;
        private boolean canPreview = true;
        private int maxSelectCount = 0; // 0 为不限

        // 选图页不提供拍照，各处都传入 false
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            // The argument is ignored. The builder is returned so that call chains keep working.
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        // 可预览时长按图片查看大图
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // Passes the values as they stand at this moment, so the same builder can be used for
            // another start.
            ImageSelectorActivity.openActivity(activity, requestCode, isSingle, canPreview, maxSelectCount);
        }
    }
}
