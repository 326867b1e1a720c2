/*
 * A MIDlet creates the Engine on first start and restarts its loop on later starts. It stops the
 * loop on pause or destroy, and its static midlet field lets Engine's exit key reach destroyApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet{
		Display mDisplay;
		Engine mCanvas;
		public static Main midlet;
		/** Этот метод вызывается при запуске мидлета. */
		public void startApp() {
			/* Создание "движка" */
			if (mCanvas == null)
				mCanvas = new Engine();
			else
				mCanvas.start();
			/* Установка отображаемой канвы */
			mDisplay = Display.getDisplay(this);
			mDisplay.setCurrent(mCanvas);
		}
		public void pauseApp() {
			mCanvas.stop();
		}
		public void destroyApp(boolean flag) {
			mCanvas.stop();
			notifyDestroyed();
		}
	public Main(){
		midlet = this;
	}
}
