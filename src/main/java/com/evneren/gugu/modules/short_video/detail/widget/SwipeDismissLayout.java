/*
 * Lets the user drag the first child of this FrameLayout; dragging right shrinks it and lightens
 * the dim backdrop. dispatchTouchEvent records the down point and settles the gesture on up or
 * cancel. onInterceptTouchEvent takes over moves that are mostly horizontal, and onTouchEvent
 * feeds them through a GestureDetector to onScroll, which moves the child. On release the child
 * either triggers onSwipeDismiss or animates back. A drag that starts leftward moves nothing and
 * can report onSwipeCancel instead.
 */
package com.evneren.gugu.modules.short_video.detail.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class SwipeDismissLayout extends FrameLayout implements GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;
    /**
     * The last* pair holds the previous move point, and 0 means no move yet in this gesture; the
     * down* pair holds the ACTION_DOWN position.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    /**
     * Scale from the last drag step; at release, below 0.85 means dismiss.
     */
    private float lastScale = 1.0f;
    private View content;
    private boolean scrolling = false;
    private boolean verticalScroll = false;
    private boolean horizontalSwipe = false;
    /**
     * Cached on the first drag, so later size changes are not picked up.
     */
    private int contentHeight, contentWidth;
    private boolean dismissPending = false;
    private int touchSlop;

    /**
     * Interpolates each ARGB channel linearly; from 0 to 0xAA000000 at fraction 0.5 the alpha is
     * 170 * 0.5 = 85 and the RGB stays 0.
     */
    TypeEvaluator<Integer> colorEvaluator = (fraction, startValue, endValue) -> {
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startG = Color.green(startValue);
        int startB = Color.blue(startValue);

        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);

        return Color.argb((int) (startA + (endA - startA) * fraction),
                (int) (startR + (endR - startR) * fraction),
                (int) (startG + (endG - startG) * fraction),
                (int) (startB + (endB - startB) * fraction));
    };

    private OnSwipeActionListener listener;

    public interface OnSwipeActionListener {
        void onSwipeDismiss();

        void onSwipeCancel();
    }

    /**
     * The layout itself is the tinted backdrop behind the moving child.
     */
    private FrameLayout background = this;

    public SwipeDismissLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionListener(OnSwipeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events this layout intercepted, or that no child consumed, reach the detector.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so later move events keep arriving here.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (verticalScroll) {
            return false;
        }
        // Seeds the first step from the down point, so the first dx and dy cover the distance from
        // touch-down.
        if (lastRawX == 0) {
            lastRawX = downRawX;
        }
        if (lastRawY == 0) {
            lastRawY = downRawY;
        }
        final float dx = e2.getRawX() - lastRawX;
        final float dy = e2.getRawY() - lastRawY;
        lastRawX = e2.getRawX();
        lastRawY = e2.getRawY();

        // The direction is only decided before dragging starts; a first step that is leftward and
        // more horizontal than vertical makes the gesture a swipe that never moves the child.
        if (!scrolling) {
            if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
                horizontalSwipe = true;
            }
        }

        if (horizontalSwipe) {
            // Armed once the finger is more than ten touch slops left of where it went down, for
            // example 240 px when the slop is 24.
            if ((downRawX - e2.getRawX()) > touchSlop * 10) {
                dismissPending = true;
            }
        } else {
            if (getChildCount() > 0) {
                scrolling = true;
                if (content == null) {
                    content = getChildAt(0);
                }

                // At rest a mostly vertical step gives the gesture up, and the check at the top
                // then ignores it until release.
                if (content.getTranslationX() == 0 && content.getTranslationY() == 0) {
                    verticalScroll = Math.abs(dy) >= Math.abs(dx);
                    if (verticalScroll) {
                        return false;
                    }
                }

                if (contentHeight == 0) {
                    contentHeight = content.getHeight();
                }
                if (contentWidth == 0) {
                    contentWidth = content.getWidth();
                }

                final float originTranslateX = content.getTranslationX();
                final float originTranslateY = content.getTranslationY();
                content.setTranslationX(originTranslateX + dx);
                content.setTranslationY(originTranslateY + dy);
                lastScale = 1.0f;
                // Dragging right shrinks the child: with a width of 1000 and translationX of 250,
                // the scale is 1 - 0.25 * 0.6 = 0.85; dragging left gives values above 1.
                lastScale = lastScale - ((content.getTranslationX() / contentWidth) * 0.60f);
                content.setScaleX(lastScale);
                content.setScaleY(lastScale);
                if (lastScale > 1.0f) {
                    // Mirrors scales above 1 with 2 - scale, so a drag of the same distance left
                    // or right lightens the backdrop equally.
                    background.setBackgroundColor(colorEvaluator.evaluate(2 - lastScale, 0, 0xAA000000).intValue());
                } else {
                    background.setBackgroundColor(colorEvaluator.evaluate(lastScale, 0, 0xAA000000).intValue());
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded here because dispatch sees every event, including ones a child consumes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resets the sentinel so the next gesture seeds from its own down point.
            lastRawX = 0;
            lastRawY = 0;

            // A leftward swipe past the armed distance reports onSwipeCancel only on a real lift,
            // not on ACTION_CANCEL.
            if (horizontalSwipe) {
                if (dismissPending) {
                    if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onSwipeCancel();
                    }
                    dismissPending = false;
                }
            }
            horizontalSwipe = false;

            if (scrolling) {
                // With a width of 1000, a drag right past 250 px ends below 0.85 and dismisses; a
                // cancel always snaps back.
                if (lastScale < 0.85f && event.getAction() == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onSwipeDismiss();
                    }
                } else {
                    final float releaseX = content.getTranslationX();
                    final float releaseY = content.getTranslationY();
                    final float scaleX = content.getScaleX();
                    final float scaleY = content.getScaleY();
                    // The tween starts from the backdrop colour shown at release, so there is no
                    // jump.
                    final int startColor = colorEvaluator.evaluate(lastScale > 1.0f ? 2 - lastScale : lastScale, 0, 0xAA000000);
                    // Over 300 ms, interpolates the translation back to 0, the scale to 1 and the
                    // backdrop to 0xAA000000.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(300);
                    animator.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        content.setTranslationX(releaseX + (0 - releaseX) * value);
                        content.setTranslationY(releaseY + (0 - releaseY) * value);
                        content.setScaleX(scaleX + (1 - scaleX) * value);
                        content.setScaleY(scaleY + (1 - scaleY) * value);
                        background.setBackgroundColor(colorEvaluator.evaluate(value, startColor, 0xAA000000).intValue());
                    });
                    animator.start();
                }
            }
            scrolling = false;
            verticalScroll = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean down = ev.getAction() == MotionEvent.ACTION_DOWN;
        // True when the move since down is more horizontal than vertical and wider than the touch
        // slop.
        boolean move = Math.abs(ev.getRawY() - downRawY) < Math.abs(ev.getRawX() - downRawX)
                && Math.abs(ev.getRawX() - downRawX) > touchSlop;
        // Never intercepts ACTION_DOWN, so children still receive taps; after that, a drag in
        // progress or a horizontal move takes over the stream.
        return (scrolling || move) && !down;
    }
}
