/*
 * Reads one long from a file and keeps it in a static field so later calls skip the file. The file
 * path and the field separator are both produced by StringFog.decrypt on each uncached call.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import okhttp3.internal.connection.StringFog;

public class FileValueReader {

    private static final String DECODED_TEXT = StringFog.decrypt(new byte[]{},
            new byte[]{});

    // 缓存读取到的值，-1 表示尚未读取
    private static long cachedValue = -1;

    // 读取文件首行，按分隔符拆分后解析第二段为long并缓存
    // @return    读取到的值，失败返回-1
    public static long readCachedLong() {
        // The -1 marker also stands for a failed read, so after any failure, or when the parsed
        // number is itself -1, the next call reads the file again.
        if (cachedValue != -1) {
            return cachedValue;
        }
        Reader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(StringFog.decrypt(new byte[]{}, new byte[]{}));
            // The buffer holds 4 * 1024 = 4096 chars, though only the first line is ever read.
            bufferedReader = new BufferedReader(fileReader, 4 * 1024);
            final String value = bufferedReader.readLine();
            if (value != null) {
                String[] parts = value.split(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // A line that lacks the separator splits into one part, so cachedValue keeps its
                // earlier value.
                if (parts != null && parts.length > 1) {
                    // Only the second field is parsed; text that is not a plain decimal long
                    // throws NumberFormatException, which is caught below, and the method returns
                    // -1.
                    cachedValue = Long.parseLong(parts[1]);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps; the separate close
            // below covers the case where only fileReader was created.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedValue;
    }

}
