package unnamed;

import java.util.Vector;

public class ItemList {
	
	private final Vector items = new Vector();
	
	public int size() {
		return items.size();
	}
	
	public void add(EventRecord eventRecord) {
		items.addElement(eventRecord);
	}

	public EventRecord get(int index) {
		return (EventRecord) items.elementAt(index);
	}
	
}
