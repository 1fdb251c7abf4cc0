/*
 * One gallery picture: its image, caption and photographer credit, each a string.
 */
package com.braletec.espreso.data.models;

public class GalleryImage {
  public String image;
  public String description;
  public String photographer;
}
