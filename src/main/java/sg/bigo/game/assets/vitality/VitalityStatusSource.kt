/*
 * Lets callers ask whether vitality can be used right now.
 */
package sg.bigo.game.assets.vitality

interface VitalityStatusSource {
    fun isVitalityAvailable(): Boolean
}
