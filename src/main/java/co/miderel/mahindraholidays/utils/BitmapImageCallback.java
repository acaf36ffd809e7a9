package co.miderel.mahindraholidays.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes its continuation, stored view and bitmap to ImageLoader.showBitmap and
 * returns that same continuation.
 */
public final class BitmapImageCallback implements Function1 {
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BitmapImageCallback(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ImageLoader.showBitmap(this.imageView, this.bitmap, continuation);
        return continuation;
    }
}
