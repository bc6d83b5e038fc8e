/**
 * Declares quitGame, the one call that ends the whole program.
 */
public interface LifecycleListener {
	/** Exit the game */
	public void quitGame();
}
