package a5game.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music from a raw resource. It is called from the game thread and, on pause, from the
 * UI thread. MediaPlayer.create returns null when the track cannot be opened; the music is then
 * silent.
 */
public class XMediaPlayer {
	private MediaPlayer player;

	public XMediaPlayer(Context context, int rawId) {
		this(context, rawId, true);
	}

	public XMediaPlayer(Context context, int rawId, boolean loop) {
		player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.setLooping(loop);
		}
	}

	/** Starts the track, or resumes it where pause left it. */
	public synchronized void play() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public synchronized void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
