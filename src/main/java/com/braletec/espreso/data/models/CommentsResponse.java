/*
 * Response pairing a status and an article with a list of comments.
 */
package com.braletec.espreso.data.models;

import java.util.List;

public class CommentsResponse {
  public ResponseStatus status;
  public Article article;
  public List<Comment> comments;
}
