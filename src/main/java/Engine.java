/*
 * A game canvas runs its own loop thread that moves two bouncing bodies, pushes them apart when
 * they touch, and draws them each frame. Each pass applies the held key to the first body and
 * advances both Phisycs objects. It stores their positions in 20-slot trails and moves the sprites
 * there, then mixes their velocities on a pixel collision. It then redraws and sleeps mFrameDelay
 * milliseconds. The constructor calls start() last, so images, sprites and physics exist before
 * the loop reads them.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Engine extends GameCanvas implements Runnable {
		
		boolean mTrucking;
		long mFrameDelay;
		Phisycs fiz,fiz2;
		int w,h,x,y,x2,y2;
		int rx,ry,rx2,ry2;
		int key;
		int kshet;
		Image img,img2;
		Sprite spr,spr2;
		int kx0[],kx2[],ky0[],ky2[];
		boolean kord;
		public void start()
		{
			mTrucking = true;
			new Thread(this).start();
		}
		public void stop() {
			mTrucking = false;
		}
		void drawKord(Graphics g)
		{
			for(int i=0;i<20;i++)
			{
				g.setColor(0x00FF00);
				// Dots are offset by half of img's size so they mark the sprite centre, because
				// sprite positions are top-left corners; both trails use img's size.
				g.fillRect(kx0[i]+img.getWidth()/2,ky0[i]+img.getHeight()/2,2,2);
				g.setColor(0xFF0000);
				g.fillRect(kx2[i]+img.getWidth()/2,ky2[i]+img.getHeight()/2,2,2);
			}

		}
		public void run() {
			Graphics g = getGraphics();
			while (mTrucking)
			{
				/* Контроль клавиш */
				if (key != 0)
					processInput(key);
				fiz.chekAll();
				fiz2.chekAll();
				x = fiz.getX();
				y = fiz.getY();
				x2 = fiz2.getX();
				y2 = fiz2.getY();
				// Ring buffer: kshet wraps from 19 back to 0, so the arrays always hold the latest
				// 20 positions that drawKord plots.
				kx0[kshet] = x;
				ky0[kshet] = y;
				kx2[kshet] = x2;
				ky2[kshet] = y2;
				kshet++;
				if(kshet > 19) kshet = 0;
				rx = fiz.getRX();
				ry = fiz.getRY();
				rx2 = fiz2.getRX();
				ry2 = fiz2.getRY();
				spr.setRefPixelPosition(x,y);
				spr2.setRefPixelPosition(x2,y2);
				// Example with x<x2, rx=4 and rx2=-2: both drop by one to 3 and -3, so fiz gets
				// -3-3/2=-4 and fiz2 gets 3-(-3)/2=4, because integer division truncates toward
				// zero.
				if(spr.collidesWith(spr2, true))
				{
					if(x < x2)            
					{ 
						rx--;
						rx2--;
					}
					if(x > x2)
					{ 
						rx++;
						rx2++;
					}
					fiz.setRX(rx2-rx/2);
					fiz.setRY(ry2-ry/2);
					fiz2.setRX(rx-rx2/2);
					fiz2.setRY(ry-ry2/2);
					// Overrides the flag chekAll just set, allowing a jump off the other body and
					// clearing it otherwise, so the floor check below must restore it.
					fiz.setJump(1);
				}else fiz.setJump(0);
				if(y > h-img.getWidth()-2)
				{	// Условие для пола
					fiz.setJump(1);
				}
				/* Прорисовка */
				render(g);
				/* Приостановка потока */
				try {
					Thread.sleep(mFrameDelay);
				} catch (InterruptedException ie) {}
			}
		}
		void processInput(int keyCode)
		{
			/* Какая клавиша была нажата */
			switch(keyCode)
			{
				// Key code -3 moves left, -4 moves right and -1 jumps; other codes do nothing.
				case -3:
					fiz.muveLeft();
					break;
				case -4:				
					fiz.muveRight();
					break;
				case -1:				
					fiz.jumpe();
					break;
			}
		}
		/** Этот метод вызывается при нажатии кнопки. */
		protected void keyPressed(int key) {
			// The code stays set until keyReleased clears it, so run repeats the action every
			// frame while the key is held.
			this.key = key;
			/* Выход */
			if (key == KEY_NUM0) {
				Main.midlet.destroyApp(true);
			}
			if (key == KEY_NUM5) {
				if(!kord) kord = true; else kord = false;
			}
				// опорные точки
		}
		/** Этот метод вызывается при отпускании кнопки. */
		protected void keyReleased(int keyCode) {
			/* Если отпущена какая либо клавиша,
			разрешить управлению замедлится сразу */
			key = 0;
		}
		void render(Graphics g)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, w, h);
			g.setColor(125,125,125);
			g.drawString("key 5- koord.(yes,no) | 0-exit",2,2,Graphics.TOP|Graphics.LEFT);
			if (kord) { drawKord(g); }
			spr.paint(g);
			spr2.paint(g);
			flushGraphics();
		}
	/* Инициализация необходимых параметров
	отрисовки */
	public Engine() {
		// false keeps key events flowing to keyPressed and keyReleased.
		super(false);
		this.setFullScreenMode(true);
		mFrameDelay = 20;
		w = getWidth();
		h = getHeight();
		x = 0;
		y = h/2;
		x2 = w/2;
		y2 = 5;
		kx0 = new int[20];
		kx2 = new int[20];
		ky0 = new int[20];
		ky2 = new int[20];
		kord = false;
		key = 0;
		try{
			img = Image.createImage("/0.png"); 
			img2 = Image.createImage("/1.png");
		}catch(IOException e){}
		spr = new Sprite(img);
		spr2 = new Sprite(img2);
		fiz = new Phisycs(x,y,w,h,img.getWidth());
		fiz2 = new Phisycs(x2,y2,w,h,img2.getWidth());
		fiz.setRX(10);
		fiz.setRY(-10);
		fiz2.setRX(10);
		fiz2.setRY(-10);
		start();
	}
}
