/*
 * Robolectric tests of the Gallery67358_Content photo pager, opened at position 1: the title and
 * style shown, the long-press menu, caption state across recreation, up navigation, sharing
 * through the FileProvider and exporting a wallpaper. Started activities are read from the
 * activity's shadow, and where the app wraps its intent in a chooser the test unwraps EXTRA_INTENT
 * to see the real one. The wallpaper test installs IndexingMediaStore and grants storage so the
 * export can run and be resolved to a media URI.
 */
package com.mivorio.dev518376.app501094;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly set-up activity opened
     * on the photo at index 1.
     */
    private final ActivityController<Gallery67358_Content> controller = Robolectric.buildActivity(Gallery67358_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery67358_Content.class).putExtra("index_position", 1)).setup();
    private Gallery67358_Content pager = controller.get();

    @Before
    public void forgetTheFileProviderRoots() throws Exception {
        // FileProvider keeps the files folder of the first app it served; each test's app has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private View page(int position) {
        // Returns the view of the page fragment the adapter keeps for a position; the tests only
        // ask for page 1, the one on screen after setup.
        return pager.photoAdapter.fragments.get(position).get().getView();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitle() {
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals("Green square", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getDetailOverridesResId());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        ContextMenuBuilder menu = new ContextMenuBuilder(pager);
        page(1).findViewById(R.id.photo).createContextMenu(menu);
        // The menu's first item is in group 1 and the second in group 3; selecting the second
        // starts a share.
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());

        pager.onContextItemSelected(menu.getItem(1));
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        // Captions start invisible; the captions menu item shows them.
        assertEquals(View.INVISIBLE, page(1).findViewById(R.id.caption).getVisibility());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption).getVisibility());

        // recreate builds a new activity instance, so pager must be reassigned before the caption
        // is checked again.
        pager = controller.recreate().get();
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void upReturnsToTheGrid() {
        assertTrue((pager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        pager.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Gallery67358.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void shareSendsACopyThroughTheFileProvider() throws Exception {
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.share));

        Intent send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must come from the app's own provider authority, and its bytes must
        // match the bundled asset.
        assertTrue(stream.toString().startsWith("content://com.mivorio.dev518376.app501094.provider/"));
        try (InputStream shared = pager.getContentResolver().openInputStream(stream);
             InputStream asset = pager.getAssets().open("Gallery67358/gallery_0/green_square.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void setAsWallpaperExportsEachTimeAndOffersSetAs() {
        IndexingMediaStore media = IndexingMediaStore.install();
        shadowOf(pager.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // The second export must not overwrite the first: the test expects wallpaper.jpg then
        // wallpaper1.jpg, in that order, in the fake store's list, which gives the second file id
        // 2 and so the media URI ending in 2.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scary Wallpapers");
        assertEquals(Arrays.asList(new File(folder, "wallpaper.jpg").getPath(), new File(folder, "wallpaper1.jpg").getPath()), media.files);
        Intent attach = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
    }

    @Test
    public void setAsWallpaperWithoutStorageAsksFirst() {
        // Storage was not granted here, so instead of exporting the screen requests
        // WRITE_EXTERNAL_STORAGE with request code 2.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }
}
