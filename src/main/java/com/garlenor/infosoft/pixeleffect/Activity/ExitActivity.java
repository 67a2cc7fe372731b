/*
 * Shows an exit screen with a grid of other apps loaded from a remote JSON catalog. It also has a
 * cancel button that returns to StartActivity and an exit button that only finishes this screen.
 * fetchApps sends a Volley request behind a progress dialog, and onAppsLoaded fills three parallel
 * lists, shuffles them in step, binds the grid and opens an entry's path when it is tapped. Back
 * presses are ignored, so the user must pick one of the two buttons.
 */
package com.garlenor.infosoft.pixeleffect.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.AppListAdapter;

import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity {

    private ImageView cancelButton, exitButton;
    /**
     * images and names feed the grid adapter, while paths stays here for click lookup; index i in
     * each list describes the same catalog entry.
     */
    private ArrayList<String> images, names;
    public ArrayList<String> paths;
    private GridView gridView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        cancelButton = findViewById(R.id.iv_canel);
        exitButton = findViewById(R.id.iv_exit);
        gridView = findViewById(R.id.gv_top_grossing);
        images = new ArrayList<>();
        names = new ArrayList<>();
        paths = new ArrayList<>();
        // Without an active network no request is sent, no adapter is set, and the grid stays
        // empty.
        if(isNetworkAvailable()){
            fetchApps();
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts StartActivity and finishes this screen, so the exit screen is not
                // kept on the back stack.
                Intent intent = new Intent(ExitActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
                isNetworkAvailable();

            }
        });



        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void fetchApps() {
        // The dialog is shown as not cancelable, so it stays until one of the two listeners below
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(ExitActivity.this, "Please wait...", "Fetching data...", false, false);
        // method 1 is POST
        JsonObjectRequest jsonRequest = new JsonObjectRequest(1, System.getProperty("apps.catalog.url", "http://catalog.example/nbapps/appslist.php"),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                onAppsLoaded(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Every Volley error, whatever its cause, shows the same toast and leaves
                        // the grid empty.
                        Toast.makeText(ExitActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                    }
                });

        Volley.newRequestQueue(this).add(jsonRequest);
    }



    public void onAppsLoaded(JSONObject response) {


        try {
            // A missing "api" array or a missing field throws JSONException, which ends the loop;
            // entries added before it remain and are still shown.
            JSONArray array = response.getJSONArray("api");

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                images.add(object.getString("image"));
                names.add(object.getString("name"));
                paths.add(object.getString("path"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Collections.shuffle makes its random draws from the list size alone, so equal-length
        // lists given Randoms with one seed get the same permutation. For example, if the entry at
        // index 0 moves to index 4 in images, it moves to index 4 in names and paths as well.
        long seed = System.nanoTime();
        Collections.shuffle(images, new Random(seed));
        Collections.shuffle(names, new Random(seed));
        Collections.shuffle(paths, new Random(seed));

        // Only images and names go to the adapter; the grid position is later used as an index
        // into paths.
        gridView.setAdapter(new AppListAdapter(ExitActivity.this, images, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Because the lists were shuffled in step, position selects the path of the tapped
                // tile.
                marketIntent.setData(Uri.parse(paths.get(position)));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Leaving this empty without calling super swallows the back key.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Returns false when there is no active network, and true when the active one is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
