package de.eq3.ble.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.eq3.ble.android.R;
import de.eq3.ble.android.view.listener.IArcValueChangeListener;

import java.util.LinkedList;
import java.util.List;

/**
 * This is a custom view for an open segmented circual progress view.
 * On top of just showing a progress, this view provides the following functionality:
 * <ul>
 * <li> free range of progress ("values") can be set with setArcMinValue() and setArcMaxValue().
 *         The default values for min and max value are 0 and 100.</li>
 * <li> a Value can conveniently be set with setValue()</li>
 * <li> The widget is interaction enabled. Users can drag the thumb around to change the angle.</li>
 * <li>the widget only gets it size FROM the layout. this is intended.</li>
 * </ul>
 */
public class OpenArcView extends View
{
// ///////////////////// Attributes //////////////////////

    /**
     * The color of the part of the arc outside of the arc indicator.
     */
    private int           arcBackgroundColor;

    /**
     * This color is used for both the indicator arc and the thumb paint.
     */
    private int           arcForegroundColor;

    /**
     * The stroke width of the arc indicator
     */
    private int           arcStrokeWidth          = 5;


    /**
     * The stroke width of the arc (outside the part of the arc indicator) 
     */
    private int           inactiveArcStrokeWidth;

    /**
     * Canvas degrees: 0 is east and angles grow clockwise, so 135 is lower left.
     */
    private int           arcStartAngle           = 135;

    /**
     * readAttributes adds a turn to negative values and caps this at 360; 360 closes the arc.
     */
    private int           arcMaxSweep             = 270;

    /**
     * The value which the arc represents, when the arc is closed / or the maximum angle is reached.
     */
    private float         arcMaxValue;

    /**
     * The value, which the arc starts counting from.
     */
    private float         arcMinValue;

    /**
     * The value the arc is currently on. (Same as arcMinValue + arc progress in percent * value range)
     */
    private float         arcValue;

    /**
     * The center of arcRectF is the origin of all touch math and is set in onLayout.
     */
    private PointF        pointTranslate          = new PointF(0, 0);

    private RectF         arcRectF;
    private Paint         arcPaint;
    private Paint         arcGrayPaint;

    private float         thumbRadius             = 20;

    private Paint         thumbPaint;

    /**
     * The angle position of the thumb. Calling it "position" because it samples the current thumb position - its not what should be used for determining the angle of the arc proper.
     * Its a position measured in an 360deg turn, but not in respect to the handling of the logical arc.
     */
    private int           thumbAngle              = arcStartAngle + 180;

    /**
     * Indicates, if the user is moving the slider
     */
    private boolean       moving                  = false;

    /**
     * Defines the thumbs start angle. Relevant, if an arc not starting at x:0deg y is used.
     */
    private int           thumbStartAngle         = 270;

    Matrix                matrix;

    /**
     * Get the point, where the thumb is
     */
    private PointF        rotatedThumbPoint;

    /**
     * Determines whether the thumb is drawn or not
     */
    private boolean       drawThumb               = true;

    /**
     * Determines how much fluent room there is for the thumb to draw around the arc within the widget
     */
    float                 distanceFromBoundary    = 0;

    /**
     * Determines whether the touch of the user has focused the thumb at all.
     */
    private boolean       thumbTouched            = false;

    /**
     * Determines whether the arc has a gap, i.e. its sweep is less than a full turn.
     */
    private boolean       arcOpen                 = true;

    /**
     * The value last sent to listeners, used to skip repeats.
     */
    private float         lastArcValue;

    /**
     * Sets up a list which holds the listeners which react to a change of the value of the arc.
     */
    List<IArcValueChangeListener> changeListener  = new LinkedList<IArcValueChangeListener>();

    private Drawable      thumbDrawable;
    private Drawable      thumbDrawableTouched;


    private int           blueArcThumbDiff;


    private boolean       drawIndicatorArc;

    int                   arcGapMidAngle;


    /**
     * Radius within which touches do not trigger anything.
     * Less than that will just not work.
     */
    float                 ignoreTouchRadius;

// ///////////////////////// Constructor ///////////////////////

    public OpenArcView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        // readAttributes must come first, because initialize copies the stroke widths and colors
        // into the paints.
        this.readAttributes(attrs);
        this.initialize();
    }

    public OpenArcView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.readAttributes(attrs);
        this.initialize();
    }

    public OpenArcView(final Context context)
    {
        super(context);
        // Without attributes, readAttributes gives its defaults, which also set the angle
        // constants.
        this.readAttributes(null);
        this.initialize();
    }

// ///////////////////// Methods ////////////////////////

    /**
     * Reads out the attributes of the OpenArcView styleable.
     * @param attrs
     */
    private void readAttributes(final AttributeSet attrs)
    {
        final TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OpenArcView, 0, 0);
        if ( a != null )
        {
            this.arcMinValue = a.getFloat(R.styleable.OpenArcView_arcMinValue, 0);
            this.arcMaxValue = a.getFloat(R.styleable.OpenArcView_arcMaxValue, 100);
            this.arcStrokeWidth = a.getDimensionPixelSize(R.styleable.OpenArcView_arcStrokeWidth, 5);
            this.inactiveArcStrokeWidth = a.getDimensionPixelSize(R.styleable.OpenArcView_inactiveArcStrokeWidth, 2);
            this.drawIndicatorArc = a.getBoolean(R.styleable.OpenArcView_drawIndicatorArc, true);
            this.arcStartAngle = a.getInt(R.styleable.OpenArcView_arcStartAngle, 135);
            this.arcMaxSweep = a.getInt(R.styleable.OpenArcView_arcMaxSweep, 270);
            this.arcBackgroundColor = a.getColor(R.styleable.OpenArcView_arcBackgroundColor, this.getResources().getColor(android.R.color.darker_gray));
            this.arcForegroundColor = a.getColor(R.styleable.OpenArcView_arcForegroundColor, this.getResources().getColor(android.R.color.holo_blue_light));

            this.thumbRadius = a.getDimensionPixelSize(R.styleable.OpenArcView_thumbRadius, 20);

            // A negative value means take a full turn and add the negative value
            if ( this.arcMaxSweep < 0 )
            {
                this.arcMaxSweep += 360;
            }
            // spec is protection against an arc to large for display
            else if ( this.arcMaxSweep > 360 )
            {
                this.arcMaxSweep = 360;
            }
            
            // This reads the sweep, so it must follow the normalization above.
            this.updateAngleCalculationConstants();

            // thumbAngle is an offset from the arc start. The default 0 puts the thumb at the
            // start, which is the min value.
            this.thumbAngle = this.arcStartAngle + a.getInt(R.styleable.OpenArcView_thumbAngle, 0);
            
            // No listener can be registered during construction, so this call only seeds arcValue
            // and lastArcValue.
            this.updateArcValue(false);

            a.recycle();
        }

    }

    /**
     * Updates the angle constants which are used to calculate progress in regards to open angles, etc.
     */
    private void updateAngleCalculationConstants()
    {
        // The arc start in the thumb's frame, where 0 is north instead of east. The default start
        // of 135 gives 225, the thumb angle at which the indicator sweep is zero.
        this.blueArcThumbDiff = this.arcStartAngle + 90;
        if ( this.blueArcThumbDiff >= 360 )
        {
            this.blueArcThumbDiff -= 360;
        }


        // This is the middle of the gap, moved into the thumb frame. With the defaults, 135 + 270
        // = 405 wraps to 45, (45 + 135) / 2 = 90 (straight down on the canvas), and adding 90
        // gives 180.
        this.arcGapMidAngle = this.arcStartAngle + this.arcMaxSweep;
        if ( this.arcGapMidAngle >= 360 )
        {
            this.arcGapMidAngle -= 360;
        }
        this.arcGapMidAngle += this.arcStartAngle;
        this.arcGapMidAngle /= 2;
        this.arcGapMidAngle += 90;

        if ( this.arcMaxSweep == 360 )
        {
            this.arcOpen = false;
        }
    }


    /**
     * Initializes the arc, paints and rectangle.
     */
    private void initialize()
    {
        this.matrix = new Matrix();

        this.arcPaint = new Paint();
        this.arcPaint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(this.arcStrokeWidth);
        this.arcPaint.setColor(this.arcForegroundColor);


        this.arcRectF = new RectF(0, 0, 0, 0);


        this.arcGrayPaint = new Paint();
        this.arcGrayPaint.setAntiAlias(true);
        this.arcGrayPaint.setStyle(Paint.Style.STROKE);
        this.arcGrayPaint.setStrokeWidth(this.inactiveArcStrokeWidth);
        this.arcGrayPaint.setColor(this.arcBackgroundColor);

        this.thumbPaint = new Paint();
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.arcForegroundColor);

        this.rotatedThumbPoint = new PointF(0, 0);

        // Re-applying the current clickable state makes drawThumb follow it, so a view that is not
        // clickable hides the thumb.
        this.setClickable(this.isClickable());

        this.thumbDrawable = this.getResources().getDrawable(R.drawable.eq3_base_scrubber_control_normal_holo);
        this.thumbDrawableTouched = this.getResources().getDrawable(R.drawable.eq3_base_scrubber_control_pressed_holo);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if ( changed )
        {
            int size;
            final int width = right - left;
            final int height = bottom - top;
            // Use the smaller dimension as the size, to fit everything into the screen space.
            size = ( width <= height ) ? width : height;
            // The rectangle is inset by the stroke width plus the thumb radius so that the stroke
            // and the thumb stay inside the view. Padding is not applied here. For size 300,
            // stroke 5 and radius 20, the rectangle runs from 25 to 275, the center is 150,150 and
            // the ignore radius is 50.
            this.distanceFromBoundary = this.arcStrokeWidth + this.thumbRadius;
            // Set the size of the rectangle where the arc is defined in respect to the full current widget width and height.
            this.arcRectF.set(this.distanceFromBoundary, this.distanceFromBoundary, size - this.distanceFromBoundary, size - this.distanceFromBoundary);
            // Set the center point to allow for arc-angle-math
            this.pointTranslate.set(this.arcRectF.centerX(), this.arcRectF.centerY());

            this.ignoreTouchRadius = size / 6f;
        }
    }

    @Override
    public void setClickable(final boolean clickable)
    {
        // setClickable and setEnabled both write drawThumb, and the last call wins.
        this.drawThumb = clickable;
        super.setClickable(clickable);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        this.drawThumb = enabled;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = this.getMeasuredWidth();
        final int height = this.getMeasuredHeight();

        final int chosenDimension = Math.min(width - this.getPaddingRight() - this.getPaddingLeft(), height - this.getPaddingTop() - this.getPaddingBottom());

        // This squares the view: the smaller content side plus the padding on each axis.
        this.setMeasuredDimension(chosenDimension + this.getPaddingLeft() + this.getPaddingRight(), chosenDimension + this.getPaddingTop() + this.getPaddingBottom());
    }

    private static final int   MAX_ARC_VALUE   = 360;


    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        // Draw gray part over whole area
        canvas.drawArc(this.arcRectF, this.arcStartAngle, this.arcMaxSweep, false, this.arcGrayPaint);

        // Thumb angle relative to the thumb start angle, kept within a full turn
        float thumbFrameAngle = this.thumbAngle - this.thumbStartAngle;
        // Subtracting 270 equals adding 90 modulo 360. It turns the canvas angle from
        // getTouchAngle into the north-based angle used to rotate the thumb. A touch at east (0)
        // gives 90.
        if ( thumbFrameAngle < 0 )
        {
            thumbFrameAngle += 360;
        }

        // With the defaults, thumb-frame angles in (135, 180] snap to 135, the arc's end, and
        // those in (180, 225) snap to 225, its start. Only the drawing snaps; thumbAngle keeps the
        // raw touch angle.
        if ( this.arcOpen )
        {
            // If the thumb lies in the gap of the arc, snap it to the closer end of the arc. The
            // arc's end in the thumb frame is start + sweep + 90, which the defaults give as 135.
            final int arcEndAngle = ( this.arcStartAngle + this.arcMaxSweep + 90 ) % 360;
            if ( ( thumbFrameAngle <= this.arcGapMidAngle ) && ( thumbFrameAngle > arcEndAngle ) )
            {
                thumbFrameAngle = arcEndAngle;
            }
            else if ( ( thumbFrameAngle > this.arcGapMidAngle ) && ( thumbFrameAngle < this.arcStartAngle + 90 ) )
            {
                thumbFrameAngle = this.arcStartAngle + 90;
            }
        }



        // -90 is north
        float sweepAngle = thumbFrameAngle - this.blueArcThumbDiff;
        // For a touch at east, 90 - 225 = -135 and adding 360 gives 225, so the indicator runs
        // from 135 to 360 on the canvas.
        if ( sweepAngle < 0 )
        {
            sweepAngle += 360;
        }
        
        
        if (this.drawIndicatorArc) {
        	// Draw the blue arc for the ambient light ring state
        	canvas.drawArc(this.arcRectF, this.arcStartAngle, sweepAngle, false, this.arcPaint);
        }

        // should the thumb be drawn?
        if ( this.drawThumb )
        {
            // Reset existing values in matrix.
            this.matrix.reset();

            final float[] point = new float[2];
            // Set point to north
            point[0] = this.arcRectF.centerX();
            point[1] = this.arcRectF.top;
            // Rotate the matrix appropriately
            this.matrix.preRotate(thumbFrameAngle, this.arcRectF.centerX(), this.arcRectF.centerY());
            // Transform the north-pointing point according to the matrix:
            this.matrix.mapPoints(point);

            // Save the result in the rotatedThumbPoint member
            this.rotatedThumbPoint.set(point[0], point[1]);

            if ( this.thumbTouched )
            {
                this.thumbDrawableTouched.setBounds((int) ( point[0] - this.thumbRadius ), (int) ( point[1] - this.thumbRadius ), (int) ( point[0] + this.thumbRadius ), (int) ( point[1] + this.thumbRadius ));
                this.thumbDrawableTouched.draw(canvas);
            }
            else
            {
                this.thumbDrawable.setBounds((int) ( point[0] - this.thumbRadius ), (int) ( point[1] - this.thumbRadius ), (int) ( point[0] + this.thumbRadius ), (int) ( point[1] + this.thumbRadius ));
                this.thumbDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // Starting as true means a disabled or non-clickable view still consumes every event
        // without acting on it.
        boolean returnValue = true;
        // If the view is disabled, don't touch event in the first place
        if ( this.isClickable() && this.isEnabled() )
        {
            final float x = event.getX();
            final float y = event.getY();

            switch ( event.getAction() & MotionEvent.ACTION_MASK )
            {


                case MotionEvent.ACTION_DOWN:

                    // Only react, if touch was outside of ignore radius.
                    if ( this.isTouchOutsideIgnoreRadius(x, y) )
                    {
                        this.setPressed(true);
                        this.thumbTouched = true;
                        // DOWN does not move the thumb. It reports the value for the current
                        // thumbAngle, which notifies only if that value changed.
                        this.updateArcValue();
                    }
                    else
                    {
                        // Returning false on DOWN means the rest of this gesture is not delivered
                        // to the view.
                        returnValue = false;
                    }


                    break;

                case MotionEvent.ACTION_MOVE:
                    // Only responsive, if touch outside of ignore radius
                    if ( this.isTouchOutsideIgnoreRadius(x, y) )
                    {
                        // moving is set before updateArcValue so that listeners see true during a
                        // drag.
                        this.moving = true;
                        this.thumbAngle = this.getTouchAngle(x, y);
                        this.invalidate();
                        this.updateArcValue();
                    }
                    else
                    {
                        returnValue = false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    this.thumbTouched = false;

                    // UP takes the angle even inside the ignore radius.
                    this.thumbAngle = this.getTouchAngle(x, y);
                    this.invalidate();
                    this.setPressed(false);
                    // moving is cleared before the final notification so that it reports false.
                    // Passing true makes listeners hear the release even when the value is
                    // unchanged.
                    this.moving = false;
                    this.updateArcValue(true);
                    break;

                // CANCEL resets the touch state but keeps the last thumb angle and sends no
                // notification.
                case MotionEvent.ACTION_CANCEL:
                    this.thumbTouched = false;
                    this.setPressed(false);
                    this.moving = false;
                    break;

                default:
                    returnValue = false;
                    break;
            }
        }
        return returnValue;
    }

    /**
     * Determines, whether a touch is outside of the inner ignore radius.
     * @param x horizontal position of touch
     * @param y vertical position of touch
     * @return Returns true, if the given touch position is outside of the ignore radius of the view.
     */
    private boolean isTouchOutsideIgnoreRadius(final float x, final float y)
    {
        final float opposite = x - this.pointTranslate.x;
        final float ajacent = y - this.pointTranslate.y;

        final float touchDistance = (float) Math.sqrt((opposite * opposite) + (ajacent * ajacent));

        // The test is strict, so a touch exactly on the radius is ignored. Before the first
        // layout, the radius is 0 and the center is 0,0.
        return touchDistance > this.ignoreTouchRadius;
    }

    /**
     * Returns the angle of touch, calculated from the arcs current center and the given x and y positions.
     * Negative angles get 360deg added.
     * first quadrant (lower right): 0-89 Deg
     * second quadrant (lower left): 90-180 Deg
     * third quadrant (upper left): 181-270 Deg
     * 4th quadrant (upper right): 271-360 Deg
     * @param x horizontal position of touch
     * @param y vertical position of touch
     * @return angle between arc center and touch position.
     */
    private int getTouchAngle(final float x, final float y)
    {
        final float opposite = x - this.pointTranslate.x;
        final float ajacent = y - this.pointTranslate.y;

        // Screen y grows downward, so the angle grows clockwise: 0 is right of center, 90 is
        // below, 270 is above. The cast truncates toward zero to whole degrees.
        final double angle = Math.toDegrees(Math.atan2(ajacent, opposite));

        return (int) ( angle < 0 ? angle + 360 : angle );
    }

    /**
     * This method propagates an upate of the value / angle to all registered Value listeners.
     */
    private void updateArcValue()
    {
        this.updateArcValue(false);
    }

    /**
     * Updates the internal value used for representing the arc of the circle indicating the ambient light
     * @param forceNotify if true, listeners are notified even if the value did not change
     */
    private void updateArcValue(final boolean forceNotify)
    {
        int newArcDiffAngle;
        // This is the angle in degrees clockwise from the arc start. For a touch at east with the
        // defaults, 0 - 135 = -135, adding 360 gives 225, and the value is 100 * 225 / 270 =
        // 83.33.
        final int thumbPositionWeighted = ( this.thumbAngle - this.arcStartAngle );
        newArcDiffAngle = thumbPositionWeighted < 0 ? thumbPositionWeighted + 360 : thumbPositionWeighted;
        // If the angle exceeds the overflow angle
        if ( newArcDiffAngle > this.arcMaxSweep )
        {
            // If the angle is closer to the start of the arc than to its end
            if ( ( newArcDiffAngle - this.arcMaxSweep ) > ( ( 360 - this.arcMaxSweep ) / 2 ) )
            {
                this.arcValue = this.arcMinValue;
            }
            // If the difference of the angle is smaller the current angle is closer to the Max value
            else
            {
                this.arcValue = this.arcMaxValue;
            }
        }
        else if ( newArcDiffAngle == 360 )
        {
            this.arcValue = this.arcMaxValue;
        }
        else
        {
            this.arcValue = ( ( ( this.arcMaxValue - this.arcMinValue ) * ( newArcDiffAngle ) / this.arcMaxSweep ) );
            this.arcValue += this.arcMinValue;
        }



        if ( this.arcValue < this.arcMinValue )
        {
            this.arcValue = this.arcMinValue;
        }
        else if ( this.arcValue > this.arcMaxValue )
        {
            this.arcValue = this.arcMaxValue;
        }

        // The comparison against the last notified value is exact. lastArcValue starts at 0, so
        // the first non-zero value notifies.
        if ( ( this.arcValue != this.lastArcValue ) || forceNotify )
        {
            this.lastArcValue = this.arcValue;
            this.propagateChangeEvent();
        }
    }

    /**
     * Determine the minimum allowed value for the arc.
     * Touching or pulling the dial to the border of the defined arc angle, will result in this value being set as the value.
     * @param _value
     * @see {@link #setArcMaxValue(float)}
     */
    public void setArcMinValue(final float _value)
    {
        // Neither range setter recalculates arcValue or the thumb. The new range applies from the
        // next update or setValue call.
        this.arcMinValue = _value;
    }

    /**
     * Determine the maximum allowed value for the arc. 
     * Touching or pulling the dial to the border of the defined arc angle, will result in this value being set as the value.
     * @param _value
     * @see {@link #setArcMinValue(float)}
     */
    public void setArcMaxValue(final float _value)
    {
        this.arcMaxValue = _value;
    }


    /**
     * Gets the minimum value of the arc.
     */
    public float getArcMinValue()
    {
        return this.arcMinValue;
    }

    public float getArcMaxValue()
    {
        return this.arcMaxValue;

    }

    /**
     * Set the value of the progress arc. This value is part of the arc minimum and maximum values. 
     * It represents the value of the arc at the current angle. 
     * @param _value 
     */
    public void setValue(final float _value)
    {
        float newValue = _value;
        /*
        * If you set values beyond arcMinValue or arcMaxValue they
        * are rectifyed to these values.
        */
        if ( newValue > this.arcMaxValue )
        {
            newValue = this.arcMaxValue;
        }
        else if ( newValue < this.arcMinValue )
        {
            newValue = this.arcMinValue;
        }

        // The angle is rounded to whole degrees, so getValue can differ from the value passed.
        // With the defaults, 33 gives 270 * 0.33 = 89.1, rounded to 89, so thumbAngle is 224 and
        // getValue returns 100 * 89 / 270 = 32.96. The angle can exceed 360 (up to 405 by
        // default); onDraw and updateArcValue wrap it.
        this.thumbAngle = (int) ( ( ( ( (double) ( newValue - this.arcMinValue ) * this.arcMaxSweep ) / ( this.arcMaxValue - this.arcMinValue ) ) ) + 0.5 ) + this.arcStartAngle;
        this.updateArcValue();
        this.invalidate();
    }

    /**
     * Get the current value of the control. The value is part of the range between arcMinValue
     * and arcMaxValue and represents the current position of the finger on the control.
     * @return The current progress value. This will fall in the range min..max, where min &lt; max.
     */
    public float getValue()
    {
        return this.arcValue;
    }

    /**
     * Compares two pairs of values. Returns true, if the difference within each pair is equal to limit or less than limit.
     * @param test_value_1
     * @param test_value_2
     * @param test_value_3
     * @param test_value_4
     * @param limit
     * @return true, if both pairs differ by no more than limit.
     */
    private boolean fuzzyCompare(final float test_value_1, final float test_value_2, final float test_value_3, final float test_value_4, final float limit)
    {
        return ( Math.abs(test_value_1 - test_value_2) <= limit ) && ( Math.abs(test_value_3 - test_value_4) <= limit );
    }





    public void addChangeListener(final IArcValueChangeListener _changeListener)
    {
        this.changeListener.add(_changeListener);
    }

    public boolean removeChangeListener(final IArcValueChangeListener _changeListener)
    {
        return this.changeListener.remove(_changeListener);
    }

    /**
     * propagates a change event to all registered change listeners.
     */
    private void propagateChangeEvent()
    {
        for( final IArcValueChangeListener listener : this.changeListener )
        {
            // This iterates the list directly, so a listener that adds or removes listeners from
            // this callback triggers ConcurrentModificationException. A listener added twice is
            // called twice.
            listener.onArcValueChanged(this.arcValue, this.moving);
        }
    }
}
