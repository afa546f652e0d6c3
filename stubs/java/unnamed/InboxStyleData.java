package unnamed;

import java.util.List;

/** Stand-in for AndroidX's inbox style: the lines shown when the notification is expanded. */
public final class InboxStyleData {

    public final int type;
    public final boolean summaryTextSet;
    public List lines;

    public InboxStyleData(int type, boolean summaryTextSet) {
        this.type = type;
        this.summaryTextSet = summaryTextSet;
    }
}
