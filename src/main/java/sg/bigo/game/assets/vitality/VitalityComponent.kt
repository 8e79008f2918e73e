/*
 * Drives the vitality item view: initView binds the view, and onViewCreated obtains
 * VitalityViewModel and observes its status. Status 1 switches to the infinite style and any other
 * status to the normal style. Each style removes the observer of the other style's LiveData before
 * adding its own, so either the vitality count or the free-time text feeds the view, never both.
 * Clicks either hide the shop or open the vitality dialog, which then becomes the free-time
 * listener. initView must run before a status arrives, because both style methods use the lateinit
 * view.
 */
package sg.bigo.game.assets.vitality

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.support.annotation.IdRes
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import sg.bigo.common.DisplayUtils
import sg.bigo.common.ResourceUtils
import sg.bigo.core.component.ComponentHelper
import sg.bigo.core.component.event.ComponentEvent
import sg.bigo.core.component.manager.ComponentManager
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.entframework.ui.component.ActivityHost
import sg.bigo.entframework.ui.component.AppComponent
import sg.bigo.game.R
import sg.bigo.game.component.BaseComponentBusEvent
import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory
import sg.bigo.game.netError.NetErrorManager
import sg.bigo.game.stat.StatReporter
import sg.bigo.game.ui.common.ButtonTouchListener
import sg.bigo.game.utils.UserUtil
import sg.bigo.game.widget.VitalityItemView

class VitalityComponent : AppComponent<Presenter, ComponentEvent, ActivityHost>, VitalityStatusSource {
    companion object

    internal lateinit var mVitalityView: VitalityItemView
    /**
     * Id of the VitalityItemView to bind; it is also the only view id whose clicks are handled.
     */
    @IdRes internal var viewId: Int = 0
    // Display mode: 1 reports clicks, 2 ignores clicks, 3 shows the infinite-vitality bubble
    private var status: Int = 1
    private var viewModel: VitalityViewModel? = null
    /**
     * Assigned to the vitality dialog on a click while vitality is unavailable; FreeTimeObserver
     * then forwards each countdown text to it.
     */
    internal var freeTimeListener: FreeTimeListener? = null
    private var bubble: VitalityBubble? = null

    private val vitalityObserver: Observer<Long> =
        VitalityObserver(this)
    private val freeTimeObserver: Observer<String> =
        FreeTimeObserver(this)

    private val clickListener: ButtonTouchListener =
        VitalityClickListener(this)

    override fun getSubscribedEvents(): Array<ComponentEvent> = arrayOf(BaseComponentBusEvent.EVENT_LOCALE_CHANGE)

    constructor(help: ComponentHelper<*>, @IdRes viewId: Int, status: Int): this(help, viewId, null, status)

    constructor(help: ComponentHelper<*>, @IdRes viewId: Int, name: String?, status: Int): super(help, name) {
        this.viewId = viewId
        this.status = status
    }

    override fun initView() {
        // With the fragment view detached, the component removes itself instead of looking up a
        // view.
        if (isFragmentViewDetached) {
            removeFragment()
            return
        }
        mVitalityView = findView(viewId) as VitalityItemView
        mVitalityView.setOnTouchListener(clickListener)
    }

    override fun onViewCreated() {
        if (isFragmentViewDetached) {
            return
        }
        viewModel = getViewModel(VitalityViewModel::class.java)
        hasFragmentTag()
    }

    private fun hasFragmentTag() {
        // The component is the lifecycle owner, so status updates follow its lifecycle; every
        // status delivered calls one of the two style methods.
        viewModel?.statusData?.observe(this, StatusObserver(this))
    }

    override fun onStart(owner: LifecycleOwner?) {
        super.onStart(owner)
        // Passing true republishes the cached free-time info first, so the display is updated
        // before the server replies.
        viewModel?.refreshStatus(true)
    }

    /**
     * Before the view model exists, vitality counts as available.
     */
    override fun isVitalityAvailable(): Boolean = viewModel?.isVitalityAvailable() ?: true

    internal fun onVitalityClicked() {
        if (status == 2) {
            return
        }
        NetErrorManager.showNetErrorTip()
        // While vitality is available, the shop is hidden. Otherwise the dialog is fetched, kept
        // as the listener and given the current text at once, or an empty string if there is none.
        if (isVitalityAvailable()) {
            ShopFeatureFactory.provider.feature.hideShop(mActivityServiceWrapper.fragmentManager)
        } else {
            freeTimeListener = ShopFeatureFactory.provider.feature.getVitalityDialog(mActivityServiceWrapper.fragmentManager)
            freeTimeListener?.onFreeTimeChanged(viewModel?.getFreeTimeText() ?: "")
        }
        // Modes 1 and 3 both handle the click, but only mode 1 reports it.
        if (status == 1) {
            StatReporter.report(2)
        }
    }

    internal fun applyNormalStatus() {
        Log.d("tag_vitality", "normalStatus,vitality: ${UserUtil.getVitality()}")
        // Free-time updates stop first, so a late countdown tick cannot overwrite the count shown
        // below.
        viewModel?.freeTimeData?.removeObserver(freeTimeObserver)
        mVitalityView.setIvAddVisibility(View.VISIBLE)
        mVitalityView.setTvVitalityBGRes(R.drawable.ic_vitality_topbar_bg)
        mVitalityView.setTvVitalityPadding(0, 0, 0, DisplayUtils.dpToPx(3f))
        mVitalityView.setTvVitalityGravity(Gravity.CENTER)
        mVitalityView.setTvVitalityShadowColor(ResourceUtils.getColor(R.color.color_8b4507))
        // The stored vitality is shown at once; later counts arrive through vitalityObserver.
        mVitalityView.setVitality(UserUtil.getVitality().toLong())
        viewModel?.vitalityData?.observe(this, vitalityObserver)
    }

    internal fun applyInfiniteStatus() {
        Log.d("tag_vitality", "infiniteStatus")
        viewModel?.vitalityData?.removeObserver(vitalityObserver)
        viewModel?.freeTimeData?.observe(this, freeTimeObserver)
        mVitalityView.apply {
            setIvAddVisibility(View.GONE)
            setTvVitalityBGRes(R.drawable.ic_infinite_vitality_topbar_bg)
            setTvVitalityPadding(0, 0, 0, DisplayUtils.dpToPx(3f))
            setTvVitalityGravity(Gravity.CENTER)
            setTvVitalityShadowColor(ResourceUtils.getColor(R.color.color_cc0f147a))
        }
        // The bubble appears only in mode 3, and it is shown again on every switch to infinite
        // status.
        if (status == 3) {
            showBubble()
        }
    }

    private fun showBubble() {
        // The bubble is created on first use and reused afterwards.
        if (bubble == null) {
            bubble = VitalityBubble(mActivityServiceWrapper.context, mVitalityView)
        }
        bubble?.show()
    }

    override fun onEvent(event: ComponentEvent?, extra: SparseArray<Any>?) {
        if (event === BaseComponentBusEvent.EVENT_LOCALE_CHANGE) {
            // Rebinding the view and refreshing with the cached info redraws the item after a
            // locale change.
            initView()
            viewModel?.refreshStatus(true)
        }
    }

    override fun registerComponent(componentManager: ComponentManager) {
    }

    override fun unregisterComponent(componentManager: ComponentManager) {
    }
}
