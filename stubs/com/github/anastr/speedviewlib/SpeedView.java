package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the SpeedView gauge library (not served by any registry): a half-circle gauge
 * from 0 to 100 in three sections (low, medium, high) with a needle at the current speed.
 */
public class SpeedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int lowSpeedPercent = 60;
    private int mediumSpeedPercent = 87;
    private float speed;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLowSpeedPercent(int percent) {
        lowSpeedPercent = percent;
        invalidate();
    }

    public void setMediumSpeedPercent(int percent) {
        mediumSpeedPercent = percent;
        invalidate();
    }

    /**
     * Jumps at once here, since a zero duration is passed, unlike SpeedView, whose one-argument
     * speedTo animates over two seconds.
     */
    public void speedTo(float speed) {
        speedTo(speed, 0);
    }

    /** Moves the needle to speed (kept within 0 to 100) over moveDuration milliseconds. */
    public void speedTo(float speed, long moveDuration) {
        // Fixed at 0 to 100 here, unlike SpeedView, whose bounds follow setMinSpeed and
        // setMaxSpeed.
        float target = Math.max(0, Math.min(100, speed));
        ValueAnimator animator = ValueAnimator.ofFloat(this.speed, target);
        animator.setDuration(moveDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SpeedView.this.speed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = radius + stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        int[] colors = {Color.rgb(0xC0, 0xC0, 0xC0), Color.rgb(0xD4, 0xAF, 0x37), Color.rgb(0x4C, 0x6E, 0x9E)};
        int[] ends = {lowSpeedPercent, mediumSpeedPercent, 100};
        int start = 0;
        for (int i = 0; i < 3; i++) {
            int end = Math.max(start, Math.min(100, ends[i]));
            paint.setColor(colors[i]);
            canvas.drawArc(oval, 180 + start * 1.8f, (end - start) * 1.8f, false, paint);
            start = end;
        }
        double angle = Math.toRadians(180 + speed * 1.8);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
    }
}
