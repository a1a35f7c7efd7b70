/*
 * Append-only list of ASN.1 encodables backed by a synchronized Vector, read back by index in
 * insertion order.
 */
package unnamed;

import java.util.Vector;

import org.bouncycastle.asn1.ASN1Encodable;

public class ItemList {
	
	private final Vector items = new Vector();
	
	public int size() {
		return items.size();
	}
	
	public void add(ASN1Encodable eventRecord) {
		items.addElement(eventRecord);
	}

	public ASN1Encodable get(int index) {
		return (ASN1Encodable) items.elementAt(index);
	}
	
}
