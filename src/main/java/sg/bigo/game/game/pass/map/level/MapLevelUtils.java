/*
 * Empty package-private class with only a no-argument constructor.
 */
package sg.bigo.game.game.pass.map.level;

class MapLevelUtils {
    MapLevelUtils() {
    }
}
