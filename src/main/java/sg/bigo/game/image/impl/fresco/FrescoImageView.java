/*
 * Fresco-backed image view that holds back network loads until a width is known, then passes that
 * width to ImageUrlResizer before requesting. setImageURI routes "res" URIs to a resource request,
 * network URIs with resizing on to a pending MeasureListener, and any other uri straight to
 * SimpleDraweeView. The pending listener runs from setMeasureListener when a width already exists,
 * from MeasureOnPreDrawListener after measurement, or from onDetachedFromWindow. loadUrlWithResize
 * then records the built uri in currentUri and skips a repeat while loaded is set and currentUri
 * matches.
 */
package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeCompatView {
    private boolean attachedToWindow;
    protected boolean resizeEnabled = true;
    protected MeasureListener measureListener;
    protected Uri currentUri;
    /**
     * Reset before each request; isLoaded needs it true and the uri equal to currentUri to skip a
     * reload.
     */
    protected boolean loaded;

    private ResizeOptions resizeOptions;
    private ControllerListener<ImageInfo> controllerListener =
            new ImageControllerListener(this);
    ViewTreeObserver.OnPreDrawListener preDrawListener = new MeasureOnPreDrawListener(this);

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Applies only with a callback pending; without one, a null uri falls through to the
        // branches below.
        if (measureListener != null) {
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                // nothing to load: release the pending measure listener
                measureListener.finishMeasure();
                return;
            }
        }
        if (uri != null && "res".equals(uri.getScheme())) {
            int resId = 0;
            try {
                resId = Integer.parseInt(uri.getLastPathSegment());
            } catch (Exception e) {
                Log.e("FrescoImageView", "parse res error:" + e.getLocalizedMessage());
            }
            setDrawableResId(resId);
        } else {
            // Other schemes take the else branch, which also drops the pending callback and the
            // remembered uri, so later pre-draw passes do nothing.
            if (resizeEnabled && UriUtil.isNetworkUri(uri)) {
                setMeasureListener(() -> resizeAndLoad(uri));
            } else {
                currentUri = null;
                measureListener = null;
                super.setImageURI(uri, callerContext);
            }
        }
    }

    private void resizeAndLoad(Uri uri) {
        loadUrlWithResize(uri);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first so that a pending load below that finds no width is not reported as a
        // zero-width load.
        attachedToWindow = false;
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (measureListener != null) {
            measureListener.finishMeasure();
        }
        measureListener = null;
        super.onDetachedFromWindow();
    }

    public void setMeasureListener(MeasureListener measureListener) {
        if (measureListener == null) {
            return;
        }
        this.measureListener = measureListener;
        if (this.getViewTreeObserver().isAlive()) {
            this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        // With a width already known the callback runs now, but it stays stored with the pre-draw
        // listener registered, so it may run again once fully measured.
        if (isMeasured()) {
            this.measureListener.finishMeasure();
        }
    }

    protected boolean isMeasured() {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) layout widths are negative, so only a fixed
        // positive width counts.
        return (getWidth() > 0 || getMeasuredWidth() > 0) || (getLayoutParams() != null && getLayoutParams().width > 0);
    }

    private boolean isLoaded(Uri uri) {
        return loaded && uri.equals(currentUri);
    }

    protected void loadUrlWithResize(Uri uri) {
        Log.d("FrescoImageView", "processUrlResizeOptions() called , holded uri is " + currentUri);
        if (uri == null) {
            return;
        }
        String url = uri.toString();
        // May be 0 or negative when neither this view nor its parent has a width yet; it is passed
        // on unchanged.
        int width = resolveWidth(url);
        String qualifiedUrl = ImageUrlResizer.addResizeParam(url, width);
        Uri qualifiedUri = Uri.parse(qualifiedUrl);
        Log.i("FrescoImageView", String.format("assembledUri is %s , whether has loaded %b ", qualifiedUri.toString(), isLoaded(qualifiedUri)));
        // Repeated calls for the same qualified uri stop here once the earlier request is marked
        // loaded.
        if (isLoaded(qualifiedUri)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(qualifiedUri)
                .setProgressiveRenderingEnabled(false);
        if (resizeOptions != null) {
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest imageRequest = builder.build();
        loaded = false;
        // Passing the old controller lets Fresco reuse it; controllerListener receives this
        // request's events.
        PipelineDraweeController controller = (PipelineDraweeController)
                ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest))
                .setControllerListener(controllerListener)
                .setOldController(getController())
                .build();
        setController(controller);
        currentUri = qualifiedUri;
    }

    private void setDrawableResId(int resId) {
        // Clearing the callback and the remembered uri drops a pending network load, since the
        // pre-draw listener acts only while measureListener is set.
        loaded = false;
        currentUri = null;
        measureListener = null;
        Uri uri = UriUtil.getUriForResourceId(resId);
        String url = uri.toString();
        Log.d("FrescoImageView", "setDrawableResId image uri is " + uri.toString());
        // No controllerListener is passed on this path; the postprocessor is keyed by the hash
        // code of the res uri string.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new ResourceImageOption(url.hashCode()))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    protected int getViewWidth(View view) {
        // Falls back from the laid-out width to the measured width to the layout-params width,
        // which may be negative, such as -1 for MATCH_PARENT; no params gives 0.
        int width = view.getWidth();
        if (width <= 0) {
            width = view.getMeasuredWidth();
            if (width <= 0) {
                if (view.getLayoutParams() != null) {
                    width = view.getLayoutParams().width;
                } else {
                    width = 0;
                }
            }
        }
        return width;
    }

    protected int resolveWidth(String url) {
        int width = getViewWidth(this);
        if (width <= 0) {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                View vParent = (View) parent;
                width = getViewWidth(vParent);
            }
        }
        // Reported only while attached; the detach path clears the flag first.
        if (width <= 0 && attachedToWindow) {
            reportStat("0", url);
        }
        return width;
    }

    private void reportStat(String action, String msg) {
        try {
            String resName;
            try {
                // An id with no resource name, such as View.NO_ID, throws and is logged in hex, so
                // -1 becomes ffffffff.
                resName = getResources().getResourceName(getId());
            } catch (Resources.NotFoundException e) {
                resName = Integer.toHexString(getId());
            }
            sg.bigo.sdk.blivestat.BLiveStatisConfig.getInstance().eventBuilder().putData("action", action)
                    .putData("measured_width", "" + getMeasuredWidth())
                    .putData("measured_height", "" + getMeasuredHeight())
                    .putData("view", "" + getClass().getName() + ",resName:" + resName)
                    .putData("class", getContext() != null ? "" + getContext().getClass() : "")
                    .putData("msg", msg)
                    .putData("is_attach_window", "" + attachedToWindow)
                    .reportDefer("050101102");
        } catch (Exception e) {
            // reporting is best-effort
        }
    }
}
