/*
 * Holds a fixed list of four compatibility fixes, built in the static block, and applies each one
 * whose isApplicable check passes for the running SDK level. Three of them replace an Android
 * framework object through reflection: the input method service and the window session are swapped
 * for dynamic proxies, and ActivityThread's main handler callback is wrapped. The proxies route
 * every call through invokeSafely, so an exception from the real call becomes a default return
 * value. The fourth fix only loads AsyncTask early. lastError keeps the latest failure message
 * from the window-session hook.
 */
package sg.bigo.game.collocation;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;

import sg.bigo.common.AppContext;
import sg.bigo.common.ReflectionUtils;

public class CollocationCompat {
    /**
     * Filled once, in a fixed order, by the static initializer; applyFixes walks it in that same
     * order.
     */
    private static final ArrayList<CompatFix> fixes = new ArrayList<>();
    /**
     * Written by WindowSessionFix.installHook when the hook cannot be installed; stays empty until
     * then.
     */
    public static String lastError = "";

    /**
     * Nothing records that a fix has already run, so a second call re-runs every applicable fix
     * and wraps the proxies already installed.
     */
    public static void applyFixes() {
        Iterator<CompatFix> it = fixes.iterator();
        while (it.hasNext()) {
            CompatFix next = it.next();
            if (next.isApplicable()) {
                next.apply();
            }
        }
    }

    /**
     * Returns false for a null or empty array or an empty message. Otherwise it returns true at
     * the first element that is a substring, e.g. the model "SM-N9005" matches the element
     * "SM-N900".
     */
    static boolean messageContainsAny(String str, String[] strArr) {
        if (strArr == null || strArr.length == 0 || TextUtils.isEmpty(str)) {
            return false;
        }
        for (String str2 : strArr) {
            if (str.contains(str2)) {
                return true;
            }
        }
        return false;
    }

    // Calls the proxied method; if it throws, returns a default value for its return type instead.
    static Object invokeSafely(Method method, Object obj, Object... objArr) {
        // A null Method gives null without invoking anything.
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(obj, objArr);
        } catch (Throwable unused) {
            // Primitive numeric types fall back to zero, boolean to true and String to the empty
            // string; every other type, void included, falls back to null.
            Class<?> returnType = method.getReturnType();
            if (returnType.equals(Integer.TYPE)) {
                return 0;
            }
            if (returnType.equals(Long.TYPE)) {
                return 0L;
            }
            if (returnType.equals(Float.TYPE)) {
                return 0f;
            }
            if (returnType.equals(Double.TYPE)) {
                return 0d;
            }
            if (returnType.equals(Short.TYPE)) {
                return (short) 0;
            }
            if (returnType.equals(Byte.TYPE)) {
                return (byte) 0;
            }
            if (returnType.equals(Character.TYPE)) {
                return (char) 0;
            }
            if (returnType.equals(Boolean.TYPE)) {
                return true;
            }
            return returnType.equals(String.class) ? "" : null;
        }
    }

    public static class InputMethodFix implements CompatFix {
        @Override
        public void apply() {
            InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getSystemService("input_method");
            try {
                // Replaces the manager's mService with a dynamic proxy over all interfaces of the
                // current service object, so every call goes through InputMethodProxyHandler.
                // field.set is the last step, so any failure before it is printed and leaves the
                // manager unchanged.
                Field field = ReflectionUtils.findField(InputMethodManager.class, "mService");
                Object obj = field.get(inputMethodManager);
                field.set(inputMethodManager, Proxy.newProxyInstance(obj.getClass().getClassLoader(), obj.getClass().getInterfaces(), new InputMethodProxyHandler(this, obj)));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public boolean isApplicable() {
            // Applies only on SDK level 19 and below.
            return Build.VERSION.SDK_INT <= 19;
        }
    }

    public static class WindowSessionFix implements CompatFix {
        /**
         * Set by FirstActivityCallback when an activity first resumes after a failed install, so
         * the retry is posted only once per process.
         */
        static boolean hooked = false;

        @Override
        public void apply() {
            // If the session cannot be hooked yet, the install is retried after the first activity
            // has resumed.
            if (!installHook()) {
                AppContext.registerActivityLifecycleCallbacks(new FirstActivityCallback(this));
            }
        }

        /**
         * Reads the static sWindowSession, and if it is still null asks getWindowSession to create
         * it. On success the field is replaced by a proxy and true is returned. Otherwise
         * lastError gets a message and false is returned; thrown errors are caught here too.
         */
        final boolean installHook() {
            try {
                Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
                Field field = ReflectionUtils.findField(cls, "sWindowSession");
                Object obj = field.get(null);
                if (obj == null) {
                    obj = ReflectionUtils.findMethod(cls, "getWindowSession", new Class[0]).invoke(null, new Object[0]);
                }
                if (obj != null) {
                    field.set(null, Proxy.newProxyInstance(obj.getClass().getClassLoader(), obj.getClass().getInterfaces(), new WindowSessionProxyHandler(this, obj)));
                    return true;
                }
                CollocationCompat.lastError = "windowSession init failed!!!";
                return false;
            } catch (Throwable th) {
                CollocationCompat.lastError = th.getMessage();
                th.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean isApplicable() {
            // Applies only below SDK level 26.
            return Build.VERSION.SDK_INT < 26;
        }
    }

    public static class ActivityThreadFix implements CompatFix {
        /**
         * Substrings matched against Build.MODEL by isBlockedDevice.
         */
        private final String[] blockedModels = {"GT-S7580", "GT-I9300I", "SM-G7102", "GT-I9505", "SM-N900", "SM-N9005", "SM-G710", "GT-S7580L"};

        // Wraps the callback of ActivityThread's main handler with CrashGuardCallback.
        @Override
        public void apply() {
            // Follows a reflection chain: the static sCurrentActivityThread, then its mH handler,
            // then Handler.mCallback. The existing callback, which may be null, becomes the
            // delegate of CrashGuardCallback. If the thread object is null nothing changes, and
            // every exception is printed and swallowed.
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Field declaredField = cls.getDeclaredField("sCurrentActivityThread");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                if (obj != null) {
                    Class<?> cls2 = obj.getClass();
                    Field declaredField2 = cls2.getDeclaredField("mH");
                    declaredField2.setAccessible(true);
                    Handler handler = (Handler) declaredField2.get(obj);
                    Field declaredField3 = Handler.class.getDeclaredField("mCallback");
                    declaredField3.setAccessible(true);
                    declaredField3.set(handler, new CrashGuardCallback(this, (Handler.Callback) declaredField3.get(handler)));
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
            } catch (ClassCastException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public boolean isApplicable() {
            // Applies only below SDK level 28.
            return Build.VERSION.SDK_INT < 28;
        }

        final boolean isBlockedDevice() {
            // True only on SDK level 17 or 18, and only when Build.MODEL contains one of the
            // blocked model strings.
            return (Build.VERSION.SDK_INT == 18 || Build.VERSION.SDK_INT == 17) && CollocationCompat.messageContainsAny(Build.MODEL, this.blockedModels);
        }
    }

    private static class AsyncTaskLoadFix implements CompatFix {
        @Override
        public boolean isApplicable() {
            // Applies only below SDK level 21.
            return Build.VERSION.SDK_INT < 21;
        }

        @Override
        public void apply() {
            try {
                // Class.forName loads and initializes AsyncTask on the calling thread; any failure
                // is ignored.
                Class.forName("android.os.AsyncTask");
            } catch (Throwable th) {
                // ignored
            }
        }
    }

    static {
        // applyFixes uses this insertion order.
        fixes.add(new InputMethodFix());
        fixes.add(new WindowSessionFix());
        fixes.add(new ActivityThreadFix());
        fixes.add(new AsyncTaskLoadFix());
    }

    private interface CompatFix {
        void apply();

        boolean isApplicable();
    }
}
