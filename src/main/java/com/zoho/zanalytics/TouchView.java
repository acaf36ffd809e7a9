/*
 * Image annotation view: it shows a bitmap scaled to fit, lets touches draw blur rectangles,
 * freehand scribbles or arrows depending on editState, and paints all of them in onDraw.
 * onTouchEvent passes touches to the handlers for the current mode. These grow selectionRect, the
 * per-color point lists or the arrow state machine, then call invalidate so onDraw repaints.
 * Bitmap setup is lazy: setImages only stores the images and rectangles, and the first draw with a
 * known size calls setupBitmaps to scale them, build the blurred copy and map the rectangles into
 * scaled coordinates. initPaints both creates the paints and empties every stroke, arrow,
 * rectangle and history list, so it also serves as the reset.
 */
package com.zoho.zanalytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TouchView extends View {
    Bitmap baseBitmap;
    Bitmap initialBitmap;
    Bitmap sourceBitmap;
    Bitmap blurredBitmap;
    Bitmap renderBitmap;
    Bitmap rawBitmap;
    /**
     * Size of the last bitmap scaled by scaleBitmap; rescaleRects reads these as its target size,
     * so they must come from scaling sourceBitmap.
     */
    int scaledWidth;
    int scaledHeight;
    Paint blurPaint;
    Paint scribbleStrokePaint;
    Path scribbleStrokePath;
    Path redStrokePath;
    Paint blockPaint;
    Paint arrowFillPaint;
    Paint arrowDrawPaint;
    Paint arrowStrokePaint;
    EDIT_STATE editState = EDIT_STATE.SCRIBBLE;
    float touchX;
    float touchY;
    float strokeWidth = 15;

    Shader blurShader;
    ArrayList<Rect> blurRects ;
    /**
     * Copy of the rectangles given to setBlurRects; removeBlurRects and restoreBlurRects use it to
     * hide and re-add exactly those, and rescaleRects keeps it in step by index.
     */
    ArrayList<Rect> blurRectsBackup = new ArrayList<>();
    int touchDownX = -100;
    int touchDownY = -100;
    int rectStartX;
    int rectStartY;
    float startX;
    float startY;
    float offsetX;
    float offsetY;
    float arrowLength;
    int drawColor = Color.parseColor("#ff00ee");
    ArrayList<EDIT_STATE> editHistory;
    /**
     * Per color, a list of strokes, each a list of sampled touch points; startScribbleColor opens
     * a stroke and addScribblePoint appends to the newest one.
     */
    HashMap<Integer, ArrayList<ArrayList<Point>>> scribblesByColor;
    /**
     * Per color, a list of arrow groups, each a list of committed arrow paths, built by
     * startArrowColor and addArrowPath.
     */
    HashMap<Integer, ArrayList<ArrayList<Path>>> arrowsByColor;
    ArrayList<Integer> arrowColorOrder;
    ArrayList<Integer> scribbleColorOrder;
    Set<Integer> scribbleColorKeys;
    Set<Integer> arrowColorKeys;
    ARROW_DRAW_STATE arrowState = ARROW_DRAW_STATE.NONE;
    Path arrowPath;
    /**
     * True when the stored blur rectangles are re-applied on each draw; false while a new blur
     * selection is dragged, so the last rendered frame is reused.
     */
    private boolean blurVisible;
    Rect selectionRect;
    Rect currentRect;
    int viewWidth;
    int viewHeight;
    Context context;
    int[] pixelBuffer;

    enum ARROW_DRAW_STATE {NONE, STARTED, DRAWING, FINISHED}

    enum EDIT_STATE {BLUR, SCRIBBLE, ARROW}

    public void onEditChanged() {}

    /**
     * The view is not laid out yet here, so the sizes are normally 0; onDraw treats that as the
     * signal to measure and call setupBitmaps. initPaints also creates the lists that the add
     * methods append to.
     */
    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewWidth = getWidth();
        viewHeight = getHeight();
        selectionRect = new Rect(0, 0, 0, 0);
        initPaints();
    }

    /**
     * Straight-line distance from the arrow start to the current touch, cut to a whole number;
     * start (0,0) and touch (3,4) give 5.
     */
    private float computeArrowLength() {
        return (int) (float) (Math.sqrt((touchX - startX) * (touchX - startX) + (touchY - startY) * (touchY - startY)));
    }

    /**
     * Fits the bitmap inside the view while keeping its aspect ratio, and records the result in
     * scaledWidth and scaledHeight. A wider view keeps the full height and shrinks the width,
     * otherwise the width is kept: a 1000x500 image in a 400x400 view has ratio 2 against 1, so it
     * becomes 400x200. With a zero view size the bitmap comes back unscaled and the fields keep
     * their old values.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int viewWidth, int viewHeight) {
        Bitmap image = bitmap;
        if (viewHeight > 0 && viewWidth > 0) {
            float imageRatio = image.getWidth() / (float) image.getHeight();
            float viewRatio = viewWidth / (float) viewHeight;
            scaledWidth = viewWidth;
            scaledHeight = viewHeight;
            if (viewRatio > imageRatio) {
                scaledWidth = (int) ((float) scaledHeight * imageRatio);
            } else {
                scaledHeight = (int) ((float) scaledWidth / imageRatio);
            }
            image = Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, true);
        }
        return image;
    }

    /**
     * Maps every blur rectangle from source-image pixels to the scaled bitmap, multiplying before
     * dividing to limit integer rounding: a right edge of 500 in a 1000-pixel-wide image scaled to
     * 400 becomes 500*400/1000 = 200. blurRectsBackup must hold at least as many entries as
     * blurRects, since it is written at the same index.
     */
    private void rescaleRects(int imageWidth, int imageHeight) {
        for (int i = 0; i < blurRects.size(); ++i) {
            Rect r = blurRects.get(i);
            int t, b, l, r1;
            t = r.top;
            b = r.bottom;
            l = r.left;
            r1 = r.right;
            r1 = ((r1 * scaledWidth) / imageWidth);
            l = ((l * scaledWidth) / imageWidth);
            b = (b * scaledHeight) / imageHeight;
            t = (t * scaledHeight) / imageHeight;
            Rect scaledRect = new Rect(l, t, r1, b);
            blurRects.set(i, scaledRect);
            blurRectsBackup.set(i, scaledRect);
        }
    }

    /**
     * Needs sourceBitmap set, and reads its size before scaling because rescaleRects expects the
     * rectangles in the original image's pixels. sourceBitmap is scaled after baseBitmap so
     * scaledWidth and scaledHeight describe it when the rectangles are mapped.
     */
    public void setupBitmaps() {
        int imageWidth = sourceBitmap.getWidth();
        int imageHeight = sourceBitmap.getHeight();
        baseBitmap = scaleBitmap(baseBitmap, viewWidth, viewHeight);
        sourceBitmap = scaleBitmap(sourceBitmap, viewWidth, viewHeight);
        // The blur uses RenderScript's intrinsic blur, available from API 17; on older versions
        // the selection paint is plain black instead of showing the blurred image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurredBitmap = blurBitmap(baseBitmap);
            // The shader draws the blurred bitmap from the view origin, lining up with the image
            // drawn at (0,0), so a rectangle filled with blurPaint previews the blur under it.
            blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setShader(blurShader);
        } else {
            blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blurPaint.setColor(Color.BLACK);
        }
        rawBitmap = sourceBitmap;
        // A mutable copy, because onDraw writes blurred pixels into renderBitmap while rawBitmap
        // stays unchanged.
        renderBitmap = rawBitmap.copy(Bitmap.Config.ARGB_8888, true);
        rescaleRects(imageWidth, imageHeight);
    }

    public void setArrowMode() {
        editState = EDIT_STATE.ARROW;
    }

    /**
     * Only stores the images and rectangles; scaling and blurring wait for onDraw, which calls
     * setupBitmaps once the view size is known. initialBitmap keeps the unscaled image so
     * loadBlurRects can start again from it.
     */
    public void setImages(Bitmap baseBitmap, Bitmap receivedBitmap, ArrayList<Rect> blurRects) {
        this.baseBitmap = baseBitmap;
        this.sourceBitmap = receivedBitmap;
        this.initialBitmap = sourceBitmap;
        blurVisible = true;
        setBlurRects(blurRects);
        invalidate();
    }

    public void setBlurMode() {
        editState = EDIT_STATE.BLUR;
    }

    public void setScribbleMode(){
        editState = EDIT_STATE.SCRIBBLE;
    }

    /**
     * Each list gets its own copy of the given list, sharing the Rect objects, so adds or removals
     * on one list don't change the other.
     */
    void setBlurRects(ArrayList<Rect> b){
        blurRects = new ArrayList<Rect>();
        blurRectsBackup = new ArrayList<Rect>();
        blurRects.addAll(b);
        blurRectsBackup.addAll(b);
    }

    /**
     * Re-adds the rectangles from setBlurRects; calling it without a prior removeBlurRects leaves
     * duplicates in blurRects.
     */
    void restoreBlurRects() {
        try {
            blurRects.addAll(blurRectsBackup);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void addBlurRect() {
        if (blurRects == null) {
            blurRects = new ArrayList<Rect>();
        }
        // The Rect object itself is stored, so selectionRect is replaced right after; otherwise
        // the next blur drag would move the stored rectangle.
        blurRects.add(selectionRect);
        selectionRect = new Rect();
        editHistory.add(EDIT_STATE.BLUR);
        onEditChanged();
    }

    /**
     * Opens a new arrow group for the color. For a first-seen color only an empty outer list is
     * made and addArrowPath then creates the first group; for a known color an empty group is
     * appended so the next path lands in it. The color is pushed on arrowColorOrder every time.
     */
    void startArrowColor(int color) {
        if (arrowsByColor == null) {
            arrowsByColor = new HashMap<>();
        }
        if (arrowsByColor.get(color) == null) {
            ArrayList<ArrayList<Path>> arrowPath = new ArrayList<>();
            arrowsByColor.put(color, arrowPath);
            arrowColorKeys = arrowsByColor.keySet();
        } else {
            ArrayList<ArrayList<Path>> arrowPath = arrowsByColor.get(color);
            arrowPath.add(new ArrayList<Path>());
            arrowsByColor.put(color, arrowPath);
        }
        arrowColorOrder.add(color);
        onEditChanged();
    }

    /**
     * Same grouping as startArrowColor, for scribble strokes, and it also records one SCRIBBLE
     * entry in editHistory per stroke.
     */
    void startScribbleColor(int color) {
        if (scribblesByColor == null) {
            scribblesByColor = new HashMap<>();
        }
        if (scribblesByColor.get(color) == null) {
            ArrayList<ArrayList<Point>> scribblePoints = new ArrayList<>();
            scribblesByColor.put(color, scribblePoints);
            scribbleColorKeys = scribblesByColor.keySet();
        } else {
            ArrayList<ArrayList<Point>> scribblePoints = scribblesByColor.get(color);
            scribblePoints.add(new ArrayList<>());
            scribblesByColor.put(color, scribblePoints);
        }
        scribbleColorOrder.add(color);
        editHistory.add(EDIT_STATE.SCRIBBLE);
        onEditChanged();
    }

    /**
     * Appends the path to the newest group of its color, creating the map entry or first group
     * when missing, and records an ARROW entry in editHistory.
     */
    void addArrowPath(Path path, Integer color) {
        if (arrowsByColor == null) {
            arrowsByColor = new HashMap<>();
        }
        if (arrowsByColor.get(color) == null) {
            ArrayList<Path> pathArray = new ArrayList<>();
            pathArray.add(path);
            ArrayList<ArrayList<Path>> pathsList = new ArrayList<>();
            pathsList.add(pathArray);
            arrowsByColor.put(color, pathsList);
        } else {
            ArrayList<ArrayList<Path>> pathsList = arrowsByColor.get(color);
            if (pathsList.size() != 0) {
                ArrayList<Path> colorPaths = pathsList.get(pathsList.size() - 1);
                colorPaths.add(path);
            } else {
                ArrayList<Path> pathArray = new ArrayList<>();
                pathArray.add(path);
                pathsList.add(pathArray);
            }
            arrowsByColor.put(color, pathsList);
        }
        editHistory.add(EDIT_STATE.ARROW);
        onEditChanged();
    }

    /**
     * Appends the point to the newest stroke of its color, creating the entry or first stroke when
     * missing. It adds nothing to editHistory; the stroke as a whole is recorded once by
     * startScribbleColor.
     */
    void addScribblePoint(Point point, int color) {
        if(scribblesByColor == null) {
            scribblesByColor = new HashMap<>();
        }
        if( scribblesByColor.get(color) == null ){
            ArrayList<Point> points = new ArrayList<>();
            points.add(point);
            ArrayList<ArrayList<Point>> scribblePoints = new ArrayList<>();
            scribblePoints.add(points);
            scribblesByColor.put(color, scribblePoints);
        }else{
            ArrayList<ArrayList<Point>> scribblePoints = scribblesByColor.get(color);
            if(scribblePoints.size() != 0){
                ArrayList<Point> colorScribblePoints = scribblePoints.get(scribblePoints.size() - 1);
                colorScribblePoints.add(point);
            }else{
                ArrayList<Point> newPoint = new ArrayList<>();
                newPoint.add(point);
                scribblePoints.add(newPoint);
            }
            scribblesByColor.put(color,scribblePoints);
        }
        onEditChanged();
    }

    /**
     * Returns a blurred copy of the bitmap made with RenderScript's intrinsic blur; a null bitmap
     * gives null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    Bitmap blurBitmap(Bitmap bmp) {

        if (bmp == null) {
            return null;
        }

        Bitmap out = Bitmap.createBitmap(bmp);

        RenderScript scriptRS = RenderScript.create(getContext());

        Allocation inAlloc = Allocation.createFromBitmap(scriptRS, bmp);
        Allocation outAlloc = Allocation.createFromBitmap(scriptRS, out);

        // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(scriptRS, Element.U8_4(scriptRS));
        // 25 is the largest radius this intrinsic accepts, so this is its strongest blur.
        theIntrinsic.setRadius(25.0f);
        theIntrinsic.setInput(inAlloc);
        theIntrinsic.forEach(outAlloc);
        // Copies the blurred result from the allocation back into the bitmap that is returned.
        outAlloc.copyTo(out);

        return out;
    }

    /**
     * initPaints empties every scribble, arrow, blur rectangle and edit history list besides
     * rebuilding the paints, so this clears all annotations.
     */
    void resetDrawing() {
        initPaints();
        onEditChanged();
    }

    /**
     * Rotation in degrees for the arrow that onDraw builds pointing straight up or down from the
     * start, so that it ends up pointing at (x, y). atan2 of the start-minus-touch offsets is
     * moved into 0..360 and then shifted by 90 depending on whether the touch is above the start.
     * With start (100,100): touch (100,0) gives 90-90 = 0, and touch (100,200) gives -90+360+90 =
     * 360, a full turn that leaves the downward shape as it is.
     */
    float arrowAngle(float x, float y) {
        float angle = (float) (Math.toDegrees(Math.atan2(startY - y, startX - x)));
        if (angle < 0) {
            angle += 360;
        }
        if (startY - y >= 0) {
            angle = angle - 90;
        } else {
            angle += 90;
        }
        return angle;
    }

    /**
     * Called from the constructor, so the lists created below exist before any touch handler
     * appends to them.
     */
    void initPaints() {
        initStrokePaints();
        arrowFillPaint = new Paint();
        arrowFillPaint.setColor(drawColor);
        arrowFillPaint.setAlpha(100);
        arrowFillPaint.setDither(true);
        arrowFillPaint.setStyle(Paint.Style.FILL);
        arrowFillPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowFillPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowFillPaint.setStrokeWidth(strokeWidth);

        arrowDrawPaint = new Paint();
        arrowDrawPaint.setColor(drawColor);
        arrowDrawPaint.setAlpha(100);
        arrowDrawPaint.setAntiAlias(true);
        arrowDrawPaint.setDither(true);
        arrowDrawPaint.setStyle(Paint.Style.FILL);
        arrowDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        arrowDrawPaint.setStrokeWidth(strokeWidth);

        blockPaint = new Paint();
        blockPaint.setColor(drawColor);
        blockPaint.setAntiAlias(true);
        blockPaint.setStrokeWidth(strokeWidth);
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blockPaint.setStrokeJoin(Paint.Join.ROUND);
        Path pendingPath = new Path();

        // From here every annotation collection is replaced with an empty one, which is what lets
        // resetDrawing clear the view.
        scribblesByColor = new HashMap<>();
        arrowsByColor = new HashMap<>();
        scribbleColorOrder = new ArrayList<>();
        arrowColorOrder = new ArrayList<>();
        ArrayList<Path> arrowPaths = new ArrayList<>();
        ArrayList<Path> history = new ArrayList<>();
        scribbleColorKeys = scribblesByColor.keySet();
        arrowColorKeys = arrowsByColor.keySet();
        HashMap<Integer, Paint> colorPaint = new HashMap<>();
        HashMap<Integer, Paint> arrowColorPaint = new HashMap<>();
        editHistory = new ArrayList<>();
        ArrayList<String> historyText = new ArrayList<>();
        blurRects = new ArrayList<>();
        ArrayList<Rect> blurHistory = new ArrayList<>();
    }

    /**
     * Starts a new arrow only when none is in progress; the touch point is kept and onDraw turns
     * it into the start point. A second finger ends the current arrow.
     */
    void onArrowTouchDown(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            if (arrowState == ARROW_DRAW_STATE.NONE || arrowState == ARROW_DRAW_STATE.FINISHED) {
                arrowState = ARROW_DRAW_STATE.STARTED;
                touchX = event.getX();
                touchY = event.getY();
            }
        } else {
            arrowState = ARROW_DRAW_STATE.FINISHED;
        }
        invalidate();
    }

    /**
     * Moves the arrow tip only after onDraw has moved the state to DRAWING; a second finger ends
     * the arrow.
     */
    void onArrowTouchMove(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            if (arrowState == ARROW_DRAW_STATE.DRAWING) {
                touchX = event.getX();
                touchY = event.getY();
            }
        } else {
            arrowState = ARROW_DRAW_STATE.FINISHED;
        }
        invalidate();
    }

    /**
     * Commits the arrow last built by onDraw as a new group in drawColor. A copy of arrowPath is
     * stored and the field is replaced, so the stored arrow is not shared with the live one. With
     * more than one pointer the arrow is ended without being stored.
     */
    void onArrowTouchUp(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            if (arrowState == ARROW_DRAW_STATE.DRAWING) {
                arrowState = ARROW_DRAW_STATE.FINISHED;
            }
            startArrowColor(drawColor);
            addArrowPath(new Path(arrowPath), drawColor);

            arrowPath = new Path();
        } else {
            arrowState = ARROW_DRAW_STATE.FINISHED;
        }

        invalidate();
    }

    /**
     * Draws in layers, each on top of the last: image with blur rectangles, blur selection
     * preview, scribbles, the arrow being dragged, then stored arrows.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Deferred setup runs on a draw after setImages while a stored size is zero; if the view
        // still reports zero, scaleBitmap leaves the bitmaps unscaled and this repeats on the next
        // draw.
        if ((viewWidth == 0 || viewHeight == 0) && this.context != null && baseBitmap != null) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            setupBitmaps();
        }

        // The offsets stay 0, so touch positions are used directly as bitmap coordinates, matching
        // the bitmap drawn at (0,0).
        offsetX = 0;
        offsetY = 0;
        // rawBitmap and renderBitmap must already exist here, so setImages has to come before the
        // first draw. While a blur selection is dragged, the previous renderBitmap with its blurs
        // is shown instead of a rebuilt one.
        if (blurVisible) {
            canvas.drawBitmap(rawBitmap, 0f, 0f, null);
        } else {
            canvas.drawBitmap(renderBitmap, 0f, 0f, null);
        }
        // Draw blur rectangles
        if (blurVisible) {
            // Rebuilt from the unblurred image every frame, so rectangles removed from blurRects
            // disappear on the next draw.
            renderBitmap = rawBitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i < blurRects.size(); i++) {
                try {
                    currentRect = new Rect(blurRects.get(i));
                    // Keeps the left and top edges and makes width and height positive; a
                    // rectangle with right before left is extended rightward by the same width
                    // rather than swapped.
                    currentRect.set(currentRect.left, currentRect.top, currentRect.left + Math.abs(currentRect.right - currentRect.left), currentRect.top + Math.abs(currentRect.bottom - currentRect.top));
                    // The copied area is limited to the part that lies inside both bitmaps.
                    if (!currentRect.intersect(0, 0, Math.min(blurredBitmap.getWidth(), renderBitmap.getWidth()), Math.min(blurredBitmap.getHeight(), renderBitmap.getHeight()))) {
                        continue;
                    }
                    // Width times height pixels, plus 10 spare entries.
                    pixelBuffer = new int[Math.abs(currentRect.right - currentRect.left) * Math.abs(currentRect.bottom - currentRect.top) + 10];
                    // The stride equals the rectangle width, so rows are packed one after another
                    // in the buffer and written back to the same place in renderBitmap.
                    blurredBitmap.getPixels(pixelBuffer, 0, Math.abs(currentRect.right - currentRect.left), currentRect.left, currentRect.top, Math.abs(currentRect.right - currentRect.left), Math.abs(currentRect.bottom - currentRect.top));
                    renderBitmap.setPixels(pixelBuffer, 0, Math.abs(currentRect.right - currentRect.left), currentRect.left, currentRect.top, Math.abs(currentRect.right - currentRect.left), Math.abs(currentRect.bottom - currentRect.top));
                    // renderBitmap is drawn again after each rectangle, so the last draw shows all
                    // of them.
                    canvas.drawBitmap(renderBitmap, 0f, 0f, null);
                } catch (Exception e) {
                    // A failing rectangle is skipped and the others are still drawn.
                    e.printStackTrace();
                }
            }
        }

        // Draw selection rectangle
        if (editState == EDIT_STATE.BLUR) {
            // Fills the selection with the blurred-image shader, previewing the blur while
            // dragging.
            canvas.drawRect(selectionRect, blurPaint);
        }

        Path p;
        // Builds one path per color out of all of that color's strokes.
        scribbleColorKeys = scribblesByColor.keySet();
        for(final Integer color : scribbleColorKeys) {
            p = new Path();
            if( scribblesByColor == null || scribblesByColor.size() == 0 || scribblesByColor.get(color) == null){continue;}
            for(int j=0;j<scribblesByColor.get(color).size();++j){
                ArrayList<Point> scribble = scribblesByColor.get(color).get(j);

                boolean first = true;
                // Takes every second point: the first starts the path, each later even index with
                // a follower adds a quadratic curve with it as control point and the next point as
                // end, and a last even index without a follower adds a line. For points p0..p4
                // this gives moveTo p0, quadTo p2,p3, lineTo p4, and p1 is not used.
                for (int i = 0; i < scribble.size(); i += 2) {
                    Point point = scribble.get(i);
                    if (first) {
                        first = false;
                        p.moveTo(point.x, point.y);
                    } else if (i < scribble.size() - 1) {
                        Point next = scribble.get(i + 1);
                        p.quadTo(point.x, point.y, next.x, next.y);
                    } else {
                        p.lineTo(point.x, point.y);
                    }
                }
            }
            // Only strokes in drawColor or red are drawn; paths of other colors are built but not
            // shown.
            if (color == drawColor) {
                scribbleStrokePath = p;
                canvas.drawPath(p, scribbleStrokePaint);
            } else if (color == Color.RED) {
                redStrokePath = p;
                canvas.drawPath(p, arrowStrokePaint);
            }
        }

        // Draw the arrow that is being dragged
        if (editState == EDIT_STATE.ARROW) {
            // The live arrow is rebuilt every frame from the start point and the current touch.
            if (arrowState != ARROW_DRAW_STATE.NONE && arrowState != ARROW_DRAW_STATE.FINISHED) {
                float rectEndX = touchX;
                float rectEndY = touchY;
                // First frame after touch-down: the stored touch point becomes the start and the
                // state moves on, so the DRAWING block below also runs in this frame.
                if (arrowState == ARROW_DRAW_STATE.STARTED) {
                    arrowState = ARROW_DRAW_STATE.DRAWING;
                    startX = rectEndX;
                    startY = rectEndY;
                }
                if (arrowState == ARROW_DRAW_STATE.DRAWING) {
                    // The shape is anchored at the start point; the touch only sets its length
                    // and, through arrowAngle, its direction.
                    rectEndX = startX;
                    rectEndY = startY;
                    arrowLength = computeArrowLength();
                }
                // A positive length draws the shape upward from the start, a negative one
                // downward, matching the half that arrowAngle assumes.
                float endLength = arrowLength;
                if (touchY < startY) endLength = arrowLength;
                else endLength = -arrowLength;
                // Shaft and head widths grow with length: for a length of 200, pathWidth is 20 and
                // then 45, and arrowWidth is 30.
                float pathWidth = arrowLength / 10;
                float arrowWidth = pathWidth + 10;
                pathWidth += 25;
                Path arrowTriangle = new Path();
                arrowTriangle.setFillType(Path.FillType.EVEN_ODD);
                // A narrow triangle from the start toward the tip, then a four-point head whose
                // point ends at start minus endLength, the touch distance away.
                arrowTriangle.moveTo(rectEndX, rectEndY);
                arrowTriangle.lineTo(rectEndX - pathWidth + pathWidth / 2, rectEndY - endLength + (touchY < startY ? pathWidth : -pathWidth));
                arrowTriangle.lineTo(rectEndX + pathWidth - pathWidth / 2, rectEndY - endLength + (touchY < startY ? pathWidth : -pathWidth));
                float headY = rectEndY + (touchY < startY ? -endLength + pathWidth : -endLength - pathWidth);
                arrowTriangle.moveTo(rectEndX, headY);
                arrowTriangle.lineTo(rectEndX - pathWidth, headY + (touchY < startY ? arrowWidth : -arrowWidth));
                arrowTriangle.lineTo(rectEndX, headY - (touchY < startY ? pathWidth : -pathWidth));
                arrowTriangle.lineTo(rectEndX + pathWidth, headY + (touchY < startY ? arrowWidth : -arrowWidth));
                arrowTriangle.close();
                arrowPath = new Path();
                Matrix styleMatrix = new Matrix();
                Path actualPath = arrowTriangle;
                RectF bounds = new RectF();
                actualPath.computeBounds(bounds, true);
                float angle = arrowAngle(touchX, touchY);
                // Rotating about the start point swings the vertical shape toward the touch point.
                styleMatrix.preRotate(angle, startX, startY);
                actualPath.transform(styleMatrix);
                arrowPath.addPath(actualPath);
                canvas.drawPath(arrowPath, arrowFillPaint);
            }
        }

        // Stored arrows share one paint whose color is switched per entry; as with scribbles, only
        // drawColor and red entries are drawn.
        arrowColorKeys = arrowsByColor.keySet();
        for(final Integer color: arrowColorKeys){
            if ( arrowsByColor == null || arrowsByColor.size() == 0 || arrowsByColor.get(color) == null){
                continue;
            }
            for (int i = 0; i < arrowsByColor.get(color).size(); i++) {
                ArrayList<Path> paths = arrowsByColor.get(color).get(i);
                for(int j=0;j<paths.size();++j) {
                    if(color == drawColor) {
                        arrowDrawPaint.setColor(drawColor);
                        canvas.drawPath(paths.get(j), arrowDrawPaint);
                    }
                    else if(color == Color.RED){
                        arrowDrawPaint.setColor(Color.RED);
                        canvas.drawPath(paths.get(j),arrowDrawPaint);
                    }
                }
            }
        }
    }

    /**
     * Sends down, move and up events to the handler for the current edit mode and returns true so
     * the rest of the gesture keeps arriving. The raw action is compared, so extra-finger down and
     * up events fall to default, and multi-touch reaches the arrow handlers through the pointer
     * count of move events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                switch (editState) {
                    case BLUR:
                        onBlurTouchDown(event);
                        break;
                    case SCRIBBLE:
                        onScribbleTouchDown(event);
                        break;
                    case ARROW:
                        onArrowTouchDown(event);
                        break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                switch (editState) {
                    case BLUR:
                        onBlurTouchMove(event);
                        break;
                    case SCRIBBLE:
                        onScribbleTouchMove(event);
                        break;
                    case ARROW:
                        onArrowTouchMove(event);
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                switch (editState) {
                    case BLUR:
                        onBlurTouchUp(event);
                        break;
                    case SCRIBBLE:
                        onScribbleTouchUp(event);
                        break;
                    case ARROW:
                        onArrowTouchUp(event);
                        break;
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Stops blur re-application for the drag and starts a zero-size selection at the touch point,
     * which becomes the fixed corner.
     */
    void onBlurTouchDown(MotionEvent event) {
        blurVisible = false;
        touchDownX = (int) event.getX() - (int) offsetX;
        touchDownY = (int) event.getY() - (int) offsetY;
        rectStartX = touchDownX;
        rectStartY = touchDownY;
        selectionRect.set(touchDownX, touchDownY, touchDownX, touchDownY);
        invalidate();
    }

    /**
     * Spans the fixed corner and the current touch in either direction and clamps to the view:
     * starting at (300,50) and moving to (-20,120) gives left 0, top 50, right 300, bottom 120.
     */
    void onBlurTouchMove(MotionEvent event) {
        touchDownX = (int) event.getX() - (int) offsetX;
        touchDownY = (int) event.getY() - (int) offsetY;

        int l, r, u, d;
        if (rectStartX < touchDownX) {
            l = rectStartX;
            r = touchDownX;
        } else {
            l = touchDownX;
            r = rectStartX;
        }
        if (rectStartY < touchDownY) {
            u = rectStartY;
            d = touchDownY;
        } else {
            u = touchDownY;
            d = rectStartY;
        }
        l = l < 0 ? 0 : l;
        u = u < 0 ? 0 : u;
        r = r >= viewWidth ? viewWidth : r;
        d = d > viewHeight ? viewHeight : d;

        selectionRect.set(l, u, r, d);
        invalidate();
    }

    /**
     * Commits the selection and turns blur re-application back on, so the new rectangle is blurred
     * on the next draw.
     */
    void onBlurTouchUp(MotionEvent event) {
        blurVisible = true;
        addBlurRect();
        invalidate();
    }

    /**
     * Each touch-down opens a new stroke, so separate strokes are not joined into one line.
     */
    void onScribbleTouchDown(MotionEvent event) {
        startScribbleColor(drawColor);
        addScribblePoint(
                new Point((int) event.getX(), (int) event.getY()),
                drawColor
        );
        invalidate();
    }

    void onScribbleTouchMove(MotionEvent event) {
        // Batched samples since the last move come first, then the current position, keeping the
        // points in time order.
        for (int i = 0; i < event.getHistorySize(); ++i) {
            addScribblePoint(
                    new Point((int) event.getHistoricalX(i), (int) event.getHistoricalY(i)),
                    drawColor
            );
        }
        addScribblePoint(
                new Point((int) event.getX(), (int) event.getY()),
                drawColor
        );
        invalidate();
    }

    void onScribbleTouchUp(MotionEvent event) {
        invalidate();
    }

    /**
     * onDraw uses the red paint for red scribbles; both stroke paints only outline paths.
     */
    void initStrokePaints() {
        arrowStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowStrokePaint.setColor(Color.RED);
        arrowStrokePaint.setAntiAlias(true);
        arrowStrokePaint.setStrokeWidth(strokeWidth);
        arrowStrokePaint.setStyle(Paint.Style.STROKE);
        arrowStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        redStrokePath = new Path();

        scribbleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scribbleStrokePaint.setColor(drawColor);
        scribbleStrokePaint.setAntiAlias(true);
        scribbleStrokePaint.setStrokeWidth(strokeWidth);
        scribbleStrokePaint.setStyle(Paint.Style.STROKE);
        scribbleStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        scribbleStrokePath = new Path();
        arrowPath = new Path();
    }

    /**
     * Takes out every rectangle equal to one passed to setBlurRects, duplicates included, and
     * leaves rectangles added by dragging.
     */
    void removeBlurRects(){
        try {
            blurRects.removeAll(blurRectsBackup);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With rectangles, it starts again from the unscaled initialBitmap, clears all annotations,
     * installs the new rectangles and rescales at once, so the rectangles must be in the original
     * image's pixels. With an empty list it only clears annotations, which also empties blurRects,
     * and redraws.
     */
    public void loadBlurRects(ArrayList<Rect> blurRects){
        if(blurRects.size() > 0){
            baseBitmap = initialBitmap;
            sourceBitmap = initialBitmap;
            blurVisible = true;
            resetDrawing();
            setBlurRects(blurRects);
            setupBitmaps();
        }else{
            resetDrawing();
            invalidate();
        }
    }
}
