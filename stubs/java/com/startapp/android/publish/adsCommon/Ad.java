// Stand-in for the StartApp SDK's Ad: the common type of ads passed to listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
