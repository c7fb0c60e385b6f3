package com.image.load.util;

import android.widget.ImageView;

public class ImageLoader {
    /** Shows a drawable or mipmap resource in the view. */
    public static void load(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
