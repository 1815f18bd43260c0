package com.renvalin.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Contact screen built from string resources. Each phone, email, website, address and description
 * row is shown only when its string is non-empty, and each view lookup is null-checked so a layout
 * without a given row is skipped.
 */
public class Contact21723 extends AndromoActivity {
    private static AndromoActivity.NavigationHelper activityHelper;
    int cachedFlags;
    private MenuItem addContactItem;
    private int lastIndex;

    // Returns the contacts insert extra key for the phone slot following the given one.
    private static String nextPhoneKey(String str) {
        // The key only advances, and stops at the third slot: "" gives "phone", then
        // "secondary_phone", then "tertiary_phone", which repeats for itself or any other input. A
        // fourth call would therefore overwrite the third number.
        return str.equals("") ? "phone" : str.equals("phone") ? "secondary_phone" : str.equals("secondary_phone") ? "tertiary_phone" : "tertiary_phone";
    }

    // Returns the contacts insert extra key for the phone type slot following the given one.
    private static String nextPhoneTypeKey(String str) {
        return str.equals("") ? "phone_type" : str.equals("phone_type") ? "secondary_phone_type" : str.equals("secondary_phone_type") ? "tertiary_phone_type" : "tertiary_phone_type";
    }

    public Contact21723() {
        // -1 marks the flags as not yet read; onCreate reads them only while this value remains.
        this.cachedFlags = -1;
        this.lastIndex = -1;
    }

    static {
        activityHelper = new AndromoActivity.NavigationHelper();
    }

    // Maps a phone label to a contacts phone type; 0 means a custom label.
    private int phoneTypeForLabel(String str) {
        // Labels are matched by exact equality with the localized label strings, so any other
        // spelling falls through to a custom label.
        if (str.equals(getString(R.string.contact_us_phone_label_work))) {
            // The returned codes match the ContactsContract phone types: home 1, mobile 2, work 3
            // and work fax 4.
            return 3;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_home))) {
            return 1;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_mobile))) {
            return 2;
        }
        if (str.equals(getString(R.string.contact_us_phone_label_fax))) {
            return 4;
        }
        // An empty label counts as work (3), the same as the work label. Any other unmatched text
        // returns 0 so the caller passes it as a custom label string.
        return str.equals("") ? 3 : 0;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Contact";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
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
        // The flags are read once per instance.
        if (this.cachedFlags == -1) {
            this.cachedFlags = LayoutPrefs.readFlags(this);
        }
        super.setToolbarTitle(R.string.Contact21723_activity_title);
        final String s = getString(R.string.Contact21723_title);
        if (!s.equals("")) {
            final TextView textView = (TextView) findViewById(R.id.title);
            if (textView != null) {
                textView.setText((CharSequence) s);
                textView.setVisibility(0);
            }
        }
        final String a = getString(R.string.Contact21723_phone1);
        final boolean b = !a.equals("");
        final String string2 = getString(R.string.Contact21723_phone2);
        final boolean b2 = !string2.equals("");
        final String string3 = getString(R.string.Contact21723_phone3);
        final boolean b3 = !string3.equals("");
        final String string4 = getString(R.string.Contact21723_phone4);
        final boolean b4 = !string4.equals("");
        final String string5 = getString(R.string.Contact21723_email);
        final boolean b5 = !string5.equals("");
        final String string6 = getString(R.string.Contact21723_website_url);
        final boolean b6 = !string6.equals("");
        final String string7 = getString(R.string.Contact21723_address_text);
        final boolean b7 = !string7.equals("");
        // The title is captured for the address click handler, which uses it as the map label.
        final String s2 = s;
        final String string9 = getString(R.string.Contact21723_description);
        final boolean b9 = !string9.equals("");
        if (b) {
            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.phone1Layout);
            final TextView textView2 = (TextView) findViewById(R.id.phone1);
            final TextView textView3 = (TextView) findViewById(R.id.phone1Label);
            findViewById(R.id.phone1Icon);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(0);
                if (textView2 != null) {
                    textView2.setText((CharSequence) a);
                }
                final String string10 = getString(R.string.Contact21723_phone1_label);
                if (textView3 != null) {
                    textView3.setText((CharSequence) string10);
                }
                relativeLayout.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, a);
                    }
                });
            }
        }
        if (b2) {
            final RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.phone2Layout);
            final TextView textView4 = (TextView) findViewById(R.id.phone2);
            final TextView textView5 = (TextView) findViewById(R.id.phone2Label);
            final ImageView imageView2 = (ImageView) findViewById(R.id.phone2Icon);
            if (relativeLayout2 != null) {
                relativeLayout2.setVisibility(0);
                if (textView4 != null) {
                    textView4.setText((CharSequence) string2);
                }
                final String string11 = getString(R.string.Contact21723_phone2_label);
                if (textView5 != null) {
                    textView5.setText((CharSequence) string11);
                }
                // The icon is made visible only when phone 1 is empty. This way the code shows an
                // icon on phone 2 only when it is the first phone row.
                if (imageView2 != null && !b) {
                    imageView2.setVisibility(0);
                }
                relativeLayout2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, string2);
                    }
                });
            }
        }
        if (b3) {
            final RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.phone3Layout);
            final TextView textView6 = (TextView) findViewById(R.id.phone3);
            final TextView textView7 = (TextView) findViewById(R.id.phone3Label);
            final ImageView imageView3 = (ImageView) findViewById(R.id.phone3Icon);
            if (relativeLayout3 != null) {
                relativeLayout3.setVisibility(0);
                if (textView6 != null) {
                    textView6.setText((CharSequence) string3);
                }
                final String string12 = getString(R.string.Contact21723_phone3_label);
                if (textView7 != null) {
                    textView7.setText((CharSequence) string12);
                }
                // Shown only when phones 1 and 2 are both empty.
                if (imageView3 != null && !b && !b2) {
                    imageView3.setVisibility(0);
                }
                relativeLayout3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, string3);
                    }
                });
            }
        }
        if (b4) {
            final RelativeLayout relativeLayout4 = (RelativeLayout) findViewById(R.id.phone4Layout);
            final TextView textView8 = (TextView) findViewById(R.id.phone4);
            final TextView textView9 = (TextView) findViewById(R.id.phone4Label);
            final ImageView imageView4 = (ImageView) findViewById(R.id.phone4Icon);
            if (relativeLayout4 != null) {
                relativeLayout4.setVisibility(0);
                if (textView8 != null) {
                    textView8.setText((CharSequence) string4);
                }
                final String string13 = getString(R.string.Contact21723_phone4_label);
                if (textView9 != null) {
                    textView9.setText((CharSequence) string13);
                }
                // Shown only when phones 1 to 3 are all empty.
                if (imageView4 != null && !b && !b2 && !b3) {
                    imageView4.setVisibility(0);
                }
                relativeLayout4.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.dialPhone(Contact21723.this, string4);
                    }
                });
            }
        }
        // The phone separator appears only when at least one phone row is shown and email, website
        // or address follows below it.
        if ((b || b2 || b3 || b4) && (b5 || b6 || b7)) {
            final View viewById = this.findViewById(R.id.phoneSeparator);
            if (viewById != null) {
                viewById.setVisibility(0);
            }
        }
        if (b5) {
            final RelativeLayout relativeLayout5 = (RelativeLayout) findViewById(R.id.emailLayout);
            final TextView textView10 = (TextView) findViewById(R.id.email);
            findViewById(R.id.emailIcon);
            if (relativeLayout5 != null) {
                relativeLayout5.setVisibility(0);
                if (textView10 != null) {
                    textView10.setText((CharSequence) string5);
                }
                final String s3 = string5;
                relativeLayout5.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        FeatureFlags.sendEmail(Contact21723.this, s3, "", "");
                    }
                });
                // A separator under email is needed only if a website or address row follows it.
                if (b6 || b7) {
                    final View viewById2 = this.findViewById(R.id.emailSeparator);
                    if (viewById2 != null) {
                        viewById2.setVisibility(0);
                    }
                }
            }
        }
        if (b6) {
            final RelativeLayout relativeLayout6 = (RelativeLayout) findViewById(R.id.websiteLayout);
            final TextView textView11 = (TextView) findViewById(R.id.website);
            findViewById(R.id.websiteIcon);
            if (relativeLayout6 != null) {
                relativeLayout6.setVisibility(0);
                if (textView11 != null) {
                    textView11.setText((CharSequence) string6);
                }
                final String s4 = string6;
                relativeLayout6.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        // A missing app for the URL is reported with a toast instead of letting
                        // the exception escape the click.
                        try {
                            FeatureFlags.openUrl(Contact21723.this, s4);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Contact21723.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The website separator is needed only if the address row follows it.
                if (b7) {
                    final View viewById3 = this.findViewById(R.id.websiteSeparator);
                    if (viewById3 != null) {
                        viewById3.setVisibility(0);
                    }
                }
            }
        }
        if (b7) {
            final RelativeLayout relativeLayout7 = (RelativeLayout) findViewById(R.id.addressLayout);
            final TextView textView12 = (TextView) findViewById(R.id.addressText);
            findViewById(R.id.addressIcon);
            if (relativeLayout7 != null) {
                relativeLayout7.setVisibility(0);
                if (textView12 != null) {
                    // The address resource is treated as HTML for display. Its plain text, with
                    // markup removed, is used for the map query and the contact.
                    textView12.setText((CharSequence) Html.fromHtml(string7));
                }
                final String coordinates = getString(R.string.Contact21723_address_coordinates);
                final String b10 = string7;
                relativeLayout7.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public final void onClick(final View view) {
                        String s = s2;
                        // Without a screen title, the map label falls back to the plain address
                        // text.
                        if (s.equals("")) {
                            s = Html.fromHtml(b10).toString();
                        }
                        // Coordinates take precedence when present; the address text is used for
                        // the map only if the coordinates string is empty.
                        if (!coordinates.equals("")) {
                            FeatureFlags.showMapAtCoordinates(Contact21723.this, coordinates, s);
                            return;
                        }
                        FeatureFlags.showMapAtAddress(Contact21723.this, Html.fromHtml(b10).toString(), s);
                    }
                });
            }
        }
        if (b9) {
            final TextView description = (TextView) this.findViewById(R.id.description);
            final View viewById4 = this.findViewById(R.id.descriptionSeparator);
            // The description separator is shown only if some row is shown above the description.
            if ((b || b2 || b3 || b4 || b5 || b6 || b7) && viewById4 != null) {
                viewById4.setVisibility(0);
            }
            if (description != null) {
                description.setVisibility(0);
                description.setText((CharSequence) Html.fromHtml(string9));
            }
        }
        this.findViewById(R.id.contentAdLayout);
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
        if (menuItem.getItemId() != R.id.add_contact) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The intent opens the contacts app's insert screen prefilled with this screen's data. The
        // activity title fills both name and company.
        final Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
        final String string = this.getString(R.string.Contact21723_activity_title);
        if (!string.equals("")) {
            intent.putExtra("name", (String) string);
            intent.putExtra("company", (String) string);
        }
        // s and s2 hold the last phone and type keys used. They start empty so the first non-empty
        // number gets the first slot even when phone 1 is empty, and slots fill without gaps.
        String s = "";
        String s2 = "";
        int n = 0;
        final String string2 = this.getString(R.string.Contact21723_phone1);
        if (!string2.equals("")) {
            final String string3 = this.getString(R.string.Contact21723_phone1_label);
            s = nextPhoneKey("");
            s2 = nextPhoneTypeKey("");
            intent.putExtra(s, (String) string2);
            final int phoneTypeForLabel = this.phoneTypeForLabel(string3);
            // A known label goes in as the integer type code. An unknown label goes in as a string
            // under the same type key.
            if (phoneTypeForLabel != 0) {
                intent.putExtra(s2, phoneTypeForLabel);
            }
            else {
                intent.putExtra(s2, (String) string3);
            }
            n = 0 + 1;
        }
        final String string4 = this.getString(R.string.Contact21723_phone2);
        if (!string4.equals("")) {
            final String string5 = this.getString(R.string.Contact21723_phone2_label);
            s = nextPhoneKey(s);
            s2 = nextPhoneTypeKey(s2);
            intent.putExtra(s, (String) string4);
            final int phoneTypeForLabel2 = this.phoneTypeForLabel(string5);
            if (phoneTypeForLabel2 != 0) {
                intent.putExtra(s2, phoneTypeForLabel2);
            }
            else {
                intent.putExtra(s2, (String) string5);
            }
            ++n;
        }
        final String string6 = this.getString(R.string.Contact21723_phone3);
        if (!string6.equals("")) {
            final String string7 = this.getString(R.string.Contact21723_phone3_label);
            s = nextPhoneKey(s);
            s2 = nextPhoneTypeKey(s2);
            intent.putExtra(s, (String) string6);
            final int phoneTypeForLabel3 = this.phoneTypeForLabel(string7);
            if (phoneTypeForLabel3 != 0) {
                intent.putExtra(s2, phoneTypeForLabel3);
            }
            else {
                intent.putExtra(s2, (String) string7);
            }
            ++n;
        }
        // The insert intent holds at most three phone numbers.
        if (n < 3) {
            // Phone 4 takes the next free slot only when phones 1 to 3 left one open. For example,
            // with phone 2 empty: phone 1 goes in "phone", phone 3 in "secondary_phone" and phone
            // 4 in "tertiary_phone". With all three present, phone 4 is dropped, because
            // nextPhoneKey would otherwise overwrite the third slot.
            final String string8 = this.getString(R.string.Contact21723_phone4);
            if (!string8.equals("")) {
                final String string9 = this.getString(R.string.Contact21723_phone4_label);
                final String nextPhoneKey = nextPhoneKey(s);
                final String nextPhoneTypeKey = nextPhoneTypeKey(s2);
                intent.putExtra(nextPhoneKey, (String) string8);
                final int phoneTypeForLabel4 = this.phoneTypeForLabel(string9);
                if (phoneTypeForLabel4 != 0) {
                    intent.putExtra(nextPhoneTypeKey, phoneTypeForLabel4);
                }
                else {
                    intent.putExtra(nextPhoneTypeKey, (String) string9);
                }
            }
        }
        final String string10 = this.getString(R.string.Contact21723_email);
        if (!string10.equals("")) {
            intent.putExtra("email", (String) string10);
            // 2 is the work type for email here and for postal below.
            intent.putExtra("email_type", 2);
        }
        final String string11 = this.getString(R.string.Contact21723_address_text);
        if (!string11.equals("")) {
            intent.putExtra("postal", Html.fromHtml(string11).toString());
            intent.putExtra("postal_type", 2);
        }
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
    protected void onToolbarSwatchReady(final int n, final int n2) {
        // A color of 0 means there is no swatch color, so the icons keep their original tint.
        if (n == 0) {
            return;
        }
        final ImageView imageView = (ImageView) this.findViewById(R.id.phone1Icon);
        if (imageView != null) {
            // SRC_IN repaints the icon in the swatch color while keeping its shape. Hidden icons
            // are tinted too, so they match if they are shown later.
            imageView.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView2 = (ImageView) this.findViewById(R.id.phone2Icon);
        if (imageView2 != null) {
            imageView2.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView3 = (ImageView) this.findViewById(R.id.phone3Icon);
        if (imageView3 != null) {
            imageView3.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView4 = (ImageView) this.findViewById(R.id.phone4Icon);
        if (imageView4 != null) {
            imageView4.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView5 = (ImageView) this.findViewById(R.id.emailIcon);
        if (imageView5 != null) {
            imageView5.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView6 = (ImageView) this.findViewById(R.id.websiteIcon);
        if (imageView6 != null) {
            imageView6.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
        final ImageView imageView7 = (ImageView) this.findViewById(R.id.addressIcon);
        if (imageView7 != null) {
            imageView7.setColorFilter(n, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.contact_us_main);
    }
}
