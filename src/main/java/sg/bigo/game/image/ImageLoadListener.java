/*
 * Callback type passed through ImageLoader and ImageEngine; it declares no methods.
 */
package sg.bigo.game.image;

public interface ImageLoadListener {
}
