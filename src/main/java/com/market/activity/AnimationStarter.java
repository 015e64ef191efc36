/*
 * Starts the held AnimationDrawable whenever this Runnable runs, so the caller decides when, and
 * on which thread, the animation begins.
 */
package com.market.activity;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
	private MarketLoginAndRegisterActivity activity;
	private AnimationDrawable drawable;

	AnimationStarter(MarketLoginAndRegisterActivity activity,
			AnimationDrawable animationdrawable) {
		this.activity = activity;
		drawable = animationdrawable;
	}

	@Override
	public final void run() {
		drawable.start();
	}
}
