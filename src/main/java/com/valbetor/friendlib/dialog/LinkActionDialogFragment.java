/*
 * Shows the reader's link-action dialog in a fragment by handing its creation to
 * BaseReaderActivity's static factory.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valbetor.friendlib.BaseReaderActivity;

public class LinkActionDialogFragment extends DefaultDialogFragment
{
	@Override protected Dialog createDialog(Context context)
	{
		return BaseReaderActivity.createLinkActionDialog(context);
	}
}
