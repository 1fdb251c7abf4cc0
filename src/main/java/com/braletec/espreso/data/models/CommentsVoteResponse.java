/*
 * Vote reply holding the vote_p and vote_n counters, a status and a message.
 */
package com.braletec.espreso.data.models;

public class CommentsVoteResponse {

    public long vote_p;
    public long vote_n;

    public ResponseStatus status;

    public String message;
}
