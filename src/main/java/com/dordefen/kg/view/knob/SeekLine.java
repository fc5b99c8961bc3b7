package com.dordefen.kg.view.knob;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.dordefen.kg.R;
import com.dordefen.kg.util.DisplayUtil;

public class SeekLine extends FrameLayout implements SeekBar.OnSeekBarChangeListener, SeekLabels.OnLabelClickListener {


    private SeekBar seekbar;
    private SeekLabels labelContainer;
    private int currentIndex = 0;
    private SeekChangeListener listener;
    private String[] labels;

    /**
     * The interface Seek change listener.
     */
    public interface SeekChangeListener {
        /**
         * On knob change.
         *
         * @param progress the progress
         */
        void onKnobChange(int progress);
    }


    /**
     * Instantiates a new Seek line.
     *
     * @param context the context
     */
    public SeekLine(Context context) {
        super(context);
        initView();
    }

    /**
     * Instantiates a new Seek line.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SeekLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Instantiates a new Seek line.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public SeekLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    /**
     * Init view.
     */
    private void initView() {
        // Inflated without a parent, so the layout_* attributes on the root of view_seek are
        // ignored.
        View view = inflate(getContext(), R.layout.view_seek, null);
        seekbar = view.findViewById(R.id.seek_bar);
        labelContainer = view.findViewById(R.id.label_container);
        addView(view);
        // In the layout preview, listeners and the custom thumb are skipped and the default thumb
        // is drawn.
        if (!isInEditMode()) {
            labelContainer.setListener(this);
            seekbar.setOnSeekBarChangeListener(this);
            // Replaces the thumb once, just before the first draw, with a 25dp square copy of
            // knob_thumb; the listener removes itself so the bitmap is built only once.
            seekbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Resources res = getResources();
                    Drawable thumb = res.getDrawable(R.drawable.knob_thumb);
                    int size = DisplayUtil.dpToPixel(25);
                    // The cast needs knob_thumb to be a bitmap drawable; any other drawable type
                    // throws ClassCastException here.
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) thumb).getBitmap(), size, size, true);  //设定thumb的宽高
                    thumb = new BitmapDrawable(res, thumbBitmap);
                    // Bounds come from the scaled bitmap's intrinsic size, so the thumb keeps the
                    // 25dp square.
                    thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
                    seekbar.setThumb(thumb);
                    seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets this first draw go ahead with the new thumb.
                    return true;
                }
            });
        }
    }

    /**
     * 设置刻度
     *
     * @param items 刻度
     */
    public void setLabels(String[] items) {
        labels = items;
        // Progress runs 0..items.length - 1 and matches the label index.
        seekbar.setMax(items.length - 1);
        labelContainer.setLabels(items);
    }

    /**
     * 设置接口.
     *
     * @param listener the listener
     */
    public void setListener(SeekChangeListener listener) {
        this.listener = listener;
    }


    /**
     * 获取当前刻度值.
     *
     * @return the progress
     */
    public int getProgress() {
        return seekbar.getProgress();
    }

    /**
     * 设置刻度值.
     *
     * @param progress the progress
     */
    public void setProgress(int progress) {
        seekbar.setProgress(progress);
    }


    /**
     * enable.
     *
     * @param flag the flag
     */
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        seekbar.setEnabled(flag);
        labelContainer.setEnabled(flag);
        float alpha = 1.0f;
        if (false == flag) {
            alpha = 0.5f;
        }
        setAlpha(alpha);
    }

    /**
     * 点击刻度事件.
     *
     * @param index index
     * @param label the label
     */
    @Override
    public void onClick(int index, String label) {
        // The clicked index is used directly as progress, and the listener fires even if the value
        // did not change.
        seekbar.setProgress(index);
        if (listener != null) listener.onKnobChange(seekbar.getProgress());
    }

    /**
     * progress改变.
     *
     * @param seekBar  seekBar
     * @param progress progress
     * @param fromUser fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags move the label highlight; setProgress from code arrives with
            // fromUser false and leaves the highlight as it was.
            labelContainer.choose(progress);
            if (listener != null) listener.onKnobChange(progress);
        }
    }

    /**
     * 开始track.
     *
     * @param seekBar seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * stop track.
     *
     * @param seekBar seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
