/*
 * Declares comment operations for an article, each returned as a single-result Single: paged
 * fetching with sort and order, posting a comment or reply, and voting. It also declares local
 * storage of per-article voted ids and of the commenter's username.
 */
package com.braletec.espreso.data.managers.comments;

import com.braletec.espreso.data.models.CommentsResponse;
import com.braletec.espreso.data.models.CommentsSendResponse;
import com.braletec.espreso.data.models.CommentsVoteResponse;

import io.reactivex.Single;

import java.util.List;

public interface CommentsManager {

  Single<CommentsResponse> getComments(long article_id, String sort,
      String order, int page, int limit);

  Single<CommentsSendResponse> commentSend(long article_id, String userName,
      String commentText, Long rid, Long rrid);

  Single<CommentsVoteResponse> commentsVote(String commentId, String voteDirection, String deviceHash,
      String deviceId, String appHash);

  void saveVotesList(long article_id, long voted_id, List<Long> votesCache);

  List<Long> getVotesList(long article_id);

  void setUsername(String username);

  String getUsername();
}
