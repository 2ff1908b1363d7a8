/*
 * Joins strings into one, with the separator only between neighbours: ["a", "b", "c"] with ", "
 * gives "a, b, c", and an empty list gives "".
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class ListJoiner {

    public static String joinWithSeparator(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String e = (String) it.next();
            if (first) {
                first = false;
            } else {
                builder.append(separator);
            }
            builder.append(e);
        }
        return builder.toString();
    }
}
