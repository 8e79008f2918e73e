/*
 * A TextView whose font is set from the typeFont attribute at construction and can be changed
 * later with setTypeFont, both times through FontResolver.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import sg.bigo.entframework.R;

public class TypeCompatTextView extends TextView {
    /**
     * Holds the typeface last applied; each setTypeFont call resolves from it, so successive calls
     * build on the previous result.
     */
    protected Typeface typeface = getTypeface();

    public TypeCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTypeFont(context, attrs);
    }

    public TypeCompatTextView(Context context) {
        this(context, null);
    }

    public TypeCompatTextView(Context context, AttributeSet attrs) {
        // Uses 0 as the default style attribute, not the platform textViewStyle.
        this(context, attrs, 0);
    }

    private void readTypeFont(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypeCompatTextView);
        // Style 2 is used when the attribute is absent.
        int fontStyle = array.getInt(R.styleable.TypeCompatTextView_typeFont, 2);
        array.recycle();

        setTypeFont(fontStyle);
    }

    public void setTypeFont(int type) {
        typeface = FontResolver.resolveFont(type, typeface);
        setTypeface(typeface);
    }
}
