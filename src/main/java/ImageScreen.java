/*
 * Shows the last game's picture from the top-left corner over white, until any key or the back
 * command returns to the game screen through the navigator.
 */
import javax.microedition.lcdui.*;

public class ImageScreen extends Canvas implements CommandListener {
	private ScreenNavigator parent;
	Image image;

	/** ImageScreen Constructor */
	public ImageScreen(ScreenNavigator parent, Image image) {
		this.parent = parent;
		this.image = image;
		addCommand(new Command(JumpingJakeMidlet.backLabel, Command.BACK, 1));
		setCommandListener(this);
	}

	/** Paint the picture */
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		// The image is null before any game has ended, which leaves the screen blank.
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Any key leaves */
	protected void keyPressed(int keyCode) {
		parent.showGameScreen();
	}

	/** Back leaves */
	public void commandAction(Command c, Displayable s) {
		parent.showGameScreen();
	}
}
