/*
 * Confirmation dialog whose buttons report back to a target fragment. createDialog wires the yes
 * and no buttons to onClickYes and onClickNo. Each of those calls the target's onActivityResult
 * with the target request code, CODE_RESULT_YES or CODE_RESULT_NO, and the activity's intent, then
 * dismisses the dialog. Subclasses supply the content view and may override the title.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valbetor.friendlib.DefaultFragmentActivity;

public abstract class ConfirmDialogFragment extends DefaultDialogFragment
{
	/**
	 * Result codes passed to the target's onActivityResult: 0 for yes, 1 for no.
	 */
	public static final int CODE_RESULT_YES = 0;
	public static final int CODE_RESULT_NO = 1;
	
	public String getTitle(Context context)
	{
		return null;
	}
	
	public abstract View getContentView(Context context);
	
	public void onClickYes(DialogInterface dialog, int which)
	{
		Fragment targetFragment = getTargetFragment();
		// With no target fragment set, the click only dismisses the dialog.
		if (targetFragment != null)
		{
			targetFragment.onActivityResult(
				getTargetRequestCode(),
				CODE_RESULT_YES,
				getActivity().getIntent());
		}
		dialog.dismiss();
	}
	
	public void onClickNo(DialogInterface dialog, int which)
	{
		Fragment targetFragment = getTargetFragment();
		if (targetFragment != null)
		{
			targetFragment.onActivityResult(
				getTargetRequestCode(),
				CODE_RESULT_NO,
				getActivity().getIntent());
		}
		dialog.dismiss();
	}
	
	@Override protected Dialog createDialog(Context context)
	{
		DialogInterface.OnClickListener yesListener, noListener;
		// The listeners forward to the overridable onClickYes and onClickNo, so a subclass changes
		// what a button does by overriding those methods.
		yesListener = new DialogInterface.OnClickListener()
		{
			@Override public void onClick(DialogInterface dialog, int which)
			{
				onClickYes(dialog, which);
			}
		};
		noListener = new DialogInterface.OnClickListener()
		{
			@Override public void onClick(DialogInterface dialog, int which)
			{
				onClickNo(dialog, which);
			}
		};
		return DefaultFragmentActivity.createConfirmDialog(
			context,
			getTitle(context),
			getContentView(context),
			yesListener,
			noListener);
	}
}
