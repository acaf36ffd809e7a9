/*
 * Flips one view to another by rotating about the vertical centre axis over 500 ms, hiding the
 * first view and showing the second at the halfway point. initialize() records the centre and
 * creates the Camera that applyTransformation() uses, so it must run before any frame. reverse()
 * swaps the two views and turns the rotation the other way.
 */
package com.zoho.zanalytics;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class
FlipAnimation extends Animation {

    private Camera camera;
    private float centerX;
    private float centerY;
    private boolean forward = true;
    private View fromView, toView;


    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(500);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void reverse() {
        forward = false;
        View temp = toView;
        toView = fromView;
        fromView = temp;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The PI factors cancel, leaving interpolatedTime * 180: a time of 0.25 gives 45 degrees.
        float degree = (float) (Math.PI * interpolatedTime * 180.0 / Math.PI);
        // From the halfway point on, the other side is shown.
        if (interpolatedTime >= 0.5f) {
            // A time of 0.75 gives 135 - 180 = -45, so the second half turns from edge-on back to
            // flat instead of showing the back of the view.
            degree -= 180.f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }

        // Forward flips use negative angles; reverse() clears forward, so a reversed flip turns
        // the opposite way.
        if (forward)
            degree = -degree;
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after makes the turn happen
        // about the view's centre, not its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division: a width of 101 gives a centre of 50.
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }

}
