/*
 * The Builder's public constructors take either an Activity or a support Fragment, so only those
 * types reach the Object host field. build copies the permissions into a request that does not
 * change afterwards.
 */
package sg.bigo.game.easypermissions;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * One runtime-permission request: the screen that asks (an Activity or a support Fragment), the
 * request code its result comes back under, and the permissions.
 */
public final class PermissionRequest {
    private final Object mHost;
    private final int mRequestCode;
    private final String[] mPerms;

    private PermissionRequest(Object host, int requestCode, String[] perms) {
        mHost = host;
        mRequestCode = requestCode;
        // Cloned so that later writes to the caller's varargs array do not change the request.
        mPerms = perms.clone();
    }

    public Object getHost() {
        return mHost;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String[] getPerms() {
        // Returns a copy, so callers such as EasyPermissions cannot alter the stored permissions.
        return mPerms.clone();
    }

    public static final class Builder {
        private final Object mHost;
        private final int mRequestCode;
        private final String[] mPerms;

        public Builder(Activity activity, int requestCode, String... perms) {
            // The cast to Object selects the private constructor instead of this one calling
            // itself.
            this((Object) activity, requestCode, perms);
        }

        public Builder(Fragment fragment, int requestCode, String... perms) {
            this((Object) fragment, requestCode, perms);
        }

        private Builder(Object host, int requestCode, String[] perms) {
            mHost = host;
            mRequestCode = requestCode;
            mPerms = perms;
        }

        public PermissionRequest build() {
            return new PermissionRequest(mHost, mRequestCode, mPerms);
        }
    }
}
