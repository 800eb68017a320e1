/*
 * Login screen. The button saves the typed username and password to the private "UserInfo"
 * preferences and opens Services with them as extras. When "Autostart" there equals "yes",
 * onCreate opens Services at once with the saved pair.
 */
package com.rentevex.iptvplayer2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class MyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        final SharedPreferences pref = getSharedPreferences("UserInfo", MODE_PRIVATE);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String username = ((EditText) findViewById(R.id.username)).getText().toString();
                String password = ((EditText) findViewById(R.id.password)).getText().toString();
                // commit() writes synchronously before Services starts, so a later launch with
                // Autostart set reads these values.
                pref.edit().putString("USERNAME", username).putString("PASSWORD", password).commit();
                login(username, password);
            }
        });
        // A missing key gives "", so autostart runs only for exactly "yes"; credentials that were
        // never saved are sent as empty strings.
        if (pref.getString("Autostart", "").equals("yes")) {
            login(pref.getString("USERNAME", ""), pref.getString("PASSWORD", ""));
        }
    }

    private void login(String username, String password) {
        Intent intent = new Intent(getApplicationContext(), Services.class);
        intent.putExtra("USERNAME", username);
        intent.putExtra("PASSWORD", password);
        startActivity(intent);
    }
}
