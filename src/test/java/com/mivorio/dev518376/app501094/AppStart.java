/*
 * Finds every launcher activity in the manifest and builds it through setup(). It waits about two
 * seconds for thumbnails, then walks the decor view, printing texts, images, grids and web pages.
 * It then draws the view into a bitmap and saves it as a PNG named after the class. Nothing is
 * asserted, so a run fails only on an exception.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Starts each launcher activity of the manifest under
 * Robolectric as a launcher does, prints what its screen shows and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setup() takes the activity through create, start, resume and visible, so the decor
            // view is attached and gets a size once the looper runs.
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Thumbnails decode on background threads and are shown from the main looper.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(activity.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + info.activityInfo.name + ": " + activity.getTitle());
            print(root, "  ");
            // createBitmap throws on a zero width or height, so a root that was never laid out
            // ends the run here.
            Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screenshot));
            // Uses the name after the last dot, so com.x.Foo is saved as target/Foo.png. The
            // target directory must already exist, or FileOutputStream throws.
            File file = new File("target", info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file.getAbsolutePath());
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the first matching kind is printed. Empty texts and images without a drawable print
        // nothing, but any children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image: " + view.getWidth() + "x" + view.getHeight());
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "grid of " + ((RecyclerView) view).getAdapter().getItemCount() + " photos");
        } else if (view instanceof WebView) {
            System.out.println(indent + "web page: " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the printout is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
