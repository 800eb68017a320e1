/*
 * Acts as a hub that hands the intent's username and password on to the screens it opens. Of the
 * three buttons, two open MyActivity3 with MODE set to live or vod, and the third opens
 * AccountInfo, each passing the same credentials along. The options menu offers an about dialog
 * and a settings dialog. The settings dialog reads the Autostart entry from the private UserInfo
 * preferences and writes it back as yes or no.
 */
package com.rentevex.iptvplayer2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class Services extends Activity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case R.id.action_about:{
                // The OK listener does nothing, because AlertDialog buttons already dismiss the
                // dialog when clicked.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("IPTV Player v1.6");
                alertDialog.setMessage("This app allows you to stream Live & VOD content.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
                return true;}
            case R.id.action_settings:{
                final Dialog dialog=new Dialog(this);
                dialog.setContentView(R.layout.settings);
                dialog.setTitle("Settings");
                dialog.setCancelable(true);

                // Only the exact stored value yes checks the box, so a missing key (read as "") or
                // no leaves it unchecked.
                final CheckBox autostartBox = dialog.findViewById(R.id.rd_1);
                SharedPreferences pref = getSharedPreferences("UserInfo", MODE_PRIVATE);
                String autostart=pref.getString("Autostart","");
                if (autostart.equals("yes")) {
                    autostartBox.setChecked(true);
                }
                else
                {
                    autostartBox.setChecked(false);
                }
                Button button = dialog.findViewById(R.id.SaveSettingsButton);
                // Saving happens only through this button, and backing out of the cancelable
                // dialog discards any change to the checkbox.
                button.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (autostartBox.isChecked()) {

                            SharedPreferences settings1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings1.edit();

                            editor.putString("Autostart", "yes");

                            // commit writes synchronously, so the new value is stored before the
                            // dialog closes, and its boolean result is not checked.
                            editor.commit();
                            dialog.dismiss();
                        } else {

                            SharedPreferences settings1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings1.edit();

                            editor.putString("Autostart", "no");

                            editor.commit();
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();
                return true;}
            default:
                // Any item not handled above goes to the Activity default handling.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        Button livebutton=findViewById(R.id.button2);
        // These are final so the anonymous listeners below can capture them, and they are
        // forwarded as they are even when the launching intent lacked the extras.
        final String username = getIntent().getStringExtra("USERNAME");
        final String password=getIntent().getStringExtra("PASSWORD");

        livebutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The live and vod buttons start the same activity and differ only in the MODE
                // extra.
                Intent intent = new Intent(getApplicationContext(), MyActivity3.class);
                intent.putExtra("MODE", "live");
                intent.putExtra("USERNAME", username);
                intent.putExtra("PASSWORD", password);
                startActivity(intent);

            }
        });
        Button vodbutton=findViewById(R.id.button3);

        vodbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MyActivity3.class);
                intent.putExtra("MODE", "vod");
                intent.putExtra("USERNAME", username);
                intent.putExtra("PASSWORD", password);
                startActivity(intent);

            }
        });
        Button accbutton=findViewById(R.id.button);
        accbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // AccountInfo reads these same USERNAME and PASSWORD keys, so the key names here
                // and there must stay in step.
                Intent intent = new Intent(getApplicationContext(), AccountInfo.class);
                intent.putExtra("USERNAME",username);
                intent.putExtra("PASSWORD",password);
                startActivity(intent);

            }
        });
    }
}
