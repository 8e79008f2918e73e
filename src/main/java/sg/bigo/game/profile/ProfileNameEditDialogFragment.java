package sg.bigo.game.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import sg.bigo.common.AppContext;
import sg.bigo.common.DisplayUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.log.Logger;

import java.util.Collections;

/**
 * Edits the own name: the field starts with the current name (SystemDialog's watcher keeps it to
 * 15 characters); OK saves a changed, non-empty name to the profile. The profile page shows the
 * new name when MY_USER_INFO_UPDATE arrives.
 */
public class ProfileNameEditDialogFragment extends SystemDialog {

    private static final String TAG = "ProfileNameEdit";
    private static final String KEY_USER_INFO = "key_user_info";

    public static ProfileNameEditDialogFragment newInstance(UserExtraInfo info) {
        ProfileNameEditDialogFragment dialog = new ProfileNameEditDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable(KEY_USER_INFO, info);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void setView() {
        UserExtraInfo info = getArguments() != null ? getArguments().getParcelable(KEY_USER_INFO) : null;
        setTitleStr(getString(R.string.str_profile_edit_name));
        setEditStr(info != null && !TextUtils.isEmpty(info.name) ? info.name : " ");
        setPositiveStr(getString(R.string.ok));
        setNegativeStr(getString(R.string.cancel));
        setWidth(DisplayUtils.dpToPx(300));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOnButtonClickListener(new NameConfirmListener());
        super.setView();
    }

    /** Sends the name in the field when it differs from the starting one and is not empty. */
    void saveName() {
        String name = getEditText();
        if (TextUtils.isEmpty(name) || !getIsEditStr()) {
            return;
        }
        UserInfoManager.getInstance()
                .updateMyUserInfo(Collections.singletonMap(UpdateUserInfoReq.KEY_NAME, name))
                .continueWith(task -> {
                    boolean saved = !task.isFaulted() && Boolean.TRUE.equals(task.getResult());
                    Logger.i(TAG, "save name " + name + ": " + saved);
                    ToastUtils.show(AppContext.getContext().getString(saved
                            ? R.string.str_profile_name_saved : R.string.str_profile_save_failed));
                    return null;
                }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /** SystemDialog calls onCancel for its positive button, here "OK". */
    private final class NameConfirmListener extends ButtonClickListener {
        @Override
        public void onCancel(SystemDialog dialog) {
            saveName();
        }
    }
}
