/*
 * Runs the jump game on a canvas: a 50 ms timer calls step, which moves Jake and the bad guys,
 * checks hits and the end of a floor, and repaints. Keys and commands change the same fields, and
 * paint reads them. When Jake is hit or the ninth floor is cleared, end draws the last frame into
 * an image and passes it with the score to the callback. The finished flag is not set here;
 * ScreenManager.setGameFinished sets it.
 */
import java.util.*;
import javax.microedition.lcdui.*;

public class GameScreen extends Canvas implements CommandListener {
	private GameCallback parent;
	private Command pauseCommand = new Command(JumpingJakeMidlet.pauseLabel, Command.SCREEN, 1);
	private Command exitCommand = new Command(JumpingJakeMidlet.exitLabel, Command.EXIT, 3);
	// Floor 10 means all 9 were cleared. A jump carries Jake right; speed is -9 on the ground.
	int floor, score, x, y, speed;
	/**
	 * One entry per bad guy: its left edge in pixels, and a step of +1 or -1 per tick.
	 */
	int[] guyX, guyDirection;
	boolean paused, finished;

	/** GameScreen Constructor */
	public GameScreen(GameCallback parent) {
		this.parent = parent;
		addCommand(pauseCommand);
		addCommand(new Command(JumpingJakeMidlet.continueLabel, Command.SCREEN, 2));
		addCommand(exitCommand);
		setCommandListener(this);
		newGame();
		// The timer thread calls step every 50 ms, starting after 50 ms; step itself does nothing
		// while the game is paused, finished or hidden.
		new Timer().schedule(new TimerTask() {
			public void run() {
				step();
			}
		}, 50, 50);
	}

	/** Start a new game on the first floor */
	private void newGame() {
		floor = 1;
		score = 0;
		paused = finished = false;
		newFloor();
	}

	/** Put Jake at the left of the floor, with one bad guy for each floor reached */
	private void newFloor() {
		x = y = 0;
		speed = -9;
		guyX = new int[floor];
		guyDirection = new int[floor];
		for (int i = 0; i < floor; i++) {
			// Spaces the guys evenly across the floor, for example with width 240 on floor 2 they
			// start at 83 and 146.
			guyX[i] = 20 + (i + 1) * (getWidth() - 50) / (floor + 1);
			guyDirection[i] = (i % 2 == 0) ? 1 : -1;
		}
	}

	/** One step of the game while it is shown: Jake's jump, the bad guys' moves, and the end of a floor */
	public synchronized void step() {
		if (paused || finished || !isShown()) {
			return;
		}
		// A jump starts at speed 8 and loses 1 each step, so it lasts 17 steps, peaks 36 px up
		// after 8 of them, lands at y 0 with speed -9 again, and carries Jake 51 px right.
		if (speed > -9) {
			y += speed--;
			x += 3;
		}
		for (int i = 0; i < guyX.length; i++) {
			guyX[i] += guyDirection[i];
			if (guyX[i] <= 20 || guyX[i] >= getWidth() - 20) {
				guyDirection[i] = -guyDirection[i];
			}
			// Both boxes are 10 wide and 12 tall, so this tests an overlap near the ground; a hit
			// returns before any later guy moves.
			if (Math.abs(guyX[i] - x) < 10 && y < 12) {
				end();
				return;
			}
		}
		if (x >= getWidth() - 10) {
			// Floor n is worth 10·n, so clearing all nine adds 450 in total; floor is raised
			// before the check, so it reads 10 after a win.
			score += 10 * floor++;
			if (floor > 9) {
				end();
				return;
			}
			newFloor();
		}
		repaint();
	}

	/** Hand the score and the final frame to the parent */
	private void end() {
		Image image = Image.createImage(getWidth(), getHeight());
		paint(image.getGraphics());
		parent.gameOver(score, image);
	}

	/** 1, 4, 7 move Jake left, 3, 6, 9 right, 2, 5, 8 jump; after the end any key starts a new game */
	protected synchronized void keyPressed(int keyCode) {
		// Any key restarts a finished game, even a key outside 1 to 9.
		if (finished) {
			newGame();
		} else if (paused || keyCode < KEY_NUM1 || keyCode > KEY_NUM9) {
			return;
		} else if ((keyCode - KEY_NUM0) % 3 == 1) {
			x = Math.max(0, x - 8);
		} else if ((keyCode - KEY_NUM0) % 3 == 0) {
			x += 8;
		} else if (speed == -9) {
			speed = 8;
		}
		repaint();
	}

	/** Pause, continue, or leave to the menu */
	public void commandAction(Command c, Displayable s) {
		if (c == exitCommand) {
			parent.showMenu();
		} else {
			// Any command other than pause and exit is continue, which clears the flag.
			paused = (c == pauseCommand);
		}
	}

	/** Paint the floor, Jake, the bad guys and the game's state */
	protected void paint(Graphics g) {
		int ground = getHeight() - 20;
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.drawLine(0, ground, getWidth(), ground);
		// Math.min keeps the floor shown at 9 after a win raises it to 10.
		g.drawString(JumpingJakeMidlet.difficultyPrefix + Math.min(floor, 9) + "  " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
		// Jake at the start of a floor above the first has just cleared one.
		String message = (x == 0 && floor > 1) ? JumpingJakeMidlet.completeLabel : "";
		if (finished) {
			message = (floor > 9) ? JumpingJakeMidlet.congratulationsText : JumpingJakeMidlet.gameOverTitle;
		}
		g.drawString(message, getWidth() / 2, ground / 2, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0x0000ff);
		// y counts upward from the ground, so Jake is drawn higher by his jump height.
		g.fillRect(x, ground - 12 - y, 10, 12);
		g.setColor(0xff0000);
		for (int i = 0; i < guyX.length; i++) {
			g.fillRect(guyX[i], ground - 12, 10, 12);
		}
	}
}
