/*
 * Robolectric tests for MainActivity build the activity, then click its buttons or move the volume
 * seek bar, and check button selection, the shadowed MediaPlayer's state and volumes, and toasts.
 * The @Before step registers media info for the raw sound's resource URI and a create listener
 * that captures the player and its shadow. Tests can then inspect whatever player the activity
 * makes, so start() must run after that setup.
 */
package com.lorroria.animalaway;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private SeekBar seekBar;
    private MediaPlayer player;
    private ShadowMediaPlayer shadow;

    @Before
    public void addSound() {
        // Registering media info lets the shadow accept this data source; MediaInfo(1000, 0) gives
        // a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.lorroria.animalaway/" + R.raw.ultra),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener fires when the activity creates its player and fills player and shadow,
        // which stay null until start() runs.
        ShadowMediaPlayer.setCreateListener((created, createdShadow) -> {
            player = created;
            shadow = createdShadow;
        });
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        seekBar = activity.findViewById(R.id.khzSeekBar);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Of the four type buttons, only the given one may be selected.
     */
    private void assertOnlySelected(int selectedId) {
        for (int id : new int[] {R.id.dogBtn, R.id.miceBtn, R.id.spiderBtn, R.id.mosquitoBtn}) {
            assertEquals(id == selectedId, view(id).isSelected());
        }
    }

    @Test
    public void opensWithMosquitoSelectedAndSeekBarAt30() {
        start();
        assertOnlySelected(R.id.mosquitoBtn);
        assertEquals(30, seekBar.getProgress());
    }

    @Test
    public void typeClickLeavesOnlyThatTypeSelected() {
        start();
        view(R.id.dogBtn).performClick();
        assertOnlySelected(R.id.dogBtn);
    }

    @Test
    public void playStartsLoopingSoundAndSelectsIndicator() {
        start();
        view(R.id.playBtn).performClick();
        assertEquals(STARTED, shadow.getState());
        assertTrue(player.isLooping());
        assertTrue(view(R.id.indicator).isSelected());
    }

    @Test
    public void stopPausesSoundAndPlayResumesIt() {
        start();
        // With EMULATE, a call in the wrong state is handled as a real player would rather than
        // throwing, so pressing stop before play doesn't fail the test.
        shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        view(R.id.stopBtn).performClick();
        view(R.id.playBtn).performClick();
        view(R.id.stopBtn).performClick();
        assertEquals(PAUSED, shadow.getState());
        assertFalse(view(R.id.indicator).isSelected());
        view(R.id.playBtn).performClick();
        assertEquals(STARTED, shadow.getState());
    }

    @Test
    public void seekBarSetsBothVolumesButNeverZero() {
        start();
        // Progress 30 out of 100 gives 0.3 on both channels, and progress 0 still gives 0.01
        // rather than silence.
        assertEquals(0.3f, shadow.getLeftVolume(), 1e-4f);
        assertEquals(0.3f, shadow.getRightVolume(), 1e-4f);
        seekBar.setProgress(0);
        assertEquals(0.01f, shadow.getLeftVolume(), 1e-4f);
    }

    @Test
    public void destroyReleasesSound() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // END is the shadow's state after the player is released.
        assertEquals(END, shadow.getState());
    }

    @Test
    public void withoutPlayerEachControlShowsToast() {
        // Clearing static state drops the media info and listener set in @Before, so the activity
        // can't load the sound and shadow stays null.
        ShadowMediaPlayer.resetStaticState();
        start();
        int toasts = ShadowToast.shownToastCount();
        view(R.id.playBtn).performClick();
        assertFalse(view(R.id.indicator).isSelected());
        view(R.id.stopBtn).performClick();
        seekBar.setProgress(50);
        // Each of the three controls adds one toast to those already shown during startup.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals("Something went wrong, can't play the sound.", ShadowToast.getTextOfLatestToast());
    }
}
