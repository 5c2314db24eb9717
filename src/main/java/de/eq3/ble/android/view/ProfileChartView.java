/*
 * Draws one day of a heating profile as a stepped line chart, with temperature labels on the
 * y-axis and hour labels (00 to 24) on the x-axis. Callers first hand over a ProfileDay through
 * setProfileDay, which scans the base and period temperatures, picks the displayed temperature
 * range and recomputes the label and chart rectangles. onLayout and onMeasure recompute those
 * rectangles from the current view size, and onDraw maps minutes of day to x and temperatures to y
 * through getXAxisValue and getYAxisValue. Focus setters only change which of two paints each
 * segment gets, so their effect appears on the next draw.
 */
package de.eq3.ble.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import de.eq3.ble.android.R;
import de.eq3.ble.android.data.model.profile.Period;
import de.eq3.ble.android.data.model.profile.ProfileDay;
import de.eq3.ble.android.util.Pixels;

import java.util.List;

import timber.log.Timber;

/**
 * A view drawing the heating {@link Period}s of a {@link ProfileDay} together with x/y-axis labels.
 */
public class ProfileChartView extends View {
	public static final int NO_SWITCH_POINT_HIGHLIGHTED = -1; // for {@link #highlightSwitchPointAt(int dayTime)}

	// XML attribute values
	private int profileGraphYAxisPadding = 10;
	/**
	 * Filled by readAttributes and then copied into the Paint objects by initialize, so changing
	 * these fields later has no effect on what is drawn.
	 */
	private int foregroundColor;
	private int secondaryForegroundColor;
	private int chartLabelColor;
	private int chartBackgroundColor;
	private float chartLineStrokeWidth;
	private float chartLabelMarkerStrokeWidth;
	private boolean drawSwitchPointDots;

	// Member variables
	private boolean stepwiseScale;
	/**
	 * Null until setProfileDay is called; onDraw then draws only labels and background, and
	 * invalidate skips the boundary computation.
	 */
	private ProfileDay profileDay;
	/**
	 * Lowest and highest temperature among the base temperature and all heating periods, set by
	 * calculateGraphBoundaries and turned into drawingMin and drawingMax.
	 */
	private float minTemperature;
	private float maxTemperature;
	private Path path = new Path(); // used by setupCubicPath
	/**
	 * Temperature range actually shown on the y-axis; the labels print these values truncated to
	 * int and getYAxisValue scales against them.
	 */
	private float drawingMin;
	private float drawingMax;
	/**
	 * View size in pixels; width is only refreshed in onLayout, while height is also refreshed in
	 * onMeasure.
	 */
	private float height;
	private float width;
	@Deprecated
	private int highlightSwitchPointAtMinuteOfDay;
	// various Paint instances for drawing
	private Paint foregroundPaint;
	private Paint secondaryForegroundPaint;
	private Paint chartBackgroundPaint;
	private Paint markerLinePaint;
	private float labelTextSize;
	private float switchPointDotRadius;
	private float switchPointHighlightDotRadius;
	private Paint textPaint;
	@Deprecated
	private Paint switchPointDotPaint;
	/**
	 * When true, base-temperature segments are drawn with the foreground paint and the periods
	 * faded; it takes precedence over focusedPeriod in onDraw.
	 */
	private boolean focusBaseTemperature = false;
	// various boundary-rectangles for drawing
	private Rect backgroundRect;
	private Rect rectYAxisMax;
	private Rect rectYAxisMin;
	private int markerLineLength;
	/**
	 * Static and not final, so the gap between labels and their markers is shared by every
	 * instance of this view.
	 */
	private static int markerLinePadding = 5;
	private static final String degreeString = "\u00B0";
	private static final String xAxisLabel00 = "00";
	private static final String xAxisLabel06 = "06";
	private static final String xAxisLabel12 = "12";
	private static final String xAxisLabel18 = "18";
	private static final String xAxisLabel24 = "24";

	private Rect rectXAxisLabel00;
	private Rect rectXAxisLabel06;
	private Rect rectXAxisLabel12;
	private Rect rectXAxisLabel18;
	private Rect rectXAxisLabel24;
	/**
	 * Compared with each drawn period through equals; null means no period is highlighted.
	 */
	private Period focusedPeriod;

	/**
	 * Only this constructor skips readAttributes, so colors, stroke widths and text size keep
	 * their Java defaults of zero and the y-axis padding keeps its field default of 10.
	 */
	public ProfileChartView(Context context) {
		super(context);
		initialize();
	}

	public ProfileChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initialize();
	}

	public ProfileChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initialize();
	}

	/**
	 * Must run after readAttributes because every Paint takes its color, width and text size from
	 * the attribute fields at this moment.
	 */
	private void initialize() {
		foregroundPaint = new Paint();
		foregroundPaint.setStrokeWidth(chartLineStrokeWidth);
		foregroundPaint.setAntiAlias(true);
		foregroundPaint.setColor(foregroundColor);
		foregroundPaint.setStyle(Paint.Style.STROKE);

		secondaryForegroundPaint = new Paint();
		secondaryForegroundPaint.setStrokeWidth(chartLineStrokeWidth);
		secondaryForegroundPaint.setAntiAlias(true);
		secondaryForegroundPaint.setColor(secondaryForegroundColor);
		secondaryForegroundPaint.setStyle(Paint.Style.STROKE);

		switchPointDotPaint = new Paint();
		switchPointDotPaint.setColor(foregroundColor);
		switchPointDotPaint.setStyle(Paint.Style.FILL);
		switchPointDotPaint.setAntiAlias(true);


		textPaint = new Paint();
		textPaint.setTextSize(labelTextSize);
		textPaint.setColor(chartLabelColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		chartBackgroundPaint = new Paint();
		chartBackgroundPaint.setColor(chartBackgroundColor);

		markerLinePaint = new Paint();
		markerLinePaint.setStrokeWidth(chartLabelMarkerStrokeWidth);
		markerLinePaint.setColor(chartLabelColor);

		// prepare boundary rectangles used for drawing
		backgroundRect = new Rect();
		rectXAxisLabel00 = new Rect();
		rectXAxisLabel06 = new Rect();
		rectXAxisLabel12 = new Rect();
		rectXAxisLabel18 = new Rect();
		rectXAxisLabel24 = new Rect();
		rectYAxisMin = new Rect();
		rectYAxisMax = new Rect();
	}

	private void readAttributes(AttributeSet attrs) {
		Context context = getContext();
		// Attribute defaults below apply when the XML omits an attribute; the y-axis padding then
		// becomes 0, not the field default of 10.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileChartView, 0, 0);
		if(a != null) {
			// check styleable resource to understand which attributes are used here
			profileGraphYAxisPadding = (int) a.getDimension(R.styleable.ProfileChartView_profileGraphYAxisPadding, 0.0f);
			chartBackgroundColor = a.getColor(R.styleable.ProfileChartView_chartBackgroundColor, 0);
			foregroundColor = a.getColor(R.styleable.ProfileChartView_foregroundColor, Color.BLACK);
			secondaryForegroundColor = a.getColor(R.styleable.ProfileChartView_secondaryForegroundColor, Color.LTGRAY);
			chartLabelColor = a.getColor(R.styleable.ProfileChartView_chartLabelColor, Color.BLACK);
			labelTextSize = a.getDimension(R.styleable.ProfileChartView_chartLabelTextSize, 8.0f);
			chartLineStrokeWidth = a.getDimension(R.styleable.ProfileChartView_chartLineStrokeWidth, 2.5f);
			chartLabelMarkerStrokeWidth = a.getDimension(R.styleable.ProfileChartView_chartLabelMarkerStrokeWidth, 1.5f);
			stepwiseScale = a.getBoolean(R.styleable.ProfileChartView_stepwiseScale, false);
			// Dot radii default to 2.5 dp and 5 dp, converted to whole pixels by dpToPixel.
			switchPointDotRadius = a.getDimension(R.styleable.ProfileChartView_switchPointDotRadius, dpToPixel(2.5f));
			switchPointHighlightDotRadius = a.getDimension(R.styleable.ProfileChartView_switchPointHighlightDotRadius, dpToPixel(5.0f));
			drawSwitchPointDots = a.getBoolean(R.styleable.ProfileChartView_drawSwitchPointDots, false);

			a.recycle();
		}
	}

	private int dpToPixel(float value) {
		return Pixels.fromDP(getContext(), value);
	}

	/**
	 * Draws in this order: labels and markers, the background rectangle, then the profile line, so
	 * the line lies on top of the background.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawLabelsAndMarkers(canvas);

		canvas.drawRect(backgroundRect, chartBackgroundPaint);

		final int canvasLeft = backgroundRect.left;

		if (profileDay != null) {
			List<Period> heatingPeriods = profileDay.getHeatingPeriods();
			// The base temperature line is where the curve rests between, before and after heating
			// periods.
			float baseTemperatureY = getYAxisValue((float) profileDay.getBaseTemperature());

			Timber.tag("BaseTemperature:").i("" + profileDay.getBaseTemperature());

			if (heatingPeriods != null) {

				Period lastPeriod = null;
				Paint linePaint;
				float x2Last = 0;
				float yLast = 0;

				for (Period period : heatingPeriods) {

					Paint gapPaint, topToBottomPaint;

					// With base focus, the horizontal period lines are faded, base lines are
					// emphasized, and a rise is emphasized only if the period sits exactly at the
					// base temperature.
					if (focusBaseTemperature) {
						if (period.getTemperature() == profileDay.getBaseTemperature()) {
							topToBottomPaint = foregroundPaint;
						} else {
							topToBottomPaint = secondaryForegroundPaint;
						}
						linePaint = secondaryForegroundPaint;
						gapPaint = foregroundPaint;
					} else if (focusedPeriod != null) {
						if (!period.equals(focusedPeriod)) {
							linePaint = topToBottomPaint = gapPaint = secondaryForegroundPaint;
						} else {
							topToBottomPaint = linePaint = foregroundPaint;
							gapPaint = secondaryForegroundPaint;
						}
					} else {
						gapPaint = linePaint = topToBottomPaint = foregroundPaint;
					}

					float currentPeriodStart = period.getStarttimeAsMinutesOfDay();
					float currentPeriodEnd = period.getEndtimeAsMinutesOfDay();

					// Minutes are truncated to int before mapping; for example, a background 1000
					// px wide starting at x 60 maps minute 360 to 360 * 1000 / 1440 + 60 = 310.
					float x1 = getXAxisValue((int) currentPeriodStart, canvasLeft);
					float x2 = getXAxisValue((int) currentPeriodEnd, canvasLeft);

					float temperatureY = getYAxisValue(period);
					canvas.drawLine(x1, temperatureY, x2, temperatureY, linePaint); // draw period to the right-side of {@code x1}

					float lastPeriodEnd = 0;

					// Segments joining the previous period are drawn only from the second period
					// on, using the previous period's right end x2Last and level yLast.
					if (lastPeriod != null) {
						lastPeriodEnd = lastPeriod.getEndtimeAsMinutesOfDay();

						// between period switch hours (gap between periods)
						if (currentPeriodStart != lastPeriodEnd) {
							// Gap between periods: drop from the previous period to the base line,
							// run along the base, then rise to the current period at x1.
							canvas.drawLine(x2Last, baseTemperatureY, x1, baseTemperatureY, gapPaint);
							if (lastPeriod.equals(focusedPeriod)) {
								// The drop after the focused period keeps the foreground paint so
								// the highlighted step is drawn closed on both sides.
								canvas.drawLine(x2Last, yLast, x2Last, baseTemperatureY, foregroundPaint);
							} else {
								canvas.drawLine(x2Last, yLast, x2Last, baseTemperatureY, gapPaint);
							}
							canvas.drawLine(x1, baseTemperatureY, x1, temperatureY, topToBottomPaint);
						} else {
							// no gap => the new period starts, where the old ended
							if (lastPeriod.equals(focusedPeriod)) {
								// Adjacent periods: a single vertical step at the shared switch
								// time joins the two temperature levels.
								canvas.drawLine(x1, yLast, x1, temperatureY, foregroundPaint);
							} else {
								canvas.drawLine(x1, yLast, x1, temperatureY, topToBottomPaint);
							}
						}
					} else {
						// draw vertical to reach base temperature by time 0:00
						if (period.getStarttimeAsMinutesOfDay() > 0) {
							canvas.drawLine(x1, baseTemperatureY, x1, temperatureY, topToBottomPaint);
						}

						// First period: base line from the chart's left edge (00:00) to the period
						// start, preceded by a rise if the period does not start at minute 0.
						canvas.drawLine(canvasLeft, baseTemperatureY, x1, baseTemperatureY, gapPaint);
					}

					// update for next iteration
					x2Last = x2;
					yLast = temperatureY;
					lastPeriod = period;
				}

				// 1440 minutes is 24:00, the right edge of the chart.
				float dayEndX = 1440;

				// draw the last period until the end of day (time 24:00)
				Paint dayEndLinePaint;

				// The trailing base line is faded whenever a period is focused, and otherwise uses
				// the foreground paint, which also matches an emphasized base temperature.
				if (focusedPeriod != null) {
					dayEndLinePaint = secondaryForegroundPaint;
				} else {
					dayEndLinePaint = foregroundPaint;
				}

				float x2value = getXAxisValue((int) dayEndX, canvasLeft);
				// An empty period list draws a single base line across the whole day; a last
				// period ending exactly at 1440 needs no trailing segment.
				if (lastPeriod == null) {
					// No periods set: draw simply 1 horizontal line along the whole X-Axis
					canvas.drawLine(canvasLeft, baseTemperatureY, x2value, baseTemperatureY, dayEndLinePaint);
				} else if (lastPeriod.getEndtimeAsMinutesOfDay() != 1440) {
					// The periods don't span until the end of the day. Fill this part with {@code baseTemperature}
					canvas.drawLine(x2Last, baseTemperatureY, x2value, baseTemperatureY, dayEndLinePaint);
					if (lastPeriod.equals(focusedPeriod)) {
						canvas.drawLine(x2Last, yLast, x2Last, baseTemperatureY, foregroundPaint);
					} else {
						canvas.drawLine(x2Last, yLast, x2Last, baseTemperatureY, dayEndLinePaint);
					}
				}
			}
		}
	}

	private void drawLabelsAndMarkers(Canvas canvas) {
		// draw the labels
		String yAxisMinLabel = (int) drawingMin + degreeString;
		String yAxisMaxLabel = (int) drawingMax + degreeString;
		// Label rectangles have zero width, so centerX is their left edge, and the text is
		// centered there with its baseline on the rectangle's bottom.
		canvas.drawText(yAxisMinLabel, rectYAxisMin.centerX(), rectYAxisMin.bottom, textPaint);
		canvas.drawText(yAxisMaxLabel, rectYAxisMax.centerX(), rectYAxisMax.bottom, textPaint);

		canvas.drawText(xAxisLabel00, rectXAxisLabel00.centerX(), rectXAxisLabel00.bottom, textPaint);
		canvas.drawText(xAxisLabel06, rectXAxisLabel06.centerX(), rectXAxisLabel06.bottom, textPaint);
		canvas.drawText(xAxisLabel12, rectXAxisLabel12.centerX(), rectXAxisLabel12.bottom, textPaint);
		canvas.drawText(xAxisLabel18, rectXAxisLabel18.centerX(), rectXAxisLabel18.bottom, textPaint);
		canvas.drawText(xAxisLabel24, rectXAxisLabel24.centerX(), rectXAxisLabel24.bottom, textPaint);

		// draw the markers
		canvas.drawLine(rectXAxisLabel00.centerX(), rectXAxisLabel00.top - markerLinePadding, rectXAxisLabel00.centerX(), rectXAxisLabel00.top - (markerLineLength + markerLinePadding), markerLinePaint);
		canvas.drawLine(rectXAxisLabel06.centerX(), rectXAxisLabel06.top - markerLinePadding, rectXAxisLabel06.centerX(), rectXAxisLabel06.top - (markerLineLength + markerLinePadding), markerLinePaint);
		canvas.drawLine(rectXAxisLabel12.centerX(), rectXAxisLabel12.top - markerLinePadding, rectXAxisLabel12.centerX(), rectXAxisLabel12.top - (markerLineLength + markerLinePadding), markerLinePaint);
		canvas.drawLine(rectXAxisLabel18.centerX(), rectXAxisLabel18.top - markerLinePadding, rectXAxisLabel18.centerX(), rectXAxisLabel18.top - (markerLineLength + markerLinePadding), markerLinePaint);
		canvas.drawLine(rectXAxisLabel24.centerX(), rectXAxisLabel24.top - markerLinePadding, rectXAxisLabel24.centerX(), rectXAxisLabel24.top - (markerLineLength + markerLinePadding), markerLinePaint);

		// Temperature markers are horizontal ticks to the right of the y-labels, ending
		// markerLinePadding short of the chart's left edge.
		canvas.drawLine(rectYAxisMin.right + markerLinePadding, rectYAxisMin.centerY(), (rectYAxisMin.right + markerLinePadding) + markerLineLength, rectYAxisMin.centerY(), markerLinePaint);
		canvas.drawLine(rectYAxisMax.right + markerLinePadding, rectYAxisMax.centerY(), (rectYAxisMax.right + markerLinePadding) + markerLineLength, rectYAxisMax.centerY(), markerLinePaint);
	}

	private void setupCubicPath(float x1, float y1, float x2, float y2) {
		path.reset();
		float controlPointOffset = Math.max(0, (x2 - x1) * 0.25f);
		path.moveTo(x1, y1);
		path.cubicTo(x2 - controlPointOffset, y1, x1 + controlPointOffset, y2, x2, y2);
	}

	/**
	 * The expression reduces to backgroundRect.right minus backgroundRect.left, the background
	 * width; chartLeft is added to place minute 0 on the chart's left edge.
	 */
	private float getXAxisValue(int minuteOfDay, double chartLeft) {
		// the range used here is the width of the chart background
		double effectiveDrawingRange = width - (backgroundRect.left - backgroundRect.right + width);

		return (float) (minuteOfDay * effectiveDrawingRange / 1440.0 + chartLeft);
	}

	private float getYAxisValue(Period period) {
		return getYAxisValue((float) period.getTemperature());
	}

	/**
	 * Maps drawingMin to the center of the lower y-label and drawingMax to the center of the upper
	 * one, linearly in between.
	 */
	private float getYAxisValue(float profileValue) {
		int y1 = backgroundRect.bottom;

		double drawingRange = drawingMax - drawingMin;
		double deviceRange = rectYAxisMin.centerY() - rectYAxisMax.centerY();

		if (drawingRange != 0) {
			// Example: label centers at 200 and 20 give deviceRange 180; with range 5 to 30, 17.5
			// degrees maps to 180 - 12.5 * 7.2 + 20 = 110.
			return (float) (deviceRange - (profileValue - drawingMin) * (deviceRange / drawingRange) + rectYAxisMax.centerY());
		} else {
			// A zero range happens when floor and ceil give the same integer, for example all
			// temperatures exactly 20 without stepwise scale; the line is then centered
			// vertically.
			return height / 2;
		}
	}

	/**
	 * Layout is where width is taken, so coordinates computed before the first layout use a width
	 * of zero.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		height = getHeight();
		width = getWidth();
		updateDrawCoordinates();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = getHeight();
		updateDrawCoordinates();
	}

	/**
	 * Derives every rectangle from the label text size and the view size; onDraw and both axis
	 * mappings read these rectangles, so this must run before drawing and after any size or range
	 * change.
	 */
	private void updateDrawCoordinates() {
		// vertical label dimensions
		Rect textSize = new Rect();
		// Y-labels are sized for two digits plus the degree sign, so a label with three digits or
		// a minus sign is wider than the space reserved for it.
		textPaint.getTextBounds("99" + degreeString, 0, 3, textSize);
		int verticalLabelsWidth = textSize.width();
		int verticalLabelsHeight = textSize.height();

		// horizontal label dimensions
		final int textHeight = textSize.height();
		// Tick length equals the width of a dash in the label font, which keeps the markers
		// proportional to the text size.
		textPaint.getTextBounds("-", 0, 1, textSize);
		markerLineLength = textSize.width();

		textPaint.getTextBounds("4", 0, 1, textSize);
		// A digit's width, rounded to whole pixels, is reserved at the right edge so the "24"
		// label is not cut off.
		int digitWidth = (int) (textSize.width() + 0.5f);

		// there should be a marker beside each y-axis-label and under each x-axis-label
		int markerSpace = markerLineLength + (markerLinePadding * 2);
		int chartLeft = verticalLabelsWidth + markerSpace;
		// Space below the chart holds one label row plus a marker with padding on both sides.
		int xAxis2LabelsHeightBottomPadding = markerSpace + textHeight;

		// time label boundaries
		textPaint.getTextBounds("00", 0, 2, rectXAxisLabel00);

		// All hour labels share one row whose bottom is the view's bottom edge.
		int top = ((int) height) - textHeight;
		int bottom = (int) height;
		int left, right;

		left = chartLeft;
		right = chartLeft;
		rectXAxisLabel00.set(left, top, right, bottom);

		// Each quarter position is placed on the same width that getXAxisValue uses, so the 06, 12
		// and 18 labels line up with minutes 360, 720 and 1080.
		left = chartLeft + (int) (0.25f * (width - (chartLeft + digitWidth)));
		right = left;
		rectXAxisLabel06.set(left, top, right, bottom);

		left = chartLeft + (int) (0.50f * (width - (chartLeft + digitWidth)));
		right = left;
		rectXAxisLabel12.set(left, top, right, bottom);

		left = chartLeft + (int) (0.75f * (width - (chartLeft + digitWidth)));
		right = left;
		rectXAxisLabel18.set(left, top, right, bottom);

		// The 24 label sits one digit width inside the right edge and also defines the chart's
		// right side below.
		left = ((int) width - digitWidth);
		right = left;
		rectXAxisLabel24.set(left, top, right, bottom);


		// chart area above the X-Axis labels, from 0:00 to 24:00
		int profileLineBaselineLeft = chartLeft;
		int profileLineBaselineRight = rectXAxisLabel24.centerX();
		int profileLineBaselineTop = 0;
		int profileLineBaselineBottom = ((int) height) - xAxis2LabelsHeightBottomPadding;

		// calculate the chart background rectangle
		backgroundRect.set(profileLineBaselineLeft, profileLineBaselineTop, profileLineBaselineRight, profileLineBaselineBottom);

		// Y-axis labels: Calculate coordinates based on the Profiles-Graph baseline
		final float labelCenterYCoord = verticalLabelsHeight / 2f;

		// The lower y-label centers half a label height plus the padding above the chart bottom,
		// and the upper label does the same below the top.
		float minYCoord = backgroundRect.bottom - (profileGraphYAxisPadding + labelCenterYCoord);
		rectYAxisMin.set(0, Math.round(minYCoord - labelCenterYCoord), verticalLabelsWidth, Math.round(minYCoord + labelCenterYCoord));

		float maxYCoord = (profileGraphYAxisPadding + labelCenterYCoord);
		rectYAxisMax.set(0, (int) (maxYCoord - labelCenterYCoord + 0.5f), verticalLabelsWidth, (int) (maxYCoord + labelCenterYCoord + 0.5f));
	}

	/**
	 * Takes the given profile day to display
	 * @param profileDay The new {@link ProfileDay} to be displayed
	 */
	public void setProfileDay(ProfileDay profileDay) {
		// Recomputes the range and coordinates, and redraws only while the view is visible.
		this.profileDay = profileDay;
		calculateGraphBoundaries(true);
	}

	/**
	 * Highlights the selected period
	 *
	 * @param focusedPeriodIndex The zero-indexed period, that shall be higlighted
	 */
	public void setFocusedPeriod(int focusedPeriodIndex) {
		// An out-of-range index or a missing profile clears the highlight instead of failing;
		// neither overload redraws by itself.
		if (profileDay != null && focusedPeriodIndex >= 0 && focusedPeriodIndex < profileDay.getHeatingPeriods().size()) {
			focusedPeriod = profileDay.getHeatingPeriods().get(focusedPeriodIndex);
			focusBaseTemperature = false;
		} else {
			unsetFocusedPeriod();
		}
	}

	/**
	 * Highlights the selected period
	 *
	 * @param focusedPeriod The period that shall be highlighted
	 */
	public void setFocusedPeriod(Period focusedPeriod) {

		// The given period is not checked against the day's periods; a period that equals none of
		// them highlights nothing except the faded trailing line.
		if (profileDay == null) {
			unsetFocusedPeriod();
		} else {
			this.focusedPeriod = focusedPeriod;
			focusBaseTemperature = false;
		}
	}

	@Override
	public void invalidate() {
		// Passing false keeps the boundary computation from calling invalidate() again, which
		// would recurse endlessly. Before setProfileDay there are no boundaries to compute.
		if (profileDay != null) {
			calculateGraphBoundaries(false);
		}
		super.invalidate();
	}

	/**
	 * Removes the current period highlight
	 */
	public void unsetFocusedPeriod() {
		// Does not reset focusBaseTemperature and does not redraw.
		focusedPeriod = null;
	}

	/**
	 * Emphasizes the base temperature
	 *
	 * @param focus If true, the base temperature is drawn emphasized and the periods are drawn faded
	 */
	public void focusBaseTemperature(boolean focus) {
		// Turning base focus on clears any focused period, while turning it off leaves the period
		// highlight unchanged.
		if (focus) {
			unsetFocusedPeriod();
		}
		focusBaseTemperature = focus;
	}

	/**
	 * Requires a non-null profileDay and a non-null period list; invalidate and setProfileDay run
	 * it, so setProfileDay computes the boundaries twice, once directly and once through
	 * invalidate.
	 */
	private void calculateGraphBoundaries(boolean invalidateOnWarrant) {

		// For ordinary temperatures both bounds start at the base temperature, so the base line is
		// inside the range before the periods widen it.
		float minimumTemperature = (profileDay.getBaseTemperature() < Float.MAX_VALUE) ? (float) profileDay.getBaseTemperature() : Float.MAX_VALUE;
		float maximumTemperature = (profileDay.getBaseTemperature() > Float.MIN_VALUE) ? (float) profileDay.getBaseTemperature() : Float.MIN_VALUE;

		List<Period> heatingPeriods = profileDay.getHeatingPeriods();

		for (Period period : heatingPeriods) {
			if (period.getTemperature() < minimumTemperature) {
				minimumTemperature = (float) period.getTemperature();
			}

			if (period.getTemperature() > maximumTemperature) {
				maximumTemperature = (float) period.getTemperature();
			}
		}

		minTemperature = minimumTemperature;
		maxTemperature = maximumTemperature;

		chooseDrawingMinMaxValues();
		updateDrawCoordinates();

		// Calls the overridden invalidate, which runs this method again with false and so stops
		// the recursion.
		if (invalidateOnWarrant && getVisibility() == VISIBLE) {
			invalidate();
		}
	}

	/**
	 * @return <code>true</code> if the given time is contained in the time span of the given {@link Period}
	 */
	private boolean isTimeInsidePeriod(Period period, int time) {
		return (period.getStarttimeAsMinutesOfDay() >= time && period.getEndtimeAsMinutesOfDay() <= time);
	}


	/**
	 * Reads stepwiseScale at call time, so the range only follows that setting after the next
	 * boundary computation.
	 */
	private void chooseDrawingMinMaxValues() {
		if (stepwiseScale) {
			// Stepwise scale uses one of two fixed ranges: 17 to 22 degrees fits 15 to 25, while a
			// minimum of 12 or a maximum of 27 switches to 5 to 30.
			if (minTemperature < 15 || maxTemperature > 25) {
				drawingMin = 5;
				drawingMax = 30;
			} else {
				drawingMin = 15;
				drawingMax = 25;
			}
		} else {
			// Otherwise the range is rounded outward to whole degrees, for example 17.5 to 22.5
			// becomes 17 to 23.
			drawingMin = (float) Math.floor(minTemperature);
			drawingMax = (float) Math.ceil(maxTemperature);
		}
	}

	/**
	 * Does not recompute the range or redraw; the next setProfileDay or invalidate applies it.
	 */
	public void setStepwiseScale(boolean enabled) {
		stepwiseScale = enabled;
	}

	@Deprecated
	public void highlightSwitchPointAt(int highlightSwitchPointAtMinuteOfDay) {
		this.highlightSwitchPointAtMinuteOfDay = highlightSwitchPointAtMinuteOfDay;
		invalidate();
	}
}
