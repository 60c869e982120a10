/*
 * Shows the app-rating prompt in a fragment by handing dialog creation to
 * DefaultFragmentActivity's static factory method.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valbetor.friendlib.DefaultFragmentActivity;

public class RatingDialogFragment extends DefaultDialogFragment
{
	@Override protected Dialog createDialog(Context context)
	{
		return DefaultFragmentActivity.createRatingDialog(context);
	}
}
