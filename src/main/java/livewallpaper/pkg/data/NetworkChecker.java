/*
 * Reports whether the device's active network is Wi-Fi or mobile data and is connected or
 * connecting. The result is both returned and kept in the connected field; exceptions are
 * swallowed.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker
{
    Context context;
    boolean connected = false;
    ConnectivityManager connectivityManager;
    public NetworkChecker(Context context)
    {
        this.context=context;
    }
    public boolean isNetworkAvailable()
    {
        try
        {
            connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
            // Reset on each call so that a true from an earlier call does not carry over.
            connected=false;
            if (activeNetwork != null)
            {
                // Any other network type, such as ethernet or VPN, leaves the result false even
                // when connected.
                if (activeNetwork.getType()==ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting())
                {connected=true;}
                if (activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting())
                {connected=true;}
            }
            else
            {connected=false;}
        }
        catch (Exception ex) {}
        return connected;
    }
}
