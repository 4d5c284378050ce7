/*
 * Holds a category's id and name, plus read-only views of the launcher and uninstaller lists it is
 * built from.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryGroup {
    public final int id;
    public final String name;
    public final List launchers;
    public final List uninstallers;

    // Only the first and fourth lists are kept as fields.
    public CategoryGroup(int id, String name, ArrayList launchers, ArrayList jobs, ArrayList helpers, ArrayList uninstallers, ArrayList remedies) {
        this.id = id;
        this.name = name;
        // `unmodifiableList` wraps the caller's list without copying it, so later changes to the
        // passed `ArrayList` still show through these fields.
        this.launchers = Collections.unmodifiableList(launchers);
        Collections.unmodifiableList(jobs);
        Collections.unmodifiableList(helpers);
        this.uninstallers = Collections.unmodifiableList(uninstallers);
        Collections.unmodifiableList(remedies);
    }
}
