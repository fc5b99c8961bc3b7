/*
 * Base for panels that slide vertically by animating translationY, where 0 is the shown position
 * and a positive offset pushes the panel down to its hidden position. After the first layout it
 * records its height and calls the subclass init(); show and hide then animate between the two
 * positions while tracking ViewState, and touch drags move the panel directly until release
 * chooses show or hide. Subclasses supply the peek height, the release threshold and whether
 * dragging is allowed.
 */
package com.dordefen.kg.view.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

public abstract class BaseSlideUpView extends RelativeLayout {

    public interface OnViewStateChange {
        void state(ViewState state);
    }

    /**
     * view的状态
     */
    public enum ViewState {
        SHOW,//展示了
        HIDE,//隐藏
        AnimationIng
    }

    public ViewState getCurrentViewState() {
        return currentViewState;
    }

    /**
     * Set by the show and hide animation callbacks; null until the first animation starts.
     */
    protected ViewState currentViewState;//当前View的状态

    /**
     * 默认展示的高度 通常就是自身高度
     */
    protected int defaultViewHeight;

    /**
     * The default callback only mirrors the state; replacing it does not stop show and hide from
     * setting currentViewState themselves.
     */
    private OnViewStateChange onViewStateChange = state -> currentViewState = state;

    public BaseSlideUpView(Context context) {
        this(context, null);
    }

    public BaseSlideUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSlideUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Height is zero before layout, so defaultViewHeight and init() wait for the first global
        // layout; the listener removes itself so init() runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                defaultViewHeight = getHeight();
                init();
            }
        });
    }

    public void setOnViewStateChange(OnViewStateChange onViewStateChange) {
        this.onViewStateChange = onViewStateChange;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 初始化 比如说 View的隐藏或者显示offset初始化
     */
    public abstract void init();

    /**
     * 获取默认展示的高度
     *
     * @return
     */
    public abstract int getDefaultShowHeight();

    /**
     * 这个方法时计算隐藏状态下时展示的ItemView的高度
     * 与translationY 做差 就是view上露出来的高度
     *
     * @return
     */
    public abstract int getHideMomentShowHeight();

    /**
     * 是否能向下滑动
     *
     * @return
     */
    public abstract boolean enableSlideDown();

    /**
     * 是否能向上滑动
     *
     * @return
     */
    public abstract boolean enableSlideUp();

    /**
     * 是否显示了
     *
     * @return
     */
    public abstract boolean isShow();

    /**
     * True between onAnimationStart and onAnimationEnd; meanwhile show and hide return at once, so
     * a call made mid-animation is dropped, not queued.
     */
    private boolean isAnimationStart = false;

    public void show(boolean withAnimation) {
        if (isAnimationStart) return;
        setVisibility(VISIBLE);
        animate().translationY(0)
                .setDuration(withAnimation ? 300 : 0)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentViewState = ViewState.SHOW;
                        isAnimationStart = false;
                        onViewStateChange.state(ViewState.SHOW);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        currentViewState = ViewState.AnimationIng;
                        isAnimationStart = true;
                        onViewStateChange.state(ViewState.AnimationIng);
                    }
                });
    }


    public void hide(boolean withAnimation) {
        if (isAnimationStart) return;
        // Moves down by height minus peek: a 600 px view with a peek of 100 ends at 500, leaving
        // 100 px visible; a peek of 0 hides it fully.
        animate().translationY(getHeight() - getHideMomentShowHeight())
                .setDuration(withAnimation ? 300 : 0)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentViewState = ViewState.HIDE;
                        isAnimationStart = false;
                        onViewStateChange.state(ViewState.HIDE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        currentViewState = ViewState.AnimationIng;
                        isAnimationStart = true;
                        onViewStateChange.state(ViewState.AnimationIng);
                    }
                });
    }


    private float actionDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates keep the measured distance independent of the view's own
        // movement.
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //modifyTranslation
                if (!enableSlideDown() && !enableSlideUp()) return true;
                // Clamps at the shown position so the panel cannot be pulled above it.
                if (getTranslationY() + (rawY - actionDownY) <= 0) {
                    setTranslationY(0);
                    return true;
                }
                setTranslationY(getTranslationY() + (rawY - actionDownY));
                // The anchor advances on each move, so each event adds only the distance since the
                // previous one.
                actionDownY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // Integer half of the show height is the threshold: with 600, a release at 250
                // shows and at 350 hides.
                if (getTranslationY() < getDefaultShowHeight() / 2) {
                    show(true);
                } else {
                    hide(true);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps move and up events arriving after down.
        return true;
    }
}
