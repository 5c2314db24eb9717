/*
 * Draws an overlay for a camera preview: the whole canvas is filled with the mask colour, a square
 * window is cleared to transparency, and short highlight lines mark the corners of a focus area
 * inside it. Sizes are percentages of the canvas's shorter side, computed on the first draw and
 * kept afterwards. In portrait the window moves down into the bottom square of the view, in
 * landscape into the right-hand square.
 */
package de.eq3.base.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import de.eq3.base.android.R;

/**
 * Zeichnet eine Maske mit markiertem Fokusbereich über die Kameraansicht.
 */
public class CameraMask extends View {

    /**
     * All four stay 0 until the first onDraw fills them through calculatePadding.
     */
    private int padding;
    private int focusPadding;
    private int focusSize;
    private int focusStrokeWidth;

    public CameraMask(Context context) {
        super(context);

        this.padding = 0;
        this.focusPadding = 0;
        this.focusSize = 0;
        this.focusStrokeWidth = 0;
    }

    public CameraMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.mask_background));
        Paint paint = new Paint();
        // CLEAR erases the pixels under the shape, turning the drawn rectangle into a transparent
        // hole in the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        int topPadding = 0;
        // Shifts the window into the bottom square: for a 1080 x 1920 portrait canvas topPadding
        // is 840, and with padding 162 the hole spans 162,1002 to 918,1758.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            topPadding = canvas.getHeight() - canvas.getWidth();
        }

        int leftPadding = 0;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftPadding = canvas.getWidth() - canvas.getHeight();
        }

        // Recomputes only while padding is still 0, so later size changes keep the first values; a
        // shorter side below 7 pixels yields padding 0 and recomputes on each draw.
        if (padding == 0) {
            calculatePadding(canvas.getWidth(), canvas.getHeight());
        }
        canvas.drawRect(padding + leftPadding, padding + topPadding, canvas.getWidth() - padding, canvas.getHeight() - padding, paint);

        Paint focusHighlightPaint = new Paint();
        focusHighlightPaint.setColor(getResources().getColor(R.color.mask_highlight_color));
        focusHighlightPaint.setStrokeWidth(focusStrokeWidth);
        // draw four corners
        canvas.drawLine(focusPadding + leftPadding, focusPadding + topPadding, focusPadding + leftPadding, focusPadding + topPadding + focusSize, focusHighlightPaint);
        // Each corner is one vertical and one horizontal line; the horizontal line starts half a
        // stroke beyond the vertical one so the outer edge of the corner is closed.
        canvas.drawLine(focusPadding + leftPadding - focusStrokeWidth / 2, focusPadding + topPadding, focusPadding + leftPadding + focusSize, focusPadding + topPadding, focusHighlightPaint);

        canvas.drawLine(canvas.getWidth() - focusPadding, focusPadding + topPadding, canvas.getWidth() - focusPadding, focusPadding + topPadding + focusSize, focusHighlightPaint);
        canvas.drawLine(canvas.getWidth() - focusPadding + focusStrokeWidth / 2, focusPadding + topPadding, canvas.getWidth() - focusPadding - focusSize, focusPadding + topPadding, focusHighlightPaint);

        // Bottom corners are measured from the canvas bottom, so they need no topPadding offset.
        canvas.drawLine(focusPadding + leftPadding, canvas.getHeight() - focusPadding, focusPadding + leftPadding, canvas.getHeight() - focusPadding - focusSize, focusHighlightPaint);
        canvas.drawLine(focusPadding + leftPadding - focusStrokeWidth / 2, canvas.getHeight() - focusPadding, focusPadding + leftPadding + focusSize, canvas.getHeight() - focusPadding, focusHighlightPaint);

        canvas.drawLine(canvas.getWidth() - focusPadding, canvas.getHeight() - focusPadding, canvas.getWidth() - focusPadding, canvas.getHeight() - focusPadding - focusSize, focusHighlightPaint);
        canvas.drawLine(canvas.getWidth() - focusPadding + focusStrokeWidth / 2, canvas.getHeight() - focusPadding, canvas.getWidth() - focusPadding - focusSize, canvas.getHeight() - focusPadding, focusHighlightPaint);
    }

    /**
     * Berechnet die Abstände der Objekte
     *
     * @param w
     * @param h
     */
    private void calculatePadding(int w, int h) {
        int shorterSide = w;
        if (h < shorterSide) {
            shorterSide = h;
        }
        // For a shorter side of 1080: padding 162, focusPadding 194, focusSize 216, stroke width
        // 10.
        padding = shorterSide * 15 / 100;
        focusPadding = shorterSide * 18 / 100;
        focusSize = shorterSide * 20 / 100;
        focusStrokeWidth = shorterSide * 1 / 100;
    }
}
