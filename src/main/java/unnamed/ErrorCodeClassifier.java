/*
 * Maps an event's code to an integer category, using three fixed code sets filled in the
 * constructor.
 */
package unnamed;

import java.util.HashSet;

import okhttp3.internal.connection.StringFog;

public class ErrorCodeClassifier implements ExecutorSource {

    HashSet<Integer> okCodes = new HashSet<Integer>();
    HashSet<Integer> throttleCodes = new HashSet<Integer>();
    HashSet<Integer> conditionalCodes = new HashSet<Integer>();

    public ErrorCodeClassifier() {
        okCodes.add(216);
        okCodes.add(217);
        okCodes.add(218);
        okCodes.add(219);
        okCodes.add(300);
        okCodes.add(511);
        okCodes.add(513);

        throttleCodes.add(112);
        throttleCodes.add(113);

        conditionalCodes.add(512);
    }

    @Override
    public int classify(Event2 e) {
        if (e == null) {
            return 2;
        }

        if (okCodes.contains(e.getCode())) {
            return 0;
        }

        if (throttleCodes.contains(e.getCode())) {
            return 3;
        }

        if (conditionalCodes.contains(e.getCode())) {
            // For the conditional code, the result depends on a counter in the extras. A value of
            // 24 or below gives 0 and a value above 24 gives 2. A missing entry defaults to 25 and
            // so gives 2.
            int cnt = e.getExtras().getInt(StringFog.decrypt(new byte[]{},
              new byte[]{}), 25);

            if (cnt > 24) {
                return 2;
            } else {
                return 0;
            }
        }

        return 0;
    }

}
