/*
 * Keeps the high score and the lifetime start in static fields and mirrors them in record 1 of the
 * JumpingJake record store, as the two numbers separated by one space. load reads that record when
 * the store holds any record, and save overwrites it or adds it. Both ignore every exception.
 */
import javax.microedition.rms.RecordStore;

public class ScoreStore {
	static int highScore;
	static long lifetimeStart = -1;

	/** Read both values from the record store, if it holds them */
	public static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore("JumpingJake", true);
			if (store.getNumRecords() > 0) {
				String record = new String(store.getRecord(1));
				// A record such as "30 1234" gives high score 30 and start 1234; a record with no
				// space throws here and leaves both values unchanged.
				highScore = Integer.parseInt(record.substring(0, record.indexOf(' ')));
				lifetimeStart = Long.parseLong(record.substring(record.indexOf(' ') + 1));
			}
			store.closeRecordStore();
		} catch(Exception e) {
		}
	}

	/** Write both values to the record store */
	public static void save() {
		try {
			byte[] data = (highScore + " " + lifetimeStart).getBytes();
			RecordStore store = RecordStore.openRecordStore("JumpingJake", true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch(Exception e) {
		}
	}

	/** Gets the high score */
	public static int getHighScore() {
		return highScore;
	}

	/** Sets the high score and saves it at once */
	public static void setHighScore(int score) {
		highScore = score;
		// Every new high score reaches the record store at once, not only on save at exit.
		save();
	}
}
