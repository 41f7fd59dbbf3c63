/*
 * Keeps the host given at construction so game code can reach ads and rating through it. Each
 * frame only clears the colour buffer, and the other lifecycle callbacks do nothing.
 */
package h0;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

/**
 * The game's libGDX listener; it keeps the host through which the game reaches ads and rating.
 */
public class GameApplicationListener implements ApplicationListener {
	public final AdsHost host;

	public GameApplicationListener(AdsHost host) {
		this.host = host;
	}

	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
