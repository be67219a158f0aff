/*
 * Two screens are captured in order: the splash activity, then the main activity built from the
 * intent the splash started. For each one, show settles pending main-thread work, re-measures and
 * lays out the decor view at its own size, draws it into a bitmap written as a PNG, and then walks
 * the view tree for texts.
 */
package cz.sollalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher against the REST stand-in, saves a PNG of each screen
 * that it reaches under target/ and prints their texts. Run it with mvn -B test -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        show("splash", splash);
        // Takes the intent the splash screen started; building MainActivity_ with it reproduces
        // the real hand-off, extras included.
        Intent home = shadowOf(splash).getNextStartedActivity();
        show("home", Robolectric.buildActivity(MainActivity_.class, home).setup().get());
    }

    private void show(String name, Activity activity) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // Measuring again at the window's own size and laying out again picks up views that the
        // idle step changed, before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " screen, saved as " + file);
        print(root);
    }

    private void print(View view) {
        // Skipping a hidden view also skips its whole subtree, so text inside a gone or invisible
        // container never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
