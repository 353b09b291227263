/*
 * Callbacks from PuzzleScene: onOpen on a panel release, onToggle on a toggle-button release.
 */
package com.quanevex.alarmpuzzle.ui;

public interface PuzzleSceneListener {
	void onOpen(PuzzleScene scene);
	void onToggle(PuzzleScene scene);
}
