package sg.bigo.game.assets.vitality

/**
 * A lives dialog that shows the unlimited-lives time left.
 */
interface VitalityView {
    fun setFreeTime(freeTime: String)
}
