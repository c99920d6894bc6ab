// Stand-in for the Crashlytics kit, which is not served: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
