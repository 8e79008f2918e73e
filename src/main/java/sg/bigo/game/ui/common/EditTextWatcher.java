package sg.bigo.game.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

import sg.bigo.common.ToastUtils;
import sg.bigo.entframework.R;

/**
 * Name field of CommonSystemDialog: keeps the cursor at the end and cuts the text at
 * NAME_MAX_LENGTH characters, with a toast.
 */
class EditTextWatcher implements TextWatcher {
    private static final int NAME_MAX_LENGTH = 15;
    final CommonSystemDialog dialog;

    EditTextWatcher(CommonSystemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (dialog.mEditTv.getText().toString().trim().length() > 0) {
            dialog.mEditTv.setSelection(dialog.mEditTv.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > NAME_MAX_LENGTH) {
            s.delete(NAME_MAX_LENGTH, dialog.mEditTv.getSelectionEnd());
            ToastUtils.show(dialog.getString(R.string.game_save_name_max_length));
        }
    }
}
