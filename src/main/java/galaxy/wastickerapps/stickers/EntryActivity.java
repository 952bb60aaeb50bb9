/*
 * Splash screen that hides the action bar, waits four seconds, then hands over to MainActivity.
 * While in the foreground it listens through LocalBroadcastManager for two actions. On
 * registration complete it subscribes to the "global" messaging topic and logs the stored token.
 * On a push message it shows that message as a toast. The receiver is registered in onResume and
 * unregistered in onPause, so broadcasts sent while the screen is paused are not delivered here.
 */
package galaxy.wastickerapps.stickers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

public class EntryActivity extends AppCompatActivity {

    private BroadcastReceiver receiver;
    private View progressView;
    Handler delayHandler;
    TextView loadingText;

    private void logRegistrationId() {
        // Reads "regId" from the private "ah_firebase" preferences. If nothing is stored, the
        // logged id is the text "null".
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e("FCM", "Firebase reg id: " + regId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // Zero resource ids turn off the transition animation for this screen.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared with the two strings this receiver is registered for in
                // onResume. Any other action is ignored.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    logRegistrationId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        progressView = findViewById(R.id.entry_activity_progress);
        loadingText = (TextView) findViewById(R.id.tvloading);
        delayHandler = new Handler();
        // After 4000 ms MainActivity opens, and finish() keeps this screen out of the back stack.
        // onDestroy removes the Runnable, so it does not fire once the user has left.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(EntryActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed Runnable.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver from both filters it was registered with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled; results for other codes are ignored.
        switch (requestCode) {
            case 0 : {
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Give permission to app to download video.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered twice, once per action, and onPause undoes both
        // registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("pushNotification")
        );

        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

}
