package co.miderel.mahindraholidays.utils;

import android.widget.ImageView;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes its continuation with the stored list and view to ImageLoader.showFirstImage,
 * then returns that continuation.
 */
public final class ImageListCallback implements Function1 {
    public final ArrayList list;
    public final ImageView imageView;

    public ImageListCallback(ArrayList list, ImageView imageView) {
        this.list = list;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ImageLoader.showFirstImage(this.list, this.imageView, continuation);
        return continuation;
    }
}
