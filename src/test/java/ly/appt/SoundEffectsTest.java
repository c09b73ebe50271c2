/*
 * Checks the static SoundEffects slots. playSound puts a MediaPlayer in the given slot and
 * releases whatever was there. stopSound with a slot stops only that slot, and without one it
 * stops every slot. ShadowMediaPlayer needs media info registered for a data source before a
 * player can prepare, so @Before registers a clip for SOUND's resource URI. @After releases and
 * nulls every slot because the array is static and shared between tests. EffectifySoundEffects is
 * checked to leave its slot empty.
 */
package ly.appt;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ly.appt.effectify.EffectifySoundEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectsTest {
    /**
     * Passed to playSound and used in the registered URI, so the player's data source matches the
     * registered info.
     */
    private static final int SOUND = 1;
    private Context context;

    @Before
    public void soundFile() {
        context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + SOUND);
        // MediaInfo(duration, preparationDelay): a 1000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void emptySlots() {
        // Without this, a player left in a slot would reach the next test.
        for (int i = 0; i < SoundEffects.NUM_PLAYER; i++) {
            if (SoundEffects.mediaPlayer[i] != null) {
                SoundEffects.mediaPlayer[i].release();
                SoundEffects.mediaPlayer[i] = null;
            }
        }
    }

    @Test
    public void soundsPlayInTheirSlotsAndStopOneOrAll() {
        SoundEffects.playSound(context, SOUND, 0, false);
        SoundEffects.playSound(context, SOUND, 1, true);
        MediaPlayer first = SoundEffects.mediaPlayer[0];
        assertTrue(first.isPlaying());
        assertTrue(SoundEffects.mediaPlayer[1].isLooping());

        SoundEffects.stopSound(1);
        // Stopping slot 1 leaves slot 0 playing.
        assertTrue(first.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(SoundEffects.mediaPlayer[1]).getState());

        SoundEffects.playSound(context, SOUND, 0, false);
        // END is the shadow's state after release, so replacing slot 0 released the old player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, SoundEffects.mediaPlayer[0]);
        assertTrue(SoundEffects.mediaPlayer[0].isPlaying());

        SoundEffects.playSound(context, SOUND, 1, false);
        // The no-argument form stops both slots.
        SoundEffects.stopSound();
        assertFalse(SoundEffects.mediaPlayer[0].isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(SoundEffects.mediaPlayer[1]).getState());
    }

    @Test
    public void effectifyMakesNoSound() {
        EffectifySoundEffects.makeSound(2, false);
        // Slot 2 stays null, so no player was created.
        assertNull(SoundEffects.mediaPlayer[2]);
    }
}
