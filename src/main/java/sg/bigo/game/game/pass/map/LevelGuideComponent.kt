/*
 * Shows a looping finger animation pointing at the level item most recently reported as shown, and
 * has that item play a button animation; both come from two SVGA assets that are parsed once.
 * onLevelItemShown records the item and its bean, and refreshGuide, which also runs on scroll and
 * on resume, removes the finger when the bean's list position is outside the visible range.
 * Otherwise refreshGuide draws the finger through showFinger, or starts parsing if the videos are
 * missing and no parse is in progress. loadGuideSvgas gives both parse listeners a shared counter,
 * and the companion setters store each parsed video and the loading flag, so isReady turns true
 * only after both videos are stored. fingerView is created once and reused, being added to the
 * content container while shown and removed when its level is off screen.
 */
package sg.bigo.game.game.pass.map

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser
import kotlin.jvm.internal.Ref
import sg.bigo.common.DisplayUtils
import sg.bigo.core.component.AbstractComponent
import sg.bigo.core.component.ComponentHelper
import sg.bigo.core.component.event.ComponentEvent
import sg.bigo.core.component.manager.ComponentManager
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.entframework.ui.component.ActivityHost
import sg.bigo.game.game.R
import sg.bigo.game.game.pass.map.bean.MapBean
import sg.bigo.game.game.pass.map.view.MapLevelItem
import sg.bigo.log.Logger

/**
 * 闯关新手引导动画控制
 */
internal class LevelGuideComponent(help: ComponentHelper<*>)
    : AbstractComponent<Presenter, ComponentEvent, ActivityHost>(help),
        LevelItemShownListener {

    private lateinit var mContentCL: FrameLayout
    private lateinit var mMapRv: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Null until its parse listener stores it through setFirstGuideVideo.
     */
    private var mFingerVideo: SVGAVideoEntity? = null
    /**
     * Null until its parse listener stores it through setSecondGuideVideo; it is passed to the
     * item's showSvga rather than played here.
     */
    private var mButtonVideo: SVGAVideoEntity? = null
    private var fingerView: SVGAImageView? = null

    /**
     * 当前待播放新手引导动画的关卡
     */
    private var currentItem: MapLevelItem? = null

    /**
     * 用于判断资源的加载情况
     */
    private var isLoading = false
    /**
     * 最近一次打开的关卡数据
     */
    private var lastOpenBean: MapBean? = null

    override fun initView() {
        mContentCL = mActivityServiceWrapper.findViewById(R.id.cl_content)
        mMapRv = mActivityServiceWrapper.findViewById(R.id.recycler_view)
        mLayoutManager = mMapRv.layoutManager as LinearLayoutManager
        mMapRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //开启了关卡动画 但是动画正在播放时 滚动了屏幕，有可能走了这里
                refreshGuide()
            }
        })
    }

    override fun onResume(lifecycle: LifecycleOwner) {
        super.onResume(lifecycle)
        refreshGuide()
    }

    /**
     * 当前position是否可见
     */
    private fun isItemInRange(): Boolean {
        // The opened position is read from lastOpenBean, so the range check follows the most
        // recently shown item's bean rather than the item's current view position.
        return mLayoutManager.findFirstVisibleItemPosition() <= openedPosition() &&
                mLayoutManager.findLastVisibleItemPosition() >= openedPosition()
    }

    /**
     * 是否可见 为-1时，认为不可见
     */
    private fun openedPosition() : Int {
        // With no recorded bean the position is -1.
        return lastOpenBean?.listPosition?: -1
    }

    override fun getSubscribedEvents(): Array<ComponentEvent>? = null

    override fun onEvent(event: ComponentEvent?, param: SparseArray<Any?>?) {

    }

    override fun registerComponent(componentManager: ComponentManager) {

    }

    override fun unregisterComponent(componentManager: ComponentManager) {

    }

    override fun onClear() {
    }

    /**
     * Each call replaces the guided item, and lastOpenBean always follows it.
     */
    override fun onLevelItemShown(mapLevelItem: MapLevelItem) {
        currentItem = mapLevelItem
        lastOpenBean = currentItem?.mapBean

        Logger.i(TAG, "openLevel, mLastOpenMapBean=$lastOpenBean")

        if (currentItem == null) {
            return
        }
        // Like the flag component, the item waits for its first pre-draw when it has no size yet.
        if (currentItem!!.width > 0 && currentItem!!.height > 0) {
            refreshGuide()
        } else currentItem?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself so the refresh runs once per deferral.
                currentItem?.viewTreeObserver?.removeOnPreDrawListener(this)
                refreshGuide()
                return true
            }
        })
    }

    private fun refreshGuide() {
        // Out of range, only the finger view is detached; the item's button animation is not
        // touched here.
        if (!isItemInRange()) {//不可见 隐藏指针
            if (fingerView?.parent != null) {
                mContentCL.removeView(fingerView)
            }
            return
        }
        if (currentItem == null) {
            return
        }
        if (isReady()) {
            showFinger()
        } else if (!isLoading) {
            loadGuideSvgas(GuideSvgaShowListener(this))
        }
    }

    /**
     * 是否已经加载完成
     */
    private fun isReady(): Boolean {
        // Both videos are needed, because the finger and the button animation are always shown
        // together.
        return !(mFingerVideo == null || mButtonVideo == null)
    }

    /**
     * 预加载两个svga资源并 缓存解析结果
     */
    private fun loadGuideSvgas(svgaCallback: SVGAParser.ParseCompletion) {
        // Cleared only through setParsing, so while it stays true refreshGuide never starts
        // another parse.
        isLoading = true

        // 两个资源共用的加载计数
        val loadedCount = Ref.IntRef()
        // A Ref.IntRef is a mutable int box, so both listeners update the same count.
        loadedCount.element = 0
        val svgaFirstListener = GuideSvgaFirstListener(this, loadedCount, svgaCallback)
        val svgaSecondListener = GuideSvgaSecondListener(this, loadedCount, svgaCallback)
        // Each asset is parsed by its own parser instance and its own listener.
        SVGAParser(mActivityServiceWrapper.context).parse(LEVEL_GUIDE_FINGER, svgaFirstListener)
        SVGAParser(mActivityServiceWrapper.context).parse(LEVEL_BTN_ANIMATION, svgaSecondListener)
    }

    private fun showFinger() {
        // The !! assumes callers have checked currentItem, as refreshGuide and canShowGuide do.
        val levelIV = currentItem!!.ivLevel
        val visibleRect = Rect()
        levelIV.getGlobalVisibleRect(visibleRect)

        if (visibleRect.isEmpty) {
            if (fingerView?.parent != null) { // hide guide view
                mContentCL.removeView(fingerView)
            }
            return
        }
        val svgaImageViewWidth = DisplayUtils.dp2px(125f)
        val svgaImageViewHeight = DisplayUtils.dp2px(121f)
        // At a density of 1, left is the image's horizontal centre minus 44 px; for a rect from
        // 100 to 200 that gives 100 - (44 - 50) = 106.
        val svgaFingerBottomTopMargin = DisplayUtils.dp2px(44f)

        if (fingerView == null) {
            fingerView = SVGAImageView(mActivityServiceWrapper.context)
            fingerView?.id = R.id.level_guide_finger_id
            fingerView?.layoutParams = FrameLayout.LayoutParams(svgaImageViewWidth, svgaImageViewHeight)
            // A loop count of 0 makes the SVGA animation repeat without end.
            fingerView?.setLoops(0)
        }
        // The video is set and startAnimation() called only when the view is newly attached, not on
        // every reposition.
        if (fingerView?.parent == null) {
            mContentCL.addView(fingerView)
            fingerView?.setVideoItem(mFingerVideo!!)
            fingerView?.startAnimation()
        }

        //计算需要挂在的位置
        val left = visibleRect.left - (svgaFingerBottomTopMargin - (visibleRect.right - visibleRect.left) / 2)

        val levelIVTop = if (visibleRect.top == 0) {
            //起始位置是0 说明剩余高度不足了，需要贴到下面显示
            visibleRect.bottom - levelIV.height
        } else {
            visibleRect.top
        }
        // The finger view's bottom ends 44 dp below the image top; at a density of 1 with
        // levelIVTop 400, top is 400 - (121 - 44) = 323 and the bottom is 444.
        val top = levelIVTop - (svgaImageViewHeight - svgaFingerBottomTopMargin)

        val stars1LayoutParams = fingerView?.layoutParams as FrameLayout.LayoutParams
        stars1LayoutParams.leftMargin = left
        stars1LayoutParams.topMargin = top
        fingerView?.layoutParams = stars1LayoutParams
        // Runs on every reposition, not only when the finger is first attached.
        currentItem?.showSvga(mButtonVideo)

        Logger.i(TAG, "startGuideAnimation, level=${currentItem?.mapBean?.mId}, levelIVVisibleRect=$visibleRect, levelIVTop=$levelIVTop, leftMargin=$left, topMargin=$top")
    }

    companion object {
        private const val TAG = "LevelGuideComponent"
        private const val LEVEL_GUIDE_FINGER = "level_guide_finger.svga"
        private const val LEVEL_BTN_ANIMATION = "level_btn_guide.svga"

        fun setFirstGuideVideo(component: LevelGuideComponent, video: SVGAVideoEntity) {
            component.mFingerVideo = video
        }

        fun setSecondGuideVideo(component: LevelGuideComponent, video: SVGAVideoEntity) {
            component.mButtonVideo = video
        }

        fun setParsing(component: LevelGuideComponent, parsing: Boolean) {
            component.isLoading = parsing
        }

        /**
         * Applies the same conditions under which refreshGuide would call showFinger.
         */
        fun canShowGuide(component: LevelGuideComponent): Boolean {
            return component.isReady() && component.currentItem != null && component.isItemInRange()
        }

        fun showGuide(component: LevelGuideComponent) {
            component.showFinger()
        }

        fun getGuideLevelItem(component: LevelGuideComponent): MapLevelItem? {
            return component.currentItem
        }

        fun refreshGuide(component: LevelGuideComponent) {
            component.refreshGuide()
        }
    }
}
