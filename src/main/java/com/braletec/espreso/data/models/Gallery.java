/*
 * Gallery whose only content is its list of images.
 */
package com.braletec.espreso.data.models;

import java.util.List;

public class Gallery {
  public List<GalleryImage> images;
}
