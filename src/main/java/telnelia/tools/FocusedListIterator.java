package telnelia.tools;

import java.util.List;

/**
 * Walks a list with a focus on one element. The focus starts before the first element; next() and
 * previous() move it one step and return the element now in focus. Unlike java.util.ListIterator,
 * a change of direction does not return the same element twice.
 */
public class FocusedListIterator<T> {

	private List<T> list;
	private int focus = -1;

	public FocusedListIterator(List<T> list) {
		this.list = list;
	}

	public boolean hasNext() {
		return focus + 1 < list.size();
	}

	public boolean hasPrevious() {
		return focus > 0;
	}

	public T next() {
		return list.get(++focus);
	}

	public T previous() {
		return list.get(--focus);
	}
}
