/*
 * Hands the player's feedback to a mail app with a preset subject, then closes itself.
 */
package com.ralmero.little.throat.doctor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// Opens the mail composer for the player's feedback
public class Feedback extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ACTION_SENDTO with a bare mailto: URI targets mail apps and leaves the recipient empty.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, "Little Throat Doctor Feedback");
		startActivity(mail);
		finish();
	}
}
