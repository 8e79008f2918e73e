/*
 * Text view that draws outlined text. When the stroke width is positive, onDraw first paints the
 * text as a stroke in strokeColor. It then restores the original color and fill style and paints
 * the text again on top. The stroke color and width come from XML attributes, defaulting to a
 * fixed color and 2 dp.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.R;

public class LudoGameTextView extends TypeCompatTextView {
    private int strokeColor;
    private float strokeWidth;
    private boolean strokeEnabled;
    private TextPaint textPaint;

    public LudoGameTextView(Context context) {
        this(context, null);
    }

    public LudoGameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LudoGameTextView);
        strokeColor = attributes.getColor(R.styleable.LudoGameTextView_strokeColor, Color.parseColor("#822834"));
        strokeWidth = attributes.getDimension(R.styleable.LudoGameTextView_strokeWidth, DisplayUtils.dpToPx(2.0F));
        attributes.recycle();
        // A strokeWidth of 0 set from XML disables the outline, which leaves a single normal draw.
        strokeEnabled = strokeWidth > 0;
        textPaint = getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            // The current color is saved so that the fill pass can draw the text in its normal
            // color after the stroke pass.
            int originTextColor = getCurrentTextColor();

            // The color is written straight into TextView's field, because setTextColor would
            // invalidate the view and schedule another draw from inside onDraw.
            setTextColorWithReflection(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setFakeBoldText(true);
            super.onDraw(canvas);

            // textPaint is the view's own paint, so it must be restored before the fill pass. Left
            // as a stroke, the second draw would also come out as an outline.
            setTextColorWithReflection(originTextColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setFakeBoldText(false);
        }

        // With stroking disabled, this is the only draw. Otherwise it fills the glyphs over the
        // outline just drawn.
        super.onDraw(canvas);
    }

    /**
     * If the field cannot be found or set, the exception is printed and only the paint color
     * changes.
     */
    private void setTextColorWithReflection(int color) {
        try {
            Field f = TextView.class.getDeclaredField("mCurTextColor");
            f.setAccessible(true);
            f.set(this, color);
            f.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The paint color is set in either case, so the stroke pass uses strokeColor even if the
        // reflective write failed.
        textPaint.setColor(color);
    }
}
