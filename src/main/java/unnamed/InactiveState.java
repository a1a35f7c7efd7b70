/*
 * State whose isActive2 always answers false; subclasses such as AlwaysActiveJob build on it.
 */
package unnamed;

public class InactiveState extends AbstractState2 {
    @Override
    public boolean isActive2() {
        return false;
    }
}
