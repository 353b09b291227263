/*
 * Drives the picture picker, the bundled-pictures picker and the puzzle screen in Robolectric,
 * working on the alarm with id 1 and checking what lands in storage through AlarmScheduler and
 * RecordDao. Taps, touches and idling go through helpers from the base class. Results of
 * activities started for a result are read from the shadows and handed back with receiveResult,
 * because Robolectric does not run the started activity by itself. choosePicture writes the
 * bundled picture straight into the picker's alarm, so the size and practice tests need no trip
 * through the assets picker.
 */
package com.quanevex.alarmpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.quanevex.alarmpuzzle.model.Alarm;
import com.quanevex.alarmpuzzle.model.Record;
import com.quanevex.alarmpuzzle.ui.Config;
import com.quanevex.alarmpuzzle.ui.PieceSprite;
import com.quanevex.alarmpuzzle.ui.PointF;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.d.b_2;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** Job 4, choosing the alarm's puzzle picture and size, and job 5, practising the puzzle. */
public class PictureJobsTest extends AppTestBase {
	/**
	 * The bundled picture every test here picks. It is also the key of its item in itemsByPath and
	 * the path that records are stored under.
	 */
	private static final String PICTURE = "gfx/720/images/2.jpg";
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void choosesABundledPictureOrRandom() {
		ImagePickerActivity picker = startPicker();
		tap(picker, 105, 515); // the Images label
		// Tapping Images starts the bundled picker for a result with request code 4. The shadow
		// hands back that request without starting it.
		IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(4, request.requestCode);
		assertEquals(AssetsImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());

		// Built by hand from the captured intent, so it carries the same ALARM_ID extra.
		AssetsImagePickerActivity assets = Robolectric.buildActivity(AssetsImagePickerActivity.class, request.intent).setup().get();
		assertEquals(9, assets.itemsByPath.size());
		b_2 item = (b_2) assets.itemsByPath.get(PICTURE);
		// The tap lands 5 units past the item's f() and g() values. Choosing it stores the path on
		// alarm 1 and finishes with RESULT_OK.
		tap(assets, item.f() + 5, item.g() + 5);
		assertTrue(assets.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(assets).getResultCode());
		assertEquals(PICTURE, alarm().getAssetsPath());

		// Handing the result back is what makes the picker store source 1 and select the Images
		// mode button.
		shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(assets).getResultIntent());
		assertEquals(1, alarm().getImageSource());
		assertTrue(modeButton(picker, 1).isSelected());

		// Random needs no other screen: the source changes to 3 at once and the selection moves
		// off the Images button.
		tap(picker, 105, 735); // the Random label
		assertEquals(3, alarm().getImageSource());
		assertTrue(modeButton(picker, 3).isSelected() && !modeButton(picker, 1).isSelected());
	}

	@Test
	public void sizeButtonStoresTheSizeAndLabelsShowItsRecord() {
		// A record at size 3 with time 83400 exists before the picker starts, so the labels only
		// fill once the Huge size is chosen.
		RecordDao.addRecord(context, PICTURE, 3, 83400, 0);
		ImagePickerActivity picker = startPicker();
		choosePicture(picker);
		// The alarm starts at size 0, for which no record exists, so label 0 is empty.
		assertEquals("", label(picker, 0));

		tap(picker, 395, 300); // the Huge label
		assertEquals(3, alarm().getMaskSize());
		// Label 0 shows the record's count and label 1 its time, with 83400 shown as 83.4, that is
		// divided by 1000.
		assertEquals("1", label(picker, 0));
		assertEquals("83.4", label(picker, 1));

		// Top-left corners of the four size words; each is tapped 1 unit inside.
		int[][] words = {{6, 222}, {6, 410}, {271, 222}, {394, 287}}; // Small, Medium, Large, Huge
		for (int size = 0; size < 4; size++) {
			tap(picker, words[size][0] + 1, words[size][1] + 1);
			assertEquals(size, alarm().getMaskSize());
			// Only the option sprite whose value matches the stored size shows tile 1, and all the
			// others show tile 0.
			for (OptionSprite button : children(picker.scene, OptionSprite.class))
				assertEquals(button.getValue() == size ? 1 : 0, button.getCurrentTileIndex());
		}
	}

	@Test
	public void practisesThePuzzleUntilSolved() {
		ImagePickerActivity picker = startPicker();
		choosePicture(picker);
		tap(picker, 330, 60); // start
		Intent intent = shadowOf(picker).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
		// The start button opens the puzzle in practice mode for alarm 1, the mode whose solve
		// stores a record.
		assertTrue(intent.getBooleanExtra("IS_GAME_MODE", false));
		assertEquals(1, intent.getIntExtra("ALARM_ID", -1));

		// Taken before the puzzle is built, so the elapsed time measured after solving is an upper
		// bound for the recorded time.
		long start = System.currentTimeMillis();
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
		List<PieceSprite> pieces = children(puzzle.scene, PieceSprite.class);
		// At the default size 0 the puzzle has four pieces.
		assertEquals(4, pieces.size());
		PieceSprite top = pieces.get(3);
		// A drop 2 * snapDistance away is left where it falls: its f() stays that far right of the
		// target X, within 0.01.
		drag(puzzle, top, 2 * Config.snapDistance);
		assertEquals(target(top).getPosX() + 2 * Config.snapDistance, top.f(), 0.01);
		// Each piece, highest index first, is dropped one unit inside the snap distance, so every
		// one is pulled onto its target.
		for (int i = 3; i >= 0; i--)
			drag(puzzle, pieces.get(i), Config.snapDistance - 1);
		long time = System.currentTimeMillis() - start;
		for (PieceSprite piece : pieces)
			assertEquals(target(piece).getPosX() + " " + target(piece).getPosY(), piece.f() + " " + piece.g());
		// The solve adds one record for the picture at size 0, whose time lies between 0 and the
		// elapsed wall time.
		Record record = RecordDao.findRecord(context, PICTURE, 0);
		assertEquals(1, record.getCount());
		assertTrue(record.getTime() >= 0 && record.getTime() <= time);

		idle(3000); // the anvil falls with its sound, the explosion plays, then the close button shows
		// The SoundPool is read from the pool field of puzzle.g().f(), and the list kept by
		// Robolectric's shadow must hold exactly one played sound.
		SoundPool sounds = ReflectionHelpers.getField(puzzle.g().f(), "pool");
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(shadowOf(sounds), "playedSounds")).size());
		// The scene's entry at index i() - 1 is expected to be the close button, with f() equal to
		// Config.closeX.
		b_2 close = puzzle.scene.b(puzzle.scene.i() - 1);
		assertEquals(Config.closeX, close.f(), 0);
		assertFalse(puzzle.isFinishing());
		// A tap 10 and 20 units past closeX and closeY finishes the activity.
		tap(puzzle, Config.closeX + 10, Config.closeY + 20);
		assertTrue(puzzle.isFinishing());
	}

	private ImagePickerActivity startPicker() {
		return Robolectric.buildActivity(ImagePickerActivity.class,
				new Intent(context, ImagePickerActivity.class).putExtra("ALARM_ID", 1)).setup().get();
	}

	/**
	 * Read fresh from storage on each call, so assertions see what the activities saved.
	 */
	private Alarm alarm() {
		return AlarmScheduler.getAlarm(context, 1);
	}

	/** Stores the bundled picture as the alarm's, as the bundled-images picker does. */
	private static void choosePicture(ImagePickerActivity picker) {
		picker.alarm.setImageSource(1);
		picker.alarm.setAssetsPath(PICTURE);
		// Saves the change so the puzzle, which is started with alarm id 1, finds the picture.
		AlarmScheduler.updateAlarm(picker, picker.alarm, false);
	}

	/**
	 * Returns the first toggle sprite whose value is the mode, or null, which makes the calling
	 * assertion throw.
	 */
	private static ToggleSprite modeButton(ImagePickerActivity picker, int mode) {
		for (ToggleSprite button : children(picker.scene, ToggleSprite.class))
			if (button.getValue() == mode)
				return button;
		return null;
	}

	private static String label(ImagePickerActivity picker, int index) {
		// The entry at the index must be an org.anddev.andengine.d.g.b or the cast throws
		// ClassCastException.
		return ((org.anddev.andengine.d.g.b) picker.scene.b(index)).getText();
	}

	private static PointF target(PieceSprite piece) {
		PointF target = piece.getData().getTarget();
		// Adds the puzzle offsets to the piece's stored target, giving the point that drags aim at
		// and that position checks compare against.
		return new PointF(target.getPosX() + Config.puzzleOffsetX, target.getPosY() + Config.puzzleOffsetY);
	}

	/** Drags a piece by its corner and drops it that far right of its target. */
	private static void drag(PuzzleActivity puzzle, PieceSprite piece, float offset) {
		PointF target = target(piece);
		// Presses one unit inside the piece's f() and g(). Then it moves to one unit past target X
		// plus the offset and releases there.
		touch(puzzle, MotionEvent.ACTION_DOWN, piece.f() + 1, piece.g() + 1);
		touch(puzzle, MotionEvent.ACTION_MOVE, target.getPosX() + offset + 1, target.getPosY() + 1);
		touch(puzzle, MotionEvent.ACTION_UP, target.getPosX() + offset + 1, target.getPosY() + 1);
		// Lets work posted after the drop run before the next assertion or drag.
		idle(20);
	}

	/**
	 * Walks indexes 0 to parent.i() - 1 and keeps every b(index) of the given type, in index
	 * order.
	 */
	private static <T> List<T> children(b_2 parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.i(); i++)
			if (type.isInstance(parent.b(i)))
				found.add(type.cast(parent.b(i)));
		return found;
	}
}
