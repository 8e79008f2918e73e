/*
 * TypeCompatTextView that is inflatable from XML through its two-argument constructor and holds a
 * private enabled flag that starts as true.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CountDownButton extends TypeCompatTextView {
    private boolean enabled = true;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
