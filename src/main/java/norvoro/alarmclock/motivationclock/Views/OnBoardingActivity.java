/*
 * Shows three intro pages in a ViewPager with a TabLayout indicator, then a Get Started button.
 * That button opens MainActivity and records in "myPrefs" that the intro was seen, the flag
 * SplashActivity reads on each launch. Next, skip and tab selection all reach showGetStarted once
 * the last page is shown, which swaps the navigation controls for the animated button.
 */
package norvoro.alarmclock.motivationclock.Views;

import app.alarm.ui.OnboardingPagerAdapter;
import app.alarm.model.KeyValueItem;

import norvoro.alarmclock.motivationclock.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabIndicator;
    public OnboardingPagerAdapter pagerAdapter;
    /**
     * Overwritten from the pager on every Next tap, so it matches the page shown.
     */
    public int currentPage = 0;
    public Button nextButton, getStartedButton;
    public Animation getStartedAnimation;
    public TextView skipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_on_boarding);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide the action bar
        }

        nextButton = findViewById(R.id.btn_next);
        getStartedButton = findViewById(R.id.btn_get_started);
        tabIndicator = findViewById(R.id.tab_indicator);
        getStartedAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.get_started);
        skipText = findViewById(R.id.tv_skip);

        List<KeyValueItem> keyValueItemList = new ArrayList<>();
        keyValueItemList.add(new KeyValueItem("Never Be Late", "We will never let you be late again for your work, college, school, etc by always waking you up on time.", R.drawable.never_be_late));
        keyValueItemList.add(new KeyValueItem("Achieve Your Goals", "We will help you in achieving your goals by motivating you daily towards your goals.", R.drawable.acheive_your_goals));
        keyValueItemList.add(new KeyValueItem("Never Lose Motivation", "We will remind you why you needed to wake up and that will help you to not lose motivation.", R.drawable.never_lose_motivation));

        viewPager = findViewById(R.id.onboarding_viewpager);
        pagerAdapter = new OnboardingPagerAdapter(OnBoardingActivity.this, keyValueItemList);
        viewPager.setAdapter(pagerAdapter);

        // Links tabs to pages, so paging selects the matching tab and fires the listener below.
        tabIndicator.setupWithViewPager(viewPager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPage = viewPager.getCurrentItem();
                // Example with three pages: on page 0, Next moves to 1. On page 1 it moves to 2,
                // which equals size minus 1 and reveals Get Started.
                if (currentPage < keyValueItemList.size()) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }

                if (currentPage == keyValueItemList.size() - 1) {

                    showGetStarted(OnBoardingActivity.this);
                }
            }
        });

        tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows Get Started when tab.getPosition() is the last index, 2 with three pages.
                if (tab.getPosition() == keyValueItemList.size() - 1) {

                    showGetStarted(OnBoardingActivity.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainActivity);
                // Saving the flag means the next launch goes straight to MainActivity, and finish
                // keeps Back from returning here.
                saveIntroShown(OnBoardingActivity.this);
                finish();
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is past the last page. ViewPager clamps it to 2, and the resulting tab
                // selection calls showGetStarted.
                viewPager.setCurrentItem(keyValueItemList.size());
            }
        });
    }

    /**
     * Hides Next, skip and the tab indicator, and shows Get Started with its animation. Nothing in
     * this file makes them visible again.
     */
    public static void showGetStarted(OnBoardingActivity onBoardingActivity) {
        onBoardingActivity.nextButton.setVisibility(View.INVISIBLE);
        onBoardingActivity.getStartedButton.setVisibility(View.VISIBLE);
        onBoardingActivity.skipText.setVisibility(View.INVISIBLE);
        onBoardingActivity.tabIndicator.setVisibility(View.INVISIBLE);

        onBoardingActivity.getStartedButton.setAnimation(onBoardingActivity.getStartedAnimation);
    }

    public static void saveIntroShown(OnBoardingActivity onBoardingActivity) {

        Context context = onBoardingActivity.getApplicationContext();
        // The file and key names must match SplashActivity's read exactly. apply writes in the
        // background.
        SharedPreferences prefs = context.getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isIntroOpnend", true);

        editor.apply();
    }
}
