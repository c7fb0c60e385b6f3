/*
 * Fetches the bitmap at a URL on a new thread for each into call and sets it into the ImageView on
 * the main thread. The order of calls is with(context).load(url).into(view). into copies the
 * stored URL, so a later load on the same instance does not change a fetch that has already
 * started.
 */
package app.image.loader;

import app.wifi.core.log.AbLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the picture at a URL off the main thread and sets it into an ImageView.
 */
public class ImageLoader {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;
    public String url;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or malformed URL, or a failed connection, throws here and ends only in
                // the log; the view is left unchanged.
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode; the view then stays as
                    // it is, and nothing is logged.
                    if (bitmap != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    AbLogger.log("ImageLoader", "load failed: " + source + " " + e);
                }
            }
        }).start();
    }
}
