/*
 * Runs the screen shown when an alarm fires: it starts AlarmSoundService in the foreground,
 * vibrates if the alarm's sound settings are enabled, holds the alarm stream volume at a set level
 * and shows a statement the user must say aloud. Pressing and holding the button stops the sound
 * and vibration and starts speech recognition, whose partial results fill listenedTextView. One
 * second after release, the spoken text is compared with the statement: a match opens
 * WakeUpCongratsActivity and finishes, a mismatch restarts sound and vibration. onDestroy releases
 * the recognizer and unregisters the volume observer.
 */
package norvoro.alarmclock.motivationclock.Views;

import static android.content.ContentValues.TAG;

import app.alarm.callback.OnAudioVolumeChangedListener;
import app.alarm.model.Alarm;
import app.alarm.model.AlarmSound;
import app.audio.volume.CursorUtil;
import app.audio.volume.VolumeWatcher;

import norvoro.alarmclock.motivationclock.R;
import norvoro.alarmclock.motivationclock.Utils.AlarmSoundService;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class StopAlarmActivity extends AppCompatActivity implements View.OnTouchListener, RecognitionListener, OnAudioVolumeChangedListener {
    public TextView wakeupStatementView;
    public TextView listenedTextView;
    public TextView instructionsView;
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;
    public Vibrator vibrator;
    /**
     * Taken from the alarm in onCreate; its enabled flag gates vibration and its id is used as the
     * alarm stream volume index.
     */
    public AlarmSound alarmSettings;
    public AudioManager audioManager;
    public VolumeWatcher volumeObserver;
    /**
     * Built once in onCreate and reused, so the same service can be stopped on press and restarted
     * after a failed attempt.
     */
    public Intent serviceIntent;

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        Log.i(TAG, "onAudioVolumeChanged: Called");
        Log.i(TAG, "onAudioVolumeChanged: Steamvolume " + audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmSettings.id, 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_alarm);

        listenedTextView = findViewById(R.id.txt_listened_text);
        wakeupStatementView = findViewById(R.id.txt_wakeup_statement);
        instructionsView = findViewById(R.id.txt_instructions);
        FloatingActionButton startStopButton = findViewById(R.id.btn_stop_alarm);
        startStopButton.setOnTouchListener(this);

        ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(4);
        // The bundle and key names must match what the sender put in the intent; a missing bundle
        // fails with a NullPointerException on the next line.
        Bundle bundle = getIntent().getBundleExtra("broadcast receiver bundle");
        Alarm alarms = (Alarm) bundle.getSerializable("alarm object");
        Log.i(TAG, "onCreate: In StopAlarm : Alarms = " + alarms + " Constants broadcast receiver bundle = broadcast receiver bundle");
        int alarmIndex = bundle.getInt("alarm_request_code");
        // requireNonNull throws at once if the bundle held no alarm object, rather than failing
        // later on a field access.
        alarmSettings = Objects.requireNonNull(alarms).sound;

        // vibrator stays null when vibration is off, which is why onTouch checks it before
        // cancelling.
        if (alarmSettings.enabled) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrate();
        }

        serviceIntent = new Intent(this, AlarmSoundService.class);
        Bundle extras = new Bundle();
        extras.putSerializable("alarm object", alarms);
        serviceIntent.putExtra("alarm bundle", extras);
        // startForegroundService is used so the sound service may run in the foreground on newer
        // Android versions.
        ContextCompat.startForegroundService(this, serviceIntent);


        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // Raises the stream by one step, then the next line overrides it with alarmSettings.id as
        // an absolute index.
        audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmSettings.id, 0);
        // The watcher is created only once, then registered for the alarm stream with this
        // activity as listener.
        if(volumeObserver == null){
            volumeObserver = new VolumeWatcher(this);
        }
        volumeObserver.registerObserver(AudioManager.STREAM_ALARM, this);

        Log.i(TAG, "onReceive: " + alarms + " " + alarmIndex + " " + alarms.label);
        // The statement is the reason's description and the label joined by one space. A 4-word
        // statement gives a minimum input length of 2000 + 4 * 1000 = 6000 ms.
        String wordToSpeak = alarms.ringtone.description + " " + alarms.label;
        int wordCount = countWords(wordToSpeak);
        int minimumLength = 2000 + (wordCount * 1000);
        wakeupStatementView.setText(wordToSpeak);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, minimumLength);
        // Five seconds of silence may end the input, which gives slow speakers room on longer
        // statements.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        // Partial results fill listenedTextView while the user speaks, and that text is what the
        // check after ACTION_UP compares against the statement.
        recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        speechRecognizer.destroy();
        if(volumeObserver != null && volumeObserver.observer != null){
            volumeObserver.context.getContentResolver().unregisterContentObserver(volumeObserver.observer);
            volumeObserver.observer = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The permission request is asynchronous, so listening still starts on this press
                // even if it was just requested.
                String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
                if (!CursorUtil.hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
                stopService(serviceIntent);
                // The vibrator is only set up when the alarm vibrates
                if (vibrator != null) {
                    vibrator.cancel();
                }
                instructionsView.setText(R.string.initializing);
                speechRecognizer.startListening(recognizerIntent);
                break;
            case MotionEvent.ACTION_UP:
                speechRecognizer.stopListening();
                // The check runs a second later, on this thread but without blocking it, so the
                // recognizer's last partial results reach listenedTextView first.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both texts lose ASCII punctuation and are compared case-insensitively,
                        // so "Wake up, now!" matches a spoken "wake up now"; spaces stay, so extra
                        // spaces make the check fail.
                        String text = wakeupStatementView.getText().toString().replaceAll("\\p{Punct}", "");
                        String spokenText = listenedTextView.getText().toString().replaceAll("\\p{Punct}", "");
                        if (text.toLowerCase().equals(spokenText.toLowerCase())) {
                            // The recognizer is destroyed here and again in onDestroy once
                            // finish() takes effect.
                            speechRecognizer.stopListening();
                            speechRecognizer.destroy();
                            Intent intent = new Intent(StopAlarmActivity.this, WakeUpCongratsActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A failed attempt brings back both the vibration (if enabled) and the
                            // sound, so the alarm keeps ringing until the statement is said
                            // correctly.
                            if (alarmSettings.enabled) {
                                vibrate();
                            }
                            ContextCompat.startForegroundService(StopAlarmActivity.this, serviceIntent);
                            instructionsView.setText(R.string.try_again_press_and_hold_the_button);
                            Toast.makeText(StopAlarmActivity.this, "Text doesn't match!! Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(1));
                break;
        }
        return false;
    }

    /**
     * Counts runs of characters separated by spaces, newlines or tabs; "  go  run\t" gives 2 and
     * an empty string gives 0.
     */
    public int countWords(String text) {
        int count = 0;
        boolean inWord = false;

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ' || text.charAt(i) == '\n' || text.charAt(i) == '\t') {
                inWord = false;
            } else {
                if (!inWord) {
                    count++;
                    inWord = true;
                }
            }
        }
        return count;
    }

    @Override
    public void onBeginningOfSpeech() {
        instructionsView.setText(R.string.listening);
    }

    @Override
    public void onRmsChanged(float v) {
    }

    @Override
    public void onBufferReceived(byte[] bytes) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int i) {
        String errorMessage;
        switch (i) {
            case SpeechRecognizer.ERROR_AUDIO:
                // Audio recording error
                errorMessage = "Audio listening error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                // Other client side errors
                errorMessage = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                // Insufficient permissions
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                // Other network related errors
                errorMessage = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                // Network operation timed out
                errorMessage = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                // No recognition result matched
                errorMessage = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                // RecognitionService busy
                errorMessage = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                // Server sends error status
                errorMessage = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                // No speech input
                errorMessage = "No speech input";
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                break;
        }

        Log.d("Log", "FAILED " + errorMessage);

    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String matches = "";
        if (data != null) {
            matches = data.get(0);
        }
        listenedTextView.setText(matches);

    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        instructionsView.setText(R.string.start_speaking);
    }

    @Override
    public void onResults(Bundle bundle) {
        instructionsView.setText(R.string.verifying_results);
    }

    /**
     * The caller must have set vibrator, which onCreate does only when alarmSettings.enabled is
     * true.
     */
    public final void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Waveform with repeat index 0 loops until cancel(): 0 ms delay, 500 ms on, 100 ms
            // off, 500 ms on, then again.
            long[] pattern = {0, 500, 100, 500};
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        } else {
            // Plays once (repeat -1): four 500 ms pulses with 100 ms gaps, 2300 ms in all.
            long[] pattern = {0, 500, 100, 500, 100, 500, 100, 500};
            vibrator.vibrate(pattern, -1);
        }
    }
}
