/*
 * Coroutine body that picks the live stream whose name best matches a match channel's name. The
 * query and every stream name go through the same ChannelNameMatcher cleanup: lowercase,
 * normalize, split and map tokens through AliasMapper, apply replacements, then strip noise words,
 * foreign terms and Brazil terms. Each stream is scored by exact, contained or token-fuzzy
 * comparison, then adjusted for restricted content, origin and region. Streams scoring at least 25
 * are sorted through a chain of ScoreComparators, and the first is returned, or null when nothing
 * qualifies.
 */
package app.channel.search;

import app.sort.ScoreKeySelector;
import com.pelmedor.app.iptv.model.LiveStream;
import com.pelmedor.app.iptv.model.MatchChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class MatchChannelSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatchChannel matchChannel;
    /**
     * Expected to hold LiveStream items; the scoring loop casts each element.
     */
    public final List channels;

    public MatchChannelSearch(MatchChannel matchChannel, List channels, Continuation continuation) {
        super(2, continuation);
        this.matchChannel = matchChannel;
        this.channels = channels;
    }

    /**
     * Builds a fresh instance carrying the same match and list for each coroutine start, as
     * SuspendLambda requires.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MatchChannelSearch(this.matchChannel, this.channels, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension points, so invokeSuspend finishes in one call and its return
        // value is the chosen stream.
        return ((MatchChannelSearch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the input value is
        // ignored.
        ResultKt.throwOnFailure(result);
        String query = this.matchChannel.getName();
        List channels = this.channels;
        List list;
        // An empty channel list or a blank match name skips scoring and falls through to an empty
        // list, so null is returned.
        if (!channels.isEmpty() && !StringsKt.isBlank(query)) {
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            String normalizedQuery = ChannelNameMatcher.normalize(lowerQuery);
            List queryParts = ChannelNameMatcher.separatorRegex.split(normalizedQuery, 0);
            AliasMapper tokenMapper = AliasMapper.INSTANCE;
            // Each split part is mapped through AliasMapper and the parts are rejoined with single
            // spaces; limit -1 means nothing is truncated.
            String cleanQuery = CollectionsKt.joinToString(queryParts, " ", "", "", -1, "...", tokenMapper);
            List replacements = ChannelNameMatcher.replacements;
            // Pairs are applied in list order and case-sensitively, so each pair sees the output
            // of the earlier ones.
            for (Pair pair : (List<Pair>) replacements) {
                cleanQuery = StringsKt.replace(cleanQuery, (String) pair.getFirst(), (String) pair.getSecond(), false);
            }
            List foreignTerms = ChannelNameMatcher.foreignTerms;
            // The foreign and restricted flags are taken before noise words are removed, so noise
            // words can still trigger them.
            boolean queryIsForeign = ChannelNameMatcher.containsAny(cleanQuery, foreignTerms);
            Regex restrictedRegex = ChannelNameMatcher.restrictedRegex;
            boolean queryIsRestricted = restrictedRegex.containsMatchIn(cleanQuery);
            for (String noiseWord : (List<String>) ChannelNameMatcher.noiseWords) {
                cleanQuery = StringsKt.replace(cleanQuery, noiseWord, "", false);
            }
            String queryWithoutForeign = ChannelNameMatcher.removeTerms(cleanQuery, foreignTerms);
            List brazilTerms = ChannelNameMatcher.brazilTerms;
            // Foreign terms are removed first, then Brazil terms, and the result is trimmed; this
            // is the form compared against each name.
            String finalQuery = StringsKt.trim(ChannelNameMatcher.removeTerms(queryWithoutForeign, brazilTerms)).toString();
            ArrayList queryTokens = ChannelNameMatcher.tokenize(finalQuery);
            ArrayList scoredStreams = new ArrayList<>(channels.size());
            for (LiveStream stream : (List<LiveStream>) channels) {
                String streamName = stream.getName();
                // A stream without a name is scored as an empty string rather than skipped.
                if (streamName == null) {
                    streamName = "";
                }
                String lowerName = streamName.toLowerCase(Locale.ROOT);
                String normalizedName = ChannelNameMatcher.normalize(lowerName);
                String cleanName = CollectionsKt.joinToString(ChannelNameMatcher.separatorRegex.split(normalizedName, 0), " ", "", "", -1, "...", tokenMapper);
                String origin;
                // Origin is judged on the alias-mapped name before replacements; Brazil terms are
                // checked first, so a name holding both kinds of term counts as BR.
                if (ChannelNameMatcher.containsAny(cleanName, brazilTerms)) {
                    origin = "BR";
                } else if (ChannelNameMatcher.containsAny(cleanName, foreignTerms)) {
                    origin = "FOREIGN";
                } else {
                    origin = "";
                }
                for (Pair pair : (List<Pair>) replacements) {
                    cleanName = StringsKt.replace(cleanName, (String) pair.getFirst(), (String) pair.getSecond(), false);
                }
                for (String noiseWord : (List<String>) ChannelNameMatcher.noiseWords) {
                    cleanName = StringsKt.replace(cleanName, noiseWord, "", false);
                }
                // The name is cleaned in the same order as the query, so equal channel names
                // reduce to equal strings.
                String finalName = StringsKt.trim(ChannelNameMatcher.removeTerms(ChannelNameMatcher.removeTerms(cleanName, foreignTerms), brazilTerms)).toString();
                ArrayList nameTokens = ChannelNameMatcher.tokenize(finalName);
                int score;
                // Scoring cascade: an identical cleaned name scores 100; a name equal after
                // removing separators also scores 100; the query inside the name scores 80 minus
                // penalties; the name inside the query scores 80 minus 15 per extra query token;
                // anything else is scored token by token.
                if (!finalName.equals(finalQuery)) {
                    Regex separatorRegex = ChannelNameMatcher.separatorRegex;
                    // Every separatorRegex match is deleted from both sides, so names that differ
                    // only in separators still score 100.
                    String compactName = separatorRegex.toPattern().matcher(finalName).replaceAll("");
                    String compactQuery = separatorRegex.toPattern().matcher(finalQuery).replaceAll("");
                    if (!compactName.equals(compactQuery)) {
                        if (ChannelNameMatcher.containsWords(finalName, finalQuery)) {
                            // Query found inside the channel name: penalize the words around it
                            int start = StringsKt.indexOf(finalName, finalQuery, 0, false);
                            String prefix = finalName.substring(0, start);
                            ArrayList prefixTokens = ChannelNameMatcher.tokenize(prefix);
                            String suffix = finalName.substring(finalQuery.length() + start);
                            int extraCount = 0;
                            int otherCount = 0;
                            for (String token : (ArrayList<String>) ChannelNameMatcher.tokenize(suffix)) {
                                Regex extraTokenRegex = ChannelNameMatcher.extraTokenRegex;
                                if (extraTokenRegex.toPattern().matcher(token).matches()) {
                                    extraCount++;
                                } else {
                                    otherCount++;
                                }
                            }
                            // Each prefix token costs 8, each suffix token matching
                            // extraTokenRegex costs 8, and any other suffix token costs 30. One
                            // token of each gives 80 - 8 - 8 - 30 = 34. Scores can go negative and
                            // then fall below the cutoff.
                            score = 80 - prefixTokens.size() * 8 - extraCount * 8 - otherCount * 30;
                        } else if (!ChannelNameMatcher.containsWords(finalQuery, finalName)) {
                            // Token by token comparison, fuzzy only for short queries
                            boolean fuzzy = queryTokens.size() <= 5;
                            int matchedCount = 0;
                            int totalScore = 0;
                            for (String queryToken : (ArrayList<String>) queryTokens) {
                                // Query tokens of two characters or fewer are skipped entirely, so
                                // they neither match nor count against the name.
                                if (queryToken.length() > 2) {
                                    int bestScore = 0;
                                    for (String nameToken : (ArrayList<String>) nameTokens) {
                                        // An exact token gives the maximum of 100, so the scan of
                                        // the name tokens stops.
                                        if (Intrinsics.areEqual(nameToken, queryToken)) {
                                            bestScore = 100;
                                            break;
                                        }
                                        if (fuzzy) {
                                            int similarity;
                                            if (queryToken.equals(nameToken)) {
                                                similarity = 100;
                                            } else if (queryToken.length() >= 4 && nameToken.length() >= 4) {
                                                // The cache lives on ChannelNameMatcher and is keyed
                                                // by "query|name", so a similarity computed once is
                                                // reused in later comparisons and later searches.
                                                String cacheKey = queryToken + "|" + nameToken;
                                                HashMap similarityCache = ChannelNameMatcher.similarityCache;
                                                Integer cached = (Integer) similarityCache.get(cacheKey);
                                                if (cached != null) {
                                                    similarity = cached;
                                                } else {
                                                    int queryLength = queryToken.length();
                                                    int nameLength = nameToken.length();
                                                    int lengthDifference = Math.abs(queryLength - nameLength);
                                                    int distance;
                                                    // Edit distance capped at 3: any distance above 2 counts as 3
                                                    computeDistance: {
                                                        // A length gap above 2 already forces at least three
                                                        // edits, so the table is not built.
                                                        if (lengthDifference > 2) {
                                                            distance = 3;
                                                        } else {
                                                            // Two-row Levenshtein: previousRow holds the
                                                            // distances for the prior query prefix and starts as
                                                            // 0..nameLength, the cost of building each name
                                                            // prefix from nothing.
                                                            int width = nameLength + 1;
                                                            int[] previousRow = new int[width];
                                                            for (int column = 0; column < width; column++) {
                                                                previousRow[column] = column;
                                                            }
                                                            int[] currentRow = new int[width];
                                                            if (1 <= queryLength) {
                                                                int row = 1;
                                                                while (true) {
                                                                    currentRow[0] = row;
                                                                    char queryChar = queryToken.charAt(row - 1);
                                                                    int rowMinimum;
                                                                    if (1 <= nameLength) {
                                                                        // The row minimum starts at the cap of 3, so only
                                                                        // cells at 2 or below lower it.
                                                                        rowMinimum = 3;
                                                                        int column = 1;
                                                                        while (true) {
                                                                            int previousColumn = column - 1;
                                                                            int cost = queryChar == nameToken.charAt(previousColumn) ? 0 : 1;
                                                                            // The smallest of an insertion, a deletion and a
                                                                            // substitution or match, each taken from the
                                                                            // neighbouring cells.
                                                                            int value = Math.min(currentRow[previousColumn] + 1,
                                                                                    Math.min(previousRow[column] + 1, previousRow[previousColumn] + cost));
                                                                            currentRow[column] = value;
                                                                            if (value < rowMinimum) {
                                                                                rowMinimum = value;
                                                                            }
                                                                            if (column == nameLength) {
                                                                                break;
                                                                            }
                                                                            column++;
                                                                        }
                                                                    } else {
                                                                        rowMinimum = 3;
                                                                    }
                                                                    // Row minima never decrease, so once every cell in a
                                                                    // row exceeds 2 the final distance must too, and the
                                                                    // loop stops with 3.
                                                                    if (rowMinimum > 2) {
                                                                        distance = 3;
                                                                        break computeDistance;
                                                                    }
                                                                    if (row == queryLength) {
                                                                        // On the last row previousRow is pointed at the
                                                                        // finished row so that the result can be read from
                                                                        // it below.
                                                                        previousRow = currentRow;
                                                                        break;
                                                                    }
                                                                    row++;
                                                                    // The arrays are swapped so both rows are reused
                                                                    // without allocating.
                                                                    int[] swap = previousRow;
                                                                    previousRow = currentRow;
                                                                    currentRow = swap;
                                                                }
                                                            }
                                                            // The bottom-right cell is the distance, e.g.
                                                            // "sportv" against "sporttv" needs one insertion,
                                                            // giving 1.
                                                            distance = previousRow[nameLength];
                                                        }
                                                    }
                                                    // Distance 1 maps to 70, 2 to 40, and any other
                                                    // value to 0; the result is cached even when it is
                                                    // 0.
                                                    if (distance != 1) {
                                                        if (distance != 2) {
                                                            similarity = 0;
                                                        } else {
                                                            similarity = 40;
                                                        }
                                                    } else {
                                                        similarity = 70;
                                                    }
                                                    similarityCache.put(cacheKey, similarity);
                                                }
                                            } else {
                                                similarity = 0;
                                            }
                                            if (similarity > bestScore) {
                                                bestScore = similarity;
                                            }
                                        }
                                    }
                                    // A query token counts as matched only when some name token
                                    // gave it a nonzero score, and only its best score is added.
                                    if (bestScore > 0) {
                                        matchedCount++;
                                        totalScore += bestScore;
                                    }
                                }
                            }
                            if (matchedCount == 0) {
                                score = 0;
                            } else {
                                // Name tokens left over cost 10 each, with the count floored at 0.
                                // Two exact query tokens against a three-token name give 200 / 2 -
                                // 1 * 10 = 90.
                                int unmatchedCount = nameTokens.size() - matchedCount;
                                if (unmatchedCount < 0) {
                                    unmatchedCount = 0;
                                }
                                score = totalScore / matchedCount - unmatchedCount * 10;
                            }
                        } else {
                            // Channel name found inside the query
                            int missingCount = queryTokens.size() - nameTokens.size();
                            if (missingCount < 0) {
                                missingCount = 0;
                            }
                            score = 80 - missingCount * 15;
                        }
                    } else {
                        score = 100;
                    }
                } else {
                    score = 100;
                }
                // A stream whose normalized name matches restrictedRegex is zeroed unless the
                // query itself matched it.
                if (!queryIsRestricted && restrictedRegex.containsMatchIn(normalizedName)) {
                    score = 0;
                }
                // Unless the query is foreign, foreign streams are zeroed, and Brazilian streams
                // that already score 50 or more gain 10, e.g. 80 becomes 90.
                if (score > 0 && !queryIsForeign) {
                    if (origin.equals("FOREIGN")) {
                        score = 0;
                    } else if (origin.equals("BR") && score >= 50) {
                        score += 10;
                    }
                }
                int region;
                // Region 0 is São Paulo, 1 is Rio and 2 is any other; São Paulo is checked first,
                // so a name holding both counts as 0.
                if (!nameTokens.contains("sp") && !StringsKt.contains(finalName, "sao paulo", false)) {
                    if (!nameTokens.contains("rj") && !nameTokens.contains("rio") && !StringsKt.contains(finalName, "rio de janeiro", false)) {
                        region = 2;
                    } else {
                        region = 1;
                    }
                } else {
                    region = 0;
                }
                // Region bonuses of 8 for São Paulo and 5 for Rio apply only to streams still
                // scoring above 0 when the query is not foreign.
                if (score > 0 && !queryIsForeign) {
                    if (region != 0) {
                        if (region == 1) {
                            score += 5;
                        }
                    } else {
                        score += 8;
                    }
                }
                String lastToken = (String) CollectionsKt.lastOrNull(nameTokens);
                Integer number;
                double channelNumber;
                // A trailing numeric token becomes the channel number; without one the name gets
                // Double.MAX_VALUE.
                if (lastToken != null && (number = StringsKt.toIntOrNull(lastToken)) != null) {
                    channelNumber = number.intValue();
                } else {
                    channelNumber = Double.MAX_VALUE;
                }
                // A stream is preferred only when preferredRegex matches its normalized name and
                // excludedRegex does not.
                int preferred = ChannelNameMatcher.preferredRegex.containsMatchIn(normalizedName) && !ChannelNameMatcher.excludedRegex.containsMatchIn(normalizedName) ? 1 : 0;
                scoredStreams.add(new Scored(stream, score, channelNumber, region, preferred));
            }
            // Keep candidates scoring at least 25 and take the best one
            ArrayList candidates = new ArrayList<>();
            for (Object item : scoredStreams) {
                if (((Scored) item).score >= 25) {
                    candidates.add(item);
                }
            }
            // Each ScoreComparator wraps the previous comparator, building a chained sort order
            // over the Scored fields.
            ScoreKeySelector keySelector = new ScoreKeySelector(1);
            ScoreComparator primaryComparator = new ScoreComparator(keySelector, 0);
            ScoreComparator secondaryComparator = new ScoreComparator(primaryComparator, 1);
            // The candidates are fully sorted and cut to their first element, so at most one
            // stream survives.
            Iterable best = CollectionsKt.take(CollectionsKt.sortedWith(candidates, new ScoreComparator(secondaryComparator, 2)), 1);
            ArrayList bestStreams = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(best, 10));
            list = bestStreams;
            for (Scored scoredStream : (Iterable<Scored>) best) {
                bestStreams.add(scoredStream.channel);
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        // The top stream is returned, or null when no candidate reached 25.
        return (LiveStream) CollectionsKt.firstOrNull(list);
    }
}
