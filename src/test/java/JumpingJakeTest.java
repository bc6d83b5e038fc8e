/*
 * Drives the MIDlet in a headless MicroEmulator. Before every test the game starts fresh with a
 * record store in memory and is waited through the splash to the menu. The tests then move between
 * screens by calling menu selections, commands and GameScreen methods directly. Helpers poll the
 * display for the expected screen class, press commands by their label, and force a loss by
 * placing Jake on a bad guy. Where several changes to a game must not mix with the timer's steps,
 * the test holds the game's lock.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class JumpingJakeTest {
	static JumpingJakeMidlet midlet;
	static Display display;

	static {
		// Each run gets its own home directory, so record stores the emulator keeps as files there
		// start empty.
		System.setProperty("user.home", "target/home" + System.nanoTime());
	}

	/** Starts the game, its record store in memory or a file, and waits for the splash, then the menu */
	static void start(String rms) {
		// The MIDlet runs on the system class loader, so ScoreStore's statics are the ones the
		// tests read, and they would carry over from the last start.
		ScoreStore.highScore = 0;
		ScoreStore.lifetimeStart = -1;
		Headless.main(new String[] {"--rms", rms, "--propertiesjad", "JumpingJake.jad", "--appclassloader", "system", "JumpingJakeMidlet"});
		midlet = (JumpingJakeMidlet) MIDletBridge.getCurrentMIDlet();
		display = Display.getDisplay(midlet);
		await(SplashScreen.class);
		await(MenuScreen.class);
	}

	@Before
	public void start() {
		start("memory");
	}

	/** Waits for a screen of the class */
	static Displayable await(Class c) {
		// Polls every 50 ms, up to 99 times, so it waits about 5 seconds.
		for (int i = 0; i < 99 && !c.isInstance(display.getCurrent()); i++) LockSupport.parkNanos(50000000);
		assertTrue(c.isInstance(display.getCurrent()));
		return display.getCurrent();
	}

	/** Selects the menu's entry */
	static Displayable choose(int entry, Class c) {
		midlet.showMenu();
		MenuScreen menu = (MenuScreen) await(MenuScreen.class);
		menu.setSelectedIndex(entry, true);
		// Calls the list's listener directly with the select command, as an implicit list does
		// when an entry is chosen.
		menu.commandAction(List.SELECT_COMMAND, menu);
		return await(c);
	}

	/** Presses the shown screen's command with the label, as its soft key does */
	static void press(String label) throws Exception {
		// getCommands is not public, so it is reached by reflection; the command then goes through
		// the display access, the same way a soft key sends it.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector) commands.invoke(display.getCurrent()))
			if (((Command) c).getLabel().equals(label))
				MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction((Command) c, display.getCurrent());
	}

	/** Lets Jake run into the first bad guy with the score given */
	static GameScreen lose(int score) {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		game.score = score;
		// The guy first moves one pixel, which leaves the two 1 px apart with y 0, so this step
		// ends the game.
		game.x = game.guyX[0];
		game.step();
		return game;
	}

	@Test
	public void splashThenMenu() {
		assertEquals("开始", ((List) display.getCurrent()).getString(0));
	}

	@Test
	public void trial() {
		assertTrue(ScoreStore.lifetimeStart > 0);
		midlet.gameLifetime = "-1";
		assertFalse(midlet.checkLifetime());
		midlet.gameLifetime = "72";
		// Moves the start back by 72*60+1 = 4321, so the next showMenu finds the trial over and
		// shows a form.
		ScoreStore.lifetimeStart -= 72 * 60 + 1;
		ScoreStore.save();
		midlet.showMenu();
		await(Form.class);
	}

	@Test
	public void expired() throws Exception {
		ScoreStore.lifetimeStart = 0;
		ScoreStore.save();
		midlet.showMenu();
		midlet.showGameScreen();
		await(Form.class);
		press("退出");
		// Exit on the expired form quits, so the emulator no longer runs this MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void exit() {
		ScoreStore.highScore = 7;
		midlet.quitGame();
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		ScoreStore.load();
		// quitGame is expected to write the store, so load reads 7 back.
		assertEquals(7, ScoreStore.getHighScore());
	}

	@Test
	public void pauseAndResume() throws Exception {
		midlet.pauseApp();
		midlet.startApp();
		await(GameScreen.class);
		midlet.showMenu();
		assertEquals("继续", ((List) await(MenuScreen.class)).getString(0));
	}

	@Test
	public void highScoreKept() {
		start("file");
		lose(30);
		// Restarting resets the statics, so the 30 can only come from the file record.
		start("file");
		assertEquals(30, ScoreStore.getHighScore());
	}

	@Test
	public void menu() {
		Class[] screens = {GameScreen.class, ScoreScreen.class, ReturnForm.class, ReturnForm.class, ImageScreen.class};
		for (int i = 4; i >= 0; i--) choose(i, screens[i]);
		choose(5, MenuScreen.class);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void help() throws Exception {
		Form form = (Form) choose(2, ReturnForm.class);
		assertEquals("Jumping Jake", form.getTitle());
		assertEquals(JumpingJakeMidlet.helpText, ((StringItem) form.get(0)).getText());
		press("返回");
		await(GameScreen.class);
	}

	@Test
	public void info() {
		// Moves the start back by 1500, for which the info text is expected to show one day left.
		ScoreStore.lifetimeStart -= 1500;
		ScoreStore.save();
		Form form = (Form) choose(3, ReturnForm.class);
		assertEquals("Jumping Jake (1.0.0)\n", ((StringItem) form.get(0)).getText());
		assertTrue(((StringItem) form.get(1)).getText().endsWith("汉化 Game expires in 1 day(s)"));
		midlet.licenseeName = "Acme";
		form = (Form) choose(3, ReturnForm.class);
		assertTrue(((StringItem) form.get(1)).getText().contains(" Distributed under licence by Acme."));
	}

	@Test
	public void highScore() {
		choose(1, ScoreScreen.class);
		await(GameScreen.class);
	}

	@Test
	public void lastGamePicture() {
		// No game has ended yet, so the picture screen holds no image.
		assertNull(((ImageScreen) choose(4, ImageScreen.class)).image);
		lose(0);
		await(Alert.class);
		await(GameScreen.class);
		assertNotNull(((ImageScreen) choose(4, ImageScreen.class)).image);
	}

	@Test
	public void play() {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		// Holding the game's lock keeps the timer's step from moving Jake or the guys between
		// these calls.
		synchronized (game) {
			// Key 6 moves Jake to x 8, and key 4 moves him back to 0.
			game.keyPressed(Canvas.KEY_NUM6);
			game.keyPressed(Canvas.KEY_NUM4);
			assertEquals(0, game.x);
			game.x = game.guyX[0] - 20;
			game.keyPressed(Canvas.KEY_NUM5);
			// The jump lasts 17 steps and moves Jake 51 px right while guy 0 moves 17 px, so Jake
			// lands 14 px past him.
			for (int i = 0; i < 17; i++) game.step();
			assertTrue(game.x > game.guyX[0] + 10 && !game.finished);
			// Each round moves Jake 8 px until he reaches the right edge and floor 2 starts with
			// two guys.
			while (game.floor == 1) {
				game.keyPressed(Canvas.KEY_NUM3);
				game.step();
			}
			assertEquals(2, game.guyX.length);
		}
	}

	@Test
	public void lose() {
		GameScreen game = lose(30);
		await(ScoreScreen.class);
		assertEquals(30, ScoreStore.getHighScore());
		await(GameScreen.class);
		// A key on the finished game starts a new one, so the next loss happens on a fresh game.
		game.keyPressed(Canvas.KEY_NUM5);
		lose(30);
		// A second loss with the same score is expected to show an alert instead of the score
		// screen.
		assertEquals("游戏结束:\n30", ((Alert) await(Alert.class)).getString());
		await(GameScreen.class);
		assertTrue(game.finished);
	}

	@Test
	public void win() {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		// With no guys left and Jake at the edge, one step clears floor 9, adds 90 and raises
		// floor to 10.
		game.floor = 9;
		game.guyX = new int[0];
		game.x = game.getWidth();
		game.step();
		assertTrue(game.finished && game.floor > 9);
	}

	@Test
	public void pauseAndContinue() throws Exception {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		press("暂停");
		int x = game.guyX[0];
		game.step();
		// While paused, step leaves the guys where they are.
		assertEquals(x, game.guyX[0]);
		press("继续");
		game.step();
		assertNotEquals(x, game.guyX[0]);
		press("退出");
		// The play entry gives back the same GameScreen, which ScreenManager keeps.
		assertSame(game, choose(0, GameScreen.class));
	}
}
