/*
 * Shows a newbie-guide bubble under an anchor, with content text and a skip label. The content
 * view is inflated and wired while the popup is built. show fills in both texts and opens the
 * popup, and a skip tap calls the listener set through setSkipListener.
 */
package sg.bigo.game.game.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.callback.VoidCallback;
import sg.bigo.game.ui.views.bubble.BubblePopupWindow;

public class NewbieGuideBubble {

    private final BubblePopupWindow popup;
    private TextView contentText;
    private TextView skipText;
    private VoidCallback skipListener;
    public NewbieGuideBubble(Context context, View anchor) {
        // Unlike the other bubbles, this one sets no touch-dismiss and uses a gap of 0.
        popup = new BubblePopupWindow.Builder(context)
                .setContentView(createContentView(context))
                .setAnchor(anchor)
                .setDrawable(ResourceHelper.getDrawable(R.drawable.bubble_newbie_guide))
                .setOrientation(BubblePopupWindow.Orientation.BOTTOM)
                .setAlignment(BubblePopupWindow.Orientation.RIGHT)
                .setAlignOffset(DisplayUtils.dpToPx(48.0f))
                .setGap(0)
                .setEdgePadding(DisplayUtils.dpToPx(15.0f))
                .build();
    }

    private View createContentView(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.layout_newbie_guide_bubble, null, false);
        contentText = view.findViewById(R.id.tv_content);
        skipText = view.findViewById(R.id.tv_skip);
        contentText.setGravity(Gravity.CENTER);
        // The skip label only calls the listener; the bubble itself stays open until dismiss is
        // called.
        skipText.setOnClickListener(this::onSkipClick);
        return view;
    }

    private void onSkipClick(View v) {

        // A tap with no listener set does nothing.
        if (skipListener != null) {
            skipListener.onAction();
        }
    }

    public void show(CharSequence content, String skipStr) {
        contentText.setText(content);
        skipText.setText(skipStr);
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public NewbieGuideBubble setSkipListener(VoidCallback listener) {
        skipListener = listener;
        return this;
    }


}
