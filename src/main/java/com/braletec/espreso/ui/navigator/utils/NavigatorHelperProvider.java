package com.braletec.espreso.ui.navigator.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NavigatorHelperProvider implements NavigatorHelper {

    public Pattern pattern;
    public Matcher matcher;

    @Override
    public CommentAction determineCommentAction(String url) {

        // Each call compiles every pattern it reaches again and leaves the last one tried in the
        // public pattern and matcher fields.
        pattern = Pattern.compile(commentsListPattern);
        matcher = pattern.matcher(url);

        if (matcher.matches()) {
            return CommentAction.START_COMMENT_LIST;
        }

        pattern = Pattern.compile(commentsListPatternAlt);
        matcher = pattern.matcher(url);

        if (matcher.matches()) {
            return CommentAction.START_COMMENT_LIST;
        }

        pattern = Pattern.compile("^(espreso:\\/\\/comments\\/list)\\/([0-9]+)$");
        matcher = pattern.matcher(url);

        if (matcher.matches()) {
            return CommentAction.START_COMMENT_LIST;
        }

        pattern = Pattern.compile("^(espreso:\\/\\/comments\\/send)\\/([0-9]+)$");
        matcher = pattern.matcher(url);

        if (matcher.matches()) {
            return CommentAction.START_SEND_COMMENT;
        }

        return CommentAction.DELEGATE_TO_BROWSER;
    }
}
