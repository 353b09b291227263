/*
 * Covers an alarm going off: scheduling it on Robolectric's AlarmManager shadow, firing it, and
 * the puzzle screen that plays the melody, sets the music volume and vibrates. It also checks what
 * solving or snoozing leaves scheduled. store saves the seed alarm with id 1 without scheduling
 * it. ringing starts the puzzle screen and checks sound, volume and vibration, and assertStopped
 * checks that both stop. The player checked is read from AlarmPlayer's static mediaPlayer field.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.ui.PieceSprite;
import com.quanevex.alarmpuzzle.util.AlarmPlayer;
import com.quanevex.alarmpuzzle.util.AlarmTimes;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.d.d.b;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class RingJobsTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
	private final AudioManager audio = app.getSystemService(AudioManager.class);
	private final Vibrator vibrator = app.getSystemService(Vibrator.class);

	@Test
	public void ringsUntilSolved() {
		// Day bits 127 make a repeating alarm, so solving must set its next trigger; enableAlarm
		// schedules the first one.
		Alarm alarm = store(127, "", 6);
		AlarmScheduler.enableAlarm(alarm);
		// peekNextScheduledAlarm leaves the alarm in the list. Firing it runs the receiver, and
		// idle(0) lets posted work run.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle(0);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), started.getComponent().getClassName());
		// The screen is started from the application rather than an activity, which Android only
		// allows with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(1, started.getIntExtra("ALARM_ID", 0));

		// With an empty melody the screen plays this bundled raw sound.
		String sound = "android.resource://" + app.getPackageName() + "/" + R.raw.test;
		PuzzleActivity activity = ringing(started, sound, 6);
		MediaPlayer player = player();
		idle(1500); // past the sound's 1000 ms: the alarm loops it
		assertTrue(player.isPlaying());
		List<PieceSprite> pieces = pieces(activity.scene);
		assertEquals(4, pieces.size());
		// Piece j gets a_(j * 10, j * 10), and the press below starts one unit further on both
		// axes.
		for (int j = 0; j < 4; j++)
			pieces.get(j).a_(j * 10, j * 10);
		// Highest index first. Each press moves to one unit past the piece's target plus the
		// puzzle offsets, then releases.
		for (int j = 3; j >= 0; j--) {
			PieceSprite piece = pieces.get(j);
			touch(activity, MotionEvent.ACTION_DOWN, j * 10 + 1, j * 10 + 1);
			touch(activity, MotionEvent.ACTION_MOVE, piece.getData().getTarget().getPosX() + Config.puzzleOffsetX + 1,
					piece.getData().getTarget().getPosY() + Config.puzzleOffsetY + 1);
			touch(activity, MotionEvent.ACTION_UP, 0, 0);
		}
		// Placing the last piece stops both the sound and the vibration.
		assertStopped(player);
		// getNextScheduledAlarm removes what it returns. The null that follows therefore shows
		// that exactly one alarm is set, at the next trigger for alarm 1.
		ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(AlarmTimes.getNextTrigger(alarm).getTimeInMillis(), next.triggerAtTime);
		assertEquals(1, shadowOf(next.operation).getSavedIntent().getIntExtra("ALARM_ID", 0));
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void solvingAOneOffSetsNoAlarm() {
		// With no day bits the alarm is a one-off, and rescheduling it sets nothing.
		AlarmScheduler.rescheduleAlarm(plain(), store(0, "", 6));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void snoozes() {
		String melody = "content://media/internal/audio/media/7";
		store(0, melody, 15);
		// A media URI melody at volume 15, started directly by intent rather than through the
		// AlarmManager.
		PuzzleActivity activity = ringing(new Intent(app, PuzzleActivity.class).putExtra("ALARM_ID", 1), melody, 15);
		MediaPlayer player = player();
		for (PieceSprite piece : pieces(activity.scene))
			piece.a_(0, 500);
		// Bounds taken before and after the tap bracket the snooze time at five minutes from now.
		long before = System.currentTimeMillis() + 5 * 60 * 1000;
		tap(activity, activity.snoozeButton.sceneX() + activity.snoozeButton.x() / 2,
				activity.snoozeButton.sceneY() + activity.snoozeButton.y() / 2);
		assertStopped(player);
		ScheduledAlarm snooze = alarms.getNextScheduledAlarm();
		assertTrue(snooze.triggerAtTime >= before && snooze.triggerAtTime <= System.currentTimeMillis() + 5 * 60 * 1000);
		assertEquals(1, shadowOf(snooze.operation).getSavedIntent().getIntExtra("ALARM_ID", 0));
		// Snoozing also shows this toast and finishes the screen.
		assertEquals("Alarm in 5 minutes", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ringsWithAGalleryPictureThatIsGone() {
		// The gallery source points at a file that does not exist, yet the screen must still build
		// four pieces and ring.
		Alarm alarm = store(0, "", 6);
		alarm.setImageSource(2);
		alarm.setFilePath("file:///sdcard/gone.jpg");
		AlarmScheduler.updateAlarm(plain(), alarm, false);
		String sound = "android.resource://" + app.getPackageName() + "/" + R.raw.test;
		PuzzleActivity activity = ringing(new Intent(app, PuzzleActivity.class).putExtra("ALARM_ID", 1), sound, 6);
		idle(100);
		assertEquals(4, pieces(activity.scene).size());
		assertTrue(player().isPlaying());
	}

	@Test
	public void rebootSetsEnabledAlarmsAgain() {
		// A disabled alarm is stored next to the enabled seed, and neither is scheduled yet.
		Alarm off = Alarm.createDefault();
		off.setEnabled(false);
		AlarmScheduler.addAlarm(plain(), off);
		Alarm on = store(0, "", 6);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// The boot broadcast schedules only the enabled alarm, at its next trigger, with id 1.
		// getScheduledAlarms, unlike getNextScheduledAlarm, removes nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		List<ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(AlarmTimes.getNextTrigger(on).getTimeInMillis(), set.get(0).triggerAtTime);
		assertEquals(1, shadowOf(set.get(0).operation).getSavedIntent().getIntExtra("ALARM_ID", 0));
	}

	/** Stores the seed alarm (id 1) switched on, vibrating, with these days, melody and volume. */
	private Alarm store(int days, String melody, int volume) {
		Alarm alarm = AlarmScheduler.getAlarm(app, 1);
		alarm.setEnabled(true);
		alarm.setVibrate(true);
		alarm.setDaysOfWeekBits(days);
		alarm.setMelody(melody);
		alarm.setVolume(volume);
		// Saving here schedules nothing, as rebootSetsEnabledAlarmsAgain checks right after
		// calling this.
		AlarmScheduler.updateAlarm(plain(), alarm, false);
		return alarm;
	}

	private static Activity plain() {
		// An activity that is built but not started, used only as a context for AlarmScheduler.
		return Robolectric.buildActivity(Activity.class).get();
	}

	/** Starts the alarm screen and checks that the sound and vibration run. */
	private PuzzleActivity ringing(Intent intent, String sound, int volume) {
		// Robolectric's media player can only prepare a source it has media info for. The 1000 ms
		// duration is what the looping check in ringsUntilSolved waits past.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
		MediaPlayer player = player();
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(sound), shadowOf(player).getDataSource());
		// The music stream must equal the stream's maximum times the alarm's volume divided by
		// Alarm.SNOOZE_LONG, in integer arithmetic.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / Alarm.SNOOZE_LONG,
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(shadowOf(vibrator).isVibrating());
		return activity;
	}

	private void assertStopped(MediaPlayer ringing) {
		assertFalse(ringing.isPlaying());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	private static MediaPlayer player() {
		// The player held in AlarmPlayer's static field, the one the screen plays through.
		return ReflectionHelpers.getStaticField(AlarmPlayer.class, "mediaPlayer");
	}

	private static List<PieceSprite> pieces(b scene) {
		List<PieceSprite> pieces = new ArrayList<PieceSprite>();
		// Keeps every PieceSprite among b(0) to b(i() - 1), in index order.
		for (int i = 0; i < scene.i(); i++)
			if (scene.b(i) instanceof PieceSprite)
				pieces.add((PieceSprite) scene.b(i));
		return pieces;
	}
}
