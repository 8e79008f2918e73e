/*
 * Declares an empty package-private class with no fields and no behaviour.
 */
package sg.bigo.game.collocation;

class CollocationPlaceholder {
    CollocationPlaceholder() {
    }
}
