/*
 * Pairs one regex match with the input it ran on. It builds the group list on first request and
 * finds the next match by rerunning the pattern from where this match ended.
 */
package regex;

import app.support.TypefaceCompatHelper;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatchResult {
    public MatchGroupList groupsCache;
    public final CharSequence input;
    public final Matcher matcher;

    public RegexMatchResult(Matcher matcher, CharSequence charSequence) {
        P4.h.e(charSequence, "input");
        this.matcher = matcher;
        this.input = charSequence;
    }

    public final List getGroups() {
        MatchGroupList matchGroupList = this.groupsCache;
        if (matchGroupList == null) {
            matchGroupList = new MatchGroupList(this);
            this.groupsCache = matchGroupList;
        }
        P4.h.b(matchGroupList);
        return matchGroupList;
    }

    public final RegexMatchResult next() {
        Matcher matcher = this.matcher;
        // After an empty match, advance one character to avoid matching the same spot again
        int start = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        CharSequence input = this.input;
        // A start equal to input.length() is still allowed so that a final empty match at the end
        // can be found.
        if (start > input.length()) {
            return null;
        }
        // A fresh matcher leaves this result's matcher, which getGroups reads, unchanged.
        Matcher nextMatcher = matcher.pattern().matcher(input);
        P4.h.d(nextMatcher, "matcher(...)");
        return TypefaceCompatHelper.findNextMatch(nextMatcher, start, input);
    }
}
