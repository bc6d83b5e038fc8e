/*
 * An off-screen image the size of the canvas collects the pictures and text placed with drawImage
 * and drawText, and paint copies it to the screen. show starts a one-shot timer that brings back
 * the game screen once the timeout set before it has passed; with a timeout of zero it goes back
 * at once.
 */
import java.util.*;
import javax.microedition.lcdui.*;

public class ScoreScreen extends Canvas {
	private ScreenNavigator parent;
	/**
	 * Sized by getWidth and getHeight when the field is initialized, so it keeps the size the
	 * canvas reported at that time.
	 */
	private Image screen = Image.createImage(getWidth(), getHeight());
	private int timeout;

	/** ScoreScreen Constructor */
	public ScoreScreen(ScreenNavigator parent, Display display) {
		this.parent = parent;
	}

	/** Place a picture on the screen */
	public void drawImage(int x, int y, Image image, int anchor) {
		screen.getGraphics().drawImage(image, x, y, anchor);
	}

	/** Place text on the screen */
	public void drawText(int x, int y, String text, int anchor) {
		screen.getGraphics().drawString(text, x, y, anchor);
	}

	/** Sets the time in milliseconds that the screen stays */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Start the timeout after which the game screen comes back */
	public void show() {
		new Timer().schedule(new TimerTask() {
			public void run() {
				parent.showGameScreen();
			}
		}, timeout);
	}

	/** Paint what was placed on the screen */
	protected void paint(Graphics g) {
		g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
