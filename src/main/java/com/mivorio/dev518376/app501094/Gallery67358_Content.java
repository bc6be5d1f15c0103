/*
 * Shows a swipeable pager of photos stored as app assets, one PhotoViewerFragment per page, with a
 * title and caption built from three parallel string arrays. The activity-wide captionsShown flag
 * is the caption state the adapter hands to new pages; it is pushed to live pages through weak
 * references and saved across recreation. Set-as-wallpaper passes a storage-permission check
 * before setWallpaper runs. setWallpaper either exports the asset to public storage for a "set as"
 * chooser or streams it straight to WallpaperManager. Share copies the asset into private storage
 * and hands a FileProvider URI to a chooser.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery67358_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * One static helper is shared by all instances; isParentReachable queries it.
	 */
	static private MivorioActivity.ParentHelper activityHelper = new MivorioActivity.ParentHelper();
	PhotoPagerAdapter photoAdapter;
	PhotoViewPager viewPager;
	int themeId = -1;
	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
	 */
	private boolean openAtIndexPosition = true;

	/**
	 * Evaluated once, when the activity object is constructed.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
	private boolean canShare = true;
	private boolean captionsEnabled = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure, so the receiver toasts
	 * only for a wallpaper change this activity started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Field initializers run in declaration order, so this copies captionsEnabled (false) until
	 * onCreate reassigns it.
	 */
	private boolean captionsShown = captionsEnabled;
	private ContentHelper contentHelper = null;
	/**
	 * Holds the permission request code that the rationale dialog's OK button reuses.
	 */
	private int pendingRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it clears wallpaperPending after one
	 * toast, so a later system wallpaper change shows nothing.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery67358_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery67358_Content.this.wallpaperPending = false;
			}
		}
	}

	/**
	 * Gates set-as-wallpaper on the write-storage permission. If the permission is already
	 * granted, it calls setWallpaper on the current page at once. Otherwise it requests the
	 * permission with code 2, after a rationale dialog when the system asks for one, and
	 * onRequestPermissionsResult continues the flow.
	 */
	private void checkStoragePermission() {
		this.pendingRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showRationaleDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// showRationaleDialog attaches this listener to both buttons, so
								// the which check tells OK apart from Cancel.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery67358_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											Gallery67358_Content.this.pendingRequestCode);
								}
							}
						});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setWallpaper(this.viewPager.getCurrentItem());
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * The bounds check drops positions outside the adapter. instantiateItem returns the page's
	 * existing fragment or builds one through getItem, and records it in the adapter's
	 * weak-reference map.
	 */
	private void updateFragment(int position, boolean displayText, boolean scrollVertically) {
		if (position >= 0 && position < this.photoAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) this.photoAdapter.instantiateItem(this.viewPager, position);
			if (fragment != null) {
				fragment.showCaption(displayText, scrollVertically);
			}
		}
	}

	@Override
	public final void onPageScrolled(int currentPosition, float offset, int offsetPixels) {
		// While dragging, both visible pages are updated; on the last page, for example position 9
		// of 10, position 10 is dropped by the bounds check.
		updateFragment(currentPosition, this.captionsShown, false);
		updateFragment(currentPosition + 1, this.captionsShown, false);
	}

	@Override
	public final void onPageSelected(int currentItem) {
		this.viewPager.d = null;
		updateFragment(currentItem, this.captionsShown, false);
	}

	/**
	 * Looks up the MediaStore row whose _data column equals the file's absolute path and returns
	 * its content URI with the row id appended. If there is no row, it inserts one for an existing
	 * file or returns null for a missing one. The cursor is closed on both lookup paths.
	 */
	private static Uri mediaUriFor(Context ctx, File photo) {
		String absolutePath = photo.getAbsolutePath();
		Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (!photo.exists()) {
			return null;
		} else {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, absolutePath);
			return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/**
	 * Copies in 8 KB chunks; IO failures are logged, then rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String uniqueFileName(String storageDir, String baseName, String extension) {
		String fileName = baseName + extension;
		int counter = 0;
		for (File f = new File(storageDir, fileName); f.exists(); f = new File(storageDir, fileName)) {
			counter++;
			fileName = baseName + counter + extension;
		}
		return "file://" + storageDir + File.separator + fileName;
	}

	private Uri exportPhoto(int position, boolean isWallpaper) {
		String assetPath = photoPath(position);
		// photoPath returns the literal "" for an invalid position, and string literals are
		// interned, so this identity check matches that case.
		if (assetPath == "") {
			return null;
		}
		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;
		}
		String fileName = assetUri.getLastPathSegment();
		// The extension keeps its dot, for example "cat.png" gives ".png".
		String extension = fileName.substring(fileName.lastIndexOf("."));

		File dstFile = null;
		// For wallpapers only the base name changes, so "cat.png" is saved as wallpaper.png, or
		// wallpaper1.png if that name is taken.
		if (isWallpaper) {
			if (!(fileName == null || "".equals(fileName))) {
				extension = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			} else {
				fileName = "wallpaper";
				extension = ".jpg";
			}
		} else if (fileName == null || "".equals(fileName)) {
			fileName = "image";
			extension = ".jpg";
		}
		File exportDir;
		// API 8 and later use the platform's public Pictures directory; older devices build the
		// same path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scary Wallpapers");
		} else {
			exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Wallpapers");
		}

		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		String exportPath = exportDir.getAbsolutePath();
		if (!(exportPath == null)) {
			exportPath = uniqueFileName(exportPath, fileName, extension);
		}
		Uri dstFileUri = null;
		if (exportPath != null) {
			dstFileUri = Uri.parse(exportPath);
			if (dstFileUri != null) {
				dstFile = new File(dstFileUri.getPath());
			}
		} else {
			dstFileUri = null;
		}

		if (dstFile != null) {
			try {
				// openFd throws IOException for an asset stored compressed; the catch below turns
				// that into a null result.
				AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
				copyAssetToFile(assetFileDescriptor, dstFile);
				// The scan broadcast makes the new file visible to gallery and wallpaper apps.
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", dstFileUri));
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return dstFileUri;

	}

	private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {

		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, okListener)
				.create()
				.show();
	}

	/**
	 * Copies the asset into getFilesDir() as "<current millis><extension>" and returns a SEND
	 * intent carrying its FileProvider URI under the authority packageName + ".provider". On any
	 * exception, it closes the streams, deletes the partial file, toasts and returns null.
	 */
	private Intent createShareIntent(int photoIndex) {
		if (!this.canShare) {
			return null;
		}
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("image/*");
		String path = photoPath(photoIndex);
		if (path == "") {
			return null;
		}
		String extension = path.substring(path.lastIndexOf("."));
		String filename = System.currentTimeMillis() + extension;
		File dstFile = new File(getFilesDir(), filename);
		InputStream in = null;
		FileOutputStream fout = null;
		try {
			in = getAssets().open(path);
			byte[] data = new byte[1024];
			fout = new FileOutputStream(dstFile);
			while (true) {
				// A read of zero or less, including -1 at end of stream, ends the copy and builds
				// the intent.
				int read = in.read(data, 0, 1024);
				if (read > 0) {
					fout.write(data, 0, read);
				} else {
					fout.close();
					in.close();
					Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", dstFile);
					// Lets the receiving app read the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra("android.intent.extra.STREAM", contentUri);
					return intent;
				}
			}
		} catch (Exception e) {
			try {
				if (in != null) {
					in.close();
				}
				if (fout != null) {
					fout.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			dstFile.delete();
			Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
		}
		return null;
	}

	/**
	 * A null from createShareIntent propagates, so callers must check before startActivity.
	 */
	private Intent createShareChooser(int photoIndex) {
		if (!this.canShare) {
			return null;
		}
		Intent intent = createShareIntent(photoIndex);
		if (intent != null) {
			return Intent.createChooser(intent, getString(R.string.share_using));
		}
		return null;
	}

	/**
	 * Rereads the file array on each call. For example, an entry "d.jpg" at the given position
	 * yields "Gallery67358/gallery_0/d.jpg", while any out-of-range position yields "".
	 */
	private String photoPath(int position) {
		String[] assetPaths = getResources().getStringArray(R.array.Gallery67358_photo_files);
		if (position < 0 || position >= assetPaths.length || assetPaths[position] == "") {
			return "";
		}
		return "Gallery67358/gallery_0/" + assetPaths[position];
	}

	/**
	 * On API 9 and later, or when WallpaperSupport reports set-as support, this delegates to
	 * setPicture's chooser. Only otherwise does it stream the asset straight into
	 * WallpaperManager.
	 */
	private void setWallpaper(int currentPosition) {
		if (this.canSetWallpaper) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.hasSetAsSupport()) {
				setPicture(currentPosition);
				return;
			}
			String filePath = photoPath(currentPosition);
			if (filePath != "") {
				InputStream fileStream = null;
				try {
					this.wallpaperPending = true;
					fileStream = getResources().getAssets().open(filePath);
					WallpaperManager.getInstance(this).setStream(fileStream);
					getActivityTitleForAnalytics();
					Analytics.trackEvent("Photo", "Set as wallpaper", filePath);
					Analytics.trackEvent("Photo", "Set as wallpaper");
					return;
				} catch (IOException e) {
					this.wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} finally {
					try {
						if (fileStream != null) {
							fileStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Exports the photo, registers the copy in MediaStore and offers an ATTACH_DATA chooser. If no
	 * activity starts, it tries WallpaperSupport's fallback first and then sets the wallpaper
	 * directly from the asset.
	 */
	private void setPicture(int currentPosition) {
		if (!this.canSetWallpaper) {
			return;
		}
		String imagePath = photoPath(currentPosition);
		if (imagePath != "") {
			// canSetWallpaper is true here, so the export is named "wallpaper".
			Uri photoUri = exportPhoto(currentPosition, this.canSetWallpaper);
			if (photoUri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			File photoFile = new File(photoUri.getPath());
			Uri mediaUri = mediaUriFor(this, photoFile);
			if (mediaUri != null) {
				Intent intent = new Intent("android.intent.action.ATTACH_DATA");
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivityTitleForAnalytics();
				Analytics.trackEvent("Photo", "Set picture as", imagePath);
				Analytics.trackEvent("Photo", "Set picture as");
				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.showFallback(this);
						return;
					}
					try {
						if (imagePath != "") {
							InputStream fileStream = null;
							try {
								this.wallpaperPending = true;
								fileStream = getResources().getAssets().open(imagePath);
								WallpaperManager.getInstance(this).setStream(fileStream);
								getActivityTitleForAnalytics();
								Analytics.trackEvent("Photo", "Set as wallpaper", imagePath);
								Analytics.trackEvent("Photo", "Set as wallpaper");
							} catch (IOException e2) {
								this.wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} finally {
								try {
									if (fileStream != null) {
										fileStream.close();
									}
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}
						}
					} catch (NullPointerException e3) {
						// ignored
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery67358_activity_title);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 matches the request made in checkStoragePermission.
		if (requestCode == 2) {
			// On denial nothing happens. Other request codes go to the superclass.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(this.viewPager.getCurrentItem());
				return;
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Swaps each unpinned detail style for its pinned counterpart; any other style passes through
	 * unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int overridesResId = super.getDetailOverridesResId();
		if (overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		if (overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			return R.style.DetailOverrides_PinnedNoImage;
		}
		return overridesResId;
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed with
	 * no action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItemIndex = this.viewPager.getCurrentItem();
		if (currentItemIndex == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:
				if (this.canSetWallpaper) {
					checkStoragePermission();
					return true;
				}
				return true;
			case 2:
				return true;
			case 3:
				Intent intent;
				if (this.canShare && (intent = createShareChooser(currentItemIndex)) != null) {
					startActivity(intent);
					return true;
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery67358_activity_title);
		// Caption visibility survives recreation under "CaptionState" (true if the key is absent);
		// a fresh start uses captionsEnabled.
		this.captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;
		this.contentHelper = ContentHelper.getInstance(this);
		IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(this.wallpaperReceiver, intentFilter);
		this.photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.viewPager = findViewById(R.id.pager);

		// Converts 16 dp to pixels for the current screen, for example 32 px at density 2.0.
		int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		this.viewPager.setPageMargin(pageMarginPx);

		this.viewPager.setAdapter(this.photoAdapter);

		this.viewPager.setOnPageChangeListener(this);
		if (this.openAtIndexPosition) {
			Bundle extras = getIntent().getExtras();
			// -1 marks a missing extra, so the pager then stays on its first page.
			int startPosition = extras != null ? extras.getInt("index_position", -1) : -1;
			if (startPosition != -1) {
				this.viewPager.setCurrentItem(startPosition, false);
			}
		}
		// onDelayedAdLoad repeats this load into the same container.
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdPositionEnum.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.canSetWallpaper) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (this.canShare) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions item stays only when captionsEnabled is true, and set-as-wallpaper only
			// when canSetWallpaper is.
			if (!this.captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!this.canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (this.canShare) {
			// The share item is added in code with R.id.share so onOptionsItemSelected handles it
			// like an inflated item.
			MenuItem menuShare = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (menuShare != null) {
				menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuShare != null) {
					menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuShare.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.AdPositionEnum.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(this.wallpaperReceiver);
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same key and default as onCreate.
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			case R.id.share:
				Intent shareIntent = createShareChooser(this.viewPager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
			case R.id.captions:
				// Only the current page is told to scroll (true); the other live pages just toggle
				// the caption.
				this.captionsShown = !this.captionsShown;
				int currentItem = this.viewPager.getCurrentItem();
				updateFragment(currentItem, this.captionsShown, true);
				// Only fragments still alive through their weak references are updated; the rest
				// pick up captionsShown from getItem when rebuilt.
				for (int i = 0; i < this.photoAdapter.getCount(); i++) {
					WeakReference<Fragment> weakReference = this.photoAdapter.fragments.get(i);
					PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) (weakReference != null ? weakReference.get() : null);
					if (i != currentItem && photoViewerFragment != null) {
						photoViewerFragment.showCaption(this.captionsShown, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// onCreate and onRestoreInstanceState read this key back.
			savedInstanceState.putBoolean("CaptionState", this.captionsShown);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Keeps a position-to-weak-reference map of live fragments beside FragmentStatePagerAdapter's
	 * own state. instantiateItem writes the map and destroyItem empties entries. The captions
	 * toggle reads it to reach pages other than the current one.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = Gallery67358_Content.this.getResources();
			if (resources != null) {
				String[] files = resources.getStringArray(R.array.Gallery67358_photo_files);
				String[] titles = resources.getStringArray(R.array.Gallery67358_photo_titles);
				String[] captions = resources.getStringArray(R.array.Gallery67358_photo_captions);
				if (!(files == null || titles == null || captions == null)) {
					// All three arrays are indexed by the same position, so titles and captions
					// need at least as many entries as files, which sets getCount.
					return PhotoViewerFragment.newInstance("Gallery67358/gallery_0/" + files[position],
							titles[position],
							captions[position], Gallery67358_Content.this.captionsShown,
							Gallery67358_Content.this.contentHelper);
				}
			}
			return null;
		}

		@Override
		public final int getCount() {
			return Gallery67358_Content.this.getResources().getStringArray(R.array.Gallery67358_photo_files).length;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				WeakReference<Fragment> ref = this.fragments.get(position);
				if (ref != null) {
					// Clears the stale reference before replacing it.
					ref.clear();
				}
				this.fragments.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry stays in the map but its get() returns null, which the captions loop
			// skips.
			WeakReference<Fragment> ref = this.fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}
}
