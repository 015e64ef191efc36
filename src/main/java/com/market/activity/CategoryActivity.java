/*
 * Shows the category screen as a pager of tabs, built from a tab-id array by a three-tab adapter
 * and opened at the position from the intent or module registry. The back button closes it; the
 * edit button passes the current tab index to the adapter's selectPage.
 */
package com.market.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.market.R;
import com.market.adapter2.ThreeTabPagerAdapter;
import com.market.base.common.ui.PageIndicator;

public class CategoryActivity extends BaseFragmentActivity implements OnClickListener {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	 
        // Default module code, assigned before super.onCreate so a module_code URI parameter can
        // replace it.
        moduleCode = "05100";
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.base_frament_layout);
        String [] tabids = getResources().getStringArray(R.array.category_tabids);
        pagerAdapter = new ThreeTabPagerAdapter(this, tabids);
        viewPager = (ViewPager)findViewById(R.id.page_content);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        initPager();
        changePageByPosition();
        TextView txtTitle = (TextView)findViewById(R.id.txt_category);
        txtTitle.setText(R.string.main_category);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;
        case R.id.btn_edit:
            // The type check is needed because pagerAdapter is declared as the base adapter type.
            if(null != pagerAdapter && pagerAdapter instanceof ThreeTabPagerAdapter){
                ((ThreeTabPagerAdapter)pagerAdapter).selectPage(viewPager.getCurrentItem());
            }
            break;
        }
    }
}
