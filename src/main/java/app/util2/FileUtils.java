/*
 * Helpers for file handling: a header pattern for extracting download file names, human-readable
 * size formatting, and deletion.
 */
package app.util2;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class FileUtils {
    /**
     * Regex used on 'Content-Disposition' headers
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
            Pattern.CASE_INSENSITIVE);

    public static String formatSize(long size){
        String info;
        if(size >= (1024 * 1024 * 1024)){
            info = String.format(Locale.CHINA, "%.2f GB", 1f * size/(1024 * 1024 * 1024));
        }else if(size >= (1024 * 1024)){
            float mb = 1f * size/(1024 * 1024);
            // Values above 100 drop the decimal, so 150 MiB gives "150 MB", while 1536 bytes gives
            // "1.5 KB".
            if(mb > 100){
                info = String.format("%.0f MB", mb);
            }else
            {
                info = String.format("%.1f MB", mb);
            }
        }else if(size >= 1024){
            float kb = 1f * size/1024;
            if(kb > 100){
                info = String.format("%.0f KB", kb);
            }else{
                info = String.format("%.1f KB", kb);
            }
        }else{
            // Below 1024 bytes the exact count is shown, for example "512 B".
            info = String.format(Locale.CHINA, "%d B", size);
        }
        return info;
    }


    public static boolean delete(File file) {
        return file.delete();
    }
}
