package sg.bigo.game.ui.shadow

/**
 * A text shadow as TextView.setShadowLayer takes it.
 */
data class ShadowLayerBean(val radius: Float, val dx: Float, val dy: Float, val color: Int)
