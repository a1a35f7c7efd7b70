/*
 * Keeps a fixed table of 54 strings, each produced by StringFog.decrypt, and exposes selected
 * entries through named getters. The first getter call, or an explicit registerAll, fills the
 * whole table; after that every getter is a plain array read. The fill runs under the class lock
 * inside registerAll, and every read passes through it, so concurrent first calls fill the table
 * once.
 */
package unnamed;

import okhttp3.internal.connection.StringFog;

/**
 * The app's table of hidden strings. Their data is empty in the first commit, so each entry reads
 * "" through the StringFog stand-in.
 */
public final class StringTable {
    /**
     * Null until the first registerAll call.
     */
    private static String[] entries;

    /** Decodes every entry once. */
    public static synchronized void registerAll() {
        if (entries != null) {
            return;
        }
        // Sized 54 so indexes 0 to 53 are valid; the getters use only some of them, up to 53.
        entries = new String[54];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = StringFog.decrypt(new byte[]{}, new byte[]{});
        }
    }

    private static String entry(int index) {
        // Each read goes through registerAll, taking the class lock, so the table is filled before
        // it is indexed.
        registerAll();
        return entries[index];
    }

    /**
     * Getter names carry the slot number: getEntry01 returns slot 1, and skipped numbers such as 2
     * and 5 have no getter.
     */
    public static String getEntry01() {
        return entry(1);
    }

    public static String getEntry03() {
        return entry(3);
    }

    public static String getEntry04() {
        return entry(4);
    }

    public static String getEntry06() {
        return entry(6);
    }

    public static String getEntry07() {
        return entry(7);
    }

    public static String getEntry09() {
        return entry(9);
    }

    public static String getEntry11() {
        return entry(11);
    }

    public static String getEntry12() {
        return entry(12);
    }

    public static String getEntry13() {
        return entry(13);
    }

    public static String getEntry14() {
        return entry(14);
    }

    public static String getEntry15() {
        return entry(15);
    }

    public static String getEntry16() {
        return entry(16);
    }

    public static String getEntry17() {
        return entry(17);
    }

    public static String getEntry20() {
        return entry(20);
    }

    public static String getEntry21() {
        return entry(21);
    }

    public static String getEntry24() {
        return entry(24);
    }

    public static String getEntry25() {
        return entry(25);
    }

    public static String getEntry26() {
        return entry(26);
    }

    public static String getEntry27() {
        return entry(27);
    }

    public static String getEntry28() {
        return entry(28);
    }

    public static String getEntry31() {
        return entry(31);
    }

    public static String getEntry32() {
        return entry(32);
    }

    public static String getEntry34() {
        return entry(34);
    }

    public static String getEntry35() {
        return entry(35);
    }

    public static String getEntry36() {
        return entry(36);
    }

    public static String getEntry38() {
        return entry(38);
    }

    public static String getEntry41() {
        return entry(41);
    }

    public static String getEntry42() {
        return entry(42);
    }

    public static String getEntry43() {
        return entry(43);
    }

    public static String getEntry47() {
        return entry(47);
    }

    /**
     * The last six getters read the final slots, 48 to 53, in order.
     */
    public static String getReservedKey() {
        return entry(48);
    }

    public static String getReservedId() {
        return entry(49);
    }

    public static String getReservedTag() {
        return entry(50);
    }

    public static String getReservedLabel() {
        return entry(51);
    }

    public static String getReservedPath() {
        return entry(52);
    }

    public static String getReservedName() {
        return entry(53);
    }
}
