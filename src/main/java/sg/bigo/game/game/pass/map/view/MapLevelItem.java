/*
 * Draws one map segment: a background image scaled to the screen width, a tappable level marker
 * placed by spacing values from a MapBean, and the level number drawn as one image per digit.
 * setData sizes and positions the views, then calls showScore and setLevelData. setLevelData can
 * also be called alone to refresh the open state and the score. showSvga swaps the static marker
 * for an animation. Taps on either marker go through a LevelTouchHandler, which reads mapBean and
 * passes open levels on to the OnLevelClickListener.
 */
package sg.bigo.game.game.pass.map.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.common.DisplayUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.resource.MapResources;
import sg.bigo.game.image.CommonImageView;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.PriceFormatter;

public class MapLevelItem extends ConstraintLayout {

    private ConstraintLayout rootLayout;
    private LinearLayout levelContainer;
    private CommonImageView bgImage;
    private ImageView levelImage;
    private SVGAImageView svgaLevel;
    private TextView scoreText;

    /**
     * LevelTouchHandler reads this on each tap. It stays null until setData or setLevelData
     * receives a non-null bean, and taps are ignored while it is null.
     */
    public MapBean mapBean;
    /**
     * This is package-private so LevelTouchHandler can call it. If it is null, taps on open levels
     * only send their statistics report.
     */
    OnLevelClickListener levelClickListener;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to both markers.
     */
    private ButtonTouchListener touchListener = new LevelTouchHandler(this, true);

    public MapLevelItem(Context context) {
        this(context, null);
    }

    public MapLevelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapLevelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout was inflated with no parent, so it is attached here at full width, wrapping
        // its content until setData gives it a fixed height.
        addView(rootLayout, lp);
    }

    private void initViews(Context context) {
        rootLayout = (ConstraintLayout) ResourceHelper.inflate(getContext(), R.layout.layout_map_level_item, null);
        bgImage = ((CommonImageView) rootLayout.findViewById(R.id.iv_bg));
        levelContainer = ((LinearLayout) rootLayout.findViewById(R.id.tv_level));
        scoreText = ((TextView) rootLayout.findViewById(R.id.tv_score));
        // The score text starts hidden, but setLevelData still updates its text.
        scoreText.setVisibility(View.GONE);

        levelImage = ((ImageView) rootLayout.findViewById(R.id.iv_level));
        svgaLevel = ((SVGAImageView) rootLayout.findViewById(R.id.iv_svga_level));

        levelImage.setOnTouchListener(touchListener);
        svgaLevel.setOnTouchListener(touchListener);
    }

    public void setData(MapBean bean) {
        // A null bean leaves the previous bean and layout unchanged.
        if (bean == null) return;
        this.mapBean = bean;

        ConstraintLayout.LayoutParams rootLp = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
        // Layout params are copied, changed, and then set again, so the view lays out again with
        // the new values.
        ConstraintLayout.LayoutParams tmpRootLp = new ConstraintLayout.LayoutParams(rootLp);

        int screenW = DisplayUtils.getScreenWidth();
        // Every design size in the bean is scaled by screen width divided by design width. For
        // example, a 1080 px screen and an mWidth of 360 give a factor of 3.0, so an mHeight of
        // 200 becomes 600 px and an mTopSpacing of 50 becomes 150 px. The int casts drop any
        // fraction.
        float factor = (float) screenW / bean.mWidth;
        int finalHeight = (int) (bean.mHeight * factor);
        int finalTopSpacing = (int) (bean.mTopSpacing * factor);
        int finalLeftSpacing = (int) (bean.mLeftSpacing * factor);


        tmpRootLp.height = finalHeight;
        rootLayout.setLayoutParams(tmpRootLp);


        // The marker uses the same factor, so it keeps its proportion to the background on any
        // screen width.
        int finalLevelW = (int) (bean.mLevelWidth * factor);
        int finalLevelH = (int) (bean.mLevelHeight * factor);
        ConstraintLayout.LayoutParams levelLp = (ConstraintLayout.LayoutParams) levelImage.getLayoutParams();
        ConstraintLayout.LayoutParams tmpLevelLp = new ConstraintLayout.LayoutParams(levelLp);
        tmpLevelLp.height = finalLevelH;
        tmpLevelLp.width = finalLevelW;
        levelImage.setLayoutParams(tmpLevelLp);

        ConstraintLayout.LayoutParams levelLp1 = (ConstraintLayout.LayoutParams) scoreText.getLayoutParams();
        ConstraintLayout.LayoutParams tmpLevelLp1 = new ConstraintLayout.LayoutParams(levelLp1);
        scoreText.setLayoutParams(tmpLevelLp1);


        // Image loading, marker placement, digits and open state are applied only when the bean
        // has a URL. Otherwise only mapBean is stored.
        if (!TextUtils.isEmpty(bean.mUrl)) {
            // When the lookup returns a positive id, the bundled drawable for this map id is used
            // instead of loading mUrl.
            int resId = MapResources.getMapDrawable(bean.mId);
            if (resId > 0) {
                ImageLoader.display(resId, bgImage);
            } else {
                ImageLoader.display(bean.mUrl, bgImage);
            }

            // If the level size is zero in both width and height, there is no marker to tap, so
            // tapping the background shows a tip. Otherwise the listener is cleared, which removes
            // one left from an earlier bean on this view.
            if (bean.mLevelHeight == 0 && bean.mLevelWidth == 0) {
                bgImage.setOnClickListener(view -> showLevelTip(view));
            } else {
                bgImage.setOnClickListener(null);
            }

            // This reads back the params set above, so the scaled size is kept when the margins
            // are added.
            ConstraintLayout.LayoutParams levelLp2 = (ConstraintLayout.LayoutParams) levelImage.getLayoutParams();
            ConstraintLayout.LayoutParams tmpLevelLp2 = new ConstraintLayout.LayoutParams(levelLp2);
            tmpLevelLp2.topMargin = finalTopSpacing;
            tmpLevelLp2.leftMargin = finalLeftSpacing;
            levelImage.setLayoutParams(tmpLevelLp2);


            // The animated marker gets the same margins, so it sits where the static image does
            // when showSvga swaps them.
            ConstraintLayout.LayoutParams levelLp3 = (ConstraintLayout.LayoutParams) svgaLevel.getLayoutParams();
            ConstraintLayout.LayoutParams tmpLevelLp3 = new ConstraintLayout.LayoutParams(levelLp3);
            tmpLevelLp3.topMargin = finalTopSpacing;
            tmpLevelLp3.leftMargin = finalLeftSpacing;
            svgaLevel.setLayoutParams(tmpLevelLp3);

            showScore(bean.mId);

            setLevelData(bean);
        }
    }

    private static void showLevelTip(View view) {
        ToastUtils.show(ResourceHelper.getString(R.string.map_level_tip));
    }

    public void setLevelData(MapBean bean) {
        if (bean == null) {
            return;
        }
        this.mapBean = bean;

        // When the bean is not lastOpen, the showSvga state is undone: the static image comes
        // back, the animation stops and is removed from the layout, and the digit container
        // returns to a 6 dp top margin. When lastOpen is true, the current state is left as it is.
        if (!mapBean.lastOpen) {
            levelImage.setVisibility(VISIBLE);
            if (svgaLevel.isAnimating()) {
                svgaLevel.stopAnimation();
            }
            svgaLevel.setVisibility(GONE);

            ConstraintLayout.LayoutParams csl = (ConstraintLayout.LayoutParams) levelContainer.getLayoutParams();
            csl.topMargin = DisplayUtils.dpToPx(6.0F);
            levelContainer.setLayoutParams(csl);
        }

        // Open levels are shown through the image's selected state.
        levelImage.setSelected(bean.mLevelScoreBean.isOpen);

        // A score of zero or less clears the text instead of showing a number.
        if (bean.mLevelScoreBean.mScore > 0) {
            scoreText.setText(PriceFormatter.formatPrice(bean.mLevelScoreBean.mScore));
        } else {
            scoreText.setText("");
        }
    }

    // Shows the level number with one image per digit
    private void showScore(int levelId) {
        // Old digits are removed first, because setData can bind a new bean to the same item.
        levelContainer.removeAllViews();
        Context context = levelContainer.getContext();

        // One, two or three digit images are added, depending on the id. Ids of 1000 or more leave
        // the container empty.
        if (levelId < 10) {
            ImageView numImage = new ImageView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            numImage.setLayoutParams(llp);
            numImage.setImageResource(MapResources.getNumberDrawable(levelId));
            levelContainer.addView(numImage);
        } else if (levelId < 100) {
            // For 47, ten is 4 and one is 7. The 2 dp bottom and top margins separate the two
            // images.
            int ten = levelId / 10;
            int one = levelId % 10;

            ImageView numImageTen = new ImageView(context);
            LinearLayout.LayoutParams llpTen = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            llpTen.bottomMargin = DisplayUtils.dpToPx(2.0F);
            numImageTen.setLayoutParams(llpTen);
            numImageTen.setImageResource(MapResources.getNumberDrawable(ten));
            levelContainer.addView(numImageTen);

            ImageView numImageOne = new ImageView(context);
            LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            llpOne.topMargin = DisplayUtils.dpToPx(2.0F);
            numImageOne.setLayoutParams(llpOne);
            numImageOne.setImageResource(MapResources.getNumberDrawable(one));
            levelContainer.addView(numImageOne);
        } else if (levelId < 1_000) {
            // For 305, hundred is 3, ten is 30 % 10 = 0, and one is 5 % 10 = 5.
            int hundred = levelId / 100;
            int ten = (levelId / 10) % 10;
            int one = (levelId % 100) % 10;

            ImageView numImageHundred = new ImageView(context);
            LinearLayout.LayoutParams llpHundred = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            llpHundred.bottomMargin = DisplayUtils.dpToPx(3.0F);
            numImageHundred.setLayoutParams(llpHundred);
            numImageHundred.setImageResource(MapResources.getNumberDrawable(hundred));
            levelContainer.addView(numImageHundred);

            ImageView numImageTen = new ImageView(context);
            LinearLayout.LayoutParams llpTen = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            llpTen.topMargin = DisplayUtils.dpToPx(1.0F);
            numImageTen.setLayoutParams(llpTen);
            numImageTen.setImageResource(MapResources.getNumberDrawable(ten));
            levelContainer.addView(numImageTen);

            ImageView numImageOne = new ImageView(context);
            LinearLayout.LayoutParams llpOne = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(9.0F),
                    DisplayUtils.dpToPx(18.0F));
            llpOne.topMargin = DisplayUtils.dpToPx(5.0F);
            numImageOne.setLayoutParams(llpOne);
            numImageOne.setImageResource(MapResources.getNumberDrawable(one));
            levelContainer.addView(numImageOne);
        }
    }

    public ImageView getIVLevel() {
        return levelImage;
    }

    /**
     * This does nothing until a bean is bound. The static image becomes INVISIBLE rather than
     * GONE, so it keeps its space while the animation plays in the same position.
     */
    public void showSvga(SVGAVideoEntity item) {
        if (mapBean == null) return;
        levelImage.setVisibility(INVISIBLE);
        svgaLevel.setVisibility(VISIBLE);
        svgaLevel.setVideoItem(item);
        svgaLevel.startAnimation();

        ConstraintLayout.LayoutParams csl = (ConstraintLayout.LayoutParams) levelContainer.getLayoutParams();
        csl.topMargin = DisplayUtils.dpToPx(12.0F);
        levelContainer.setLayoutParams(csl);
    }


    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.levelClickListener = listener;
    }

    /**
     * This is called with the tapped level's bean, but only when that level is open.
     */
    public interface OnLevelClickListener {
        void onLevelClick(MapBean mapBean);
    }
}
