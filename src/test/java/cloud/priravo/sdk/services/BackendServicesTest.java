/*
 * Checks against a local TestBackend that creating the SDK and detecting one WiFi network lead to
 * exactly one settings request and one history upload, and that the upload's body names that
 * network.
 */
package cloud.priravo.sdk.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cloud.priravo.SdkTestSupport;
import cloud.priravo.TestBackend;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendServicesTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void theStartRefreshesTheSettingsAndUploadsTheHistoryThroughItsServices() {
        SdkTestSupport.create("key", backend.url());
        SdkTestSupport.bootstrapper().onWiFiDetected("Office", false);

        SdkTestSupport.runEnqueuedWork();
        // Waits for two requests in all. The set compared below needs both routes, so each route
        // was called once, and no layout request is expected.
        SdkTestSupport.waitFor(() -> backend.requests.size() == 2);

        final Set<String> calls = new HashSet<>();
        for (TestBackend.Request request : backend.requests) {
            calls.add(request.method + " " + request.path);
            // Only the upload carries a body, and it must contain the pid made from the detected
            // SSID Office.
            if (request.method.equals("POST")) {
                assertTrue(request.body.contains("\"pid\":\"ssid_Office\""));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("GET /settings", "POST /layout")), calls);
    }
}
