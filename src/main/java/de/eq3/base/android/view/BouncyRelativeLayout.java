/*
 * RelativeLayout that stores a vertical bounce offset and forwards each new value to one optional
 * listener; the shown code neither moves nor draws anything with the value.
 */
package de.eq3.base.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Hält einen Bounce-Wert und gibt dessen Änderungen an einen Listener weiter.
 */
public class BouncyRelativeLayout extends RelativeLayout {

    private int bounceY;
    private BounceChangeListener bounceChangeListener;

    public BouncyRelativeLayout(Context context) {
        super(context);
    }

    public BouncyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BouncyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getBounceY() {
        return bounceY;
    }

    /**
     * Notifies on every call, even when the value is unchanged; with no listener set, the value is
     * only stored.
     */
    public void setBounceY(int bounceY) {
        this.bounceY = bounceY;
        if (bounceChangeListener != null) {
            bounceChangeListener.onBounceYChanged(bounceY);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnBounceChangeListener(BounceChangeListener bounceChangeListener) {
        this.bounceChangeListener = bounceChangeListener;
    }

    public interface BounceChangeListener {

        void onBounceYChanged(int value);
    }
}
