package com.quanevex.alarmpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanevex.alarmpuzzle.ui.PuzzleScene;

import org.anddev.andengine.d.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity in Robolectric, as Android would, and prints
 * what its screen shows. Run by the README's start command; not part of the tests' run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		AlarmActivity home = (AlarmActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(context.getString(R.string.app_name) + ": " + launcher.getSimpleName());
		for (int i = 0; i < home.scene.i(); i++) {
			b_2 board = home.scene.b(i);
			if (board instanceof PuzzleScene) {
				System.out.println("  " + describe((PuzzleScene) board));
			} else if (home.emptySprites.contains(board)) {
				System.out.println("  empty board (tap to add an alarm)");
			}
		}
	}

	/** Time, name, the weekday letters (days that ring in brackets) and on or off. */
	static String describe(PuzzleScene board) {
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			org.anddev.andengine.d.g.a day = (org.anddev.andengine.d.g.a) board.b(i);
			days.append(day.getRed() == 1f ? "[" + day.getText() + "]" : day.getText()).append(' ');
		}
		return text(board, 7) + "  " + text(board, 8) + "  " + days + (board.getToggleButton().getCurrentTileIndex() == 0 ? "on" : "off");
	}

	private static String text(PuzzleScene board, int child) {
		return ((org.anddev.andengine.d.g.a) board.b(child)).getText();
	}
}
