/*
 * Draws a round dial and maps touches onto an integer progress between 0 and max. The centre and
 * radius are recomputed from the view bounds and padding on every draw and every touch, with room
 * kept for the thumb. Both setProgress and touches go through update(), which clamps the value,
 * skips unchanged values, redraws and tells the listener whether the user caused the change.
 * START_ANGLE and SWEEP are package-visible so that KnobLabels places its labels at the same
 * angles.
 */
package com.dordefen.kg.view.knob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dordefen.kg.R;
import com.dordefen.kg.util.DisplayUtil;

/**
 * A round seek control: a 270° arc open at the bottom, filled from its left end up to the
 * progress, with a thumb at the progress. Touching or dragging on the arc moves the progress.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    /** Angles in degrees, clockwise from 12 o'clock. */
    static final float START_ANGLE = -135f;
    /**
     * The arc runs from -135° at the lower left, through 0° at the top, to +135° at the lower
     * right, which leaves a 90° gap at the bottom.
     */
    static final float SWEEP = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = DisplayUtil.dpToPixel(6);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.textLight40));
        // Copying the track paint gives the progress arc the same style, width and round cap, so
        // it covers the track exactly; only its colour differs.
        progressPaint.set(trackPaint);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.orange));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // A max below 1 is raised to 1, which keeps the divisions by max in onDraw and onTouchAt
        // away from zero. Progress is cut down to the new max directly, with no listener call.
        this.max = Math.max(max, 1);
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        update(progress, false);
    }

    private void update(int value, boolean fromUser) {
        // The value is clamped into 0..max, so 150 with a max of 100 becomes 100. An unchanged
        // value returns early, so the listener fires only on real changes, including during a drag
        // that stays on the same step.
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    private float radius() {
        float inner = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is half the smaller padded side, less the thumb radius, so the thumb drawn at
        // the arc's ends stays inside the padding box. It can be zero or negative on a small view
        // or one not yet laid out, and onDraw then draws nothing.
        return inner - thumbRadius();
    }

    private float thumbRadius() {
        return DisplayUtil.dpToPixel(12);
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = centerX(), cy = centerY(), r = radius();
        if (r <= 0) return;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // Canvas angles start at 3 o'clock, ours at 12.
        canvas.drawArc(arcRect, START_ANGLE - 90, SWEEP, false, trackPaint);
        // This is the share of SWEEP that is filled. For example, progress 50 of 100 gives 135°,
        // so the thumb lands at -135 + 135 = 0°, straight at the top.
        float sweep = SWEEP * progress / max;
        canvas.drawArc(arcRect, START_ANGLE - 90, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (r * Math.sin(angle)), cy - (float) (r * Math.cos(angle)), thumbRadius(), thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops parents such as scroll containers from taking over the gesture while
                // the user drags; it is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                onTouchAt(event.getX(), event.getY());
                // Returning true for DOWN is what makes this view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A touch in the open bottom part of the circle is ignored. */
    private void onTouchAt(float x, float y) {
        // atan2 of (dx, -dy) gives degrees clockwise from 12 o'clock in the range -180..180, the
        // same frame as START_ANGLE. A touch straight right of the centre gives 90°, and one
        // straight below gives ±180°.
        double angle = Math.toDegrees(Math.atan2(x - centerX(), centerY() - y));
        // Angles beyond ±135° fall in the bottom gap and are dropped, leaving the progress
        // unchanged.
        if (angle < START_ANGLE || angle > START_ANGLE + SWEEP) return;
        // This maps -135..135 onto 0..max. For example, a touch at 90° with a max of 100 gives
        // 225/270 × 100 ≈ 83.33, which rounds to 83.
        update((int) Math.round((angle - START_ANGLE) / SWEEP * max), true);
    }
}
