/*
 * Places a star badge over each visible, opened map level. The badges float in a shared content
 * layout above the scrolling list, not inside the items. Views are looked up in onViewCreated;
 * afterwards scrolling, item selection and onStart all rerun updateStarVisibility, which does
 * nothing outside the onStart to onStop window. Each visible item gets its stars placed now if it
 * is laid out, or on its next pre-draw otherwise. Star views for items that leave the visible
 * range are removed from the layout and forgotten.
 */
package sg.bigo.game.game.pass.map

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import sg.bigo.common.DisplayUtils
import sg.bigo.core.component.AbstractComponent
import sg.bigo.core.component.ComponentHelper
import sg.bigo.core.component.event.ComponentEvent
import sg.bigo.core.component.manager.ComponentManager
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.entframework.ui.component.ActivityHost
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.game.R
import sg.bigo.game.game.pass.map.stars.StarLevels
import sg.bigo.game.game.pass.map.view.MapLevelItem
import sg.bigo.game.game.pass.map.view.StarsView
import sg.bigo.game.utils.ViewUtils
import sg.bigo.log.Logger
import java.util.concurrent.ConcurrentHashMap

class LevelStarsComponent(help: ComponentHelper<*>) : AbstractComponent<Presenter, ComponentEvent, ActivityHost>(help), LevelSelectionListener {
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * This flag is set in onStart and cleared in onStop.
     */
    private var attached = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var contentLayout: FrameLayout
    /**
     * Maps each item view to its star view; an entry is dropped once its item leaves the visible
     * range.
     */
    private val starsViews = ConcurrentHashMap<MapLevelItem, StarsView>()

    /**
     * All lateinit fields are assigned here, so this must run before any other method; the cast
     * requires the list to use a LinearLayoutManager.
     */
    override fun onViewCreated() {
        contentLayout = mActivityServiceWrapper.findViewById<View>(R.id.cl_content) as FrameLayout
        recyclerView = mActivityServiceWrapper.findViewById<View>(R.id.recycler_view) as RecyclerView
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(StarsScrollListener(this))
    }

    override fun onStart(owner: LifecycleOwner?) {
        super.onStart(owner)
        attached = true
        // Runs a pass right away, so stars appear without waiting for a scroll.
        updateStarVisibility()
    }

    override fun onStop(owner: LifecycleOwner?) {
        super.onStop(owner)
        attached = false
    }

    override fun onOpenLevel(level: Int) {
        Logger.i("LevelStarsComponent", "openLevel, level=$level")
        if (this.starsViews.isEmpty()) return
    }

    override fun onLevelItemSelected(item: MapLevelItem) {
        updateStarVisibility()
    }

    internal fun updateStarVisibility() {
        if (!attached) return
        // Both ends of the range are inclusive; children that are not MapLevelItem, or positions
        // with no view, are skipped.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val views = ArrayList<MapLevelItem>()
        for (i in first..last) {
            val mapLevelItem = layoutManager.findViewByPosition(i) as? MapLevelItem
            mapLevelItem?.let { views.add(it) }
        }
        // Dropped views are removed from contentLayout. A later placeStars
        // for the same item inflates a fresh view.
        for (item in starsViews.keys) {
            // Views compare by identity here, so an item view that is still visible keeps its star
            // view even if it was rebound.
            if (!views.contains(item)) {
                starsViews.remove(item)?.let { contentLayout.removeView(it) }
            }
        }
        for (item in views) {
            scheduleStarPlacement(item)
        }
    }

    private fun scheduleStarPlacement(levelItem: MapLevelItem) {
        // A zero width or height means the item has not been laid out yet.
        if (levelItem.width > 0 && levelItem.height > 0) {
            placeStars(levelItem)
        } else {
            // Not laid out yet: place the stars once the item is about to be drawn
            levelItem.viewTreeObserver.addOnPreDrawListener(StarsPreDrawListener(this, levelItem))
        }
    }

    internal fun isLevelInView(level: Int): Boolean {
        val first = this.layoutManager.findFirstVisibleItemPosition()
        val last = this.layoutManager.findLastVisibleItemPosition()
        // For example, first 3 and last 7 give true for levels 3 through 7 and false for 8.
        return first <= level && last >= level
    }

    private fun hideView(v: View?) {
        if (v == null) return
        // A view that was never attached is left unchanged.
        if (v.parent == null) return
        v.visibility = View.GONE
    }

    /**
     * Handles three cases: a level that is not open hides any existing star view; a level image
     * with no visible area also hides it; otherwise the star view is created if needed, attached,
     * shown and positioned.
     */
    internal fun placeStars(levelItem: MapLevelItem) {
        val mapBean = levelItem.mapBean ?: return
        var starsView = this.starsViews[levelItem]
        if (!mapBean.mLevelScoreBean.isOpen) {
            hideView(starsView)
        } else {
            val visiRect = Rect()
            val levelIv = levelItem.getIVLevel()
            // The clipped visible bounds of the level image, in global coordinates, become the
            // margins within contentLayout unchanged.
            levelIv.getGlobalVisibleRect(visiRect)
            if (visiRect.isEmpty) {
                hideView(starsView)
            } else {
                val level: Int = mapBean.mId
                if (starsView == null) {
                    starsView = ResourceHelper.inflate(mActivityServiceWrapper.getContext(), R.layout.layout_stars, null, false) as StarsView
                    starsView.id = ViewUtils.nextId()
                    starsViews[levelItem] = starsView
                    Logger.i("LevelStarsComponent", "locationStar, level=" + level + ", create starsView")
                }
                // A new star view, or one removed earlier, is attached here; an attached view is
                // only repositioned.
                if (starsView.parent == null) {
                    this.contentLayout.addView(starsView)
                    Logger.i("LevelStarsComponent", "locationStar, level=" + level + ", add starsView")
                }
                starsView.visibility = View.VISIBLE
                val initWidth: Int = starsView.getInitWidth()
                val initHeight: Int = starsView.getInitHeight()
                // For example, a visible rect from left 100 to right 300 with star width 80 gives
                // leftMargin 200 - 40 = 160.
                val leftMargin = (visiRect.right + visiRect.left) / 2 - initWidth / 2
                // A rect clipped at the top of the screen: derive the top from the bottom edge
                val top: Int = if (visiRect.top == 0) {
                    // For example, bottom 50 with image height 120 gives top -70, which is the
                    // image's real top above the visible area.
                    visiRect.bottom - levelIv.height
                } else {
                    visiRect.top
                }

                // For example, top 400 with star height 60 gives 370 plus 4 dp, so the stars
                // straddle the image's top edge, shifted slightly down.
                val topMargin = (top - initHeight / 2) + DisplayUtils.dpToPx(4f)
                val params = starsView.layoutParams as FrameLayout.LayoutParams
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                starsView.layoutParams = params
                // The star level comes from StarLevels.levelFor, given the level's score and its
                // star-level bean.
                starsView.setStars(StarLevels.levelFor(mapBean.mLevelScoreBean.mScore, mapBean.mStaLvBean), false)
                Logger.i("LevelStarsComponent", "locationStar, level=" + level + ", levelIVVisibleRect=" + visiRect + ", levelIVTop=" + top + ", leftMargin=" + leftMargin + ", topMargin=" + topMargin)
            }
        }
    }

    /**
     * The component hooks below are left empty, and it subscribes to no events.
     */
    override fun initView() {

    }

    override fun registerComponent(manager: ComponentManager) {

    }

    override fun unregisterComponent(manager: ComponentManager) {
    }

    override fun onEvent(event: ComponentEvent?, data: SparseArray<Any?>?) {

    }

    override fun getSubscribedEvents(): Array<ComponentEvent>? {
        return null
    }

    companion object
}
