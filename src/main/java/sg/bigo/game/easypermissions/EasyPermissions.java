package sg.bigo.game.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests, and the split of a request's result into granted and
 * denied permissions for the screens that implement {@link PermissionCallbacks}.
 */
public final class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    private EasyPermissions() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the request's permissions. When all are held already, the result is
     * delivered at once to the host as granted, without a system prompt.
     */
    public static void requestPermissions(PermissionRequest request) {
        Object host = request.getHost();
        String[] perms = request.getPerms();
        if (hasPermissions(context(host), perms)) {
            int[] results = new int[perms.length];
            onRequestPermissionsResult(request.getRequestCode(), perms, results, host);
            return;
        }
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, request.getRequestCode());
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, request.getRequestCode());
        }
    }

    /**
     * Splits the result into granted and denied permissions and tells each receiver that is a
     * {@link PermissionCallbacks}; a list that is empty is not reported.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * True when the system no longer explains the permission before asking: it was never asked
     * yet, or it was denied with "don't ask again". Compared before and after a denial, the
     * change to true tells the callers to point the user to the app's settings.
     */
    public static boolean permissionPermanentlyDenied(Activity activity, String perm) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    public static boolean permissionPermanentlyDenied(Fragment fragment, String perm) {
        return !fragment.shouldShowRequestPermissionRationale(perm);
    }

    static Context context(Object host) {
        return host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
    }
}
