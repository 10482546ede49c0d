/*
 * Builds a view intent for a site page and launches it as a new task. The page is prefixed with
 * the host string resource unless it already starts with that host.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page of the shop's site in the browser: the host itself, or a path taken relative to
 * the host, such as "info/politikaconf".
 */
class SiteInterlink {

    void go(String page, Context context) {
        String host = context.getString(R.string.host);
        // A relative path becomes host plus path. A page that already begins with the host passes
        // through unchanged, so callers may pass either form.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.startsWith(host) ? page : host + page));
        // Order and Order_send pass the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
