/*
 * Holds one best-time entry for an image file at a given mask size: path, best time, the date of
 * that time, how many times it was saved, and the provider row id. RecordDao fills it from cursors
 * and writes it back.
 */
package com.quanevex.alarmpuzzle.model;

public class Record {

	private int id;
	private String filePath;
	private long time;
	private long date;
	private int count;	
	private int maskSize;

	public Record() {
	}

	/**
	 * id and count stay 0 until RecordDao sets them.
	 */
	public Record(String filePath, long time, long date, int mask) {
		this.filePath = filePath;
		this.time = time;
		this.date = date;
		this.maskSize = mask;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public int getMaskSize() {
		return maskSize;
	}

	public void setMaskSize(int size) {
		this.maskSize = size;
	}
	
	public long getTime() {
		return time;
	}
	
	/**
	 * Divides time by 1000 for the whole part and appends the hundreds digit of the remainder,
	 * truncating. For example, 12345 gives "12.3" and 905 gives "0.9".
	 */
	public String getTimeText() {
		StringBuilder s = new StringBuilder();
		s.append(time/1000).append(".").append((time % 1000)/100);
		return s.toString();
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "Record [id=" + id + ", filePath=" + filePath + ", maskSize=" + maskSize + ", time=" + time + ", date="
				+ date + ", count=" + count + "]";
	}
}
