/*
Физика
*/
public class Phisycs {
	int x,y;
	int rx,ry;
	int ogr;
	int w,h;
	int gravity,minus;
	int rad; // dlina
	/**
	 * Caps each velocity at ±ogr, which is half the sprite width, then moves the body. At a wall
	 * it reverses that velocity component and places the body back at the edge. It arms jump
	 * within 4 pixels of the floor, then calls down().
	 */
	public void chekAll()
	{
		if(rx > ogr) rx = ogr;
		if(rx < -ogr) rx = -ogr;
		if(ry > ogr) ry = ogr;
		if(ry < -ogr) ry = -ogr;
		x += rx;
		y += ry;
		if(x < 0) { x = 0; rx = -rx; }
		if(x > w-rad) { x = w-rad; rx = -rx; }
		if(y < 0) { y = 0; ry = -ry; }
		if(y > h-rad) { y = h-rad; ry = -ry; }
		if(y > h-rad-4) { jump = true; }else{ jump = false; }
		down();
	}
	public void muveLeft()
	{
		rx--;
	}
	public void muveRight()
	{
		rx++;
	}
	public void stolk()
	{
		rx = -rx;
		ry = -ry;
	}
	public void setRX(int rx1)
	{
		rx = rx1;
	}
	public void setRY(int ry1)
	{
		ry = ry1;
	}
	public int getRX()
	{
		return rx;
	}
	public int getRY()
	{
		return ry;
	}
	public void setJump(int j)
	{
		if(j == 1) jump = true; else jump = false;
	}
	boolean jump;
	public void jumpe()
	{
		// A jump subtracts ogr once and is used up until the floor or a collision sets the flag
		// again.
		if(jump) ry -= ogr;
		jump = false;
	}
	public void down()
	{
		// Gravity adds 1 on every call. Friction shrinks each component by 1 only when minus is 0,
		// which is every sixth call because minus cycles from 0 to 5.
		ry += gravity;
		if(minus == 0)
		{
			if(rx > 0) rx--;
			if(rx < 0) rx++;
			if(ry > 0) ry--;
			if(ry < 0) ry++;
		}
		minus++;
		if(minus > 5) minus = 0;
	}
	public int getX()
	{
		return x;
	}
	public int getY()
	{
		return y;
	}
	public Phisycs(int x1, int y1, int w1, int h1, int rad1)
	{
		x = x1;
		y = y1;
		rad = rad1;
		ogr = rad/2;
		w = w1;
		h = h1;
		gravity = 1;
		jump = false;
	}
}
