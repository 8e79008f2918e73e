/*
 * Shows the home screen with play and battle buttons and an animated finger guide. onCreateView
 * inflates the layout through ResourceHelper, connects both buttons to one ButtonClickListener,
 * and starts loading the map data from assets. The guide is updated when the view is created and
 * again on each resume. While isFirstLaunch is true the guide is stopped and hidden. Otherwise the
 * animation file is parsed, and FingerGuideListener calls startFingerGuide, which sets
 * mIsShowingFingerGuide so later updates do not parse it again.
 */
package sg.bigo.game.game

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.game.dialog.GameSettingOnlineDialog
import sg.bigo.game.game.pass.map.level.MapLevelManager
import sg.bigo.game.ui.common.ButtonTouchListener

class HomeFragment : DialogFragment() {

    /**
     * Set only by startFingerGuide and never cleared in this class, so once a parse succeeds,
     * onResume no longer restarts the animation.
     */
    private var mIsShowingFingerGuide = false

    private var mFingerGuideIV: SVGAImageView? = null

    private var mOnlineDialog: GameSettingOnlineDialog? = null

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private var onButtonClickListener: ButtonTouchListener = ButtonClickListener(this, true)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = ResourceHelper.inflate(activity, R.layout.feature_gr_fragment_home, container, false)
        initView(view)
        // Loading also starts in GameRoomFeatureEntry.init; until it finishes, the play button
        // only shows a loading toast.
        MapLevelManager.getInstance().initAssetsMapData()
        return view
    }

    fun initView(view: View) {
        mFingerGuideIV = view.findViewById(R.id.svga_finger_guide)
        view.findViewById<View>(R.id.cl_play).setOnTouchListener(onButtonClickListener)
        view.findViewById<View>(R.id.cl_battle).setOnTouchListener(onButtonClickListener)

        context?.run {
            updateFingerGuide(this)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.run {
            updateFingerGuide(this)
        }


    }


    private fun updateFingerGuide(context: Context) {
        if (MapLevelManager.getInstance().isFirstLaunch) {
            Log.d("HomeFragment", "(tryStartFingerGuide): is shown")
            mFingerGuideIV?.stopAnimation(true)
            mFingerGuideIV?.visibility = View.GONE
            return
        }
        if (mIsShowingFingerGuide) {
            Log.d("HomeFragment", "(updateFingerGuide):is showing guide")
            return
        }
        Log.d("HomeFragment", "(updateFingerGuide):start show finger guide")

        val svgaParser = SVGAParser(context)
        svgaParser.parse("level_guide_finger.svga", FingerGuideListener(this))
    }

    internal fun startFingerGuide(videoItem: SVGAVideoEntity) {
        mIsShowingFingerGuide = true
        mFingerGuideIV?.videoItem = videoItem
        // A loop count of 0 plays the animation repeatedly until it is stopped.
        mFingerGuideIV?.loops = 0
        mFingerGuideIV?.visibility = View.VISIBLE
        mFingerGuideIV?.setCallback(SvgaAdminCallback())
        mFingerGuideIV?.startAnimation()
    }

    internal fun showOnlineGameStart() {
        // The dialog is created on the first tap and reused on later taps.
        if (mOnlineDialog == null) {
            mOnlineDialog = GameSettingOnlineDialog()
        }
        mOnlineDialog?.show(activity?.supportFragmentManager, "dialog_online")
    }

}
