/*
 * Navigator that also receives a finished game's score and last frame.
 */
import javax.microedition.lcdui.Image;

public interface GameCallback extends ScreenNavigator {
	/** Called when the game is over, with the final score and the image kept for showImage */
	public void gameOver(int score, Image image);
}
