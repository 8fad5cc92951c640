// Stand-in for the WheelView library (not served by Maven Central): a horizontal wheel that
// draws its items in a row with the selected one in the middle. Dragging turns it and it settles
// on the nearest item; tapping an item selects it.
package com.lantouzi.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<?> items = new ArrayList<>();
    private int selected;
    /** How far the wheel is turned, in pixels: item i is in the middle when offset is i * itemWidth(). */
    private float offset;
    private float downX;
    private float lastX;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List<?> items) {
        this.items = items;
        select(0);
    }

    public List<?> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selected;
    }

    private float itemWidth() {
        return paint.getTextSize() * 3;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    private void select(int position) {
        selected = clamp(position);
        offset = selected * itemWidth();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getWidth() / 2f;
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float x = middle + i * itemWidth() - offset;
            if (x < -itemWidth() || x > getWidth() + itemWidth())
                continue;
            paint.setColor(i == selected ? 0xFFD32F2F : 0xFF757575);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(String.valueOf(items.get(i)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min((items.size() - 1) * itemWidth(), offset + lastX - event.getX()));
                lastX = event.getX();
                selected = clamp(Math.round(offset / itemWidth()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop)
                    selected += Math.round((event.getX() - getWidth() / 2f) / itemWidth());
                select(selected);
                return true;
            case MotionEvent.ACTION_CANCEL:
                select(selected);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
