/*
 * Drives the home screen under Robolectric by tapping its game view at camera coordinates, then
 * checks the boards, the stored alarms and the shadow AlarmManager: a fresh start shows one seed
 * alarm, taps add, open or switch alarms, store changes show after a pause and resume, and
 * destroying the screen shuts down the clock's scheduler.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.ui.ClockText;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.ui.PuzzleScene;
import com.quanevex.alarmpuzzle.util.AlarmTimes;
import com.quanevex.alarmpuzzle.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.anddev.andengine.d.b_2;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AlarmActivityTest extends AppTestBase {
	private ActivityController<AlarmActivity> controller;
	private AlarmActivity home;
	private ShadowAlarmManager alarms;

	@Before
	public void startHome() {
		controller = Robolectric.buildActivity(AlarmActivity.class).setup();
		home = controller.get();
		alarms = shadowOf(home.getSystemService(AlarmManager.class));
	}

	@Test
	public void firstStartShowsSeedAlarmAndEmptyBoards() {
		List<b_2> boards = boards();
		assertEquals(Config.boardCount, boards.size());
		PuzzleScene seed = (PuzzleScene) boards.get(0);
		assertEquals(1, seed.getAlarmId());
		assertEquals(TimeFormat.formatTime(8, 0), text(seed, 7));
		// The trailing space is part of the expected text, so the seed's name must match it
		// exactly.
		assertEquals("New alarm ", text(seed, 8));
		// Tile index 1 is the switch's look while the alarm is off; tapOnSwitchFlipsAlarm shows it
		// turning to 0 when switched on.
		assertEquals(1, seed.getToggleButton().getCurrentTileIndex());
		for (b_2 empty : boards.subList(1, boards.size()))
			assertTrue(home.emptySprites.contains(empty));
	}

	@Test
	public void tapOnEmptyBoardAddsAlarmAndOpensEditor() {
		// A y one board spacing below the first board lands on the second board, which is empty on
		// a fresh start.
		tap(home, 240, Config.boardTop + Config.boardSpacing + 60);
		List<Alarm> all = AlarmScheduler.getAllAlarms(home);
		assertEquals(2, all.size());
		Alarm added = all.get(1);
		assertTrue(added.isEnabled());
		assertEquals(TimeFormat.formatTime(8, 0), added.formatTime());
		// Only the added alarm is scheduled, since the seed starts switched off.
		assertEquals(1, alarms.getScheduledAlarms().size());
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(AlarmSetActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(added.getId(), editor.getIntExtra("ALARM_ID", -1));
	}

	@Test
	public void tapOnSwitchFlipsAlarm() {
		PuzzleScene seed = (PuzzleScene) boards().get(0);
		// The 50-unit offset puts the tap inside the switch, so no editor opens, as the null check
		// below confirms.
		float x = Config.toggleButtonX + 50, y = Config.boardTop + Config.toggleButtonY + 50;
		tap(home, x, y);
		Alarm on = AlarmScheduler.getAlarm(home, 1);
		assertTrue(on.isEnabled());
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AlarmTimes.formatCountdown(AlarmTimes.getNextTrigger(on), home), ShadowToast.getTextOfLatestToast());
		assertEquals(0, seed.getToggleButton().getCurrentTileIndex());
		assertEquals(1f, seed.b(7).getRed(), 0f);
		assertEquals(1f, seed.b(8).getRed(), 0f);
		assertNull(shadowOf(home).getNextStartedActivity());

		tap(home, x, y);
		assertFalse(AlarmScheduler.getAlarm(home, 1).isEnabled());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(1, seed.getToggleButton().getCurrentTileIndex());
		assertTrue(seed.b(7).getRed() < 1f && seed.b(8).getRed() < 1f);
	}

	@Test
	public void tapOnBoardOpensAlarmAndHomeShowsChanges() {
		tap(home, 100, Config.boardTop + 60);
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(AlarmSetActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(1, editor.getIntExtra("ALARM_ID", -1));

		Alarm seed = AlarmScheduler.getAlarm(home, 1);
		seed.setName("Work");
		seed.setHour(7);
		AlarmScheduler.updateAlarm(home, seed, false);
		// Edits made straight through AlarmScheduler show only after the screen is paused and
		// resumed, as after a return from the editor.
		backHome();
		PuzzleScene board = (PuzzleScene) boards().get(0);
		assertEquals("Work", text(board, 8));
		assertEquals(TimeFormat.formatTime(7, 0), text(board, 7));

		AlarmScheduler.deleteAlarm(home, 1);
		backHome();
		List<b_2> boards = boards();
		// Deleting the only alarm keeps the board count and turns every board into an empty one.
		assertEquals(Config.boardCount, boards.size());
		for (b_2 empty : boards)
			assertTrue(home.emptySprites.contains(empty));
	}

	@Test
	public void leavingStopsTheClock() {
		// The clock and its executor are reached by field name, so renaming either field breaks
		// this test.
		ClockText clock = ReflectionHelpers.getField(home, "clockText");
		controller.pause().stop().destroy();
		assertTrue(((ExecutorService) ReflectionHelpers.getField(clock, "scheduler")).isShutdown());
	}

	private void backHome() {
		// A pause and resume, then 20 ms of the game's updates, before the boards are read again.
		controller.pause().resume();
		idle(20);
	}

	/** The scene's boards (alarm boards and empty boards), top to bottom. */
	private List<b_2> boards() {
		List<b_2> boards = new ArrayList<b_2>();
		for (int i = 0; i < home.scene.i(); i++) {
			b_2 child = home.scene.b(i);
			if (child instanceof PuzzleScene || home.emptySprites.contains(child))
				boards.add(child);
		}
		// Tests take index 0 as the first board, so they rely on this sort rather than on the
		// scene's child order.
		boards.sort((a, b) -> Float.compare(a.g(), b.g()));
		return boards;
	}

	/**
	 * The tests expect child 7 to hold the time and child 8 the name.
	 */
	private static String text(PuzzleScene board, int child) {
		return ((org.anddev.andengine.d.g.a) board.b(child)).getText();
	}
}
