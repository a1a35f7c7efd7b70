/*
 * A value object built from two byte bounds, their difference and four short arrays, with equality
 * and hashing based on array contents. Arrays are stored and returned by reference, so changing
 * one from outside changes this object's equality and hash.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.crypto.rainbow.util.RainbowUtil;
import org.bouncycastle.util.Arrays;

public class LookupTables {
    private int minIndex;
    private int maxIndex;
    private int range;

    private short[] values;

    private short[][][] firstTable;
    private short[][][] secondTable;
    private short[][] thirdTable;

    public LookupTables(byte minIdx, byte maxIdx, short[][][] firstTable, short[][][] secondTable, short[][] thirdTable, short[] values){
        // Masking with 255 reads each byte as unsigned, so -1 becomes 255 and both bounds fall
        // between 0 and 255.
        this.minIndex = minIdx & 255;
        this.maxIndex = maxIdx & 255;
        // The bounds are not ordered here: with minIdx 200 and maxIdx 10, range is -190.
        this.range = this.maxIndex - this.minIndex;
        this.firstTable = firstTable;
        this.secondTable = secondTable;
        this.thirdTable = thirdTable;
        this.values = values;
    }

    public short[] getValues() {
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof LookupTables) {
            LookupTables codeTables = (LookupTables)obj;
            // RainbowUtil compares the arrays element by element rather than by reference. range
            // is compared as well, although it follows from the two bounds.
            if (this.minIndex == codeTables.getMinIndex() && this.maxIndex == codeTables.getMaxIndex() && this.range == codeTables.getRange() && RainbowUtil.equals(this.firstTable, codeTables.getFirstTable()) && RainbowUtil.equals(this.secondTable, codeTables.getSecondTable()) && RainbowUtil.equals(this.thirdTable, codeTables.getThirdTable()) && RainbowUtil.equals(this.values, codeTables.getValues())) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 37, and Arrays.hashCode hashes contents, so
        // objects that are equal under equals get equal hashes.
        int hash = this.minIndex;
        hash = hash * 37 + this.maxIndex;
        hash = hash * 37 + this.range;
        hash = hash * 37 + Arrays.hashCode(this.firstTable);
        hash = hash * 37 + Arrays.hashCode(this.secondTable);
        hash = hash * 37 + Arrays.hashCode(this.thirdTable);
        hash = hash * 37 + Arrays.hashCode(this.values);
        return hash;
    }

    public short[][][] getFirstTable() {
        return firstTable;
    }

    public short[][][] getSecondTable() {
        return secondTable;
    }

    public int getRange() {
        return range;
    }

    public short[][] getThirdTable() {
        return thirdTable;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public int getMaxIndex() {
        return maxIndex;
    }
}
