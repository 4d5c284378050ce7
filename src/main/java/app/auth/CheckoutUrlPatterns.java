package app.auth;

import regex.NameUtilsCompanion;

public abstract class CheckoutUrlPatterns {

   /**
    * Group 1 is the scheme and host. Groups 2 and 3 are the two segments after #/checkout.
    */
   public static final NameUtilsCompanion webCheckoutPattern = new NameUtilsCompanion("^(https?://[^/#\\s]+)/#/checkout/([^/?#\\s]+)/([^/?#\\s]+)/?$", 0);
   /**
    * Same groups for the API form. The /plan-details suffix is optional.
    */
   public static final NameUtilsCompanion apiCheckoutPattern = new NameUtilsCompanion("^(https?://[^/#\\s]+)/api/checkout/([^/?#\\s]+)/([^/?#\\s]+)(?:/plan-details)?/?$", 0);

}
