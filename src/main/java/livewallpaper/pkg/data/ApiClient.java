/*
 * Sends form-encoded POST requests with OkHttp and returns the response body as a string, but only
 * after checking through ConnectivityManager that no VPN is in use. postForm calls isVpnActive
 * before building anything. Both methods swallow exceptions, so a failure comes back as null or
 * false instead of an exception. The Context given to the constructor is used only to look up the
 * connectivity service.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    Context context;

    public ApiClient(Context context){
        this.context=context;
    }

    /**
     * Returns true when a VPN appears to be in use, and false on any exception, so a failed check
     * counts as no VPN. It first gathers the networks that are connected or connecting. On
     * Lollipop and later it looks for TYPE_VPN among them; on older platforms it checks the
     * interface names instead.
     */
    private boolean isVpnActive() {
        try
        {
            List<NetworkInfo> networkInfos = new ArrayList<>();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // getAllNetworks exists only from API 21, hence the version split; a null
                // NetworkInfo, for a network that went away meanwhile, is skipped.
                for (Network network : connectivityManager.getAllNetworks())
                {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.isConnectedOrConnecting()) {networkInfos.add(info);}
                }
            }
            else
            {
                for (NetworkInfo info : connectivityManager.getAllNetworkInfo())
                {
                    if (info.isConnectedOrConnecting()) {networkInfos.add(info);}
                }
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                boolean isActive = false;
                for (NetworkInfo info : networkInfos)
                {
                    // The OR-assignment keeps the result true once any collected network is a VPN,
                    // whatever comes after it.
                    isActive |= info.getType() == ConnectivityManager.TYPE_VPN;
                }
                return isActive;
            }
            else
            {
                // Older platforms: look for an active tunnel interface
                List<String> iface = new ArrayList<>();
                try
                {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
                    {
                        // Down interfaces are skipped, so only a tunnel that is currently up
                        // matches the name check below.
                        if (!networkInterface.isUp()) {continue;}
                        iface.add(networkInterface.getName());
                    }
                }
                catch (Exception e) {}
                return iface.contains("tun0");
            }
        }
        catch (Exception ex){}
        return false;
    }
    // Posts the key/value pairs as a form; no request is made while a VPN is active
    public String postForm(String urlString, ArrayList<String> keys, ArrayList<String> values)
    {
        try
        {
            // With a VPN active this branch is skipped and the method returns null, the same
            // result as a failed request.
            if(isVpnActive()==false)
            {
                FormBody.Builder builder = new FormBody.Builder();
                // Keys and values pair up by index; if values is shorter, the out-of-range
                // exception is caught and null is returned.
                for(int i=0; i<keys.size(); i++)
                {builder.add(keys.get(i),values.get(i));}

                // Only spaces are escaped, so "a b.php" becomes "a%20b.php"; every other character
                // is passed through unchanged.
                urlString=urlString.replace(" ","%20");
                FormBody formBody = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(urlString);
                requestBuilder.post(formBody);
                Request request = requestBuilder.build();
                // A new client is built on each call, with one-minute connect, read and write
                // timeouts; execute blocks, so this must run off the Android main thread.
                Response response = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build().newCall(request).execute();
                String jsonString = null;
                // Non-2xx statuses give null; string() reads the whole body and closes it.
                if(response.isSuccessful()){jsonString=response.body().string();}
                else {response.close();}
                return jsonString;
            }
        }
        catch (Exception e) {e.printStackTrace();}
        return null;
    }
}
