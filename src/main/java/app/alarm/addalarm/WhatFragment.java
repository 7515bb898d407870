/*
 * Stepper step that collects the alarm's action statement, either typed into an edit field or
 * dictated through Android's SpeechRecognizer. The steps must run in this order: onAttach takes
 * the host, onCreateView finds the views and builds the recognizer with its intent, onSelected
 * fetches the alarm from the host, and onCompleteClicked writes the label into that alarm. Holding
 * the mic button starts listening and releasing it stops; each partial hypothesis overwrites both
 * the edit field and the read-only statement view. Typing and speaking modes are switched in
 * onClick by toggling view visibility.
 */
package app.alarm.addalarm;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import norvoro.alarmclock.motivationclock.R;
import app.alarm.callback.AlarmHolder;
import app.alarm.model.Alarm;
import app.audio.volume.CursorUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;

import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The fragment is its own listener for stepper navigation, touches, clicks, focus changes and
 * recognizer events, so every callback below shares these fields.
 */
public class WhatFragment extends Fragment implements BlockingStep, View.OnTouchListener, RecognitionListener, View.OnClickListener, View.OnFocusChangeListener {


    public FloatingActionButton micButton;
    public SpeechRecognizer speechRecognizer;
    public Intent recognizerIntent;
    public TextView helperTextOne,helperTextTwo;
    public TextView actionStatementText;
    public EditText statementEdit;
    public TextView typeInsteadText, speakInsteadText;
    public TextView clearText;
    public Alarm alarm;
    /**
     * When the mic is released, this is checked together with partialResult, and if both are empty
     * the statement view is hidden. The clear action resets it to empty.
     */
    public String typedText="";
    /**
     * Holds the latest first hypothesis from onPartialResults. It stays set after release, so the
     * statement view remains visible until cleared.
     */
    public String partialResult="";
    /**
     * Set in onAttach; it supplies the alarm and the editing flag in onSelected.
     */
    public AlarmHolder host;

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

        // Text that is only whitespace counts as empty, so "   " shows the toast and the step does
        // not complete. The label is stored untrimmed: " Run " is saved with its spaces.
        if(statementEdit.getText().toString().trim().length()>0)
        {
            // alarm is null until onSelected has run, so completing requires this step to have
            // been selected first.
            alarm.label = statementEdit.getText().toString();
            callback.complete();
        }
        else
        {
            Toast.makeText(getContext(), "Please enter an action statement!", Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, "onCompleteClicked: on what fragment");
    }

    @Override
    public void onSelected() {


        // The alarm is read from the host each time this runs. Only when host.isEditing() is the
        // existing label copied into both views.
        alarm = host.getAlarm();

        if(host.isEditing())
        {
            statementEdit.setText(alarm.label);
            actionStatementText.setText(alarm.label);

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every listener registered here is this fragment; onClick tells the three clickable texts
        // apart by view id.
        View view = inflater.inflate(R.layout.fragment_add_alarm_what, container, false);
        statementEdit = view.findViewById(R.id.edt_action_statement);
        statementEdit.setOnFocusChangeListener(this);
        micButton = view.findViewById(R.id.fab_mic);
        micButton.setOnTouchListener(this);
        clearText = view.findViewById(R.id.txt_clear);
        clearText.setOnClickListener(this);
        helperTextOne = view.findViewById(R.id.txt_helper_text_one);
        helperTextTwo = view.findViewById(R.id.txt_helper_text_two);
        typeInsteadText = view.findViewById(R.id.txt_type_instead);
        speakInsteadText = view.findViewById(R.id.txt_speak_instead);
        actionStatementText = view.findViewById(R.id.txt_action_statement);
        speakInsteadText.setOnClickListener(this);
        typeInsteadText.setOnClickListener(this);
        // setupRecognizer needs a non-null getContext(), which holds while the fragment is
        // attached and its view is being created.
        setupRecognizer();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recognizer made with this view goes with it.
        speechRecognizer.destroy();
    }

    private void setupRecognizer() {
        // This fragment is the listener for every recognizer event. Objects.requireNonNull below
        // throws if getContext() returns null.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(this);
        // Setting EXTRA_PARTIAL_RESULTS to true is what makes onPartialResults fire during speech.
        // The language preference asks for English, and the free-form model accepts arbitrary
        // sentences.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                Objects.requireNonNull(getContext()).getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AlarmHolder; any other context throws during attach, so
        // the fragment cannot be shown without one.
        if(context instanceof AlarmHolder){
            host = (AlarmHolder) context;
        }else{
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Log.i(TAG, "onBackClicked: on what fragment");
        // Back and next move at once with no check; only completion validates the statement.
        callback.goToPrevStep();
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        callback.goToNextStep();
        Log.i(TAG, "onNextClicked: on what fragment");
    }

    @Override
    public VerificationError verifyStep() {

        // Returning null lets the stepper proceed; the statement check is done in
        // onCompleteClicked instead.
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }


    @Override
    public void onBeginningOfSpeech() {
        Log.i(TAG, "onBeginningOfSpeech: Called");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.i(TAG, "onBufferReceived: Called");

    }

    @Override
    public void onClick(View v) {

        // Typing mode shows the edit field and the speak-instead link and hides the mic button.
        // Speaking mode does the reverse and also shows the statement view. Both fields keep their
        // text across switches because partial results write into both.
        if(v.getId()==R.id.txt_type_instead)
        {
            statementEdit.setVisibility(View.VISIBLE);
            speakInsteadText.setVisibility(View.VISIBLE);
            typeInsteadText.setVisibility(View.GONE);
            micButton.hide();
        }
        else if(v.getId()==R.id.txt_speak_instead)
        {
            micButton.show();
            typeInsteadText.setVisibility(View.VISIBLE);
            actionStatementText.setVisibility(View.VISIBLE);
            speakInsteadText.setVisibility(View.GONE);
            statementEdit.setVisibility(View.GONE);
        }
        else if(v.getId()==R.id.txt_clear)
        {
            // Clearing resets both state strings as well as both views, so the next mic release
            // hides the statement view again.
            typedText="";
            partialResult="";
            actionStatementText.setText("");
            statementEdit.setText("");
        }
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(TAG, "onEndOfSpeech: Called");

    }

    @Override
    public void onError(int error) {
        // The message is only written to the log, so the user sees no feedback. Codes not listed
        // fall to the default text.
        String errorMsg = "";
        switch (error){
            case SpeechRecognizer.ERROR_AUDIO:
                errorMsg = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMsg = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMsg = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMsg = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMsg = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMsg = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMsg = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMsg = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMsg = "No speech input";
                break;
            default:
                errorMsg = "Didn't understand, please try again.";
                break;
        }
        Log.d("Log", "FAILED " + errorMsg);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both helper texts are hidden while the statement field has focus
        if(hasFocus)
        {
            helperTextOne.setVisibility(View.GONE);
            helperTextTwo.setVisibility(View.GONE);
        }
        else
        {
            helperTextTwo.setVisibility(View.VISIBLE);
            helperTextOne.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // getStringArrayList returns null when the key is absent, which the check below covers.
        ArrayList<String> matches = partialResults
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // Each partial result replaces the text rather than appending to it, and only the first
        // hypothesis is used. A result without hypotheses changes nothing.
        if (matches == null || matches.isEmpty()) {
            return;
        }
        // For hypotheses ["wake up to run", "wake up to ran"], both views show "wake up to run".
        partialResult = matches.get(0);
        statementEdit.setText(partialResult);
        actionStatementText.setText(partialResult);

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.i(TAG, "onReadyForSpeech: Called");

    }

    @Override
    public void onResults(Bundle results) {
        // Final results are not read; the text left in the views is whatever the last partial
        // result set.
        Log.i(TAG, "onResults: Called");


    }

    @Override
    public void onRmsChanged(float rmsdB) {
        Log.i(TAG, "onRmsChanged: Called");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // performClick is called on every touch event so accessibility click handling still runs.
        // Returning false at the end leaves the button's own touch handling in place.
        v.performClick();
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            actionStatementText.setVisibility(View.VISIBLE);
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            // The permission request only raises the system prompt, with request code 1;
            // startListening follows in the same press whether or not access has been granted yet.
            if (!CursorUtil.hasPermissions(getContext(), permissions)) {
                ActivityCompat.requestPermissions(Objects.requireNonNull(getActivity()), permissions, 1);
            }
            speechRecognizer.startListening(recognizerIntent);
        }
        else if(event.getAction()==MotionEvent.ACTION_UP)
        {
            // Press and release drive the recognizer; other actions such as move or cancel do
            // nothing here. For example, releasing while both strings are empty hides the
            // statement view, while any partial result keeps it shown.
            if(typedText.length()==0 && partialResult.length()==0)
            {
                actionStatementText.setVisibility(View.GONE);
            }
            else
            {
                actionStatementText.setVisibility(View.VISIBLE);
            }
            speechRecognizer.stopListening();
        }
        return false;
    }
}
