// Stand-in for Google Play services' GooglePlayServicesNotAvailableException: declared by PlacePicker, never thrown here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
