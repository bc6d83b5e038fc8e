/*
 * Implicit list of the six menu entries; selecting one sends its index to the navigator, and any
 * index past the fifth quits. setPaused only records the phone's pause, and activate then relabels
 * the first entry as continue or play and selects it, so activate must follow setPaused for the
 * label to change.
 */
import javax.microedition.lcdui.*;

public class MenuScreen extends List implements CommandListener {
	private ScreenNavigator parent;
	private boolean paused;

	/** MenuScreen Constructor */
	public MenuScreen(ScreenNavigator parent, Display display) {
		super(parent.getTitle(), List.IMPLICIT, new String[] {JumpingJakeMidlet.playLabel,
				JumpingJakeMidlet.highScoreLabel, JumpingJakeMidlet.helpLabel, JumpingJakeMidlet.infoLabel,
				JumpingJakeMidlet.imageLabel, JumpingJakeMidlet.exitLabel}, null);
		this.parent = parent;
		setCommandListener(this);
	}

	/** Select the first entry, which offers to continue after a pause */
	public void activate() {
		set(0, paused ? JumpingJakeMidlet.continueLabel : JumpingJakeMidlet.playLabel, null);
		setSelectedIndex(0, true);
	}

	/** Mark the game as paused by the phone */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Save what must last until the next start */
	public void saveState() {
		// Writes ScoreStore's statics; nothing of the menu itself is kept.
		ScoreStore.save();
	}

	/** Send the selected entry to the parent */
	public void commandAction(Command c, Displayable s) {
		// The indices follow the order of the labels given in the constructor.
		switch (getSelectedIndex()) {
			case 0: parent.showGameScreen(); break;
			case 1: parent.showHighScore(); break;
			case 2: parent.showHelp(); break;
			case 3: parent.showInfo(); break;
			case 4: parent.showImage(); break;
			default: parent.quitGame();
		}
	}
}
