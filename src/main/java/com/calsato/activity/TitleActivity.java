package com.calsato.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.komoe.sggp.R;

/**
 * Non-cancelable dialog about missing permissions. One button closes the host activity and this one;
 * the other closes this one and starts the request.
 */
public class TitleActivity extends FragmentActivity{

	public static void startActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, TitleActivity.class);
		intent.putExtra("", "");
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showMissingPermissionDialog();

	}

	private void showMissingPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.login_permissions_title);
			builder.setMessage(R.string.login_permissions_body);

		// 拒绝, 退出应用
		builder.setNegativeButton(R.string.login_permissions_button_false,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Refusing finishes the host Activity held by PermissionsPlug and this
						// dialog activity.
						PermissionsPlug.getInstance().getActivity().finish();
						TitleActivity.this.finish();
					}
				});

		builder.setPositiveButton(R.string.login_permissions_button_true,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This activity closes first, then PermissionsActivity starts from the
						// host activity with REQUEST_CODE, so the result goes to the host.
						TitleActivity.this.finish();
						PermissionsPlug.getInstance().startPermissionsActivity();
					}
				});

		// Back presses and outside taps cannot dismiss the dialog; a button must be chosen.
		builder.setCancelable(false);

		builder.show();
	}
}
