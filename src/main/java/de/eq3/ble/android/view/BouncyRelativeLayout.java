package de.eq3.ble.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The Class BouncyRelativeLayout. Its purpose is to represent a RelativeLayout that keeps
 * a vertical bounce offset and reports its changes to a listener.
 */
public class BouncyRelativeLayout extends RelativeLayout {

	public interface BounceChangeListener {
		public void onBounceYChanged(int newBounceY);
	}
	
	private BounceChangeListener bounceChangeListener;
	
	/**
	 * This offset is only stored and reported; nothing in this class moves the layout by it.
	 */
	private int bounceY;

	public BouncyRelativeLayout(final Context context) {
		super(context);
	}
	
	public BouncyRelativeLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BouncyRelativeLayout(final Context context, final AttributeSet attrs, final int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	/**
	 * Return the vertical bounce offset that has been set.
	 * 
	 * @return vertical bounce offset
	 * 
	 * @see #setBounceY
	 */
	public int getBounceY() {
		return bounceY;
	}
	
	/**
	 * Set the vertical bounce offset and notify the bounce change listener.
	 * 
	 * @param bounceY
	 *            vertical bounce offset
	 */
	public void setBounceY(final int bounceY) {
		// The listener is called on every set, even when the value is unchanged, and it runs
		// synchronously on the caller's thread.
		this.bounceY = bounceY;
		
		if(bounceChangeListener != null) {
			bounceChangeListener.onBounceYChanged(bounceY);
		}
	}

	/**
	 * Sets the bounce change listener.
	 *
	 * @param bounceChangeListener the new on bounce change listener
	 */
	public void setOnBounceChangeListener(final BounceChangeListener bounceChangeListener) {
		// Only one listener is kept, and null stops notifications.
		this.bounceChangeListener = bounceChangeListener;
	}
}
