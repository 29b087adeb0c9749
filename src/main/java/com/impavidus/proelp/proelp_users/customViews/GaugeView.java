/*
 * Host-set drawing inputs: four band sweeps and one needle angle, each stored and followed by a
 * redraw. onDraw recomputes the dial square from the current size and padding on every pass, so a
 * resize needs no extra call.
 */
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
 * BMI dial of 270 degrees, open at the bottom. Angles are canvas degrees (0 points right,
 * clockwise), so the dial runs from -225 to 45. It is drawn as four coloured bands (under weight,
 * normal, over weight, obese), starting at -225, -155, -85 and -15, each as long as its sweep
 * angle, and a needle at the rotate degree. The host grows the bands and turns the needle.
 */
public class GaugeView extends View {

    private static final float DIAL_START = -225f;
    /**
     * Degrees between band starts: band i starts at -225 + 70i, which gives -225, -155, -85 and
     * -15.
     */
    private static final float BAND_LENGTH = 70f;
    private static final int[] BAND_COLORS = {
            Color.rgb(66, 165, 245), Color.rgb(102, 187, 106), Color.rgb(255, 167, 38), Color.rgb(239, 83, 80)};

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dialBounds = new RectF();
    private final float bandWidth;

    /**
     * Sweep of each band in degrees. All are zero at first, so no band shows until the host sets
     * it.
     */
    private final float[] sweepAngles = new float[4];
    /**
     * The needle starts at the dial's left end.
     */
    private float rotateDegree = DIAL_START;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels for the screen density. The needle stroke is a third of this
        // and the hub radius half.
        bandWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        bandPaint.setStyle(Paint.Style.STROKE);
        bandPaint.setStrokeWidth(bandWidth);
        needlePaint.setColor(Color.DKGRAY);
        needlePaint.setStrokeWidth(bandWidth / 3f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
        invalidate();
    }

    public void setSweepAngleFirstChart(float sweepAngle) {
        setSweepAngle(0, sweepAngle);
    }

    public void setSweepAngleSecondChart(float sweepAngle) {
        setSweepAngle(1, sweepAngle);
    }

    public void setSweepAngleThirdChart(float sweepAngle) {
        setSweepAngle(2, sweepAngle);
    }

    public void setSweepAngleFourthChart(float sweepAngle) {
        setSweepAngle(3, sweepAngle);
    }

    /**
     * band must be 0 to 3, as passed by the four public setters.
     */
    private void setSweepAngle(int band, float sweepAngle) {
        sweepAngles[band] = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        // Strokes are centred on the arc, so the radius leaves half a band inside the padding: a
        // 200px square with 12px bands gives (200 - 12) / 2 = 94.
        float radius = (Math.min(width, height) - bandWidth) / 2f;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        dialBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        for (int band = 0; band < 4; band++) {
            bandPaint.setColor(BAND_COLORS[band]);
            // useCenter false draws only the stroke, not a pie slice.
            canvas.drawArc(dialBounds, DIAL_START + band * BAND_LENGTH, sweepAngles[band], false, bandPaint);
        }

        double radians = Math.toRadians(rotateDegree);
        // The needle tip ends half a band width inside the bands' inner edge.
        float needleLength = radius - bandWidth;
        // Canvas y grows downward, so cos and sin of rotateDegree trace the clockwise angle: at
        // -90 the needle points straight up.
        canvas.drawLine(cx, cy, cx + (float) (needleLength * Math.cos(radians)),
                cy + (float) (needleLength * Math.sin(radians)), needlePaint);
        canvas.drawCircle(cx, cy, bandWidth / 2f, needlePaint);
    }
}
