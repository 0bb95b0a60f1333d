/*
 * Checks NetworkChecker.isNetworkAvailable against the active network set on Robolectric's
 * ConnectivityManager shadow: a connected Wi-Fi or mobile network counts, while an ethernet
 * network or no active network does not.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shadow serves every case, and each case replaces its active network before a fresh
     * NetworkChecker reads it.
     */
    private final ShadowConnectivityManager connectivityManager = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

    private boolean availableWith(int type)
    {
        // Every case is CONNECTED and marked available, so only the network type differs.
        connectivityManager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        return new NetworkChecker(context).isNetworkAvailable();
    }

    @Test
    public void onlyConnectedWifiOrMobileCounts()
    {
        assertTrue(availableWith(ConnectivityManager.TYPE_WIFI));
        assertTrue(availableWith(ConnectivityManager.TYPE_MOBILE));
        assertFalse(availableWith(ConnectivityManager.TYPE_ETHERNET));
        // A null active network must also count as unavailable.
        connectivityManager.setActiveNetworkInfo(null);
        assertFalse(new NetworkChecker(context).isNetworkAvailable());
    }
}
