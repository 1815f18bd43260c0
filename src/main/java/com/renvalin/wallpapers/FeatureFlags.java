/*
 * Builds the intents for dialling, mailing, browsing and maps and starts them from the given
 * screen; isWallpaperDisabled always answers false.
 */
package com.renvalin.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** The intents that the screens hand to other apps, and the features that the app turns off. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static void dialPhone(Activity activity, String number) {
        // Uri.fromParts encodes the number as the scheme-specific part, so spaces or symbols in it
        // don't break the URI.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        // The recipient is appended as is, without encoding.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }

    // Throws ActivityNotFoundException when no app opens the URL; the caller reports it.
    public static void openUrl(Activity activity, String url) {
        view(activity, url);
    }

    // coordinates is "lat,lng"; the label names the pin.
    public static void showMapAtCoordinates(Activity activity, String coordinates, String label) {
        // Example: coordinates 1.5,2.5 and label A B give geo:1.5,2.5?q=1.5,2.5(A%20B), where the
        // q part places the labelled pin.
        view(activity, "geo:" + coordinates + "?q=" + coordinates + "(" + Uri.encode(label) + ")");
    }

    public static void showMapAtAddress(Activity activity, String address, String label) {
        // The 0,0 centre with a query asks the maps app to search for the encoded address.
        view(activity, "geo:0,0?q=" + Uri.encode(address));
    }

    private static void view(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
