/*
 * Drives a fresh start through SplashActivity to MainActivity. It then checks for four tabs and
 * for the home tab's label among the visible texts. collectTexts walks the decor view depth first,
 * and the same decor view is drawn into a bitmap that is written out as a PNG.
 */
package com.renmeza.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as a new user meets it (the README's start command runs this test): the local
 * server, the launcher splash, the consent dialog agreed, the permissions granted, then MainActivity.
 * Prints the screen's visible texts and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void freshStartReachesMainActivityWithItsFourTabs() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        // the device's own id, which the attribution reports carry
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "launch-device");
        // The launcher action and category make this the same start that a tap on the home screen
        // would give.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        TestSupport.agree(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());

        // A null here means MainActivity was never reached, which the next assertion reports.
        MainActivity main = TestSupport.follow(MainActivity.class, 10000);
        assertNotNull("the splash opens MainActivity", main);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());

        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("MainActivity shows: " + texts);
        assertTrue(texts.contains(main.getString(R.string.tab_home)));

        View root = main.getWindow().getDecorView();
        // createBitmap rejects a width or height of zero, so a root that has not been laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands under the working directory.
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Keeps only non-empty TextViews, Buttons included, that have some part on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Visits children in index order, so the texts follow the layout's tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
