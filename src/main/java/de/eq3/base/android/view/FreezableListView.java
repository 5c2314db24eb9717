/*
 * ListView that can be frozen against scrolling while other touches still pass through.
 */
package de.eq3.base.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Eine View, die eingefrohren werden kann.
 * Siehe setFrozen
 */
public class FreezableListView extends ListView {

    private boolean frozen;

    public FreezableListView(Context context) {
        super(context);
    }

    public FreezableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreezableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * While frozen it never intercepts, so child views keep receiving their touch events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return frozen ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A frozen list consumes move events without scrolling; down, up and other actions still
        // reach ListView, so taps keep working.
        return frozen && ev.getAction() == MotionEvent.ACTION_MOVE ? true : super.onTouchEvent(ev);
    }
}
