import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ReturnForm extends Form implements CommandListener {
	private Command backCommand = new Command("返回", Command.BACK, 1);
	private ScreenNavigator parent;

	/**
	 * ReturnForm Constructor
	 *
	 * @param parent parent object to which navigation commands will be sent
	 * @param title form title
	 */
	public ReturnForm(ScreenNavigator parent, String title) {
		super(title);
		this.parent = parent;

		addCommand(backCommand);
		setCommandListener(this);
	}

	/**
	 * Commands
	 *
	 * @param c command type
	 * @param s displayable
	 */
	public void commandAction(Command c, Displayable s) {
		// Back always leads to the game screen, never to the screen shown before this form.
		if (c == backCommand) {
			parent.showGameScreen();
		}
	}
}
