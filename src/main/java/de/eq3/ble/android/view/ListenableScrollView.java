package de.eq3.ble.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The Class ListenableScrollView. Its purpose is to listen for bottom reached events.
 */
public class ListenableScrollView extends ScrollView {

	public interface BottomReachedListener {
		public void onBottomReached();
	}
	
	private BottomReachedListener bottomReachedListener;

	/**
	 * Sets the bottom reached listener.
	 *
	 * @param bottomReachedListener the new bottom reached listener
	 */
	public void setBottomReachedListener(final BottomReachedListener bottomReachedListener) {
	    this.bottomReachedListener = bottomReachedListener;
	}
	
	public ListenableScrollView(final Context context) {
		super(context);
	}

	public ListenableScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenableScrollView(final Context context, final AttributeSet attrs, final int defaultStyle) {
		super(context, attrs, defaultStyle);
	}
	
	/**
	 * Here, the bottom reached listener will be called and notified that the end has been reached. 
	 * 
	 * @see android.widget.ScrollView#onScrollChanged(int, int, int, int)
	 */
	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
	    super.onScrollChanged(l, t, oldl, oldt);

	    if (bottomReachedListener == null) {
	    	return;
	    }

	    // getChildAt returns null for index -1, so an empty scroll view is skipped.
	    final View view = getChildAt(getChildCount() - 1);
	    
	    if(view == null) {
	    	return;
	    }
	    
	    // For example, content bottom 2000, height 800 and scroll 1200 give diff 0, and the
	    // listener fires. It fires on each scroll change that lands exactly at the bottom, and
	    // never when the content is shorter than the view.
	    final int diff = (view.getBottom() - (getHeight() + getScrollY()));

	    if (diff == 0) {
	    	bottomReachedListener.onBottomReached();
	    }
	}
}
