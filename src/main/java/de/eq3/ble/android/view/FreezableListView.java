package de.eq3.ble.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The Class FreezableListView.
 */
public class FreezableListView extends ListView {

	/** The frozen. */
	private boolean frozen;

	/* (non-Javadoc)
	 * @see android.widget.ListView#ListView(android.content.Context)
	 */
	public FreezableListView(final Context context) {
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListView#ListView(android.content.Context, android.util.AttributeSet)
	 */
	public FreezableListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListView#ListView(android.content.Context, android.util.AttributeSet, int)
	 */
	public FreezableListView(final Context context, final AttributeSet attrs, final int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	/**
	 * Checks if is frozen.
	 *
	 * @return true, if is frozen
	 */
	public boolean isFrozen() {
		return frozen;
	}
	
	/**
	 * Sets the frozen.
	 *
	 * @param frozen true if it's seized, false in any other case
	 */
	public void setFrozen(final boolean frozen) {
		// This takes effect from the next touch event; no redraw or scroll reset is done.
		this.frozen = frozen;
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// While frozen, the list never takes a gesture away from its children, so rows still
		// receive touches.
		if(this.frozen) {
			return false;
		}
		
		return super.onInterceptTouchEvent(event);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// While frozen, move events are consumed without scrolling. Down and up events still reach
		// ListView, so clicks keep working.
		if(this.frozen && event.getAction() == MotionEvent.ACTION_MOVE) {
			return true; // intercept
		}
		
		return super.onTouchEvent(event);
	}
}
