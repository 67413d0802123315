// Stands in for the host's plug-in bridge (api.PluginHost), which the host sets when it starts: of
// the methods the plug-in calls by name, it answers detectFileCharset, the charset of a text file
// read from its first bytes (UTF-16 with a byte order mark, else UTF-8 while they are valid UTF-8,
// else GB18030), and nothing to the others.
package host;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import api.PluginHost;

public class HostPlugins extends PluginHost {
    @Override
    public Object invoke(String method, Object... args) {
        if (!"detectFileCharset".equals(method) || args.length == 0 || !(args[0] instanceof String)) {
            return null;
        }
        byte[] head = new byte[64 * 1024];
        int n = 0;
        try (InputStream in = new FileInputStream((String) args[0])) {
            for (int read; n < head.length && (read = in.read(head, n, head.length - n)) > 0; ) {
                n += read;
            }
        } catch (IOException e) {
            return null;
        }
        int first = n > 0 ? head[0] & 0xff : 0;
        int second = n > 1 ? head[1] & 0xff : 0;
        if (first == 0xfe && second == 0xff || first == 0xff && second == 0xfe) {
            return "UTF-16";
        }
        // A sequence cut off at the end of the bytes read is no fault: more input would follow.
        boolean utf8 = !StandardCharsets.UTF_8.newDecoder()
                .decode(ByteBuffer.wrap(head, 0, n), CharBuffer.allocate(n), false).isError();
        return utf8 ? "UTF-8" : "GB18030";
    }
}
