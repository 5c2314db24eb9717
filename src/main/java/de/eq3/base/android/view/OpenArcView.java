/*
 * Draws an open or full-circle arc dial whose thumb the user drags to pick a float value between a
 * minimum and a maximum. Constructors with attributes call readAttributes before initialize,
 * because the paints copy the stroke widths and colours when they are created. Touch events set
 * thumbAngle from the finger position. updateArcValue maps that angle linearly onto the value
 * range, and onDraw turns it into a rotation for the thumb and a sweep for the foreground arc.
 * Listeners receive each changed value, plus a forced call on release, with a flag telling whether
 * a drag is under way.
 */
package de.eq3.base.android.view;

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

import de.eq3.base.android.R;
import de.eq3.base.android.view.listener.IArcValueChangeListener;

import java.util.LinkedList;
import java.util.List;

public class OpenArcView extends View {

	private static final int MAX_ARC_VALUE = 360;

	private int arcStrokeWidth = 5;
	private int arcStartAngle = 135;
	private int arcMaxSweep = 270;
	private int inactiveArcStrokeWidth;

	private PointF pointTranslate = new PointF(0, 0);
	private RectF arcRectF;
	private Paint arcPaint;
	private Paint arcGrayPaint;
	private int arcBackgroundColor;
	private int arcForegroundColor;
	private Drawable thumbDrawable;
	private Drawable thumbDrawableTouched;

	private PointF rotatedThumbPoint;
	private float thumbRadius = 20f;
	private Paint thumbPaint;

	private int blueArcThumbDiff;
	int arcGapMidAngle;

	/**
	 * Thumb position in drawArc degrees, clockwise from 3 o'clock, as getTouchAngle returns them.
	 * setValue can push it past 359 (405 for the maximum with the defaults), and the wrapping in
	 * onDraw and updateArcValue absorbs that.
	 */
	private int thumbAngle = arcStartAngle + 180;
	/**
	 * The thumb is drawn by rotating the 12 o'clock point, which lies at 270 in drawArc degrees,
	 * so subtracting this turns thumbAngle into a rotation.
	 */
	private int thumbStartAngle = 270;

	/**
	 * Indicator if thumb is touched during scrolling(moving of thumb)
	 */
	private boolean moving = false;

	/**
	 * Indicator to control the drawing of scrub thumb (e.g you'd want to keep
	 * drawing thumb only if arc is enabled)
	 */
	private boolean drawThumb = true;

	/**
	 * Provides possibility to show indicator (the blue arc behind thumb).
	 */
	private boolean drawIndicatorArc;

	float distanceFromBoundary = 0f;

	private boolean thumbTouched = false;

	private float arcMinValue;

	private float arcMaxValue;

	private float arcValue;

	private float lastArcValue;

	private boolean arcOpen = true;

	Matrix matrix;

	float ignoreTouchRadius;

	/**
	 * Listeners are called in the order they were added, and a listener added twice is called
	 * twice.
	 */
	List<IArcValueChangeListener> changeListener = new LinkedList<IArcValueChangeListener>();

	public OpenArcView(Context context) {
		super(context);
		initialize();
	}

	public OpenArcView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Runs before initialize so the paints pick up the widths and colours read here; the
		// one-argument constructor skips it and keeps the field defaults.
		readAttributes(attrs);

		initialize();
	}

	public OpenArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(attrs);

		initialize();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray xmlAttr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OpenArcView, 0, 0);
		if (xmlAttr != null) {
			arcMinValue = xmlAttr.getFloat(R.styleable.OpenArcView_arcMinValue, 0f);
			arcMaxValue = xmlAttr.getFloat(R.styleable.OpenArcView_arcMaxValue, 100f);

			arcStrokeWidth = xmlAttr.getDimensionPixelSize(R.styleable.OpenArcView_arcWidth, 5);
			inactiveArcStrokeWidth = xmlAttr.getDimensionPixelSize(R.styleable.OpenArcView_arcInactiveWidth, 2);
			drawIndicatorArc = xmlAttr.getBoolean(R.styleable.OpenArcView_arcShowIndicator, true);

			arcStartAngle = xmlAttr.getInt(R.styleable.OpenArcView_arcStartAngle, 135);
			arcMaxSweep = xmlAttr.getInt(R.styleable.OpenArcView_arcMaxSweep, 270);

			arcBackgroundColor = xmlAttr.getColor(R.styleable.OpenArcView_arcBackgroundColor, getResources().getColor(android.R.color.darker_gray));
			arcForegroundColor = xmlAttr.getColor(R.styleable.OpenArcView_arcForegroundColor, getResources().getColor(android.R.color.holo_blue_light));

			thumbRadius = xmlAttr.getDimensionPixelSize(R.styleable.OpenArcView_thumbRadius, 20);

			// A negative sweep is wrapped once, so -90 becomes 270, while anything above a full
			// turn is capped at 360.
			if (arcMaxSweep < 0) {
				arcMaxSweep += 360;
			} else if (arcMaxSweep > 360) {
				arcMaxSweep = 360;
			}

			updateAngleCalculationConstants();

			thumbAngle = arcStartAngle + xmlAttr.getInt(R.styleable.OpenArcView_startValue, 0);
			updateArcValue();

			xmlAttr.recycle();
		}
	}

	private void updateAngleCalculationConstants() {
		// The arc start expressed in thumb-rotation space, where rotation equals drawArc angle
		// plus 90: start 135 gives 225.
		blueArcThumbDiff = arcStartAngle + 90;
		if (blueArcThumbDiff >= 360) {
			blueArcThumbDiff -= 360;
		}

		// Averages the wrapped arc end with the start and adds 90, giving the gap's midpoint in
		// rotation space, which onDraw uses to decide which arc end a thumb in the gap snaps to.
		arcGapMidAngle = arcStartAngle + arcMaxSweep;
		if (arcGapMidAngle >= 360) {
			arcGapMidAngle -= 360;
		}

		arcGapMidAngle += arcStartAngle;
		arcGapMidAngle /= 2;
		arcGapMidAngle += 90;

		// A full circle has no gap, so onDraw skips its snapping.
		if (arcMaxSweep == 360) {
			arcOpen = false;
		}
	}

	private void initialize() {
		matrix = new Matrix();

		// Arc Indicator
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(arcStrokeWidth);
		arcPaint.setColor(arcForegroundColor);
		arcRectF = new RectF(0, 0, 0, 0);

		// Arc in gray color (that arc is static)
		arcGrayPaint = new Paint();
		arcGrayPaint.setAntiAlias(true);
		arcGrayPaint.setStyle(Paint.Style.STROKE);
		arcGrayPaint.setStrokeWidth(inactiveArcStrokeWidth);
		arcGrayPaint.setColor(arcBackgroundColor);

		// Thumb Indicator
		thumbPaint = new Paint();
		thumbPaint.setAntiAlias(true);
		thumbPaint.setStyle(Paint.Style.FILL);
		thumbPaint.setColor(arcForegroundColor);
		rotatedThumbPoint = new PointF(0, 0);

		// Syncs drawThumb with the clickable state that the View constructor already set from XML.
		setClickable(isClickable());

		thumbDrawable = getResources().getDrawable(R.drawable.eq3_base_scrubber_control_normal_holo);
		thumbDrawableTouched = getResources().getDrawable(R.drawable.eq3_base_scrubber_control_pressed_holo);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			int arcWidth = right - left;
			int arcHeight = bottom - top;
			int arcDiameter = arcWidth > arcHeight ? arcHeight : arcWidth;
			// Insets the arc by stroke width plus thumb radius so the thumb drawn on the arc stays
			// inside the view.
			distanceFromBoundary = arcStrokeWidth + thumbRadius;
			arcRectF.set(distanceFromBoundary, distanceFromBoundary,
					arcDiameter - distanceFromBoundary,
					arcDiameter - distanceFromBoundary);

			pointTranslate.set(arcRectF.centerX(), arcRectF.centerY());

			// Touches closer to the centre than this are ignored; a 300 px dial gives 50 px.
			ignoreTouchRadius = arcDiameter / 6f;
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		drawThumb = clickable;
		super.setClickable(clickable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		drawThumb = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int chosenWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
		int chosenHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		// Forces a square using the smaller content side, so 400 by 300 with no padding measures
		// 300 by 300.
		int chosenDimension = Math.min(chosenWidth, chosenHeight);
		int chosenWidthSize = getPaddingLeft() + chosenDimension + getPaddingRight();
		int chosenHeightSize = getPaddingTop() + chosenDimension + getPaddingBottom();

		setMeasuredDimension(chosenWidthSize, chosenHeightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The background arc always covers the whole sweep, whatever the value.
		canvas.drawArc(arcRectF, arcStartAngle, arcMaxSweep, false, arcGrayPaint);

		// Converts thumbAngle to a rotation from 12 o'clock: thumbAngle 270, the top, gives 0.
		float calculatedArcAngle = thumbAngle - thumbStartAngle;
		if (calculatedArcAngle < 0) {
			calculatedArcAngle += 360;
		}

		if (arcOpen) {
			// Keeps the drawn thumb off the gap. The arc's end in this rotation space is start +
			// sweep + 90. With the defaults 135/270 the gap midpoint is 180: rotations in
			// (135, 180] snap to 135, the arc's end, and those in (180, 225) snap to 225, its start.
			int arcEndAngle = (arcStartAngle + arcMaxSweep + 90) % 360;
			if (calculatedArcAngle <= (arcGapMidAngle) && calculatedArcAngle > (arcEndAngle)) {
				calculatedArcAngle = arcEndAngle;
			} else if (calculatedArcAngle > (arcGapMidAngle) && calculatedArcAngle < (arcStartAngle + 90)) {
				calculatedArcAngle = arcStartAngle + 90;
			}
		}

		// Sweep of the foreground arc from its start; rotation 0 with the default start gives 0 -
		// 225 + 360 = 135.
		float blueArcSweepAngle = calculatedArcAngle - blueArcThumbDiff;
		if (blueArcSweepAngle < 0) {
			blueArcSweepAngle += 360;
		}

		if (drawIndicatorArc) {
			canvas.drawArc(arcRectF, arcStartAngle, blueArcSweepAngle, false, arcPaint);
		}
		
		if (drawThumb) {
			matrix.reset();
              
			// This is the trick. If we want to make the point(center + thumb)
			// rotate around the center, I need to do two steps
			// 1. We set the the matrix to know the next draw angle using
			// matrix.preRotate.
			// 2. We need to rotate the point to the position defined by the
			// matrix.(mapPoint)
			float[] point = new float[] { arcRectF.centerX(), arcRectF.top };
			matrix.preRotate(calculatedArcAngle, arcRectF.centerX(), arcRectF.centerY());
			matrix.mapPoints(point);    
			rotatedThumbPoint.set(point[0], point[1]);
		                      
			// The pressed drawable is shown from ACTION_DOWN until release or cancel.
			if (thumbTouched) {
				thumbDrawableTouched.setBounds((int) (point[0] - thumbRadius), (int) (point[1] - thumbRadius),
						(int) (point[0] + thumbRadius), (int) (point[1] + thumbRadius));
				thumbDrawableTouched.draw(canvas);
			}
			else {
				thumbDrawable.setBounds((int) (point[0] - thumbRadius), (int) (point[1] - thumbRadius),
						(int) (point[0] + thumbRadius), (int) (point[1] + thumbRadius));
				thumbDrawable.draw(canvas);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true still consumes the event, so a disabled or non-clickable dial swallows
		// touches without reacting.
		if (!isClickable() || !isEnabled()) {
			return true;
		}

		float eventX = event.getX();
		float eventY = event.getY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// DOWN only marks the press; the thumb does not move until the first MOVE. Returning
			// false for a touch near the centre makes Android withhold the rest of that gesture.
			if (isTouchOutsideIgnoreRadius(eventX, eventY)) {
				setPressed(true);
				thumbTouched = true;
				updateArcValue();
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isTouchOutsideIgnoreRadius(eventX, eventY)) {
				moving = true;
				thumbAngle = getTouchAngle(eventX, eventY);
				invalidate();
				updateArcValue();
			}
			else {
				// The gesture keeps arriving here because DOWN was accepted; the thumb stays at
				// its last angle.
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			thumbTouched = false;
			// A release inside the ignore radius keeps the last angle, as MOVE does.
			if (isTouchOutsideIgnoreRadius(eventX, eventY)) {
				thumbAngle = getTouchAngle(eventX, eventY);
			}
			invalidate();
			setPressed(false);
			moving = false;
			// Forces one listener call on release even when the value did not change, with moving
			// already false.
			updateArcValue(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel clears the press state but leaves the value and thumbAngle as the last MOVE
			// set them.
			thumbTouched = false;
			setPressed(false);
			moving = false;
			break;
		default:
			return false;
		}
		return true;
	}

	private boolean isTouchOutsideIgnoreRadius(float eventX, float eventY) {
		float fromCenterX = eventX - pointTranslate.x;
		float fromCenterY = eventY - pointTranslate.y;
		float touchPointCenterDist = (float) Math.sqrt((fromCenterX * fromCenterX) + (fromCenterY * fromCenterY));
		
		return (touchPointCenterDist > ignoreTouchRadius);
	}

	/**
	 * Returns the angle of the touch point around the arc center in degrees
	 * (0-359), measured clockwise from the 3 o'clock position.
	 */
	private int getTouchAngle(float eventX, float eventY) {
		// Remove the touch point from center
		float fromCenterX = eventX - pointTranslate.x;
		float fromCenterY = eventY - pointTranslate.y;

		// With y growing downward, a touch straight below the centre gives 90 and one straight
		// above gives -90, which becomes 270.
		double angleInRadians = Math.atan2(fromCenterY, fromCenterX);

		double degree = Math.toDegrees(angleInRadians);

		// Map negative angles into the 0-360 range
		if (degree < 0) {
			degree = 360 + degree;
		}
		// Truncates, so 359.7 becomes 359.
		return (int) degree;
	}

	private void updateArcValue() {
		updateArcValue(false);
	}
	
	private void updateArcValue(boolean triggerEvent) {
		// With the defaults, thumbAngle 270 gives 135 degrees into the arc.
		int currentArcAngle = thumbAngle - arcStartAngle;
		if (currentArcAngle < 0) {
			currentArcAngle += 360;
		}
		
		// A thumb in the gap snaps to the nearer end: with sweep 270 each half of the gap is 45
		// degrees, so 315 (45 past the end) maps to the maximum and 325 to the minimum.
		if (currentArcAngle > arcMaxSweep) {
			int middleUnusedSweep = (360 - arcMaxSweep) / 2;
			if (currentArcAngle - arcMaxSweep > middleUnusedSweep)
				arcValue = arcMinValue;
			else
				arcValue = arcMaxValue;
		} else if (currentArcAngle == 360) {
			// Reached only when the sweep is 360 and thumbAngle is exactly start + 360, as
			// setValue produces for the maximum; wrapping keeps every other angle below 360.
			arcValue = arcMaxValue;
		} else {
			// Linear mapping: 135 of 270 degrees over the range 0 to 100 gives 50.
			arcValue = (currentArcAngle * (arcMaxValue - arcMinValue) / arcMaxSweep);
			arcValue += arcMinValue;
		}
		
		if (arcValue < arcMinValue) {
			arcValue = arcMinValue;
		} else if (arcValue > arcMaxValue) {
			arcValue = arcMaxValue;
		}
		
		// lastArcValue starts at 0, so a first value of 0 sends no event unless one is forced.
		if (arcValue != lastArcValue || triggerEvent) {
			lastArcValue = arcValue;
			propagateChangeEvent();
		}
	}

	public void setArcMinValue(float minValue) {
		// Only stores the bound; the current value and the thumb stay unchanged until the next
		// setValue or touch.
		arcMinValue = minValue;
	}

	public void setArcMaxValue(float maxValue) {
		arcMaxValue = maxValue;
	}

	public void setValue(float value) {
		if (value > arcMaxValue) {
			value = arcMaxValue;
		} else if (value < arcMinValue) {
			value = arcMinValue;
		}

		value -= arcMinValue;
		
		// Rounds to the nearest whole degree: value 50 in 0 to 100 with sweep 270 gives 135, and
		// adding the start gives thumbAngle 270.
		int angle = (int)(0.5+arcMaxSweep*(double)value/(arcMaxValue-arcMinValue));
		angle += arcStartAngle;
		
		thumbAngle = angle;
		// Recomputes arcValue from the rounded angle, so the stored value can differ slightly from
		// the one passed in.
		updateArcValue();
				
		invalidate();
	}

	public float getValue() {
		return arcValue;
	}

	private boolean fuzzyCompare(float x0, float x1, float y0, float y1, float fuzziness) {
		return Math.abs(x0 - x1) <= fuzziness && Math.abs(y0 - y1) <= fuzziness;
	}
	
	public void addChangeListener(IArcValueChangeListener l) {
		changeListener.add(l);
	}

	public boolean removeChangeListener(IArcValueChangeListener l) {
		return changeListener.remove(l);
	}

	private void propagateChangeEvent() {
		for (IArcValueChangeListener l : changeListener) {
			// Listeners run on the caller's thread inside the touch or setValue call; moving is
			// true only for changes made while dragging.
			l.onArcValueChanged(arcValue, moving);
		}
	}
}
