package com.beltanor.independencephotoframe.elegebra;

import android.content.Context;

/**
 * Stand-in for the app's hidden-key routine. No working decoder is written here: it does nothing
 * and stores no key, so the BIT128 setting stays "" and the placeholder art is read as plain Base64.
 */
public class Drummondville {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String name, String mode, Context context) {
    }
}
