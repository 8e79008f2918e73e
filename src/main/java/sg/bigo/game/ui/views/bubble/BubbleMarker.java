/*
 * Empty package-private type with no members.
 */
package sg.bigo.game.ui.views.bubble;

class BubbleMarker {
}
