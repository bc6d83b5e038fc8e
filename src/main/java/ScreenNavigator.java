/**
 * Screen changes the screens ask of their owner, plus the title; quitGame comes from
 * LifecycleListener, and ImageScreen, MenuScreen and others hold one as parent.
 */
public interface ScreenNavigator extends LifecycleListener {
	/** Gets Game Title */
	public String getTitle();

	/** Show Game Menu */
	public void showMenu();

	/** Show Help Text */
	public void showHelp();

	/** Show Game Information */
	public void showInfo();

	/** Show High Score */
	public void showHighScore();

	/** Shows the image passed in at the end of the last game */
	public void showImage();

	/** Show the screen manager's current screen */
	public void showGameScreen();
}
