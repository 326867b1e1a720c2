/*
 * Checks Phisycs alone, with no emulator: each case builds a ball, sets its speeds, runs one
 * chekAll step or repeated down calls, and asserts the resulting position and speed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of Phisycs on a 100x100 screen with a 16 px ball (ogr 8). */
public class PhisycsTest {
	static Phisycs moved(int x, int y, int rx, int ry) {
		Phisycs p = new Phisycs(x, y, 100, 100, 16);
		p.setRX(rx);
		p.setRY(ry);
		p.chekAll();
		return p;
	}

	@Test
	public void speedIsClampedToOgr() {
		// Speeds of 20 and -20 are cut to 8 and -8, so x = 50 + 8 = 58 and y = 50 - 8 = 42.
		Phisycs p = moved(50, 50, 20, -20);
		assertEquals(58, p.getX());
		assertEquals(42, p.getY());
	}

	@Test
	public void bouncesOffEachEdge() {
		Phisycs p = moved(2, 50, -8, 0);
		assertEquals(0, p.getX());
		assertTrue(p.getRX() > 0);
		// 82 + 8 = 90 passes the limit 100 - 16 = 84, so x stops at 84 and rx turns negative.
		p = moved(82, 50, 8, 0);
		assertEquals(84, p.getX());
		assertTrue(p.getRX() < 0);
		p = moved(50, 2, 0, -8);
		assertEquals(0, p.getY());
		assertTrue(p.getRY() > 0);
		p = moved(50, 82, 0, 8);
		assertEquals(84, p.getY());
		assertTrue(p.getRY() < 0);
	}

	@Test
	public void frictionActsOnceInSixCalls() {
		Phisycs p = new Phisycs(0, 0, 100, 100, 16);
		p.setRX(5);
		for (int i = 0; i < 6; i++)
			p.down();
		// Six calls take rx from 5 to 4, and one more call takes it to 3.
		assertEquals(4, p.getRX());
		p.down();
		assertEquals(3, p.getRX());
	}

	@Test
	public void jumpsOnlyWhenAllowed() {
		Phisycs p = new Phisycs(50, 50, 100, 100, 16);
		p.jumpe();
		assertEquals(0, p.getRY());
		p.setJump(1);
		p.jumpe();
		assertEquals(-8, p.getRY());
		p.jumpe();
		assertEquals(-8, p.getRY());
		// y = 84 is the floor (100 - 16), so the jump works here without setJump.
		Phisycs onFloor = moved(50, 84, 0, 0);
		onFloor.jumpe();
		assertEquals(-8, onFloor.getRY());
	}
}
