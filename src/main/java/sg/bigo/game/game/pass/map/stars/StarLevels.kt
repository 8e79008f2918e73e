package sg.bigo.game.game.pass.map.stars

import sg.bigo.game.game.pass.map.bean.StarLvBean

object StarLevels {

    /**
     * Returns the number of stars (0 to 3) that [score] earns under the thresholds of [bean].
     */
    @JvmStatic
    fun levelFor(score: Long, bean: StarLvBean?): Int {
        if (bean == null) return 0
        if (!bean.isValid) return 0
        // With ascending thresholds, a score below starScoreLv1 gives 0 and one at or above
        // starScoreLv3 gives 3. E.g. Lv1=100, Lv2=200, Lv3=300: a score of 250 gives 2.
        if (score >= bean.starScoreLv1) {
            if (score >= bean.starScoreLv1 && score < bean.starScoreLv2) {
                return 1
            } else if (score >= bean.starScoreLv2 && score < bean.starScoreLv3) {
                return 2
            } else {
                return 3
            }
        }
        return 0
    }
}
