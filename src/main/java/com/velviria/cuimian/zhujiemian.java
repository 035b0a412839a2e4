/*
 * Main screen built on the ad wrapper base class MogoAdManager: it sets up the wrapper, shows the
 * zhujiemian layout, and a click on Start opens the cuimian screen through an explicit Intent.
 */
package com.velviria.cuimian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jason.advert.manager.MogoAdManager;

/** The main screen: its Start button opens the hypnosis screen cuimian. */
public class zhujiemian extends MogoAdManager {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base setup runs before setContentView, and zhujiemianTest shows the layout set next
		// ending up inside the wrapper's main_layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhujiemian);
		findViewById(R.id.Start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent();
				in.setClass(zhujiemian.this, cuimian.class);
				startActivity(in);
			}
		});
	}
}
