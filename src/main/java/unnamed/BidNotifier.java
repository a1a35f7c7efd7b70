/*
 * Callback contract for reporting an auction result, with two string arguments for a loss and one
 * for a win.
 */
package unnamed;

public interface BidNotifier {
    void sendBidLose(String str, String str2);

    void sendBidWin(String str);
}
