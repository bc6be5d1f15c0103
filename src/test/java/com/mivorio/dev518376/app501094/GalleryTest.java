/*
 * Drives the Gallery67358 grid under Robolectric. It checks that the three thumbnails load and
 * that a tap on the third starts Gallery67358_Content at index 2. It checks that the share item of
 * the long-press menu sends the photo's provider URI. It checks that the wallpaper item asks for
 * storage first and, once granted, offers ACTION_ATTACH_DATA on a media store URI.
 */
package com.mivorio.dev518376.app501094;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up activity
     * and recycler.
     */
    private final Gallery67358 grid = Robolectric.setupActivity(Gallery67358.class);
    private final RecyclerView recycler = grid.findViewById(R.id.recycler);

    @Test
    public void gridShowsEachPhotoAndATapOpensThePagerThere() throws Exception {
        assertEquals(3, recycler.getChildCount());
        // The condition holds once every child's thumbnail view has a drawable.
        Idle.until(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // A masked result of 0 means the grid shows no Up arrow.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery67358_Content.class.getName(), started.getComponent().getClassName());
        // The clicked position reaches the pager as the index_position extra. The default of -1
        // would show it is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareHandsOnTheAssetProviderUri() {
        // Position 1 is the green square, as the asserted URI shows, and group 3 selects its share
        // item.
        grid.onContextItemSelected(contextItem(1, 3));

        // The SEND intent itself is nested in the started intent's EXTRA_INTENT.
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev518376.app501094.provider.FileAssetProvider/Gallery67358/gallery_0/green_square.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressWallpaperAsksForStorageThenOffersSetAs() {
        IndexingMediaStore.install();
        grid.onContextItemSelected(contextItem(0, 1));
        // Request code 2 ties this request to the onRequestPermissionsResult call below.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. The shadow grants the
        // permission first, so later permission checks agree.
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent attach = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
    }

    /**
     * The item of the long-press menu of the thumbnail at position with the given group.
     */
    private MenuItem contextItem(int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        // createContextMenu fills the menu much as a long press would, through the child's own
        // context-menu listener.
        recycler.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // Fails the test when no item has the group.
        throw new AssertionError("no item of group " + group);
    }
}
