package com.market;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.market.activity.GuideActivity;
import com.market.activity.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (not a test): the launcher, the splash, the guide on a first run, then the
 * main screen; prints the texts it shows and writes a PNG of it to target/screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(Integer.getInteger("market.port", 18080));
        Activity activity = AppHost.launch();
        System.out.println("started " + activity.getClass().getSimpleName());
        for (int i = 0; i < 40 && !(activity instanceof MainActivityGroup); i++) {
            AppHost.run(500);
            if (activity instanceof GuideActivity) activity.finish();
            Activity next = AppHost.follow();
            if (next != null) { activity = next; System.out.println("-> " + activity.getClass().getSimpleName()); }
        }
        AppHost.run(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        for (String text : AppHost.texts(screen)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        host.stop();
    }
}
