package org.anddev.andengine.d.b.c;

/**
 * Stand-in for the engine: a particle modifier; no particle is emitted here.
 */
public interface b {
}
