/*
 * Twelve standalone ASN.1 object identifiers. Each is built directly from a string, not branched
 * from another, so none depends on another and they can be reordered or edited independently.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidSlots {
    /**
     * As interface fields, these are public static final and created once, when the interface is
     * first initialised.
     */
    ASN1ObjectIdentifier oidSlot1 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot2 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot3 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot4 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot5 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot6 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot7 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot8 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot9 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot10 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot11 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier oidSlot12 = new ASN1ObjectIdentifier("");
}
