/*
 * Shows a channel as a pager of tabs, built by a module adapter from the channel tab-id array, the
 * module code and the source module. The title is picked from the leading digits of moduleCode.
 * onNewIntent rebuilds the title bar, adapter, pager binding and indicator from the updated
 * fields, so a reused screen reflects the new module code and source.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.market.R;
import com.market.adapter2.ModulePagerAdapter;
import com.market.base.common.ui.PageIndicator;

public class ChannelActivity extends BaseFragmentActivity implements OnClickListener {
    private TextView titleView;
    private View actionButton;

    private void setupTitleBar(String channel) {
        actionButton = findViewById(R.id.btn_edit);
        actionButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_category);
        // The prefix decides the title: 03 wallpaper, 02 avatar, 04 picture; any other prefix
        // keeps the layout's title text. The default 02100 shows the avatar title.
        if (channel.startsWith("03")) {
            titleView.setText(R.string.wallpaper);
        } else if (channel.startsWith("02")) {
            titleView.setText(R.string.avatar);
        } else if (channel.startsWith("04")) {
            titleView.setText(R.string.picture);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            this.finish();
        } else if (v.getId() == R.id.btn_edit) {
            if (null != pagerAdapter && pagerAdapter instanceof ModulePagerAdapter) {
                ((ModulePagerAdapter) pagerAdapter).selectPage(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the URI's module_code can replace it before
        // setupTitleBar and the adapter read it.
        moduleCode = "02100";
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_frament_layout);
        setupTitleBar(moduleCode);

        String[] tabids = getResources().getStringArray(R.array.channel_tabids);
        pagerAdapter = new ModulePagerAdapter(this, tabids, moduleCode, fromModule);
        viewPager = (ViewPager) findViewById(R.id.page_content);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        initPager();
        changePageByPosition();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupTitleBar(moduleCode);

        String[] tabids = getResources().getStringArray(R.array.channel_tabids);
        // The adapter takes moduleCode and fromModule when constructed, so it is built again here
        // to pick up the values handleIntent just updated.
        pagerAdapter = new ModulePagerAdapter(this, tabids, moduleCode, fromModule);
        viewPager = (ViewPager) findViewById(R.id.page_content);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        initPager();
        // Runs again after the base onNewIntent's own call, because the adapter was replaced in
        // between.
        changePageByPosition();

    }

}
