/*
 * Declares an empty package-private class with no fields or methods.
 */
package sg.bigo.game.game.pass.map.resource;

class PassMapPlaceholder {
}
