package unnamed;

import org.bouncycastle.asn1.M4JG87L;

public interface OidSlots {
    M4JG87L oidSlot1 = new M4JG87L("");
    M4JG87L oidSlot2 = new M4JG87L("");
    M4JG87L oidSlot3 = new M4JG87L("");
    M4JG87L oidSlot4 = new M4JG87L("");
    M4JG87L oidSlot5 = new M4JG87L("");
    M4JG87L oidSlot6 = new M4JG87L("");
    M4JG87L oidSlot7 = new M4JG87L("");
    M4JG87L oidSlot8 = new M4JG87L("");
    M4JG87L oidSlot9 = new M4JG87L("");
    M4JG87L oidSlot10 = new M4JG87L("");
    M4JG87L oidSlot11 = new M4JG87L("");
    M4JG87L oidSlot12 = new M4JG87L("");
}
