/*
 * An EditText whose typeface is chosen by the typeFont attribute, read once at construction and
 * passed with the current typeface to FontResolver.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import sg.bigo.entframework.R;

/**
 * 可配置字体的EditText
 */
public class TypeCompatEditTextView extends EditText {

    public TypeCompatEditTextView(Context context) {
        this(context, null);
    }

    public TypeCompatEditTextView(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle keeps the usual EditText look when no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TypeCompatEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTypeFont(context, attrs);
    }

    private void readTypeFont(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypeCompatEditTextView);
        // Style 2 is requested when the layout does not set typeFont.
        int fontStyle = array.getInt(R.styleable.TypeCompatEditTextView_typeFont, 2);
        array.recycle();

        Typeface typeface = getTypeface();
        // The current typeface is passed in, so the resolver can base its result on it.
        typeface = FontResolver.resolveFont(fontStyle,typeface);
        setTypeface(typeface);
    }
}
