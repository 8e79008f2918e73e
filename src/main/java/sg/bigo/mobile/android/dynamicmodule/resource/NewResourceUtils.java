package sg.bigo.mobile.android.dynamicmodule.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.common.ResourceUtils;

/**
 * Resources of the installed dynamic feature modules. Modules may share a package id (two modules
 * can both use 0x7e), so one AssetManager cannot tell their ids apart: each module gets its own
 * Resources (the base apk plus that module's apk), and an id goes to the module in which it names a
 * resource of the type asked for. Base ids (0x7f) and the framework's go to the app's Resources.
 */
public final class NewResourceUtils {

    private static final int APP_PACKAGE_ID = 0x7f;
    private static final int FRAMEWORK_PACKAGE_ID = 0x01;

    /** Module Resources by split apk path, in the order of ApplicationInfo.splitSourceDirs. */
    private static final Map<String, Resources> sModules = new HashMap<>();
    /** The app Resources the modules above were made beside; a new one drops them. */
    private static Resources sOwner;

    private NewResourceUtils() {
    }

    public static String getString(int resId) {
        return resourcesFor(resId, "string").getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resourcesFor(resId, "string").getString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return resourcesFor(resId, "drawable", "color", "mipmap").getDrawable(resId, null);
    }

    public static int getColor(int resId) {
        return resourcesFor(resId, "color").getColor(resId, null);
    }

    /** The resolved value's data: a color's ARGB, an integer, a boolean. */
    public static int getResourceValue(int resId) {
        TypedValue value = new TypedValue();
        resourcesFor(resId, "color", "integer", "bool", "dimen", "fraction").getValue(resId, value, true);
        return value.data;
    }

    /**
     * Inflates a layout. A module's layout is inflated in a context whose resources are that
     * module's, so the views and every reference in the layout resolve inside the module.
     */
    public static View inflate(Context context, int resId, ViewGroup parent, boolean attachToRoot) {
        if (context == null) {
            context = parent != null ? parent.getContext() : ResourceUtils.getContext();
        }
        Resources resources = resourcesFor(resId, "layout");
        if (resources != ResourceUtils.getResources() && resources != context.getResources()) {
            context = new ModuleContext(context, resources);
        }
        return LayoutInflater.from(context).inflate(resId, parent, attachToRoot);
    }

    /** The Resources that hold resId as one of the given types; the app's when no module does. */
    private static Resources resourcesFor(int resId, String... types) {
        Resources app = ResourceUtils.getResources();
        int packageId = resId >>> 24;
        if (packageId == APP_PACKAGE_ID || packageId == FRAMEWORK_PACKAGE_ID) {
            return app;
        }
        List<String> wanted = Arrays.asList(types);
        for (Resources module : modules()) {
            try {
                if (wanted.contains(module.getResourceTypeName(resId))) {
                    follow(module, app);
                    return module;
                }
            } catch (Resources.NotFoundException ignored) {
                // not this module's id
            }
        }
        return app;
    }

    private static synchronized List<Resources> modules() {
        ApplicationInfo info = ResourceUtils.getContext().getApplicationInfo();
        if (sOwner != ResourceUtils.getResources()) {
            sModules.clear();
            sOwner = ResourceUtils.getResources();
        }
        List<Resources> out = new ArrayList<>();
        if (info.splitSourceDirs == null) {
            return out;
        }
        for (String apk : info.splitSourceDirs) {
            Resources module = sModules.get(apk);
            if (module == null) {
                module = create(info.sourceDir, apk);
                sModules.put(apk, module);
            }
            out.add(module);
        }
        return out;
    }

    private static Resources create(String baseApk, String moduleApk) {
        Resources app = ResourceUtils.getResources();
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, baseApk);
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, moduleApk);
            return new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load module resources " + moduleApk, e);
        }
    }

    /** Keeps a module's configuration (locale, orientation) the app's. */
    @SuppressWarnings("deprecation")
    private static void follow(Resources module, Resources app) {
        Configuration config = app.getConfiguration();
        if (!config.equals(module.getConfiguration())) {
            module.updateConfiguration(config, app.getDisplayMetrics());
        }
    }

    /**
     * A context showing one module's resources, with the theme of the context it wraps, so views
     * inflated in it load the module's drawables, strings and nested layouts.
     */
    private static final class ModuleContext extends ContextWrapper {
        private final Resources resources;
        private Resources.Theme theme;
        private LayoutInflater inflater;

        ModuleContext(Context base, Resources resources) {
            super(base);
            this.resources = resources;
        }

        @Override
        public Resources getResources() {
            return resources;
        }

        @Override
        public AssetManager getAssets() {
            return resources.getAssets();
        }

        @Override
        public Resources.Theme getTheme() {
            if (theme == null) {
                theme = resources.newTheme();
                theme.setTo(getBaseContext().getTheme());
            }
            return theme;
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                }
                return inflater;
            }
            return super.getSystemService(name);
        }
    }
}
