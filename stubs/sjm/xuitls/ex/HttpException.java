// Stands in for the HTTP library's error for a reply with a failing status code.
package sjm.xuitls.ex;

import java.io.IOException;

public class HttpException extends IOException {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
