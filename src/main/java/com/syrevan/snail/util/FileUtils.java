/*
 * Turns app files into content URIs that other apps can open through the app's FileProvider.
 */
package com.syrevan.snail.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUtils {

    /**
     * A content URI from the app's MyFileProvider, which other apps may read once granted; the file
     * must lie under one of the provider's paths.
     */
    public static Uri getUri(Context context, File file) {
        // The authority string must equal the one the provider declares in the manifest, or no URI
        // can be built.
        return FileProvider.getUriForFile(context, "com.syrevan.snail.fileprovider", file);
    }
}
