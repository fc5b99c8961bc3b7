/*
 * Lays out tappable text labels on a circle so they line up with the stops of a SeekArc. setLabels
 * rebuilds the children, one TextView per string, and gives each a click handler that passes its
 * index and text to the current listener. onLayout spaces the labels by index across SeekArc's
 * START_ANGLE and SWEEP, so both views depend on those shared constants. setEnabled passes the
 * enabled state down to every label.
 */
package com.dordefen.kg.view.knob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordefen.kg.R;

/**
 * Labels spread evenly along a {@link SeekArc}'s 270° arc, placed on a circle just inside this
 * view's padding; a tap on a label reports its index and text.
 */
public class KnobLabels extends ViewGroup {

    public interface OnLabelClickListener {
        void onClick(int index, String label);
    }

    private OnLabelClickListener listener;

    public KnobLabels(Context context) {
        this(context, null);
    }

    public KnobLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any earlier labels are replaced, and an empty array leaves no children. The listener is read
     * at click time, so setListener may be called before or after this.
     */
    public void setLabels(String[] labels) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setTextSize(12);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.textHeader60));
            final int index = i;
            final String text = labels[i];
            label.setOnClickListener(v -> {
                if (listener != null) listener.onClick(index, text);
            });
            addView(label);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured without limits so each label takes its natural text size. This
        // view itself takes only its suggested minimum or whatever size the parent imposes, not
        // the labels' extent.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        // The radius is the smaller half-extent minus the left or top padding, so the label circle
        // fits the padded box; right and bottom padding are not used.
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The fraction spreads the labels from 0 to 1 by index. With 4 labels the fractions
            // are 0, 1/3, 2/3 and 1, which give angles of -135°, -45°, 45° and 135°. A single
            // label sits at the start angle.
            float fraction = count == 1 ? 0f : (float) i / (count - 1);
            double angle = Math.toRadians(SeekArc.START_ANGLE + SeekArc.SWEEP * fraction);
            // Using sin for x and minus cos for y turns an angle measured clockwise from 12
            // o'clock into screen coordinates. Subtracting half of each label's measured size
            // centres the label on its point.
            int x = Math.round(cx + (float) (radius * Math.sin(angle)) - child.getMeasuredWidth() / 2f);
            int y = Math.round(cy - (float) (radius * Math.cos(angle)) - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
