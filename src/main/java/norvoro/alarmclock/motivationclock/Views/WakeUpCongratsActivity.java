/*
 * Shows the activity_wake_up_congrats layout and holds no state or logic of its own.
 */
package norvoro.alarmclock.motivationclock.Views;

import norvoro.alarmclock.motivationclock.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Congratulates the user once the spoken statement matched and the alarm stopped.
 */
public class WakeUpCongratsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything on the screen comes from the layout, and nothing is bound here.
        setContentView(R.layout.activity_wake_up_congrats);
    }
}
