package c.b.b.a.e.a;

/**
 * Stand-in for the ad SDK's reward item.
 */
public class fg {
    private final int amount;

    public fg(int amount) {
        this.amount = amount;
    }

    /**
     * The reward amount.
     */
    public int a() {
        return amount;
    }
}
