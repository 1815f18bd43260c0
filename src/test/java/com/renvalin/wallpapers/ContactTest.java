/*
 * Robolectric tests of the Contact21723 screen: the rows it shows, the intents its taps and menu
 * items start, the toasts shown when no app answers, the icon tint and the Up path back to
 * Gallery58949. Taps are observed through the shadow's queue of started intents, and the no-apps
 * case comes from making the shadow application refuse intents nothing resolves.
 */
package com.renvalin.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * JUnit builds a new test instance per test method, so every test works on its own freshly
     * launched screen.
     */
    private final Contact21723 activity = launch(Contact21723.class);

    static <T extends AndromoActivity> T launch(Class<T> type) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the screen through create, start and resume, and visible() attaches its
        // window so views get laid out; GalleryTest launches its screen through here too.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Returns and removes the oldest intent started since the last call, or null when the tap
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void withoutApps() {
        // From here on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, as on a device without a fitting app.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @Test
    public void showsTheFilledRows() {
        assertEquals("Contact Us", text(R.id.title));
        assertEquals("555-0100", text(R.id.phone1));
        assertEquals("Work", text(R.id.phone1Label));
        assertEquals("555-0103", text(R.id.phone4));
        assertEquals("Fax", text(R.id.phone4Label));
        assertEquals("info@example.com", text(R.id.email));
        assertEquals("https://www.example.com", text(R.id.website));
        assertEquals("123 Example Street\nSpringfield", text(R.id.addressText));
        assertTrue(text(R.id.description).startsWith("Wallpapers for your phone"));
        // Every filled row, its separator, the title and the description must be visible.
        for (int id : new int[] {R.id.title, R.id.phone1Layout, R.id.phone2Layout, R.id.phone3Layout,
                R.id.phone4Layout, R.id.emailLayout, R.id.websiteLayout, R.id.addressLayout, R.id.description,
                R.id.phoneSeparator, R.id.emailSeparator, R.id.websiteSeparator, R.id.descriptionSeparator}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // Only the first shown phone row carries the icon.
        assertEquals(View.VISIBLE, visibility(R.id.phone1Icon));
        assertEquals(View.INVISIBLE, visibility(R.id.phone2Icon));
        assertEquals(View.INVISIBLE, visibility(R.id.phone4Icon));
    }

    @Test
    public void tapsStartTheirIntents() {
        // Each tap consumes one intent from the queue, so each group of assertions sees only its
        // own tap's intent.
        Intent dial = tap(R.id.phone2Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
        Intent mail = tap(R.id.emailLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@example.com", mail.getDataString());
        Intent web = tap(R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com", web.getDataString());
        // The coordinates win over the address text; the screen title labels the pin.
        Intent map = tap(R.id.addressLayout);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The space in the label arrives encoded as %20.
        assertEquals("geo:40.7128,-74.0060?q=40.7128,-74.0060(Contact%20Us)", map.getDataString());
    }

    @Test
    public void websiteWithoutAppShowsToast() {
        withoutApps();
        // The refused start leaves nothing queued, so tap returns null, and the screen must report
        // the failure in a toast instead of crashing.
        assertNull(tap(R.id.websiteLayout));
        assertEquals(activity.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addContactPrefillsTheInsertScreen() {
        // Choosing the menu item fills the contacts insert screen's extras; each getIntExtra
        // defaults to 0, so a missing type fails its check.
        shadowOf(activity).clickMenuItem(R.id.add_contact);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.getData());
        assertEquals("Srimati Renvalin Wallpapers", intent.getStringExtra("name"));
        assertEquals("Srimati Renvalin Wallpapers", intent.getStringExtra("company"));
        assertEquals("555-0100", intent.getStringExtra("phone"));
        assertEquals(3, intent.getIntExtra("phone_type", 0));
        assertEquals("555-0101", intent.getStringExtra("secondary_phone"));
        assertEquals(1, intent.getIntExtra("secondary_phone_type", 0));
        // Three phones are set, so phone 4 does not overwrite the third slot.
        assertEquals("555-0102", intent.getStringExtra("tertiary_phone"));
        assertEquals(2, intent.getIntExtra("tertiary_phone_type", 0));
        assertEquals("info@example.com", intent.getStringExtra("email"));
        assertEquals(2, intent.getIntExtra("email_type", 0));
        assertEquals("123 Example Street\nSpringfield", intent.getStringExtra("postal"));
        assertEquals(2, intent.getIntExtra("postal_type", 0));

        // The same menu item, now with no app to take it, must show a toast instead of throwing.
        withoutApps();
        shadowOf(activity).clickMenuItem(R.id.add_contact);
        assertEquals(activity.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionBarColourTintsTheIcons() {
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // A zero would mean the theme sets no primary colour, in which case the base class passes
        // 0 and the tint check below would prove little.
        assertNotEquals(0, primary.data);
        PorterDuffColorFilter tint = new PorterDuffColorFilter(primary.data, PorterDuff.Mode.SRC_IN);
        // Each listed icon must carry a SRC_IN filter in the primary colour.
        for (int id : new int[] {R.id.phone1Icon, R.id.phone3Icon, R.id.emailIcon, R.id.websiteIcon, R.id.addressIcon}) {
            assertEquals(tint, ((ImageView) activity.findViewById(id)).getColorFilter());
        }
    }

    @Test
    public void upLeadsFromContactToGallery() {
        // Masking the display options keeps only the Up bit, which equals the flag only when the
        // arrow is on.
        int upShown = activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP;
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, upShown);
        // Home reaches AndromoActivity.onOptionsItemSelected; this screen isn't a detail screen,
        // so it starts its first parent name and then finishes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery58949.class.getName(), up.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Gallery58949 gallery = launch(Gallery58949.class);
        // The gallery, launched as the top screen, must leave the Up bit off.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
