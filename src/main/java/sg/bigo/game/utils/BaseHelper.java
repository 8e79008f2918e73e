package sg.bigo.game.utils;

/**
 * Base of the singleton request helpers; it holds no state of its own.
 */
public abstract class BaseHelper {
}
