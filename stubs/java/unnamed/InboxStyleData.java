package unnamed;

import java.util.ArrayList;

/** Stand-in for AndroidX's inbox style: the lines shown when the notification is expanded. */
public final class InboxStyleData {

    public ArrayList<CharSequence> lines;

    /** The two values are the compat style's own; nothing here reads them. */
    public InboxStyleData(int type, boolean flag) {
    }
}
