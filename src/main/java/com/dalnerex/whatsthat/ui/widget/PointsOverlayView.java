/*
 * Draws a filled yellow dot at each point it is given. setPoints stores the array and requests a
 * redraw, and onDraw paints the points on that redraw.
 */
package com.dalnerex.whatsthat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the QR reader: marks the points where a code was found.
 */
public class PointsOverlayView extends View {

    /**
     * Held by reference, not copied; changes the caller makes to the array appear on the next
     * draw.
     */
    private PointF[] points;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointsOverlayView(Context context) {
        super(context);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the paint is set however the view is created.
     */
    private void init() {
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPoints(PointF[] points) {
        this.points = points;
        // Only schedules a redraw; drawing happens later in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null array draws nothing, and null entries are skipped, so a partial result still
        // draws its known points.
        if (points != null) {
            for (PointF point : points) {
                if (point != null) {
                    // Radius 10 is in canvas pixels, and the points are drawn as given, so they
                    // must already be in this view's coordinates.
                    canvas.drawCircle(point.x, point.y, 10, paint);
                }
            }
        }
    }
}
