/*
 * Gathers static helpers used across the app: per-API-level text-view padding, direction and
 * appearance settings, typeface loading through temporary files and weight/italic matching, HTTP
 * header checks, protobuf record parsing into maps, storing app locales in an XML file, and hex,
 * XOR and SHA-256 utilities behind an app identity check. Many helpers follow one result
 * convention: a caught throwable is wrapped by failure() into a ResultFailure, and the caller
 * tests instanceof ResultFailure to substitute null, false or an empty list. isAuthorized runs
 * verifyAppIdentity once, caches the outcome in a volatile static, and returns the cached value on
 * every later call. verifyAppIdentity depends on unmaskHex, hexToBytes, xorBytes, equalsUtf8,
 * constantTimeEquals, computeResourceHash and isInstalledFromPlayStore. Subclasses supply the
 * abstract typeface hooks, and createFromBuffer checks the buffer layout before it hands the
 * buffer to createFromBufferInternal.
 */
package app.support;

import api.ApiClient;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import com.pelmedor.app.iptv.data.HomeIconSize;
import app.auth.M3URepo;
import app.auth.SessionStore;
import app.collections.ArrayUtils;
import app.collections.CollectionsKt;
import app.collections.CollectionsKt2;
import app.collections.EmptyList;
import app.home.HomeRefreshObserver;
import app.model.CategoryGroup;
import app.model.NamedTimestamp;
import app.model.TokenEntry;
import app.parental.ParentalPinDialog;
import app.ui.FullscreenActivity;

import buffers.Buffer;

import builders.ListBuilder;
import builders.ListBuilderIterator;

import checks.Assertions;

import common.Metadata;
import logging.AppLog;

import core.ResultFailure;
import core.Unit;

import coroutine.AbstractCoroutine;

import dispatch.DispatchedContinuations;

import font.FontInfo;

import fontres.FontFamily;

import fontstyle.FontScorer;

import handles.ResourceHandle;

import helpers.MiscUtils;

import hex.ByteHexFormatter;

import http.Headers;

import httputil.HttpUtil;

import io.sentry.ILogger;
import io.sentry.ObjectWriter;
import io.sentry.SentryBaseEvent;

import json.EventJsonWriter;

import jvm.Intrinsics;

import primitives.IntArrayAsList;

import proto.ProtoReader;

import regex.Charsets;
import regex.RegexMatchResult;
import regex.StringUtils;
import regex.StringUtils2;

import tasks.Task;
import tasks.TaskQueue;
import tasks.TaskRunner;

import text.TextMetricsParams;

import textcompat.DecimalFormatApi24;
import textcompat.OreoCallback;
import textcompat.TextViewApi16;
import textcompat.TextViewApi17;
import textcompat.TextViewApi23;
import textcompat.TextViewApi28;

import typeface.TypefaceSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Xml;
import android.view.ActionMode;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Base class that combines static utilities with instance typeface hooks; a subclass implements
 * the abstract create and style methods and overrides buildClientImpl if it needs buildClient.
 */
public abstract class TypefaceCompatHelper {
    public static volatile Context appContext;
    /**
     * Null means the identity check has not run yet; isAuthorized stores TRUE or FALSE here after
     * its first run, and volatile makes that value visible to other threads.
     */
    public static volatile Boolean cachedAuthorized = null;
    public static volatile boolean initialized = false;

    public TypefaceCompatHelper() {
        new ConcurrentHashMap<>();
    }

    public TypefaceCompatHelper(int i) {}

    /**
     * Makes the distance from the last baseline to the view's bottom edge equal to i by setting
     * only the bottom padding. The bottom metric is positive because it lies below the baseline,
     * so the padding is i - bottom. Example: i = 20 with descent 5 gives a bottom padding of 15.
     */
    public static void applyBottomPadding(TextView textView, int i) {
        io.sentry.config.a_2.i(i);
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // With font padding included, the text already reaches the full bottom metric; without it,
        // only the descent, so the gap is measured from whichever edge the text actually reaches.
        int bottom = TextViewApi16.getIncludeFontPadding(textView) ? fontMetricsInt.bottom : fontMetricsInt.descent;
        // A target that the font metric already covers cannot be reached with non-negative
        // padding, so the existing padding is left unchanged.
        if (i <= Math.abs(bottom)) {
            return;
        }
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - bottom);
    }

    /**
     * API 23 added the context-free setTextAppearance; older releases need the deprecated overload
     * that takes the view's context.
     */
    public static void applyTextAppearance(TextView textView, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(i);
        } else {
            textView.setTextAppearance(textView.getContext(), i);
        }
    }

    /**
     * Makes the distance from the view's top edge to the first baseline equal to i. API 28 and
     * later have a direct setter; older releases get the effect through top padding.
     */
    public static void applyTopPadding(TextView textView, int i) {
        io.sentry.config.a_2.i(i);
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, i);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // The top and ascent metrics are negative because they lie above the baseline, so i + top
        // means i minus the text height above the baseline. Example: i = 30 with ascent -22 gives
        // a top padding of 8.
        int top = TextViewApi16.getIncludeFontPadding(textView) ? fontMetricsInt.top : fontMetricsInt.ascent;
        if (i <= Math.abs(top)) {
            return;
        }
        textView.setPadding(textView.getPaddingLeft(), i + top, textView.getPaddingRight(), textView.getPaddingBottom());
    }

    /** Returns the index of {@code target} in {@code array} between {@code start} (inclusive) and {@code end}, or -1. */
    public static int indexOf(int target, int start, int end, int[] array) {
        // start serves as the cursor and end is exclusive; the indices are not checked against
        // array.length, so an end past the array throws ArrayIndexOutOfBoundsException.
        for (; start < end; start++) {
            if (array[start] == target) {
                return start;
            }
        }
        return -1;
    }

    /** Returns true when the first code points of the buffer contain no control characters other than whitespace. */
    public static final boolean isProbablyUtf8(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        try {
            // Reading code points consumes bytes, so the check runs on a copy of at most the first
            // 64 bytes and the caller's buffer is left unread.
            Buffer prefix = new Buffer();
            long size = buffer.size;
            buffer.copyTo(prefix, 0L, size > 64L ? 64L : size);
            // At most 16 code points are inspected, and fewer if the copy runs out first; an empty
            // buffer passes and returns true.
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return count as whitespace and are allowed; any other
                // ISO control code point, for example NUL, marks the content as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /** Returns the lowercase hex SHA-256 of a raw resource, or null when it is missing or unreadable. */
    public static String computeResourceHash(Context context, int i) {
        // Resource id 0 means the resource is absent, as with an unset banner or a failed
        // getIdentifier lookup, so nothing is opened.
        if (i == 0) {
            return null;
        }
        Object result;
        try {
            InputStream openRawResource = context.getResources().openRawResource(i);
            try {
                Intrinsics.checkNotNull(openRawResource);
                // The buffer starts at 8192 bytes, or larger when available() reports more, which
                // reduces regrowth while the whole resource is copied into memory.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, openRawResource.available()));
                com.bumptech.glide.d_2.l(openRawResource, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(byteArray);
                Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                // The 32 digest bytes are joined with no separator, one hex pair per byte, giving
                // the string that verifyAppIdentity compares against its allowed set.
                result = ArrayUtils.joinToString(digest, "", ByteHexFormatter.INSTANCE);
            } catch (Throwable th) {
                io.sentry.config.a_2.l(openRawResource, th);
                // The throwable is rethrown after the stream is handled, so the outer catch
                // records it as a ResultFailure and the method returns null.
                throw th;
            }
            io.sentry.config.a_2.l(openRawResource, null);
        } catch (Throwable th) {
            // This also catches Resources.NotFoundException from openRawResource and
            // NoSuchAlgorithmException, so a missing or unreadable resource never escapes as an
            // exception.
            result = failure(th);
        }
        return (String) (result instanceof ResultFailure ? null : result);
    }

    public static final RegexMatchResult findNextMatch(final Matcher matcher, int i, final CharSequence charSequence) {
        // Matcher.find(int) resets the matcher and searches from index i; an index outside the
        // input length makes it throw IndexOutOfBoundsException instead of returning null.
        if (matcher.find(i)) {
            return new RegexMatchResult(matcher, charSequence);
        }
        return null;
    }

    /**
     * Starts function with receiver, using completion as its continuation, and resumes it with
     * Unit through the cancellable dispatch path.
     */
    public static void launchAndWait(Function2 function, AbstractCoroutine receiver, AbstractCoroutine completion) {
        try {
            DispatchedContinuations.resumeCancellableWith(com.bumptech.glide.c_2.w(com.bumptech.glide.c_2.f(completion, receiver, function)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(failure(th));
            throw th;
        }
    }

    public static final void logFine(Task task, TaskQueue queue, String str) {
        // The message is left-aligned and padded to 22 characters so task names line up. Example:
        // queue "q1", message "scheduled", task "sync" gives "q1 scheduled             : sync".
        TaskRunner.logger.fine(queue.name + " " + String.format("%-22s", Arrays.copyOf(new Object[]{str}, 1)) + ": " + task.name);
    }

    /**
     * An empty locale list is stored by deleting the record file rather than by writing an empty
     * attribute; readAppLocales returns "" for a missing file and deletes the file when it reads
     * an empty value, so both cases mean no stored locales.
     */
    public static void saveAppLocales(Context context, String appLocales) {
        if (appLocales.equals("")) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return;
        }
        FileOutputStream openFileOutput;
        try {
            // Mode 0 is MODE_PRIVATE, so any earlier record is truncated and replaced.
            openFileOutput = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
        } catch (FileNotFoundException unused) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
            return;
        }
        XmlSerializer newSerializer = Xml.newSerializer();
        try {
            try {
                newSerializer.setOutput(openFileOutput, null);
                // The file holds one empty element, locales, whose application_locales attribute
                // carries the whole string; readAppLocales looks for exactly this tag and
                // attribute name.
                newSerializer.startDocument("UTF-8", Boolean.TRUE);
                newSerializer.startTag(null, "locales");
                newSerializer.attribute(null, "application_locales", appLocales);
                newSerializer.endTag(null, "locales");
                newSerializer.endDocument();
                Log.d("AppLocalesStorageHelper", "Storing App Locales : app-locales: " + appLocales + " persisted successfully.");
                if (openFileOutput == null) {
                    return;
                }
                // The stream is closed on the success path, the exception path and the rethrow
                // path, and IOException from close is ignored in all three, so a failed close
                // never hides the outcome.
                try {
                    openFileOutput.close();
                } catch (IOException unused2) {
                }
            } catch (Exception e) {
                Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: ".concat(appLocales), e);
                if (openFileOutput == null) {
                    return;
                }
                try {
                    openFileOutput.close();
                } catch (IOException unused3) {
                }
            }
        } catch (Throwable th) {
            if (openFileOutput != null) {
                try {
                    openFileOutput.close();
                } catch (IOException unused4) {
                }
            }
            // Throwables other than Exception, such as an Error, are still rethrown after the file
            // is closed.
            throw th;
        }
    }

    /**
     * Writes the base event fields as name/value pairs in a fixed order. contexts is always
     * written; tags, breadcrumbs and extra only when they are non-null and non-empty; every other
     * field only when non-null.
     */
    public static void serializeEvent(SentryBaseEvent event, ObjectWriter objectWriter, ILogger iLogger) throws IOException {
        // The cast means this accepts only an EventJsonWriter; any other ObjectWriter
        // implementation causes a ClassCastException before anything is written.
        EventJsonWriter writer = (EventJsonWriter) objectWriter;
        if (event.eventId != null) {
            writer.name("event_id");
            writer.objectValue(iLogger, event.eventId);
        }
        writer.name("contexts");
        writer.objectValue(iLogger, event.contexts);
        if (event.sdk != null) {
            writer.name("sdk");
            writer.objectValue(iLogger, event.sdk);
        }
        if (event.request != null) {
            writer.name("request");
            writer.objectValue(iLogger, event.request);
        }
        Map map = event.tags;
        if (map != null && !map.isEmpty()) {
            writer.name("tags");
            writer.objectValue(iLogger, event.tags);
        }
        if (event.release != null) {
            writer.name("release");
            writer.stringValue(event.release);
        }
        if (event.environment != null) {
            writer.name("environment");
            writer.stringValue(event.environment);
        }
        if (event.platform != null) {
            writer.name("platform");
            writer.stringValue(event.platform);
        }
        if (event.user != null) {
            writer.name("user");
            writer.objectValue(iLogger, event.user);
        }
        if (event.serverName != null) {
            writer.name("server_name");
            writer.stringValue(event.serverName);
        }
        if (event.dist != null) {
            writer.name("dist");
            writer.stringValue(event.dist);
        }
        List list = event.breadcrumbs;
        if (list != null && !list.isEmpty()) {
            writer.name("breadcrumbs");
            writer.objectValue(iLogger, event.breadcrumbs);
        }
        if (event.debugMeta != null) {
            writer.name("debug_meta");
            writer.objectValue(iLogger, event.debugMeta);
        }
        Map map2 = event.extra;
        if (map2 == null || map2.isEmpty()) {
            return;
        }
        writer.name("extra");
        writer.objectValue(iLogger, event.extra);
    }

    /**
     * Applies the cached home icon size to the filtered sections, then registers a
     * HomeRefreshObserver on the activity lifecycle with the same section list.
     */
    public static void setupHomeIcons(FullscreenActivity activity, SessionStore sessionManager, M3URepo m3URepo, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(m3URepo, "repo");
        List filterTv = CollectionsKt.filterTv(CollectionsKt.getMutableSections(arrayList));
        SharedPreferences sharedPreferences = activity.getSharedPreferences("home_icon_size_cache", 0);
        // The stored size is applied only when there is at least one filtered section and the
        // activity is not finishing; the observer below is registered in every case.
        if (!filterTv.isEmpty() && !activity.isFinishing()) {
            int i = sharedPreferences.getInt("home_icon_size_percent", 100);
            // The stored percent defaults to 100, a non-positive value falls back to 100, and
            // anything else is limited to 70..150. Examples: 200 becomes 150, 50 becomes 70, 0
            // becomes 100.
            MiscUtils.applyToAll(filterTv, new HomeIconSize(i > 0 ? MiscUtils.coerceIn(i, 70, 150) : 100));
        }
        HomeRefreshObserver observer = new HomeRefreshObserver(activity, sessionManager, m3URepo, filterTv);
        activity.lifecycleRegistry.addObserver(observer);
    }

    /**
     * Success values pass through unchanged; a ResultFailure has its stored exception rethrown as
     * is, checked or not, without wrapping.
     */
    public static final void throwIfFailed(Object result) {
        if (result instanceof ResultFailure) {
            throw sneakyThrow(((ResultFailure) result).exception);
        }
    }

    /**
     * Checks the package name, configured endpoints, app label, launcher artwork and signing
     * certificates against masked reference values.
     */
    public static boolean verifyAppIdentity(Context context) throws NoSuchAlgorithmException {
        String packageName = context.getPackageName();
        // The base URL is normalized to end with a slash, so the pipe-joined string below is built
        // from the same form the comparison expects.
        String baseUrl = "https://panel.example/";
        if (!StringUtils2.endsWith("https://panel.example/", "/", false)) {
            baseUrl = "https://panel.example/".concat("/");
        }
        // The app string resource read here is compared, after the endpoint checks, against its
        // own unmasked reference.
        String string = context.getString(2131886108);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Intrinsics.checkNotNull(packageName);
        // Each check compares the UTF-8 bytes through constantTimeEquals and returns false on the
        // first mismatch, so every later check runs only when all earlier ones passed.
        if (!equalsUtf8(packageName, unmaskHex("4bb24761874ca81e17a70ac13234"))) {
            return false;
        }
        // The package name must equal both the unmasked reference and this literal, so the two
        // values have to agree for any identity to pass.
        if (!equalsUtf8(packageName, "com.example.app")) {
            return false;
        }
        // The base URL and the two endpoint literals are each compared with their own unmasked
        // reference.
        if (!equalsUtf8(baseUrl, unmaskHex("40a95e3f9d14e85f15b556c52c27c549dfd23a9348bd6bd9"))) {
            return false;
        }
        if (!equalsUtf8("https://panel.example/ativador", unmaskHex("40a95e3f9d14e85f15b556c52c27c549dfd23a9348bd6bd940178732dae92783"))) {
            return false;
        }
        if (!equalsUtf8("https://panel.example", unmaskHex("40a95e3f9d14e85f15b556c52c27c549dfd23a9348bd6b"))) {
            return false;
        }
        if (!equalsUtf8(string, unmaskHex("619f656fa04bb0"))) {
            return false;
        }
        // Joins "v1", the package name, the base URL, both endpoint literals and the app string
        // with pipes; the SHA-256 of its UTF-8 bytes must equal the digest obtained by XORing the
        // two 32-byte hex arrays below.
        String sb = AppLog.newBuilder("v1|", packageName, "|", baseUrl, "|https://panel.example/ativador|https://panel.example|").append(string).toString();
        byte[] xorBytes = xorBytes(hexToBytes("d97a07c502104c05fcec92715a37c72b63e490efc894fcbbf518a79b62d0272f"), hexToBytes("28dd2a4fee2ec77072d024a04244ac28bea24abd3cd21bf62163ee44bb8d48f1"));
        byte[] bytes = sb.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
        // If any joined field changes, the digest no longer matches, even when each field passed
        // its individual check above.
        if (!constantTimeEquals(digest, xorBytes)) {
            return false;
        }
        // Outside the Play Store every launcher image must hash to one of the allowed values.
        if (!isInstalledFromPlayStore(context)) {
            // The unmasked value is a comma-separated list of allowed image hashes; blank entries
            // are dropped and the rest form a set, and an empty set fails the check.
            Iterable split = StringUtils.split(unmaskHex("19ed1e2a8c17fe1114b210927a71c94bdc967ed80ce22b904555887489bb299011b94b2dd81cfe1242e047c37372ca4c8697798d5ae57fc21954d626deee78c104ec4b798c1cf04545e6459420269e18dd907b880fb32ccf1852df258aec7fc24ded137b8d19a44413e01798217c991edf937a895fe62c951457db7cd9be2ac24af1192e8c1ca41343e612967470944ddc9b7a8a05e623934456de7dd9ef70c64abb1c2dd81bf71443e71cc420749e1e879b728a0de72cce4251d87c8eef2bc34eed067b8b4cf01111e71d977670cd1989c72cde0ae57f95175ad772d8eb7dc81ae81d7fdb4fa21114b11094207dce1dda937a8c59b422941553d820dfbf2dc41cee4e63db4af11116e313912725944bddc3788e04b32bce1401dc76daec719518e94f29884af54313e0479771739910db92728f0ce02ec3405588768be82ec61be8197fc217f74010b112c47b759e4e8697788a58e323c24350db7588ef7dc619bb4e798b1af21144e015967373981889c67fd805e37f941900db22ddb87d954bbf1c29dd02a61442e211c271769c1dd8972c8a09e77f924006df208ae82ac14bef4f7ddb1da34610b115c1737d954b869b7a8b08e022c011538c218cee2a9218ee1a768b16eb1245e940972076c8498c957bd95ae67fc44451d626daef7dc74cb813778818f41413e840982325991c8b957bdc0de229c34256db728eef7a9349ed4f798c17f45c10e9179772219a4cd8c07d8f5eb722c5135a8d728ab57dc919bb182cda17fe4047e41d957b7c951b86937b8e0fe423931955d921d8ee29c94ee51c76d81ef2145eb515c47327c94cdac0798a5fe27f90175ad77389e978c94de84f7bdc1aa11111e810917372954988947ddc08b0239215018d7d8bb87c934bea187bdb4cf24747fc42c5727c95108693298d5de72ec74057d8738ab47e9418ec1f2adf1bf6134be111c177229d1189c17ad85eb67fc11455dd7c8ebb71901bef1377d748a44642b208c62477cf4bdd93798f0de67ec447058f77d8bd2bc410b8197b8b18f74614e142c27071ce11879b7bdb05b12dc71405df21debc2bc318eb1876dd1df44444e215"), new char[]{','});
            ArrayList arrayList = new ArrayList();
            Iterator it2 = split.iterator();
            while (it2.hasNext()) {
                Object part = it2.next();
                if (!StringUtils2.isBlank((String) part)) {
                    arrayList.add(part);
                }
            }
            Set set = CollectionsKt.toSet(arrayList);
            if (set.isEmpty()) {
                return false;
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            ListBuilder builder = new ListBuilder(10);
            // The launcher icon hash is required. The round icon and the banner are added only
            // when they exist, but when present they must also hash successfully.
            String computeResourceHash = computeResourceHash(context, applicationInfo.icon);
            if (computeResourceHash == null) {
                return false;
            }
            builder.add(computeResourceHash);
            int identifier = context.getResources().getIdentifier("ic_launcher_round", "mipmap", context.getPackageName());
            if (identifier != 0) {
                String computeResourceHash2 = computeResourceHash(context, identifier);
                if (computeResourceHash2 == null) {
                    return false;
                }
                builder.add(computeResourceHash2);
            }
            int i = applicationInfo.banner;
            if (i != 0) {
                String computeResourceHash3 = computeResourceHash(context, i);
                if (computeResourceHash3 == null) {
                    return false;
                }
                builder.add(computeResourceHash3);
            }
            // getIdentifier returns 0 when there is no splash_logo drawable, and
            // computeResourceHash then returns null, so a missing splash image fails verification.
            String computeResourceHash4 = computeResourceHash(context, context.getResources().getIdentifier("splash_logo", "drawable", context.getPackageName()));
            if (computeResourceHash4 == null) {
                return false;
            }
            builder.add(computeResourceHash4);
            // The builder is frozen read-only before it is iterated; it always holds at least the
            // icon and splash hashes at this point, so the EMPTY substitution does not apply here.
            if (builder.backing != null) {
                throw new IllegalStateException();
            }
            builder.checkIsMutable();
            builder.isReadOnly = true;
            if (builder.length <= 0) {
                builder = ListBuilder.EMPTY;
            }
            Collection collection = builder;
            if (!collection.isEmpty()) {
                ListIterator listIterator = builder.listIterator(0);
                while (true) {
                    ListBuilderIterator iterator = (ListBuilderIterator) listIterator;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // Every collected image hash must be in the allowed set; one unknown hash
                    // fails the whole check.
                    if (!set.contains((String) iterator.next())) {
                        return false;
                    }
                }
            }
        }
        // Outside the Play Store one signing certificate digest must match an allowed value.
        if (!isInstalledFromPlayStore(context) && !StringUtils2.isBlank("a841c8ac2b4a81c68a58ab2a93437d05651f5c77ad6d2de7e4af0bcccc6972ad")) {
            Iterable split2 = StringUtils.split("a841c8ac2b4a81c68a58ab2a93437d05651f5c77ad6d2de7e4af0bcccc6972ad", new char[]{','});
            ArrayList arrayList2 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(split2));
            for (String str2 : (Iterable<String>) split2) {
                arrayList2.add(StringUtils.trim(str2).toString());
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
                if (!StringUtils2.isBlank((String) obj)) {
                    arrayList3.add(obj);
                }
            }
            ArrayList arrayList4 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(arrayList3));
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                arrayList4.add(xorBytes(hexToBytes((String) it3.next()), hexToBytes("28dd2a4fee2ec77072d024a04244ac28bea24abd3cd21bf62163ee44bb8d48f1")));
            }
            if (!arrayList4.isEmpty()) {
                List emptyList = EmptyList.INSTANCE;
                Object signerDigests;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    List list = emptyList;
                    // On API 28 and later, flag 134217728 is
                    // PackageManager.GET_SIGNING_CERTIFICATES; the current APK signers are used,
                    // plus the rotation history when there is exactly one signer.
                    if (Build.VERSION.SDK_INT >= 28) {
                        SigningInfo signingInfo = packageManager.getPackageInfo(context.getPackageName(), 134217728).signingInfo;
                        if (signingInfo != null) {
                            Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
                            List list2 = null;
                            List list3 = apkContentsSigners != null ? ArrayUtils.toList(apkContentsSigners) : null;
                            if (list3 == null) {
                                list3 = emptyList;
                            }
                            if (!signingInfo.hasMultipleSigners()) {
                                Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                                if (signingCertificateHistory != null) {
                                    list2 = ArrayUtils.toList(signingCertificateHistory);
                                }
                                if (list2 == null) {
                                    list2 = emptyList;
                                }
                            } else {
                                list2 = emptyList;
                            }
                            ArrayList plus = CollectionsKt.plus(list3, list2);
                            HashSet hashSet = new HashSet();
                            ArrayList arrayList5 = new ArrayList();
                            // The signer and history lists can contain the same certificate twice,
                            // so duplicates are removed by their character form while the first
                            // occurrence keeps its place.
                            for (Object obj2 : plus) {
                                if (hashSet.add(((Signature) obj2).toCharsString())) {
                                    arrayList5.add(obj2);
                                }
                            }
                            list = arrayList5;
                        }
                    } else {
                        // Before API 28, flag 64 is PackageManager.GET_SIGNATURES, and a null
                        // signature array is treated as no signers.
                        Signature[] signatureArr = packageManager.getPackageInfo(context.getPackageName(), 64).signatures;
                        if (signatureArr == null) {
                            signatureArr = new Signature[0];
                        }
                        list = ArrayUtils.toList(signatureArr);
                    }
                    // Each certificate's encoded bytes are hashed with SHA-256, matching the form
                    // of the expected digests.
                    ArrayList arrayList6 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(list));
                    Iterator it4 = list.iterator();
                    while (it4.hasNext()) {
                        byte[] signatureBytes = ((Signature) it4.next()).toByteArray();
                        Intrinsics.checkNotNullExpressionValue(signatureBytes, "toByteArray(...)");
                        byte[] digest2 = MessageDigest.getInstance("SHA-256").digest(signatureBytes);
                        Intrinsics.checkNotNullExpressionValue(digest2, "digest(...)");
                        arrayList6.add(digest2);
                    }
                    signerDigests = arrayList6;
                } catch (Throwable th) {
                    signerDigests = failure(th);
                }
                // Any failure while reading package info becomes an empty list, and no signers
                // fails the check.
                List list4 = (List) (signerDigests instanceof ResultFailure ? emptyList : signerDigests);
                if (list4.isEmpty()) {
                    return false;
                }
                Iterator it5 = list4.iterator();
                // Passing needs only one pair: any signer digest equal to any expected digest
                // returns true at once; if no pair matches, the method returns false.
                while (it5.hasNext()) {
                    byte[] bArr = (byte[]) it5.next();
                    if (!arrayList4.isEmpty()) {
                        Iterator it6 = arrayList4.iterator();
                        while (it6.hasNext()) {
                            if (constantTimeEquals(bArr, (byte[]) it6.next())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }
        // When installed from the Play Store, both the image check and the signer check are
        // skipped, so success rests on the package, endpoint, label and joined-digest checks
        // alone.
        return true;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        // Only API 26 and 27 get the OreoCallback wrapper; a null callback or one that is already
        // wrapped is returned as is, so repeated calls never wrap twice.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 27) {
            if (callback == null || (callback instanceof OreoCallback)) {
                return callback;
            }
            return new OreoCallback(callback, textView);
        }
        return callback;
    }

    public ApiClient buildClient(Context context, Looper looper, ParentalPinDialog parentalPinDialog, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // Delegates to buildClientImpl; the default implementation there throws, so a subclass
        // that is used through this path must override it.
        return buildClientImpl(context, looper, parentalPinDialog, obj, connectionCallbacks, connectionFailedListener);
    }

    public ApiClient buildClientImpl(Context context, Looper looper, ParentalPinDialog parentalPinDialog, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public abstract void onTypefaceStyle(Typeface typeface, boolean z);

    /**
     * Typeface.createFromFile needs a path, so the stream is first copied into a temporary file.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File tempFile = MiscUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // A failed copy returns null, and a RuntimeException from Typeface creation, such as a
            // malformed font, also becomes null.
            if (MiscUtils.copyToFile(tempFile, inputStream)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            // The temporary file is deleted on every path, including after a Typeface was created
            // from it.
            tempFile.delete();
        }
    }

    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File tempFile = MiscUtils.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // Same temp-file flow as createFromStream, with the font bytes taken from resource i.
            if (MiscUtils.copyResourceToFile(tempFile, resources, i)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Style bit 1 selects weight 700 instead of 400, and bit 2 asks for italic. Each font scores
     * twice its weight distance plus 1 for an italic mismatch, so weight counts more than slant.
     */
    public FontInfo findBestMatch(int i, FontInfo[] fontInfoArr) {
        FontScorer fontScorer = new FontScorer(2);
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean z = (i & 2) != 0;
        FontInfo fontInfo = null;
        int i3 = Integer.MAX_VALUE;
        for (FontInfo fontInfo2 : fontInfoArr) {
            // Example: for bold italic (target 700), a 600 italic font scores 200 and a 700
            // upright font scores 1, so the upright bold wins.
            int abs = (Math.abs(fontScorer.weightOf(fontInfo2) - i2) * 2) + (fontScorer.isItalic(fontInfo2) == z ? 0 : 1);
            // The comparison is strict, so on a tie the earlier font in the array is kept; an
            // empty array returns null.
            if (fontInfo == null || i3 > abs) {
                fontInfo = fontInfo2;
                i3 = abs;
            }
        }
        return fontInfo;
    }

    public abstract Metadata createFromBufferInternal(TypefaceSource typefaceSource, ByteBuffer byteBuffer);

    public abstract Typeface createFromFontFamily(Context context, FontFamily fontFamily, Resources resources, int i);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fontInfoArr, int i);

    public abstract void applyStyle(int i);

    public static byte[] hexToBytes(String str) {
        // Surrounding whitespace is ignored, and an odd number of characters yields an empty array
        // instead of an exception.
        String trim = StringUtils.trim(str).toString();
        if (trim.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bArr = new byte[trim.length() / 2];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            String substring = trim.substring(i2, i2 + 2);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            io.sentry.config.a_2.k(16);
            // Each pair is parsed in base 16 and narrowed to a byte, so "ff" becomes 255 and then
            // -1; a non-hex pair throws NumberFormatException.
            bArr[i] = (byte) Integer.parseInt(substring, 16);
        }
        return bArr;
    }

    public static boolean isFailFastEnabled() {
        // The property is read on each call; a missing property or any value other than "true" in
        // any letter case gives false.
        return "true".equalsIgnoreCase(System.getProperty("io.sentry.replay.compose.fail-fast"));
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        // Different lengths return at once, so only the contents, not the length, are compared
        // without an early exit.
        if (a.length != b.length) {
            return false;
        }
        int i = 0;
        for (int i2 = 0; i2 < a.length; i2++) {
            // Every byte pair is XORed and ORed into one accumulator without stopping early, so
            // the running time does not depend on where the first difference lies; the result is
            // zero only if all pairs match.
            i |= a[i2] ^ b[i2];
        }
        return i == 0;
    }

    public static String unmaskHex(String maskedHex) {
        // A blank input gives an empty string. Otherwise the hex is decoded, XORed with the fixed
        // key repeated as needed, and read as UTF-8; malformed hex of odd length decodes to no
        // bytes and also gives an empty string.
        if (StringUtils2.isBlank(maskedHex)) {
            return "";
        }
        return new String(xorBytes(hexToBytes(maskedHex), hexToBytes("28dd2a4fee2ec77072d024a04244ac28bea24abd3cd21bf62163ee44bb8d48f1")), Charsets.UTF_8);
    }

    public static byte[] xorBytes(byte[] data, byte[] secret) {
        // An empty secret returns the data array itself, not a copy, so a later change to the
        // result also changes the input.
        if (secret.length == 0) {
            return data;
        }
        byte[] bArr = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The secret repeats across the data. Example: 5 data bytes with a 2-byte secret use
            // secret indices 0, 1, 0, 1, 0; the output is always as long as the data.
            bArr[i] = (byte) (data[i] ^ secret[i % secret.length]);
        }
        return bArr;
    }

    public static int[] toIntArray(Collection collection) {
        // An IntArrayAsList view is copied directly over its start..end range of the backing array
        // without boxing.
        if (collection instanceof IntArrayAsList) {
            IntArrayAsList intList = (IntArrayAsList) collection;
            return Arrays.copyOfRange(intList.array, intList.start, intList.end);
        }
        Object[] boxed = collection.toArray();
        int length = boxed.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            // Other collections are unboxed one by one; a null element throws
            // NullPointerException, and a non-Number element throws ClassCastException.
            iArr[i] = ((Number) boxed[i]).intValue();
        }
        return iArr;
    }

    public static final ResultFailure failure(Throwable exception) {
        // Wraps the throwable in the failure marker that callers in this class detect with
        // instanceof ResultFailure.
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new ResultFailure(exception);
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        // Unwraps on API 26 and later to match wrapCallback, which wraps only on 26 and 27; any
        // other callback is returned as is.
        if (Build.VERSION.SDK_INT >= 26 && (callback instanceof OreoCallback)) {
            return ((OreoCallback) callback).wrappedCallback;
        }
        return callback;
    }

    public static boolean isInstalledFromPlayStore(Context context) {
        Object obj;
        try {
            // On API 30 and later the installing, initiating and originating packages are checked,
            // nulls are skipped, and any one equal to com.android.vending counts as a Play Store
            // install.
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo installSourceInfo = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
                Intrinsics.checkNotNullExpressionValue(installSourceInfo, "getInstallSourceInfo(...)");
                ArrayList installers = ArrayUtils.filterNotNull(new String[]{installSourceInfo.getInstallingPackageName(), installSourceInfo.getInitiatingPackageName(), installSourceInfo.getOriginatingPackageName()});
                boolean fromPlayStore = false;
                Iterator it2 = installers.iterator();
                while (it2.hasNext()) {
                    if (Intrinsics.areEqual((String) it2.next(), "com.android.vending")) {
                        fromPlayStore = true;
                        break;
                    }
                }
                obj = Boolean.valueOf(fromPlayStore);
            } else {
                // Older releases have only the single installer package name.
                obj = Boolean.valueOf(Intrinsics.areEqual(context.getPackageManager().getInstallerPackageName(context.getPackageName()), "com.android.vending"));
            }
        } catch (Throwable th) {
            obj = failure(th);
        }
        // Any failure, such as a missing package, counts as not installed from the Play Store.
        if (obj instanceof ResultFailure) {
            obj = Boolean.FALSE;
        }
        return ((Boolean) obj).booleanValue();
    }

    public static String sanitizeThemeName(String str) {
        String trim;
        if (str != null) {
            trim = StringUtils.trim(str).toString();
        } else {
            trim = null;
        }
        if (trim == null) {
            trim = "";
        }
        // Only theme_d and theme_1 through theme_8 are accepted after trimming; null, blank or
        // other names fall back to theme_d. Example: " theme_3 " gives "theme_3", and "theme_9"
        // gives "theme_d".
        return (Intrinsics.areEqual(trim, "theme_d") || Intrinsics.areEqual(trim, "theme_1") || Intrinsics.areEqual(trim, "theme_2") || Intrinsics.areEqual(trim, "theme_3") || Intrinsics.areEqual(trim, "theme_4") || Intrinsics.areEqual(trim, "theme_5") || Intrinsics.areEqual(trim, "theme_6") || Intrinsics.areEqual(trim, "theme_7") || Intrinsics.areEqual(trim, "theme_8")) ? trim : "theme_d";
    }

    public Metadata createFromBuffer(TypefaceSource typefaceSource) {
        ByteBuffer byteBuffer = typefaceSource.data;
        // Calling getClass() throws NullPointerException on a null buffer before the layout check.
        byteBuffer.getClass();
        // The buffer must start at position 0 and expose a backing array at offset 0, so indices
        // in the buffer and in its array are the same for createFromBufferInternal.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return createFromBufferInternal(typefaceSource, byteBuffer);
    }

    public static boolean isAuthorized(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Boolean cached = cachedAuthorized;
        // Once set, the cached result is returned without checking again, whether it was true or
        // false.
        if (cached != null) {
            return cached.booleanValue();
        }
        Object result;
        try {
            // Verification always runs with the application context, whatever kind of context is
            // passed in.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            result = Boolean.valueOf(verifyAppIdentity(applicationContext));
        } catch (Throwable th) {
            result = failure(th);
        }
        // Any exception during verification counts as not authorized, and that false value is also
        // cached, so the check is not retried while the cached value stays.
        if (result instanceof ResultFailure) {
            result = Boolean.FALSE;
        }
        Boolean authorized = (Boolean) result;
        cachedAuthorized = authorized;
        return authorized.booleanValue();
    }

    public static Headers buildHeaders(String... namesAndValues) {
        // Names and values alternate, so an odd count throws before any other validation.
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values".toString());
        }
        // The arguments are cloned, so trimming never changes the caller's array; a null entry
        // throws.
        String[] copy = (String[]) namesAndValues.clone();
        int length = copy.length;
        int i = 0;
        for (int i1 = 0; i1 < length; i1++) {
            String part = copy[i1];
            if (part == null) {
                throw new IllegalArgumentException("Headers cannot be null".toString());
            }
            copy[i1] = StringUtils.trim(part).toString();
        }
        // Names sit at even indices with their values at the following odd index; last is the
        // index of the final name, and validation runs only when last is non-negative.
        int last = com.bumptech.glide.d_2.x(0, copy.length - 1, 2);
        if (last >= 0) {
            while (true) {
                String name = copy[i];
                String value = copy[i + 1];
                validateHeaderName(name);
                validateHeaderValue(value, name);
                // Example: (" Accept ", "text/html ") is trimmed to ("Accept", "text/html"), and
                // both pass validation before the Headers object is built from the trimmed copy.
                if (i == last) {
                    break;
                }
                i += 2;
            }
        }
        return new Headers(copy);
    }

    /**
     * A name must be non-empty and contain only characters from '!' (0x21) to '~' (0x7E); space,
     * tab, control and non-ASCII characters are rejected. Example: "X Key" fails at index 1 with
     * code 0x20.
     */
    public static void validateHeaderName(String str) {
        int length = str.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if ('!' <= charAt && charAt < 127) {
                } else {
                    throw new IllegalArgumentException(HttpUtil.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt & 65535), Integer.valueOf(i), str).toString());
                }
            }
            return;
        }
        throw new IllegalArgumentException("name is empty".toString());
    }

    public static String readAppLocales(Context context) {
        FileInputStream fileInputStream;
        try {
            // A missing record file is treated as no stored locales and returns an empty string.
            fileInputStream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } catch (FileNotFoundException unused) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return "";
        }
        String str = "";
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(fileInputStream, "UTF-8");
            int depth = newPullParser.getDepth();
            while (true) {
                int next = newPullParser.next();
                // Event 1 is END_DOCUMENT and 3 is END_TAG; reading stops at the end of the
                // document or when the parser climbs back to the starting depth.
                if (next == 1 || (next == 3 && newPullParser.getDepth() <= depth)) {
                    break;
                } else if (next != 3 && next != 4 && newPullParser.getName().equals("locales")) {
                    str = newPullParser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (IOException | XmlPullParserException unused3) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused2) {
                }
            }
        }
        // An empty result, from an empty attribute or a failed parse, deletes the file, so the
        // next read takes the not-found path.
        if (!str.isEmpty()) {
            Log.d("AppLocalesStorageHelper", "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: ".concat(str));
        } else {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
        return str;
    }

    public static void closeQuietly(ResourceHandle handle) {
        // A null handle is ignored, and an IOException from close is swallowed; other exception
        // types still propagate.
        if (handle != null) {
            try {
                handle.close();
            } catch (IOException unused) {
            }
        }
    }

    public static TextMetricsParams buildTextLayoutParams(TextView textView) {
        int i = Build.VERSION.SDK_INT;
        // API 28 and later read the view's own text metrics parameters; the rest of the method
        // rebuilds them for older releases.
        if (i >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }
        // The paint is copied, so later changes to the view's paint do not alter these parameters.
        TextPaint paint = new TextPaint(textView.getPaint());
        int breakStrategy;
        int hyphenationFrequency;
        if (Build.VERSION.SDK_INT >= 23) {
            breakStrategy = 1;
            hyphenationFrequency = 1;
        } else {
            breakStrategy = 0;
            hyphenationFrequency = 0;
        }
        TextDirectionHeuristic textDirectionHeuristic2 = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // On API 23 and later the view's actual break strategy and hyphenation frequency replace
        // the defaults set above.
        if (i >= 23) {
            breakStrategy = TextViewApi23.getBreakStrategy(textView);
            hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView);
        }
        TextDirectionHeuristic textDirectionHeuristic;
        // Password fields are always laid out left to right, whatever their content or locale.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (i >= 28 && (textView.getInputType() & 15) == 3) {
            byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(DecimalFormatApi24.getInstance(TextViewApi17.getTextLocale(textView)))[0].codePointAt(0));
            textDirectionHeuristic = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR : TextDirectionHeuristics.RTL;
        } else {
            // Cases 2 to 7 are View.TEXT_DIRECTION_ANY_RTL, LTR, RTL, LOCALE, FIRST_STRONG_LTR and
            // FIRST_STRONG_RTL. Any other value falls back to first-strong detection, with its
            // default side taken from the layout direction, where 1 means right to left.
            boolean z = TextViewApi17.getLayoutDirection(textView) == 1;
            switch (TextViewApi17.getTextDirection(textView)) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    textDirectionHeuristic = z ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new TextMetricsParams(paint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static int toIntChecked(long j) {
        // The long is narrowed and compared with the original, so the check gets false whenever
        // bits were lost. Example: 2147483648 narrows to -2147483648, which is not equal to the
        // original.
        int i = (int) j;
        com.bumptech.glide.d_2.d(i == j, "Out of range: %s", j);
        return i;
    }

    /**
     * Returns i raised to at least i2 and capped at 1073741823 (2^30 - 1); a lower bound above
     * that cap throws. Examples: clamp(5, 10) is 10, and clamp(2000000000, 0) is 1073741823.
     */
    public static int clamp(int i, int i2) {
        if (i2 > 1073741823) {
            throw new IllegalArgumentException(io.sentry.config.a_2.I("min (%s) must be less than or equal to max (%s)", i2, 1073741823));
        }
        return Math.min(Math.max(i, i2), 1073741823);
    }

    public static int clampToInt(long j) {
        // Out-of-range values saturate instead of wrapping. Example: 3000000000 gives
        // Integer.MAX_VALUE, while a plain cast would give a negative number.
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }

    public static void validateHeaderValue(String str, String str2) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // Values may contain tab and printable ASCII from space to '~'; any other character
            // throws, and an empty value passes.
            if (charAt != '\t' && (' ' > charAt || charAt >= 127)) {
                StringBuilder sb = new StringBuilder();
                sb.append(HttpUtil.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(charAt), Integer.valueOf(i), str2));
                // The offending value is included in the message only when the header name is not
                // sensitive, so values of sensitive headers stay out of exception text.
                sb.append(HttpUtil.isSensitiveHeader(str2) ? "" : ": ".concat(str));
                throw new IllegalArgumentException(sb.toString().toString());
            }
        }
    }

    /**
     * Compares the UTF-8 encodings through constantTimeEquals; strings of different encoded
     * lengths return false at once.
     */
    public static boolean equalsUtf8(String str, String str2) {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] bytes2 = str2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
        return constantTimeEquals(bytes, bytes2);
    }

    /**
     * Converts nanoseconds into rounded seconds, milliseconds or microseconds. The 999500 and
     * 999500000 bounds sit where rounding would otherwise produce 1000 of the smaller unit.
     */
    public static final String formatDuration(long j) {
        String i;
        if (j <= -999500000) {
            i = AppLog.appendWithSuffix(new StringBuilder(), (j - 500000000) / 1000000000, " s ");
        } else if (j <= -999500) {
            i = AppLog.appendWithSuffix(new StringBuilder(), (j - 500000) / 1000000, " ms");
        } else if (j <= 0) {
            // Negative values subtract half a unit before the truncating division, so they round
            // away from zero the same way positive values do.
            i = AppLog.appendWithSuffix(new StringBuilder(), (j - 500) / 1000, " \u00b5s");
        } else if (j < 999500) {
            // Positive values round half up. Example: 999499 ns gives (999499 + 500) / 1000 = 999
            // µs, while 999500 ns falls to the next branch and gives 1 ms.
            i = AppLog.appendWithSuffix(new StringBuilder(), (j + 500) / 1000, " \u00b5s");
        } else if (j < 999500000) {
            i = AppLog.appendWithSuffix(new StringBuilder(), (j + 500000) / 1000000, " ms");
        } else {
            i = AppLog.appendWithSuffix(new StringBuilder(), (j + 500000000) / 1000000000, " s ");
        }
        // Each suffix is three characters, " s " included, and the result is right-aligned to
        // width 6 so durations line up in logs.
        return String.format("%6s", Arrays.copyOf(new Object[]{i}, 1));
    }

    public static io.sentry.util.g_2 parseExtras(ProtoReader protoReader) throws IOException {
        while (true) {
            // A protobuf tag is the field number shifted left 3 bits, with the wire type in the
            // low 3 bits; tag 0 marks the end of the message.
            int readTag = protoReader.readTag();
            if (readTag == 0) {
                return new io.sentry.util.g_2();
            }
            int i = readTag >>> 3;
            int i2 = readTag & 7;
            // Fields 1 to 4 are checked against their wire type (0 is varint, 2 is
            // length-delimited) and read so the reader moves past them; their values are not
            // stored in the result.
            if (i == 1) {
                ProtoReader.checkWireType(i, 2, i2);
                protoReader.readString();
            } else if (i == 2) {
                ProtoReader.checkWireType(i, 2, i2);
                protoReader.readString();
            } else if (i == 3) {
                ProtoReader.checkWireType(i, 0, i2);
                protoReader.readVarint();
            } else if (i == 4) {
                ProtoReader.checkWireType(i, 2, i2);
                protoReader.readBytes();
            } else if (i != 6) {
                protoReader.skipField(i2);
            } else {
                // Field 6 is a nested message whose field 1 holds bytes; its other fields are
                // skipped.
                ProtoReader.checkWireType(i, 2, i2);
                ProtoReader readMessage = protoReader.readMessage();
                while (true) {
                    int readTag2 = readMessage.readTag();
                    if (readTag2 != 0) {
                        int i3 = readTag2 >>> 3;
                        int i4 = readTag2 & 7;
                        if (i3 == 1) {
                            ProtoReader.checkWireType(i3, 2, i4);
                            readMessage.readBytes();
                        } else {
                            readMessage.skipField(i4);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads an optional key from field 1 and a group from each field 2 message, then stores at
     * most one entry in map under that key.
     */
    public static void parseIndexedRecords(ProtoReader protoReader, HashMap map) throws IOException {
        CategoryGroup categoryGroup = null;
        int i = 0;
        while (true) {
            int readTag = protoReader.readTag();
            if (readTag == 0) {
                break;
            }
            int i2 = readTag >>> 3;
            int i3 = readTag & 7;
            if (i2 == 1) {
                ProtoReader.checkWireType(i2, 0, i3);
                // The varint is truncated to int, and the key stays 0 when field 1 is absent.
                i = (int) protoReader.readVarint();
            } else if (i2 != 2) {
                protoReader.skipField(i3);
            } else {
                ProtoReader.checkWireType(i2, 2, i3);
                ProtoReader readMessage = protoReader.readMessage();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                int i4 = 0;
                String str = "";
                while (true) {
                    int readTag2 = readMessage.readTag();
                    if (readTag2 == 0) {
                        break;
                    }
                    int i5 = readTag2 >>> 3;
                    int i6 = readTag2 & 7;
                    // Inside each group: 1 is the id, 2 the name, 3 a name/timestamp pair, 4 a
                    // summary, 5 extras, and 7 and 9 repeated strings, while 6 and 8 are varints
                    // that are read past.
                    switch (i5) {
                        case 1:
                            ProtoReader.checkWireType(i5, 0, i6);
                            i4 = (int) readMessage.readVarint();
                            break;
                        case 2:
                            ProtoReader.checkWireType(i5, 2, i6);
                            str = readMessage.readString();
                            break;
                        case 3: {
                            ProtoReader.checkWireType(i5, 2, i6);
                            ProtoReader readMessage2 = readMessage.readMessage();
                            long j = 0;
                            String str2 = "";
                            while (true) {
                                int readTag3 = readMessage2.readTag();
                                if (readTag3 == 0) {
                                    break;
                                }
                                int i7 = readTag3 >>> 3;
                                int i8 = readTag3 & 7;
                                // In the pair message, field 1 is the name string and field 2 the
                                // timestamp varint, defaulting to "" and 0 when absent.
                                if (i7 != 1) {
                                    if (i7 != 2) {
                                        readMessage2.skipField(i8);
                                    } else {
                                        ProtoReader.checkWireType(i7, 0, i8);
                                        j = readMessage2.readVarint();
                                    }
                                } else {
                                    ProtoReader.checkWireType(i7, 2, i8);
                                    str2 = readMessage2.readString();
                                }
                            }
                            arrayList.add(new NamedTimestamp(j, str2));
                            break;
                        }
                        case 4:
                            ProtoReader.checkWireType(i5, 2, i6);
                            arrayList2.add(parseSummary(readMessage.readMessage()));
                            break;
                        case 5:
                            ProtoReader.checkWireType(i5, 2, i6);
                            arrayList5.add(parseExtras(readMessage.readMessage()));
                            break;
                        case 6:
                            ProtoReader.checkWireType(i5, 0, i6);
                            readMessage.readVarint();
                            break;
                        case 7:
                            ProtoReader.checkWireType(i5, 2, i6);
                            arrayList3.add(readMessage.readString());
                            break;
                        case 8:
                            ProtoReader.checkWireType(i5, 0, i6);
                            readMessage.readVarint();
                            break;
                        case 9:
                            ProtoReader.checkWireType(i5, 2, i6);
                            arrayList4.add(readMessage.readString());
                            break;
                        default:
                            readMessage.skipField(i6);
                            break;
                    }
                }
                // The constructor order differs from the field numbers: id, name, pairs, field-7
                // strings, field-9 strings, summaries, extras.
                categoryGroup = new CategoryGroup(i4, str, arrayList, arrayList3, arrayList4, arrayList2, arrayList5);
            }
        }
        // Only the last field-2 group is kept, stored under the last key read, and it replaces any
        // existing map entry for that key; a message with no field 2 leaves the map unchanged.
        if (categoryGroup != null) {
            map.put(Integer.valueOf(i), categoryGroup);
        }
    }

    /**
     * Keeps field 2 as the numeric value, field 4 as the first string and field 6 as the second;
     * fields 1, 3, 5, 7 and 8 are read past, and missing fields default to 0 or "".
     */
    public static TokenEntry parseSummary(ProtoReader protoReader) throws IOException {
        String str = "";
        String str2 = str;
        long j = 0;
        while (true) {
            int readTag = protoReader.readTag();
            if (readTag != 0) {
                int i = readTag >>> 3;
                int i2 = readTag & 7;
                switch (i) {
                    case 1:
                        ProtoReader.checkWireType(i, 0, i2);
                        protoReader.readVarint();
                        break;
                    case 2:
                        ProtoReader.checkWireType(i, 0, i2);
                        j = protoReader.readVarint();
                        break;
                    case 3:
                        ProtoReader.checkWireType(i, 0, i2);
                        protoReader.readVarint();
                        break;
                    case 4:
                        ProtoReader.checkWireType(i, 2, i2);
                        str2 = protoReader.readString();
                        break;
                    case 5:
                        ProtoReader.checkWireType(i, 0, i2);
                        protoReader.readVarint();
                        break;
                    case 6:
                        ProtoReader.checkWireType(i, 2, i2);
                        str = protoReader.readString();
                        break;
                    case 7:
                        ProtoReader.checkWireType(i, 0, i2);
                        protoReader.readVarint();
                        break;
                    case 8:
                        ProtoReader.checkWireType(i, 2, i2);
                        protoReader.readString();
                        break;
                    default:
                        protoReader.skipField(i2);
                        break;
                }
            } else {
                return new TokenEntry(j, str2, str);
            }
        }
    }

    /** Throws any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so a checked
        // exception passes through without a throws clause; the RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
