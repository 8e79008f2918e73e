/*
 * A text button whose drop-shadow colour follows its selected state, on top of the configurable
 * font of TypeCompatTextView.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class PlayerNumSelectBtn extends TypeCompatTextView {

    public PlayerNumSelectBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerNumSelectBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both states use the same 4 px blur and 2 px downward offset; only the shadow colour
        // differs.
        if (selected) {
            setShadowLayer(4.0f, 0, 2, Color.parseColor("#ff2C4AA0"));
        } else {
            setShadowLayer(4.0f, 0, 2, Color.parseColor("#ff4F647C"));
        }
    }
}
