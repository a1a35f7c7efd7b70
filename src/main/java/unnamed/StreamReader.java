/*
 * Stream and file helpers: read all of a stream to text, make a directory with its parents, and
 * read or write a whole file as UTF-8 text, with the file calls turning failures into "" or
 * nothing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class StreamReader {
    /** Reads the stream to its end and closes it; an empty charset name means UTF-8. */
    public static String readString(InputStream in, String charsetName) throws IOException {
        // The resource statement closes the stream even when a read or the charset lookup throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException the
            // caller must handle.
            return charsetName == null || charsetName.isEmpty()
                    ? out.toString(StandardCharsets.UTF_8.name()) : out.toString(charsetName);
        }
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            // mkdirs also creates missing parents; its result is not checked, so a failure goes
            // unnoticed here.
            dir.mkdirs();
        }
    }

    /** The file's text, or "" when it can't be read. */
    public static String readText(String path) {
        try {
            return readString(new FileInputStream(path), "");
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeText(String content, String path) {
        // Opens without append, so an existing file is overwritten; write errors are swallowed.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
