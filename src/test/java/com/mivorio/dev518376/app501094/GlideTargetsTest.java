/*
 * Checks two custom Glide targets against a real asset under Robolectric's native graphics.
 * GifColorFilterTarget must show the photo inside a SquaringDrawable, decoded as ARGB_8888 with
 * the matrix applied, and re-filter it when the matrix changes. ClearingTarget must hand its
 * request to the RequestHolder and must fail when Glide needs to measure it.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTargetsTest {
    private static final Uri RED_CIRCLE = Uri.parse("file:///android_asset/Gallery67358/gallery_0/red_circle.jpg");
    private final Activity activity = Robolectric.setupActivity(Gallery67358.class);

    @Test
    public void colorFilterTargetShowsTheFilteredPhotoSquaredAndFiltersItAgain() throws Exception {
        ImageView view = new ImageView(activity);
        // Laying the view out at 200x195 gives Glide a size to measure, and gives the centre
        // sampling a fixed frame.
        view.layout(0, 0, 200, 195);
        ColorMatrix swapRedAndBlue = new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
        GifColorFilterTarget target = new GifColorFilterTarget(view, swapRedAndBlue);
        Glide.with(activity.getApplicationContext()).load(RED_CIRCLE).into(target);
        Idle.until(() -> view.getDrawable() != null);

        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        // The registered module asks for 32-bit decoding; Glide's own default gives RGB_565 here.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap().getConfig());
        int shown = centre(view);
        // A red circle with red and blue swapped must come out mostly blue in the middle.
        assertTrue(Color.blue(shown) > 150 && Color.red(shown) < 80);

        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 gives a greyscale matrix, so after setColorMatrix the three channels must
        // nearly agree, without any reload.
        grey.setSaturation(0);
        target.setColorMatrix(grey);
        shown = centre(view);
        assertTrue(Math.abs(Color.red(shown) - Color.blue(shown)) < 10 && Math.abs(Color.red(shown) - Color.green(shown)) < 10);
    }

    private static int centre(ImageView view) {
        // Draws the view into a bitmap of its laid-out size and samples the middle pixel.
        Bitmap screen = Bitmap.createBitmap(200, 195, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen.getPixel(100, 95);
    }

    @Test
    public void clearingTargetKeepsTheRequestAndRefusesToMeasure() {
        RequestHolder holder = new RequestHolder();
        // override(10, 10) supplies the size, so Glide needs nothing from the target and the
        // request is stored in the holder.
        Glide.with(activity.getApplicationContext()).load(RED_CIRCLE).override(10, 10).into(new ClearingTarget<GlideDrawable>(holder));
        assertNotNull(holder.getRequest());

        try {
            // Without an override Glide has to ask the target for a size, and the test expects
            // IllegalArgumentException then.
            Glide.with(activity.getApplicationContext()).load(RED_CIRCLE).into(new ClearingTarget<GlideDrawable>(new RequestHolder()));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
