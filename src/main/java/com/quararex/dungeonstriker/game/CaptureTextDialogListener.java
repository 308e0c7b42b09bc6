/*
 * Dialog button handler that copies the text typed into the dialog's edit field onto the capture
 * screen's note label.
 */
package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;
import android.widget.EditText;

class CaptureTextDialogListener implements DialogInterface.OnClickListener{
	final CaptureImageActivity captureActivity;
	private final EditText editText;
	
	CaptureTextDialogListener(CaptureImageActivity captureActivity, EditText editText) {
		this.captureActivity = captureActivity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is not checked, so any button this listener is attached to applies the
		// text.
		String text = editText.getText().toString();
		captureActivity.noteTextView.setText(text);
	}	
}
