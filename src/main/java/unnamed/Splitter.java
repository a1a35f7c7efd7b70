/*
 * Splits a character sequence on single characters matched by a CharMatcher. An iterator produces
 * the pieces one at a time, and splitToList collects them into an unmodifiable list. Each split
 * copies the Splitter's strategy, trim and limit settings into a fresh SplittingIterator. Its
 * computeNext finds the next separator, strips matcher characters from both ends of the piece and
 * returns it. The public factories leave trimming off and the limit at Integer.MAX_VALUE.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Splitter {
    private final Strategy strategy;
    private final boolean trimResults;
    private final CharMatcher trimmer;
    /**
     * Maximum number of pieces; the last allowed piece runs to the end of the input.
     */
    private final int limit;

    private Splitter(Strategy strategy) {
        // Defaults: no result trimming, a trimmer that matches nothing, and Integer.MAX_VALUE as
        // the limit.
        this(strategy, false, CharMatcher.none(), 2147483647);
    }

    public static Splitter onMatcher(final CharMatcher separatorMatcher) {
        Preconditions.checkNotNull(separatorMatcher);
        return new Splitter(new Strategy() {
            @Override
            public SplittingIterator iterator(Splitter splitter, CharSequence toSplit) {
                return new SplittingIterator(splitter, toSplit) {
                    @Override
                    int separatorStart(int start) {
                        // Resumes one character past the separator found at this position, since
                        // each separator is a single character.
                        return start + 1;
                    }

                    @Override
                    int separatorEnd(int separatorPosition) {
                        // Index of the next matching character at or after the position, or -1
                        // when none remains.
                        return separatorMatcher.indexIn(this.toSplit, separatorPosition);
                    }
                };
            }
        });
    }

    public List<String> splitToList(CharSequence sequence) {
        Preconditions.checkNotNull(sequence);
        // Drains the iterator eagerly; "a,b," split on ',' yields [a, b, ""], and an empty input
        // yields [""].
        Iterator<String> iterator = this.splittingIterator(sequence);
        List<String> result = new ArrayList();

        while(iterator.hasNext()) {
            result.add(iterator.next());
        }

        return Collections.unmodifiableList(result);
    }

    private Splitter(Strategy strategy, boolean trimResults, CharMatcher trimmer, int limit) {
        this.strategy = strategy;
        this.trimResults = trimResults;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    public static Splitter onChar(char separator) {
        return onMatcher(CharMatcher.is(separator));
    }

    private Iterator<String> splittingIterator(CharSequence sequence) {
        return this.strategy.iterator(this, sequence);
    }

    private interface Strategy {
        Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
    }

    /**
     * Copies the splitter's settings when created; limit is decremented for each piece, so every
     * iteration keeps its own count.
     */
    private abstract static class SplittingIterator extends ComputingIterator<String> {
        int offset = 0;
        final CharMatcher trimmer;
        final boolean trimResults;
        int limit;
        final CharSequence toSplit;

        protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
            this.trimmer = splitter.trimmer;
            this.trimResults = splitter.trimResults;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }

        abstract int separatorStart(int position);

        abstract int separatorEnd(int position);

        @Override
        protected String computeNext() {
            int length;
            // start marks the beginning of the current piece; offset is where the next search
            // begins, or -1 once the input is used up.
            int start = this.offset;
            while(true) {
                if (this.offset != -1) {
                    int end = this.separatorEnd(this.offset);
                    if (end == -1) {
                        // With no separator left, the piece runs to the end of the input and
                        // offset -1 ends iteration after it is returned.
                        end = this.toSplit.length();
                        this.offset = -1;
                    } else {
                        this.offset = this.separatorStart(end);
                    }

                    // An empty separator match: step past it and keep the same start.
                    if (this.offset == start) {
                        this.offset++;
                        if (this.offset > this.toSplit.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }

                    // Trimming strips matcher characters from both ends; with CharMatcher.none()
                    // from the factories nothing is removed.
                    while(start < end && this.trimmer.matches(this.toSplit.charAt(start))) {
                        ++start;
                    }

                    while(end > start && this.trimmer.matches(this.toSplit.charAt(end - 1))) {
                        --end;
                    }

                    // With trimResults off every piece is returned, including empty ones; with it
                    // on, a piece that trims to nothing is skipped and the search restarts at
                    // offset.
                    if (!this.trimResults || start != end) {
                        // On the last allowed piece the rest of the input is returned whole with
                        // only its tail trimmed, and offset -1 stops iteration.
                        if (this.limit == 1) {
                            length = this.toSplit.length();
                            this.offset = -1;

                            while(length > start && this.trimmer.matches(this.toSplit.charAt(length - 1))) {
                                --length;
                            }
                        } else {
                            // Each returned piece uses up one unit of the limit.
                            --this.limit;
                            length = end;
                        }

                        return this.toSplit.subSequence(start, length).toString();
                    }
                    start = this.offset;
                } else {
                    return this.endOfData();
                }
            }
        }
    }
}
