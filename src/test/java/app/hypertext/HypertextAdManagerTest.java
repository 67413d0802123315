/*
 * Checks that HypertextAdManager requests the show and click monitor addresses that an ad answer
 * carries. Setup starts a JDK HttpServer on a loopback port that records the path of each request
 * in a list, and builds an AdResponse whose nested monitor_url entry points show_url and click_url
 * at that server. The test reports a show, polls until "/show" arrives, then does the same for a
 * click and "/click".
 */
package app.hypertext;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.model.AdResponse;

/** A hypertext word ad's show and click reach the monitor addresses its answer carries. */
@RunWith(RobolectricTestRunner.class)
public class HypertextAdManagerTest {
    /**
     * A copy-on-write list, because the server's handler thread adds paths while the test thread
     * reads them.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private AdResponse ad;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the monitor
        // addresses.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String monitor = "http://127.0.0.1:" + server.getAddress().getPort();
        ad = new AdResponse(new JSONObject("{\"afd\":{\"ad\":[{\"adInfo\":[{\"material\":[{\"info\":[{\"monitor_url\":"
                + "[{\"show_url\":\"" + monitor + "/show\",\"click_url\":\"" + monitor + "/click\"}]}]}]}]}]}}"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 seconds, because the request reaches the server's
     * thread some time after the report call returns.
     */
    private void await(String call) throws InterruptedException {
        for (int i = 0; i < 250 && !calls.contains(call); i++) {
            Thread.sleep(20);
        }
        // On failure, the message lists every path that did arrive.
        assertTrue(calls.toString(), calls.contains(call));
    }

    @Test
    public void aShownAdAndAClickedAdRequestTheirMonitorUrls() throws Exception {
        new HypertextAdManager().reportShow(ad);
        await("/show");
        new HypertextAdManager().reportClick(ad);
        await("/click");
    }
}
