/*
 * Raised by getAllArticles when no cached article list exists.
 */
package com.braletec.espreso.data.managers.article.exception;

public class InvalidCacheException extends Exception {
}
