// Plain stand-in for the Bigo third-party sign-in library's manager (no real provider or account service).
package sg.bigo.thirdpartlib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public final class ThirdPartyManager {
    private static final ThirdPartyManager INSTANCE = new ThirdPartyManager();
    private volatile Context context;

    public static ThirdPartyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Nothing to load ahead: no provider SDK is present. */
    public void preload(Context context) {
    }

    /**
     * Results of a provider's sign-in screen come back here; the stand-in's sign-in is a dialog, so
     * none is awaited and every result is left to the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Told how the sign-in ended. */
    public interface LoginListener {
        void onSuccess(String userId, String token);

        void onCancel();
    }

    /**
     * In place of the provider's sign-in screen, a dialog on the activity: "Continue" signs in as a
     * fixed stand-in user of that platform, "Cancel" gives up.
     */
    public void login(FragmentActivity activity, String platform, LoginListener listener) {
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        SignInDialog dialog = new SignInDialog();
        dialog.platform = platform;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "third_party_sign_in");
    }

    public static class SignInDialog extends DialogFragment {
        String platform;
        LoginListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Sign in with " + platform)
                    .setMessage("Stand-in sign-in: no account service is reached.")
                    .setPositiveButton("Continue", (d, which) -> {
                        if (listener != null) {
                            listener.onSuccess(platform + "-user-1", platform + "-token-1");
                        }
                    })
                    .setNegativeButton("Cancel", (d, which) -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }
    }
}
