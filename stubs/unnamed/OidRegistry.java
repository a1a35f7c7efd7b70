// Stand-in for BouncyCastle's WOTS+ OID lookup (WOTSPlusOid, package-private in bcprov): the WOTS+
// parameter sets of RFC 8391, found by digest name, digest size, Winternitz parameter and length.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.pqc.crypto.xmss.XMSSOid;

final class OidRegistry {
    private static final Map<String, Integer> OIDS = new HashMap<>();

    static {
        OIDS.put(key("SHA-256", 32, 16, 67), 0x00000001);
        OIDS.put(key("SHA-512", 64, 16, 131), 0x00000002);
        OIDS.put(key("SHAKE128", 32, 16, 67), 0x00000003);
        OIDS.put(key("SHAKE256", 64, 16, 131), 0x00000004);
    }

    private OidRegistry() {
    }

    static XMSSOid find(String algorithmName, int digestSize, int winternitzParameter, int len) {
        Integer oid = OIDS.get(key(algorithmName, digestSize, winternitzParameter, len));
        return oid == null ? null : () -> oid;
    }

    private static String key(String algorithmName, int digestSize, int winternitzParameter, int len) {
        return algorithmName + "-" + digestSize + "-" + winternitzParameter + "-" + len;
    }
}
