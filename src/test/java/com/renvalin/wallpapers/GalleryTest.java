/*
 * Robolectric tests of the Gallery58949 grid and its photo screen, run with native graphics so
 * that shown images can be compared pixel for pixel with the decoded assets. Images are awaited by
 * polling; context menu choices are made by building a cell's menu as a long-press would; the
 * storage permission, chooser apps and wallpaper manager are driven through Robolectric's shadows.
 */
package com.renvalin.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The same asset folder that Gallery58949_Content puts in front of each photo name.
     */
    private static final String FOLDER = "Gallery58949/gallery_466939_492409_58949/";
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Gallery58949 activity = ContactTest.launch(Gallery58949.class);
    private final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

    private ImageView thumbnail(int position) {
        // Child index equals adapter position only while every cell is laid out, as with the three
        // cells here.
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    // The images are decoded in the background and handed on through the main looper.
    private static void awaitImage(ImageView view) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, five seconds in all, and then returns quietly, so a
        // missing image shows up as a failure in the check that follows.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean shows(ImageView view, String asset) throws IOException {
        try (InputStream is = activity.getAssets().open(FOLDER + asset)) {
            // sameAs compares size, config and pixels of the freshly decoded asset against the
            // bitmap the view shows.
            return BitmapFactory.decodeStream(is).sameAs(((BitmapDrawable) view.getDrawable()).getBitmap());
        }
    }

    private byte[] assetBytes(String asset) throws IOException {
        try (InputStream is = activity.getAssets().open(FOLDER + asset)) {
            // Raw bytes, so copies can be checked byte for byte rather than by decoded pixels.
            return is.readAllBytes();
        }
    }

    // Chooses an item of the cell's context menu as a long-press does: 0 is the wallpaper, 1 the share.
    private void chooseFromMenu(int position, int item) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        grid.getChildAt(position).createContextMenu(menu);
        MenuItem chosen = menu.getItem(item);
        // Both items must carry the cell position as their id, as onContextItemSelected receives
        // only the item.
        assertEquals(position, chosen.getItemId());
        activity.onContextItemSelected(chosen);
    }

    private File picture(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, "Srimati Renvalin Wallpapers/" + name);
    }

    @Test
    public void gridShowsTheThumbnails() throws Exception {
        // Adapter count and laid-out child count both equal three, so every cell is on screen.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        String[] thumbnails = {"photo1_thumb.jpg", "photo2_thumb.jpg", "photo3_thumb.jpg"};
        for (int i = 0; i < thumbnails.length; i++) {
            awaitImage(thumbnail(i));
            assertTrue(thumbnails[i], shows(thumbnail(i), thumbnails[i]));
        }
    }

    @Test
    public void tapOpensThePhoto() throws Exception {
        // Trace: cell 1 starts the photo screen with index_position 1, which picks the second name
        // in the file array, photo2.jpg.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery58949_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Gallery58949_Content content = Robolectric.buildActivity(Gallery58949_Content.class, intent).setup().get();
        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        awaitImage(photo);
        assertTrue(shows(photo, "photo2.jpg"));
    }

    @Test
    public void imageGoesOnlyToTheViewStillWaitingForIt() {
        ImageView view = new ImageView(activity);
        view.setTag("b.jpg");
        // Tag b.jpg against target path a.jpg: the delivery is ignored, leaving no drawable and
        // the tag untouched.
        new ImageTarget(view, "a.jpg").onImageLoaded(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheChooser() throws Exception {
        // Granted up front, so the copy and the chooser follow at once, without a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        chooseFromMenu(0, 0);
        assertArrayEquals(assetBytes("photo1.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());

        // With wallpaper.jpg already present, the copy for cell 2 goes to wallpaper1.jpg instead
        // of overwriting it.
        chooseFromMenu(2, 0);
        assertArrayEquals(assetBytes("photo3.jpg"), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
    }

    @Test
    public void setAsWallpaperAsksForThePermission() {
        chooseFromMenu(1, 0);
        // Without the permission the screen asks with request code 2 and writes nothing yet.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(picture("wallpaper.jpg").exists());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The grant result is delivered by hand, after which the copy and the chooser must follow.
        activity.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(picture("wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogRequestsThePermission() {
        // With a rationale due, the screen first shows a dialog and requests nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        chooseFromMenu(1, 0);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button runs its listener through the main looper, so idle is needed before
        // the request appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserAppTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Refusing unresolved intents makes the chooser start fail, which sends the screen to set
        // the wallpaper itself.
        shadowOf(activity.getApplication()).checkActivities(true);
        chooseFromMenu(0, 0);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        try (InputStream is = activity.getAssets().open(FOLDER + "photo1.jpg")) {
            // The shadow keeps the bitmap set for the system wallpaper, which must match the
            // decoded asset.
            assertTrue(BitmapFactory.decodeStream(is).sameAs(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        }
        // The system announces the change; the app confirms it once.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcasts are delivered through the main looper, hence idle after each; the second
        // broadcast must add no toast, keeping the count at one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        // Sharing needs no storage permission, as this test grants none.
        chooseFromMenu(1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content resolver opens the shared URI through the app's provider, and its bytes must
        // equal photo2.jpg's.
        try (InputStream is = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(assetBytes("photo2.jpg"), is.readAllBytes());
        }
    }
}
