/*
 * Compound view that inflates layout_home_icon into itself to show an icon and a title. Initial
 * values come from the hiv_icon and hiv_title XML attributes in the three-argument constructor,
 * which the shorter constructors delegate to. setIconImage and setTitleText change the values
 * after construction.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.game.R;

public class HomeIconView extends ConstraintLayout {

    private ImageView iconView;

    private TextView titleView;

    private Drawable iconDrawable;

    private String titleText;

    public HomeIconView(Context context) {
        this(context, null);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化属性
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HomeIconView);
        // Values must be read before recycle.
        iconDrawable = attributes.getDrawable(R.styleable.HomeIconView_hiv_icon);
        titleText = attributes.getString(R.styleable.HomeIconView_hiv_title);
        // The attribute values are kept in fields and applied only after inflation, because the
        // child views don't exist until initViews runs.
        attributes.recycle();

        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's views as children, which lets the
        // findViewById calls below locate iv_icon and tv_title.
        inflate(getContext(), R.layout.layout_home_icon, this);

        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);

        // A missing attribute leaves null here, so the layout's own image and text stay in place.
        if (null != iconDrawable) {
            iconView.setImageDrawable(iconDrawable);
        }

        if (null != titleText) {
            titleView.setText(titleText);
        }
    }

    /**
     * 设置icon图片
     */
    public void setIconImage(int resId) {
        // The views are assigned during construction, so this setter works at any time after the
        // constructor returns.
        iconView.setImageResource(resId);
    }

    /**
     * 设置标题
     */
    public void setTitleText(CharSequence content) {
        titleView.setText(content);
    }

}
