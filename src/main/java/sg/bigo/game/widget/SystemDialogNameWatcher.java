/*
 * Limits the SystemDialog name field. On each change, a non-blank name moves the cursor to the
 * end. When the trimmed name is longer than 15 characters, the text from index 15 to the cursor is
 * deleted and a toast shows the limit.
 */
package sg.bigo.game.widget;

import android.text.Editable;
import android.text.TextWatcher;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;

class SystemDialogNameWatcher implements TextWatcher {
    final SystemDialog dialog;

    SystemDialogNameWatcher(SystemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        String name = dialog.mEditTv.getText().toString().trim();
        if (name.length() > 0) {
            dialog.mEditTv.setSelection(dialog.mEditTv.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        if (name.length() > 15) {
            // Editing the Editable here fires the watchers again with the shortened text. Length
            // is tested on the trimmed text, but deletion uses indices in the untrimmed text.
            s.delete(15, dialog.mEditTv.getSelectionEnd());
            ToastUtils.show(dialog.getString(R.string.game_save_name_max_length));
        }
    }
}
