/*
 * A function object that hands its captured image list, view and continuation to
 * ImageLoader.showFirstImage and returns that suspending call's result, which may be the suspended
 * marker.
 */
package co.miderel.mahindraholidays.utils;

import android.widget.ImageView;

import co.miderel.mahindraholidays.models.resortDetails.ImageModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Main-thread step of ImageLoader.displayResortImage: shows the first stored image of the resort.
class ShowFirstImageTask implements Function1<Continuation<? super Unit>, Object> {

    /**
     * The list is held by reference, so changes made to it before the task runs are seen by
     * showFirstImage.
     */
    private final ArrayList<ImageModel> images;
    private final ImageView imageView;

    ShowFirstImageTask(ArrayList<ImageModel> images, ImageView imageView) {
        this.images = images;
        this.imageView = imageView;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        return ImageLoader.showFirstImage(images, imageView, continuation);
    }
}
