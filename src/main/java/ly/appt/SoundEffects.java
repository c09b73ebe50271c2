package ly.appt;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class SoundEffects {
	public static final int NUM_PLAYER = 100;
	static MediaPlayer[] mediaPlayer = new MediaPlayer[NUM_PLAYER];

	/**
	 * mediaPlayerNum must be between 0 and 99. Each slot holds one player, and a previous one is
	 * released before the new sound starts. A player that fails to start is released and leaves
	 * the slot empty.
	 */
	public static void playSound(Context context, int sound, int mediaPlayerNum, boolean loop) {
		Uri uri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + sound);

		int num = mediaPlayerNum;

		if (mediaPlayer[num] != null) {
			mediaPlayer[num].release();
			mediaPlayer[num] = null;
		}

		mediaPlayer[num] = new MediaPlayer();
		if (mediaPlayer[num] != null) {
			mediaPlayer[num].setLooping(loop);
			try {
				mediaPlayer[num].setDataSource(context, uri);
				mediaPlayer[num].prepare();
				mediaPlayer[num].start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				mediaPlayer[num].release();
				mediaPlayer[num] = null;
			} catch (SecurityException e) {
				e.printStackTrace();
				mediaPlayer[num].release();
				mediaPlayer[num] = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mediaPlayer[num].release();
				mediaPlayer[num] = null;
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer[num].release();
				mediaPlayer[num] = null;
			}
		}
	}

	public static void stopSound(){
		// Stops without releasing, so players stay in their slots until playSound replaces them.
		for(int i=0 ; i < SoundEffects.NUM_PLAYER ; i++){
			if(mediaPlayer[i] != null){
				mediaPlayer[i].stop();
			}
		}
	}
	
	public static void stopSound(int num){
		if(mediaPlayer[num] != null){
			mediaPlayer[num].stop();
		}
	}
}
