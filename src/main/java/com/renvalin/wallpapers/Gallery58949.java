/*
 * Shows the photos bundled in an asset folder as a grid or list of square thumbnails, and lets the
 * user open one, share it or set it as wallpaper. onCreate sizes the thumbnails from the display,
 * picks the layout manager and attaches PhotoGridAdapter, whose view holders report taps to
 * onItemClick and build a long-press menu. That menu choice comes back to onContextItemSelected.
 * Sharing hands a content URI to a chooser. Setting a wallpaper first secures the write-storage
 * permission, keeping the index in pendingPhotoIndex until onRequestPermissionsResult, then
 * setPhotoAsWallpaper copies the asset into the public Pictures folder and offers an attach-data
 * chooser, falling back to WallpaperManager. wallpaperPending is raised before each direct
 * wallpaper write so WallpaperChangeReceiver can confirm the change once.
 */
package com.renvalin.wallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import java.io.OutputStream;

public class Gallery58949 extends AndromoActivity implements ItemClickListener {
    /**
     * -1 means the setting has not been read yet; onCreate loads it from LayoutPrefs only while it
     * still holds -1.
     */
    int gridSetting = -1;

    private int selectedIndex = -1;

    // Support for loaded wallpaper BroadcastReceiver
    private boolean wallpaperPending = false;
    /**
     * The same receiver instance is registered in onCreate and unregistered in onDestroy, so it
     * must stay final and shared between the two calls.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter adapter;
    /**
     * Both sizes start at zero and get their real values in onCreate, before the adapter is built
     * with thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    // layoutType can be:
    // 0 -> Linear
    // 1 -> Grid
    // anything else -> Linear
    private int layoutType = 1;

    // Wallpaper features are enabled unless FeatureFlags disables them
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    // Request code used when the rationale dialog asks for the storage permission
    int storagePermissionRequestCode;

    // Photo index corresponding to a permission request for wallpaper
    private int pendingPhotoIndex;

    // Sharing enable flag
    private static boolean sharingEnabled = true;

    /**
     * This method creates a copy of the provided photo index in the
     * Pictures folder of the shared SD card.
     *
     * @param photoIndex - Zero-based photo index
     * @return Uri on SD card of the new file, or null if no file path could be built.
     */
    @SuppressWarnings("deprecation")
    private Uri copyToPictures(int photoIndex, boolean isWallpaper)
    {
        // getPhotoPath returns an empty string for a blank array entry; otherwise it returns a
        // path relative to the assets root, which the openFd call below also uses.
        String photoPath = getPhotoPath(photoIndex);
        if (photoPath == "") {
            return null;
        }

        // Parsing the relative asset path gives a URI whose last segment is the bare file name,
        // e.g. ".../gallery_466939_492409_58949/sunset.jpg" gives "sunset.jpg".
        Uri photoUri = Uri.parse(photoPath);
        if (photoUri == null) {
            return null;
        }

        // Original file name and extension
        String photoFile = photoUri.getLastPathSegment();
        // The extension keeps its leading dot: "sunset.jpg" gives ".jpg", which uniqueFileUri
        // appends after the base name.
        String extension = photoFile.substring(photoFile.lastIndexOf("."));

        // Retrieve original file name for images
        if (isWallpaper) {
            // For wallpapers the base name is replaced by "wallpaper" and only the extension is
            // kept, so repeated sets produce wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so
            // on.
            if (photoFile == null || "".equals(photoFile)) {
                photoFile = "wallpaper";
                extension = ".jpg";
            } else {
                extension = photoFile.substring(photoFile.lastIndexOf("."));
                photoFile = "wallpaper";
            }
        } else {
            if (photoFile == null || "".equals(photoFile)) {
                photoFile = "image";
                extension = ".jpg";
            }
        }

        File storagePath;
        // getExternalStoragePublicDirectory exists from API level 8 (FROYO); older devices get the
        // same Pictures subfolder assembled by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            storagePath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                    File.separator + "Srimati Renvalin Wallpapers");
        } else {
            storagePath = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator +
                    "Srimati Renvalin Wallpapers");
        }

        // Ensure app folder exists; does nothing if folder already exists
        if (!storagePath.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is not checked, so a
            // failure here only shows up later, when the copy cannot open its output file.
            storagePath.mkdirs();
        }

        // Create a unique file URI in the app folder
        String fileUri = storagePath.getAbsolutePath();
        if (fileUri != null) {
            fileUri = uniqueFileUri(fileUri, photoFile, extension);
        }

        File file = null;
        Uri imageUri;
        if (fileUri != null) {
            // New App URI within Pictures folder
            imageUri = Uri.parse(fileUri);

            if (imageUri != null) {
                file = new File(imageUri.getPath());
            }
        } else {
            imageUri = null;
        }

        if (file != null) {
            try {
                // AssetManager.openFd only works for assets stored uncompressed in the APK, and
                // throws otherwise. On any IOException the partial file is deleted and the URI is
                // still returned, so callers check file.exists() before using it.
                AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                try {
                    // copyAssetToFile leaves the descriptor open, so the finally block here is
                    // what closes it, even when the copy throws.
                    copyAssetToFile(afd, file);
                } finally {
                    afd.close();
                }

                // Tell the media scanner about the new file so that it is immediately available to the user.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                return imageUri;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                file.delete();
                return imageUri;
            }
        }

        return imageUri;
    }

    /**
     * Generates a URI in the provided folder and using the provided base file name and extension.
     * This URI points to a file that does not exist yet.
     *
     * @param folder - Folder name for the generated URI.
     * @param photoFile - Original base file name for the photo.
     * @param extension - File extension for the photo.
     * @return Unique file URI.
     */
    private static String uniqueFileUri(String folder, String photoFile, String extension) {
        String fileUri;

        // Probing starts with the plain name and then counts up from 1. Example: with
        // wallpaper.jpg and wallpaper1.jpg present, the loop checks wallpaper1.jpg and then
        // wallpaper2.jpg, and returns the latter.
        String fileName = photoFile + extension;
        File file = new File(folder, fileName);
        int uniqueIndex = 0;
        while (file.exists()) {
            uniqueIndex++;
            fileName = photoFile + uniqueIndex + extension;
            file = new File(folder, fileName);
        }
        fileUri = "file://" + folder + File.separator + fileName;

        return fileUri;
    }

    /**
     * Copies the specified AssetFileDescriptor to the specified File.
     *
     * @param from AssetFileDescriptor for source asset. Close is caller's responsibility.
     * @param to File for destination file.
     * @throws IOException Thrown if an I/O error occurs.
     */
    private static void copyAssetToFile(AssetFileDescriptor from, File to) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Bytes are copied in 8 KB chunks until read returns -1 at the end of the asset; only
            // bytesRead bytes of each chunk are written, so a short final read writes no stale
            // data.
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(from.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(to));
            int bytesRead;
            while ((bytesRead = is.read(buf)) != -1) {
                os.write(buf, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The exception is rethrown after logging so that copyToPictures can delete the
            // partial output file.
            throw ex;
        } finally {
            // Closing os flushes whatever remains in its buffer, so a late write error can surface
            // here and is rethrown the same way.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw  ex;
            }
        }
    }

    private String getPhotoPath(int photoIndex) {
        // The name array is read from resources on each call; photoIndex must be a valid position
        // in it, as the adapter positions passed in from the menus are.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery58949_photo_files);
        if (photoFiles[photoIndex] == "") {
            return "";
        }
        // The returned path is relative to the assets root and serves as asset name for openFd and
        // open, and as the suffix of the sharing content URI.
        return "Gallery58949/gallery_466939_492409_58949/" + photoFiles[photoIndex];
    }

    /**
     * Sets the specified photo index as device wallpaper.
     *
     * @param photoIndex The zero-based photo index of the photo
     */
    @SuppressLint({ "NewApi", "InlinedApi" })
    @SuppressWarnings("deprecation")
    private void setPhotoAsWallpaper(int photoIndex)
    {
        // wallpaperEnabled is set once from FeatureFlags when the class loads, so disabling the
        // feature turns this whole method into a no-op.
        if (!wallpaperEnabled) {
            return;
        }

        ContentResolver cr;

        // Before API level 9 (GINGERBREAD), and when WallpaperSupport reports no chooser, the
        // asset is streamed straight into WallpaperManager with no copy to storage and no
        // media-store entry.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD &&
                !WallpaperSupport.isChooserAvailable()) {
            String photoPath = getPhotoPath(photoIndex);
            if (photoPath == "") {
                return;
            }

            try {
                // The flag is raised before setStream so that the ACTION_WALLPAPER_CHANGED
                // broadcast that follows finds it set and shows the success toast.
                wallpaperPending = true;
                InputStream is = getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(is);
                } finally {
                    is.close();
                }
                // Each success is logged twice, once with the asset path as label and once
                // without, giving both per-photo and overall counts.
                Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                Analytics.trackEvent("Photo", "Set as wallpaper");

                return;
            }
            catch (IOException ex) {
                // Clearing the flag on failure stops a later, unrelated wallpaper change from
                // triggering the success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (!wallpaperEnabled) {
            return;
        }

        String photoPath = getPhotoPath(photoIndex);
        if (photoPath == "") {
            return;
        }

        // Copy file from assets to SD card
        Uri fileUri = copyToPictures(photoIndex, true);

        File file = new File(fileUri.getPath());
        String filePath = file.getAbsolutePath();

        cr = getContentResolver();
        // The copy is matched to its media-store row by the DATA column, which holds the absolute
        // file path.
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        filePath
                }, null);
        Uri uri = null;

        // An existing row is turned into a content URI by appending its _ID, e.g. row 42 gives the
        // images media URI followed by /42.
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = null;
        }
        if (c != null) {
            c.close();
        }

        // No row and no file means the copy failed, so the method ends without feedback to the
        // user.
        if (uri == null) {
            return;
        }

        // ACTION_ATTACH_DATA with an image type lists apps that can use the picture, such as a
        // wallpaper or contact-photo picker; the grant flags give the chosen app access to the
        // content URI.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // NEW_TASK lets the chooser start as its own task rather than inside this activity's
        // stack.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Analytics.trackEvent("Photo", "Set picture as", photoPath);
        Analytics.trackEvent("Photo", "Set picture as");

        // startActivity throws ActivityNotFoundException when no app handles the chooser; then
        // WallpaperSupport's fallback is shown if it has one, and otherwise the code below sets
        // the wallpaper directly.
        try {
            startActivity(chooserIntent);
            return;
        } catch (ActivityNotFoundException ane) {
            if (WallpaperSupport.hasFallback()) {
                WallpaperSupport.showFallback(this);
                return;
            }
        }

        //
        // If we're still here, no activity could handle the chooser, so set
        // the photo as device wallpaper directly.
        //

        try {
            if (photoPath == "") {
                return;
            }

            try {
                // Same direct write as the pre-GINGERBREAD branch, with the flag raised first so
                // the change receiver can confirm success.
                wallpaperPending = true;
                InputStream is = getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(is);
                } finally {
                    is.close();
                }
                Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                Analytics.trackEvent("Photo", "Set as wallpaper");
            }
            catch (IOException ex) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID carries the adapter position that onCreateContextMenu put there; -1 is
        // RecyclerView.NO_POSITION, for which the menu is handed to the superclass.
        int index = item.getItemId();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }

        Intent sharingIntent;
        String photoPath;

        // Group IDs match onCreateContextMenu: 1 is the wallpaper item and 3 is the share item.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 is the case onRequestPermissionsResult handles, and
                    // pendingPhotoIndex keeps the photo because the permission result arrives
                    // later in a separate callback.
                    storagePermissionRequestCode = 2;
                    pendingPhotoIndex = index;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {

                        // A rationale dialog appears only when the system reports it should,
                        // typically after an earlier denial; only its positive button requests the
                        // permission, so Cancel simply closes the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery58949.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    storagePermissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                        // The menu event counts as handled now; the wallpaper is set later from
                        // onRequestPermissionsResult if the user grants access.
                        return true;
                    } else {
                        // Permission is already held, so the wallpaper is set at once for the
                        // stored index.
                        setPhotoAsWallpaper(pendingPhotoIndex);
                    }
                }
                return true;

            case 2:
                // Nothing in this menu group
                return true;

            case 3:
                if (sharingEnabled) {
                    sharingIntent = null;
                    if (sharingEnabled) {
                        sharingIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's extension.
                        sharingIntent.setType("image/jpeg");
                        photoPath = getPhotoPath(index);
                        if (photoPath != "") {
                            // The stream is served by the app's FileAssetProvider from the asset
                            // path appended to its authority, so no copy on external storage is
                            // needed for sharing.
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.renvalin.wallpapers.provider.FileAssetProvider/" + photoPath));
                            sharingIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                        } else {
                            sharingIntent = null;
                        }
                    }

                    if (sharingIntent != null) {
                        startActivity(sharingIntent);
                        return true;
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate ties the receiver's lifetime to this activity, matching the
        // unregister call in onDestroy.
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (gridSetting == -1) {
            gridSetting = LayoutPrefs.getGridSetting(this);
        }

        setToolbarTitle(R.string.Gallery58949_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // A thumbnail first gets a third of the shorter display side, then the column count is
            // rounded up and the width split evenly among the columns. Example: a 1920x1080
            // display gives min(640, 360) = 360, and 1920 / 360 = 5 in integer math.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Continuing the example, 1920 / 360.0 is 5.33, so columnCount becomes 6 and the
            // thumbnail shrinks to 1920 / 6 = 320 so the columns fill the width exactly.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // Every item is a square of a fixed size, so adapter changes never change the
            // RecyclerView's own size and it can skip re-measuring.
            recyclerView.setHasFixedSize(true);
            // layoutType starts at 1 and nothing shown changes it, so the grid branch with
            // columnCount columns is the one taken.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity passes itself as the click callback, so a tap on a holder reaches
            // onItemClick with its position.
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // Spacing decoration is added only in grid mode, between the cells built with the
                // columnCount computed above.
                recyclerView.addItemDecoration(
                        new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        // The same ad load is repeated in onDelayedAdLoad, which the superclass can trigger later.
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy pairs with the registerReceiver call in onCreate; a
        // receiver left registered would outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 comes both from the rationale dialog, through storagePermissionRequestCode,
            // and from the direct request, which passes 2 as a literal.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingPhotoIndex was saved in onContextItemSelected before the request,
                    // since the result no longer carries the menu item.
                    setPhotoAsWallpaper(pendingPhotoIndex);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // onCreate looks up R.id.recycler in this layout and skips all list setup when it is
        // absent.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * One static helper is shared by all instances of this activity and used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();


    /**
     * The adapter lists the photo_index_files array, while tapped or long-pressed positions are
     * later passed to getPhotoPath, which indexes photo_files, so the two arrays pair up by
     * position.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener callback;

        int photoIndexArrayId = R.array.Gallery58949_photo_index_files;

        /**
         * Initializes a new PhotoGridAdapter
         * @param context The current context.
         */
        public PhotoGridAdapter(Context context, int thumbnailSize, ItemClickListener callback) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = thumbnailSize;
            this.callback = callback;
        }

        @Override
        public final int getItemCount() {
            // The item count is fixed at construction because the array is read once in the
            // constructor.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
            if (thumbnailViewHolder == null || thumbnailViewHolder.thumbnail == null) {
                return;
            }

            // Load thumbnail image from Photo assets folder
            String photoPath = "Gallery58949/gallery_466939_492409_58949/" + photoFiles[position];
            com.renvalin.wallpapers.ImageTarget target =
                    new com.renvalin.wallpapers.ImageTarget(thumbnailViewHolder.thumbnail, photoPath);

            // The tag records which path the view is waiting on while loadBitmap works through
            // target; a non-null result means the bitmap was ready at once, so it is shown
            // directly and the tag is cleared.
            thumbnailViewHolder.thumbnail.setTag(photoPath);
            BitmapDrawable thumb = imageLoader.loadBitmap(photoPath, target);
            if (thumb != null) {
                thumbnailViewHolder.thumbnail.setImageDrawable(thumb);
                thumbnailViewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            ThumbnailViewHolder holder =  new ThumbnailViewHolder(v, thumbnailSize, callback);
            return holder;
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private ItemClickListener callback;

            public ThumbnailViewHolder(View v, int thumbnailSize, ItemClickListener clickListener) {
                super(v);

                this.callback = clickListener;

                // Every row gets a click listener, while the context-menu listener below is
                // attached only when at least one menu action is enabled.
                v.setOnClickListener(this);

                // Add a context menu listener to prepare for the position menu
                if (wallpaperEnabled || sharingEnabled) {
                    // Register the listener
                    v.setOnCreateContextMenuListener(this);
                }

                // Find the view to hold a thumbnail
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);

                // Set thumbnail view square dimensions.
                if (thumbnail != null) {
                    // Both dimensions use thumbnailSize, so each cell is a square matching the
                    // column width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (callback != null) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder has no bound
                    // position; the value is passed to the callback as it is.
                    int position = getAdapterPosition(); // gets item position
                    callback.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition(); // gets item position

                // Each item stores the position as its item ID and the action as its group ID (1
                // for wallpaper, 3 for share), which onContextItemSelected reads back.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (sharingEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is loaded by class name; if the class cannot be found, the tap
            // does nothing.
            Class overlayClass = Class.forName("com.renvalin.wallpapers.Gallery58949_Content");
            Intent intent = new Intent(this, overlayClass);
            // CLEAR_TOP reuses an existing instance of the detail activity in the back stack
            // instead of stacking a new one, and index_position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityNavigator.start(this, intent);
        } catch (ClassNotFoundException toCatch) {
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery58949_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the Up action can reach a parent screen is decided by the shared helper for the
        // "material" style.
        return parentChecker.canReachParent(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Shows a confirmation when the wallpaper changes after a pending set request.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast appears only for a change this activity started, and clearing the flag
            // limits it to one toast per request, so wallpaper changes made by other apps stay
            // silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
