package com.fendarex.areacal;

/**
 * Status and Data of a web service answer. The error form has a status that matches no success code.
 */
public class ServiceResponse {
    public String Status;
    public String Data;

    public ServiceResponse() {
    }

    public ServiceResponse(boolean isError) {
        if (isError) {
            Status = "0";
            Data = null;
        }
    }
}
