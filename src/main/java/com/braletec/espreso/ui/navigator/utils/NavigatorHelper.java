/*
 * Declares the two web-address patterns for comment-list pages and the three actions a URL can
 * lead to. Implementers decide which action a given URL gets.
 */
package com.braletec.espreso.ui.navigator.utils;

public interface NavigatorHelper {

    String commentsListPattern =  "^(http|https):\\/\\/(||www\\.)espreso\\.rs\\/[a-zA-Z0-9_-]+\\/[a-zA-Z0-9_-]+\\/([0-9]+)\\/[a-zA-Z0-9_-]+\\/komentari$";
    String commentsListPatternAlt =  "^(http|https):\\/\\/(||www\\.)espreso\\.rs\\/[a-zA-Z0-9_-]+\\/([0-9]+)\\/[a-zA-Z0-9_-]+\\/komentari$";

    enum CommentAction {
        START_COMMENT_LIST,
        START_SEND_COMMENT,
        DELEGATE_TO_BROWSER
    }

    CommentAction determineCommentAction(String url);
}
