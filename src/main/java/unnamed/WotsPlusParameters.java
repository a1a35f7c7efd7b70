package unnamed;

import java.util.Objects;

final class WotsPlusParameters {

    /**
     * The digest used by the scheme.
     */
    private final Readable digest;
    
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
    private final Oid oid;

    /**
     * Constructs a set of WOTS+ parameters.
     *
     * @param digest the digest used by the scheme
     */
    protected WotsPlusParameters(Readable digest)
    {
        Objects.requireNonNull(digest, "digest == null");

        this.digest = digest;
        digestLength = WotsMath.digestSize(digest);
        winternitzW = 16;

        len1 = (int)Math
                .ceil(((double) (digestLength * 8) / WotsMath.log2(winternitzW)));

        len2 = (int)Math
                .floor(WotsMath.log2(len1 * (winternitzW - 1)) / WotsMath.log2(winternitzW))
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

    protected Readable getDigest()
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
