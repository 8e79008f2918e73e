/*
 * Shows a bubble next to an anchor view without opening a real popup window; the bubble's views
 * are added straight into the anchor activity's decor view. The Builder collects the anchor,
 * content, background drawable, side and alignment. The constructor wraps the drawable and content
 * in a content layer and prepares a full-screen mask layer. show computes margins in
 * updatePosition, checks that the anchor is still attached, and then showAtLocation adds both
 * layers. The showing flag tracks visibility, and dismiss removes both layers again.
 */
package sg.bigo.game.ui.views.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import sg.bigo.common.AppContext;
import sg.bigo.common.DisplayUtils;
import sg.bigo.game.utils.ContextUtils;

/**
 * 气泡弹窗。
 */

public class BubblePopupWindow extends PopupWindow {

    /**
     * Used both for orientation, the side of the anchor the bubble sits on, and for alignment
     * along the other axis.
     */
    public enum Orientation {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

    private Orientation orientation;
    private Orientation alignment;
    /**
     * Left and top margins of the content layer, written by updatePosition and read by
     * attachViews.
     */
    private int offsetX;
    private int offsetY;
    private int extraOffsetX;
    private int extraOffsetY;
    /**
     * Space between the anchor edge and the bubble along the orientation axis.
     */
    private int gap;
    /**
     * Minimum distance kept between the bubble and each screen edge after all offsets are applied.
     */
    private int edgePadding;
    private int alignOffset;

    /**
     * Set after the first measure, so later size lookups reuse that measurement even if the
     * content changes.
     */
    private boolean measured;

    private View anchorView;
    private ViewGroup decorView;
    private FrameLayout contentLayer;
    private FrameLayout maskLayer;

    private int screenWidth;
    private int screenHeight;

    /**
     * Backs isShowing, because the base PopupWindow itself is never shown.
     */
    private boolean showing;

    private BubblePopupWindow(Context context) {
        super(context);
    }

    private BubblePopupWindow(Builder builder) {
        this(builder.context);

        maskLayer = new FrameLayout(builder.context);
        contentLayer = new FrameLayout(builder.context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayer.setLayoutParams(params);
        ImageView imageView = new ImageView(builder.context);
        // The drawable stretches to fill the content layer, so it acts as a background sized by
        // the content view added after it.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(builder.drawable);
        // A LEFT alignment can flip the drawable horizontally, so an arrow drawn for right
        // alignment points the other way.
        if (builder.mirrorArrow && builder.alignment == Orientation.LEFT) {
            imageView.setRotationY(180);
        }
        contentLayer.addView(imageView);
        contentLayer.addView(builder.contentView);
        
        this.anchorView = builder.anchor;
        this.orientation = builder.orientation;
        this.alignment = builder.alignment;
        this.alignOffset = builder.alignOffset;
        this.gap = builder.gap;
        this.edgePadding = builder.edgePadding;
        this.screenWidth = DisplayUtils.getScreenWidth();
        this.screenHeight = DisplayUtils.getScreenHeight(AppContext.getContext());
        this.extraOffsetX = builder.extraOffsetX;
        this.extraOffsetY = builder.extraOffsetY;

        setWidth(builder.width);
        setHeight(builder.height);
        setInputMethodMode(builder.inputMode);
        setContentView(contentLayer);

        // Touch dismissal is wired to the mask layer only, so touches on the bubble content do not
        // dismiss it.
        if (builder.touchDismiss) {
            final BubblePopupWindow popupWindow = this;
            if (maskLayer != null) {
                maskLayer.setOnTouchListener(popupWindow::onMaskTouched);
            }
        }
    }

    private boolean onMaskTouched(View v, MotionEvent event) {
        if (isShowing()) {
            dismiss();
        }
        // Returning false leaves the touch unconsumed by this listener.
        return false;
    }

    /**
     * For orientation TOP with an anchor top of 500, a bubble height of 100 and a gap of 10,
     * offsetY is 390. Alignment RIGHT with an anchor left of 200, a width of 80 and an alignOffset
     * of 20 gives offsetX = 200 + 40 - 20 = 220, so the bubble starts just left of the anchor's
     * center and extends right.
     */
    private void updatePosition() {
        if (anchorView == null) {
            return;
        }

        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        int width = resolveWidth();
        int height = resolveHeight();
        if (orientation == Orientation.TOP || orientation == Orientation.BOTTOM) {
            if (orientation == Orientation.TOP) {
                offsetY = rect.top - height - gap;
            } else {
                offsetY = rect.bottom + gap;
            }
            if (alignment == Orientation.RIGHT) {
                offsetX = rect.left + rect.width() / 2 - alignOffset;
            } else if (alignment == Orientation.LEFT) {
                offsetX = rect.left + rect.width() / 2 - width + alignOffset;
            }
        } else if (orientation == Orientation.LEFT || orientation == Orientation.RIGHT) {
                if (orientation == Orientation.LEFT) {
                offsetX = rect.left - width - gap;
            } else {
                offsetX = rect.right + gap;
            }
            if (alignment == Orientation.TOP) {
                // TOP places the bubble's bottom edge at the anchor's vertical center and BOTTOM
                // places its top edge there. TOP adds alignOffset and BOTTOM subtracts it.
                offsetY = rect.bottom - rect.height() / 2 - height + alignOffset;
            } else if (alignment == Orientation.BOTTOM) {
                offsetY = rect.top + rect.height() / 2 - alignOffset;
            }
        } 

        // Extra offsets are applied before clamping, so they cannot push the bubble past the edge
        // padding.
        offsetX += extraOffsetX;
        offsetY += extraOffsetY;

        // With screenWidth 1080, width 300 and edgePadding 16, an offsetX of 900 exceeds the limit
        // because 900 + 300 + 16 > 1080, so it becomes 764, while an offsetX of -10 becomes 16.
        if (offsetX < edgePadding) {
            offsetX = edgePadding;
        } else if (offsetX + width + edgePadding > screenWidth) {
            offsetX = screenWidth - width - edgePadding;
        }

        if (offsetY < edgePadding) {
            offsetY = edgePadding;
        } else if (offsetY + height + edgePadding > screenHeight) {
            offsetY = screenHeight - height - edgePadding;
        }
    }

    private int resolveWidth() {
        // Zero or a positive value is an explicit pixel size; WRAP_CONTENT and MATCH_PARENT are
        // negative and fall back to measuring the content layer.
        if (getWidth() >= 0) {
            return getWidth();
        }

        if (!measured) {
            measureContent();
        }
        return getContentView().getMeasuredWidth();
    }

    private int resolveHeight() {
        if (getHeight() >= 0) {
            return getHeight();
        }

        if (!measured) {
            measureContent();
        }
        return getContentView().getMeasuredHeight();
    }

    private void measureContent() {
        int widthSpec;
        int heightSpec;
        // WRAP_CONTENT lets the content take up to the screen size, while any other value,
        // including MATCH_PARENT, measures at exactly the screen size.
        if (getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        }

        if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
        }

        getContentView().measure(widthSpec, heightSpec);
        measured = true;
    }

    /**
     * A missing anchor, a context that ContextUtils reports as not alive, or a missing window or
     * application window token each count as detached.
     */
    private boolean isAnchorDetached() {
        if (anchorView == null) {
            return true;
        }

        // Detect the activity context.
        boolean invalidContext = !ContextUtils.isContextAlive(anchorView.getContext());

        // Detect the token.
        boolean invalidToken = anchorView.getWindowToken() == null || anchorView.getApplicationWindowToken() == null;

        return invalidContext || invalidToken;
    }

    public void show() {
        // Position is computed before the attachment check, so the offsets are updated even when
        // nothing is shown.
        updatePosition();

        if(isAnchorDetached()) {
            return;
        }

        showAtLocation(anchorView, Gravity.LEFT|Gravity.TOP, offsetX, offsetY);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        attachViews();
    }

    @Override
    public void dismiss() {
        // Does nothing when not showing or when the anchor is detached; in that case the layers
        // stay in place and showing stays true.
        if (!isShowing()) {
            return;
        }

        if(isAnchorDetached()) {
            return;
        }

        if (decorView != null) {
            decorView.removeView(contentLayer);
            decorView.removeView(maskLayer);
        }
        showing = false;
    }

    private void attachViews() {
        ViewGroup decorView = findDecorView();
        if (decorView == null) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = offsetX;
        params.topMargin = offsetY;

        showing = true;

        // The mask is added first so the content layer sits above it, and the parent checks keep a
        // repeated show from adding a layer twice.
        if (maskLayer != null && maskLayer.getParent() == null) {
            decorView.addView(maskLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (contentLayer != null && contentLayer.getParent() == null) {
            decorView.addView(contentLayer, params);
        }
    }

    private ViewGroup findDecorView() {
        // The decor view is cached after the first lookup, and the anchor's own context must be an
        // Activity, so a wrapped context returns null and nothing is shown.
        if (decorView != null) {
            return decorView;
        }

        if (anchorView == null) {
            return null;
        }

        Context context = anchorView.getContext();
        if (!(context instanceof Activity)) {
            return null;
        }

        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return null;
        }

        decorView = (ViewGroup) window.getDecorView();
        return decorView;
    }

    /**
     * Collects settings for the constructor; width and height default to WRAP_CONTENT, so the
     * bubble's size comes from measuring its content.
     */
    public static class Builder {

        private Context context;
        private View anchor;
        private View contentView;
        private Drawable drawable;
        private Orientation orientation;
        private Orientation alignment;
        private int alignOffset;
        private int gap;
        private int edgePadding;
        private int extraOffsetX;
        private int extraOffsetY;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int inputMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
        private boolean mirrorArrow;
        private boolean touchDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAlignment(Orientation alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setAlignOffset(int alignOffset) {
            this.alignOffset = alignOffset;
            return this;
        }

        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setExtraOffsetX(int extraOffsetX) {
            this.extraOffsetX = extraOffsetX;
            return this;
        }

        public Builder setEdgePadding(int edgePadding) {
            this.edgePadding = edgePadding;
            return this;
        }

        public Builder setMirrorArrow(boolean mirrorArrow) {
            this.mirrorArrow = mirrorArrow;
            return this;
        }

        public Builder setTouchDismiss(boolean touchDismiss) {
            this.touchDismiss = touchDismiss;
            return this;
        }

        /**
         * The content view must be set before this call, because the constructor adds it to the
         * content layer.
         */
        public BubblePopupWindow build() {
            return new BubblePopupWindow(this);
        }
    }
}
