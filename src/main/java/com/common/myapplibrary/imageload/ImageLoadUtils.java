package com.common.myapplibrary.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a URL or a local file path into an ImageView with Glide, showing the placeholder while loading
 * and on failure.
 */
public class ImageLoadUtils {

    public static void showImageView(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes))
                .into(imageView);
    }

    public static void showImageViewCircle(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes))
                .into(imageView);
    }
}
