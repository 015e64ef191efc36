/*
 * Shows full screenshots in a flip layout, starting at the one tapped on the detail page. The URL
 * list and start index come from the SCREEN_SHOT and POSITION extras, each URL is added to an
 * ImageFlipLayout, and both the scroll layout and the flip layout are moved to that index.
 */
package com.market.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.market.R;
import com.market.view.FlipScrollLayout;
import com.market.view.ImageFlipLayout;

import java.util.ArrayList;

/**
 * 展示截图界面，从详情页点击某张图片跳转过来
 */
public class ScreenshotActivity extends BaseActivity {
	// 截图
	private ArrayList screenshots;
	private int position;
	private ImageFlipLayout imageFlipLayout = null;
	private FlipScrollLayout flipScrollLayout; // 翻页容器
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenshot);
		screenshots = getIntent().getStringArrayListExtra("SCREEN_SHOT");
		position = getIntent().getIntExtra("POSITION", 0);
		flipScrollLayout = (FlipScrollLayout) findViewById(R.id.screenshot_content);
		container = (LinearLayout) findViewById(R.id.screenshot_container);
		this.imageFlipLayout = new ImageFlipLayout(getApplicationContext(),
				flipScrollLayout, container, R.layout.item_screenshot,
				R.layout.loading_icon);
		// If decoding the default image runs out of memory, the error is swallowed and images are
		// added without it.
		try {
			this.imageFlipLayout.setDefaultImage(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_default_screenshot));
		} catch (OutOfMemoryError e) {
		}
		int size = screenshots.size();
		for (int i = 0; i < size; i++) {
			this.imageFlipLayout.addImage((String) screenshots.get(i), 5);
		}
		flipScrollLayout.setCurrentScreen(position);
		this.imageFlipLayout.setCurentItem(position);
	}

	@Override
	protected void onDestroy() {
		// References are dropped before a collection is requested.
		flipScrollLayout = null;
		screenshots = null;
		System.gc();
		super.onDestroy();
	}
}
