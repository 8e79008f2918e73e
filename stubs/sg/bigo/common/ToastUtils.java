// Stand-in for the Bigo common library's ToastUtils (toasts on the main thread).
package sg.bigo.common;

import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        UiThread.run(() -> Toast.makeText(AppContext.getContext(), text, duration).show());
    }

    public static void show(int resId, int duration) {
        show(ResourceUtils.getString(resId), duration);
    }

    public static void showResource(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        show(text, duration);
    }
}
