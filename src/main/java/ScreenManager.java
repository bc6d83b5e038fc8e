/*
 * Decides what the game screen is: a form with only an exit command while expired, otherwise a
 * single GameScreen made on first request and reused, so a paused or finished game survives trips
 * through the menu. setGameFinished reaches into that GameScreen, so getGameScreen must have built
 * it first.
 */
import javax.microedition.lcdui.*;

public class ScreenManager implements CommandListener {
	private GameCallback parent;
	private GameScreen gameScreen;
	private boolean expired;

	/** ScreenManager Constructor */
	public ScreenManager(GameCallback parent, Display display) {
		this.parent = parent;
	}

	/** Gets the expired screen, or else the game, made when first asked for */
	public Displayable getGameScreen() {
		if (expired) {
			Form expiredScreen = new Form(JumpingJakeMidlet.gameOverTitle);
			expiredScreen.append(JumpingJakeMidlet.expiresInText + 0 + JumpingJakeMidlet.daysText);
			expiredScreen.addCommand(new Command(JumpingJakeMidlet.exitLabel, Command.EXIT, 1));
			expiredScreen.setCommandListener(this);
			return expiredScreen;
		}
		// Made once and kept, while the expired form is built anew on every call.
		if (gameScreen == null) {
			gameScreen = new GameScreen(parent);
		}
		return gameScreen;
	}

	/** Mark this version as expired */
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/** End the current game, which then shows its end */
	public void setGameFinished(boolean finished) {
		gameScreen.finished = finished;
		gameScreen.repaint();
	}

	/** Exit from the expired screen */
	public void commandAction(Command c, Displayable s) {
		// Exit is the only command on the expired form, so any command quits.
		parent.quitGame();
	}
}
