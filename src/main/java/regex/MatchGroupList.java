/*
 * Presents the groups of one match as a list of strings indexed like Matcher.group. Index 0 is the
 * whole match, so a() reports groupCount + 1 entries.
 */
package regex;

public final class MatchGroupList extends B4.e {
    public final RegexMatchResult matchResult;

    public MatchGroupList(RegexMatchResult regexMatchResult) {
        this.matchResult = regexMatchResult;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only strings can be groups, so any other argument is rejected before the inherited
        // search runs.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int i) {
        String group = this.matchResult.matcher.group(i);
        // A group that did not take part yields "" rather than null. For example, (a)|(b) matched
        // against "b" gives "" for group 1.
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final int a() {
        return this.matchResult.matcher.groupCount() + 1;
    }
}
