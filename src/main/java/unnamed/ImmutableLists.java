/*
 * Copies an array into an unmodifiable List and rejects null elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {

    public static List asUnmodifiableList(Object[] objectArr) {
        ArrayList arrayList = new ArrayList(objectArr.length);
        int length = objectArr.length;
        for (int i = 0; i < length; i++) {
            Object obj = objectArr[i];
            // The first null element throws NullPointerException before the list is wrapped, so no
            // partial list is ever returned.
            Objects.requireNonNull(obj);
            arrayList.add(obj);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
