/*
 * Lays out tappable text labels in one row, spaced by index across the padded width so they can
 * sit under the steps of a SeekBar with matching padding. setLabels rebuilds one TextView per
 * string. A tap on a label highlights it through choose() and then reports its index and text to
 * the listener. Callers can also call choose() themselves to set the highlight, and setEnabled
 * passes the enabled state down to every label.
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
 * Labels under a SeekBar, each centred over its step: the first at the left padding, the last at
 * the right one. A tap reports the label's index and text; choose() highlights one label.
 */
public class SeekLabels extends ViewGroup {

    public interface OnLabelClickListener {
        void onClick(int index, String label);
    }

    private OnLabelClickListener listener;

    public SeekLabels(Context context) {
        this(context, null);
    }

    public SeekLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Earlier labels are replaced, and the final choose(-1) makes every new set start in the plain
     * colour. An empty array leaves no children.
     */
    public void setLabels(String[] labels) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setTextSize(12);
            final int index = i;
            final String text = labels[i];
            label.setOnClickListener(v -> {
                // The highlight is set before the listener runs, so the listener can still call
                // choose() to move or clear it.
                choose(index);
                if (listener != null) listener.onClick(index, text);
            });
            addView(label);
        }
        choose(-1);
    }

    /** Highlights the label at index; -1 highlights none. */
    public void choose(int index) {
        // Every child is recoloured, so any index outside 0..count-1, not only -1, leaves all
        // labels plain. The cast to TextView holds as long as only setLabels adds children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.orange : R.color.textHeader60));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The height is the padding plus the tallest label, so labels of mixed sizes all fit, and
        // resolveSize respects an exact or at-most height from the parent. The width follows the
        // parent's spec.
        int height = getPaddingTop() + getPaddingBottom();
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + tallest, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int start = getPaddingLeft();
        int span = (r - l) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float fraction = count == 1 ? 0f : (float) i / (count - 1);
            // Label centres sit at start + span × i/(count-1). For example, with left padding 20,
            // a span of 300 and 3 labels, the centres are at 20, 170 and 320, and a 40 px wide
            // label centred at 170 starts at x = 150. The end labels reach half their width into
            // the padding.
            int x = Math.round(start + span * fraction - child.getMeasuredWidth() / 2f);
            int y = getPaddingTop();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
