/*
 * Shows a bottom-sheet dialog whose content is only the pop_up_for_pending_gst layout, with no
 * state or listeners of its own.
 */
package co.miderel.mahindraholidays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ArrearsInfoSheet extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself; container may
        // be null here.
        View popupView = inflater.inflate(R.layout.pop_up_for_pending_gst,container,false);
        return popupView;
    }
}
