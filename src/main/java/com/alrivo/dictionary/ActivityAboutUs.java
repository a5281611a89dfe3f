/*
 * Shows an about screen: the shared header gets the info title and icon, and the body text is read
 * from a raw resource file.
 */
package com.alrivo.dictionary;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.helper.HelperUtil;

public class ActivityAboutUs extends ActivityEnhanced {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_aboutus);

		((TextView) findViewById(R.id.txtHeader)).setText(R.string.menu_info);
		((ImageView) findViewById(R.id.imgMenu))
				.setImageResource(R.drawable.ic_info_white);

		TextView txtAboutUs = (TextView) findViewById(R.id.txtAboutUs);
		txtAboutUs.setText(HelperUtil.readTextFile(this, R.raw.aboutus));
	}

	/**
	 * Back does not call super; it always goes to ActivityHome through G.startActivity, whatever
	 * screen came before.
	 */
	@Override
	public void onBackPressed() {
		G.startActivity(ActivityHome.class, true);
	}
}
