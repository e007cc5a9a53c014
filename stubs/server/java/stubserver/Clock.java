/* Part of the backend replacement (see StubServer): times as the app shows them. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Clock {

    private Clock() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
