/*
 * Declares an empty package-private class with no members or behavior.
 */
package sg.bigo.game.game.stat;

class StatMarker {
}
