/*
 * Dialog type that adds nothing to DialogBase beyond its inherited text field.
 */
package sg.bigo.game.ui.dialog.base;

public class SimpleDialog extends DialogBase {


}
