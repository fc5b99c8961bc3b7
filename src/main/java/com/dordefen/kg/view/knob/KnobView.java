/*
 * Wraps an inflated layout holding a SeekArc and a KnobLabels row into one knob whose position is
 * an integer progress. One of the two setScale methods must be called first: it sets the arc's
 * maximum, fills the labels and picks the Mode that later decides how label clicks and
 * getProgressLabel map between labels and progress. User drags on the arc and label clicks both
 * end in KnobChangeListener.onKnobChange; setProgress does not notify, so notifyUpdate pushes the
 * current progress on demand.
 */
package com.dordefen.kg.view.knob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dordefen.kg.R;

import timber.log.Timber;

/**
 * 自定义刻度Knob
 */
public class KnobView extends FrameLayout implements SeekArc.OnSeekArcChangeListener, KnobLabels.OnLabelClickListener {

    private SeekArc seekArc;
    private KnobLabels labelContainer;

    private int currentIndex = 0;
    private KnobChangeListener listener;
    private String[] labels;
    private Mode currentMode;
    private int scaleStartValue;

    public KnobView(Context context) {
        super(context);
        initView();
    }

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KnobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added as the single child; the label click listener
        // is set even in the layout editor, while the arc listener is set only at runtime.
        View view = inflate(getContext(), R.layout.view_knob, null);
        seekArc = view.findViewById(R.id.seekarc);
        labelContainer = view.findViewById(R.id.label_container);
        labelContainer.setListener(this);
        addView(view);
        if (!isInEditMode()) seekArc.setOnSeekArcChangeListener(this);

    }

    /**
     * 设置刻度
     *
     * @param items 刻度数组
     */
    public void setScaleWithLabels(String[] items) {
        labels = items;
        // Progress runs from 0 to length - 1, so each step of the arc is one index into labels.
        seekArc.setMax(items.length - 1);
        labelContainer.setLabels(items);
        currentMode = Mode.WITH_LABELS;
    }

    /**
     * 设置范围刻度
     *
     * @param start 起始值
     * @param total 结束值
     * @param tick  刻度数量
     */
    public void setScaleWithRange(int start, int total, int tick) {
        // Progress here is an offset from start: max is total - start, and the tick labels are
        // evenly spaced absolute values. tick must be at least 2 because the step divides by tick
        // - 1, and integer division can leave the last label short of total, e.g. start 0, total
        // 10, tick 4 gives step 3 and labels 0, 3, 6, 9.
        labels = null;
        seekArc.setMax(total - start);
        int size = total - start;
        String[] items = new String[tick];
        int step = size / (tick - 1);
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i * step + start);
        }
        scaleStartValue = start;
        labelContainer.setLabels(items);
        currentMode = Mode.WITH_SCALE;
    }

    /**
     * 数值改变接口
     *
     * @param listener the listener
     */
    public void setListener(KnobChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        // Only user drags are forwarded; progress set from code arrives with fromUser false and is
        // not reported.
        if (fromUser) {
            seekArc.setProgress(progress);
            if (listener != null) listener.onKnobChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        // no-op
    }

    public int getProgress() {
        return seekArc.getProgress();
    }

    public void setProgress(int progress) {
        seekArc.setProgress(progress);
    }

    /**
     * 设置Enable属性
     *
     * @param flag flag
     */
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        seekArc.setEnabled(flag);
        labelContainer.setEnabled(flag);
        // A disabled knob is drawn at half opacity.
        float alpha = 1.0f;
        if (false == flag) {
            alpha = 0.5f;
        }
        setAlpha(alpha);
    }

    /**
     * 获取当前刻度lable
     *
     * @return String
     */
    public String getProgressLabel() {
        // In scale mode the label is computed rather than looked up, so it can fall between ticks:
        // progress 25 with start 10 gives 35.
        int index = getProgress();
        switch (currentMode) {
            case WITH_LABELS:
                return labels[getProgress()];
            default:
                return String.valueOf(index + scaleStartValue);
        }

    }

    /**
     * 刻度点击响应
     *
     * @param index index
     * @param label label
     */
    @Override
    public void onClick(int index, String label) {
        switch (currentMode) {
            case WITH_LABELS:
                seekArc.setProgress(index);
                break;
            case WITH_SCALE:
                try {
                    // Labels hold absolute values, so start is subtracted to get progress: label
                    // 30 with start 10 sets progress 20.
                    int value = Integer.parseInt(label) - scaleStartValue;
                    seekArc.setProgress(value);
                } catch (NumberFormatException e) {
                    Timber.e("parse label %s to integer failed.", label);
                }
                break;
            default:
                break;
        }
        // The listener fires even when parsing failed, reporting the unchanged progress.
        if (listener != null) listener.onKnobChange(seekArc.getProgress());
    }

    /**
     * 通知数值改变
     */
    public void notifyUpdate() {
        if (listener != null) listener.onKnobChange(seekArc.getProgress());
    }

    /**
     * 数值改变的接口
     */
    public interface KnobChangeListener {
        /**
         * On knob change.
         *
         * @param progress the progress
         */
        void onKnobChange(int progress);
    }


    /**
     * The enum Mode.
     */
    enum Mode {
        /**
         * With labels mode.
         */
        WITH_LABELS,

        /**
         * With scale mode.
         */
        WITH_SCALE
    }
}
