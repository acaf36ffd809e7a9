package co.miderel.mahindraholidays.utils;

import android.widget.ImageView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes its continuation and stored view to ImageLoader.showDefaultEventImage, returning the
 * continuation unchanged.
 */
public final class ImageViewCallback implements Function1 {
    public final ImageView imageView;

    public ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ImageLoader.showDefaultEventImage(this.imageView, continuation);
        return continuation;
    }
}
