/*
 * Draws one day's heating profile as a step chart. Each period is a horizontal segment at its
 * temperature across its time span, and the spans before, between and after periods fall back to a
 * line at the day's base temperature. setProfileDay scans the temperatures for their extremes,
 * chooseDrawingMinMaxValues turns them into the drawn range, and updateDrawCoordinates lays out
 * the label rectangles and the chart rectangle from the text metrics and view size. onDraw then
 * maps minutes of day to x and temperatures to y against those rectangles. Focusing one period or
 * the base temperature changes only which lines use the solid paint and which use the ghost paint.
 */
package de.eq3.base.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import de.eq3.base.android.R;
import de.eq3.base.android.data.model.profile.Period;
import de.eq3.base.android.data.model.profile.ProfileDay;
import de.eq3.base.android.util.Pixels;

import java.util.Iterator;
import java.util.List;

public class ProfileChartView extends View {
	private static final String xAxisLabel00 = "00";
	private static final String xAxisLabel06 = "06";
	private static final String xAxisLabel12 = "12";
	private static final String xAxisLabel18 = "18";
	private static final String xAxisLabel24 = "24";
	private static final String degreeString = "\u00b0";
	public static final int NO_SWITCH_POINT_HIGHLIGHTED = -1;

	/**
	 * Gap in pixels between an axis label and its tick mark, and between the tick and the chart
	 * rectangle, so it is counted twice in the margins reserved by updateDrawCoordinates.
	 */
	private static int markerLinePadding = 5;

	/**
	 * Pixel gap between the chart's top edge and the max y label, and between its bottom edge and
	 * the min y label. The label centres, which getYAxisValue uses as the positions of drawingMax
	 * and drawingMin, sit this far plus half a text height inside the chart.
	 */
	private int profileGraphYAxisPadding = 10;

	/**
	 * Length of every tick mark, taken from the measured width of a "-" in the label paint.
	 */
	private int markerLineLength;

	/**
	 * Temperatures placed at the max and min y label centres. Every other value is scaled linearly
	 * between them, and they are also the numbers the y labels show.
	 */
	private float drawingMax;
	private float drawingMin;

	private float height;
	private float width;
	private Rect rectXAxisLabel00;
	private Rect rectXAxisLabel06;
	private Rect rectXAxisLabel12;
	private Rect rectXAxisLabel18;
	private Rect rectXAxisLabel24;
	private Rect rectYAxisMin;
	private Rect rectYAxisMax;

	private int backgroundColor;
	private int graphColor;
	private int graphGhostColor;
	/**
	 * Extremes of the base temperature and all period temperatures, as found by
	 * calculateGraphBoundaries.
	 */
	private float maxTemperature;
	private float minTemperature;
	private int graphLabelColor;
	private float graphLabelTextSize;
	private Paint graphColorPaint;
	private Paint graphGhostColorPaint;
	@Deprecated
	private Paint switchPointDotPaint;
	private float switchPointHighlightDotRadius;
	private float switchPointDotRadius;
	private boolean drawSwitchPointDots;

	private Rect backgroundRect;
	private Paint backgroundColorPaint;

	private Paint graphLabelPaint;

	private Paint graphLabelMarkerPaint;

	private ProfileDay profileDay;

	@Deprecated
	private int highlightSwitchPointAtMinuteOfDay;

	private Path path = new Path();

	private float graphLabelMarkerStrokeWidth;
	private float lineStroke;

	/**
	 * The public setters keep the two focus modes exclusive: focusing a period clears
	 * focusBaseTemperature, and enabling focusBaseTemperature clears the period.
	 */
	private Period focusedPeriod;
	private boolean focusBaseTemperature = false;

	/**
	 * When true, the y range snaps to 15–25 or 5–30 instead of to the rounded data extremes.
	 */
	private boolean stepwiseScale;

	public ProfileChartView(Context context) {
		super(context);
		// Attributes must be read before initialize, which copies the colours, widths and text
		// size into the paints. A null AttributeSet leaves every attribute at its default.
		readAttributes(null);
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
	 * Builds the paints and reusable rectangles once. The paints take the attribute values read
	 * just before, so these fields must already be filled.
	 */
	private void initialize() {
		graphColorPaint = new Paint();
		graphColorPaint.setStrokeWidth(lineStroke);
		graphColorPaint.setAntiAlias(true);
		graphColorPaint.setColor(graphColor);
		graphColorPaint.setStyle(Paint.Style.STROKE);

		graphGhostColorPaint = new Paint();
		graphGhostColorPaint.setStrokeWidth(lineStroke);
		graphGhostColorPaint.setAntiAlias(true);
		graphGhostColorPaint.setColor(graphGhostColor);
		graphGhostColorPaint.setStyle(Paint.Style.STROKE);

		switchPointDotPaint = new Paint();
		switchPointDotPaint.setColor(this.graphColor);
		switchPointDotPaint.setStyle(Paint.Style.FILL);
		switchPointDotPaint.setAntiAlias(true);

		graphLabelPaint = new Paint();
		graphLabelPaint.setTextSize(graphLabelTextSize);
		graphLabelPaint.setColor(graphLabelColor);
		graphLabelPaint.setAntiAlias(true);
		graphLabelPaint.setTextAlign(Paint.Align.CENTER);

		backgroundColorPaint = new Paint();
		backgroundColorPaint.setColor(backgroundColor);

		graphLabelMarkerPaint = new Paint();
		graphLabelMarkerPaint.setStrokeWidth(graphLabelMarkerStrokeWidth);
		graphLabelMarkerPaint.setColor(graphLabelColor);

		backgroundRect = new Rect();

		rectXAxisLabel00 = new Rect();
		rectXAxisLabel06 = new Rect();
		rectXAxisLabel12 = new Rect();
		rectXAxisLabel18 = new Rect();
		rectXAxisLabel24 = new Rect();

		rectYAxisMin = new Rect();
		rectYAxisMax = new Rect();
	}

	/**
	 * getDimension returns pixels. The literal defaults 8, 2.5 and 1.5 are used as pixel values as
	 * they stand, while the dot radius defaults are converted from dp first.
	 */
	private void readAttributes(AttributeSet attrs) {
		TypedArray xmlAttr = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.ProfileChartView, 0, 0);

		if (xmlAttr != null) {
			// This replaces the field default of 10 with the attribute value, or with 0 if the
			// attribute is absent or no AttributeSet is given.
			profileGraphYAxisPadding = (int) xmlAttr.getDimension(
					R.styleable.ProfileChartView_yAxisPadding, 0);

			backgroundColor = xmlAttr.getColor(
					R.styleable.ProfileChartView_backgroundColor, 0);
			graphColor = xmlAttr.getColor(
					R.styleable.ProfileChartView_lineColor, Color.BLACK);
			graphGhostColor = xmlAttr.getColor(
					R.styleable.ProfileChartView_ghostLineColor,
					Color.LTGRAY);
			graphLabelColor = xmlAttr.getColor(
					R.styleable.ProfileChartView_labelColor, Color.BLACK);

			graphLabelTextSize = xmlAttr.getDimension(
					R.styleable.ProfileChartView_labelTextSize, 8);
			lineStroke = xmlAttr.getDimension(
					R.styleable.ProfileChartView_lineWidth, 2.5f);
			graphLabelMarkerStrokeWidth = xmlAttr.getDimension(
					R.styleable.ProfileChartView_labelMarkerWidth, 1.5f);

			this.stepwiseScale = xmlAttr.getBoolean(R.styleable.ProfileChartView_stepwiseScale, false);

			this.switchPointDotRadius = xmlAttr.getDimension(
					R.styleable.ProfileChartView_dotRadius, dpToPixel(2.5f));
			this.switchPointHighlightDotRadius = xmlAttr
					.getDimension(
							R.styleable.ProfileChartView_highlightDotRadius,
							dpToPixel(5f));
			this.drawSwitchPointDots = xmlAttr.getBoolean(
					R.styleable.ProfileChartView_drawDots, false);

			// The TypedArray is recycled only after every value has been copied into a field.
			xmlAttr.recycle();
		}
	}

	private int dpToPixel(float dps) {
		return Pixels.fromDP(getContext(), dps);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Labels and ticks are drawn before the background. Each tick ends markerLinePadding short
		// of the chart rectangle, so the fill does not cover them.
		drawLabelsAndMarkers(canvas);
		canvas.drawRect(backgroundRect, backgroundColorPaint);

		// Left edge of the chart, which is minute 0 of the day.
		float x = backgroundRect.left;

		// Without a day, only the axes and the empty background are shown.
		if (profileDay == null) {
			return;
		}

		List<Period> periods = this.profileDay.getHeatingPeriods();
		// All gaps are drawn at the height of the base temperature.
		float baseTempY = getYAxisValue((float) profileDay.getBaseTemperature());

		Log.i("BaseTemperature:", "" + profileDay.getBaseTemperature());

		if (periods == null) {
			return;
		}

		// Each period is joined to the one before it in the list, so the list order is taken as
		// time order.
		Iterator<Period> iterator = periods.iterator();
		Period prev = null;

		float prevEndX = 0;
		float prevY = 0;

		while (iterator.hasNext()) {
			Period curr = iterator.next();

			Paint currHorizontalLine;
			Paint currVerticalLine;
			Paint baseTempLine;
			Paint prevVerticalLine;

			// In base temperature focus, period tops are ghosted and the base line stays solid. A
			// period's rising edge is solid only when its temperature equals the base temperature
			// exactly.
			if (this.focusBaseTemperature) {
				if (curr.getTemperature() == profileDay.getBaseTemperature()) {
					currVerticalLine = this.graphColorPaint;
				} else {
					currVerticalLine = this.graphGhostColorPaint;
				}
				currHorizontalLine = this.graphGhostColorPaint;
				baseTempLine = this.graphColorPaint;
				prevVerticalLine = this.graphColorPaint;
			} else if (this.focusedPeriod != null) {
				if (curr.equals(focusedPeriod)) {
					currVerticalLine = graphColorPaint;
					currHorizontalLine = graphColorPaint;
				} else {
					currVerticalLine = this.graphGhostColorPaint;
					currHorizontalLine = this.graphGhostColorPaint;
				}
				baseTempLine = this.graphGhostColorPaint;
				prevVerticalLine = this.graphGhostColorPaint;
			} else {// normal case
				baseTempLine = this.graphColorPaint;
				currHorizontalLine = this.graphColorPaint;
				currVerticalLine = this.graphColorPaint;
				prevVerticalLine = this.graphColorPaint;
			}

			// Example: on a chart 720 px wide starting at x = 40, a period from 06:00 (360 min) to
			// 12:00 (720 min) spans x = 220 to x = 400.
			float currStartX = getXAxisValue(
					curr.getStarttimeAsMinutesOfDay(), x);
			float currEndX = getXAxisValue(curr.getEndtimeAsMinutesOfDay(), x);
			float currY = getYAxisValue(curr);

			// horizontal line
			canvas.drawLine(currStartX, currY, currEndX, currY,
					currHorizontalLine);

			if (prev != null) {
				// if this is not the first look if there is a gap between prev
				// and current value
				if (curr.getStarttimeAsMinutesOfDay() != prev
						.getEndtimeAsMinutesOfDay()) {

					canvas.drawLine(prevEndX, baseTempY, currStartX, baseTempY,
							baseTempLine);
					// draw the line from the previous period down to the base temperature
					canvas.drawLine(prevEndX, prevY, prevEndX, baseTempY,
							prev.equals(focusedPeriod) ? graphColorPaint
									: prevVerticalLine);
					// draw the startLine
					canvas.drawLine(currStartX, baseTempY, currStartX, currY,
							currVerticalLine);
				}
				// we have a directly follow up we need vertical line
				else {
					// use only a vertical line
					canvas.drawLine(currStartX, prevY, currStartX, currY,
							prev.equals(focusedPeriod) ? graphColorPaint
									: currVerticalLine);
				}
			}
			// we have no last value, this is the first period
			else {
				// if the first one does not start at 00
				if (curr.getStarttimeAsMinutesOfDay() > 0) {
					// Only a period that starts after midnight rises from the base line. One that
					// starts at 00:00 begins directly at its own height.
					canvas.drawLine(currStartX, baseTempY, currStartX, currY,
							currVerticalLine);
				}
				// Base line from midnight to the first start. It has zero length when the first
				// period starts at 00:00.
				canvas.drawLine(x, baseTempY, currStartX, baseTempY,
						baseTempLine);

			}

			// Kept for the next iteration and for the closing segment after the loop.
			prevY = currY;
			prevEndX = currEndX;
			prev = curr;
		}

		Paint baseTempLine;
		Paint prevVerticalLine;

		// The closing segment does not check focusBaseTemperature, so outside period focus it is
		// always solid.
		if (this.focusedPeriod != null) {
			baseTempLine = this.graphGhostColorPaint;
			prevVerticalLine = this.graphGhostColorPaint;
		} else {
			baseTempLine = this.graphColorPaint;
			prevVerticalLine = this.graphColorPaint;
		}

		final float x24 = getXAxisValue(24 * 60, x);
		// An empty period list leaves the whole day at the base temperature.
		if (prev == null) {
			canvas.drawLine(x, baseTempY, x24, baseTempY, baseTempLine);
		}
		// the last value does not end at 24:00
		else if (prev.getEndtimeAsMinutesOfDay() != 24 * 60) {
			// When the last period ends before 24:00 (1440 min), the line drops to the base and
			// runs on to the chart's right edge.
			canvas.drawLine(prevEndX, baseTempY, x24, baseTempY,
					baseTempLine);
			// draw the line from the last period down to the base temperature
			canvas.drawLine(prevEndX, prevY,
					prevEndX, baseTempY, prev.equals(focusedPeriod) ? graphColorPaint
							: prevVerticalLine);
		}

	}

	private void drawLabelsAndMarkers(Canvas canvas) {
		// Labels show drawingMin and drawingMax cut to whole degrees. Both are whole numbers
		// already, so 17.0 shows as "17°".
		String yAxisLabelMin = (int) this.drawingMin + degreeString;
		String yAxisLabelMax = (int) this.drawingMax + degreeString;

		// The paint uses Align.CENTER, so each text is centred on its rectangle's centerX, with
		// its baseline on the rectangle's bottom.
		canvas.drawText(yAxisLabelMin, rectYAxisMin.centerX(),
				rectYAxisMin.bottom, graphLabelPaint);
		canvas.drawText(yAxisLabelMax, rectYAxisMax.centerX(),
				rectYAxisMax.bottom, graphLabelPaint);

		canvas.drawText(xAxisLabel00, rectXAxisLabel00.centerX(),
				rectXAxisLabel00.bottom, graphLabelPaint);
		canvas.drawText(xAxisLabel06, rectXAxisLabel06.centerX(),
				rectXAxisLabel06.bottom, graphLabelPaint);
		canvas.drawText(xAxisLabel12, rectXAxisLabel12.centerX(),
				rectXAxisLabel12.bottom, graphLabelPaint);
		canvas.drawText(xAxisLabel18, rectXAxisLabel18.centerX(),
				rectXAxisLabel18.bottom, graphLabelPaint);
		canvas.drawText(xAxisLabel24, rectXAxisLabel24.centerX(),
				rectXAxisLabel24.bottom, graphLabelPaint);

		// Each x tick is vertical. It starts markerLinePadding above its label and rises by
		// markerLineLength.
		canvas.drawLine(rectXAxisLabel00.centerX(), rectXAxisLabel00.top
				- markerLinePadding, rectXAxisLabel00.centerX(),
				rectXAxisLabel00.top
						- (markerLineLength + markerLinePadding),
				graphLabelMarkerPaint);

		canvas.drawLine(rectXAxisLabel06.centerX(), rectXAxisLabel06.top
				- markerLinePadding, rectXAxisLabel06.centerX(),
				rectXAxisLabel06.top
						- (markerLineLength + markerLinePadding),
				graphLabelMarkerPaint);

		canvas.drawLine(rectXAxisLabel12.centerX(), rectXAxisLabel12.top
				- markerLinePadding, rectXAxisLabel12.centerX(),
				rectXAxisLabel12.top
						- (markerLineLength + markerLinePadding),
				graphLabelMarkerPaint);

		canvas.drawLine(rectXAxisLabel18.centerX(), rectXAxisLabel18.top
				- markerLinePadding, rectXAxisLabel18.centerX(),
				rectXAxisLabel18.top
						- (markerLineLength + markerLinePadding),
				graphLabelMarkerPaint);

		canvas.drawLine(rectXAxisLabel24.centerX(), rectXAxisLabel24.top
				- markerLinePadding, rectXAxisLabel24.centerX(),
				rectXAxisLabel24.top
						- (markerLineLength + markerLinePadding),
				graphLabelMarkerPaint);

		// Y ticks are horizontal. Each starts markerLinePadding right of its label, at the label's
		// vertical centre.
		canvas.drawLine(rectYAxisMin.right + markerLinePadding,
				rectYAxisMin.centerY(), rectYAxisMin.right + markerLinePadding
						+ markerLineLength, rectYAxisMin.centerY(),
				graphLabelMarkerPaint);

		canvas.drawLine(rectYAxisMax.right + markerLinePadding,
				rectYAxisMax.centerY(), rectYAxisMax.right + markerLinePadding
						+ markerLineLength, rectYAxisMax.centerY(),
				graphLabelMarkerPaint);
	}

	private void setupCubicPath(float prevX, float prevY, float currX,
			float currY) {
		path.reset();
		float lineLength = Math.max(0f, (currX - prevX) * 0.25f);

		path.moveTo(prevX, prevY);
		path.cubicTo(currX - lineLength, prevY, prevX + lineLength, currY,
				currX, currY);
	}

	/**
	 * Linear map of minutes onto the chart: maxX works out to width minus the chart width, so
	 * width - maxX equals backgroundRect's width. Example: on a 1152 px chart, 18:00 (1080 min)
	 * lands 864 px past xAxisStart.
	 */
	private float getXAxisValue(int minutes, double xAxisStart) {
		double maxX = (this.width + ((float) this.backgroundRect.left - this.backgroundRect.right));
		final int maxMinutes = 24 * 60;
		double axisLength = minutes * (this.width - maxX) / maxMinutes;
		return (float) (axisLength + xAxisStart);
	}

	private float getYAxisValue(Period period) {
		return getYAxisValue((float) period.getTemperature());
	}

	/**
	 * drawingMin maps to the min label centre and drawingMax to the max label centre, with y
	 * growing downward. Example: with range 15–25, max centre 20 and min centre 120, 20 °C gives
	 * 100 - 50 + 20 = 70. If the range is zero, every value goes to mid-height. Values outside the
	 * range extrapolate past the labels.
	 */
	private float getYAxisValue(float temperatureValue) {
		double currentSystemRange = this.width - this.backgroundRect.bottom;
		float y;

		double targetSystemRange = this.rectYAxisMin.centerY()
				- this.rectYAxisMax.centerY();

		double temperatureRange = this.drawingMax - this.drawingMin;

		if (temperatureRange != 0) {
			double temperatureDraw = temperatureValue - this.drawingMin;
			temperatureDraw = (targetSystemRange / temperatureRange)
					* temperatureDraw;

			y = (float) (targetSystemRange - temperatureDraw + this.rectYAxisMax
					.centerY());
		}
		// both values are equal
		else {
			y = this.height / 2;
		}
		return y;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The size is final at this point, so coordinates are recomputed from it.
		height = getHeight();
		width = getWidth();

		updateDrawCoordinates();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight reports the last layout's height here and width is left unchanged. onLayout
		// then recomputes with the final size.
		height = getHeight();

		updateDrawCoordinates();
	}

	/**
	 * The widest y label is taken to be "99°". It sets the left margin, and its height is reused
	 * as the x label height.
	 */
	private void updateDrawCoordinates() {
		Rect rect = new Rect();

		// Rect for the yAxis labels on the left
		graphLabelPaint.getTextBounds(
				"99" + degreeString, 0, 2
						+ degreeString.length(), rect);
		int textWidth = rect.width();
		int textHeight = rect.height();

		int xAxisLabelHeight = rect.height();

		// rect for the marker line length
		graphLabelPaint.getTextBounds("-", 0, 1, rect);

		// A "-" gives the tick length. A "4" gives textPadding, the space kept to the right of the
		// 24 label's centre.
		markerLineLength = rect.width();

		graphLabelPaint.getTextBounds("4", 0, 1, rect);
		int textPadding = (int) (rect.width() + 0.5f);

		int markerFullLength = markerLineLength + markerLinePadding * 2;

		// Left margin is the y label width plus a tick and its two paddings. The bottom margin
		// below is the x label height plus the same tick allowance.
		int profileGraphXAxisPadding = textWidth + markerFullLength;

		int profileGraphYAxisMinValueWithXAxisPadding = xAxisLabelHeight
				+ markerFullLength;

		// xAxis lables
		graphLabelPaint.getTextBounds(xAxisLabel00, 0, xAxisLabel00.length(),
				rectXAxisLabel00);

		float halfWidth = width * 0.5f;

		int labelTop = (int) height - xAxisLabelHeight;

		// X label rectangles have zero width, so centerX is just the x given. 00 sits at the left
		// margin, 24 at width - textPadding, and 06, 12 and 18 at quarters between. Example: width
		// 400, margin 46 and textPadding 8 give a 346 px span, putting 06 at 86 + 46 = 132.
		rectXAxisLabel00.set(profileGraphXAxisPadding,
				labelTop,
				profileGraphXAxisPadding, (int) height);

		int label06X = (int) ((width - (profileGraphXAxisPadding + textPadding)) * 0.25f)
				+ profileGraphXAxisPadding;
		rectXAxisLabel06.set(label06X, labelTop, label06X, (int) height);

		int label12X = (int) ((width - (profileGraphXAxisPadding + textPadding)) * 0.5f)
				+ profileGraphXAxisPadding;
		rectXAxisLabel12.set(label12X, labelTop, label12X, (int) height);

		int label18X = (int) ((width - (profileGraphXAxisPadding + textPadding)) * 0.75f)
				+ profileGraphXAxisPadding;
		rectXAxisLabel18.set(label18X, labelTop, label18X, (int) height);

		rectXAxisLabel24.set((int) width - textPadding,
				labelTop, (int) width - textPadding,
				(int) height);

		// The chart runs from the left margin to the 24 label's x, so minutes 0 and 1440 line up
		// with the 00 and 24 labels. Vertically it runs from the top down to the bottom margin.
		backgroundRect.set(profileGraphXAxisPadding, 0,
				rectXAxisLabel24.centerX(), (int) height
						- profileGraphYAxisMinValueWithXAxisPadding);

		// y axis lables
		float middlePointLabel = textHeight * 0.5f;

		// The min label's centre sits profileGraphYAxisPadding plus half a text height above the
		// chart bottom. The max label's centre sits the same distance below the top.
		float centeredRectYAxisMin = this.backgroundRect.bottom
				- (profileGraphYAxisPadding + middlePointLabel);
		rectYAxisMin.set(0, Math.round(centeredRectYAxisMin - middlePointLabel),
				textWidth,
				Math.round(centeredRectYAxisMin + middlePointLabel));

		float centeredRectYAxisMax = profileGraphYAxisPadding
				+ middlePointLabel;

		// Adding 0.5 before the int cast rounds these non-negative values to the nearest pixel.
		rectYAxisMax.set(0, (int) (centeredRectYAxisMax - middlePointLabel
				+ 0.5f), textWidth,
				(int) (centeredRectYAxisMax + middlePointLabel + 0.5f));
	}

	/**
	 * Setting a day recomputes the scale and layout, and requests a redraw only while the view is
	 * visible.
	 */
	public void setProfileDay(ProfileDay profileDay) {
		this.profileDay = profileDay;
		calculateGraphBoundaries(true);
	}

	/**
	 * An out-of-range index or a missing day clears the focus instead of throwing. Neither branch
	 * requests a redraw; that needs invalidate.
	 */
	public void setFocusedPeriod(int position) {
		if (this.profileDay == null || position < 0
				|| position >= profileDay.getHeatingPeriods().size()) {
			unsetFocusedPeriod();
		} else {
			this.focusedPeriod = profileDay.getHeatingPeriods().get(position);
			this.focusBaseTemperature = false;
		}

	}

	/**
	 * Any period can be focused, even one not in the day, because onDraw matches it with equals.
	 */
	public void setFocusedPeriod(Period period) {
		if (this.profileDay == null) {
			unsetFocusedPeriod();
		} else {
			this.focusedPeriod = period;
			this.focusBaseTemperature = false;
		}

	}

	/**
	 * Every redraw request recomputes the scale from the current day, so setStepwiseScale takes
	 * effect here. Before setProfileDay there are no boundaries to compute.
	 */
	@Override
	public void invalidate() {
		if (profileDay != null) {
			calculateGraphBoundaries(false);
		}
		super.invalidate();
	}

	public void unsetFocusedPeriod() {
		this.focusedPeriod = null;
	}

	/**
	 * Enabling drops any focused period. Disabling does not bring a period focus back.
	 */
	public void focusBaseTemperature(boolean enabled) {
		if (enabled)
			unsetFocusedPeriod();
		this.focusBaseTemperature = enabled;
	}

	/**
	 * The base temperature and every period temperature are scanned for the extremes. Passing
	 * false skips the redraw, which keeps the call from invalidate from recursing. With true,
	 * invalidate runs this scan once more before redrawing.
	 */
	private void calculateGraphBoundaries(boolean invalidate) {
		float min = Float.MAX_VALUE;
		float max = Float.MIN_VALUE;

		if (profileDay.getBaseTemperature() < min) {
			min = (float) profileDay.getBaseTemperature();
		}
		if (profileDay.getBaseTemperature() > max) {
			max = (float) profileDay.getBaseTemperature();
		}

		for (Period period : profileDay.getHeatingPeriods()) {
			if (period.getTemperature() < min) {
				min = (float) period.getTemperature();
			}
			if (period.getTemperature() > max) {
				max = (float) period.getTemperature();
			}
		}

		this.minTemperature = min;
		this.maxTemperature = max;
		// The drawn range and the coordinates must both be refreshed before any redraw uses them.
		chooseDrawingMinMaxValues();
		updateDrawCoordinates();
		if (invalidate) {
			if (getVisibility() == View.VISIBLE) {
				invalidate();
			}
		}

	}

	private boolean isTimeInsidePeriod(Period period, int minutes) {
		return period.getStarttimeAsMinutesOfDay() >= minutes
				&& period.getEndtimeAsMinutesOfDay() <= minutes;
	}

	/**
	 * With stepwise scaling, temperatures from 17 to 22 fit 15–25, but a single value of 14.5 or
	 * 26 widens the range to 5–30. Otherwise floor and ceil apply, so 17.5–22.5 is drawn as 17–23.
	 */
	private void chooseDrawingMinMaxValues() {
		if (stepwiseScale) {
			if (this.minTemperature < 15 || this.maxTemperature > 25) {
				this.drawingMin = 5;
				this.drawingMax = 30;
			} else {
				this.drawingMin = 15;
				this.drawingMax = 25;
			}
		} else {
			this.drawingMin = (float) Math.floor(this.minTemperature);
			this.drawingMax = (float) Math.ceil(this.maxTemperature);
		}
	}

	public void setStepwiseScale(boolean value) {
		this.stepwiseScale = value;
	}

	@Deprecated
	public void highlightSwitchPointAt(int minute) {
		this.highlightSwitchPointAtMinuteOfDay = minute;
		invalidate();
	}

}
