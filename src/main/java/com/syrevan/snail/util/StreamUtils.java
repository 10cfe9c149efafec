/*
 * Saves a stream to a file, creating the target folder first and always closing the stream.
 */
package com.syrevan.snail.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /**
     * Copies the whole stream into dir/fileName, replacing a file of that name, and closes the
     * stream. The folder is created when missing.
     */
    public static File copyToFile(InputStream input, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            // The stream is closed here too, since the try block below that would close it is
            // never reached.
            input.close();
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, fileName);
        // input is taken as a resource so it is closed together with the output, even when reading
        // or writing throws.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end, and only the bytes actually read are written, so a short
            // last chunk is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
