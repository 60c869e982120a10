/*
 * Base for the library's dialogs: onCreateDialog passes the hosting activity to createDialog, so
 * each subclass only builds its Dialog.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public abstract class DefaultDialogFragment extends DialogFragment
{
	public static final String ARG_TEXT = "arg_text";
	
	/**
	 * Left empty without calling super, so nothing is written to outState.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {}
	
	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return createDialog(getActivity());
	}
	
	protected abstract Dialog createDialog(Context context);
}
