/*
 * A LinearLayout that, when its reverse attribute is set, inserts each added child at the mirrored
 * position and swaps its margins along the layout's orientation. readAttributes reads the flag
 * once at construction, and addView then applies it to every child added afterwards, including
 * children inflated from XML.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sg.bigo.entframework.R;

/**
 * LinearLayout that can add its children in reverse order.
 */
public class ReversibleLinearLayout extends LinearLayout {

    /**
     * If true, children are inserted in reverse order and their margins are mirrored.
     */
    private boolean reverse;

    public ReversibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ReversibleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if(attrs != null) {
            Context context = getContext();
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReversibleLinearLayout);
            if(ta != null) {
                // Defaults to false, so without the attribute the layout acts as a plain
                // LinearLayout.
                reverse = ta.getBoolean(R.styleable.ReversibleLinearLayout_reverse, false);
                ta.recycle();
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(!reverse) {
            super.addView(child, index, params);
        } else {
            int count = getChildCount();
            // A negative index means append, which in reverse order becomes insertion at position
            // 0.
            if(index < 0) {
                index = count;
            }
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
                if (getOrientation() == VERTICAL) {
                    // Vertical layouts swap top and bottom margins and horizontal ones swap left
                    // and right; the caller's params object itself is changed.
                    p.setMargins(p.leftMargin, p.bottomMargin, p.rightMargin, p.topMargin);
                }
                else {
                    p.setMargins(p.rightMargin, p.topMargin, p.leftMargin, p.bottomMargin);
                }
            }
            // Maps index to count - index; e.g. with 3 children, index 3 (append) becomes 0 and
            // index 0 becomes 3.
            super.addView(child, count - index, params);
        }
    }
}
