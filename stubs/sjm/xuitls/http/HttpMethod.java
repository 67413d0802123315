// Stands in for the HTTP library's request methods; POST, PUT and PATCH carry a body.
package sjm.xuitls.http;

public enum HttpMethod {
    GET("GET"), POST("POST"), PUT("PUT"), PATCH("PATCH"), HEAD("HEAD"), MOVE("MOVE"),
    COPY("COPY"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE"), CONNECT("CONNECT");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static boolean permitsRequestBody(HttpMethod method) {
        return method == POST || method == PUT || method == PATCH;
    }
}
