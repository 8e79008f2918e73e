/*
 * Draws three stars in a triangle or inverted triangle and can reveal earned stars one at a time
 * with an SVGA burst and a sound. Attributes read at construction set the sizes, gaps, tilt,
 * images and asset paths used to build the three ImageViews. setStars either swaps images directly
 * or starts a chain. In the chain, showStarWhenReady waits for layout and loadSvgaAndPlay parses
 * the asset once into svgaVideo. playEffect then adds an overlay to svgaAttachView, and
 * StarAnimCallback fills the star and moves to the next index.
 */
package sg.bigo.game.game.pass.map.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import sg.bigo.common.DisplayUtils
import sg.bigo.game.sound.SoundManager
import sg.bigo.game.game.R

class StarsView : FrameLayout {

    /**
     * Triangle raises the middle star above the outer two; InvertedTriangle lowers it between
     * them.
     */
    enum class Type {
        Triangle, InvertedTriangle
    }

    private var starWidth = 0
    private var starHeight = 0
    private var svgaWidth = 0
    private var svgaHeight = 0
    private var starTopMargin = 0
    /**
     * Parent for the animation overlays, which are larger than a star by default (150dp versus
     * 46dp); while it is null, setStars takes the static path.
     */
    var svgaAttachView: ViewGroup? = null

    private var starRotation = 0
    private var starGap: Int = 0
    /**
     * Last applied count; the static path redraws only when the count differs, and the starting 0
     * matches the empty images set in createStarView.
     */
    private var starCount: Int = 0

    private var emptyStarRes: Int = 0
    internal var fullStarRes: Int = 0

    private lateinit var mOneStarIV: ImageView
    private lateinit var mTwoStarIV: ImageView
    private lateinit var mThreeStarIV: ImageView

    private var sound1Path: String = ""
    private var sound2Path: String = ""
    private var sound3Path: String = ""
    private var starSvgaPath: String = ""

    private var layoutType: Type = Type.Triangle

    /**
     * Parsed animation, stored by VideoLoadListener on the first parse and reused for every later
     * star.
     */
    internal var svgaVideo: SVGAVideoEntity? = null

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Attributes are read by their index in R.styleable.StarsView
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.StarsView, 0, 0)
        starWidth =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_width, DisplayUtils.dpToPx(46f))
        starHeight =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_height, DisplayUtils.dpToPx(46f))
        svgaWidth =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_svga_width, DisplayUtils.dpToPx(150f))
        svgaHeight =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_svga_height, DisplayUtils.dpToPx(150f))
        starGap = typedArray.getDimensionPixelSize(R.styleable.StarsView_star_h_padding, DisplayUtils.dpToPx(12f))
        starTopMargin =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_h_padding, DisplayUtils.dpToPx(8f))
        starTopMargin =
            typedArray.getDimensionPixelSize(R.styleable.StarsView_star_v_padding, DisplayUtils.dpToPx(8f))
        // Tilt in degrees, 15 by default: star 1 turns by its negative, star 3 by its positive,
        // star 2 stays upright.
        starRotation = typedArray.getInteger(R.styleable.StarsView_star_rotation, 15)
        starRotation = typedArray.getInteger(R.styleable.StarsView_star_rotation, 15)
        emptyStarRes =
            typedArray.getResourceId(R.styleable.StarsView_star_first_frame, R.drawable.ic_star_empty)
        fullStarRes =
            typedArray.getResourceId(R.styleable.StarsView_star_end_frame, R.drawable.ic_star_full)
        starSvgaPath = typedArray.getString(R.styleable.StarsView_star_svga_source) ?: "star.svga"

        // Only "0" or "1" change the layout; any other value keeps Triangle.
        typedArray.getString(R.styleable.StarsView_type)?.let {
            if (it == "0") layoutType = Type.Triangle
            else if (it == "1") layoutType = Type.InvertedTriangle

        }

        sound1Path = typedArray.getString(R.styleable.StarsView_star_1_sound_source) ?: ""
        sound2Path = typedArray.getString(R.styleable.StarsView_star_2_sound_source) ?: ""
        sound3Path = typedArray.getString(R.styleable.StarsView_star_3_sound_source) ?: ""

        typedArray.recycle()
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Star views are built only after every attribute is read, because createStarView uses
        // those sizes, margins, tilt, layout type and empty image.
        mOneStarIV = createStarView(1)
        mTwoStarIV = createStarView(2)
        mThreeStarIV = createStarView(3)
        addView(mOneStarIV)
        addView(mTwoStarIV)
        addView(mThreeStarIV)
    }

    private fun createStarView(starIndex: Int): ImageView {
        return ImageView(context).apply {

            // Positions are margins inside the FrameLayout. With the defaults (46dp stars, 12dp
            // gap), a Triangle puts star 2 at left 58dp and star 3 at 116dp.
            val lp = LayoutParams(starWidth, starHeight)
            when (starIndex) {
                1 -> {
                    id = R.id.star_1
                    if (layoutType == Type.Triangle) lp.topMargin = starTopMargin
                    rotation = -this@StarsView.starRotation.toFloat()
                }
                2 -> {
                    id = R.id.star_2
                    if (layoutType == Type.Triangle) lp.leftMargin = starWidth + starGap
                    else {
                        lp.topMargin = starTopMargin
                        lp.gravity = Gravity.CENTER_HORIZONTAL
                    }
                }
                3 -> {
                    id = R.id.star_3
                    if (layoutType == Type.Triangle) {
                        lp.leftMargin = (starWidth + starGap) * 2
                        lp.topMargin = starTopMargin
                    } else {
                        lp.leftMargin = starWidth + starGap
                    }
                    rotation = this@StarsView.starRotation.toFloat()
                }
            }

            layoutParams = lp
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(emptyStarRes)
        }
    }

    /**
     * Indexes outside 1..3 give null, so setStarImage and playEffect then do nothing.
     */
    private fun getStarView(index: Int): ImageView? {
        return when (index) {
            1 -> mOneStarIV
            2 -> mTwoStarIV
            3 -> mThreeStarIV
            else -> null
        }
    }

    private fun getSoundPath(index: Int): String {
        return when (index) {
            1 -> sound1Path
            2 -> sound2Path
            3 -> sound3Path
            else -> ""
        }
    }

    /**
     * In the static path, counts above 3 fill all stars; in the animated path the chain stops
     * after star 3 because index 4 has no view.
     */
    fun setStars(maxStarCount: Int, playAnim: Boolean) {
        // All stars are reset to empty so each fills only when its animation ends; a count of 0
        // leaves them empty because showStarWhenReady returns at once.
        if (playAnim && svgaAttachView != null) {
            (1..3).forEach { index ->
                setStarImage(index, emptyStarRes)
            }

            starCount = maxStarCount
            showStarWhenReady(1, maxStarCount)
        } else {
            // For example, a count of 2 shows stars 1 and 2 full and star 3 empty; repeating the
            // same count does nothing.
            if (starCount != maxStarCount) {
                starCount = maxStarCount
                (1..3).forEach { starIndex ->
                    setStarImage(starIndex, if (starIndex <= maxStarCount) fullStarRes else emptyStarRes)
                }
            }
        }
    }

    private fun setStarImage(index: Int, imageRes: Int) {
        getStarView(index)?.setImageResource(imageRes)
    }

    /**
     * Each chain step passes through here. Before layout (zero width or height) it defers to a
     * pre-draw listener, because createSvgaView needs this view's on-screen rectangle.
     */
    internal fun showStarWhenReady(index: Int, maxStar: Int) {
        if (index > maxStar) return
        if (this@StarsView.width <= 0 || this@StarsView.height <= 0) {
            viewTreeObserver.addOnPreDrawListener(StarPreDrawListener(this, index, maxStar))
        } else {
            loadSvgaAndPlay(index, maxStar)
        }
    }

    /**
     * Parses only while nothing is cached; the parse result comes back through VideoLoadListener,
     * which calls playEffect.
     */
    internal fun loadSvgaAndPlay(index: Int, maxStar: Int) {
        if (svgaVideo == null) {
            SVGAParser(context).parse(starSvgaPath, VideoLoadListener(this, index, maxStar))
        } else {
            playEffect(index, maxStar, svgaVideo!!)
        }
    }

    /**
     * Adds an overlay over the star, registers StarAnimCallback to continue the chain when it
     * completes, starts it and plays that star's sound.
     */
    internal fun playEffect(index: Int, maxStar: Int, videoItem: SVGAVideoEntity) {
        getStarView(index)?.let { starImage ->
            val svgaImage = createSvgaView(index)
            svgaAttachView!!.addView(svgaImage)
            svgaImage.setCallback(StarAnimCallback(this, starImage, index, maxStar, svgaImage))
            svgaImage.setVideoItem(videoItem)
            svgaImage.startAnimation()

            // play sound
            val soundPath = getSoundPath(index)
            Log.d("StarsView", "soundSource=$soundPath")
            SoundManager.getInstance().play(soundPath)
        }
    }

    /**
     * Locates the star in global visible coordinates, mirroring createStarView's margins, then
     * centres a svgaWidth by svgaHeight view on it. Star 3 is measured from the right edge, which
     * at the initial Triangle width lies 2 × (width + gap) from the left.
     */
    private fun createSvgaView(index: Int): SVGAImageView {

        val starIVRect = android.graphics.Rect()
        getGlobalVisibleRect(starIVRect)
        val svgaIVRect = android.graphics.Rect()
        val rotation: Float = when (index) {
            1 -> {
                svgaIVRect.left = starIVRect.left
                svgaIVRect.right = svgaIVRect.left + starWidth
                if (layoutType == Type.Triangle) {
                    svgaIVRect.top = starIVRect.top + starTopMargin
                } else {
                    svgaIVRect.top = starIVRect.top
                }
                svgaIVRect.bottom = svgaIVRect.top + starHeight
                -this@StarsView.starRotation.toFloat()
            }
            2 -> {
                if (layoutType == Type.Triangle) {
                    svgaIVRect.top = starIVRect.top
                    svgaIVRect.left = starIVRect.left + starWidth + starGap
                } else {
                    // With the default 104dp inverted width, the left edge is 52 - 23 = 29dp in,
                    // matching CENTER_HORIZONTAL.
                    svgaIVRect.left = (starIVRect.left + starIVRect.right) / 2 - starWidth / 2
                    svgaIVRect.top = starIVRect.top + starTopMargin
                }
                svgaIVRect.right = svgaIVRect.left + starWidth
                svgaIVRect.bottom = svgaIVRect.top + starHeight
                0.0f
            }
            3 -> {
                svgaIVRect.left = starIVRect.right - starWidth
                if (layoutType == Type.Triangle) {
                    svgaIVRect.top = starIVRect.top + starTopMargin
                } else {
                    svgaIVRect.top = starIVRect.top
                }
                svgaIVRect.right = svgaIVRect.left + starWidth
                svgaIVRect.bottom = svgaIVRect.top + starHeight
                this@StarsView.starRotation.toFloat()
            }
            else -> 0.0f
        }

        Log.d("StarsView", "getSVGAImageView called, starIVRect=$svgaIVRect")

        val attachViewRect = android.graphics.Rect()
        svgaAttachView!!.getGlobalVisibleRect(attachViewRect)

        return SVGAImageView(context).apply {
            id = R.id.star_svga
            // In a ConstraintLayout the overlay is pinned to the parent's top and start (0 is the
            // parent id), so the margins act as offsets from that corner.
            val lp = if (svgaAttachView is ConstraintLayout) {
                ConstraintLayout.LayoutParams(svgaWidth, svgaHeight).apply {
                    topToTop = 0
                    startToStart = 0
                }
            } else {
                ViewGroup.MarginLayoutParams(svgaWidth, svgaHeight)
            }
            val centerX = (svgaIVRect.right + svgaIVRect.left) / 2
            val centerY = (svgaIVRect.bottom + svgaIVRect.top) / 2
            Log.d("StarsView", "getSVGAImageView called, centerX=$centerX, centerY=$centerY")
            val xOffset = DisplayUtils.dpToPx(1f)
            val yOffset =
                if (layoutType == Type.Triangle) DisplayUtils.dpToPx(1f) else -DisplayUtils.dpToPx(1f)
            // Example at 1px per dp: this view at (100, 200) puts Triangle star 1 at 100..146 by
            // 208..254, centre (123, 231). A 150 overlay then gets topMargin 231 - 75 + 1 = 157
            // and leftMargin 123 - 75 + 1 = 49.
            lp.topMargin = (centerY - svgaHeight / 2) + yOffset
            lp.leftMargin = (centerX - svgaWidth / 2) + xOffset
            layoutParams = lp
            this.rotation = rotation
            loops = 1
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * With the defaults, Triangle is 46 × 3 + 12 × 2 = 162dp wide and InvertedTriangle is 46 × 2 +
     * 12 = 104dp wide.
     */
    fun getInitWidth() = if (layoutType == Type.Triangle) starWidth * 3 + starGap * 2 else starWidth * 2 + starGap

    /**
     * One star plus the top margin of the lowered stars: 46 + 8 = 54dp by default.
     */
    fun getInitHeight() = starHeight + starTopMargin
}
