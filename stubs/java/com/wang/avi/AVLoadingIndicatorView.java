// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView 2.1.x, JCenter only, not
// on Maven Central): a plain View that draws a ring of dots turning while it is shown. Reads the
// layout attributes indicatorColor and indicatorName (declared in values/attrs_kit.xml); every
// indicator name draws the same ring.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dordefen.kg.R;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator turn = ValueAnimator.ofInt(0, DOTS);
    private int head;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, 0);
        paint.setColor(ta.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, Color.WHITE));
        ta.recycle();
        turn.setDuration(800);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(a -> {
            head = (int) a.getAnimatedValue();
            invalidate();
        });
    }

    /** Fades in and starts turning. */
    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200).start();
        if (!turn.isStarted()) turn.start();
    }

    /** Stops and hides at once. */
    public void hide() {
        turn.cancel();
        animate().cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        turn.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float dot = Math.min(cx, cy) / 6f;
        float radius = Math.min(cx, cy) - dot;
        int base = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // The dot at head is opaque; the ones behind it fade out.
            int age = (head - i + DOTS) % DOTS;
            paint.setAlpha(255 - age * 255 / (DOTS + 1));
            canvas.drawCircle(cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), dot, paint);
        }
        paint.setAlpha(base);
    }
}
