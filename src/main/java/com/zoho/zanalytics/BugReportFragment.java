/*
 * Hosts the screenshot annotation screen. onCreateView inflates the report layout, binds TouchView
 * and the clear button, and loads the cached screenshot and mask rectangles into TouchView. It
 * then tints the tool buttons from theme and ShakeState overrides. The tool methods switch
 * TouchView between arrow, blur and scribble modes. saveScreenshot writes the annotated drawing
 * back under the same "bitmap"/"sff" cache key that loadScreenshots reads. Rectangles come from
 * the shared ShakeRects list, and the mask flag comes from the fragment arguments, which
 * newInstance supplies.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zoho.zanalytics.bindings.AbstractAnnotationToolkitBinding;

import java.util.ArrayList;

public class BugReportFragment extends Fragment {

	/**
	 * Annotation canvas and the clear button view. Both are set in onCreateView, so until then the
	 * null checks in the tool methods turn them into no-ops.
	 */
	TouchView touchView;
    ImageView maskImage;
    //Bitmap of Screenshot
	Bitmap screenshotBitmap;
    //Bitmap of Mask
	Bitmap maskBitmap;


    AbstractAnnotationToolkitBinding binding;
	
	/**
	 * Button tint colours. onCreateView first reads them from resources and then replaces them
	 * with theme and ShakeState overrides. tintAlpha is the alpha applied to the arrow and blur
	 * buttons.
	 */
	int primaryColor, toolsColor;
    float tintAlpha = 0.6f;

    /**
     * factory method for fragment class to create a new instance with the arguments provided
     * @return new instance
     */
	static BugReportFragment newInstance(Bundle arguments) {
		BugReportFragment f = new BugReportFragment();
		f.setArguments(arguments);
		return f;
	}

    /**
     * release touch view resources
     */
    protected void releaseTouchView(){
        if(touchView != null){
            touchView.destroyDrawingCache();
        }
    }

	/**
	 * Loading screenshots from cache and update into UI
	 */
	protected void loadScreenshots(){
		try{
			// Both bitmaps come from separate loads of the same cache entry, which saveScreenshot
			// and ScreenshotDialogHandler write.
			screenshotBitmap = PrefsUtil.loadBitmap(getActivity(), "bitmap", "sff");
			maskBitmap = PrefsUtil.loadBitmap(getActivity(), "bitmap", "sff");

			// Masking needs both the argument flag, which is true when absent, and at least one
			// stored rectangle. Otherwise TouchView gets an empty list and the clear button is
			// hidden. Any exception here is only logged.
			if(isMaskEnabled() && ShakeRects.getRects().size()>0){
				// Sets the shared static flag that updateTouchView reads through
				// SentimentScreenHandler; this class only ever sets it to true.
				SentimentScreenHandler.maskEnabled = true;
				touchView.setImages(screenshotBitmap, maskBitmap, ShakeRects.getRects());
				maskImage.setVisibility(View.VISIBLE);
			}else{
				touchView.setImages(screenshotBitmap, maskBitmap, new ArrayList<>());
				maskImage.setVisibility(View.GONE);
			}
		}catch (Exception e){
			AppUtils.logError(e.getMessage());
		}
	}


	public String getFileName() {
		// Needs the arguments bundle from newInstance; a missing key gives an empty string.
		return getArguments().getString("file_name","");
	}
	
	public Boolean isMaskEnabled() {
		// A missing "mask" key counts as enabled.
		return getArguments().getBoolean("mask",true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AbstractAnnotationToolkitBinding binding_ = (AbstractAnnotationToolkitBinding)
				DataBindingUtil.inflate(inflater, LayoutIds.report_bug_layout,container, false);

		// touchView must be assigned before loadScreenshots runs, because that method dereferences
		// it.
		touchView = binding_.touchView;
		maskImage = binding_.clearButton;
		binding_.setViewModel(new SentimentScreenHandler());

		loadScreenshots();

		binding = binding_;

		primaryColor = getResources().getColor(ColorRes.janalytics_black);
		toolsColor = getResources().getColor(ColorRes.janalytics_wite);

		// A ShakeState value of -1 means no override. When lastShakeX is set, the canvas
		// background takes the theme's colorPrimary and primaryColor takes the toolsColor
		// attribute. toolsColor then becomes primaryColor at the default alpha of 0.6, because the
		// tintAlpha override is applied only afterwards.
		if(ShakeState.lastShakeX != -1){
			TypedValue outValue1 = new TypedValue();
			getActivity().getTheme().resolveAttribute(AttrRes.colorPrimary, outValue1, true);
			binding_.canvasFrame.setBackgroundColor(outValue1.data);

			TypedValue outValue2 = new TypedValue();
			getActivity().getTheme().resolveAttribute(AttrRes.toolsColor, outValue2, true);
            primaryColor = outValue2.data;
            toolsColor = AppUtils.withAlpha(primaryColor, tintAlpha);
		}

		// This value and shakeCooldownMillis are passed to getColor as colour resource ids. When
		// present, they override the theme-derived colours.
		if(ShakeState.shakeThresholdCount != -1){
			primaryColor = getResources().getColor(ShakeState.shakeThresholdCount);
		}

		if(ShakeState.shakeCooldownMillis != -1){
			toolsColor = getResources().getColor(ShakeState.shakeCooldownMillis);
		}

        // The alpha override affects only the arrow and blur tints below, not the toolsColor
        // derived above.
        if(ShakeState.shakeThreshold != -1){
            tintAlpha = ShakeState.shakeThreshold;
        }

        // Scribble, delete and clear use primaryColor; arrow and blur use toolsColor at tintAlpha.
        // MULTIPLY scales each icon pixel by the colour, while SRC_ATOP on the clear button paints
        // the colour over the icon's opaque area.
        binding_.scribbleButton.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        binding_.arrowButton.setColorFilter(AppUtils.withAlpha(toolsColor, tintAlpha), PorterDuff.Mode.MULTIPLY);
        binding_.blurButton.setColorFilter(AppUtils.withAlpha(toolsColor, tintAlpha), PorterDuff.Mode.MULTIPLY);
        binding_.deleteButton.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        binding_.clearButton.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        return binding_.getRoot();
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Closes the shake prompt, if one is still open, once the annotation view exists.
        AlertDialog dialog = ShakeState.dialog;
        if(dialog != null) {
            dialog.dismiss();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * These three methods switch TouchView to arrow, blur and scribble mode respectively. They do
     * nothing before onCreateView has set touchView.
     */
    public void pauseDrawing(){
        if(touchView != null){
            touchView.setArrowMode();
        }
    }

    public void resumeDrawing(){
        if(touchView != null){
            touchView.setBlurMode();
        }
    }

    public void stopDrawing(){
        if(touchView != null){
            touchView.setScribbleMode();
        }
    }

	/**
	 * Calls touchView's redraw() to update all drawing operations
	 */
	protected void refreshTouchView(){
		if(touchView != null){
			touchView.invalidate();
		}
	}

	/**
	 * Loading rects from {@link ShakeRects} and set into {@link TouchView} and {@link #touchView}'s redraw() to build masking
	 */
	protected void updateTouchView(){
		// When rectangles are present, they replace TouchView's blur list and the view is
		// invalidated. Otherwise an empty list is loaded. Exceptions are only logged.
		try{
			if(isMaskEnabled() && ShakeRects.getRects().size()>0){
                touchView.loadBlurRects(ShakeRects.getRects());

                if(SentimentScreenHandler.maskEnabled){
                    touchView.invalidate();
                }else{
                    touchView.invalidate();
                }
			}else{
                touchView.loadBlurRects(new ArrayList<>());
			}
		}catch (Exception e){
			AppUtils.logError(e.getMessage());
		}
	}

	/**
	 * Enables the drawing cache and crops the cached drawing to TouchView's scaledWidth by
	 * scaledHeight from the top-left corner. It then clears the bitmap cache, stores the crop
	 * under the key loadScreenshots reads, and disables the cache again. If the cache yields null,
	 * nothing is saved.
	 */
	public void saveScreenshot(){
		touchView.setDrawingCacheEnabled(true);

		Bitmap bm = touchView.getDrawingCache();
		if (touchView != null) {
			if(bm != null) {
				Bitmap bmOverlay = Bitmap.createBitmap(bm, 0, 0,touchView.scaledWidth,touchView.scaledHeight);
				PrefsUtil.clearBitmapCache(AppUtils.getAppActivity());
				PrefsUtil.saveBitmap(bmOverlay, getActivity(), "bitmap", "sff");
			}
		}

		touchView.setDrawingCacheEnabled(false);
	}
}
