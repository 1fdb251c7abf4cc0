/*
 * Status and message carried by a plain API response.
 */
package com.braletec.espreso.data.models;

public class ApiResponse {
    public ResponseStatus status;
    public String message;
}
