/*
 * An Observable that also records added observers in its own list for getObservers. It marks
 * itself changed on every notifyObservers call, so every call reaches the observers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ObserverRegistry extends Observable {

	/**
	 * Only addObserver and deleteObservers update this list. Removing one observer through the
	 * inherited deleteObserver leaves it here.
	 */
	private final List<Observer> observers = new ArrayList<>();

	@Override
	public synchronized void addObserver(Observer observer) {
		long startTime2 = System.currentTimeMillis();
		// Observable's own duplicate and null handling runs first. This list then dedupes
		// separately, using contains, which relies on equals.
		super.addObserver(observer);
		if (observer == null) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468394L) {
				System.out.println(totalTime2 + "ms)");
			}
			return;
		}
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468394L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public synchronized void deleteObservers() {
		long startTime2 = System.currentTimeMillis();
		super.deleteObservers();
		observers.clear();
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468394L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	@Override
	public void notifyObservers(Object o) {
		long startTime2 = System.currentTimeMillis();
		// Observable.notifyObservers does nothing unless the changed flag is set. Setting it here
		// means no caller has to, and super clears it again afterwards.
		setChanged();
		super.notifyObservers(o);
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468394L) {
			System.out.println(totalTime2 + "ms)");
		}
	}

	/**
	 * Observers added to this observable, if any.
	 */
	public List<Observer> getObservers() {
		long startTime2 = System.currentTimeMillis();
		// Returns the live list rather than a copy. Callers see later additions and can modify it
		// without going through Observable.
		List<Observer> results = observers;
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468394L) {
			System.out.println(totalTime2 + "ms)");
		}
		return results;
	}
}
