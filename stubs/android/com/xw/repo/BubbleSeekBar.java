// Stand-in for BubbleSeekBar (not served by the registry): a working seek bar from android:min to
// android:max (default 0..100) in the layout, dragged to one decimal; the thumb grows into the bubble while dragged.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final float min;
    private final float max;
    private float progress;
    private int secondTrackColor = Color.GRAY;
    private int thumbColor = Color.GRAY;
    private int bubbleColor = Color.GRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:min and android:max as ints; the real view takes its range from its own
        // bsb_min and bsb_max attributes.
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID, "max", 100);
        progress = min;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setSecondTrackColor(int color) {
        secondTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                drag(event.getX());
                setPressed(false);
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) return;
        float ratio = Math.max(0, Math.min(1, (x - trackLeft()) / width));
        progress = Math.round((min + ratio * (max - min)) * 10) / 10f;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, getProgress(), progress, true);
    }

    private float radius() {
        return getHeight() / 6f;
    }

    private float trackLeft() {
        return getPaddingLeft() + 2 * radius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 2 * radius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft(), right = trackRight(), y = getHeight() / 2f;
        float x = left + (right - left) * (max > min ? (progress - min) / (max - min) : 0);
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(isPressed() ? bubbleColor : thumbColor);
        // No progress text is drawn; the real bubble pops up above the track and shows the value.
        canvas.drawCircle(x, y, isPressed() ? 2 * radius() : radius(), paint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
