/*
 * Mirrors the VerifyEditText contents into codeBuffer on every edit, caps the input at totalCount
 * characters, and reports the current code to the listener. It then sets the left padding so that
 * the drawn text ends in the cell after the last character typed.
 */
package sg.bigo.game.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class VerifyEditTextWatcher implements TextWatcher {
	final VerifyEditText editText;

	VerifyEditTextWatcher(VerifyEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.codeBuffer.delete(0, editText.codeBuffer.length());
		if (!TextUtils.isEmpty(s.toString())) {
			// Trimming the Editable fires this watcher again with the shortened text, so the early
			// return leaves the listener and padding to that second pass.
			if (s.toString().length() > editText.totalCount) {
				s.delete(editText.totalCount, s.length());
				return;
			}
			editText.codeBuffer.append(s);
		}

		// The listener hears every change, not only a full code; an empty field reports an empty
		// string.
		if (editText.listener != null) {
			editText.listener.onInputComplete(editText.codeBuffer.toString());
		}

		int paddingLeft = 0;
		int paddingTop = editText.getPaddingTop();
		int paddingRight = editText.getPaddingRight();
		int paddingBottom = editText.getPaddingBottom();
		float endStartX;
		float textWidth;
		if (editText.codeBuffer.length() < editText.totalCount) {
			// Centre of the next empty cell. With cellWidth 40, intervalLength 10 and 2
			// characters: 20 + 50*2 = 120.
			endStartX = editText.cellWidth / 2 + (editText.cellWidth + editText.intervalLength) * editText.codeBuffer.length();
			textWidth = editText.getPaint().measureText(TextUtils.isEmpty(editText.codeBuffer
					.toString()) ? "" : editText.codeBuffer.toString());
		} else {
			endStartX = (editText.cellWidth + editText.intervalLength) * (editText.codeBuffer.length() - 1) + (editText.textPaint
					.measureText(editText.codeBuffer.substring(
					editText.codeBuffer.length() - 2, editText.codeBuffer.length() - 1)) / 2) + editText.cellWidth / 2;
			textWidth = editText.getPaint().measureText(TextUtils.isEmpty(editText.codeBuffer
					.toString()) ? "" : editText.codeBuffer.toString());
		}
		// Subtracting the text width shifts the text so that it ends at endStartX. With 120 and a
		// text width of 30, the left padding is 90.
		paddingLeft = (int) (endStartX - textWidth);

		editText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}
}
