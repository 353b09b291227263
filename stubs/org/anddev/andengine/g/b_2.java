package org.anddev.andengine.g;

/**
 * Stand-in for the engine's callback: a(item).
 */
public interface b_2<T> {
	void a(T item);
}
