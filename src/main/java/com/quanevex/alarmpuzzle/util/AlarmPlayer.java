/*
 * Starts and stops an alarm's sound and vibration through static fields shared by every call. The
 * vibrator and the looping MediaPlayer are kept so that stop can end what start began. startSound
 * plays the alarm's melody URI, or a bundled raw resource when no melody is set, and first records
 * the music stream's volume. restoreVolume has something to put back only after a startSound whose
 * player was created.
 */
package com.quanevex.alarmpuzzle.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.quanevex.alarmpuzzle.R;
import com.quanevex.alarmpuzzle.model.Alarm;

public class AlarmPlayer {


    private static Vibrator vibrator;

    /**
     * With repeat index 0 this means wait 500 ms, vibrate 500 ms, and loop from the start until
     * cancel.
     */
    private static long[] VIBRATE_PATTERN = new long[]{500, 500};
    /**
     * Stays null until a player starts, and is never cleared afterwards, so each later
     * restoreVolume sets that same recorded level again.
     */
    private static Integer savedVolume = null;

    private static MediaPlayer mediaPlayer;

    public static void start(Context context, Alarm alarm, boolean startVibration) {
        // Vibration needs both the caller's flag and the alarm's own setting, but sound is started
        // in every case.
        if (startVibration && alarm.isVibrate()) {
            startVibration(context, alarm);
        }
        startSound(context, alarm);
    }

    public static void stop(Context context, Alarm alarm) {
        // Both stops do nothing for a vibrator or player that was never created; the player is
        // released and dropped, so a second stop does nothing either.
        stopVibration(context, alarm);
        stopSound(context, alarm);
    }

    private static void startVibration(Context context, Alarm alarm) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_PATTERN, 0);
    }

    private static void stopVibration(Context context, Alarm alarm) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static void stopSound(Context context, Alarm alarm) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void startSound(Context context, Alarm alarm) {
        String alert = alarm.getMelody();
        // A null, empty or whitespace-only melody falls back to the bundled raw resource.
        if (alert == null || "".equals(alert.trim())) {
            mediaPlayer = MediaPlayer.create(context, R.raw.test);
        } else {
            mediaPlayer = MediaPlayer.create(context, Uri.parse(alert));
        }

        // MediaPlayer.create returns null when it cannot prepare the source; then nothing plays,
        // and neither the volume nor savedVolume is touched.
        if (mediaPlayer != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // remembered so restoreVolume can put the stream back afterwards
            savedVolume = currentVolume;

            // Multiplication comes before the integer division, so the result is truncated only
            // once.
            setVolume(context,maxVolume * alarm.getVolume() / Alarm.SNOOZE_LONG);

            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

    }

    public static void restoreVolume(Context context) {
        if (savedVolume != null) {
            setVolume(context, savedVolume);
        }
    }

    public static void setVolume(Context context,int volume){
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 change the level without showing the volume panel or playing a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

}
