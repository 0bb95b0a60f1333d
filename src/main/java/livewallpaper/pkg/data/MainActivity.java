/*
 * Shows a list of images fetched from the API server and records which one the user taps. onCreate
 * sets up the RecyclerView and checks the network, then posts the package name from a background
 * thread and hands the response to showImages on the UI thread. showImages refills the shared
 * ApiConfig.imageNames list, and its click listener stores the tapped name in
 * ApiConfig.wallpaperName.
 */
package livewallpaper.pkg.data;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;

import livewallpaper.pkg.R;

public class MainActivity extends Activity
{
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without a network the method returns before any adapter is set, so the RecyclerView
        // keeps no adapter at all.
        if (!new NetworkChecker(this).isNetworkAvailable())
        {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The post runs off the main thread, and runOnUiThread brings the result back because
        // showImages touches views.
        new Thread(() ->
        {
            String json = new ApiClient(this).postForm(ApiConfig.imageListUrl,
                    new ArrayList<>(Collections.singletonList(ApiConfig.packageParam)),
                    new ArrayList<>(Collections.singletonList(getPackageName())));
            runOnUiThread(() -> showImages(json));
        }).start();
    }

    void showImages(String json)
    {
        // Clearing first keeps a second call from appending duplicates to the shared list.
        ApiConfig.imageNames.clear();
        try
        {
            // A response that does not parse, including null from a failed post, is caught below,
            // and the adapter gets whatever names were added before that, possibly none.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++)
            {ApiConfig.imageNames.add(array.getString(i));}
        }
        catch (Exception e) {}
        ImageAdapter imageAdapter = new ImageAdapter(this, ApiConfig.imageNames);
        // The position is looked up in ApiConfig.imageNames at click time, not when the listener
        // is made.
        imageAdapter.setOnItemClickListener((view, position) -> ApiConfig.wallpaperName = ApiConfig.imageNames.get(position));
        recyclerView.setAdapter(imageAdapter);
    }
}
