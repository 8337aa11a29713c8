// Poker hand ranking for the backend stand-in. Card ids 1..52: suit (id-1)/13 (spades, hearts, diamonds, clubs),
// rank (id-1)%13+2 (14 = ace), as the card images are named.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Poker {
    static final String[] HANDS = {"High Card", "One Pair", "Two Pair", "Three of a Kind", "Straight", "Flush",
            "Full House", "Four of a Kind", "Straight Flush", "Royal Flush"};
    private static final long CATEGORY = 759375L; // 15^5

    /** The best five of the cards: {score (-1 with fewer than five), bit mask of the chosen cards}. */
    static long[] best(List<Integer> cards) {
        long score = -1, mask = 0;
        for (int m = 0; m < 1 << cards.size(); m++) {
            if (Integer.bitCount(m) != 5) continue;
            int[] c = new int[5];
            for (int i = 0, k = 0; i < cards.size(); i++) if ((m >> i & 1) == 1) c[k++] = cards.get(i);
            long s = score(c);
            if (s > score) {
                score = s;
                mask = m;
            }
        }
        return new long[]{score, mask};
    }

    static int category(long score) {
        return (int) (score / CATEGORY);
    }

    private static long score(int[] c) {
        int[] count = new int[15];
        boolean flush = true;
        for (int x : c) {
            count[(x - 1) % 13 + 2]++;
            flush &= (x - 1) / 13 == (c[0] - 1) / 13;
        }
        List<Integer> order = new ArrayList<>(); // ranks by how often they occur, then by rank, highest first
        for (int k = 4; k >= 1; k--) for (int r = 14; r >= 2; r--) if (count[r] == k) order.add(r);
        int high = 0, a = count[order.get(0)], b = order.size() > 1 ? count[order.get(1)] : 0;
        if (order.size() == 5) high = order.get(0) - order.get(4) == 4 ? order.get(0) : order.get(0) == 14 && order.get(1) == 5 ? 5 : 0;
        int cat = high > 0 && flush ? (high == 14 ? 9 : 8) : a == 4 ? 7 : a == 3 && b == 2 ? 6 : flush ? 5 : high > 0 ? 4
                : a == 3 ? 3 : a == 2 && b == 2 ? 2 : a == 2 ? 1 : 0;
        long s = cat;
        for (int i = 0; i < 5; i++) s = s * 15 + (high > 0 ? (i == 0 ? high : 0) : i < order.size() ? order.get(i) : 0);
        return s;
    }
}
