/*
 * A function object that hands its captured view and the continuation to
 * ImageLoader.showDefaultEventImage and returns that suspending call's result, which may be the
 * suspended marker.
 */
package co.miderel.mahindraholidays.utils;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Main-thread step of ImageLoader.displayResortImage: shows the default image when the resort has none.
class ShowDefaultImageTask implements Function1<Continuation<? super Unit>, Object> {

    private final ImageView imageView;

    ShowDefaultImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        return ImageLoader.showDefaultEventImage(imageView, continuation);
    }
}
