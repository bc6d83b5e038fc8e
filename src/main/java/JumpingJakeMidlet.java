/*
 * Runs the Jumping Jake game as a MIDlet and routes the player between its screens: splash, menu,
 * help, info, high score, end-of-game image and the game screen held by the screen manager. The
 * platform calls startApp, pauseApp and destroyApp, while the other screens call back through the
 * navigation and game-callback methods. Before the menu opens, the lifetime check compares minutes
 * elapsed since the first run, kept in ScoreStore, with the licensed lifetime in hours. When that
 * lifetime has run out, the game screen is shown instead of the menu. When a game ends, a higher
 * score is saved and shown with the trophy image, otherwise a timed alert reports the score.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet acts as navigator, lifecycle listener and game callback, so each screen it creates is
 * handed this same object as its parent.
 */
public class JumpingJakeMidlet extends MIDlet implements ScreenNavigator, LifecycleListener, GameCallback {
	private MenuScreen menuScreen = null;
	private SplashScreen splashScreen = null;
	private ScreenManager screenManager = null;
	private ReturnForm helpForm = null, infoForm = null;
	private ImageScreen imageScreen = null;
	private String gameTitle = "Jumping Jake";
	private Image jackImage, trophyImage, gameImage = null;    
	private int score = 0;
	private Display display = null;

	/**
	 * Read from the application descriptor at construction, and null when the property is absent;
	 * a null licensee selects the credits text in showInfo.
	 */
	public String licenseeName = getAppProperty("Atatio-Licencee-Name");
	public String gameVersion = getAppProperty("MIDlet-Version");
	/**
	 * Lifetime in hours; "-1" or absence means the game never expires.
	 */
	public String gameLifetime = getAppProperty("Atatio-Game-Lifetime");

	public static final String helpText = "帮助Jake穿越9层.1,4,7 键控制Jake向左移动,3,6,9键控制Jake向右移动,2,5,8键控制Jake跳跃.每一关都会出现一个新的坏家伙,他会试图阻止Jake完成他的目标.";
	public static final String copyrightText = "版权所有 Example Games Co. 2002. 保留所有权利.";
	public static final String creditsText = "                    ExampleGroup汉化组translator汉化";
	public static final String distributedByText = " Distributed under licence by ";
	public static final String sentenceEnd = ".";
	public static final String expiresInText = " Game expires in ";
	public static final String daysText = " day(s)";
	public static final String highScoreLabel = "最高分";
	public static final String gameOverPrefix = "游戏结束:\n";
	public static final String backLabel = "返回";
	public static final String difficultyPrefix = "难度: ";
	public static final String gameOverTitle = "游戏结束";
	public static final String congratulationsText = "恭喜!";
	public static final String completeLabel = "完成";
	public static final String pauseLabel = "暂停";
	public static final String continueLabel = "继续";
	public static final String exitLabel = "退出";
	public static final String playLabel = "开始";
	public static final String helpLabel = "帮助";
	public static final String infoLabel = "关于";
	public static final String imageLabel = "图片";

	/**
	 * JumpingJakeMidlet Constructor
	 */
	public JumpingJakeMidlet() {
		// The Display is fetched first because the menu, splash and screen manager all take it in
		// their constructors below.
		display = Display.getDisplay(this);
		// Load graphics
		try {
			// A failed load is swallowed, leaving the image null for the splash screen and score
			// screens that use it.
			jackImage = Image.createImage("/jack.png");
			trophyImage = Image.createImage("/trophy.png");
		} catch(Exception e) {
		}
		// Create the menu and splash screens
		menuScreen = new MenuScreen(this, display);
		splashScreen = new SplashScreen(this, display, jackImage);
		// Create the screen manager
		screenManager = new ScreenManager(this, display);
	}

	/**
	 * Check lifetime of this version
	 *
	 * @return true if the lifetime has run out
	 */
	public boolean checkLifetime() {
		// The stored start minute is reloaded before it is compared, so a start saved on an
		// earlier run is honoured.
		ScoreStore.load();
		if ((gameLifetime != null) && (! gameLifetime.equals("-1"))) {
			if (ScoreStore.lifetimeStart == -1) {
				// The first check with a limited lifetime stamps the current minute and saves it,
				// so the countdown begins at first play, not at install.
				ScoreStore.lifetimeStart = (System.currentTimeMillis() / 60000);
				ScoreStore.save();
			} else {
				long timeSinceStart = (System.currentTimeMillis() / 60000) - ScoreStore.lifetimeStart;
				// Minutes are compared against hours times 60. For example, a lifetime of "48"
				// allows 2880 minutes, and expiry starts at minute 2881.
				if (timeSinceStart > (Integer.parseInt(gameLifetime) * 60)) {
					screenManager.setExpired(true);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Gets Game Title
	 * 
	 * @return game title
	 */
	public String getTitle() {
		return gameTitle;
	}

	/**
	 * Show Game Menu
	 */
	public void showMenu() {
		// Check lifetime of this version
		if (checkLifetime()) {
			// Inform the player that this version of the game has expired
			showGameScreen();
		} else {
			// The menu is made current before activate is called on it.
			display.setCurrent(menuScreen);
			menuScreen.activate();
		}
	}

	/**
	 * Show Help Text
	 */
	public void showHelp() {
		helpForm = new ReturnForm(this, gameTitle);
		helpForm.append(helpText);

		display.setCurrent(helpForm);
	}

	/**
	 * Show Game Information
	 */
	public void showInfo() {
		ScoreStore.load();
		String copyright = copyrightText;
		// A licensee, when present, replaces the credits line with a distribution notice.
		if (licenseeName == null) {
			copyright += creditsText;
		} else {
			copyright += distributedByText + licenseeName + sentenceEnd;
		}
		if ((gameLifetime != null) && (! gameLifetime.equals("-1"))) {
			long timeSinceStart = (System.currentTimeMillis() / 60000) - ScoreStore.lifetimeStart;
			// Integer division truncates to whole days. With 48 hours and 100 minutes elapsed,
			// (2880 - 100) / 1440 gives 1 day.
			long daysLeft = ((Integer.parseInt(gameLifetime) * 60) - timeSinceStart) / (60*24);
			// After expiry the remaining time is negative, so it is clamped to show 0 days.
			if (daysLeft < 0) daysLeft = 0;
			copyright += expiresInText + daysLeft + daysText;
		}
		infoForm = new ReturnForm(this, gameTitle);
		infoForm.append(gameTitle + " (" + gameVersion + ")\n");
		infoForm.append(copyright);

		display.setCurrent(infoForm);
	}

	/**
	 * Show High Score
	 */
	public void showHighScore() {
		int highScore = ScoreStore.getHighScore();
		ScoreScreen scoreScreen = new ScoreScreen(this, display);
		// Places the trophy 5 pixels in from the bottom-right corner by subtracting the image size
		// from the screen size.
		scoreScreen.drawImage(scoreScreen.getWidth() - trophyImage.getWidth() - 5, 
							  scoreScreen.getHeight() - trophyImage.getHeight() - 5, 
						      trophyImage, Graphics.TOP | Graphics.LEFT);
		scoreScreen.drawText(2, 2, highScoreLabel, Graphics.TOP | Graphics.LEFT);
		scoreScreen.drawText(2, 18, "" + highScore, Graphics.TOP | Graphics.LEFT);
		// The score screen is given a 2000 ms timeout before show is called.
		scoreScreen.setTimeout(2000);
		scoreScreen.show();
		display.setCurrent(scoreScreen);
	}

	/**
	 * Shows the image passed in at the end of the last game
	 */
	public void showImage() {
		imageScreen = new ImageScreen(this, gameImage);
		display.setCurrent(imageScreen);
	}

	/**
	 * Show the screen manager's current screen
	 */
	public void showGameScreen() {
		display.setCurrent(screenManager.getGameScreen());
	}

	/**
	 * Exit the game
	 */
	public void quitGame() {
		try {
			// destroyApp(false) saves the menu state and stops the splash. The ignored exception
			// still lets notifyDestroyed run, so the MIDlet always ends.
			destroyApp(false);
		} catch(MIDletStateChangeException ex) {
		}
		notifyDestroyed();
	}

	/**
	 * Called when the game is over
	 *
	 * @param score final score
	 * @param image image kept for showImage
	 */
	public void gameOver(int score, Image image) {
		this.score = score;
		this.gameImage = image;
		// The screen manager is marked finished before either result screen appears, so that later
		// showGameScreen calls reach its finished state.
		screenManager.setGameFinished(true);

		int highScore = ScoreStore.getHighScore();
		// Only a strictly higher score is stored; tying the high score shows the plain game-over
		// alert.
		if (score > highScore) {
			ScoreStore.setHighScore(score);
			ScoreScreen scoreScreen = new ScoreScreen(this, display);
			scoreScreen.drawImage(scoreScreen.getWidth() - trophyImage.getWidth() - 5, 
					  			  scoreScreen.getHeight() - trophyImage.getHeight() - 5, 
					  			  trophyImage, Graphics.TOP | Graphics.LEFT);
			scoreScreen.drawText(2, 2, highScoreLabel, Graphics.TOP | Graphics.LEFT);
			scoreScreen.drawText(2, 18, "" + score, Graphics.TOP | Graphics.LEFT);
			scoreScreen.setTimeout(2000);
			scoreScreen.show();
			display.setCurrent(scoreScreen);			
		} else {
			Alert alert = new Alert(gameTitle, gameOverPrefix + score, null, AlertType.INFO);
			alert.setTimeout(2000);

			// The alert is dismissed after 2 seconds, and the display then moves to the screen
			// manager's game screen.
			display.setCurrent(alert, screenManager.getGameScreen());
		}
	}

	/**
	 * Lifecycle management methods
	 */
	protected void pauseApp() {
		if (menuScreen != null) {
			menuScreen.setPaused(true);
		}
	}

	protected void startApp() throws MIDletStateChangeException {
		// No current displayable means a first start, so the splash is shown. On a resume after
		// pauseApp, the game screen is restored instead.
		if (display.getCurrent() == null) {
			display.setCurrent(splashScreen);
			splashScreen.start();
		} else {
			display.setCurrent(screenManager.getGameScreen());
		}
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		if (menuScreen != null) {
			menuScreen.saveState();
		}
		if (splashScreen != null) {
			splashScreen.stop();
		}
	}
}
