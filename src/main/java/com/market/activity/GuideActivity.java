/*
 * Shows a three-image swipeable guide and then opens the main activity group. Any call to finish
 * starts the main screen first, with a slide transition. onStop saves checkbox states to the
 * secondary preference store, but only when the checkbox fields are set.
 */
package com.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.market.R;
import com.market.base.download.DatabaseProvider;
import com.market.view.FlipScrollLayout;
import com.market.view.ImageFlipLayout;
import com.prefs.PreferenceStore;

public class GuideActivity extends BaseActivity {

    private FlipScrollLayout flipScrollLayout;
    private LinearLayout indicatorLayout;

    private CheckBox appCheckBox = null;
    private CheckBox generateCheckBox = null;
    private ImageFlipLayout imageFlipLayout = null;

    @Override
    public void finish() {
        // Started before super.finish so the main screen opens and the pending transition applies
        // to this exit.
        startActivity(new Intent(GuideActivity.this, MainActivityGroup.class));
        overridePendingTransition(R.anim.page_slide_open_enter, R.anim.page_slide_open_exit);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_layout);

        flipScrollLayout = (FlipScrollLayout) findViewById(R.id.guide_scroll_flipscroll);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_scroll_indicator_layout);
        imageFlipLayout = new ImageFlipLayout(getApplicationContext(), flipScrollLayout, indicatorLayout,
                R.layout.indicator_module_selected, R.layout.indicator_module);

        imageFlipLayout.addResource(R.drawable.guide_1);
        imageFlipLayout.addResource(R.drawable.guide_2);
        imageFlipLayout.addResource(R.drawable.guide_3);
        flipScrollLayout.needCheckLastDrag(true);
        // The listener is given this activity, so it can end the guide through the finish override
        // above.
        flipScrollLayout.setOnLastDragListener(new GuideLastDragListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy has removed this screen from the activity stack.
        imageFlipLayout.dispose();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Guarded because the checkbox fields start null and onCreate does not assign them; while
        // null, the preferences are left untouched.
        if (null != generateCheckBox) {
            PreferenceStore pref = DatabaseProvider.getSecondaryDatabase(GuideActivity.this);
            pref.putBoolean("generate_app", generateCheckBox.isChecked());
            pref.putBoolean("generate_app", appCheckBox.isChecked());
            pref.commit();
        }
    }

}
