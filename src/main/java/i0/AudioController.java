/*
 * One process-wide static flag, set by pause and cleared by resume.
 */
package i0;

/**
 * The switch that the game's audio follows.
 */
public class AudioController {
	public static boolean paused = false;

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}
}
