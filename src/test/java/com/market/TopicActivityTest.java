package com.market;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.market.navigation.PageNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost(0);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    Activity open(String code) throws Exception {
        PageNavigator.goToModule(AppHost.app(), code, "01300", null);
        Activity a = AppHost.follow();
        AppHost.run(2000);
        System.out.println("=== " + code + " " + a);
        print(a.getWindow().getDecorView(), "");
        return a;
    }

    @Test
    public void explore() throws Exception {
        Activity t = open("06100");
        ListView l = t.findViewById(R.id.listview_activity_topic);
        if (l != null && l.getCount() > 0) {
            l.performItemClick(l.getChildAt(0), 0, 0);
            Activity d = AppHost.follow();
            AppHost.run(2000);
            System.out.println("=== detail " + d);
            print(d.getWindow().getDecorView(), "");
        }
        open("06200");
        open("07100");
        System.out.println(host.server.requests());
    }

    static void print(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(ind + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
    }
}
