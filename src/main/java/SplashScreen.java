/*
 * Shows a picture centred over white until a key is pressed or three seconds pass after start,
 * then opens the menu. The timer's task calls keyPressed itself, so both ways stop the timer and
 * share one path.
 */
import java.util.*;
import javax.microedition.lcdui.*;

public class SplashScreen extends Canvas {
	private ScreenNavigator parent;
	private Image image;
	private Timer timer = new Timer();

	/** SplashScreen Constructor */
	public SplashScreen(ScreenNavigator parent, Display display, Image image) {
		this.parent = parent;
		this.image = image;
	}

	/** Start the timer after which the menu comes up */
	public void start() {
		timer.schedule(new TimerTask() {
			public void run() {
				keyPressed(0);
			}
		}, 3000);
	}

	/** Stop the timer */
	public void stop() {
		// A cancelled Timer takes no new tasks, so start works only once for each SplashScreen.
		timer.cancel();
	}

	/** Any key leaves the splash for the menu */
	protected void keyPressed(int keyCode) {
		stop();
		parent.showMenu();
	}

	/** Paint Jake's picture in the middle of the screen */
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
