/*
 * Keeps a store's records in memory as a vector of byte arrays and mirrors them to the file as a
 * record count followed by each record's length and bytes, all ints written by DataOutputStream.
 * openRecordStore reads that layout back, or writes an empty store, before any other call.
 * addRecord and setRecord store a copy of the caller's range, and getRecord returns a clone, so no
 * array is shared with a caller.
 */
package a5game.rms;

import a5game.fruit.port10086_sinas.FruitActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A named store of byte records, kept as one file in FruitActivity.rootPath. Record ids start at
 * 0 in the order the records were added. Every add and set writes the whole file at once, so
 * nothing is lost when a store is never closed.
 */
public class RecordStore {
	private File file;
	private Vector<byte[]> records = new Vector<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * Example: a file for two records of 3 and 5 bytes reads a count of 2, then a length of 3 and
	 * 3 bytes, then a length of 5 and 5 bytes. A missing file with createIfNecessary false throws
	 * IOException.
	 */
	public static RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws IOException {
		RecordStore rs = new RecordStore(new File(FruitActivity.rootPath, name));
		if (rs.file.exists()) {
			DataInputStream din = new DataInputStream(new FileInputStream(rs.file));
			try {
				int num = din.readInt();
				for (int i = 0; i < num; i++) {
					byte[] data = new byte[din.readInt()];
					din.readFully(data);
					rs.records.addElement(data);
				}
			} finally {
				din.close();
			}
		} else if (createIfNecessary) {
			// Writes a count of 0 so the file exists at the next open.
			rs.save();
		} else {
			throw new IOException("record store not found: " + name);
		}
		return rs;
	}

	public synchronized int getNumRecords() {
		return records.size();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		records.addElement(copy(data, offset, numBytes));
		save();
		// The id is the record's index: with 2 records before the add, this returns 2.
		return records.size() - 1;
	}

	public synchronized void setRecord(int recordId, byte[] data, int offset, int numBytes)
			throws IOException {
		// recordId must be an existing index from 0 to count-1; Vector throws
		// ArrayIndexOutOfBoundsException for any other.
		records.setElementAt(copy(data, offset, numBytes), recordId);
		save();
	}

	public synchronized byte[] getRecord(int recordId) {
		return records.elementAt(recordId).clone();
	}

	public void closeRecordStore() {
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	private void save() throws IOException {
		// The lock is on the class, not the store: two stores opened on the same name are separate
		// objects, and this keeps their writes from running at once.
		synchronized (RecordStore.class) {
			DataOutputStream dout = new DataOutputStream(new FileOutputStream(file));
			try {
				dout.writeInt(records.size());
				for (byte[] data : records) {
					dout.writeInt(data.length);
					dout.write(data);
				}
			} finally {
				dout.close();
			}
		}
	}
}
