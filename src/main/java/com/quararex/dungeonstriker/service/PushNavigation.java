/*
 * Turns push payloads into navigation intents and display text. Both intent builders start from
 * SplashActivity and switch to BaseWebViewActivity only when a page URL is found. They then add
 * CLEAR_TOP and NEW_TASK so the activity can be started from a non-activity context.
 * buildPushIntent looks for the URL in the custom-content JSON when one is given, and otherwise in
 * a "custom_content" object nested inside the message text itself; resolveDisplayText applies the
 * same split to choose what text to show. Parse failures are caught and logged rather than thrown.
 */
package com.quararex.dungeonstriker.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.main.SplashActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNavigation {
    static final String TAG = PushNavigation.class.getSimpleName();

    public static final String STATUS_POST_ID_KEY = "status.post_id";
    public static final String PAGE_URL_KEY = "page_url";
    public static final String PAGE_TITLE_KEY = "page_title";

    public static void startPushNavigation(Context context, String title,
            String description, String customContentString) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Only a page_url retargets the intent to the web page; malformed JSON or custom content
        // without page_url keeps the Splash intent.
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull(PAGE_URL_KEY)) {

                    String url = customJson.getString(PAGE_URL_KEY);
                    ToastUtils.log("url:", url);
                    // Unlike buildPushIntent, this path sets only web_url and web_name, and always
                    // uses the web_inquire title.
                    intent.setClass(context, BaseWebViewActivity.class)
                            .putExtra("web_url", url)
                            .putExtra("web_name",
                                    context.getResources().getString(
                                            R.string.web_inquire));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Intent buildPushIntent(Context context, String title,
            String description, String customContentString) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Custom content, when present, takes priority; the message text is then never searched
        // for a URL.
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customContent = new JSONObject(customContentString);
                ToastUtils.log(TAG, customContent.toString());
                if (!customContent.isNull(PAGE_URL_KEY)) {
                    String url = customContent.getString(PAGE_URL_KEY);
                    intent = new Intent(context, BaseWebViewActivity.class);
                    intent.putExtra("web_url", url);
                    intent.putExtra("url", url);
                    intent.putExtra("web_id", -1);
                    // A missing or JSON-null page_title falls back to the web_inquire string.
                    String PAGE_TITLE = customContent.isNull(PAGE_TITLE_KEY)
                            ? null : customContent.getString(PAGE_TITLE_KEY);
                    if (PAGE_TITLE == null) {
                        PAGE_TITLE = context.getResources().getString(
                                R.string.web_inquire);
                    }
                    intent.putExtra("web_name", PAGE_TITLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no custom content the message is parsed as JSON:
            // {"custom_content":{"page_url":"u","page_title":"T"}} yields url u and title T, while
            // a plain-text message yields null and the Splash intent is kept.
            String url = extractPageUrl(description);
            if (!TextUtils.isEmpty(url)) {
                intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra("web_url", url);
                intent.putExtra("url", url);
                intent.putExtra("web_id", -1);
                String PAGE_TITLE = extractPageTitle(description);
                if (PAGE_TITLE == null) {
                    PAGE_TITLE = context.getResources().getString(
                            R.string.web_inquire);
                }
                intent.putExtra("web_name", PAGE_TITLE);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the message unchanged when custom content exists; otherwise returns the
     * "description" field of the message parsed as JSON, so {"description":"Hi"} gives Hi and an
     * unparsable message gives an empty string.
     */
    public static String resolveDisplayText(String description,
            String customContentString) {

        if (TextUtils.isEmpty(customContentString)) {
            return extractDescription(description);

        }
        return description;

    }

    /**
     * Reads page_url from the custom_content object inside the given JSON text; returns null when
     * the text is not JSON or either key is missing.
     */
    private static String extractPageUrl(String customContentJson) {
        String pageUrl = null;
        JSONObject json;
        try {
            json = new JSONObject(customContentJson);
            pageUrl = json.getJSONObject("custom_content").getString(
                    PAGE_URL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageUrl;

    }

    /**
     * Same lookup as extractPageUrl but for page_title; a null result makes buildPushIntent use
     * the web_inquire string.
     */
    private static String extractPageTitle(String customContentJson) {
        String pageTitle = null;
        JSONObject json;
        try {
            json = new JSONObject(customContentJson);
            pageTitle = json.getJSONObject("custom_content").getString(
                    PAGE_TITLE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageTitle;

    }

    /**
     * Starts from an empty string so a failed parse still returns displayable text rather than
     * null.
     */
    private static String extractDescription(String description) {
        String displayText = "";
        JSONObject descriptionJson;
        try {
            descriptionJson = new JSONObject(description);
            displayText = descriptionJson.getString("description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayText;
    }
    
    
}
