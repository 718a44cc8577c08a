/*
 * Custom view that draws a round gauge from a needle value, mValue, which only a ValueAnimator
 * changes. setAnimatedValue animates from the current value to a target. animationCheckSpeedometer
 * loops 0 to 100 and back without end. Changing to a new stage other than SEARCH_SERVER animates
 * the needle to 0. Only one animator exists at a time: starting another cancels the previous one,
 * which is how the endless sweep stops. Every animator frame and every setter calls invalidate,
 * and onDraw works out the geometry from the current size on each draw. The colour setters let the
 * caller theme each text and the empty arc.
 */
package com.NorneRix.testSpeed.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.NorneRix.testSpeed.R;

import java.text.DecimalFormat;

/**
 * Speedometer dial from 0 to 100 Mbit/s (values above stay at the end). The arc and needle follow
 * setAnimatedValue; the centre shows the value with its units and the ping, or a start label while
 * the stage is START.
 */
public class SpeedometerView extends View {

    /**
     * Only START changes what is drawn: it shows the start label alone. Every other stage draws
     * the needle and the readings. SEARCH_SERVER differs only in not resetting the needle.
     */
    public enum StagePerformanceSpeed {
        START,
        SEARCH_SERVER,
        CHECK_PING,
        CHECK_DOWNLOAD_UPLOAD
    }

    private static final float MAX_VALUE = 100f;
    /**
     * Canvas angles start at 3 o'clock and grow clockwise. So 135° is lower left, and the 270°
     * sweep ends at 45°, lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int COLOR_VALUE = Color.parseColor("#60F6B7");

    private final Paint mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#.#");

    private StagePerformanceSpeed mStagePerformanceSpeed = StagePerformanceSpeed.START;
    /**
     * Kept so the next animation can cancel this one.
     */
    private ValueAnimator mAnimator;
    /**
     * Written only by animator frames. Also used as the start point for the next setAnimatedValue.
     */
    private float mValue = 0f;
    private float mCurrentValuePing = 0f;

    private int mColorTextTitleSpeed = Color.LTGRAY;
    private int mColorTextUnits = Color.LTGRAY;
    private int mColorTextCurrentValueSpeed = Color.WHITE;
    private int mColorTextTitlePing = Color.LTGRAY;
    private int mColorTextValuePing = Color.WHITE;
    private int mColorTextStartBtn = Color.WHITE;
    private int mDefaultColorView = Color.DKGRAY;

    public SpeedometerView(Context context) {
        super(context);
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new stage other than the server search brings the needle back to 0; setting the same
     * stage again keeps it.
     */
    public void setStagePerformanceSpeed(StagePerformanceSpeed stagePerformanceSpeed) {
        // Example: going from START to CHECK_PING animates the needle to 0. Going to SEARCH_SERVER
        // skips this, so a sweep already started by animationCheckSpeedometer keeps running.
        if (mStagePerformanceSpeed != stagePerformanceSpeed && stagePerformanceSpeed != StagePerformanceSpeed.SEARCH_SERVER) {
            setAnimatedValue(0);
        }
        mStagePerformanceSpeed = stagePerformanceSpeed;
        invalidate();
    }

    /**
     * Moves the needle from where it stands to the value in 300 ms.
     */
    public void setAnimatedValue(float value) {
        // With the needle at 20 and value 60, it moves from 20 to 60 in 300 ms, once. A call made
        // during that move starts from wherever mValue has reached, so quick updates chain without
        // a jump.
        animateTo(300, 0, mValue, value);
    }

    /**
     * Sweeps the needle over the whole dial and back while the server search runs.
     */
    public void animationCheckSpeedometer() {
        // Runs 0, 100, 0 in 1000 ms and repeats until the next animateTo cancels it. It starts at
        // 0, not at the current value, so the needle jumps to 0 first.
        animateTo(1000, ValueAnimator.INFINITE, 0, MAX_VALUE, 0);
    }

    private void animateTo(long duration, int repeatCount, float... values) {
        // Cancelling first means two animators never write mValue at the same time. The cancelled
        // animator leaves mValue where it stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // ValueAnimator.start must run on a thread with a Looper, normally the UI thread, and
        // frames are delivered on that thread.
        mAnimator = ValueAnimator.ofFloat(values);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(repeatCount);
        mAnimator.addUpdateListener(animation -> {
            mValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setCurrentValuePing(float currentValuePing) {
        mCurrentValuePing = currentValuePing;
        invalidate();
    }

    public void setColorTextTitleSpeed(int color) {
        mColorTextTitleSpeed = color;
        invalidate();
    }

    public void setColorTextUnits(int color) {
        mColorTextUnits = color;
        invalidate();
    }

    public void setColorTextCurrentValueSpeed(int color) {
        mColorTextCurrentValueSpeed = color;
        invalidate();
    }

    public void setColorTextTitlePing(int color) {
        mColorTextTitlePing = color;
        invalidate();
    }

    public void setColorTextValuePing(int color) {
        mColorTextValuePing = color;
        invalidate();
    }

    public void setColorTextStartBtn(int color) {
        mColorTextStartBtn = color;
        invalidate();
    }

    public void setDefaultColorView(int color) {
        mDefaultColorView = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size comes from the shorter side so the dial stays round. For a 700×560 view, size is
        // 560, stroke 40, radius 240 and centre (350, 280). A full stroke is left between the
        // radius and the edge, and the centred stroke covers half of it.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        mArcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaintArc.setStyle(Paint.Style.STROKE);
        // The paint is shared with the needle, which narrows it. Resetting the width here each
        // draw stops that narrower width from reaching the arcs.
        mPaintArc.setStrokeWidth(stroke);
        mPaintArc.setColor(mDefaultColorView);
        canvas.drawArc(mArcBounds, START_ANGLE, SWEEP_ANGLE, false, mPaintArc);

        // The fraction is clamped to 0..1, so 150 draws at the end and a negative value at the
        // start. Example: 50 gives 0.5, and the angle is 135 + 135 = 270°, straight up.
        float fraction = Math.max(0f, Math.min(mValue / MAX_VALUE, 1f));
        float angle = START_ANGLE + SWEEP_ANGLE * fraction;
        mPaintArc.setColor(COLOR_VALUE);
        canvas.drawArc(mArcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, mPaintArc);

        mPaintText.setTextAlign(Paint.Align.CENTER);
        // The return below skips the needle and the readings in START.
        if (mStagePerformanceSpeed == StagePerformanceSpeed.START) {
            drawText(canvas, getContext().getString(R.string.title_start), cx, cy + size / 20f, size / 7f, mColorTextStartBtn);
            return;
        }
        // needle from the centre towards the value
        mPaintArc.setStrokeWidth(stroke / 3f);
        // The needle tip lies at 80% of the radius. Canvas y grows downward, so a positive sine
        // points down, matching the clockwise arc.
        double radians = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(radians) * radius * 0.8f,
                cy + (float) Math.sin(radians) * radius * 0.8f, mPaintArc);

        drawText(canvas, getContext().getString(R.string.title_speed), cx, cy - size / 6f, size / 16f, mColorTextTitleSpeed);
        // The y values are text baselines at fractions of size above or below the centre, so the
        // layout scales with the view.
        drawText(canvas, mDecimalFormat.format(mValue), cx, cy + size / 20f, size / 7f, mColorTextCurrentValueSpeed);
        drawText(canvas, getContext().getString(R.string.units_speed), cx, cy + size / 7f, size / 16f, mColorTextUnits);
        drawText(canvas, getContext().getString(R.string.title_ping), cx - size / 10f, cy + size / 3.5f, size / 18f, mColorTextTitlePing);
        // The ping label and its value sit size/10 left and right of the centre, each centred on
        // its own x.
        drawText(canvas, mDecimalFormat.format(mCurrentValuePing) + " " + getContext().getString(R.string.units_ping), cx + size / 10f, cy + size / 3.5f,
                size / 18f, mColorTextValuePing);
    }

    /**
     * The text paint is shared, so size and colour are set on every call and no earlier text's
     * settings carry over.
     */
    private void drawText(Canvas canvas, String text, float x, float y, float textSize, int color) {
        mPaintText.setTextSize(textSize);
        mPaintText.setColor(color);
        canvas.drawText(text, x, y, mPaintText);
    }
}
