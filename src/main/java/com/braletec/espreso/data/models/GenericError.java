/*
 * One error entry pairing an error string with its message.
 */
package com.braletec.espreso.data.models;

public class GenericError {

    public String error;

    public String message;
}
