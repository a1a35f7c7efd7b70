package unnamed;

import java.util.Objects;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.pqc.crypto.xmss.XMSSOid;
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;

final class WotsPlusParameters {

    /**
     * The digest used by the scheme.
     */
    private final Digest digest;
    
    /**
     * The size of the digest output in bytes
     */
    private final int digestLength;

    /**
     * The Winternitz parameter
     */
    private final int winternitzW;

    /**
     * The number of blocks for the message
     */
    private final int len1;
    
    /**
     * The number of blocks for the checksum
     */
    private final int len2;

    /**
     * The total number of blocks from <code>len1</code> and
     * <code>len2</code>
     */
    private final int len;

    /**
     * The OID for these parameters
     */
    private final XMSSOid oid;

    /**
     * Constructs a set of WOTS+ parameters.
     *
     * @param digest the digest used by the scheme
     */
    protected WotsPlusParameters(Digest digest)
    {
        Objects.requireNonNull(digest, "digest == null");

        this.digest = digest;
        digestLength = XMSSUtil.getDigestSize(digest);
        winternitzW = 16;

        len1 = (int)Math
                .ceil(((double) (digestLength * 8) / XMSSUtil.log2(winternitzW)));

        len2 = (int)Math
                .floor(XMSSUtil.log2(len1 * (winternitzW - 1)) / XMSSUtil.log2(winternitzW))
                + 1;

        len = len1 + len2;

        oid = OidRegistry.find(
                        digest.getAlgorithmName(),
                        digestLength,
                        winternitzW,
                        len);

        if (oid == null) {
            throw new IllegalArgumentException("cannot find OID for digest algorithm: " + digest.getAlgorithmName());
        }
    }

    /**
     * Return the total number of blocks.
     *
     * @return number of blocks
     */
    protected int getLength() {
        return len;
    }

    protected Digest getDigest()
    {
        return digest;
    }

    protected int getDigestLength()
    {
        return digestLength;
    }

    protected int getWinternitzW()
    {
        return winternitzW;
    }
}
