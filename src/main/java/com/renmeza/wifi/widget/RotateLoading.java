/*
 * Draws a 270 degree arc that turns 10 degrees per frame while started is true; each onDraw
 * schedules the next, so the loop ends once stop clears the flag.
 */
package com.renmeza.wifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc, shown while start() is in force; stop() hides it. */
public class RotateLoading extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public boolean started;
    public float angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff3d8bff);
        // Stroke width is 3 dp converted to pixels.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        // invalidate starts the draw loop, which then keeps itself going.
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        // Inset by the stroke width so the stroke is not clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, angle, 270, false, paint);
        // Modulo keeps angle within 0 to 350: 350 plus 10 wraps to 0, so a full turn takes 36
        // frames.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
