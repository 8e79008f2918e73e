package sg.bigo.game.utils;

/**
 * An SVGA playback callback for callers that wait for the animation to end: onComplete() runs
 * when the last loop has finished.
 */
public abstract class CompletionCallback extends SvgaCallbackAdapter {

    @Override
    public void onFinished() {
        onComplete();
    }

    public void onComplete() {
    }
}
