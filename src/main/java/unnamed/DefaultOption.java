/*
 * Asymmetric key parameter that passes only its boolean to the superclass, as the private-key
 * flag.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceParameters;

public class DefaultOption extends AsymmetricKeyParameter {
  public DefaultOption(boolean showAppOpen, final McElieceParameters callback) {
    super(showAppOpen);
  }
}
