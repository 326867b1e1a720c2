/*
 * Launches Main headlessly in MicroEmulator with an in-memory record store before each test, takes
 * the running Engine from the MIDlet and destroys the app afterwards. Tests drive the game through
 * keyPressed and keyReleased or by writing ball fields directly. Because the game advances between
 * checks, they then poll the engine's state through waitFor rather than asserting at once.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Main in MicroEmulator as a phone does and plays the running Engine. */
public class GameTest {
	Engine engine;
	int floor;

	@Before
	public void startGame() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
		engine = Main.midlet.mCanvas;
		// The y a ball has when its image touches the bottom edge; settle compares both balls
		// against it.
		floor = engine.h - engine.img.getHeight();
	}

	@After
	public void endGame() {
		Main.midlet.destroyApp(true);
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms, and the assertion fails once 10 seconds have passed without the
		// condition holding.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10))
			assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
	}

	/** Both balls come to rest on the floor. */
	void settle() throws InterruptedException {
		// Both balls must be on the floor with zero horizontal speed, so later moves start from
		// rest.
		waitFor("the balls rest on the floor", () -> engine.fiz.getY() == floor && engine.fiz.getRX() == 0
				&& engine.fiz2.getY() == floor && engine.fiz2.getRX() == 0);
	}

	@Test
	public void ballsMoveAndFall() throws InterruptedException {
		settle();
		assertTrue(engine.fiz.getX() > 0);
	}

	@Test
	public void leftAndRightKeysPushThePlayerBall() throws InterruptedException {
		settle();
		int rest = engine.fiz.getX();
		engine.keyPressed(-4);
		waitFor("the player ball moves right", () -> engine.fiz.getX() > rest);
		engine.keyReleased(-4);
		engine.keyPressed(-3);
		waitFor("the player ball reaches the left edge", () -> engine.fiz.getX() == 0);
	}

	@Test
	public void upKeyJumps() throws InterruptedException {
		settle();
		engine.keyPressed(-1);
		waitFor("the player ball leaves the floor", () -> engine.fiz.getY() < floor - 16);
	}

	@Test
	public void meetingBallsShiftTogetherAwayFromThePlayer() throws InterruptedException {
		settle();
		int x = engine.fiz.getX();
		// Drops the second ball 8 px right of the player so the two meet at once.
		engine.fiz2.x = x + 8;
		waitFor("both balls shift left", () -> engine.fiz.getX() < x - 8 && engine.fiz2.getX() < x);
	}

	boolean trailShown() {
		// Draws a single frame into an off-screen image of the engine's size, so the pixels can be
		// read without the display.
		Image screen = Image.createImage(engine.w, engine.h);
		engine.render(screen.getGraphics());
		int[] pixels = new int[engine.w * engine.h];
		screen.getRGB(pixels, 0, engine.w, 0, 0, engine.w, engine.h);
		for (int pixel : pixels)
			if ((pixel & 0xFFFFFF) == 0x00FF00) return true;
		return false;
	}

	@Test
	public void key5TogglesTheTrail() throws InterruptedException {
		assertFalse(trailShown());
		engine.keyPressed(Engine.KEY_NUM5);
		waitFor("the trail shows", this::trailShown);
		engine.keyPressed(Engine.KEY_NUM5);
		assertFalse(trailShown());
	}

	@Test
	public void key0EndsTheGame() throws InterruptedException {
		engine.keyPressed(Engine.KEY_NUM0);
		assertFalse(engine.mTrucking);
		waitFor("the emulator leaves the game", () -> MIDletBridge.getCurrentMIDlet() != Main.midlet);
	}

	@Test(timeout = 10000)
	public void gameMovesAgainAfterPauseAndResume() throws Exception {
		MIDletAccess phone = MIDletBridge.getMIDletAccess(Main.midlet);
		phone.pauseApp();
		int frame;
		// Repeats until kshet stays the same over 100 ms, meaning frames have stopped after the
		// pause.
		do {
			frame = engine.kshet;
			Thread.sleep(100);
		} while (frame != engine.kshet);
		int x = engine.fiz.getX();
		phone.startApp();
		// Picks the key by which half of the screen the ball is in, so the ball can move whatever
		// its position.
		engine.keyPressed(x < engine.w / 2 ? -4 : -3);
		waitFor("the player ball moves", () -> engine.fiz.getX() != x);
	}
}
