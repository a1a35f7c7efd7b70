package unnamed;

import com.applovin.mediation.MaxReward;

import org.jetbrains.annotations.NotNull;

/** The reward a rewarded ad grants: an amount and its label, read as the MAX SDK's reward is. */
public class EarnedReward implements MaxReward {
    private final int amount;
    private final String label;

    public EarnedReward(int amount, @NotNull String label) {
        this.amount = amount;
        this.label = label;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return amount + " " + label;
    }
}
