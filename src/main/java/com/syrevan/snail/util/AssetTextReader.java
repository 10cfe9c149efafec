/*
 * Reads a text file from the app's assets into one string, joining its lines with no separators.
 */
package com.syrevan.snail.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {
    public static String readAssetAsString(Context context, final String filename) {
        StringBuilder sb = new StringBuilder();
        try {
            final AssetManager assetManager = context.getAssets();
            final BufferedReader reader =
                    new BufferedReader(new InputStreamReader(assetManager.open(filename)));
            String line = "";
            // readLine strips line terminators and nothing is appended in their place, so a file
            // holding "a\nb" yields "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
