/*
 * Empty package-private class with no members.
 */
package sg.bigo.game.share;

class ShareHelperBase {

}
