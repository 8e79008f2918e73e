/*
 * Copies the profile's short id to the clipboard when the copy control is clicked, then shows a
 * confirmation toast. The user fields are read from the profile activity at click time.
 */
package sg.bigo.game.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import sg.bigo.common.ResourceUtils;
import sg.bigo.common.ToastUtils;
import sg.bigo.game.account.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class CopyIdClickListener extends ButtonTouchListener {

    final ProfileActivity activity;

    CopyIdClickListener(ProfileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // mMyUserInfo is used first, then mDefaultInfo. If both are null, an empty string is
        // copied, so the clipboard write and the toast still happen.
        String uid = activity.mMyUserInfo != null ? String.valueOf(activity.mMyUserInfo.shortid)
                : activity.mDefaultInfo != null ? String.valueOf(activity.mDefaultInfo.shortid) : "";
        ClipData clip = ClipData.newPlainText(null, uid);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(ResourceUtils.getString(R.string.str_id_replicated));
    }

}
