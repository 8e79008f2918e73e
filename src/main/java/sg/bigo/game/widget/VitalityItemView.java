/*
 * Custom top-bar view that shows one vitality balance. The constructors read a vitality type from
 * XML, inflate a fixed layout into this view, and look up its flag, count and plus-sign children.
 * The balance for that type is then shown straight away. Public setters restyle or override the
 * count text, flag image and plus-sign visibility, and getVitality returns the last raw count
 * passed to setVitality.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.game.R;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.VitalityUtils;

/**
 * @desc 顶部体力值
 */
public class VitalityItemView extends ConstraintLayout {

	private ImageView vitalityFlagImage; //体力值旗帜
	private TextView  vitalityCountText; //体力值
	private ImageView addImage;          //+号
	private int       vitalityType;      //体力值类型
	private long      vitality;          //体力值数额

	public VitalityItemView(Context context) {
		this(context, null);
	}

	public VitalityItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors pass a null attribute set and a defStyleAttr of 0, so all three
	 * reach here.
	 */
	public VitalityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The type defaults to 4 when the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VitalityItemView);
		vitalityType = a.getInt(R.styleable.VitalityItemView_vitality_type, 4);
		a.recycle();

		// initView runs last because it loads and shows data, which needs the child views it looks
		// up.
		initView();
	}

	private void initView() {
		//如果这里inflate，必须传this！！
		inflate(getContext(), R.layout.layout_property_vitality_topbar, this);
		// Lookups must follow the inflate, because the children exist only once the layout is
		// attached to this view.
		vitalityFlagImage = findViewById(R.id.iv_vitality_flag);
		vitalityCountText = findViewById(R.id.tv_vitality_count);
		addImage = findViewById(R.id.iv_add);

		//首次加载数据
		loadVitalityByType();
	}

	/**
	 * 按需按类型加载
	 */
	private void loadVitalityByType() {
		switch (vitalityType) {
			case 2:
				setVitality(VitalityUtils.getTypeTwoVitality());
				break;
			case 3:
				// For type 3 and for unknown types, the count text keeps its layout value and
				// vitality stays 0.
				break;
			case 4:
				setVitality(VitalityUtils.getTypeFourVitality());
				break;
			case 5:
				setVitality(VitalityUtils.getTypeFiveVitality());
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the raw count and shows it through PriceFormatter.formatPrice.
	 */
	public void setVitality(long count) {
		// The raw count is kept separately, because the text shows only the formatted value.
		this.vitality = count;
		vitalityCountText.setText(PriceFormatter.formatPrice(count));
	}

	public long getVitality() {
		return vitality;
	}

	public void setVitalityImage(int resourceID) {
		vitalityFlagImage.setImageResource(resourceID);
	}

	public void setTvVitalityText(CharSequence text) {
		// This changes only the displayed text. getVitality still returns the last value given to
		// setVitality.
		vitalityCountText.setText(text);
	}

	public void setTvVitalityBGRes(int resourceID) {
		vitalityCountText.setBackgroundResource(resourceID);
	}

	public void setTvVitalityGravity(int gravity) {
		vitalityCountText.setGravity(gravity);
	}

	public void setTvVitalityPadding(int left, int top, int right, int bottom) {
		vitalityCountText.setPadding(left, top, right, bottom);
	}

	public void setTvVitalityTextColor(int color) {
		vitalityCountText.setTextColor(color);
	}

	public void setTvVitalityShadowColor(@ColorInt int color) {
		// The current radius and offsets are reused, so only the shadow colour changes.
		float radius = vitalityCountText.getShadowRadius();
		float dx = vitalityCountText.getShadowDx();
		float dy = vitalityCountText.getShadowDy();
		vitalityCountText.setShadowLayer(radius, dx, dy, color);
	}

	public void setIvAddVisibility(int visibility) {
		addImage.setVisibility(visibility);
	}
}
