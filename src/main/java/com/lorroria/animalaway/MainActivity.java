package com.lorroria.animalaway;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Screen that plays one looped sound, with volume set by the seek bar; the type buttons only
 * change which button shows as selected.
 */
public class MainActivity extends AppCompatActivity {
    private View dogBtn;
    private View playBtn;
    private View stopBtn;
    private View miceBtn;
    private View indicator;
    private View spiderBtn;
    private View mosquitoBtn;
    private AppCompatSeekBar khzSeekBar;
    private MediaPlayer ultraSound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //integrate fabric with Crashlytics
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        dogBtn = findViewById(R.id.dogBtn);
        playBtn = findViewById(R.id.playBtn);
        stopBtn = findViewById(R.id.stopBtn);
        miceBtn = findViewById(R.id.miceBtn);
        indicator = findViewById(R.id.indicator);
        spiderBtn = findViewById(R.id.spiderBtn);
        khzSeekBar = findViewById(R.id.khzSeekBar);
        mosquitoBtn = findViewById(R.id.mosquitoBtn);
        // MediaPlayer.create returns null when the player can't be created, which is why every
        // listener checks ultraSound before use.
        ultraSound = MediaPlayer.create(this, R.raw.ultra);

        //we create one OnClickListener and assign it to all the type buttons
        //selectType updates the UI with what the current selected Type is
        View.OnClickListener typeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType(v);
            }
        };

        dogBtn.setOnClickListener(typeListener);
        miceBtn.setOnClickListener(typeListener);
        spiderBtn.setOnClickListener(typeListener);
        mosquitoBtn.setOnClickListener(typeListener);


        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ultraSound != null) {
                    // The indicator's selected state follows whether the sound is playing.
                    indicator.setSelected(true);
                    // Looping is set before start so the sound repeats until the stop button
                    // pauses it.
                    ultraSound.setLooping(true);
                    ultraSound.start();
                } else {
                    Toast.makeText(
                            MainActivity.this, "Something went wrong, can't play the sound.", Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ultraSound != null) {
                    indicator.setSelected(false);
                    // pause() rather than stop() keeps the player prepared, so the next start()
                    // resumes; a stopped MediaPlayer must be prepared again before it can start.
                    if (ultraSound.isPlaying()) {
                        ultraSound.pause();
                    }
                } else {
                    Toast.makeText(
                            MainActivity.this, "Something went wrong, can't play the sound.", Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        //when the seek bar value changes, adjust the volume of the sound
        khzSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //seekbar value can be changed to 0, but we never set the volume to 0
                if (i < 1) {
                    i = 1;
                }

                // Progress maps to a volume scalar, e.g. 30 gives 0.3, and 0 (raised to 1 above)
                // gives 0.01.
                float vol = i / 100f;

                if (ultraSound != null) {
                    ultraSound.setVolume(vol, vol);
                } else {
                    Toast.makeText(
                            MainActivity.this, "Something went wrong, can't play the sound.", Toast.LENGTH_SHORT
                    ).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //set the default active type to mosquito
        mosquitoBtn.setSelected(true);
        //set the default khz level to 30
        khzSeekBar.setProgress(30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ultraSound != null) {
            ultraSound.release();
        }
    }

    /**
     * Unselects all of the buttons in the Types section
     * and sets the selected state on the passed in View
     *
     * @param button the type button that was clicked
     */
    private void selectType(View button) {
        dogBtn.setSelected(false);
        miceBtn.setSelected(false);
        spiderBtn.setSelected(false);
        mosquitoBtn.setSelected(false);
        // Clearing all four first leaves exactly one type selected, even when the same button is
        // clicked twice.
        button.setSelected(true);
    }

}
