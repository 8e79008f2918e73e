/*
 * Builder collects the host's context and a rationale string resource, and build freezes them into
 * a dialog object. Each call to show creates a new AlertDialog whose positive button opens the
 * system app-details screen for this package, and whose cancel button just closes it.
 */
package sg.bigo.game.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import sg.bigo.game.R;

/**
 * Shown after a permission was denied for good: explains why it is needed and opens the app's
 * page in the system settings, where it can still be granted.
 */
public final class AppSettingsDialog {
    private final Context mContext;
    private final int mRationale;

    private AppSettingsDialog(Context context, int rationale) {
        mContext = context;
        mRationale = rationale;
    }

    public void show() {
        // Does nothing without a context, as when a Fragment is not attached to an activity, or
        // while the activity is finishing.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.permission_settings_title)
                .setMessage(mRationale)
                .setPositiveButton(R.string.Settings, (dialog, which) -> {
                    // The package: URI built from the context's own package name makes the
                    // settings screen open on this app rather than on a list of apps.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mContext.getPackageName(), null));
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static final class Builder {
        private final Context mContext;
        /**
         * The generic rationale text is used until setRationale replaces it.
         */
        private int mRationale = R.string.permission_settings_rationale;

        public Builder(Activity activity) {
            mContext = activity;
        }

        public Builder(Fragment fragment) {
            // Reads the activity at build time, so a Fragment that is not attached yields a dialog
            // whose show does nothing.
            mContext = fragment.getActivity();
        }

        /**
         * Takes a string resource id, later passed to setMessage, and returns the builder so calls
         * can chain.
         */
        public Builder setRationale(@StringRes int rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mContext, mRationale);
        }
    }
}
