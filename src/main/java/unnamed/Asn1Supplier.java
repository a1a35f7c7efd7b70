package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.w4U;

/**
 * The interface for ASN.1 objects.
 *
 */
public interface Asn1Supplier {

    /**
     * Generate the ASN.1 object.
     *
     * @return a {@link w4U} object.
     */
    w4U toAsn1() throws IOException;

}
