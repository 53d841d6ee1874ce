package com.miritor.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that draws a background behind its pages, spread over all of them so that it
 * slides with the swipe.
 */
public class ViewPagerCistom extends ViewPager {
	/**
	 * Until set_max_pages is called the background is one page wide and does not slide.
	 */
	private int maxPages = 1;
	private Drawable backgroundAsset;

	public ViewPagerCistom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void set_max_pages(int maxPages) {
		this.maxPages = maxPages;
	}

	public void setBackgroundAsset(int resId) {
		// Replaces any earlier background; invalidate makes the next draw use it.
		backgroundAsset = getResources().getDrawable(resId);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundAsset != null) {
			// The canvas scrolls with the pages, so the background, as wide as all of them, moves too.
			backgroundAsset.setBounds(0, 0, getWidth() * maxPages, getHeight());
			backgroundAsset.draw(canvas);
		}
		// Drawn after the background, so the pages paint over it.
		super.onDraw(canvas);
	}
}
