package main.java.com.impavidus.proelp.proelp_users.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.impavidus.proelp.proelp_users.R;

/**
 * Indeterminate loading spinner: a quarter arc turning on a faint ring, with an optional message
 * in the middle. It spins from the start; the arc moves spinSpeed degrees per frame while shown.
 */
public class ProgressWheel extends View {

    private static final long FRAME_DELAY_MS = 16;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private final float barWidth;

    private float spinSpeed = 4f;
    private float angle = 0f;
    private boolean spinning = true;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int color = getResources().getColor(R.color.primary_color);

        barPaint.setColor(color);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        rimPaint.setColor(color);
        rimPaint.setAlpha(50);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);

        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Degrees the arc turns per frame.
     */
    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void startSpinning() {
        spin();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0f;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        float diameter = Math.min(width, height) - barWidth;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        circleBounds.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        if (spinning) {
            canvas.drawArc(circleBounds, angle - 90, 90, false, barPaint);
        }
        if (text.length() > 0) {
            // Centres the text vertically on its ascent and descent.
            float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, textY, textPaint);
        }

        if (spinning) {
            angle = (angle + spinSpeed) % 360;
            // Only redrawn while shown: a hidden view gets no onDraw, and the loop resumes when
            // it is shown again.
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
