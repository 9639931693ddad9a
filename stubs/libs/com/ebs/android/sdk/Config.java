// Stand-in for the EBS payment SDK (com.ebs.android.sdk), which is not served here: the SDK's settings.
package com.ebs.android.sdk;

public class Config {
    /** The payment gateway to use: the live one or the test one. */
    public enum Mode { ENV_LIVE, ENV_TEST }

    /** How the request's secure hash is made. */
    public enum Encryption { ALGORITHM_MD5, ALGORITHM_SHA1, ALGORITHM_SHA512 }
}
