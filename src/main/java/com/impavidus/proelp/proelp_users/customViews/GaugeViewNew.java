package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * BMI dial from 10 to 40 over 270 degrees, open at the bottom, with the bands under weight
 * (below 18.5), normal (to 25), over weight (to 30) and obese. The needle moves smoothly to the
 * target value, which is also written in the middle; values off the scale rest at its ends.
 */
public class GaugeViewNew extends View {

    private static final float MIN_VALUE = 10f;
    private static final float MAX_VALUE = 40f;
    private static final float DIAL_START = 135f;
    private static final float DIAL_SWEEP = 270f;
    /** Band borders on the scale, and the colour of the band ending at each. */
    private static final float[] BAND_ENDS = {18.5f, 25f, 30f, MAX_VALUE};
    private static final int[] BAND_COLORS = {
            Color.rgb(66, 165, 245), Color.rgb(102, 187, 106), Color.rgb(255, 167, 38), Color.rgb(239, 83, 80)};
    /** Scale units the needle moves per frame. */
    private static final float NEEDLE_STEP = 0.25f;
    private static final long FRAME_DELAY_MS = 16;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dialBounds = new RectF();
    private final float bandWidth;

    private float targetValue = MIN_VALUE;
    private float needleValue = MIN_VALUE;

    public GaugeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        bandPaint.setStyle(Paint.Style.STROKE);
        bandPaint.setStrokeWidth(bandWidth);
        needlePaint.setColor(Color.DKGRAY);
        needlePaint.setStrokeWidth(bandWidth / 3f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
        invalidate();
    }

    private float angleOf(float value) {
        float clamped = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        return DIAL_START + (clamped - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * DIAL_SWEEP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float radius = (Math.min(width, height) - bandWidth) / 2f;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        dialBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float bandStart = MIN_VALUE;
        for (int band = 0; band < BAND_ENDS.length; band++) {
            bandPaint.setColor(BAND_COLORS[band]);
            float startAngle = angleOf(bandStart);
            canvas.drawArc(dialBounds, startAngle, angleOf(BAND_ENDS[band]) - startAngle, false, bandPaint);
            bandStart = BAND_ENDS[band];
        }

        // The shown value follows the target a step per frame, so the needle swings over.
        float clampedTarget = Math.max(MIN_VALUE, Math.min(MAX_VALUE, targetValue));
        if (Math.abs(clampedTarget - needleValue) <= NEEDLE_STEP) {
            needleValue = clampedTarget;
        } else {
            needleValue += clampedTarget > needleValue ? NEEDLE_STEP : -NEEDLE_STEP;
            postInvalidateDelayed(FRAME_DELAY_MS);
        }

        double radians = Math.toRadians(angleOf(needleValue));
        float needleLength = radius - bandWidth;
        canvas.drawLine(cx, cy, cx + (float) (needleLength * Math.cos(radians)),
                cy + (float) (needleLength * Math.sin(radians)), needlePaint);
        canvas.drawCircle(cx, cy, bandWidth / 2f, needlePaint);

        canvas.drawText(String.format("%.1f", targetValue), cx, cy + radius / 2f, textPaint);
    }
}
