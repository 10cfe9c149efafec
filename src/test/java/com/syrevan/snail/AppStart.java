/*
 * Boots the app as the launcher would, under Robolectric. It starts the test server, turns the
 * manifest's launcher intent into its Activity class, and takes that activity through setup until
 * it is visible. It then lets one second of main-looper time pass so that delayed work and the
 * first responses can land. Finally it prints the visible text of the window's view tree, and of
 * the latest dialog if one is showing, and stops the server.
 */
package com.syrevan.snail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.AppServer;

/**
 * Starts the app the way Android does (the manifest's Application, then its launcher activity) against the server
 * stand-in, and prints what the first screen shows. Not part of the test run: `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppServer server = TestSupport.startServer();
        Intent launcher = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        // The cast is unchecked because the class is loaded by the name the package manager
        // reports for the launcher component.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        // idleFor advances the looper's virtual clock, so messages posted with delays of up to one
        // second also run before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + first.getClass().getName() + " (server stand-in at " + server.baseUrl() + ")");
        print(first.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        server.stop();
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so a hidden subtree is
     * skipped whole. The indent is passed down unchanged, so every printed line starts at the same
     * column.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
