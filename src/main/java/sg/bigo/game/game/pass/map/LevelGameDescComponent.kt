/*
 * Places a floating flag image over each visible level that is not yet open and has a flag
 * picture, and keeps each flag bobbing up and down. Scroll events, onResume and onLevelItemChanged
 * all lead to updateVisibleItems, which does nothing unless the host is resumed. It tears down
 * flags whose item has left the visible range, then hands each visible item to layoutOrDefer,
 * which runs showDesc at once or after the item's first pre-draw. levelViewMap ties each level
 * item to its flag view and animatorMap ties each flag view to its repeating animator, and both
 * lose the entry together when the item scrolls out. The companion functions give other code in
 * the package access to the host, the handler and the private methods.
 */
package sg.bigo.game.game.pass.map

import android.animation.ObjectAnimator
import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import sg.bigo.common.DisplayUtils
import sg.bigo.core.component.AbstractComponent
import sg.bigo.core.component.ComponentHelper
import sg.bigo.core.component.event.ComponentEvent
import sg.bigo.core.component.manager.ComponentManager
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.entframework.ui.component.ActivityHost
import sg.bigo.game.game.R
import sg.bigo.game.game.pass.map.view.MapLevelItem
import sg.bigo.game.image.CenterImageView
import sg.bigo.game.image.ImageLoader
import sg.bigo.game.utils.ViewUtils
import sg.bigo.log.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 地图关卡游戏描述控制
 */
internal class LevelGameDescComponent(help: ComponentHelper<*>)
    : AbstractComponent<Presenter, ComponentEvent, ActivityHost>(help),
        LevelItemChangeListener {

    private lateinit var mContentCL: FrameLayout
    private lateinit var mMapRv: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Scratch field that each showDesc call points at the flag of the item it is handling, so it
     * only holds the most recently handled flag and is not one shared view.
     */
    private var descView: CenterImageView? = null
    /**
     * Set only between onResume and onPause; scrolls and item changes while paused are ignored,
     * which is why onResume runs a full pass.
     */
    private var mIsResumed = false
    /**
     * Keyed by flag view, so each flag gets at most one animator no matter how often showDesc
     * repositions it.
     */
    private val animatorMap = HashMap<View, ObjectAnimator>()

    /**
     * Holds one flag per level item; updateVisibleItems removes entries while iterating, which a
     * ConcurrentHashMap allows without throwing.
     */
    private val levelViewMap = ConcurrentHashMap<MapLevelItem, CenterImageView>()

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the component;
     * onDestroy drops all its pending work.
     */
    private val handler = Handler()

    override fun initView() {
        mContentCL = mActivityServiceWrapper.findViewById(R.id.cl_content)
        mMapRv = mActivityServiceWrapper.findViewById(R.id.recycler_view)
        // The cast requires the list to use a LinearLayoutManager, since the first and last
        // visible position lookups come from it; any other manager throws here.
        mLayoutManager = mMapRv.layoutManager as LinearLayoutManager
        mMapRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll callback, however small the delta, so flags track the items
                // as they move.
                updateVisibleItems()
            }
        })
    }


    override fun onResume(lifecycle: LifecycleOwner) {
        super.onResume(lifecycle)
        mIsResumed = true
        // Catches up on any scrolling or item changes that happened while paused.
        updateVisibleItems()
    }

    override fun onPause(lifecycle: LifecycleOwner) {
        super.onPause(lifecycle)
        mIsResumed = false
    }

    override fun onDestroy(lifecycle: LifecycleOwner) {
        // The animators repeat forever, so they are cancelled before the host is torn down.
        animatorMap.values.forEach { it.cancel() }
        // Passing null removes every pending callback and message, whatever its token.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy(lifecycle)
    }

    override fun getSubscribedEvents(): Array<ComponentEvent>? = null

    override fun onEvent(event: ComponentEvent?, param: SparseArray<Any>) {

    }

    override fun registerComponent(componentManager: ComponentManager) {

    }

    override fun unregisterComponent(componentManager: ComponentManager) {

    }

    override fun onClear() {
    }

    override fun onLevelItemChanged(mapLevelItem: MapLevelItem) {
        updateVisibleItems()
    }

    private fun updateVisibleItems() {
        if (!mIsResumed) {
            return
        }

        // Positions from findFirstVisibleItemPosition() to findLastVisibleItemPosition() whose view
        // is not a MapLevelItem are left out.
        val visibleItems = (mLayoutManager.findFirstVisibleItemPosition()..mLayoutManager.findLastVisibleItemPosition())
                .mapNotNull { mLayoutManager.findViewByPosition(it) as? MapLevelItem }
        // Flags whose item left the range are removed from the container and dropped from the map,
        // so a later showDesc for that item builds a new view.
        for (entry in levelViewMap.entries) {
            val key = entry.key
            if (!visibleItems.contains(key)) {
                // remove returns null when the entry is already gone, so a flag is hidden, stopped
                // and detached at most once.
                levelViewMap.remove(key)?.let {
                    hideView(it)
                    // Cancelling stops the endless animator on a view that is about to be
                    // detached.
                    animatorMap.remove(it)?.cancel()
                    mContentCL.removeView(it)
                }
            }
        }
        for (visibleItem in visibleItems) {
            layoutOrDefer(visibleItem)
        }
    }

    private fun layoutOrDefer(item: MapLevelItem) {
        // A width or height of zero means the item has not been laid out yet, so its level image
        // would give no usable visible rect.
        if (item.width > 0 && item.height > 0) {
            showDesc(item)
        } else item.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first so it fires only once.
                item.viewTreeObserver.removeOnPreDrawListener(this)
                // Visibility is checked again because the item may have scrolled away before its
                // first draw; an item with no bean is checked as position 0.
                if (isItemVisible(item.mapBean?.listPosition ?: 0)) {
                    showDesc(item)
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }

    /**
     * 当前位置是否可见
     */
    private fun isItemVisible(position: Int): Boolean {
        return mLayoutManager.findFirstVisibleItemPosition() <= position && mLayoutManager.findLastVisibleItemPosition() >= position
    }

    /**
     * 隐藏游戏描述
     */
    private fun hideView(descView: View?) {
        // Only an attached flag is hidden; a null or detached view is ignored, and a hidden flag
        // stays in the container and in both maps.
        if (descView?.parent != null) {
            descView.visibility = View.GONE
        }
    }

    private fun showDesc(item: MapLevelItem) {
        val mapBean = item.mapBean
        // With no bean nothing happens, and any flag this item already has keeps its current
        // state.
        mapBean?: return

        descView = levelViewMap[item]

        // Open levels get no flag; an existing one is hidden but kept for reuse.
        if (mapBean.mLevelScoreBean.isOpen) {//是开启的关卡
            hideView(descView)
            return
        }
        if (mapBean.mGameDescBean == null || TextUtils.isEmpty(mapBean.mGameDescBean.flagPic)) {
            hideView(descView)
            return
        }

        val levelIV = item.ivLevel
        val visibleRect = Rect()
        levelIV.getGlobalVisibleRect(visibleRect)
        // An empty rect means the level image is fully clipped off screen.
        if (visibleRect.isEmpty) {
            hideView(descView)
            return
        }
        val idIL = mapBean.mId
        if (descView == null) {
            descView = CenterImageView(mActivityServiceWrapper.context)
            // Each new flag gets its own generated id.
            descView?.id = ViewUtils.nextId()
            levelViewMap[item] = descView!!
            Logger.i(TAG, "locationDesc, level=$idIL, create starsView")
        }
        // A view is added to the container only once; later calls move it and show it again.
        if (descView?.parent == null) {
            mContentCL.addView(descView)
            Logger.i(TAG, "locationDesc, level=$idIL, add starsView")
        }
        descView?.visibility = View.VISIBLE
        val flagWidth = DisplayUtils.dp2px(83f)
        // The flag is centred over the image and nudged 3 dp left; at a density of 1 with a rect
        // from 100 to 300, left is 200 - 41 - 3 = 156, using integer division.
        val flagHeight = DisplayUtils.dp2px(59f)
        //计算需要挂在的位置
        val left = (visibleRect.right + visibleRect.left) / 2 - flagWidth / 2 - DisplayUtils.dp2px(3f)

        // Whichever branch is taken, the flag height is subtracted and 10 dp added; with top 400
        // at density 1 this gives 400 - 59 + 10 = 351, and with top 0, bottom 60 and height 100 it
        // gives -40 - 59 + 10 = -89.
        val top = if (visibleRect.top == 0) {
            //起始位置是0 说明剩余高度不足了，需要贴到下面显示
            visibleRect.bottom - levelIV.height
        } else {
            visibleRect.top
        } - flagHeight + DisplayUtils.dp2px(10f)

        // The cast holds because addView into the FrameLayout gave the flag
        // FrameLayout.LayoutParams; global screen coordinates are written straight into the
        // margins.
        val stars1LayoutParams = descView?.layoutParams as FrameLayout.LayoutParams
        stars1LayoutParams.width = DisplayUtils.dp2px(83f)
        stars1LayoutParams.height = DisplayUtils.dp2px(59f)
        stars1LayoutParams.topMargin = top
        stars1LayoutParams.leftMargin = left
        descView?.layoutParams = stars1LayoutParams
        // The image load and click listener are set again on every call, so they follow the item's
        // current bean.
        ImageLoader.display(mActivityServiceWrapper.context, mapBean.mGameDescBean.flagPic, descView, null)

        descView?.setBackgroundResource(R.drawable.bg_level_play_desc)
        descView?.setOnClickListener(GameDescClickListener(this, mapBean))

        // Only the first showDesc for a flag view creates and starts its animator, which moves it
        // 10 px up and back over 1000 ms and reverses without end.
        if (animatorMap[descView!!] == null) {
            val animator = ObjectAnimator.ofFloat(descView, "translationY", 0.0f, -10.0f, 0.0f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            animatorMap[descView!!] = animator
            animator.start()
        }
    }

    companion object {
        private const val TAG = "LevelGameDescComponent"

        /**
         * These helpers expose private members and methods to code outside the class.
         */
        fun getActivityServiceWrapper(component: LevelGameDescComponent): ActivityHost {
            return component.mActivityServiceWrapper
        }

        fun getHandler(component: LevelGameDescComponent): Handler {
            return component.handler
        }

        fun isLevelInView(component: LevelGameDescComponent, position: Int): Boolean {
            return component.isItemVisible(position)
        }

        fun showGameDesc(component: LevelGameDescComponent, item: MapLevelItem) {
            component.showDesc(item)
        }

        fun refreshGameDesc(component: LevelGameDescComponent) {
            component.updateVisibleItems()
        }
    }
}
