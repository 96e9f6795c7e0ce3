/*
 * Holds fixed user-facing message texts as public constants for login, registration, ride, service
 * and location-permission outcomes. They are compile-time constant strings, so other classes get
 * them inlined when compiled.
 */
package com.fendarex.areacal.Helper;

public class MessageHelper {

    public static final  String LoginFail="Invalid Email ID or Password.";
    public static final String ServiceError="Unable to process your request.Please try again.";
    public static final  String RideSearchFail="We are unable to process your request.Please try again";


    public  static final  String userAlreadyExisit="User with this Email ID already exist.";
    public static final String Register = "Password has been sent on your registered email.";
    public static final String OfferRide = "New ride created successfully.";
    public static final String OfferRideFail = "Unable to create new ride.Please try again.";
    public static final  String LocationAccessDenied="Please provide permission to accesss your location.";

}
