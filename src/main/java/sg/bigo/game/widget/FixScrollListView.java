/*
 * ListView that measures itself at the full height of all its rows, so it can sit inside another
 * scrolling container instead of scrolling itself.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description: ListView的嵌套滚动
 */
public class FixScrollListView extends ListView {

    public FixScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollListView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. With AT_MOST, the list grows to fit every row.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
