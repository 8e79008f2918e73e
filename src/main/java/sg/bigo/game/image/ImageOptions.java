package sg.bigo.game.image;

/**
 * Options for one image display; every caller passes none, so the engine shows the image as the
 * view is set up.
 */
public class ImageOptions {
}
