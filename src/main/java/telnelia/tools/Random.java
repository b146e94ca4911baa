package telnelia.tools;

import java.util.LinkedList;
import java.util.List;

public class Random extends java.util.Random {

	public Random() {
			super();
	}
	
	public Random(long seed) {
		super(seed);
	}

	// returns item from list at randomPosition without touching the list
	public <T> T nextListEntry(List<T> list) {
		// nextInt throws IllegalArgumentException when the list is empty, so the list must hold at
		// least one entry.
		return list.get(super.nextInt(list.size()));
	}
	
	/*
	 * Returns item from list at randomPosition. 
	 * Additionally it removes the return item from the list.
	 */
	public <T> T removeListEntry(List<T> list) {
		int randomNr = super.nextInt(list.size());
		T randomElement = list.get(randomNr);
		list.remove(randomNr);
		return randomElement;
	}
	
	// Changes the List to a random ordered list.
	public <T> void sort(List<T> list) {
		long size = list.size();
		// The copy is taken before clear so the entries survive; each pass moves one random entry
		// back, which shuffles the list.
		List<T> oldList = new LinkedList<T>(list);
		list.clear();
		for(int i=0; i<size; i++) {
			list.add(this.removeListEntry(oldList));
		}
	}
}
