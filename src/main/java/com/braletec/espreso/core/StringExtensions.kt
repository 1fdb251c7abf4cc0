/*
 * Null-safe check that a possibly null string has at least one character.
 */
package com.braletec.espreso.core

fun String?.isNotNullNorEmpty() : Boolean = this != null && this.isNotEmpty()
