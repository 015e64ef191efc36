/*
 * Shows a tabbed pager screen whose tabs come from a tab-id string array, with a title and a back
 * button that closes it. It sets its default module code, lets the base class read the launching
 * intent, then builds the adapter, pager and indicator and jumps to the requested tab.
 */
package com.market.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.market.R;
import com.market.adapter2.FixedPagerAdapter;
import com.market.base.common.ui.PageIndicator;

public class AppMoveActivity extends BaseFragmentActivity implements OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 
        // Set before super.onCreate so that a module_code query parameter read by handleIntent can
        // replace it, and so the base class's tab-position lookup sees it.
        moduleCode = "14800";
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.base_frament_layout);
        String [] tabids = getResources().getStringArray(R.array.app_move_tabids);
        pagerAdapter = new FixedPagerAdapter(this, tabids);
        viewPager = (ViewPager)findViewById(R.id.page_content);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        // initPager needs viewPager and pageIndicator assigned, and changePageByPosition needs
        // pagerAdapter, so both calls come after the three are wired.
        initPager();
        changePageByPosition();
        TextView txtTitle = (TextView)findViewById(R.id.txt_category);
        txtTitle.setText(R.string.my_app_move);
        
        
        findViewById(R.id.btn_back).setOnClickListener(this);
        
    }
    

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;
        }
    }
}
