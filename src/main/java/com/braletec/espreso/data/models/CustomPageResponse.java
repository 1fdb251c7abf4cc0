/*
 * Response carrying the text of a single custom page.
 */
package com.braletec.espreso.data.models;

public class CustomPageResponse {
  public String text;
}
