/*
 * Shows an account's details. onCreate reads the username and password from the launching intent,
 * builds a user_info request to a proxy API, and waits for FetchJson to return the response body.
 * The user_info object in that JSON then fills five text views: expiry date, trial flag, username,
 * status and max connections. If no body arrives, an error is logged and no view is filled. If a
 * JSON error occurs, it stops the filling at the field that failed.
 */
package com.rentevex.iptvplayer2015;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_info);

        String username = getIntent().getStringExtra("USERNAME");
        String password=getIntent().getStringExtra("PASSWORD");
        String url=this.getResources().getString(R.string.host);
        // Uri.encode keeps characters such as & or = in the credentials from breaking the query
        // string, while the host resource value is appended unchanged.
        String apiHost="http://api-proxy.example/androidApi.php?url="+url+"&mode=user_info&username="+Uri.encode(username)+"&password="+Uri.encode(password);
        String jsonStr=null;
        try {
            // get() makes onCreate wait for doInBackground, so jsonStr ends up holding the body,
            // or it stays null if the task is interrupted or throws.
            jsonStr= new FetchJson().execute(apiHost).get();
        }  catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (jsonStr!=null) {
            JSONObject jsonUserInfo;
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                jsonUserInfo = jsonObj.getJSONObject("user_info");
                String jsonUsername= jsonUserInfo.getString("username");
                String status= jsonUserInfo.getString("status");
                String maxcon= jsonUserInfo.getString("max_connections");

                // A JSON null exp_date comes back from getString as the text null, and that case
                // is shown as unlimited.
                if (jsonUserInfo.getString("exp_date").equals("null"))
                {
                    TextView texpdate = (TextView) findViewById(R.id.texpdate);
                    texpdate.setText("Expire date:"+"Unlimited");
                }
                else {
                    // exp_date is taken as seconds since the epoch, and getLong also accepts it as
                    // a numeric string.
                    Long longexp=jsonUserInfo.getLong("exp_date");
                    java.util.Date date=new Date(longexp *1000L); // *1000 is to convert seconds to milliseconds
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy"); // the format of your date
                    // The date is rendered in a fixed GMT+2 zone rather than the device zone, so
                    // an expiry at 23:00 UTC shows as the following day.
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+2")); // give a timezone reference for formatting
                    String convertedDate = sdf.format(date);
                    TextView texpdate = (TextView) findViewById(R.id.texpdate);
                    texpdate.setText("Expire date:"+convertedDate);

                }

                // is_trial is compared as text: "0" shows No, "1" shows Yes, and any other value
                // leaves the trial view as the layout set it.
                if (jsonUserInfo.getString("is_trial").equals("0")) {
                    String istrial="No";
                    TextView tistrial = (TextView) findViewById(R.id.tistrial);
                    tistrial.setText("Trial account:"+istrial);
                }
                if (jsonUserInfo.getString("is_trial").equals("1")) {
                    String istrial="Yes";
                    TextView tistrial = (TextView) findViewById(R.id.tistrial);
                    tistrial.setText("Trial account:"+istrial);
                }
                TextView tusername = findViewById(R.id.tusername);
                tusername.setText("Username:"+jsonUsername);

                TextView tstatus = findViewById(R.id.tstatus);
                tstatus.setText("Status:"+status);

                TextView tmaxcon = findViewById(R.id.tmaxcon);
                tmaxcon.setText("Max connections:"+maxcon);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // When this branch runs, every text view keeps its layout default.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

    }
    /**
     * Being static, the task holds no reference to the activity, and its only parameter is the
     * full request URL.
     */
    static class FetchJson extends AsyncTask<String, String, String> {



        @Override
        protected String doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            String url=params[0];
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, 1);

            return jsonStr;

        }


    }
}
