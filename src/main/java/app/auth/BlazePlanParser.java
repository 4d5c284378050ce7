/*
 * Turns a checkout link into a plan-details API address, fetches that address on the IO dispatcher
 * and reads the expiry, username and package name out of the JSON reply. fetchPlanDetails
 * normalizes the link with the two CheckoutUrlPatterns regexes and hands the result to
 * PlanDetailsFetch, which calls parsePlanDetails, which in turn calls parseExpiryDate. Epoch
 * numbers and zone-less dates in São Paulo time are both accepted, and so is a form ending in Z,
 * read as UTC.
 */
package app.auth;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public abstract class BlazePlanParser {

   /**
    * Zone applied to every pattern in dateFormats, since those texts carry no zone of their own.
    */
   public static final TimeZone saoPauloZone = TimeZone.getTimeZone("America/Sao_Paulo");
   /**
    * Tried in this order in parseExpiryDate, and the first pattern that parses wins.
    */
   public static final List dateFormats = ArraysKt.asList((Object[])(new String[]{"yyyy-MM-dd\'T\'HH:mm:ss", "yyyy-MM-dd\'T\'HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss"}));

   /**
    * Returns null without any network call when the trimmed link is blank or matches neither
    * pattern. Otherwise it returns the result of withContext, which is the parsed details or null.
    */
   public static Object fetchPlanDetails(String rawUrl, ContinuationImpl continuation) {
      String url;
      if(rawUrl != null) {
         url = StringsKt.trim(rawUrl).toString();
      } else {
         url = null;
      }

      if(url == null) {
         url = "";
      }

      String planDetailsUrl;
      if(!StringsKt.isBlank(url)) {
         MatchResult webMatch = CheckoutUrlPatterns.webCheckoutPattern.find(url, 0);
         if(webMatch != null) {
            planDetailsUrl = (String)webMatch.getGroupValues().get(1) + "/api/checkout/" + (String)webMatch.getGroupValues().get(2) + "/" + (String)webMatch.getGroupValues().get(3) + "/plan-details";
         } else {
            MatchResult apiMatch = CheckoutUrlPatterns.apiCheckoutPattern.find(url, 0);
            if(apiMatch != null) {
               // API links with or without a trailing /plan-details are rebuilt the same way, so a
               // complete plan-details address maps back to itself, less any trailing slash.
               planDetailsUrl = (String)apiMatch.getGroupValues().get(1) + "/api/checkout/" + (String)apiMatch.getGroupValues().get(2) + "/" + (String)apiMatch.getGroupValues().get(3) + "/plan-details";
            } else {
               planDetailsUrl = null;
            }
         }
      } else {
         planDetailsUrl = null;
      }

      if(planDetailsUrl == null) {
         return null;
      }

      // The request and the parsing run on Dispatchers.IO, and the calling coroutine suspends
      // until PlanDetailsFetch returns.
      return BuildersKt.withContext(Dispatchers.getIO(), new PlanDetailsFetch(planDetailsUrl, null), continuation);
   }

   /**
    * Returns null, with a log line, on any JSON error. It also returns null when expires_at is
    * blank or the text null, or when no date form accepts it. username and package_name are
    * optional.
    */
   public static BlazePlanDetails parsePlanDetails(String body) {
      BlazePlanDetails details = null;
      try {
         JSONObject json = new JSONObject(body);
         // Accepts both a reply wrapped as {"data": {...}} and a flat object; when data is
         // present, fields are read from it.
         JSONObject data = json.optJSONObject("data");
         if(data != null) {
            json = data;
         }

         String rawExpiresAt = json.optString("expires_at");
         Intrinsics.checkNotNullExpressionValue(rawExpiresAt, "optString(...)");
         String expiresAtText = StringsKt.trim(rawExpiresAt).toString();
         // optString gives an empty string for a missing key, and a JSON null can arrive as the
         // text null. Both count as having no expiry, and the null check ignores case here.
         if(StringsKt.isBlank(expiresAtText) || expiresAtText.equalsIgnoreCase("null")) {
            return null;
         }

         Date expiresAt = parseExpiryDate(expiresAtText);
         if(expiresAt == null) {
            return null;
         }

         String username = json.optString("username");
         String usernameOrNull;
         // Unlike the expires_at check, this one compares with null case-sensitively; a blank or
         // null username is stored as Java null.
         if(!StringsKt.isBlank(username) && !username.equals("null")) {
            usernameOrNull = username;
         } else {
            usernameOrNull = null;
         }

         String packageName = json.optString("package_name");
         if(StringsKt.isBlank(packageName) || packageName.equals("null")) {
            packageName = null;
         }

         details = new BlazePlanDetails(expiresAtText, expiresAt, usernameOrNull, packageName);
      } catch (Exception e) {
         AppLog.logFailure("parse falhou: ", e.getMessage(), "BlazePlan");
      }

      return details;
   }

   /**
    * Tries, in order, a plain integer as an epoch timestamp, then a seconds-precision form ending
    * in Z read as UTC, then each dateFormats pattern in São Paulo time. Returns null when every
    * attempt fails.
    */
   public static Date parseExpiryDate(String value) {
      String trimmed = StringsKt.trim(value).toString();
      Long unixTs = StringsKt.toLongOrNull(trimmed);
      if(unixTs != null) {
         long timestamp = unixTs.longValue();
         // Values below 10^12 are epoch seconds, larger ones epoch milliseconds
         long millis;
         if(timestamp < 1000000000000L) {
            // For example, 1700000000 is below 10^12 and so becomes 1700000000000 ms, while
            // 1700000000000 is used unchanged.
            millis = timestamp * 1000L;
         } else {
            millis = timestamp;
         }

         return new Date(millis);
      }

      // The suffix check ignores case, but the pattern expects a literal Z; if the parse fails,
      // the loop below still gets a turn.
      if(StringsKt.endsWith(trimmed, "Z", true)) {
         try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = dateFormat.parse(trimmed);
            if(date != null) {
               return date;
            }
         } catch (Exception ignored) {
         }
      }

      // A new SimpleDateFormat is built for each attempt, because those objects are not
      // thread-safe and this method can run on several IO threads at once.
      for(String pattern : (List<String>)dateFormats) {
         try {
            DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
            dateFormat.setTimeZone(saoPauloZone);
            // Non-lenient, so out-of-range fields such as month 13 throw and fall through to the
            // next pattern instead of rolling over.
            dateFormat.setLenient(false);
            Date date = dateFormat.parse(trimmed);
            if(date != null) {
               return date;
            }
         } catch (Exception ignored) {
         }
      }

      return null;
   }
}
