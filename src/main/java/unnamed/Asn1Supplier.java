package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * The interface for ASN.1 objects.
 *
 */
public interface Asn1Supplier {

    /**
     * Generate the ASN.1 object.
     *
     * @return a {@link ASN1Primitive} object.
     */
    ASN1Primitive toAsn1() throws IOException;

}
