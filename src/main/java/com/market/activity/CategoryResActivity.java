/*
 * Shows the resources of one category in a pager titled with the category name. With a launching
 * URI, the category id comes from module_extra and the name from a query parameter. Without a URI,
 * both come from intent extras. Unlike its siblings it does not call changePageByPosition; it
 * picks the first or second tab from fixed lists of module codes.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.market.R;
import com.market.adapter2.CategoryPagerAdapter;
import com.market.base.common.ui.PageIndicator;
import com.market.base.config.util.StringUtils;

public class CategoryResActivity extends BaseFragmentActivity implements OnClickListener {
    private TextView titleView;
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        moduleCode = "05110";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_frament_layout);
        String[] tabids = getResources().getStringArray(R.array.category_ring_tabids);
        // moduleExtra was filled from the module_extra query parameter by handleIntent during
        // super.onCreate; it is null when there is no URI or no such parameter.
        String category_id = moduleExtra;
        String category_name = "";
        
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.getData() != null) {
                category_name = intent.getData().getQueryParameter("category_name_intent");
            }else {
                // With no URI, the id from the extras replaces the module_extra value, and a
                // missing extra gives null.
                category_id = getIntent().getStringExtra("category_id_intent");
                category_name = intent.getStringExtra("category_name_intent");
            }
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.txt_category);
        titleView.setText(category_name);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        pagerAdapter = new CategoryPagerAdapter(this, tabids, moduleCode, category_id);
        viewPager = (ViewPager) findViewById(R.id.page_content);
        viewPager.setTag("viewpager");
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        initPager();
        
        // 根据不同的模块设置区位
        if (moduleCode.equals("02310")
                || moduleCode.equals("05110")
                || moduleCode.equals("05210") 
                || moduleCode.equals("05310")
                || moduleCode.equals("03310")
                || moduleCode.equals("04310")
                ) {
            // Codes in this list open the first tab; since the default is 05110, a launch without
            // a module_code parameter lands here.
            viewPager.setCurrentItem(0);
            selectPageByCategory("1");
        }else {
            if (moduleCode.equals("02320")
                    || moduleCode.equals("03320")
                    || moduleCode.equals("04320") 
                    || moduleCode.equals("05220")
                    || moduleCode.equals("05120")
                    || moduleCode.equals("05320")
                    || moduleCode.equals("02200") ) {
                // Codes in the second list open the second tab; any other code leaves the pager
                // where the adapter put it.
                viewPager.setCurrentItem(1);
                selectPageByCategory("2");
            }
        }
    }

    /**
     * 根据分类跳转到相应的位置
     * 
     * @param category "1" 为第一页，其他为第二页
     */
    private void selectPageByCategory(String category) {
        // Remembers the last selection; any value other than "1" takes the second-page branch.
        this.category = category;
        if (StringUtils.equalsSequence(category, "1")) {
            // Returns without moving when the pager has no adapter or no pages.
            if (viewPager == null || viewPager.getAdapter() == null || 0 >= viewPager.getAdapter().getCount()) {
                return;
            }
            viewPager.setCurrentItem(0);
        } else {
            if (viewPager == null || viewPager.getAdapter() == null || 0 >= viewPager.getAdapter().getCount()) {
                return;
            }
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            this.finish();
            break;
        case R.id.btn_edit:
            if (null != pagerAdapter && pagerAdapter instanceof CategoryPagerAdapter) {
                ((CategoryPagerAdapter) pagerAdapter).selectPage(viewPager.getCurrentItem());
            }
            break;
        }
    }
}
