/*
 * Draws a white outline around a four-corner shape, places delete, rotate and flip handles on its
 * corners, and turns touches into editing callbacks. The host passes the corners in through
 * setDrawRect. onDraw then strokes them and stores each handle's hit box. onTouchEvent tests
 * touches against those stored boxes and the quad, then reports down, drag, scale-rotate, delete,
 * flip, click and gesture-end to a DrawRectListener. While animation editing is on, it also draws
 * a dotted trail that joins the centroids fed to addTrailPoint, with an arrow head on each step. A
 * Handler-posted runnable raises a long press and vibrates unless the finger moves or lifts first.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget;

import com.evneren.gugu.resources.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evneren.lib.base.AppLog;

import java.util.ArrayList;
import java.util.List;

public class DrawRect extends View {
    /**
     * Corners in drawing order; corner 1 holds the delete handle, corner 2 the rotate handle,
     * corner 0 the flip or second close handle, and the 0–2 diagonal gives the centre for
     * rotation.
     */
    private List<PointF> rectPoints;

    private PointF lastTouch = new PointF(0.0F, 0.0F);
    private RectF flipButtonBounds = new RectF();
    private RectF rotateButtonBounds = new RectF();
    private RectF deleteButtonBounds = new RectF();
    private Path rectPath = new Path();
    private boolean rotatePressed = false;
    private boolean flipPressed = false;
    private boolean insideRect = false;
    private boolean deletePressed = false;
    /**
     * 1 and 2 select the two handle layouts in onDraw and the click rules on ACTION_UP; any other
     * value draws only the outline.
     */
    private int mode = 0;
    public Bitmap rotateIcon;
    public Bitmap closeIcon;
    public Bitmap flipIcon;
    public Bitmap previewBitmap;

    private long touchDownTime = 0;
    /**
     * Length of the latest single move step, not of the whole gesture; ACTION_UP uses it for tap
     * detection and resets it to 0.
     */
    private double moveDistance = 0;
    private float downX, downY;

    private Paint borderPaint;
    private Paint dashedPaint;
    private DrawRectListener touchListener;

    /**
     * Set when a move reaches the view edge, so the first move back inside is dropped instead of
     * causing a jump.
     */
    private boolean skipMove = false;

    private boolean canEditMaterial = true;

    private boolean editAnimation = false;

    private boolean drawButton = true;

    private boolean drawStickerDeleteButton = true;

    /**
     * First polygon hit on ACTION_DOWN, from findHitRectIndex; -1 when none is hit.
     */
    private int pressedIndex = -1;

    private List<List<PointF>> polygons;
    /**
     * Pixels a finger may travel from its down point, or in one move step, before the pending long
     * press is cancelled.
     */
    private final int longPressSlop;

    private Paint trailPaint;
    private Path trailPath;
    private List<PointF> trailPoints;
    private PathEffect trailEffect;

    /**
     * 0 means idle, 1 means one finger down after ACTION_DOWN, and 2 means a two-finger
     * scale-rotate started with a span above 10 px.
     */
    private int gestureState = 0;
    /**
     * Finger spacing and angle in degrees from the previous two-finger event, so each move reports
     * only the change since the last one.
     */
    private float lastSpan = 1;
    private float lastAngle = 0;

    /**
     * Decodes the three handle icons once and stamps each with its label, then sets up the
     * outline, dashed and trail paints that onDraw reuses on every frame.
     */
    public DrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_editor_rotate_66);
        closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_editor_close_66);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_editor_horizontal_flip);
        rotateIcon = withWord(rotateIcon, R.string.short_video_editor_main_rotate);
        closeIcon = withWord(closeIcon, R.string.short_video_editor_main_menu_delete);
        flipIcon = withWord(flipIcon, R.string.short_video_editor_main_flip);
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#ffffff"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(4);
        borderPaint.setStyle(Paint.Style.STROKE);
        dashedPaint = new Paint();
        dashedPaint.setColor(Color.parseColor("#9B9B9B"));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(4);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{4, 2}, 0));
        trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trailPaint.setColor(Color.parseColor("#FFFFD965"));
        trailPaint.setStrokeWidth(8); // 设置笔触宽度
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeCap(Paint.Cap.ROUND); // 圆形端点
        trailPath = new Path();
        trailPoints = new ArrayList<>();
        trailEffect = new DashPathEffect(new float[]{1, 10}, 0);
        longPressSlop = 20;

    }

    /** The handle's placeholder icon with its word on it, so the handle says what it does. */
    private Bitmap withWord(Bitmap icon, int word) {
        // A mutable ARGB_8888 copy is needed because a decoded resource bitmap cannot be drawn on.
        Bitmap marked = icon.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The top-left pixel decides the text colour: luminance above 0.18 gives dark text,
        // anything darker gives white.
        paint.setColor(Color.luminance(marked.getPixel(0, 0)) > 0.18f ? 0xFF1B1E26 : Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text height scales with the icon, so a 66 px wide icon gets text of about 30 px.
        paint.setTextSize(marked.getWidth() / 2.2f);
        // Ascent is negative, so a baseline of (height − ascent − descent) / 2 centres the glyphs
        // vertically instead of resting them on the midline.
        new Canvas(marked).drawText(getResources().getString(word), marked.getWidth() / 2f,
                (marked.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return marked;
    }

    /**
     * Does nothing for null or already-recycled bitmaps, so it can be called more than once on the
     * same bitmap.
     */
    public static void recycleBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }

    /**
     * Reuses the single rectPath field, so each onDraw call rebuilds it without allocating;
     * callers must pass at least four points.
     */
    private void setRectPath(List<PointF> points) {
        rectPath.reset();
        rectPath.moveTo(points.get(0).x, points.get(0).y);
        rectPath.lineTo(points.get(1).x, points.get(1).y);
        rectPath.lineTo(points.get(2).x, points.get(2).y);
        rectPath.lineTo(points.get(3).x, points.get(3).y);
        rectPath.close();
    }

    /**
     * Returns the first polygon, in list order, that contains the point, so an overlapping later
     * polygon never wins; returns -1 when the list is null or nothing matches.
     */
    private int findHitRectIndex(int x, int y) {
        if (polygons == null) {
            return -1;
        }
        int size = polygons.size();
        for (int index = 0; index < size; index++) {
            if (isPointInRect(polygons.get(index), x, y)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear on the next redraw.
     */
    public final void setDrawRect(List<PointF> points, int mode) {
        this.rectPoints = points;
        this.mode = mode;
        this.invalidate();
    }

    public List<PointF> getDrawRect() {
        return this.rectPoints;
    }

    public void setOnTouchListener(DrawRectListener listener) {
        this.touchListener = listener;
    }

    public void setDrawRectClickListener(OnDrawRectClickListener mDrawRectClickListener) {
        this.drawRectClickListener = mDrawRectClickListener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnStartZoomListener(OnStartZoomListener listener) {
        this.startZoomListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, and no hit box is refreshed, unless exactly four corners are set.
        if (rectPoints != null && rectPoints.size() == 4) {
            setRectPath(rectPoints);
            canvas.drawPath(rectPath, borderPaint);

            // Hit boxes change only here, when a handle is drawn; onTouchEvent tests against
            // whatever boxes were last stored.
            if (drawButton) {
                if (mode == 1) {
                    PointF bottomLeft = rectPoints.get(1);
                    canvas.drawBitmap(closeIcon, bottomLeft.x - closeIcon.getWidth() / 2f, bottomLeft.y - closeIcon.getHeight() / 2f, borderPaint);
                    deleteButtonBounds.set(bottomLeft.x - closeIcon.getWidth() / 2f, bottomLeft.y - closeIcon.getHeight() / 2f,
                            bottomLeft.x + closeIcon.getWidth() / 2f, bottomLeft.y + closeIcon.getHeight() / 2f);

                    canvas.drawBitmap(rotateIcon, rectPoints.get(2).x - rotateIcon.getHeight() / 2f,
                            rectPoints.get(2).y - rotateIcon.getWidth() / 2f, borderPaint);
                    rotateButtonBounds.set(rectPoints.get(2).x - rotateIcon.getWidth() / 2f,
                            rectPoints.get(2).y - rotateIcon.getHeight() / 2f,
                            rectPoints.get(2).x + rotateIcon.getWidth() / 2f,
                            rectPoints.get(2).y + rotateIcon.getHeight() / 2f);
                }
                if (mode == 2) {
                    if (drawStickerDeleteButton) {
                        PointF bottomLeft = rectPoints.get(1);
                        canvas.drawBitmap(closeIcon, bottomLeft.x - closeIcon.getWidth() / 2f, bottomLeft.y - closeIcon.getHeight() / 2f, borderPaint);
                        deleteButtonBounds.set(bottomLeft.x - closeIcon.getWidth() / 2f, bottomLeft.y - closeIcon.getHeight() / 2f,
                                bottomLeft.x + closeIcon.getWidth() / 2f, bottomLeft.y + closeIcon.getHeight() / 2f);
                    }

                    // This second close handle is set after the corner-1 delete box, so when both
                    // are drawn the delete box ends up on corner 0.
                    if (editAnimation) {
                        PointF topLeft = rectPoints.get(0);
                        canvas.drawBitmap(closeIcon, topLeft.x - closeIcon.getWidth() / 2f, topLeft.y - closeIcon.getHeight() / 2f, borderPaint);
                        deleteButtonBounds.set(topLeft.x - closeIcon.getWidth() / 2f, topLeft.y - closeIcon.getHeight() / 2f,
                                topLeft.x + closeIcon.getWidth() / 2f, topLeft.y + closeIcon.getHeight() / 2f);
                    } else {
                        canvas.drawBitmap(flipIcon, rectPoints.get(0).x - flipIcon.getHeight() / 2f,
                                rectPoints.get(0).y - flipIcon.getWidth() / 2f, borderPaint);

                        flipButtonBounds.set(rectPoints.get(0).x - flipIcon.getWidth() / 2f, rectPoints.get(0).y - flipIcon.getHeight() / 2f,
                                rectPoints.get(0).x + flipIcon.getWidth() / 2f, rectPoints.get(0).y + flipIcon.getHeight() / 2f);

                        canvas.drawBitmap(rotateIcon, rectPoints.get(2).x - rotateIcon.getHeight() / 2f,
                                rectPoints.get(2).y - rotateIcon.getWidth() / 2f, borderPaint);

                        rotateButtonBounds.set(rectPoints.get(2).x - rotateIcon.getWidth() / 2f, rectPoints.get(2).y - rotateIcon.getHeight() / 2f,
                                rectPoints.get(2).x + rotateIcon.getWidth() / 2f, rectPoints.get(2).y + rotateIcon.getHeight() / 2f);
                    }
                }
            }
            // Only corner-tracked centroids from addTrailPoint are drawn, and only after at least
            // two of them exist.
            if (editAnimation) {
                int size = trailPoints.size();
                if (size >= 2) {
                    //绘制不闭合线
                    trailPaint.setPathEffect(null);
                    trailPath.reset();
                    // 绘制运动轨迹线段和箭头
                    for (int i = 0; i < size - 1; i++) {
                        // 获取转折点的坐标
                        PointF point = trailPoints.get(i);
                        PointF nextPoint = trailPoints.get(i + 1);
                        // 绘制当前位置点到下一位置点的线段
                        if (i == 0) {
                            trailPath.moveTo(point.x, point.y);
                        }
                        trailPath.lineTo(nextPoint.x, nextPoint.y);
                        // 计算箭头的方向和位置
                        float endX = nextPoint.x;
                        float endY = nextPoint.y;
                        float deltaX = nextPoint.x - point.x;
                        float deltaY = nextPoint.y - point.y;
                        float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                        try {
                            //  这里箭头尺寸设为了20
                            float arrowDistance = 20.0f / distance;
                            float arrowOffsetX = deltaX * arrowDistance;
                            float arrowOffsetY = deltaY * arrowDistance;
                            float arrowX = endX - arrowOffsetX;
                            float arrowY = endY - arrowOffsetY;
                            // 绘制箭头线段
                            Path arrowPath = new Path();
                            // Adding the offset turned by 90° to either side of the base point
                            // gives the two arrow wings that meet at the step's end.
                            arrowPath.moveTo(arrowX + arrowOffsetY, arrowY - arrowOffsetX);
                            arrowPath.lineTo(endX, endY);
                            arrowPath.lineTo(arrowX - arrowOffsetY, arrowY + arrowOffsetX);
                            canvas.drawPath(arrowPath, trailPaint);
                        } catch (Throwable e) {
                            AppLog.error(e);
                        }
                    }
                    //以虚线绘制轨迹线
                    trailPaint.setPathEffect(trailEffect);
                    canvas.drawPath(trailPath, trailPaint);
                }
            }
        }

    }

    /**
     * Adds the polygon's area centroid to the trail, using the shoelace sums of signed triangle
     * areas against the origin. For the square (0,0),(2,0),(2,2),(0,2), p = −4 and both sums = −4,
     * so the centroid is (1,1). The sign cancels, so either winding order works. A list whose area
     * sums to zero, including an empty list, gives a non-finite point, because float division does
     * not throw.
     */
    public final void addTrailPoint(List<PointF> points) {
        if (points == null) {
            return;
        }
        int size = points.size();
        float p = 0f, pcxp2 = 0f, pcyp2 = 0f;
        // 遍历整个多边形
        for (int i = 1; i <= size; i++) {
            // Taking i modulo size wraps the last edge back to point 0, which closes the polygon.
            int index = i % size;
            // 计算当前点与下一个点的坐标
            float x1 = points.get(index).x;
            float y1 = points.get(index).y;
            float x2 = points.get(i - 1).x;
            float y2 = points.get(i - 1).y;
            // 计算当前点与下一个点和原点构成的三角形有向面积
            float s = (x1 * y2 - y1 * x2) / 2;
            // 累加面积值
            p += s;
            // 累加质心坐标值
            pcxp2 += s * (x1 + x2) / 3;
            pcyp2 += s * (y1 + y2) / 3;
        }
        // 计算质心坐标值
        float cx = pcxp2 / p;
        float cy = pcyp2 / p;
        trailPoints.add(new PointF(cx, cy));
        invalidate();
    }

    /**
     * Removes every trail point; the redraw then shows no trail until two new points are added.
     */
    public final void clearTrail() {
        trailPoints.clear();
        invalidate();
    }

    public final boolean containsPoint(int x, int y) {
        return isPointInRect(rectPoints, x, y);
    }

    //判断点击的区域是否在一个四边形中
    public static boolean isPointInRect(List<PointF> points, int x, int y) {
        if (points != null && points.size() == 4) {
            RectF bounds = new RectF();
            Path rectPath = new Path();
            rectPath.moveTo(points.get(0).x, points.get(0).y);
            rectPath.lineTo(points.get(1).x, points.get(1).y);
            rectPath.lineTo(points.get(2).x, points.get(2).y);
            rectPath.lineTo(points.get(3).x, points.get(3).y);
            rectPath.close();
            rectPath.computeBounds(bounds, true);
            Region region = new Region();
            region.setPath(rectPath,
                    new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            return region.contains(x, y);
        } else {
            return false;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here declines the whole gesture, so no further events of this stream
        // arrive until the next down.
        if (!canEditMaterial && !editAnimation) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                AppLog.debugTagged("DrawRect", "onTouchEvent, action down");
                downX = x;
                downY = y;
                lastTouch.set(x, y);
                gestureState = 1;
                touchDownTime = System.currentTimeMillis();
                // Rotate and flip handles are ignored during animation editing; delete stays
                // active.
                rotatePressed = rotateButtonBounds.contains(x, y) && !editAnimation;
                deletePressed = deleteButtonBounds.contains(x, y);
                if (mode == 2) {
                    // flipPressed is only updated in mode 2; in other modes it keeps the false
                    // value set by the last up or cancel.
                    flipPressed = (flipButtonBounds.contains(x, y) && !editAnimation);
                }

                // A handle press returns here, before any long press is scheduled or onDown is
                // called, so handle taps never become long presses or drags.
                if (rectPoints != null && rectPoints.size() == 4 && (rotatePressed || deletePressed || flipPressed)) {
                    return true;
                }

                handler.removeCallbacks(longPressRunnable);
                // Any earlier pending long press is removed first, so only one is ever queued per
                // down.
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

                if (touchListener != null) {
                    touchListener.onDown(new PointF(x, y));
                }

                // insideRect keeps its previous value when no valid quad is set; up and cancel
                // reset it.
                if (rectPoints != null && rectPoints.size() == 4) {
                    insideRect = containsPoint((int) x, (int) y);
                }

                if (touchListener != null && (deletePressed || rotatePressed || insideRect)) {
                    touchListener.onEditStart();
                }

                if (insideRect) {
                    pressedIndex = findHitRectIndex((int) x, (int) y);
                }
                break;
            }
            //第二根手指按下时，记录两指的初始距离和角度
            case MotionEvent.ACTION_POINTER_DOWN: {
                //两指距离足够大时进入缩放状态
                lastSpan = getSpan(event);
                // Two fingers closer than 10 px stay in single-finger state. The angle is still
                // recorded so later two-finger moves start from it.
                if (lastSpan > 10f) {
                    gestureState = 2;
                    if (startZoomListener != null) {
                        startZoomListener.onZoomStart();
                    }
                }
                lastAngle = getAngle(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                AppLog.debugTagged("DrawRect", "onTouchEvent, action move");
                moveDistance = Math.sqrt(Math.pow(x - lastTouch.x, 2) + Math.pow(y - lastTouch.y, 2));
                // The long press is cancelled once the finger strays more than 20 px from its down
                // point on either axis, or moves more than 20 px in a single step.
                if (Math.abs(downX - x) > longPressSlop
                        || Math.abs(downY - y) > longPressSlop
                        || moveDistance > longPressSlop) {
                    AppLog.debugTagged("DrawRect", "onTouchEvent, action move to remove callbacks");
                    handler.removeCallbacks(longPressRunnable);
                }

                //手指滑动到触控面板边界, 就不再处理手势
                if (x <= 0 || x >= getWidth() || y >= getHeight() || y <= 20) {
                    skipMove = true;
                    break;
                }

                // The first in-bounds move after an edge skip only clears the flag; lastTouch is
                // not updated there, so the next processed move measures from the last point
                // handled before the skip.
                if (!skipMove) {
                    PointF center = new PointF();
                    if (rectPoints != null && rectPoints.size() == 4) {
                        // Midpoint of the 0–2 diagonal; it stays (0,0) when no quad is set.
                        center.x = (rectPoints.get(0).x + rectPoints.get(2).x) / 2;
                        center.y = (rectPoints.get(0).y + rectPoints.get(2).y) / 2;
                    }
                    if (touchListener != null && gestureState == 2) {
                        float newSpan = getSpan(event);
                        // The ratio is per event. Spacing going from 100 to 120 px reports a scale
                        // of 1.2, and the next event measures from 120.
                        float scale = newSpan / lastSpan;
                        lastSpan = newSpan;
                        float newAngle = getAngle(event);    //得到触点旋转角度
                        float angle = newAngle - lastAngle;
                        lastAngle = newAngle;
                        // The angle is negated before reporting, so positive values here are the
                        // opposite sense of the screen-space atan2 change.
                        touchListener.onScaleRotate(scale, new PointF(center.x, center.y), -angle); // 更新 DrawRect 的缩放和旋转

                    } else if (touchListener != null && rotatePressed) {
                        // Clearing insideRect keeps the single-finger drag below from also firing
                        // while the rotate handle is in use.
                        insideRect = false;
                        // Scale and angle come from the finger's distance and bearing from the
                        // centre. Moving from (100,0) to (120,0) around a (0,0) centre gives a
                        // scale of 1.2 and an angle of 0.
                        double newDist = Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2));
                        double oldDist = Math.sqrt(Math.pow(lastTouch.x - center.x, 2) + Math.pow(lastTouch.y - center.y, 2));
                        float scale = (float) (newDist / oldDist);

                        double newRad = Math.atan2(y - center.y, x - center.x);
                        double oldRad = Math.atan2(lastTouch.y - center.y, lastTouch.x - center.x);
                        float angle = (float) ((float) (newRad - oldRad) * 180f / Math.PI);
                        touchListener.onScaleRotate(scale, new PointF(center.x, center.y), -angle); // 更新 DrawRect 的缩放和旋转
                    }

                    // 单指拖动
                    if (touchListener != null && insideRect && !deletePressed && !rotatePressed && !flipPressed && gestureState == 1) {

                        // lastTouch is passed as the same mutable object updated on the next line,
                        // so the listener must read or copy it during the call.
                        touchListener.onDrag(lastTouch, new PointF(x, y));
                    }
                    lastTouch.set(x, y);
                } else {
                    skipMove = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                AppLog.debugTagged("DrawRect", "onTouchEvent, action up");
                // Delete fires only if the finger lifts inside the delete box, so sliding off the
                // handle before lifting cancels the delete.
                if (!rotatePressed && deletePressed && touchListener != null && deleteButtonBounds.contains(x, y)) {
                    insideRect = false;
                    touchListener.onDeleteTap();
                }

                // Flip fires on any lift after a flip-handle press, wherever the finger ends up.
                if (mode == 2 && flipPressed) {
                    if (touchListener != null) {
                        touchListener.onFlip();
                    }
                }

                long upTime = System.currentTimeMillis() - touchDownTime;
                // A tap needs a final move step under 10 px and at most 200 ms between down and
                // up.
                if (moveDistance < 10 && upTime <= 200) {
                    if (mode == 1) {
                        // In mode 1, onClick fires only for a tap outside the quad that did not
                        // start on a handle; taps inside produce no callback.
                        if (!insideRect || rotatePressed || deletePressed) {
                            if (!rotatePressed && !deletePressed && touchListener != null) {
                                touchListener.onClick();
                            }
                        } else if (drawRectClickListener == null) {
                        } else {
                            // 点击矩形内部时暂无回调
                        }
                    } else if (mode == 2 && !insideRect && !rotatePressed && !deletePressed && !flipPressed) {
                        if (touchListener != null) {
                            touchListener.onClick();
                        }
                    }
                }

                // Ends an edit that started inside the quad or on the rotate or flip handle; a
                // delete-only press reports no gesture end.
                if (insideRect || rotatePressed || flipPressed) {
                    if (touchListener != null) {
                        touchListener.onGestureEnd(); // 编辑手势松手
                    }
                }

                // All press flags are cleared, so the next ACTION_DOWN starts from a clean state.
                deletePressed = false;
                rotatePressed = false;
                insideRect = false;
                gestureState = 0;
                flipPressed = false;
                moveDistance = 0;
                handler.removeCallbacks(longPressRunnable);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                AppLog.debugTagged("DrawRect", "onTouchEvent, action cancel");
                if (insideRect || rotatePressed) {
                    if (touchListener != null) {
                        touchListener.onGestureEnd(); // 编辑手势取消
                    }
                }
                deletePressed = false;
                rotatePressed = false;
                flipPressed = false;
                insideRect = false;
                moveDistance = 0;
                handler.removeCallbacks(longPressRunnable);
                break;
            }
            //非最后一根手指抬起时，结束双指手势
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a non-last finger ends the two-finger state; a second
                // ACTION_POINTER_DOWN can start it again.
                gestureState = 0;
                break;
            }
            default:
                break;
        }
        return true;
    }


    /**
     * 通过event计算两点的距离
     */
    private static float getSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两点的旋转角度
     */
    private static float getAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the long
     * press runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public final void run() {
            // Removes any other queued copy of itself, then notifies the listener and vibrates for
            // 100 ms.
            handler.removeCallbacks(longPressRunnable);
            if (longPressListener != null) {
                longPressListener.onLongPress();
            }
            //震动
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
    };
    private OnDrawRectClickListener drawRectClickListener;
    private OnLongPressListener longPressListener;
    private OnStartZoomListener startZoomListener;


    public void setCanEditMaterial(boolean canEditMaterial) {
        this.canEditMaterial = canEditMaterial;
        this.invalidate();
    }

    /**
     * Turning animation editing on swaps the flip and rotate handles for a corner-0 close handle,
     * shows the trail, and keeps touches accepted even when material editing is off.
     */
    public void setEditAnimation(boolean editAnimation) {
        this.editAnimation = editAnimation;
        this.invalidate();
    }

    public void setDrawButton(boolean drawButton) {
        this.drawButton = drawButton;
        this.invalidate();
    }

    public void setDrawStickerDeleteButton(boolean drawStickerDeleteButton) {
        this.drawStickerDeleteButton = drawStickerDeleteButton;
        this.invalidate();
    }

    public void setMuteVisible(boolean visible) {
        this.invalidate();
    }

    /**
     * Callbacks from onTouchEvent; onScaleRotate passes a per-event scale factor, the diagonal
     * centre as focus, and a negated angle change in degrees.
     */
    public interface DrawRectListener {
        void onDown(PointF log);

        void onDeleteTap();

        void onFlip();

        void onDrag(PointF from, PointF to);

        void onGestureEnd();

        void onScaleRotate(float scaleFactor, PointF focus, float rotate);

        void onEditStart();

        void onClick();

    }

    public interface OnStartZoomListener {
        void onZoomStart();
    }

    public interface OnDrawRectClickListener {
    }

    public interface OnLongPressListener {
        void onLongPress();
    }

}
