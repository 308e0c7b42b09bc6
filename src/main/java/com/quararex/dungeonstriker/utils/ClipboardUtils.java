/*
 * Copies text to the system clipboard, either directly or through a one-item dialog shown over a
 * text view, and reports the outcome with a toast. showCopyDialog tints the view, then gives the
 * text and view to CopyClickListener and CancelResetListener. Whichever of the two fires clears
 * the tint, whether the dialog closes by a choice or by cancel.
 */
package com.quararex.dungeonstriker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.quararex.dungeonstriker.R;

public class ClipboardUtils {

	/**
	 * 显示指定的对话框，用来复制内容到系统的剪切板
	 * 
	 * @param v
	 */
	public static void showCopyDialog(final TextView v) {
		if (v != null) {
			final Context context = v.getContext();
			// The text is captured when the dialog opens, so later edits to the view do not change
			// what gets copied.
			final String copyText = v.getText().toString();

			// 设置复制时的背景颜色
			v.setBackgroundColor(context.getResources().getColor(R.color.textview_copy_bg));

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("");
			builder.setCancelable(true);

			final String[] items = { "" };

			DialogInterface.OnClickListener onClickListener = new CopyClickListener(
					context, copyText, v);

			builder.setItems(items, onClickListener);

			builder.setOnCancelListener(new CancelResetListener(v));

			builder.create().show();
		}
	}

	/**
	 * 复制文字到系统剪切板
	 * 
	 * @param context
	 * @param text
	 */
	public static void copyToClipboard(final Context context, String text) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Uses the older android.text.ClipboardManager, which takes plain text. The text is
			// trimmed first, and any exception, including one from a null text, shows the failure
			// toast instead.
			clipboardManager.setText(text.trim());
			ToastUtils.showToast(context, "已经复制到剪贴板");
		} catch (Exception e) {
			ToastUtils.showToast(context, "无法复制到剪贴板");
		}
	}

	/**
	 * 复制文字到系统剪切板，并显示指定的提示信息（成功、失败的提示不同）
	 * 
	 * @param context
	 * @param copiedText
	 * @param toastText
	 */
	public static void copyToClipboardWithToast(final Context context,
			String copiedText, String toastText) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Only the success toast is supplied by the caller; a failure shows the same fixed
			// message as copyToClipboard.
			clipboardManager.setText(copiedText.trim());
			ToastUtils.showToast(context, toastText);
		} catch (Exception e) {
			ToastUtils.showToast(context, "无法复制到剪贴板");
		}
	}
}
