/*
 * Passes comment fetch, send and vote requests straight to the comment service, and keeps local
 * state in the storage manager. Voted ids are stored per article under a key built from the
 * article id, and the username is stored under a fixed key. getVotesList also keeps the list it
 * loaded in the votesCache field.
 */
package com.braletec.espreso.data.managers.comments;

import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.CommentsResponse;
import com.braletec.espreso.data.models.CommentsSendResponse;
import com.braletec.espreso.data.models.CommentsVoteResponse;
import com.braletec.espreso.network.interceptors.services.CommentService;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommentsManagerProvider implements CommentsManager {

  public static final String PREF_COMMENT_USERNAME = "comments_username";
  /**
   * Filled in with the article id, so article 42 uses the key article_votes_42.
   */
  public static final String VOTES_TEMPLATE = "article_votes_%s";

  public List<Long> votesCache;
  public CommentService commentService;
  public StorageManager storage;

  public CommentsManagerProvider(
      CommentService commentService, StorageManager storage) {
    this.commentService = commentService;
    this.storage = storage;
  }

  @Override
  public Single<CommentsResponse> getComments(long article_id, String sort,
      String order, int page, int limit) {
    return commentService.getComments(article_id, sort, order, page, limit);
  }

  @Override
  public Single<CommentsSendResponse> commentSend(long article_id, String userName,
      String commentText, Long rid, Long rrid) {
    return commentService.commentSend(article_id, userName, commentText, rid, rrid);
  }

  @Override
  public Single<CommentsVoteResponse> commentsVote(String commentId, String voteDirection, String deviceHash,
      String deviceId, String appHash) {
    return commentService.commentsVote(commentId, voteDirection, deviceHash, deviceId, appHash);
  }

  @Override
  public void saveVotesList(long article_id, long voted_id, List<Long> votesCache) {
    // Appends to the caller's list in place, with no duplicate check, and then persists the whole
    // list. Passing in the list returned by getVotesList keeps the earlier votes.
    votesCache.add(voted_id);
    // Locale.US keeps the formatted id in ASCII digits whatever the device locale, so saving and
    // loading build the same key.
    String votesListKey = String.format(Locale.US, VOTES_TEMPLATE, article_id);
    storage.saveObject(votesListKey, votesCache);
  }

  @Override
  public List<Long> getVotesList(long article_id) {

    Type type = new TypeToken<List<Long>>() {}.getType();
    String votesListKey = String.format(Locale.US, VOTES_TEMPLATE, article_id);
    List<Long> result = storage.getObject(votesListKey, type);
    // A null result becomes an empty mutable list, so callers can add to it and pass it on to
    // saveVotesList.
    if (result == null) result = new ArrayList<>();
    this.votesCache = result;

    return result;
  }

  @Override
  public void setUsername(String username) {
    storage.saveString(PREF_COMMENT_USERNAME, username);
  }

  @Override
  public String getUsername() {
    return storage.getString(PREF_COMMENT_USERNAME, null);
  }
}
