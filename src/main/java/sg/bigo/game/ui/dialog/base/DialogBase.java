/*
 * Base type for dialogs that holds only a public text string.
 */
package sg.bigo.game.ui.dialog.base;

public class DialogBase {

    public String text;
}
