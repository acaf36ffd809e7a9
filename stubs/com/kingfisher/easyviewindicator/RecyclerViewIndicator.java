// Stand-in for EasyViewIndicator's RecyclerViewIndicator (com.kingfisher:easyviewindicator, not served by Maven Central).
// Draws one dot per item of the attached RecyclerView's adapter and fills the dot of the current position.
package com.kingfisher.easyviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewIndicator extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int itemCount;
    private int currentPosition;

    public RecyclerViewIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.DKGRAY);
        unselectedPaint.setColor(Color.LTGRAY);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        forceUpdateItemCount();
    }

    // Re-reads the item count from the adapter, for when the list changed after it was attached.
    public void forceUpdateItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        itemCount = adapter == null ? 0 : adapter.getItemCount();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount == 0) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, getResources().getDisplayMetrics().density * 4);
        float gap = radius * 2;
        float width = itemCount * radius * 2 + (itemCount - 1) * gap;
        float x = (getWidth() - width) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(x, y, radius, i == currentPosition ? selectedPaint : unselectedPaint);
            x += radius * 2 + gap;
        }
    }
}
