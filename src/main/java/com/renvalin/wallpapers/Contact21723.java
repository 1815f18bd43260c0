/*
 * Builds a contact screen from string resources and offers to save the same details as a device
 * contact. onCreate reads up to four phone numbers, an email, a website, an address and a
 * description, shows only the rows whose string is non-empty, and wires each row's click to a
 * FeatureFlags helper for dialing, mailing, opening a URL or showing a map. Separators appear only
 * when rows exist on both sides of them, and rows 2 to 4 show a phone icon only when no earlier
 * phone is set. The add-contact menu item rebuilds the details into a contacts insert intent,
 * filling phone slots in order through nextPhoneKey and nextPhoneTypeKey and mapping labels
 * through phoneTypeForLabel. onToolbarSwatchReady tints the row icons once a non-zero toolbar
 * color arrives.
 */
package com.renvalin.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact21723 extends AndromoActivity {
    /**
     * One helper shared by every instance, created in the static initializer below;
     * isParentReachable asks it whether the parent screen can be reached.
     */
    private static AndromoActivity.NavigationHelper activityHelper;
    /**
     * Holds -1 until onCreate loads it from LayoutPrefs.readFlags, so the value is read once per
     * instance.
     */
    int cachedFlags;
    private MenuItem addContactItem;
    private int lastIndex;

    // Returns the contacts insert extra key for the phone slot following the given one.
    private static String nextPhoneKey(String key) {
        // Each call moves one slot on, and tertiary_phone maps to itself, as does any unknown key.
        // Example chain: "" to phone, then secondary_phone, then tertiary_phone, then
        // tertiary_phone again, so a fourth number would reuse the third key.
        return key.equals("") ? "phone" : key.equals("phone") ? "secondary_phone" : key.equals("secondary_phone") ? "tertiary_phone" : "tertiary_phone";
    }

    // Returns the contacts insert extra key for the phone type slot following the given one.
    private static String nextPhoneTypeKey(String key) {
        // Must be advanced in step with nextPhoneKey so a number and its type land in the same
        // slot; it saturates at tertiary_phone_type the same way.
        return key.equals("") ? "phone_type" : key.equals("phone_type") ? "secondary_phone_type" : key.equals("secondary_phone_type") ? "tertiary_phone_type" : "tertiary_phone_type";
    }

    public Contact21723() {
        // The -1 marks cachedFlags as not yet loaded, which onCreate checks before reading the
        // flags.
        this.cachedFlags = -1;
        this.lastIndex = -1;
    }

    static {
        activityHelper = new AndromoActivity.NavigationHelper();
    }

    // Maps a phone label to a contacts phone type; TYPE_CUSTOM means a custom label.
    private int phoneTypeForLabel(String label) {
        // Labels are compared with exact equals against the localized strings, so a label that
        // differs only in case or spacing falls through to TYPE_CUSTOM.
        if (label.equals(getString(R.string.contact_us_phone_label_work))) {
            return Phone.TYPE_WORK;
        }
        if (label.equals(getString(R.string.contact_us_phone_label_home))) {
            return Phone.TYPE_HOME;
        }
        if (label.equals(getString(R.string.contact_us_phone_label_mobile))) {
            return Phone.TYPE_MOBILE;
        }
        if (label.equals(getString(R.string.contact_us_phone_label_fax))) {
            // The fax label maps to the work fax type, not the home fax type.
            return Phone.TYPE_FAX_WORK;
        }
        // An empty label counts as work, the same as the work label. Any other unmatched text
        // returns TYPE_CUSTOM so the caller passes it as a custom label string.
        return label.equals("") ? Phone.TYPE_WORK : Phone.TYPE_CUSTOM;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Contact";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The same resource supplies the toolbar title in onCreate and the contact name and
        // company in onOptionsItemSelected.
        return getString(R.string.Contact21723_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The answer comes from the shared static helper with a fixed style argument, so it does
        // not depend on instance state.
        return Contact21723.activityHelper.canReachParent(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sentinel check keeps a value already set on this instance from being read again.
        if (this.cachedFlags == -1) {
            this.cachedFlags = LayoutPrefs.readFlags(this);
        }
        super.setToolbarTitle(R.string.Contact21723_activity_title);
        final String title = getString(R.string.Contact21723_title);
        // With an empty title the header view is left in whatever visibility the layout gives it.
        if (!title.equals("")) {
            final TextView titleView = (TextView) findViewById(R.id.title);
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Every presence flag is computed up front because later sections need to know which other
        // rows exist: the icon rules, the separators and the description separator all read
        // several flags.
        final String phone1 = getString(R.string.Contact21723_phone1);
        final boolean hasPhone1 = !phone1.equals("");
        final String phone2 = getString(R.string.Contact21723_phone2);
        final boolean hasPhone2 = !phone2.equals("");
        final String phone3 = getString(R.string.Contact21723_phone3);
        final boolean hasPhone3 = !phone3.equals("");
        final String phone4 = getString(R.string.Contact21723_phone4);
        final boolean hasPhone4 = !phone4.equals("");
        final String email = getString(R.string.Contact21723_email);
        final boolean hasEmail = !email.equals("");
        final String websiteUrl = getString(R.string.Contact21723_website_url);
        final boolean hasWebsite = !websiteUrl.equals("");
        final String addressText = getString(R.string.Contact21723_address_text);
        final boolean hasAddress = !addressText.equals("");
        final String descriptionText = getString(R.string.Contact21723_description);
        final boolean hasDescription = !descriptionText.equals("");
        if (hasPhone1) {
            final RelativeLayout phone1Layout = (RelativeLayout) findViewById(R.id.phone1Layout);
            final TextView phone1View = (TextView) findViewById(R.id.phone1);
            final TextView phone1LabelView = (TextView) findViewById(R.id.phone1Label);
            // The icon lookup result is not kept; phone 1's icon is never toggled here, so its
            // visibility comes from the layout.
            findViewById(R.id.phone1Icon);
            // Null checks let a layout leave out any row; if the row layout is missing, the
            // number, label and click listener are all skipped even though hasPhone1 is true.
            if (phone1Layout != null) {
                phone1Layout.setVisibility(View.VISIBLE);
                if (phone1View != null) {
                    phone1View.setText(phone1);
                }
                final String phone1Label = getString(R.string.Contact21723_phone1_label);
                if (phone1LabelView != null) {
                    phone1LabelView.setText(phone1Label);
                }
                // The listener captures the final phone1 string, so a click dials the raw resource
                // text through FeatureFlags.dialPhone.
                phone1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, phone1);
                    }
                });
            }
        }
        if (hasPhone2) {
            final RelativeLayout phone2Layout = (RelativeLayout) findViewById(R.id.phone2Layout);
            final TextView phone2View = (TextView) findViewById(R.id.phone2);
            final TextView phone2LabelView = (TextView) findViewById(R.id.phone2Label);
            final ImageView phone2Icon = (ImageView) findViewById(R.id.phone2Icon);
            if (phone2Layout != null) {
                phone2Layout.setVisibility(View.VISIBLE);
                if (phone2View != null) {
                    phone2View.setText(phone2);
                }
                final String phone2Label = getString(R.string.Contact21723_phone2_label);
                if (phone2LabelView != null) {
                    phone2LabelView.setText(phone2Label);
                }
                // The icon appears here only when phone 1 is empty, so only the first present
                // phone row carries it. Example: phones 2 and 3 set, phone 1 empty: row 2 shows
                // the icon, and row 3 does not because hasPhone2 is true.
                if (phone2Icon != null && !hasPhone1) {
                    phone2Icon.setVisibility(View.VISIBLE);
                }
                phone2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, phone2);
                    }
                });
            }
        }
        if (hasPhone3) {
            final RelativeLayout phone3Layout = (RelativeLayout) findViewById(R.id.phone3Layout);
            final TextView phone3View = (TextView) findViewById(R.id.phone3);
            final TextView phone3LabelView = (TextView) findViewById(R.id.phone3Label);
            final ImageView phone3Icon = (ImageView) findViewById(R.id.phone3Icon);
            if (phone3Layout != null) {
                phone3Layout.setVisibility(View.VISIBLE);
                if (phone3View != null) {
                    phone3View.setText(phone3);
                }
                final String phone3Label = getString(R.string.Contact21723_phone3_label);
                if (phone3LabelView != null) {
                    phone3LabelView.setText(phone3Label);
                }
                // Row 3 shows the icon only when neither phone 1 nor phone 2 is set.
                if (phone3Icon != null && !hasPhone1 && !hasPhone2) {
                    phone3Icon.setVisibility(View.VISIBLE);
                }
                phone3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, phone3);
                    }
                });
            }
        }
        if (hasPhone4) {
            final RelativeLayout phone4Layout = (RelativeLayout) findViewById(R.id.phone4Layout);
            final TextView phone4View = (TextView) findViewById(R.id.phone4);
            final TextView phone4LabelView = (TextView) findViewById(R.id.phone4Label);
            final ImageView phone4Icon = (ImageView) findViewById(R.id.phone4Icon);
            if (phone4Layout != null) {
                phone4Layout.setVisibility(View.VISIBLE);
                if (phone4View != null) {
                    phone4View.setText(phone4);
                }
                final String phone4Label = getString(R.string.Contact21723_phone4_label);
                if (phone4LabelView != null) {
                    phone4LabelView.setText(phone4Label);
                }
                // Row 4 shows the icon only when phones 1 to 3 are all empty.
                if (phone4Icon != null && !hasPhone1 && !hasPhone2 && !hasPhone3) {
                    phone4Icon.setVisibility(View.VISIBLE);
                }
                phone4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, phone4);
                    }
                });
            }
        }
        // The phone separator needs at least one phone above it and at least one of email, website
        // or address below; the description is left out here because it has its own separator.
        if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4) && (hasEmail || hasWebsite || hasAddress)) {
            final View phoneSeparator = this.findViewById(R.id.phoneSeparator);
            if (phoneSeparator != null) {
                phoneSeparator.setVisibility(View.VISIBLE);
            }
        }
        if (hasEmail) {
            final RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
            final TextView emailView = (TextView) findViewById(R.id.email);
            findViewById(R.id.emailIcon);
            if (emailLayout != null) {
                emailLayout.setVisibility(View.VISIBLE);
                if (emailView != null) {
                    emailView.setText(email);
                }
                emailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.sendEmail(Contact21723.this, email, "", "");
                    }
                });
                // This check sits inside the emailLayout null check, so if the email row is
                // missing from the layout its separator stays hidden even when website or address
                // follow.
                if (hasWebsite || hasAddress) {
                    final View emailSeparator = this.findViewById(R.id.emailSeparator);
                    if (emailSeparator != null) {
                        emailSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (hasWebsite) {
            final RelativeLayout websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
            final TextView websiteView = (TextView) findViewById(R.id.website);
            findViewById(R.id.websiteIcon);
            if (websiteLayout != null) {
                websiteLayout.setVisibility(View.VISIBLE);
                if (websiteView != null) {
                    websiteView.setText(websiteUrl);
                }
                websiteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // Catching ActivityNotFoundException turns a device with no handler for
                        // the URL into a short toast instead of a crash.
                        try {
                            FeatureFlags.openUrl(Contact21723.this, websiteUrl);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Contact21723.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The website separator is needed only when an address row follows, since the
                // address is the last row in the group.
                if (hasAddress) {
                    final View websiteSeparator = this.findViewById(R.id.websiteSeparator);
                    if (websiteSeparator != null) {
                        websiteSeparator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (hasAddress) {
            final RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
            final TextView addressView = (TextView) findViewById(R.id.addressText);
            findViewById(R.id.addressIcon);
            if (addressLayout != null) {
                addressLayout.setVisibility(View.VISIBLE);
                if (addressView != null) {
                    // The address resource is parsed as HTML for display; the click handler below
                    // strips it to plain text for the map helpers.
                    addressView.setText(Html.fromHtml(addressText));
                }
                // Coordinates are read once while building the screen and captured by the
                // listener.
                final String coordinates = getString(R.string.Contact21723_address_coordinates);
                addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // The map label falls back to the plain-text address when the screen title
                        // is empty.
                        String label = title;
                        if (label.equals("")) {
                            label = Html.fromHtml(addressText).toString();
                        }
                        // Non-empty coordinates win; the address text is sent to the map helper
                        // only when no coordinates are configured.
                        if (!coordinates.equals("")) {
                            FeatureFlags.showMapAtCoordinates(Contact21723.this, coordinates, label);
                            return;
                        }
                        FeatureFlags.showMapAtAddress(Contact21723.this, Html.fromHtml(addressText).toString(), label);
                    }
                });
            }
        }
        if (hasDescription) {
            final TextView description = (TextView) this.findViewById(R.id.description);
            final View descriptionSeparator = this.findViewById(R.id.descriptionSeparator);
            // The description separator depends on the presence flags, not on whether those rows'
            // layouts were found, so it can show even when every row view above is missing.
            if ((hasPhone1 || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) && descriptionSeparator != null) {
                descriptionSeparator.setVisibility(View.VISIBLE);
            }
            if (description != null) {
                description.setVisibility(View.VISIBLE);
                description.setText(Html.fromHtml(descriptionText));
            }
        }
        this.findViewById(R.id.contentAdLayout);
        // Ads load here at the end of onCreate and again from onDelayedAdLoad.
        AdLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.contact_us_options_menu, menu);
        this.addContactItem = menu.findItem(R.id.add_contact);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        AdLoader.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Any item other than add_contact goes to the base class; add_contact is always consumed
        // and returns true, even when no contacts app handles it.
        if (menuItem.getItemId() != R.id.add_contact) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The string extra keys used below (name, company, phone, phone_type, email, postal and
        // their variants) are the values of the ContactsContract.Intents.Insert constants.
        final Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        // The activity title, not the screen header string, fills both the name and the company
        // fields.
        final String title = this.getString(R.string.Contact21723_activity_title);
        if (!title.equals("")) {
            intent.putExtra("name", title);
            intent.putExtra("company", title);
        }
        // phoneKey and phoneTypeKey hold the last phone and type keys used. They start empty so the
        // first non-empty number gets the first slot even when phone 1 is empty, and slots fill
        // without gaps.
        String phoneKey = "";
        String phoneTypeKey = "";
        // Counts only phones 1 to 3, which is what decides below whether phone 4 still fits.
        int phoneCount = 0;
        final String phone1 = this.getString(R.string.Contact21723_phone1);
        if (!phone1.equals("")) {
            final String phone1Label = this.getString(R.string.Contact21723_phone1_label);
            // Passing the empty key gives the first slot, phone and phone_type, as the empty start
            // value of phoneKey would.
            phoneKey = nextPhoneKey("");
            phoneTypeKey = nextPhoneTypeKey("");
            intent.putExtra(phoneKey, phone1);
            final int phone1Type = this.phoneTypeForLabel(phone1Label);
            // A known type goes in as an int; anything else goes in as the label string under the
            // same type key. Example: a label that matches none of the four strings, and is not
            // empty, yields TYPE_CUSTOM, so phone_type receives that label text.
            if (phone1Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone1Type);
            }
            else {
                intent.putExtra(phoneTypeKey, phone1Label);
            }
            ++phoneCount;
        }
        final String phone2 = this.getString(R.string.Contact21723_phone2);
        if (!phone2.equals("")) {
            final String phone2Label = this.getString(R.string.Contact21723_phone2_label);
            // Advancing from the last key used rather than from a fixed slot keeps slots gap-free:
            // with phone 1 empty, phone 2 takes phone and phone_type.
            phoneKey = nextPhoneKey(phoneKey);
            phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
            intent.putExtra(phoneKey, phone2);
            final int phone2Type = this.phoneTypeForLabel(phone2Label);
            if (phone2Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone2Type);
            }
            else {
                intent.putExtra(phoneTypeKey, phone2Label);
            }
            ++phoneCount;
        }
        final String phone3 = this.getString(R.string.Contact21723_phone3);
        if (!phone3.equals("")) {
            final String phone3Label = this.getString(R.string.Contact21723_phone3_label);
            phoneKey = nextPhoneKey(phoneKey);
            phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
            intent.putExtra(phoneKey, phone3);
            final int phone3Type = this.phoneTypeForLabel(phone3Label);
            if (phone3Type != Phone.TYPE_CUSTOM) {
                intent.putExtra(phoneTypeKey, phone3Type);
            }
            else {
                intent.putExtra(phoneTypeKey, phone3Label);
            }
            ++phoneCount;
        }
        // The insert intent holds at most three phone numbers.
        if (phoneCount < 3) {
            // Example: phones 1 to 3 all set gives phoneCount 3, so phone 4 is left out; with
            // phone 2 empty the count is 2, and phone 4 takes tertiary_phone and
            // tertiary_phone_type.
            final String phone4 = this.getString(R.string.Contact21723_phone4);
            if (!phone4.equals("")) {
                final String phone4Label = this.getString(R.string.Contact21723_phone4_label);
                phoneKey = nextPhoneKey(phoneKey);
                phoneTypeKey = nextPhoneTypeKey(phoneTypeKey);
                intent.putExtra(phoneKey, phone4);
                final int phone4Type = this.phoneTypeForLabel(phone4Label);
                if (phone4Type != Phone.TYPE_CUSTOM) {
                    intent.putExtra(phoneTypeKey, phone4Type);
                }
                else {
                    intent.putExtra(phoneTypeKey, phone4Label);
                }
            }
        }
        final String email = this.getString(R.string.Contact21723_email);
        if (!email.equals("")) {
            intent.putExtra("email", email);
            // The email is always typed as work, and no email label is read.
            intent.putExtra("email_type", Email.TYPE_WORK);
        }
        final String addressText = this.getString(R.string.Contact21723_address_text);
        if (!addressText.equals("")) {
            // HTML markup is stripped so the postal field gets plain text.
            intent.putExtra("postal", Html.fromHtml(addressText).toString());
            intent.putExtra("postal_type", StructuredPostal.TYPE_WORK);
        }
        // With no contacts app on the device the failure becomes a toast, and the method still
        // reports the item as handled.
        try {
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    protected void onToolbarSwatchReady(final int color, final int secondColor) {
        // A color of 0 leaves every icon untinted; secondColor is not used.
        if (color == 0) {
            return;
        }
        // Icons are tinted whatever their visibility, so any row hidden in onCreate is already
        // tinted if it is shown later; SRC_IN keeps each icon's shape and replaces its color.
        final ImageView phone1Icon = (ImageView) this.findViewById(R.id.phone1Icon);
        if (phone1Icon != null) {
            phone1Icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView phone2Icon = (ImageView) this.findViewById(R.id.phone2Icon);
        if (phone2Icon != null) {
            phone2Icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView phone3Icon = (ImageView) this.findViewById(R.id.phone3Icon);
        if (phone3Icon != null) {
            phone3Icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView phone4Icon = (ImageView) this.findViewById(R.id.phone4Icon);
        if (phone4Icon != null) {
            phone4Icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView emailIcon = (ImageView) this.findViewById(R.id.emailIcon);
        if (emailIcon != null) {
            emailIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView websiteIcon = (ImageView) this.findViewById(R.id.websiteIcon);
        if (websiteIcon != null) {
            websiteIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        final ImageView addressIcon = (ImageView) this.findViewById(R.id.addressIcon);
        if (addressIcon != null) {
            addressIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void setContentView() {
        // Names the layout whose views onCreate and onToolbarSwatchReady look up by id; every
        // lookup there handles a missing view by checking for null.
        this.setContentView(R.layout.contact_us_main);
    }
}
