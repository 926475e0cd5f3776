package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * The SDK's image loader; ImageLoaders holds the one in use.
 */
public interface IVoiceImageLoad {
    void loadBlurImage(Context context, int resId, float blurRadius, ImageView iv);

    void loadBlurImage(Context context, String path, float blurRadius, ImageView iv);

    void loadGifImage(Context context, int resId, ImageView iv);

    void loadImage(Context context, int resId, ImageView iv);

    /** Loads the image into the cache only. */
    void loadImage(Context context, String url);

    void loadImage(Context context, String path, ImageView iv);

    void loadImage(Context context, String path, ImageView iv, int placeHolder);
}
