/*
 * A progress dialog that shows the ds_loading layout, by default in CustomDialogStyle, with
 * cancelability chosen at construction.
 */
package com.quararex.dungeonstriker.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.quararex.dungeonstriker.R;

public class LoadingDialog extends ProgressDialog {
	
	static final String TAG = LoadingDialog.class.getName();
	boolean cancelable = true;
	
	public LoadingDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
	}


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.CustomDialogStyle);
        this.cancelable = cancelable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_loading);
        // Applied when the dialog is first created, so this overrides any setCancelable call made
        // before the first show.
        setCancelable(cancelable);
    }
    
}
