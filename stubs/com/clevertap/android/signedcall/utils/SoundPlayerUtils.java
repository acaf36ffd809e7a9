// Stands in for the CleverTap Signed Call SDK's SoundPlayerUtils (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/** Plays the ringback tone of an outgoing call. */
public class SoundPlayerUtils {

    /**
     * Shared player keeping at most one looping MediaPlayer: starting a tone releases any previous
     * one, and each stop or release method calls stopSound.
     */
    private static SoundPlayerUtils soundPlayer;
    private MediaPlayer mediaPlayer;

    public static synchronized SoundPlayerUtils getSoundPlayer() {
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayerUtils();
        }
        return soundPlayer;
    }

    public void playOutgoingRingtone(Context context, int rawResId) {
        stopSound();
        mediaPlayer = MediaPlayer.create(context, rawResId, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).build(), 0);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public void stopSound() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stopAudio(Context context) {
        stopSound();
    }

    public void releaseAudio() {
        stopSound();
    }

    public void release() {
        stopSound();
    }
}
