/*
 * Two anchored regexes, one for a web checkout link and one for an API checkout link, each
 * capturing the origin and two path segments.
 */
package app.auth;

import kotlin.text.Regex;

public abstract class CheckoutUrlPatterns {

   public static final Regex webCheckoutPattern = new Regex("^(https?://[^/#\\s]+)/#/checkout/([^/?#\\s]+)/([^/?#\\s]+)/?$");
   public static final Regex apiCheckoutPattern = new Regex("^(https?://[^/#\\s]+)/api/checkout/([^/?#\\s]+)/([^/?#\\s]+)(?:/plan-details)?/?$");

}
