/*
 * Tests ApiClient.postForm under Robolectric against a local ApiServer that serves a temporary
 * folder. Before each test the folder gets one empty gif1.gif and ApiConfig.imageListUrl is
 * pointed at the server's list endpoint, and after each test the server is stopped. The tests
 * cover an accepted form, a rejected form and a connected VPN.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception
    {
        folder.newFile("gif1.gif");
        // Port 0 lets the system pick a free port, and url() reports the one actually bound.
        server = new ApiServer(folder.getRoot(), 0);
        // ApiConfig.imageListUrl is static, so each test overwrites what an earlier one left
        // there.
        ApiConfig.imageListUrl = server.url() + "image_list.php";
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    private static ArrayList<String> list(String value)
    {
        return new ArrayList<>(Collections.singletonList(value));
    }

    @Test
    public void postFormReturnsTheBodyOnlyWhenTheServerAccepts()
    {
        ApiClient apiClient = new ApiClient(context);
        assertEquals("[\"" + server.url() + "gif1.gif\"]", apiClient.postForm(ApiConfig.imageListUrl, list(ApiConfig.packageParam), list("livewallpaper.pkg")));
        // With a field name other than ApiConfig.packageParam the stub answers status 400, and the
        // test expects null for that.
        assertNull(apiClient.postForm(ApiConfig.imageListUrl, list("other"), list("livewallpaper.pkg")));
    }

    @Test
    public void postFormSendsNothingWhileAVpnIsConnected()
    {
        // Adds a connected network of type TYPE_VPN to the ConnectivityManager shadow.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).addNetwork(ShadowNetwork.newInstance(9),
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        // This is the same form the first test had accepted, so a null here comes from the VPN
        // alone.
        assertNull(new ApiClient(context).postForm(ApiConfig.imageListUrl, list(ApiConfig.packageParam), list("livewallpaper.pkg")));
    }
}
