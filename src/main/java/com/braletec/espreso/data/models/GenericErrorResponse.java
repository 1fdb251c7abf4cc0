/*
 * Error body parsed as a bare list of GenericError entries with no wrapper.
 */
package com.braletec.espreso.data.models;

import java.util.ArrayList;

public class GenericErrorResponse extends ArrayList<GenericError> {}
