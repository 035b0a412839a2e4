// Stand-in for the AdMogo ad SDK, which no registry serves: a plain empty banner view, so that the
// ad wrapper can lay it at the bottom of a screen. It shows no ads.
package com.admogo;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdMogoLayout extends FrameLayout {
	public AdMogoLayout(Activity activity, String key) {
		super(activity);
	}
}
