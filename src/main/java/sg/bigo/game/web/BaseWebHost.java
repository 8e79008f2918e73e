/*
 * Common base that the game's WebHost implementations extend.
 */
package sg.bigo.game.web;

public abstract class BaseWebHost implements WebHost {

}
