/*
 * A function object that, when invoked with a coroutine continuation, forwards its captured view
 * and bitmap to ImageLoader.showBitmap.
 */
package co.miderel.mahindraholidays.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Main-thread step of ImageLoader.displayResortImage: shows the bitmap read from the disk cache.
class ShowBitmapTask implements Function1<Continuation<? super Unit>, Object> {

    private final ImageView imageView;
    private final Bitmap bitmap;

    ShowBitmapTask(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // Returns whatever that suspending call returns, which may be the coroutine's suspended
        // marker.
        return ImageLoader.showBitmap(imageView, bitmap, continuation);
    }
}
