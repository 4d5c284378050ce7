/*
 * Suspend lambda that sends one blocking GET to the plan-details URL on the shared Xtream OkHttp
 * client and passes a successful, non-blank body to BlazePlanParser.parsePlanDetails. Request
 * errors, non-success codes, empty bodies and read failures all end as null, and all but the empty
 * body are logged. Once a response exists, it is closed on every path.
 */
package app.auth;

import android.util.Log;

import com.pelmedor.app.iptv.api.ApiClient;
import okhttp3.Request;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import logging.AppLog;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class PlanDetailsFetch extends SuspendLambda implements Function2<Object, Object, Object> {

   public final String url;


   public PlanDetailsFetch(String url, Continuation completion) {
      super(2, completion);
      this.url = url;
   }


   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PlanDetailsFetch(this.url, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a new instance for each call and runs it straight away with Unit; the scope
      // argument is never read by the body.
      return ((PlanDetailsFetch)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String url = this.url;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if a failure was passed in. The body has no suspend points, so it runs once from
      // start to end.
      ResultKt.throwOnFailure(result);

      Response response;
      try {
         Request.Builder builder = new Request.Builder();
         builder.url(url);
         // An explicit GET with no request body; the Accept header asks for a JSON reply.
         builder.method("GET", null);
         builder.header("Accept", "application/json");
         builder.header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)");
         Request request = builder.build();
         OkHttpClient client = (OkHttpClient)ApiClient.xtreamLazyClient.getValue();
         // Blocking call. fetchPlanDetails runs this lambda through withContext on Dispatchers.IO.
         response = client.newCall(request).execute();
      } catch (Exception e) {
         // Also covers request-building errors: an invalid url makes Request.Builder.url throw,
         // and that ends here as a logged null instead of an exception.
         AppLog.logFailure("plan-details falhou: ", e.getMessage(), "BlazePlan");
         return null;
      }

      try {
         BlazePlanDetails details;
         try {
            if(!response.isSuccessful()) {
               // For a non-success status, logs the code and the URL at warn level and returns
               // null without reading the body.
               Log.w("BlazePlan", "plan-details HTTP " + response.code() + " url=" + url);
               details = null;
            } else {
               ResponseBody body = response.body();
               String text;
               if(body != null) {
                  // string() reads the whole body into memory; a missing body is treated as empty,
                  // and an empty body never reaches the parser.
                  text = body.string();
               } else {
                  text = null;
               }

               if(text == null) {
                  text = "";
               }

               if(StringsKt.isBlank(text)) {
                  details = null;
               } else {
                  details = BlazePlanParser.parsePlanDetails(text);
               }
            }
         } catch (Throwable t) {
            // Closes the response before rethrowing
            CloseableKt.closeFinally(response, t);
            throw t;
         }

         // Success path: closes the response with no cause, then returns the parsed details, which
         // can still be null.
         CloseableKt.closeFinally(response, null);
         return details;
      } catch (Exception e) {
         // Catches exceptions rethrown by the inner block, such as an I/O failure while reading
         // the body, so the caller gets null. Errors that are not Exceptions still propagate.
         AppLog.logFailure("plan-details falhou: ", e.getMessage(), "BlazePlan");
         return null;
      }
   }
}
