/*
 * Robolectric tests of creating the SDK and of its attribute calls, each starting from a reset
 * static state. Stored attributes are checked through a fresh AttributesManager on the same
 * preferences, so the values must have reached storage, not only the SDK's memory.
 */
package cloud.priravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;

import cloud.priravo.sdk.AttributesManager;
import cloud.priravo.sdk.services.ReportEventService;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxiCloudSdkTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
    }

    @Test
    public void createBuildsAnInjectedSdkThatGetInstanceReturns() {
        final ProxiCloudSdk sdk = ProxiCloudSdk.create(SdkTestSupport.application(), "key");

        assertTrue(sdk instanceof ProxiCloudSdkImpl);
        final ProxiCloudSdkImpl impl = (ProxiCloudSdkImpl) sdk;
        // These four fields are set only if create ran injection on the instance it returns.
        assertNotNull(impl.internalApplicationBootstrapper);
        assertNotNull(impl.proxiCloudSdkStateManager);
        assertNotNull(impl.attributesManager);
        assertNotNull(impl.tcfManager);
        // create also sets the instance that getInstance returns.
        assertSame(sdk, ProxiCloudSdk.getInstance());
    }

    @Test
    public void getInstanceBeforeCreateKeepsTheInstanceItBuilds() {
        // Without create, getInstance after init has to build one instance and then keep returning
        // that same one.
        ProxiCloudSdk.init(SdkTestSupport.application());

        assertSame(ProxiCloudSdk.getInstance(), ProxiCloudSdk.getInstance());
    }

    @Test
    public void attributesAreKeptReadBackAndReported() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");

        sdk.setAttribute("plan", "gold");

        assertEquals(Collections.singletonMap("plan", "gold"), sdk.getAttributes());
        assertEquals(Collections.singletonMap("plan", "gold"),
                new AttributesManager(new Gson(), SdkTestSupport.settingsPreferences()).getAttributes());
        final JobScheduler jobScheduler = SdkTestSupport.application().getSystemService(JobScheduler.class);
        // Reporting the attributes is enqueued as work whose job id is the hash of
        // ReportEventService's class name.
        assertNotNull(jobScheduler.getPendingJob(ReportEventService.class.getName().hashCode()));
    }

    @Test
    public void invalidAttributesChangeNothingAndAreLogged() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        sdk.setAttribute("plan", "gold");

        // Invalid keys: the single call and the whole batch are dropped, so "tier" is not stored
        // either, and each of the two calls logs one error.
        sdk.setAttribute("bad key", "x");
        final Map<String, String> batch = new HashMap<>();
        batch.put("tier", "2");
        batch.put("bad key", "x");
        sdk.setAttributes(batch);

        assertEquals(Collections.singletonMap("plan", "gold"), sdk.getAttributes());
        assertEquals(2, SdkTestSupport.loggedErrors().size());
    }

    @Test
    public void attributesAreSetAndRemovedInBatches() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        final Map<String, String> batch = new HashMap<>();
        batch.put("plan", "gold");
        batch.put("tier", "2");

        sdk.setAttributes(batch);
        assertEquals(batch, sdk.getAttributes());

        // Removing one key leaves the other in storage; removeAllAttributes then empties both the
        // SDK's view and the stored copy.
        sdk.removeAttribute("tier");
        assertEquals(Collections.singletonMap("plan", "gold"),
                new AttributesManager(new Gson(), SdkTestSupport.settingsPreferences()).getAttributes());

        sdk.removeAllAttributes();
        assertTrue(sdk.getAttributes().isEmpty());
        assertTrue(new AttributesManager(new Gson(), SdkTestSupport.settingsPreferences()).getAttributes().isEmpty());
    }

    @Test
    public void aDisabledSdkKeepsNoAttributes() {
        final ProxiCloudSdkImpl sdk = SdkTestSupport.create("key");
        // Once the SDK is disabled, setAttribute stores nothing, either in memory or in
        // preferences.
        sdk.setEnabled(false);

        sdk.setAttribute("plan", "gold");

        assertTrue(sdk.getAttributes().isEmpty());
        assertTrue(new AttributesManager(new Gson(), SdkTestSupport.settingsPreferences()).getAttributes().isEmpty());
    }
}
