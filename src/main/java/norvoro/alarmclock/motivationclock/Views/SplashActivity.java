/*
 * Routes each launch by reading the "isIntroOpnend" flag that OnBoardingActivity saves. It opens
 * MainActivity when the flag is true and the intro otherwise, then finishes so Back never returns
 * to this screen.
 */
package norvoro.alarmclock.motivationclock.Views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        boolean isSplashShown;
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Defaults to false, so a first launch or cleared app data shows the intro.
        isSplashShown = prefs.getBoolean("isIntroOpnend", false);

        Intent intent;
        if (isSplashShown) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
