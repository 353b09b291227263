/*
 * Holds one weekday's id and whether it is selected. DaysOfWeek keeps seven of these and reads or
 * writes the flag to build its bit mask.
 */
package com.quanevex.alarmpuzzle.model;

public class Day  {
	int id;
	boolean isSelected;

	public Day(int id, boolean isSelected) {
		this.id = id;
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "Day [id=" + id + ", isSelected=" + isSelected + "]";
	}
	
}
