/*
 * Shows the photos bundled as app assets in a RecyclerView grid of square thumbnails sized from
 * the display, opens a detail screen when one is tapped, and offers a long-press menu to set a
 * photo as wallpaper or share it. A wallpaper request runs from onContextItemSelected through a
 * storage permission check to setAsWallpaper, which either exports the asset to public Pictures
 * and offers it to a "set as" chooser through a MediaStore Uri, or streams the asset straight into
 * WallpaperManager. pendingItemPosition carries the chosen photo across the asynchronous
 * permission request. wallpaperPending ties a direct wallpaper change to the WALLPAPER_CHANGED
 * receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev518376.app501094;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery67358 extends MivorioActivity implements IntCallback {
    /**
     * Read by every PhotoHolder and by the menu handlers; when it is false, no wallpaper menu
     * entry is offered and the wallpaper methods do nothing.
     */
    private static boolean canSetWallpaper;
    private static boolean canShare;
    private static final MivorioActivity.ParentHelper parentChecker;

    /**
     * Created in the constructor so that the same instance can be registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set just before WallpaperManager.setStream and cleared on failure or once the change
     * broadcast arrives, so that only changes made from this screen produce the success toast.
     */
    private boolean wallpaperPending;
    private int selectedIndex;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver.
     */
    int themeId;
    private int thumbnailSize;
    private int spanCount;
    /**
     * 0 selects a vertical list, 1 a grid; any other value falls back to the list.
     */
    private int layoutType;
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Remembers the long-pressed photo while the storage permission prompt is shown, because the
     * permission result arrives later in a separate callback.
     */
    private int pendingItemPosition;
    /**
     * Holds the request code the rationale dialog passes to requestPermissions;
     * onRequestPermissionsResult reacts only to 2.
     */
    int pendingRequestCode;

    public Gallery67358() {
        super();

        // -1 serves as an unset marker for both the theme and the selection.
        this.themeId = -1;
        this.selectedIndex = -1;
        this.wallpaperPending = false;
        this.wallpaperReceiver = new WallpaperReceiver();
        this.thumbnailSize = 0;
        this.spanCount = 0;
        // Defaults to the grid layout, which also adds spacing decoration in onCreate.
        this.layoutType = 1;
    }

    static {
        // Decided once per process: the wallpaper entry depends on the device check, while sharing
        // is always enabled.
        Gallery67358.canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
        Gallery67358.canShare = true;
        parentChecker = new MivorioActivity.ParentHelper();
    }

    /**
     * Supplies one thumbnail cell per entry of the Gallery67358_photo_index_files string array and
     * loads each image through the shared ContentHelper, passing taps to the IntCallback it was
     * given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ContentHelper imageLoader;
        private int thumbSize;
        private IntCallback itemClickListener;
        int photoArrayRes;
        String[] photoFiles;
        Resources resources;

        /**
         * Gives each cell a square size × size thumbnail and turns taps and long-presses into
         * calls keyed by adapter position.
         */
        public static final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;
            private IntCallback clickListener;

            public PhotoHolder(View itemView, int size, IntCallback listener) {
                super(itemView);

                this.thumbnail = null;

                this.clickListener = listener;

                itemView.setOnClickListener(this);

                // The context menu listener is attached only when at least one menu entry would be
                // added, so a long-press cannot open an empty menu.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Uses LinearLayout params, so the entry layout's thumbnail is expected to sit
                    // inside a LinearLayout; width and height are both thumbSize, which makes the
                    // cells square.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is
                    // changing; the value is passed on unchecked.
                    int adapterPosition = getAdapterPosition();
                    this.clickListener.onSelected(adapterPosition);
                }
            }

            /**
             * The menu item id carries the adapter position and the group id carries the action (1
             * wallpaper, 3 share), which onContextItemSelected decodes; a position of -1 is passed
             * by that method to the superclass.
             */
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, IntCallback itemClickListener) {
            super();

            this.imageLoader = null;
            this.photoArrayRes = R.array.Gallery67358_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ContentHelper.getInstance(context);
            this.resources = context.getResources();
            // The file list is read once at construction, so getItemCount and binding stay in step
            // with this array.
            this.photoFiles = this.resources.getStringArray(this.photoArrayRes);
            this.thumbSize = thumbSize;
            this.itemClickListener = itemClickListener;
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * Builds the asset path from the entry's file name and asks the loader for a thumbnail.
         * The path is stored as the view's tag, and the ThumbnailTask gets both the view and the
         * path. A drawable that is returned at once is shown directly and the tag is cleared.
         * Otherwise the tag keeps the path, and the view is filled later through the task handed
         * to the loader.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String path = "Gallery67358/gallery_0/" + this.photoFiles[position];
                ThumbnailTask task = new ThumbnailTask(photoHolder.thumbnail, path);
                photoHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = this.imageLoader.loadThumbnail(path, task);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because RecyclerView adds the view to the parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(view, thumbSize, itemClickListener);
        }
    }

    private Uri exportPhoto(int position, boolean forWallpaper) {
        String photoPath = this.getPhotoPath(position);
        File exportFile = null;

        File externalDir = null;
        Uri exportedUri = null;
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if(!forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                else {
                    if(fileName == null || "".equals(fileName)){
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }

                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scary Wallpapers");
                } else {
                    externalDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Wallpapers");
                }

                // The subfolder may not exist on first use; mkdirs also creates any missing
                // parents.
                if (!externalDir.exists()) {
                    externalDir.mkdirs();
                }

                String absolutePath = externalDir.getAbsolutePath();
                if (absolutePath != null) {
                   absolutePath = uniqueFileName(absolutePath, fileName, extension);
                }
                if (absolutePath != null) {
                    exportedUri = Uri.parse(absolutePath);
                    if (exportedUri != null) {
                        exportFile = new File(exportedUri.getPath());
                    }
                }
                if (exportFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package; its
                        // IOException, like one from the copy, makes the method return null.
                        AssetFileDescriptor afd = this.getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, exportFile);
                        // Asks the media scanner to index the new file so that it shows up in
                        // gallery apps and in the MediaStore query of mediaUriFor.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return exportedUri;
            }
        }
        return null;
    }

    private static Uri mediaUriFor(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id"};
        Cursor cursor = context.getContentResolver().query(uri, projection, "_data=? ", new String[] { absolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_id");
            int id = cursor.getInt(columnIndex);
            // The cursor is closed on the found branch before returning; the lines below close it
            // on the not-found branch.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", absolutePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private static String uniqueFileName(String dir, String baseName, String extension) {
        String fileName = baseName + extension;
        File sidecar = new File(dir, fileName);
        for (int i = 1; sidecar.exists(); i++) {
            fileName = baseName + i + extension;
            sidecar = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks. A read or write failure is logged and
     * rethrown to exportPhoto. The finally block closes the input and then the output, and closing
     * the output flushes any bytes still buffered, so the file is complete only after that close.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File targetFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            // read returns -1 at end of stream; n is the number of bytes actually filled in this
            // pass, so only that many are written.
            for (int n = 0; (n = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the file name at position in the Gallery67358_photo_files array and prefixes the
     * gallery_0 asset folder; an empty entry leaves the empty string as the result.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery67358_photo_files);
        String fileName = "";
        if (photoFiles[position] != fileName) {
            fileName = "Gallery67358/gallery_0/" + photoFiles[position];
        }
        return fileName;
    }

    /**
     * Chooses between two ways of setting the wallpaper. From Gingerbread on, or when
     * WallpaperSupport reports "set as" support, it hands off to setPictureAs, which exports the
     * file and lets the user pick an app. Otherwise it writes the asset straight into
     * WallpaperManager here.
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.hasSetAsSupport()) {
                this.setPictureAs(position);
            }
            else {
                String fileName = this.getPhotoPath(position);
                if (fileName != "") {
                    InputStream inputStream = null;
                    try {
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast this
                        // call triggers is recognised by WallpaperReceiver as coming from this
                        // screen.
                        this.wallpaperPending = true;
                        AssetManager assets = this.getResources().getAssets();
                        inputStream = assets.open(fileName);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        this.getActivityTitleForAnalytics();
                        // Logged twice, once with the asset path as a label and once without, so
                        // the event can be counted both per photo and in total.
                        Analytics.trackEvent("Photo", "Set as wallpaper", fileName);
                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        // On failure the flag is lowered again, so a later wallpaper change made
                        // elsewhere does not show the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Exports the photo, resolves a MediaStore content Uri for the copy and offers it through an
     * ATTACH_DATA chooser. If no app can handle the chooser, it shows the WallpaperSupport
     * fallback when one exists, and otherwise sets the wallpaper directly as setAsWallpaper does.
     * The chooser route does not raise wallpaperPending, so no success toast follows a change made
     * by another app.
     */
    private void setPictureAs(int position) {
        if (canSetWallpaper) {
            String fileName = this.getPhotoPath(position);
            if (fileName != "") {
                File file = null;
                // canSetWallpaper is already true inside this branch, so the export always uses
                // the "wallpaper" file name.
                Uri exportUri = this.exportPhoto(position, canSetWallpaper);
                if (exportUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                file = new File(exportUri.getPath());
                Uri mediaUri = mediaUriFor(this, file);
                if (mediaUri != null) {

                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read, and if needed write, the MediaStore entry without
                    // holding storage permissions of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", fileName);
                    Analytics.trackEvent("Photo", "Set picture as");
                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (fileName != "") {
                                    InputStream inputStream = null;
                                    try {
                                        // Same direct path as in setAsWallpaper, used only when
                                        // the chooser cannot be started and no fallback is
                                        // available.
                                        this.wallpaperPending = true;
                                        AssetManager assets = this.getResources().getAssets();
                                        inputStream = assets.open(fileName);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        this.getActivityTitleForAnalytics();
                                        Analytics.trackEvent("Photo", "Set as wallpaper", fileName);
                                        Analytics.trackEvent("Photo", "Set as wallpaper");
                                    } catch (IOException e) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } finally {
                                        try {
                                            if (inputStream != null) {
                                                inputStream.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (NullPointerException exception) { }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives taps from PhotoHolder and opens the detail activity, looked up by class name, with
     * the tapped position as "index_position". If that class cannot be found, the exception is
     * swallowed and the tap does nothing.
     */
    @Override
    public void onSelected(int position) {
        try {
            Class contentClass = Class.forName("com.mivorio.dev518376.app501094.Gallery67358_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing detail screen in the back stack instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException ignored) { }
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery67358_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Delegates to the shared static ParentHelper with the "material" key.
     */
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Decodes the context menu choice, with the item id as the adapter position and the group id
     * as the action. Group 1 sets the wallpaper after making sure WRITE_EXTERNAL_STORAGE is
     * granted. Group 3 shares the asset through the app's content provider. Group 2 does nothing
     * but still counts as handled. An id of -1 and unknown groups go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        boolean handled;
        if (position == -1) {
            handled = super.onContextItemSelected(item);
        }
        else {
            switch (item.getGroupId()) {
                case 1: {
                    if (canSetWallpaper) {
                        // The request code and position are saved before any prompt, because the
                        // grant arrives later in onRequestPermissionsResult, which reads them
                        // back.
                        this.pendingRequestCode = 2;
                        this.pendingItemPosition = position;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // When the user has already declined once, a dialog explains the need
                            // first. Both of its buttons share one listener, and only the positive
                            // button actually requests the permission, so Cancel just closes the
                            // dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery67358.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    Gallery67358.this.pendingRequestCode);
                                        }
                                    }

                                };

                                android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);

                                alertBuilder.setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }

                        } else {
                            // Permission is already held, so the wallpaper is set at once.
                            this.setAsWallpaper(this.pendingItemPosition);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // The share intent always declares JPEG, whatever the asset's extension.
                    final String mimeType = "image/jpeg";
                    if (canShare) {
                        Intent chooser = null;
                        if (canShare) {
                            Intent intent = null;
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType(mimeType);
                            String photoPath = this.getPhotoPath(position);
                            if (photoPath != "") {
                                // The stream Uri points at the app's FileAssetProvider authority
                                // with the asset path appended, so the receiving app reads the
                                // photo from the provider without an exported copy or a storage
                                // permission.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev518376.app501094" + ".provider.FileAssetProvider/" + photoPath));
                                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }
                        }
                        if (chooser != null) {
                            this.startActivity(chooser);
                        }
                    }
                    break;
                }
                default: {
                    handled = super.onContextItemSelected(item);
                    return handled;
                }
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Registers the wallpaper receiver, resolves the theme, sizes the grid from the display and
     * attaches the adapter with this activity as its tap callback, then loads the content ad.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(wallpaperReceiver, intentFilter);

        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Gallery67358_activity_title);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (recyclerView != null) {
            // "window" is the window service name, and the deprecated Display width and height
            // give the screen size in pixels.
            Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();

            // The cell size starts at a third of the shorter side, and the column count is rounded
            // up so that the columns fill the width. For example, 1080×1920 gives 360, 3 columns
            // and stays 360. 1920×1080 gives 360, then 1920/360 = 5.33, so 6 columns of 320.
            // 1000×1920 gives 333, then 3.003, so 4 columns of 250.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = (display.getWidth() / this.thumbnailSize);
            if (this.spanCount < ((double) display.getWidth() / this.thumbnailSize)) {
                ++this.spanCount;
            }
            this.thumbnailSize = display.getWidth() / this.spanCount;
            // Allowed because each cell's size depends only on thumbnailSize, never on its
            // content.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.photoAdapter = new PhotoAdapter(this, this.thumbnailSize, this);


            if (this.layoutType == 1) {
                // Spacing is added only for the grid; the list layouts get none.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            this.recyclerView.setAdapter(this.photoAdapter);
        }

        AdLoader.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdPositionEnum.CONTENT);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when the base activity decides to load ads later; it reloads into the same container
     * used in onCreate.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdPositionEnum.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 2, the wallpaper storage permission, and uses the position saved
     * in onContextItemSelected. A denial or a cancelled request, which leaves grantResults empty,
     * does nothing. Other codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingItemPosition);
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Supplies the layout the base activity inflates, which must contain the recycler and
     * contentAdLayout views that onCreate looks up.
     */
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Reacts to every WALLPAPER_CHANGED broadcast but shows the success toast only while
     * wallpaperPending is set, then clears it, so each direct set from this screen produces at
     * most one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (Gallery67358.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery67358.this.wallpaperPending = false;
            }
        }
    }
}
