/*
 * Lists streams for the MODE extra and opens a tapped one with any app that plays video. streams
 * keeps the fetched array and names follows its order, so a list position picks the same element's
 * stream_url.
 */
package com.rentevex.iptvplayer2015;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyActivity3 extends ListActivity {

    private JSONArray streams = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url=this.getResources().getString(R.string.host);
        // Only the credentials are encoded, so an & in a password stays inside its own parameter.
        String apiHost="http://api-proxy.example/androidApi.php?url="+url+"&mode="+getIntent().getStringExtra("MODE")
                +"&username="+Uri.encode(getIntent().getStringExtra("USERNAME"))+"&password="+Uri.encode(getIntent().getStringExtra("PASSWORD"));
        ArrayList<String> names = new ArrayList<String>();
        try {
            // get() blocks until the fetch finishes. A failed fetch or parse leaves streams as the
            // empty array and the list empty. If a later item lacks name, the names added before
            // it are kept.
            streams = new JSONArray(new AccountInfo.FetchJson().execute(apiHost).get());
            for (int i = 0; i < streams.length(); i++) {
                names.add(streams.getJSONObject(i).getString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streams.optJSONObject(position).optString("stream_url")), "video/*");
        startActivity(intent);
    }
}
