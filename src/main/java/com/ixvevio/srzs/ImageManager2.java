/*
 * Loads a local path or a URL into an ImageView with a single Glide request, turning integer flags
 * into Glide's caching, placeholder, error-image and decode-size options.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载：本地路径或网址显示到 ImageView，加载前先显示默认图
 */
public class ImageManager2 {
    private Context mContext;

    /**
     * from builds a new wrapper on every call, and its context goes to Glide.with, which ties each
     * request to that context.
     */
    private ImageManager2(Context context) {
        this.mContext = context;
    }

    public static ImageManager2 from(Context context) {
        return new ImageManager2(context);
    }

    // defaultRes 小于等于 0 时不显示默认图；width、height 大于 0 时按此大小解码；
    // memCache、diskCache 为 1 时使用内存、磁盘缓存
    public void displayImage(ImageView imageView, String path, int defaultRes, int width, int height, int memCache, int diskCache) {
        // Any value other than 1 switches a cache off. Passing 0 for both flags therefore skips
        // the memory cache and does not store the image on disk.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(memCache != 1)
                .diskCacheStrategy(diskCache == 1 ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (defaultRes > 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        if (width > 0 && height > 0) {
            // The size is applied only when both dimensions are positive. Otherwise Glide picks
            // the decode size from the target view.
            options = options.override(width, height);
        }
        Glide.with(mContext).load(path).apply(options).into(imageView);
    }
}
