// Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage): holds the image file
// and the link shared with it; utils.ShareBuilder hands them to Android's share chooser.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final File file;
    private String targetUrl;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public File getFile() {
        return file;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
