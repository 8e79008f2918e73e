/*
 * A single-line code entry field that hides the EditText's own text and instead draws each entered
 * character centred in its own cell, above a rounded underline bar. Cell count, spacing and
 * colours come from attributes. onSizeChanged splits the width into cells, a VerifyEditTextWatcher
 * attached in init keeps codeBuffer in step with the input, and onDraw paints from codeBuffer.
 * getVerifyCode returns the buffer's current text.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import sg.bigo.common.ResourceUtils;
import sg.bigo.entframework.R;

/**
 * 验证码输入框
 */
public class VerifyEditText extends EditText {

    /**
     * 总数量
     */
    int totalCount;
    /**
     * 每个字符间的空白区域
     */
    int intervalLength;
    /**
     * Width of one cell in pixels, derived in onSizeChanged from the view width, the cell count
     * and the spacing.
     */
    int cellWidth;


    private int lineColor;
    private int textColor;
    private int viewWidth;
    private int viewHeight;
    private Paint linePaint;
    Paint textPaint;

    OnVerifyInputCompleteListener listener;
    /**
     * The characters that get drawn; it has package access so the watcher can update it.
     */
    StringBuffer codeBuffer = new StringBuffer();

    private TextWatcher textWatcher = new VerifyEditTextWatcher(this);

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyEditText, defStyleAttr, 0);
        // Defaults are 6 cells and 30 px between cells.
        totalCount = ta.getInt(R.styleable.VerifyEditText_totalCount, 6);
        intervalLength = ta.getInt(R.styleable.VerifyEditText_intervalLength, 30);
        lineColor = ta.getColor(R.styleable.VerifyEditText_lineColor, getColorRes(R.color.colorPrimary));
        textColor = ta.getColor(R.styleable.VerifyEditText_textColor, getColorRes(R.color.colorAccent));
        ta.recycle();
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The background is removed so only the drawn underlines show.
            VerifyEditText.this.setBackground(null);
        } else {
            VerifyEditText.this.setBackgroundDrawable(null);
        }
        setMaxLines(1);
        setLines(1);
        // Long presses are consumed, which blocks the text selection and paste menu.
        setOnLongClickListener(view -> true);
        // Touches only open the soft keyboard and are consumed, so tapping cannot move the cursor.
        setOnTouchListener((view, motionEvent) -> showSoftKeyboard(view, motionEvent));
        // Transparent text hides the real input; onDraw paints the characters itself.
        setTextColor(getColorRes(android.R.color.transparent));
        //初始化用于绘制边框的画笔
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        //初始化用于绘制字符的画笔
        textPaint = new Paint();
        textPaint.setTextSize(spToPx(34));
        textPaint.setTypeface(Typeface.createFromAsset(ResourceUtils.getAssets(), "fonts/Amaranth-Regular.ttf"));
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        //添加输入改变的监听
        addTextChangedListener(textWatcher);
    }

    private boolean showSoftKeyboard(View view, MotionEvent motionEvent) {
        InputMethodManager mInputMethodService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodService.showSoftInput(this, 0);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Cells share the width left after the gaps; e.g. width 690, 6 cells and 30 spacing give
        // (690 - 150) / 6 = 90.
        cellWidth = (viewWidth - (totalCount - 1) * intervalLength) / totalCount;
        // Half a cell of left padding and 35 px of top padding shift the hidden text and cursor;
        // right and bottom padding are kept.
        setPadding(cellWidth / 2, 35, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the base drawing happens when the count is zero or negative.
        if (totalCount <= 0) {
            return;
        }

        int left = 0;
        //绘制字符
        for (int i = 0; i < totalCount; i++) {
            // Cells past the buffer's length get an empty string, so they draw no character.
            String text = String.valueOf(((codeBuffer != null && codeBuffer.length() > i))
                    ? codeBuffer.charAt(i) : "");
            float textWidth = textPaint.measureText(text);
            // Centres the text in its cell, with the baseline half the text size below the
            // vertical centre; with a 90 px cell and a 40 px glyph, x = left + 25.
            canvas.drawText(text, left + cellWidth / 2 - textWidth / 2, viewHeight / 2 + textPaint.getTextSize() / 2, textPaint);
            left += cellWidth + intervalLength;
        }
        //绘制边框
        left = 0;
        for (int i = 0; i < totalCount; i++) {
            // Each underline is 6 px tall at the bottom edge; its right edge, i * interval + (i +
            // 1) * cellWidth, equals left + cellWidth.
            RectF rect = new RectF(left, viewHeight - 6, i * intervalLength + (i + 1) * cellWidth, viewHeight);
            canvas.drawRoundRect(rect, 12, 12, linePaint);
            left += cellWidth + intervalLength;
        }
    }

    public void setOnVerifyInputCompleteListener(OnVerifyInputCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnVerifyInputCompleteListener {
        void onInputComplete(String code);
    }

    public String getVerifyCode() {
        return codeBuffer.toString();
    }

    public int getColorRes(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public int spToPx(float sp) {
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (sp * fontScale + 0.5f);
    }
}
