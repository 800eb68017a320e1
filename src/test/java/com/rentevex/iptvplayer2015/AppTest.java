/*
 * Robolectric tests that drive each screen through its layout and check what it starts, shows or
 * saves. start() builds an activity with MODE "live" and the given credentials, and next() takes
 * the following started intent and checks its target. The API calls those screens make are
 * answered by the local server started once before all tests.
 */
package com.rentevex.iptvplayer2015;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void startApi() throws Exception {
        // Runs once for the class. Besides starting the server, it sets the JVM-wide
        // http.proxyHost and http.proxyPort, so HTTP requests that honour them reach it whatever
        // host the URL names.
        ApiStub.start();
    }

    private static <T extends Activity> T start(Class<T> activity, String username, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("MODE", "live");
        intent.putExtra("USERNAME", username).putExtra("PASSWORD", password);
        // setup() runs create, start and resume, so onCreate's fetch or autostart has already
        // happened when the activity is returned.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Each call takes the next intent off the queue, so repeated calls see successive starts; when
     * nothing was started, the null intent fails the test.
     */
    private static Intent next(Activity activity, Class<?> started) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginAndAutostartOpenServices() {
        MyActivity login = start(MyActivity.class, null, null);
        ((EditText) login.findViewById(R.id.username)).setText("demo");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login).performClick();
        assertEquals("demo", next(login, Services.class).getStringExtra("USERNAME"));
        // A fresh login screen with Autostart unset starts nothing, even though credentials are
        // now saved.
        assertNull(shadowOf(start(MyActivity.class, null, null)).getNextStartedActivity());

        // With Autostart "yes", a new login screen opens Services at once with the password saved
        // by the click above.
        login.getSharedPreferences("UserInfo", 0).edit().putString("Autostart", "yes").commit();
        assertEquals("secret", next(start(MyActivity.class, null, null), Services.class).getStringExtra("PASSWORD"));
    }

    @Test
    public void menuButtonsStartTheirScreens() {
        Services services = start(Services.class, "demo", "secret");
        services.findViewById(R.id.button2).performClick();
        Intent intent = next(services, MyActivity3.class);
        assertEquals("live", intent.getStringExtra("MODE"));
        assertEquals("secret", intent.getStringExtra("PASSWORD"));
        services.findViewById(R.id.button3).performClick();
        assertEquals("vod", next(services, MyActivity3.class).getStringExtra("MODE"));
        services.findViewById(R.id.button).performClick();
        assertEquals("demo", next(services, AccountInfo.class).getStringExtra("USERNAME"));
    }

    @Test
    public void aboutShowsDialog() {
        shadowOf(start(Services.class, "demo", "secret")).clickMenuItem(R.id.action_about);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("IPTV Player v1.6", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void settingsSaveAutostart() {
        Services services = start(Services.class, "demo", "secret");
        // The dialog shows the stored value. On the "yes" pass the box starts unchecked and
        // toggling saves "yes"; on the "no" pass it starts checked, so toggling saves "no".
        for (String saved : new String[] {"yes", "no"}) {
            shadowOf(services).clickMenuItem(R.id.action_settings);
            Dialog dialog = ShadowDialog.getLatestDialog();
            CheckBox autostart = dialog.findViewById(R.id.rd_1);
            assertEquals(saved.equals("no"), autostart.isChecked());
            autostart.toggle();
            dialog.findViewById(R.id.SaveSettingsButton).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(saved, services.getSharedPreferences("UserInfo", 0).getString("Autostart", ""));
        }
    }

    @Test
    public void accountInfoShowsAccount() {
        AccountInfo info = start(AccountInfo.class, "demo", "secret");
        assertEquals("Username:demo", text(info, R.id.tusername));
        assertEquals("Status:Active", text(info, R.id.tstatus));
        assertEquals("Expire date:01-01-2027", text(info, R.id.texpdate));
        assertEquals("Trial account:No", text(info, R.id.tistrial));
        assertEquals("Max connections:2", text(info, R.id.tmaxcon));

        // The & in this password checks that credentials reach the API intact; for this account
        // the expiry shows Unlimited.
        info = start(AccountInfo.class, "trial", "fr&e");
        assertEquals("Expire date:Unlimited", text(info, R.id.texpdate));
        assertEquals("Trial account:Yes", text(info, R.id.tistrial));
        // A wrong password gets an answer without account data, so the username field stays empty.
        assertEquals("", text(start(AccountInfo.class, "demo", "wrong"), R.id.tusername));
    }

    @Test
    public void liveListStreamsChosenChannel() {
        MyActivity3 list = start(MyActivity3.class, "demo", "secret");
        ListView view = list.getListView();
        assertEquals(2, view.getCount());
        assertEquals("Sport", view.getItemAtPosition(1));
        // Clicking position 1 must open ACTION_VIEW on that element's stream_url, which shows that
        // the list order and the stored array line up.
        shadowOf(view).performItemClick(1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://tv.example/live/demo/2.ts", play.getDataString());
    }
}
